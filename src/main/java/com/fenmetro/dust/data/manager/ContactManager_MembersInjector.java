/*
 * Writes the seven dependency fields of an existing ContactManager. injectMembers pulls one value
 * from each stored provider and hands it to a static inject method that assigns one field.
 * ContactManager_Factory.get calls those same static methods in the same order, so both places
 * need updating together when a dependency is added or removed.
 */
package com.fenmetro.dust.data.manager;

import com.fenmetro.dust.component.DustAndroidApp;
import com.fenmetro.dust.data.repository.DustContactsRepository;
import com.fenmetro.dust.data.repository.MixpanelRepository;
import com.fenmetro.dust.data.store.AccountStore;
import com.fenmetro.dust.data.store.TokenStore;
import com.fenmetro.dust.network.DustApiProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The static setters assign ContactManager fields directly. This compiles only while those fields
 * are not private and both classes share this package.
 */
public final class ContactManager_MembersInjector implements MembersInjector<ContactManager> {
  private final Provider<AccountStore> accountStoreProvider;

  private final Provider<TokenStore> tokenStoreProvider;

  private final Provider<DustAndroidApp> applicationProvider;

  private final Provider<DustApiProvider> dustApiProvider;

  private final Provider<DustContactsRepository> contactsRepositoryProvider;

  private final Provider<DeviceManager> deviceManagerProvider;

  private final Provider<MixpanelRepository> mixpanelRepositoryProvider;

  public ContactManager_MembersInjector(Provider<AccountStore> accountStoreProvider,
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

  /**
   * Returns only the MembersInjector interface and forwards the seven providers to the constructor
   * in the same order.
   */
  public static MembersInjector<ContactManager> create(
      Provider<AccountStore> accountStoreProvider, Provider<TokenStore> tokenStoreProvider,
      Provider<DustAndroidApp> applicationProvider, Provider<DustApiProvider> dustApiProvider,
      Provider<DustContactsRepository> contactsRepositoryProvider,
      Provider<DeviceManager> deviceManagerProvider,
      Provider<MixpanelRepository> mixpanelRepositoryProvider) {
    return new ContactManager_MembersInjector(accountStoreProvider, tokenStoreProvider, applicationProvider, dustApiProvider, contactsRepositoryProvider, deviceManagerProvider, mixpanelRepositoryProvider);
  }

  @Override
  public void injectMembers(ContactManager instance) {
    injectAccountStore(instance, accountStoreProvider.get());
    injectTokenStore(instance, tokenStoreProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectDustApiProvider(instance, dustApiProvider.get());
    injectContactsRepository(instance, contactsRepositoryProvider.get());
    injectDeviceManager(instance, deviceManagerProvider.get());
    injectMixpanelRepository(instance, mixpanelRepositoryProvider.get());
  }

  /**
   * Stores the argument as given, null included; none of the inject methods in this class
   * validates its input.
   */
  public static void injectAccountStore(ContactManager instance, AccountStore accountStore) {
    instance.accountStore = accountStore;
  }

  public static void injectTokenStore(ContactManager instance, TokenStore tokenStore) {
    instance.tokenStore = tokenStore;
  }

  public static void injectApplication(ContactManager instance, DustAndroidApp application) {
    instance.application = application;
  }

  /**
   * The parameter shares its name with this class's Provider field, but it is the resolved
   * DustApiProvider value, not a Provider.
   */
  public static void injectDustApiProvider(ContactManager instance,
      DustApiProvider dustApiProvider) {
    instance.dustApiProvider = dustApiProvider;
  }

  public static void injectContactsRepository(ContactManager instance,
      DustContactsRepository contactsRepository) {
    instance.contactsRepository = contactsRepository;
  }

  public static void injectDeviceManager(ContactManager instance, DeviceManager deviceManager) {
    instance.deviceManager = deviceManager;
  }

  public static void injectMixpanelRepository(ContactManager instance,
      MixpanelRepository mixpanelRepository) {
    // Last assignment in injectMembers' order, so it stays unset by that call if any earlier
    // provider throws.
    instance.mixpanelRepository = mixpanelRepository;
  }
}
