/*
 * Dagger factory for AppRatingRepository that holds providers for its five dependencies: shared
 * preferences, account store, remote config, an app-rating helper port and a MixpanelRepository.
 * Construction only stores the providers, and nothing is resolved until get().
 */
package dust.domain.repositories;

import dagger.internal.Factory;

import dust.domain.AccountStorePort;
import dust.domain.RemoteConfigPort;
import dust.domain.SharedPreferenceHelper;

import javax.inject.Provider;

public final class AppRatingRepository_Factory implements Factory<AppRatingRepository> {
  private final Provider<SharedPreferenceHelper> preferencesProvider;

  private final Provider<AccountStorePort> accountStoreProvider;

  private final Provider<RemoteConfigPort> remoteConfigPortProvider;

  private final Provider<AppRatingHelperPort> appRatingHelperPortProvider;

  private final Provider<MixpanelRepository> mixpanelRepositoryProvider;

  public AppRatingRepository_Factory(
      Provider<SharedPreferenceHelper> preferencesProvider,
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
    // Each call resolves all five providers in this fixed order and builds a new repository
    // through newInstance. Whether those dependencies are shared or fresh depends on how each
    // provider is bound.
    return newInstance(preferencesProvider.get(), accountStoreProvider.get(), remoteConfigPortProvider.get(), appRatingHelperPortProvider.get(), mixpanelRepositoryProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; it keeps the provider order identical to
   * newInstance so the positions line up.
   */
  public static AppRatingRepository_Factory create(
      Provider<SharedPreferenceHelper> preferencesProvider,
      Provider<AccountStorePort> accountStoreProvider,
      Provider<RemoteConfigPort> remoteConfigPortProvider,
      Provider<AppRatingHelperPort> appRatingHelperPortProvider,
      Provider<MixpanelRepository> mixpanelRepositoryProvider) {
    return new AppRatingRepository_Factory(preferencesProvider, accountStoreProvider, remoteConfigPortProvider, appRatingHelperPortProvider, mixpanelRepositoryProvider);
  }

  /**
   * Arguments are passed straight through in the constructor's order. Because all five types
   * differ, a mismatched order fails to compile rather than mixing up dependencies.
   */
  public static AppRatingRepository newInstance(SharedPreferenceHelper preferences,
      AccountStorePort accountStore, RemoteConfigPort remoteConfigPort,
      AppRatingHelperPort appRatingHelperPort, MixpanelRepository mixpanelRepository) {
    return new AppRatingRepository(preferences, accountStore, remoteConfigPort, appRatingHelperPort, mixpanelRepository);
  }
}
