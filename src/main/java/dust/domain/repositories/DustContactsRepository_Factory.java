/*
 * Dagger factory for DustContactsRepository, with providers for the API port, account store,
 * contacts DAO, shared-preferences port and remote-config port. Storing the providers defers their
 * resolution until get(), so building the factory does not yet create any of the dependencies.
 */
package dust.domain.repositories;

import dagger.internal.Factory;

import dust.domain.AccountStorePort;
import dust.domain.DustApiPort;
import dust.domain.RemoteConfigPort;
import dust.domain.SharedPreferencesPort;
import dust.domain.dao.ContactsDao;

import javax.inject.Provider;

public final class DustContactsRepository_Factory implements Factory<DustContactsRepository> {
  private final Provider<DustApiPort> dustApiProvider;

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
    // Each get() resolves all five providers once and constructs a new repository. If a provider
    // is unscoped, its dependency is also new on each call.
    return newInstance(dustApiProvider.get(), accountStoreProvider.get(), contactsDaoProvider.get(), sharedPreferencesPortProvider.get(), remoteConfigPortProvider.get());
  }

  /**
   * Static wrapper around the constructor, taking the providers in the same order.
   */
  public static DustContactsRepository_Factory create(Provider<DustApiPort> dustApiProvider,
      Provider<AccountStorePort> accountStoreProvider, Provider<ContactsDao> contactsDaoProvider,
      Provider<SharedPreferencesPort> sharedPreferencesPortProvider,
      Provider<RemoteConfigPort> remoteConfigPortProvider) {
    return new DustContactsRepository_Factory(dustApiProvider, accountStoreProvider, contactsDaoProvider, sharedPreferencesPortProvider, remoteConfigPortProvider);
  }

  /**
   * Mirrors the DustContactsRepository constructor argument for argument. get() calls through
   * here, so a change to the constructor's parameters only needs this method and its callers
   * updated.
   */
  public static DustContactsRepository newInstance(DustApiPort dustApi,
      AccountStorePort accountStore, ContactsDao contactsDao,
      SharedPreferencesPort sharedPreferencesPort, RemoteConfigPort remoteConfigPort) {
    return new DustContactsRepository(dustApi, accountStore, contactsDao, sharedPreferencesPort, remoteConfigPort);
  }
}
