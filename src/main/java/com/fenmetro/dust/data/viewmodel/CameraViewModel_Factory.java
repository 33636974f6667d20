/*
 * Builds a CameraViewModel from a SharedPreferenceHelper and a MediaRepository, both passed to its
 * constructor. get() resolves the two providers on each call and delegates to newInstance, which
 * can also be called directly when the two objects are already at hand.
 */
package com.fenmetro.dust.data.viewmodel;

import com.fenmetro.dust.data.repository.MediaRepository;
import com.fenmetro.dust.utils.SharedPreferenceHelper;

import dagger.internal.Factory;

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
    // The helper is resolved before the repository. Nothing here caches the result, so repeated
    // get() calls return separate view models.
    return newInstance(sharedPreferenceHelperProvider.get(), mediaRepositoryProvider.get());
  }

  public static CameraViewModel_Factory create(
      Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider,
      Provider<MediaRepository> mediaRepositoryProvider) {
    return new CameraViewModel_Factory(sharedPreferenceHelperProvider, mediaRepositoryProvider);
  }

  public static CameraViewModel newInstance(
      SharedPreferenceHelper sharedPreferenceHelper, MediaRepository mediaRepository) {
    return new CameraViewModel(sharedPreferenceHelper, mediaRepository);
  }
}
