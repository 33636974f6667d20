/*
 * Fills ContactService's seven dependency fields after the service has been constructed. It writes
 * each field directly instead of passing values to a constructor. It can be used in two ways: as a
 * MembersInjector built from providers, or through its static setters, which
 * ContactService_Factory calls one by one after creating an empty service. Since each setter
 * assigns to a field directly, those fields in ContactService must stay visible to this package.
 * Nothing here checks for null, so whatever a provider returns is stored as is.
 */
package com.fenmetro.dust.dustcore.service;

import com.fenmetro.dust.dustcore.components.DustAndroidApp;
import com.fenmetro.dust.dustcore.coordinators.DeviceCoordinator;
import com.fenmetro.dust.dustcore.datastore.AccountStore;
import com.fenmetro.dust.dustcore.datastore.TokenStore;

import dagger.MembersInjector;

import dust.domain.DustApiProvider;
import dust.domain.repositories.DustContactsRepository;
import dust.domain.repositories.MixpanelRepository;

import javax.inject.Provider;

public final class ContactService_MembersInjector implements MembersInjector<ContactService> {
  /**
   * Holds one provider per injected field and resolves it only inside injectMembers, never at
   * construction.
   */
  private final Provider<AccountStore> accountStoreProvider;

  private final Provider<TokenStore> tokenStoreProvider;

  private final Provider<DustAndroidApp> applicationProvider;

  private final Provider<DustApiProvider> dustApiProvider;

  private final Provider<DustContactsRepository> contactsRepositoryProvider;

  private final Provider<DeviceCoordinator> deviceCoordinatorProvider;

  private final Provider<MixpanelRepository> mixpanelRepositoryProvider;

  /**
   * Stores the providers without resolving them, so building the injector has no side effects on
   * the dependencies.
   */
  public ContactService_MembersInjector(Provider<AccountStore> accountStoreProvider,
      Provider<TokenStore> tokenStoreProvider, Provider<DustAndroidApp> applicationProvider,
      Provider<DustApiProvider> dustApiProvider,
      Provider<DustContactsRepository> contactsRepositoryProvider,
      Provider<DeviceCoordinator> deviceCoordinatorProvider,
      Provider<MixpanelRepository> mixpanelRepositoryProvider) {
    this.accountStoreProvider = accountStoreProvider;
    this.tokenStoreProvider = tokenStoreProvider;
    this.applicationProvider = applicationProvider;
    this.dustApiProvider = dustApiProvider;
    this.contactsRepositoryProvider = contactsRepositoryProvider;
    this.deviceCoordinatorProvider = deviceCoordinatorProvider;
    this.mixpanelRepositoryProvider = mixpanelRepositoryProvider;
  }

  /**
   * Returns the interface type, so callers depend only on injectMembers and not on this class's
   * static setters.
   */
  public static MembersInjector<ContactService> create(Provider<AccountStore> accountStoreProvider,
      Provider<TokenStore> tokenStoreProvider, Provider<DustAndroidApp> applicationProvider,
      Provider<DustApiProvider> dustApiProvider,
      Provider<DustContactsRepository> contactsRepositoryProvider,
      Provider<DeviceCoordinator> deviceCoordinatorProvider,
      Provider<MixpanelRepository> mixpanelRepositoryProvider) {
    return new ContactService_MembersInjector(accountStoreProvider, tokenStoreProvider, applicationProvider, dustApiProvider, contactsRepositoryProvider, deviceCoordinatorProvider, mixpanelRepositoryProvider);
  }

  @Override
  public void injectMembers(ContactService instance) {
    injectAccountStore(instance, accountStoreProvider.get());
    injectTokenStore(instance, tokenStoreProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectDustApiProvider(instance, dustApiProvider.get());
    injectContactsRepository(instance, contactsRepositoryProvider.get());
    injectDeviceCoordinator(instance, deviceCoordinatorProvider.get());
    injectMixpanelRepository(instance, mixpanelRepositoryProvider.get());
  }

  /**
   * The static setters work on any ContactService regardless of how it was built, so the factory
   * can reuse them without creating an injector instance.
   */
  public static void injectAccountStore(ContactService instance,
      AccountStore accountStore) {
    instance.accountStore = accountStore;
  }

  /**
   * Overwrites the field even if it was already set, with no null check.
   */
  public static void injectTokenStore(ContactService instance, TokenStore tokenStore) {
    instance.tokenStore = tokenStore;
  }

  /**
   * Stores the application object that the service reaches through its application field.
   */
  public static void injectApplication(ContactService instance,
      DustAndroidApp application) {
    instance.application = application;
  }

  /**
   * A field and a setter share this name with the provider field in this class. The assignment
   * targets the service's field, not the injector's.
   */
  public static void injectDustApiProvider(ContactService instance,
      DustApiProvider dustApiProvider) {
    instance.dustApiProvider = dustApiProvider;
  }

  /**
   * Same pattern as the other setters: a single direct field write with no validation.
   */
  public static void injectContactsRepository(ContactService instance,
      DustContactsRepository contactsRepository) {
    instance.contactsRepository = contactsRepository;
  }

  /**
   * Assigning the device coordinator field has no effect beyond storing the reference.
   */
  public static void injectDeviceCoordinator(ContactService instance,
      DeviceCoordinator deviceCoordinator) {
    instance.deviceCoordinator = deviceCoordinator;
  }

  /**
   * Last in injectMembers' order, so when it runs all the other six fields are already set.
   */
  public static void injectMixpanelRepository(ContactService instance,
      MixpanelRepository mixpanelRepository) {
    instance.mixpanelRepository = mixpanelRepository;
  }
}
