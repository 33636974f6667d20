/*
 * Injects nine dependencies into a DustAndroidApp by writing its fields directly, one per
 * Provider. The constructor or create only stores the providers, and nothing is resolved until
 * injectMembers runs. That method calls each provider's get once, in a fixed order, and hands the
 * value to a matching static setter. The setters are public and static, so a caller can also set
 * one field on its own without building an injector.
 */
package com.fenmetro.dust.dustcore.components;

import com.fenmetro.dust.dustcore.coordinators.AccountCoordinator;
import com.fenmetro.dust.dustcore.coordinators.DeviceCoordinator;
import com.fenmetro.dust.dustcore.datastore.AccountStore;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import dust.domain.NetworkConnectionManager;
import dust.domain.RemoteConfigPort;
import dust.domain.SocketPort;
import dust.domain.UseCases;
import dust.domain.repositories.BlastsRepository;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DustAndroidApp_MembersInjector implements MembersInjector<DustAndroidApp> {
  // Each field keeps the Provider rather than the value it yields, so no dependency is looked up
  // when this injector is built; a lookup happens only on each injectMembers call.
  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  private final Provider<SocketPort> socketPortProvider;

  private final Provider<AccountStore> accountStoreProvider;

  private final Provider<DeviceCoordinator> deviceCoordinatorProvider;

  private final Provider<UseCases> useCasesProvider;

  private final Provider<NetworkConnectionManager> networkConnectionManagerProvider;

  private final Provider<AccountCoordinator> accountCoordinatorProvider;

  private final Provider<RemoteConfigPort> remoteConfigPortProvider;

  private final Provider<BlastsRepository> blastsRepositoryProvider;

  // Only stores the nine providers and calls none of them, so the injector can be wired before any
  // dependency exists.
  public DustAndroidApp_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<SocketPort> socketPortProvider,
      Provider<AccountStore> accountStoreProvider,
      Provider<DeviceCoordinator> deviceCoordinatorProvider,
      Provider<UseCases> useCasesProvider,
      Provider<NetworkConnectionManager> networkConnectionManagerProvider,
      Provider<AccountCoordinator> accountCoordinatorProvider,
      Provider<RemoteConfigPort> remoteConfigPortProvider,
      Provider<BlastsRepository> blastsRepositoryProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.socketPortProvider = socketPortProvider;
    this.accountStoreProvider = accountStoreProvider;
    this.deviceCoordinatorProvider = deviceCoordinatorProvider;
    this.useCasesProvider = useCasesProvider;
    this.networkConnectionManagerProvider = networkConnectionManagerProvider;
    this.accountCoordinatorProvider = accountCoordinatorProvider;
    this.remoteConfigPortProvider = remoteConfigPortProvider;
    this.blastsRepositoryProvider = blastsRepositoryProvider;
  }

  // Static entry point that behaves exactly like the constructor; the argument order must match
  // it, since several providers here share no type and a swap of two would not compile, but the
  // order is still fixed.
  public static MembersInjector<DustAndroidApp> create(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<SocketPort> socketPortProvider,
      Provider<AccountStore> accountStoreProvider,
      Provider<DeviceCoordinator> deviceCoordinatorProvider,
      Provider<UseCases> useCasesProvider,
      Provider<NetworkConnectionManager> networkConnectionManagerProvider,
      Provider<AccountCoordinator> accountCoordinatorProvider,
      Provider<RemoteConfigPort> remoteConfigPortProvider,
      Provider<BlastsRepository> blastsRepositoryProvider) {
    return new DustAndroidApp_MembersInjector(dispatchingAndroidInjectorProvider, socketPortProvider, accountStoreProvider, deviceCoordinatorProvider, useCasesProvider, networkConnectionManagerProvider, accountCoordinatorProvider, remoteConfigPortProvider, blastsRepositoryProvider);
  }

  // Calls get on each provider once per call, so injecting a second instance asks every provider
  // again. If a get throws, the fields set before it keep their new values and the ones after it
  // stay as they were.
  @Override
  public void injectMembers(DustAndroidApp instance) {
    // The dispatching injector is set first and the blasts repository last; the assignments follow
    // the field declaration order.
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    injectSocketPort(instance, socketPortProvider.get());
    injectAccountStore(instance, accountStoreProvider.get());
    injectDeviceCoordinator(instance, deviceCoordinatorProvider.get());
    injectUseCases(instance, useCasesProvider.get());
    injectNetworkConnectionManager(instance, networkConnectionManagerProvider.get());
    injectAccountCoordinator(instance, accountCoordinatorProvider.get());
    injectRemoteConfigPort(instance, remoteConfigPortProvider.get());
    injectBlastsRepository(instance, blastsRepositoryProvider.get());
  }

  // Writes straight into the field, so the field on DustAndroidApp must be visible from this
  // package; a null argument is stored as is.
  public static void injectDispatchingAndroidInjector(DustAndroidApp instance,
      DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }

  // Each of the setters below overwrites whatever the field already holds, so calling one after
  // injectMembers replaces the injected value.
  public static void injectSocketPort(DustAndroidApp instance, SocketPort socketPort) {
    instance.socketPort = socketPort;
  }

  public static void injectAccountStore(DustAndroidApp instance, AccountStore accountStore) {
    instance.accountStore = accountStore;
  }

  public static void injectDeviceCoordinator(DustAndroidApp instance,
      DeviceCoordinator deviceCoordinator) {
    instance.deviceCoordinator = deviceCoordinator;
  }

  public static void injectUseCases(DustAndroidApp instance, UseCases useCases) {
    instance.useCases = useCases;
  }

  public static void injectNetworkConnectionManager(DustAndroidApp instance,
      NetworkConnectionManager networkConnectionManager) {
    instance.networkConnectionManager = networkConnectionManager;
  }

  public static void injectAccountCoordinator(DustAndroidApp instance,
      AccountCoordinator accountCoordinator) {
    instance.accountCoordinator = accountCoordinator;
  }

  public static void injectRemoteConfigPort(DustAndroidApp instance,
      RemoteConfigPort remoteConfigPort) {
    instance.remoteConfigPort = remoteConfigPort;
  }

  public static void injectBlastsRepository(DustAndroidApp instance,
      BlastsRepository blastsRepository) {
    // Last field set; once this returns, all nine fields hold the values their providers gave for
    // this call.
    instance.blastsRepository = blastsRepository;
  }
}
