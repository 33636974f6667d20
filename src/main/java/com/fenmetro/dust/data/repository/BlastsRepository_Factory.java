/*
 * Supplies BlastsRepository objects wired to the API port, the blasts DAO, remote config, the
 * preferences helper and an account store port. The providers are captured at construction. get()
 * resolves each one in turn and constructs a new repository from the results. newInstance builds
 * the same repository from values the caller already has.
 */
package com.fenmetro.dust.data.repository;

import com.fenmetro.dust.dao.BlastsDao;
import com.fenmetro.dust.data.adapter.RemoteConfigPort;
import com.fenmetro.dust.data.store.AccountStorePort;
import com.fenmetro.dust.network.DustApiPort;
import com.fenmetro.dust.utils.SharedPreferenceHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BlastsRepository_Factory implements Factory<BlastsRepository> {
  private final Provider<DustApiPort> dustApiPortProvider;

  private final Provider<BlastsDao> blastsDaoProvider;

  private final Provider<RemoteConfigPort> remoteConfigProvider;

  private final Provider<SharedPreferenceHelper> sharedPrefsProvider;

  /**
   * This AccountStorePort is imported from com.fenmetro.dust.data.store. It is a different type
   * from the one used by the repository factories that import dust.domain, so providers of the two
   * are not interchangeable.
   */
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
    // The API port is resolved first and the account store last, matching the constructor order.
    return newInstance(dustApiPortProvider.get(), blastsDaoProvider.get(), remoteConfigProvider.get(), sharedPrefsProvider.get(), accountStoreProvider.get());
  }

  public static BlastsRepository_Factory create(Provider<DustApiPort> dustApiPortProvider,
      Provider<BlastsDao> blastsDaoProvider, Provider<RemoteConfigPort> remoteConfigProvider,
      Provider<SharedPreferenceHelper> sharedPrefsProvider,
      Provider<AccountStorePort> accountStoreProvider) {
    return new BlastsRepository_Factory(dustApiPortProvider, blastsDaoProvider, remoteConfigProvider, sharedPrefsProvider, accountStoreProvider);
  }

  public static BlastsRepository newInstance(DustApiPort dustApiPort, BlastsDao blastsDao,
      RemoteConfigPort remoteConfig, SharedPreferenceHelper sharedPrefs,
      AccountStorePort accountStore) {
    return new BlastsRepository(dustApiPort, blastsDao, remoteConfig, sharedPrefs, accountStore);
  }
}
