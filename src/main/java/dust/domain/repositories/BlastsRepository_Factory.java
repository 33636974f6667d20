/*
 * Dagger factory for BlastsRepository, keeping providers for the API port, the blasts DAO, remote
 * config, shared preferences and the account store. The constructor and create() only store those
 * providers. get() resolves them and passes the results to newInstance, which calls the repository
 * constructor.
 */
package dust.domain.repositories;

import dagger.internal.Factory;

import dust.domain.AccountStorePort;
import dust.domain.DustApiPort;
import dust.domain.RemoteConfigPort;
import dust.domain.SharedPreferenceHelper;
import dust.domain.dao.BlastsDao;

import javax.inject.Provider;

public final class BlastsRepository_Factory implements Factory<BlastsRepository> {
  private final Provider<DustApiPort> dustApiPortProvider;

  private final Provider<BlastsDao> blastsDaoProvider;

  private final Provider<RemoteConfigPort> remoteConfigProvider;

  private final Provider<SharedPreferenceHelper> sharedPrefsProvider;

  private final Provider<AccountStorePort> accountStoreProvider;

  public BlastsRepository_Factory(Provider<DustApiPort> dustApiPortProvider,
      Provider<BlastsDao> blastsDaoProvider, Provider<RemoteConfigPort> remoteConfigProvider,
      Provider<SharedPreferenceHelper> sharedPrefsProvider,
      Provider<AccountStorePort> accountStoreProvider) {
    this.dustApiPortProvider = dustApiPortProvider;
    this.blastsDaoProvider = blastsDaoProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.accountStoreProvider = accountStoreProvider;
  }

  @Override
  public BlastsRepository get() {
    // Resolution happens on every call, in the listed order, and nothing is cached here, so a new
    // repository object comes back each time get() runs.
    return newInstance(dustApiPortProvider.get(), blastsDaoProvider.get(), remoteConfigProvider.get(), sharedPrefsProvider.get(), accountStoreProvider.get());
  }

  public static BlastsRepository_Factory create(Provider<DustApiPort> dustApiPortProvider,
      Provider<BlastsDao> blastsDaoProvider, Provider<RemoteConfigPort> remoteConfigProvider,
      Provider<SharedPreferenceHelper> sharedPrefsProvider,
      Provider<AccountStorePort> accountStoreProvider) {
    return new BlastsRepository_Factory(dustApiPortProvider, blastsDaoProvider, remoteConfigProvider, sharedPrefsProvider, accountStoreProvider);
  }

  /**
   * Arguments go straight through by position. Since every parameter has a distinct type, a wrong
   * order will not compile rather than silently swapping dependencies.
   */
  public static BlastsRepository newInstance(DustApiPort dustApiPort, BlastsDao blastsDao,
      RemoteConfigPort remoteConfig, SharedPreferenceHelper sharedPrefs,
      AccountStorePort accountStore) {
    return new BlastsRepository(dustApiPort, blastsDao, remoteConfig, sharedPrefs, accountStore);
  }
}
