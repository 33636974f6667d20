/*
 * Creates AppRatingRepository objects from five providers: the preferences helper, an account
 * store port, a remote config port, an app rating helper port and the Mixpanel repository. All
 * five are held unresolved until get(), which obtains each one and passes them to the repository
 * constructor, yielding a new repository per call. create and newInstance expose the same path for
 * callers that hold providers or concrete values.
 */
package com.fenmetro.dust.data.repository;

import com.fenmetro.dust.data.adapter.RemoteConfigPort;
import dust.domain.AccountStorePort;
import com.fenmetro.dust.utils.SharedPreferenceHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppRatingRepository_Factory implements Factory<AppRatingRepository> {
  private final Provider<SharedPreferenceHelper> preferencesProvider;

  /**
   * AccountStorePort here is the type imported from dust.domain, so only a provider of that exact
   * type can be supplied.
   */
  private final Provider<AccountStorePort> accountStoreProvider;

  private final Provider<RemoteConfigPort> remoteConfigPortProvider;

  /**
   * AppRatingHelperPort and MixpanelRepository resolve without imports because they are in this
   * same package.
   */
  private final Provider<AppRatingHelperPort> appRatingHelperPortProvider;

  private final Provider<MixpanelRepository> mixpanelRepositoryProvider;

  public AppRatingRepository_Factory(Provider<SharedPreferenceHelper> preferencesProvider,
      Provider<AccountStorePort> accountStoreProvider,
      Provider<RemoteConfigPort> remoteConfigPortProvider,
      Provider<AppRatingHelperPort> appRatingHelperPortProvider,
      Provider<MixpanelRepository> mixpanelRepositoryProvider) {
    this.preferencesProvider = preferencesProvider;
    this.accountStoreProvider = accountStoreProvider;
    this.remoteConfigPortProvider = remoteConfigPortProvider;
    this.appRatingHelperPortProvider = appRatingHelperPortProvider;
    this.mixpanelRepositoryProvider = mixpanelRepositoryProvider;
  }

  @Override
  public AppRatingRepository get() {
    // Providers resolve in parameter order, from preferences through to the Mixpanel repository.
    // An exception from any provider stops construction before the later ones are asked.
    return newInstance(preferencesProvider.get(), accountStoreProvider.get(), remoteConfigPortProvider.get(), appRatingHelperPortProvider.get(), mixpanelRepositoryProvider.get());
  }

  public static AppRatingRepository_Factory create(
      Provider<SharedPreferenceHelper> preferencesProvider,
      Provider<AccountStorePort> accountStoreProvider,
      Provider<RemoteConfigPort> remoteConfigPortProvider,
      Provider<AppRatingHelperPort> appRatingHelperPortProvider,
      Provider<MixpanelRepository> mixpanelRepositoryProvider) {
    return new AppRatingRepository_Factory(preferencesProvider, accountStoreProvider, remoteConfigPortProvider, appRatingHelperPortProvider, mixpanelRepositoryProvider);
  }

  public static AppRatingRepository newInstance(SharedPreferenceHelper preferences,
      AccountStorePort accountStore, RemoteConfigPort remoteConfigPort,
      AppRatingHelperPort appRatingHelperPort, MixpanelRepository mixpanelRepository) {
    return new AppRatingRepository(preferences, accountStore, remoteConfigPort, appRatingHelperPort, mixpanelRepository);
  }
}
