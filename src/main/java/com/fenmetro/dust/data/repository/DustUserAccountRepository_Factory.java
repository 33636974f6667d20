/*
 * Builds DustUserAccountRepository objects for Dagger from an API port, an account store and the
 * media repository. get() resolves the three providers on each call and passes them to
 * newInstance, which calls the constructor. create() only wraps the providers.
 */
package com.fenmetro.dust.data.repository;

import com.fenmetro.dust.dustcore.datastore.AccountStore;
import com.fenmetro.dust.network.DustApiPort;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DustUserAccountRepository_Factory implements Factory<DustUserAccountRepository> {
  private final Provider<DustApiPort> apiPortProvider;

  private final Provider<AccountStore> accountStoreProvider;

  private final Provider<MediaRepository> mediaRepositoryProvider;

  public DustUserAccountRepository_Factory(Provider<DustApiPort> apiPortProvider,
      Provider<AccountStore> accountStoreProvider,
      Provider<MediaRepository> mediaRepositoryProvider) {
    this.apiPortProvider = apiPortProvider;
    this.accountStoreProvider = accountStoreProvider;
    this.mediaRepositoryProvider = mediaRepositoryProvider;
  }

  @Override
  public DustUserAccountRepository get() {
    // Providers are resolved in parameter order each time; MediaRepository is obtained here as
    // well, so its own dependencies are also needed to build this repository.
    return newInstance(apiPortProvider.get(), accountStoreProvider.get(), mediaRepositoryProvider.get());
  }

  public static DustUserAccountRepository_Factory create(Provider<DustApiPort> apiPortProvider,
      Provider<AccountStore> accountStoreProvider,
      Provider<MediaRepository> mediaRepositoryProvider) {
    return new DustUserAccountRepository_Factory(apiPortProvider, accountStoreProvider, mediaRepositoryProvider);
  }

  public static DustUserAccountRepository newInstance(DustApiPort apiPort,
      AccountStore accountStore, MediaRepository mediaRepository) {
    return new DustUserAccountRepository(apiPort, accountStore, mediaRepository);
  }
}
