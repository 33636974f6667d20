/*
 * Builds ContactsTabViewModel objects for Dagger from a contacts repository and a socket port,
 * each held as its own Provider. get() resolves both providers on every call and passes the
 * results to newInstance, so each call returns a new view model. create and newInstance let
 * callers build the factory or the view model through static calls instead of the constructors.
 */
package com.fenmetro.dust.data.viewmodel;

import com.fenmetro.dust.data.repository.DustContactsRepository;
import com.fenmetro.dust.network.SocketPort;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactsTabViewModel_Factory implements Factory<ContactsTabViewModel> {
  private final Provider<DustContactsRepository> dustContactsRepositoryProvider;

  private final Provider<SocketPort> socketPortProvider;

  public ContactsTabViewModel_Factory(Provider<DustContactsRepository> dustContactsRepositoryProvider,
      Provider<SocketPort> socketPortProvider) {
    this.dustContactsRepositoryProvider = dustContactsRepositoryProvider;
    this.socketPortProvider = socketPortProvider;
  }

  @Override
  public ContactsTabViewModel get() {
    // Java evaluates arguments left to right, so the repository provider is asked before the
    // socket provider.
    return newInstance(dustContactsRepositoryProvider.get(), socketPortProvider.get());
  }

  public static ContactsTabViewModel_Factory create(
      Provider<DustContactsRepository> dustContactsRepositoryProvider,
      Provider<SocketPort> socketPortProvider) {
    return new ContactsTabViewModel_Factory(dustContactsRepositoryProvider, socketPortProvider);
  }

  public static ContactsTabViewModel newInstance(DustContactsRepository dustContactsRepository,
      SocketPort socketPort) {
    return new ContactsTabViewModel(dustContactsRepository, socketPort);
  }
}
