/*
 * Creates ContactManager objects from seven Provider handles. get() constructs one with the
 * no-argument constructor, then reads each provider once and passes the value to the matching
 * static setter on ContactManager_MembersInjector, which writes the field. Each get call yields a
 * new object, and the factory itself stores only the providers.
 */
package com.fenmetro.dust.data.manager;

import com.fenmetro.dust.component.DustAndroidApp;
import com.fenmetro.dust.data.repository.DustContactsRepository;
import com.fenmetro.dust.data.repository.MixpanelRepository;
import com.fenmetro.dust.data.store.AccountStore;
import com.fenmetro.dust.data.store.TokenStore;
import com.fenmetro.dust.network.DustApiProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactManager_Factory implements Factory<ContactManager> {
  private final Provider<AccountStore> accountStoreProvider;

  private final Provider<TokenStore> tokenStoreProvider;

  private final Provider<DustAndroidApp> applicationProvider;

  /**
   * Holds a Provider whose element type is DustApiProvider, so dustApiProvider.get() yields a
   * DustApiProvider instance.
   */
  private final Provider<DustApiProvider> dustApiProvider;

  private final Provider<DustContactsRepository> contactsRepositoryProvider;

  private final Provider<DeviceManager> deviceManagerProvider;

  private final Provider<MixpanelRepository> mixpanelRepositoryProvider;

  public ContactManager_Factory(Provider<AccountStore> accountStoreProvider,
      Provider<TokenStore> tokenStoreProvider, Provider<DustAndroidApp> applicationProvider,
      Provider<DustApiProvider> dustApiProvider,
      Provider<DustContactsRepository> contactsRepositoryProvider,
      Provider<DeviceManager> deviceManagerProvider,
      Provider<MixpanelRepository> mixpanelRepositoryProvider) {
    this.accountStoreProvider = accountStoreProvider;
    this.tokenStoreProvider = tokenStoreProvider;
    this.applicationProvider = applicationProvider;
    this.dustApiProvider = dustApiProvider;
    this.contactsRepositoryProvider = contactsRepositoryProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.mixpanelRepositoryProvider = mixpanelRepositoryProvider;
  }

  @Override
  public ContactManager get() {
    ContactManager instance = newInstance();
    ContactManager_MembersInjector.injectAccountStore(instance, accountStoreProvider.get());
    ContactManager_MembersInjector.injectTokenStore(instance, tokenStoreProvider.get());
    ContactManager_MembersInjector.injectApplication(instance, applicationProvider.get());
    ContactManager_MembersInjector.injectDustApiProvider(instance, dustApiProvider.get());
    ContactManager_MembersInjector.injectContactsRepository(instance, contactsRepositoryProvider.get());
    ContactManager_MembersInjector.injectDeviceManager(instance, deviceManagerProvider.get());
    ContactManager_MembersInjector.injectMixpanelRepository(instance, mixpanelRepositoryProvider.get());
    return instance;
  }

  /**
   * Every parameter has a distinct Provider type, so an ordering slip when forwarding to the
   * constructor fails to compile.
   */
  public static ContactManager_Factory create(Provider<AccountStore> accountStoreProvider,
      Provider<TokenStore> tokenStoreProvider, Provider<DustAndroidApp> applicationProvider,
      Provider<DustApiProvider> dustApiProvider,
      Provider<DustContactsRepository> contactsRepositoryProvider,
      Provider<DeviceManager> deviceManagerProvider,
      Provider<MixpanelRepository> mixpanelRepositoryProvider) {
    return new ContactManager_Factory(accountStoreProvider, tokenStoreProvider, applicationProvider, dustApiProvider, contactsRepositoryProvider, deviceManagerProvider, mixpanelRepositoryProvider);
  }

  /**
   * Requires a no-argument ContactManager constructor reachable from this package. The
   * dependencies are set afterwards, not passed in.
   */
  public static ContactManager newInstance() {
    return new ContactManager();
  }
}
