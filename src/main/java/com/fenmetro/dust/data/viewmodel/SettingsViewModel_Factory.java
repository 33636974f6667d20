/*
 * Builds SettingsViewModel objects. get takes one value from each of three providers, in order:
 * account manager, settings store, contacts repository. It hands them to newInstance, which calls
 * the constructor. create is a static alias for the constructor, and the only state is the three
 * final provider fields.
 */
package com.fenmetro.dust.data.viewmodel;

import com.fenmetro.dust.data.manager.AccountManager;
import com.fenmetro.dust.data.repository.DustContactsRepository;
import com.fenmetro.dust.data.store.SettingsStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<SettingsStore> settingsStoreProvider;

  private final Provider<DustContactsRepository> contactsRepositoryProvider;

  public SettingsViewModel_Factory(Provider<AccountManager> accountManagerProvider,
      Provider<SettingsStore> settingsStoreProvider,
      Provider<DustContactsRepository> contactsRepositoryProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.settingsStoreProvider = settingsStoreProvider;
    this.contactsRepositoryProvider = contactsRepositoryProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Each call produces a new SettingsViewModel. Whether the three dependencies are shared
    // between such objects is decided by the providers.
    return newInstance(accountManagerProvider.get(), settingsStoreProvider.get(), contactsRepositoryProvider.get());
  }

  public static SettingsViewModel_Factory create(Provider<AccountManager> accountManagerProvider,
      Provider<SettingsStore> settingsStoreProvider,
      Provider<DustContactsRepository> contactsRepositoryProvider) {
    return new SettingsViewModel_Factory(accountManagerProvider, settingsStoreProvider, contactsRepositoryProvider);
  }

  public static SettingsViewModel newInstance(AccountManager accountManager,
      SettingsStore settingsStore, DustContactsRepository contactsRepository) {
    // Parameters map one to one onto the SettingsViewModel constructor, with no checks on the way.
    return new SettingsViewModel(accountManager, settingsStore, contactsRepository);
  }
}
