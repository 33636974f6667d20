/*
 * Builds AddressBookRepository for Dagger from two providers, a contacts DAO and a
 * shared-preferences port. The providers are stored untouched at construction and resolved only
 * when get() runs, so each get() asks both providers once and passes the results to the repository
 * constructor.
 */
package dust.domain.repositories;

import dagger.internal.Factory;

import dust.domain.SharedPreferencesPort;
import dust.domain.dao.ContactsDao;

import javax.inject.Provider;

public final class AddressBookRepository_Factory implements Factory<AddressBookRepository> {
  private final Provider<ContactsDao> contactsDaoProvider;

  private final Provider<SharedPreferencesPort> sharedPreferencesPortProvider;

  public AddressBookRepository_Factory(Provider<ContactsDao> contactsDaoProvider,
      Provider<SharedPreferencesPort> sharedPreferencesPortProvider) {
    this.contactsDaoProvider = contactsDaoProvider;
    this.sharedPreferencesPortProvider = sharedPreferencesPortProvider;
  }

  @Override
  public AddressBookRepository get() {
    return newInstance(contactsDaoProvider.get(), sharedPreferencesPortProvider.get());
  }

  public static AddressBookRepository_Factory create(Provider<ContactsDao> contactsDaoProvider,
      Provider<SharedPreferencesPort> sharedPreferencesPortProvider) {
    return new AddressBookRepository_Factory(contactsDaoProvider, sharedPreferencesPortProvider);
  }

  /**
   * Direct construction path for callers that already hold both dependencies; get() also routes
   * through here.
   */
  public static AddressBookRepository newInstance(ContactsDao contactsDao,
      SharedPreferencesPort sharedPreferencesPort) {
    return new AddressBookRepository(contactsDao, sharedPreferencesPort);
  }
}
