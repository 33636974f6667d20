/*
 * Creates DustContactsRepository objects from the API port, an account store port, the contacts
 * DAO, a preferences port and a remote config port. The five providers are stored as given. get()
 * resolves each one and hands the results to the repository constructor, returning a new
 * repository per call. create wraps the providers, while newInstance takes concrete values
 * directly.
 */
package com.fenmetro.dust.data.repository;

import com.fenmetro.dust.dao.ContactsDao;
import com.fenmetro.dust.data.adapter.RemoteConfigPort;
import dust.domain.AccountStorePort;
import com.fenmetro.dust.network.DustApiPort;
import com.fenmetro.dust.utils.SharedPreferencesPort;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DustContactsRepository_Factory implements Factory<DustContactsRepository> {
  private final Provider<DustApiPort> dustApiProvider;

  /**
   * AccountStorePort is taken from dust.domain here, the same type the rating repository factory
   * uses, rather than the data.store type.
   */
  private final Provider<AccountStorePort> accountStoreProvider;

  private final Provider<ContactsDao> contactsDaoProvider;

  private final Provider<SharedPreferencesPort> sharedPreferencesPortProvider;

  private final Provider<RemoteConfigPort> remoteConfigPortProvider;

  public DustContactsRepository_Factory(Provider<DustApiPort> dustApiProvider,
      Provider<AccountStorePort> accountStoreProvider, Provider<ContactsDao> contactsDaoProvider,
      Provider<SharedPreferencesPort> sharedPreferencesPortProvider,
      Provider<RemoteConfigPort> remoteConfigPortProvider) {
    this.dustApiProvider = dustApiProvider;
    this.accountStoreProvider = accountStoreProvider;
    this.contactsDaoProvider = contactsDaoProvider;
    this.sharedPreferencesPortProvider = sharedPreferencesPortProvider;
    this.remoteConfigPortProvider = remoteConfigPortProvider;
  }

  @Override
  public DustContactsRepository get() {
    // Providers are asked in declaration order, API first and remote config last, and nothing is
    // cached between calls.
    return newInstance(dustApiProvider.get(), accountStoreProvider.get(), contactsDaoProvider.get(), sharedPreferencesPortProvider.get(), remoteConfigPortProvider.get());
  }

  public static DustContactsRepository_Factory create(Provider<DustApiPort> dustApiProvider,
      Provider<AccountStorePort> accountStoreProvider, Provider<ContactsDao> contactsDaoProvider,
      Provider<SharedPreferencesPort> sharedPreferencesPortProvider,
      Provider<RemoteConfigPort> remoteConfigPortProvider) {
    return new DustContactsRepository_Factory(dustApiProvider, accountStoreProvider, contactsDaoProvider, sharedPreferencesPortProvider, remoteConfigPortProvider);
  }

  /**
   * The constructor receives arguments in the same order as this signature, so any reordering has
   * to change get() and this method together.
   */
  public static DustContactsRepository newInstance(DustApiPort dustApi,
      AccountStorePort accountStore, ContactsDao contactsDao,
      SharedPreferencesPort sharedPreferencesPort, RemoteConfigPort remoteConfigPort) {
    return new DustContactsRepository(dustApi, accountStore, contactsDao, sharedPreferencesPort, remoteConfigPort);
  }
}
