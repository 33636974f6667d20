/*
 * Fills three fields of an AddressBookView that already exists, using values taken from the
 * providers this injector was built with. injectMembers asks each provider for one value on every
 * call and passes it to the matching static setter. Whether the view gets fresh or shared objects
 * depends on how each provider is bound. The static setters can also set one field directly,
 * without any provider.
 */
package dust.app.ui.views;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import dust.domain.AccountStorePort;
import dust.domain.UseCases;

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
    // The fields are set in a fixed order: use cases, then view-model factory, then account store.
    // If a provider throws, the fields after it are left unset.
    injectUseCases(instance, useCasesProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAccountStore(instance, accountStoreProvider.get());
  }

  public static void injectUseCases(AddressBookView instance, UseCases useCases) {
    // The field is assigned directly, so AddressBookView must declare it with at least package
    // access for this class to compile.
    instance.useCases = useCases;
  }

  public static void injectViewModelFactory(AddressBookView instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAccountStore(AddressBookView instance, AccountStorePort accountStore) {
    instance.accountStore = accountStore;
  }
}
