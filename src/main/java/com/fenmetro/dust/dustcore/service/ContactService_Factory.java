/*
 * Builds ContactService objects for Dagger in two steps. It first creates the service through its
 * no-argument constructor, then sets seven dependency fields through
 * ContactService_MembersInjector's static setters. Because the fields are filled only after
 * construction, the service's constructor cannot rely on any of them. Each dependency comes from
 * its own stored provider, resolved only when get is called.
 */
package com.fenmetro.dust.dustcore.service;

import com.fenmetro.dust.dustcore.components.DustAndroidApp;
import com.fenmetro.dust.dustcore.coordinators.DeviceCoordinator;
import com.fenmetro.dust.dustcore.datastore.AccountStore;
import com.fenmetro.dust.dustcore.datastore.TokenStore;

import dagger.internal.Factory;

import dust.domain.DustApiProvider;
import dust.domain.repositories.DustContactsRepository;
import dust.domain.repositories.MixpanelRepository;

import javax.inject.Provider;

public final class ContactService_Factory implements Factory<ContactService> {
  /**
   * The seven provider fields are set once in the constructor and kept in the same order as the
   * injector's parameters.
   */
  private final Provider<AccountStore> accountStoreProvider;

  private final Provider<TokenStore> tokenStoreProvider;

  private final Provider<DustAndroidApp> applicationProvider;

  private final Provider<DustApiProvider> dustApiProvider;

  private final Provider<DustContactsRepository> contactsRepositoryProvider;

  private final Provider<DeviceCoordinator> deviceCoordinatorProvider;

  private final Provider<MixpanelRepository> mixpanelRepositoryProvider;

  public ContactService_Factory(Provider<AccountStore> accountStoreProvider,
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

  @Override
  public ContactService get() {
    // Starts with an object whose seven dependency fields are still unset until the calls below
    // run.
    ContactService instance = newInstance();
    // Each provider is resolved once per get, in the order account store, token store,
    // application, API provider, contacts repository, device coordinator, Mixpanel repository. The
    // service is returned only after all seven fields are set.
    ContactService_MembersInjector.injectAccountStore(instance, accountStoreProvider.get());
    ContactService_MembersInjector.injectTokenStore(instance, tokenStoreProvider.get());
    ContactService_MembersInjector.injectApplication(instance, applicationProvider.get());
    ContactService_MembersInjector.injectDustApiProvider(instance, dustApiProvider.get());
    ContactService_MembersInjector.injectContactsRepository(instance, contactsRepositoryProvider.get());
    ContactService_MembersInjector.injectDeviceCoordinator(instance, deviceCoordinatorProvider.get());
    ContactService_MembersInjector.injectMixpanelRepository(instance, mixpanelRepositoryProvider.get());
    return instance;
  }

  /**
   * Takes the providers in the same order as the constructor; passing two of the same type in
   * swapped positions would compile but feed the wrong dependency.
   */
  public static ContactService_Factory create(Provider<AccountStore> accountStoreProvider,
      Provider<TokenStore> tokenStoreProvider, Provider<DustAndroidApp> applicationProvider,
      Provider<DustApiProvider> dustApiProvider,
      Provider<DustContactsRepository> contactsRepositoryProvider,
      Provider<DeviceCoordinator> deviceCoordinatorProvider,
      Provider<MixpanelRepository> mixpanelRepositoryProvider) {
    return new ContactService_Factory(accountStoreProvider, tokenStoreProvider, applicationProvider, dustApiProvider, contactsRepositoryProvider, deviceCoordinatorProvider, mixpanelRepositoryProvider);
  }

  /**
   * Returns a service with every injected field unset. Callers that use this directly must set the
   * fields themselves, for example through the injector's static methods.
   */
  public static ContactService newInstance() {
    return new ContactService();
  }
}
