/*
 * Fills the useCases, viewModelFactory and accountStore fields of an AddressBookView from three
 * Dagger providers. The constructor, or create, stores the providers. injectMembers calls get on
 * each in that order and hands the results to static inject methods that assign the fields
 * directly, so these fields must be reachable from this package. Nothing here checks for null.
 */
package com.fenmetro.dust.ui.view;

import androidx.lifecycle.ViewModelProvider;

import com.fenmetro.dust.data.manager.UseCases;
import com.fenmetro.dust.data.store.AccountStorePort;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddressBookView_MembersInjector implements MembersInjector<AddressBookView> {
  private final Provider<UseCases> useCasesProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<AccountStorePort> accountStoreProvider;

  public AddressBookView_MembersInjector(Provider<UseCases> useCasesProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AccountStorePort> accountStoreProvider) {
    this.useCasesProvider = useCasesProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.accountStoreProvider = accountStoreProvider;
  }

  public static MembersInjector<AddressBookView> create(Provider<UseCases> useCasesProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AccountStorePort> accountStoreProvider) {
    return new AddressBookView_MembersInjector(useCasesProvider, viewModelFactoryProvider, accountStoreProvider);
  }

  @Override
  public void injectMembers(AddressBookView instance) {
    // If a get throws, fields assigned before it keep their new values; for example, a failing
    // accountStoreProvider still leaves useCases and viewModelFactory set.
    injectUseCases(instance, useCasesProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAccountStore(instance, accountStoreProvider.get());
  }

  public static void injectUseCases(AddressBookView instance, UseCases useCases) {
    instance.useCases = useCases;
  }

  public static void injectViewModelFactory(AddressBookView instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Assigns whatever it is given, null included, replacing any earlier value.
   */
  public static void injectAccountStore(AddressBookView instance, AccountStorePort accountStore) {
    instance.accountStore = accountStore;
  }
}
