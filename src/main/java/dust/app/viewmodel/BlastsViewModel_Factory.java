/*
 * Builds BlastsViewModel objects from six dependencies: the blasts, navigation, URL, contacts and
 * media repositories, plus the DustAndroidApp instance. The factory stores one provider for each.
 * On every get it reads all six, in declaration order, and hands them to newInstance, which calls
 * the constructor directly. No field injection follows, so the view model is complete once its
 * constructor returns. The static create and newInstance methods let callers either build a
 * provider-based factory or construct the view model from objects they already hold.
 */
package dust.app.viewmodel;

import com.fenmetro.dust.dustcore.components.DustAndroidApp;

import dagger.internal.Factory;

import dust.domain.repositories.BlastsRepository;
import dust.domain.repositories.DustContactsRepository;
import dust.domain.repositories.MediaRepository;
import dust.domain.repositories.NavigationRepository;
import dust.domain.repositories.UrlRepository;

import javax.inject.Provider;

public final class BlastsViewModel_Factory implements Factory<BlastsViewModel> {
  private final Provider<BlastsRepository> blastsRepositoryProvider;

  private final Provider<NavigationRepository> navigationRepositoryProvider;

  private final Provider<UrlRepository> urlRepositoryProvider;

  private final Provider<DustContactsRepository> contactsRepositoryProvider;

  private final Provider<MediaRepository> mediaRepositoryProvider;

  /**
   * The application object is supplied like any other dependency through a provider, so the view
   * model receives whatever instance this provider returns.
   */
  private final Provider<DustAndroidApp> androidAppProvider;

  public BlastsViewModel_Factory(Provider<BlastsRepository> blastsRepositoryProvider,
      Provider<NavigationRepository> navigationRepositoryProvider,
      Provider<UrlRepository> urlRepositoryProvider,
      Provider<DustContactsRepository> contactsRepositoryProvider,
      Provider<MediaRepository> mediaRepositoryProvider,
      Provider<DustAndroidApp> androidAppProvider) {
    this.blastsRepositoryProvider = blastsRepositoryProvider;
    this.navigationRepositoryProvider = navigationRepositoryProvider;
    this.urlRepositoryProvider = urlRepositoryProvider;
    this.contactsRepositoryProvider = contactsRepositoryProvider;
    this.mediaRepositoryProvider = mediaRepositoryProvider;
    this.androidAppProvider = androidAppProvider;
  }

  @Override
  public BlastsViewModel get() {
    // The six providers are queried left to right. If one throws, no view model is built and the
    // later providers are never read.
    return newInstance(blastsRepositoryProvider.get(), navigationRepositoryProvider.get(), urlRepositoryProvider.get(), contactsRepositoryProvider.get(), mediaRepositoryProvider.get(), androidAppProvider.get());
  }

  public static BlastsViewModel_Factory create(
      Provider<BlastsRepository> blastsRepositoryProvider,
      Provider<NavigationRepository> navigationRepositoryProvider,
      Provider<UrlRepository> urlRepositoryProvider,
      Provider<DustContactsRepository> contactsRepositoryProvider,
      Provider<MediaRepository> mediaRepositoryProvider,
      Provider<DustAndroidApp> androidAppProvider) {
    return new BlastsViewModel_Factory(blastsRepositoryProvider, navigationRepositoryProvider, urlRepositoryProvider, contactsRepositoryProvider, mediaRepositoryProvider, androidAppProvider);
  }

  public static BlastsViewModel newInstance(BlastsRepository blastsRepository,
      NavigationRepository navigationRepository, UrlRepository urlRepository,
      DustContactsRepository contactsRepository, MediaRepository mediaRepository,
      DustAndroidApp androidApp) {
    // The parameter order here must stay in step with the argument order in get and with the
    // constructor.
    return new BlastsViewModel(blastsRepository, navigationRepository, urlRepository, contactsRepository, mediaRepository, androidApp);
  }
}
