/*
 * Fills the four dependency fields of an existing DeviceCoordinator from stored providers.
 * injectMembers reads each provider once and passes the value to a static setter.
 * DeviceCoordinator_Factory calls those same setters after constructing a coordinator, so both
 * routes assign the fields the same way.
 */
package com.fenmetro.dust.dustcore.coordinators;

import com.fenmetro.dust.dustcore.datastore.AccountStore;
import com.fenmetro.dust.dustcore.datastore.TokenStore;
import com.fenmetro.dust.dustcore.utils.helpers.AuxiliaryHelper;

import dagger.MembersInjector;

import dust.domain.DustApiPort;

import javax.inject.Provider;

public final class DeviceCoordinator_MembersInjector implements MembersInjector<DeviceCoordinator> {
  private final Provider<AccountStore> accountStoreProvider;

  private final Provider<TokenStore> tokenStoreProvider;

  private final Provider<AuxiliaryHelper> auxiliaryHelperProvider;

  private final Provider<DustApiPort> apiPortProvider;

  /**
   * Keeps the four providers unchanged and unchecked; a null one only fails when injectMembers
   * calls get() on it.
   */
  public DeviceCoordinator_MembersInjector(Provider<AccountStore> accountStoreProvider,
      Provider<TokenStore> tokenStoreProvider,
      Provider<AuxiliaryHelper> auxiliaryHelperProvider, Provider<DustApiPort> apiPortProvider) {
    this.accountStoreProvider = accountStoreProvider;
    this.tokenStoreProvider = tokenStoreProvider;
    this.auxiliaryHelperProvider = auxiliaryHelperProvider;
    this.apiPortProvider = apiPortProvider;
  }

  public static MembersInjector<DeviceCoordinator> create(
      Provider<AccountStore> accountStoreProvider, Provider<TokenStore> tokenStoreProvider,
      Provider<AuxiliaryHelper> auxiliaryHelperProvider,
      Provider<DustApiPort> apiPortProvider) {
    return new DeviceCoordinator_MembersInjector(accountStoreProvider, tokenStoreProvider, auxiliaryHelperProvider, apiPortProvider);
  }

  /**
   * Can run on a coordinator built elsewhere, or again on one already filled, in which case every
   * provider is queried again and all four fields are overwritten. An exception from a provider
   * leaves the earlier fields set and the later ones untouched.
   */
  @Override
  public void injectMembers(DeviceCoordinator instance) {
    injectAccountStore(instance, accountStoreProvider.get());
    injectTokenStore(instance, tokenStoreProvider.get());
    injectAuxiliaryHelper(instance, auxiliaryHelperProvider.get());
    injectApiPort(instance, apiPortProvider.get());
  }

  public static void injectAccountStore(DeviceCoordinator instance, AccountStore accountStore) {
    instance.accountStore = accountStore;
  }

  public static void injectTokenStore(DeviceCoordinator instance, TokenStore tokenStore) {
    instance.tokenStore = tokenStore;
  }

  public static void injectAuxiliaryHelper(DeviceCoordinator instance,
      AuxiliaryHelper auxiliaryHelper) {
    instance.auxiliaryHelper = auxiliaryHelper;
  }

  public static void injectApiPort(DeviceCoordinator instance, DustApiPort apiPort) {
    instance.apiPort = apiPort;
  }
}
