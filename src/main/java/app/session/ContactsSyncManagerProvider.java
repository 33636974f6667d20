/*
 * Produces ContactsSyncManager instances through Dagger's Factory interface. get makes one with
 * the no-argument constructor and then fills all seven dependency fields from the stored providers
 * through ContactsSyncManagerInjector. Providers are queried again on each get, so every instance
 * receives whatever each provider returns at that time. A manager built by
 * createContactsSyncManager alone, without the setters, throws from its getters as soon as a sync
 * starts.
 */
package app.session;

import com.fenmetro.dust.component.DustAndroidApp;
import com.fenmetro.dust.data.manager.DeviceManager;
import com.fenmetro.dust.network.DustApiProvider;

import dagger.internal.Factory;

import app.chat.AnalyticsTracker;
import app.chat.ContactsViewModel;

import account.AccountManager;
import account.SessionTimeout;

import javax.inject.Provider;

public final class ContactsSyncManagerProvider implements Factory<ContactsSyncManager> {
  private final Provider<AccountManager> accountStoreProvider;

  private final Provider<SessionTimeout> userRepositoryProvider;

  private final Provider<DustAndroidApp> applicationProvider;

  private final Provider<DustApiProvider> dustApiProviderProvider;

  private final Provider<ContactsViewModel> contactsRepositoryProvider;

  private final Provider<DeviceManager> deviceManagerProvider;

  private final Provider<AnalyticsTracker> mixpanelRepositoryProvider;

  /**
   * Only keeps the providers; no dependency is created until get runs.
   */
  public ContactsSyncManagerProvider(Provider<AccountManager> accountStoreProvider,
      Provider<SessionTimeout> userRepositoryProvider,
      Provider<DustAndroidApp> applicationProvider,
      Provider<DustApiProvider> dustApiProviderProvider,
      Provider<ContactsViewModel> contactsRepositoryProvider,
      Provider<DeviceManager> deviceManagerProvider,
      Provider<AnalyticsTracker> mixpanelRepositoryProvider) {
    this.accountStoreProvider = accountStoreProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.applicationProvider = applicationProvider;
    this.dustApiProviderProvider = dustApiProviderProvider;
    this.contactsRepositoryProvider = contactsRepositoryProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.mixpanelRepositoryProvider = mixpanelRepositoryProvider;
  }

  /**
   * Takes the constructor's parameters in the same order and passes them straight through.
   */
  public static ContactsSyncManagerProvider create(
      Provider<AccountManager> accountStoreProvider,
      Provider<SessionTimeout> userRepositoryProvider,
      Provider<DustAndroidApp> applicationProvider,
      Provider<DustApiProvider> dustApiProviderProvider,
      Provider<ContactsViewModel> contactsRepositoryProvider,
      Provider<DeviceManager> deviceManagerProvider,
      Provider<AnalyticsTracker> mixpanelRepositoryProvider) {
    return new ContactsSyncManagerProvider(accountStoreProvider, userRepositoryProvider, applicationProvider, dustApiProviderProvider, contactsRepositoryProvider, deviceManagerProvider, mixpanelRepositoryProvider);
  }

  /**
   * Returns an instance with every dependency field null, so it must be injected before use.
   */
  public static ContactsSyncManager createContactsSyncManager() {
    return new ContactsSyncManager();
  }

  @Override
  public ContactsSyncManager get() {
    // The order of these calls does not matter, since each setter writes a distinct field and none
    // reads another.
    ContactsSyncManager instance = createContactsSyncManager();
    ContactsSyncManagerInjector.setAccountStore(instance, accountStoreProvider.get());
    ContactsSyncManagerInjector.setUserRepository(instance, userRepositoryProvider.get());
    ContactsSyncManagerInjector.setApplication(instance, applicationProvider.get());
    ContactsSyncManagerInjector.setDustApiProvider(instance, dustApiProviderProvider.get());
    ContactsSyncManagerInjector.setContactsRepository(instance, contactsRepositoryProvider.get());
    ContactsSyncManagerInjector.setDeviceManager(instance, deviceManagerProvider.get());
    ContactsSyncManagerInjector.setMixpanelRepository(instance, mixpanelRepositoryProvider.get());
    return instance;
  }
}
