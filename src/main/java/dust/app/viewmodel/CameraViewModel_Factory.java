/*
 * Builds CameraViewModel objects from a shared-preference helper and a media repository. get pulls
 * both from their providers and passes them to newInstance, which calls the constructor. Every get
 * returns a new view model.
 */
package dust.app.viewmodel;

import dagger.internal.Factory;

import dust.domain.SharedPreferenceHelper;
import dust.domain.repositories.MediaRepository;

import javax.inject.Provider;

public final class CameraViewModel_Factory implements Factory<CameraViewModel> {
  private final Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider;

  private final Provider<MediaRepository> mediaRepositoryProvider;

  public CameraViewModel_Factory(
      Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider,
      Provider<MediaRepository> mediaRepositoryProvider) {
    this.sharedPreferenceHelperProvider = sharedPreferenceHelperProvider;
    this.mediaRepositoryProvider = mediaRepositoryProvider;
  }

  @Override
  public CameraViewModel get() {
    // The helper is read before the media repository; a failure in the first means the second
    // provider is never called.
    return newInstance(sharedPreferenceHelperProvider.get(), mediaRepositoryProvider.get());
  }

  public static CameraViewModel_Factory create(
      Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider,
      Provider<MediaRepository> mediaRepositoryProvider) {
    return new CameraViewModel_Factory(sharedPreferenceHelperProvider, mediaRepositoryProvider);
  }

  public static CameraViewModel newInstance(SharedPreferenceHelper sharedPreferenceHelper,
      MediaRepository mediaRepository) {
    // Only constructor arguments are used; no members are injected after construction.
    return new CameraViewModel(sharedPreferenceHelper, mediaRepository);
  }
}
