/*
 * Builds a ready DeviceCoordinator. get() creates it with the no-argument constructor and then
 * fills its four dependency fields by calling the static setters of
 * DeviceCoordinator_MembersInjector, with each value read from a stored provider. Every get() call
 * returns a new coordinator.
 */
package com.fenmetro.dust.dustcore.coordinators;

import com.fenmetro.dust.dustcore.datastore.AccountStore;
import com.fenmetro.dust.dustcore.datastore.TokenStore;
import com.fenmetro.dust.dustcore.utils.helpers.AuxiliaryHelper;

import dagger.internal.Factory;

import dust.domain.DustApiPort;

import javax.inject.Provider;

public final class DeviceCoordinator_Factory implements Factory<DeviceCoordinator> {
  private final Provider<AccountStore> accountStoreProvider;

  private final Provider<TokenStore> tokenStoreProvider;

  private final Provider<AuxiliaryHelper> auxiliaryHelperProvider;

  private final Provider<DustApiPort> apiPortProvider;

  public DeviceCoordinator_Factory(Provider<AccountStore> accountStoreProvider,
      Provider<TokenStore> tokenStoreProvider,
      Provider<AuxiliaryHelper> auxiliaryHelperProvider, Provider<DustApiPort> apiPortProvider) {
    this.accountStoreProvider = accountStoreProvider;
    this.tokenStoreProvider = tokenStoreProvider;
    this.auxiliaryHelperProvider = auxiliaryHelperProvider;
    this.apiPortProvider = apiPortProvider;
  }

  /**
   * Construction comes before injection, so code in DeviceCoordinator's constructor sees all four
   * fields still null. Each provider is asked once per call, in the order account store, token
   * store, auxiliary helper, API port.
   */
  @Override
  public DeviceCoordinator get() {
    DeviceCoordinator instance = newInstance();
    DeviceCoordinator_MembersInjector.injectAccountStore(instance, accountStoreProvider.get());
    DeviceCoordinator_MembersInjector.injectTokenStore(instance, tokenStoreProvider.get());
    DeviceCoordinator_MembersInjector.injectAuxiliaryHelper(instance, auxiliaryHelperProvider.get());
    DeviceCoordinator_MembersInjector.injectApiPort(instance, apiPortProvider.get());
    return instance;
  }

  public static DeviceCoordinator_Factory create(Provider<AccountStore> accountStoreProvider,
      Provider<TokenStore> tokenStoreProvider,
      Provider<AuxiliaryHelper> auxiliaryHelperProvider, Provider<DustApiPort> apiPortProvider) {
    return new DeviceCoordinator_Factory(accountStoreProvider, tokenStoreProvider, auxiliaryHelperProvider, apiPortProvider);
  }

  /**
   * Returns a bare coordinator with no fields set; callers that use this instead of get() must set
   * the dependencies themselves.
   */
  public static DeviceCoordinator newInstance() {
    return new DeviceCoordinator();
  }
}
