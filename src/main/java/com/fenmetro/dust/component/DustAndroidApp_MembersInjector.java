/*
 * Fills the dependency fields of a DustAndroidApp instance from nine Dagger providers. The
 * constructor, or the static create method, stores the providers. injectMembers then calls get()
 * on each provider and passes the result to a static setter, which writes one field on the app.
 * The static setters can also be called directly with a ready value, without any provider. The
 * injector holds no state besides the providers, and it never reads a field back.
 */
package com.fenmetro.dust.component;

import com.fenmetro.dust.data.adapter.RemoteConfigPort;
import com.fenmetro.dust.data.manager.AccountManager;
import com.fenmetro.dust.data.manager.DeviceManager;
import com.fenmetro.dust.data.manager.NetworkConnectionManager;
import com.fenmetro.dust.data.manager.UseCases;
import com.fenmetro.dust.data.repository.BlastsRepository;
import com.fenmetro.dust.data.store.AccountStore;
import com.fenmetro.dust.network.SocketPort;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DustAndroidApp_MembersInjector implements MembersInjector<DustAndroidApp> {
  // Each provider is final and set once. Whether get() returns a new object or a shared one
  // depends on the provider, not on this class.
  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  private final Provider<SocketPort> socketPortProvider;

  private final Provider<AccountStore> accountStoreProvider;

  private final Provider<DeviceManager> deviceManagerProvider;

  private final Provider<UseCases> useCasesProvider;

  private final Provider<NetworkConnectionManager> networkConnectionManagerProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<RemoteConfigPort> remoteConfigPortProvider;

  private final Provider<BlastsRepository> blastsRepositoryProvider;

  // Every parameter has a distinct type, so a swapped argument in create fails to compile rather
  // than wiring the wrong provider into a field.
  public DustAndroidApp_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<SocketPort> socketPortProvider, Provider<AccountStore> accountStoreProvider,
      Provider<DeviceManager> deviceManagerProvider, Provider<UseCases> useCasesProvider,
      Provider<NetworkConnectionManager> networkConnectionManagerProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<RemoteConfigPort> remoteConfigPortProvider,
      Provider<BlastsRepository> blastsRepositoryProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.socketPortProvider = socketPortProvider;
    this.accountStoreProvider = accountStoreProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.useCasesProvider = useCasesProvider;
    this.networkConnectionManagerProvider = networkConnectionManagerProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.remoteConfigPortProvider = remoteConfigPortProvider;
    this.blastsRepositoryProvider = blastsRepositoryProvider;
  }

  // Returns a fresh injector on every call, so two calls never share one instance even when they
  // are given the same providers.
  public static MembersInjector<DustAndroidApp> create(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<SocketPort> socketPortProvider, Provider<AccountStore> accountStoreProvider,
      Provider<DeviceManager> deviceManagerProvider, Provider<UseCases> useCasesProvider,
      Provider<NetworkConnectionManager> networkConnectionManagerProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<RemoteConfigPort> remoteConfigPortProvider,
      Provider<BlastsRepository> blastsRepositoryProvider) {
    return new DustAndroidApp_MembersInjector(dispatchingAndroidInjectorProvider, socketPortProvider, accountStoreProvider, deviceManagerProvider, useCasesProvider, networkConnectionManagerProvider, accountManagerProvider, remoteConfigPortProvider, blastsRepositoryProvider);
  }

  @Override
  public void injectMembers(DustAndroidApp instance) {
    // Fields are written in declaration order, and each provider is asked once per call. Calling
    // this twice on one app can therefore replace objects if a provider is unscoped. A null
    // instance throws NullPointerException in the first setter, after only the first provider has
    // been asked.
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    injectSocketPort(instance, socketPortProvider.get());
    injectAccountStore(instance, accountStoreProvider.get());
    injectDeviceManager(instance, deviceManagerProvider.get());
    injectUseCases(instance, useCasesProvider.get());
    injectNetworkConnectionManager(instance, networkConnectionManagerProvider.get());
    injectAccountManager(instance, accountManagerProvider.get());
    injectRemoteConfigPort(instance, remoteConfigPortProvider.get());
    injectBlastsRepository(instance, blastsRepositoryProvider.get());
  }

  // Assigns the field directly, so the DustAndroidApp field must not be private. The value is
  // stored as given, with no null check.
  public static void injectDispatchingAndroidInjector(DustAndroidApp instance,
      DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }

  public static void injectSocketPort(DustAndroidApp instance, SocketPort socketPort) {
    instance.socketPort = socketPort;
  }

  public static void injectAccountStore(DustAndroidApp instance, AccountStore accountStore) {
    instance.accountStore = accountStore;
  }

  public static void injectDeviceManager(DustAndroidApp instance, DeviceManager deviceManager) {
    instance.deviceManager = deviceManager;
  }

  public static void injectUseCases(DustAndroidApp instance, UseCases useCases) {
    instance.useCases = useCases;
  }

  public static void injectNetworkConnectionManager(DustAndroidApp instance,
      NetworkConnectionManager networkConnectionManager) {
    instance.networkConnectionManager = networkConnectionManager;
  }

  public static void injectAccountManager(DustAndroidApp instance, AccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  public static void injectRemoteConfigPort(DustAndroidApp instance,
      RemoteConfigPort remoteConfigPort) {
    instance.remoteConfigPort = remoteConfigPort;
  }

  // Last setter in injectMembers order. A new injected field needs all of these: a provider field,
  // a constructor parameter and a create parameter, a line in injectMembers, and a setter like
  // this one.
  public static void injectBlastsRepository(DustAndroidApp instance,
      BlastsRepository blastsRepository) {
    instance.blastsRepository = blastsRepository;
  }
}
