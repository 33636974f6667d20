/*
 * Builds AddressBookRepository objects from a ContactsDao provider and a SharedPreferencesPort
 * provider. get() resolves both on every call and passes them to the repository constructor,
 * producing a new repository each time. newInstance serves callers that already hold both values.
 */
package com.fenmetro.dust.data.repository;

import com.fenmetro.dust.dao.ContactsDao;
import com.fenmetro.dust.utils.SharedPreferencesPort;

import dagger.internal.Factory;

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
    // The DAO is resolved before the preferences port because arguments are evaluated left to
    // right.
    return newInstance(contactsDaoProvider.get(), sharedPreferencesPortProvider.get());
  }

  public static AddressBookRepository_Factory create(Provider<ContactsDao> contactsDaoProvider,
      Provider<SharedPreferencesPort> sharedPreferencesPortProvider) {
    return new AddressBookRepository_Factory(contactsDaoProvider, sharedPreferencesPortProvider);
  }

  public static AddressBookRepository newInstance(ContactsDao contactsDao,
      SharedPreferencesPort sharedPreferencesPort) {
    return new AddressBookRepository(contactsDao, sharedPreferencesPort);
  }
}
