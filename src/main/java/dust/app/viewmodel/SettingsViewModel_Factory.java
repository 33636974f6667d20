/*
 * Builds SettingsViewModel instances for Dagger from three providers. Each get call asks the
 * account coordinator, settings store and contacts repository providers for a value, in that
 * order, and passes them to newInstance, which calls the constructor. create is a static shorthand
 * for the constructor, and newInstance can be called directly when the dependencies are already in
 * hand.
 */
package dust.app.viewmodel;

import com.fenmetro.dust.dustcore.coordinators.AccountCoordinator;

import dagger.internal.Factory;

import dust.domain.SettingsStore;
import dust.domain.repositories.DustContactsRepository;

import javax.inject.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<AccountCoordinator> accountCoordinatorProvider;

  private final Provider<SettingsStore> settingsStoreProvider;

  private final Provider<DustContactsRepository> contactsRepositoryProvider;

  public SettingsViewModel_Factory(Provider<AccountCoordinator> accountCoordinatorProvider,
      Provider<SettingsStore> settingsStoreProvider,
      Provider<DustContactsRepository> contactsRepositoryProvider) {
    this.accountCoordinatorProvider = accountCoordinatorProvider;
    this.settingsStoreProvider = settingsStoreProvider;
    this.contactsRepositoryProvider = contactsRepositoryProvider;
  }

  /**
   * A new view model is built on every call, and whether its dependencies are shared depends on
   * how the passed-in providers are scoped.
   */
  @Override
  public SettingsViewModel get() {
    return newInstance(accountCoordinatorProvider.get(), settingsStoreProvider.get(), contactsRepositoryProvider.get());
  }

  public static SettingsViewModel_Factory create(
      Provider<AccountCoordinator> accountCoordinatorProvider,
      Provider<SettingsStore> settingsStoreProvider,
      Provider<DustContactsRepository> contactsRepositoryProvider) {
    return new SettingsViewModel_Factory(accountCoordinatorProvider, settingsStoreProvider, contactsRepositoryProvider);
  }

  public static SettingsViewModel newInstance(AccountCoordinator accountCoordinator,
      SettingsStore settingsStore, DustContactsRepository contactsRepository) {
    return new SettingsViewModel(accountCoordinator, settingsStore, contactsRepository);
  }
}
