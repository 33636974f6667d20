/*
 * Builds a BlastsViewModel through its seven-argument constructor, drawing each argument from its
 * own provider: the blasts, navigation, URL, contacts and media repositories, the network
 * connection manager and the DustAndroidApp application object. The factory keeps only providers
 * and never resolved objects, so every get() call asks all seven providers again and creates a new
 * view model. create and the public constructor are two equivalent ways to wire the providers.
 * newInstance is the step that get() shares with any caller already holding the dependencies.
 */
package com.fenmetro.dust.data.viewmodel;

import com.fenmetro.dust.component.DustAndroidApp;
import com.fenmetro.dust.data.manager.NetworkConnectionManager;
import com.fenmetro.dust.data.repository.BlastsRepository;
import com.fenmetro.dust.data.repository.DustContactsRepository;
import com.fenmetro.dust.data.repository.MediaRepository;
import com.fenmetro.dust.data.repository.NavigationRepository;
import com.fenmetro.dust.data.repository.UrlRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BlastsViewModel_Factory implements Factory<BlastsViewModel> {
  private final Provider<BlastsRepository> blastsRepositoryProvider;

  private final Provider<NavigationRepository> navigationRepositoryProvider;

  private final Provider<UrlRepository> urlRepositoryProvider;

  private final Provider<NetworkConnectionManager> networkConnectionProvider;

  private final Provider<DustContactsRepository> contactsRepositoryProvider;

  private final Provider<MediaRepository> mediaRepositoryProvider;

  /**
   * Supplies the application object itself, which gives the view model an application-wide
   * dependency next to the repositories.
   */
  private final Provider<DustAndroidApp> androidAppProvider;

  public BlastsViewModel_Factory(
      Provider<BlastsRepository> blastsRepositoryProvider,
      Provider<NavigationRepository> navigationRepositoryProvider,
      Provider<UrlRepository> urlRepositoryProvider,
      Provider<NetworkConnectionManager> networkConnectionProvider,
      Provider<DustContactsRepository> contactsRepositoryProvider,
      Provider<MediaRepository> mediaRepositoryProvider,
      Provider<DustAndroidApp> androidAppProvider) {
    this.blastsRepositoryProvider = blastsRepositoryProvider;
    this.navigationRepositoryProvider = navigationRepositoryProvider;
    this.urlRepositoryProvider = urlRepositoryProvider;
    this.networkConnectionProvider = networkConnectionProvider;
    this.contactsRepositoryProvider = contactsRepositoryProvider;
    this.mediaRepositoryProvider = mediaRepositoryProvider;
    this.androidAppProvider = androidAppProvider;
  }

  @Override
  public BlastsViewModel get() {
    // The arguments are evaluated left to right. For example, if the URL provider throws, the
    // network, contacts, media and application providers are never asked and no view model is
    // created.
    return newInstance(blastsRepositoryProvider.get(), navigationRepositoryProvider.get(), urlRepositoryProvider.get(), networkConnectionProvider.get(), contactsRepositoryProvider.get(), mediaRepositoryProvider.get(), androidAppProvider.get());
  }

  public static BlastsViewModel_Factory create(
      Provider<BlastsRepository> blastsRepositoryProvider,
      Provider<NavigationRepository> navigationRepositoryProvider,
      Provider<UrlRepository> urlRepositoryProvider,
      Provider<NetworkConnectionManager> networkConnectionProvider,
      Provider<DustContactsRepository> contactsRepositoryProvider,
      Provider<MediaRepository> mediaRepositoryProvider,
      Provider<DustAndroidApp> androidAppProvider) {
    return new BlastsViewModel_Factory(blastsRepositoryProvider, navigationRepositoryProvider, urlRepositoryProvider, networkConnectionProvider, contactsRepositoryProvider, mediaRepositoryProvider, androidAppProvider);
  }

  /**
   * Static and provider-free: it performs no checks and passes its seven arguments straight to the
   * constructor in the same order.
   */
  public static BlastsViewModel newInstance(BlastsRepository blastsRepository,
      NavigationRepository navigationRepository, UrlRepository urlRepository,
      NetworkConnectionManager networkConnection, DustContactsRepository contactsRepository,
      MediaRepository mediaRepository, DustAndroidApp androidApp) {
    return new BlastsViewModel(blastsRepository, navigationRepository, urlRepository, networkConnection, contactsRepository, mediaRepository, androidApp);
  }
}
