/*
 * Supplies DeviceManager through constructor injection rather than field setters. get fetches a
 * Context, AccountManager, SessionTimeout, DustApiPort and PreferenceStore from their providers
 * and passes them straight to the DeviceManager constructor. Every get call builds a new
 * DeviceManager.
 */
package app.session;

import android.content.Context;

import com.fenmetro.dust.data.manager.DeviceManager;
import com.fenmetro.dust.network.DustApiPort;

import dagger.internal.Factory;

import account.AccountManager;
import account.SessionTimeout;

import app.analytics.PreferenceStore;

import javax.inject.Provider;

public final class DeviceManagerProvider implements Factory<DeviceManager> {
  private final Provider<Context> contextProvider;

  private final Provider<AccountManager> accountStoreProvider;

  private final Provider<SessionTimeout> sessionTimeoutProvider;

  private final Provider<DustApiPort> dustApiPortProvider;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  public DeviceManagerProvider(Provider<Context> contextProvider,
      Provider<AccountManager> accountStoreProvider,
      Provider<SessionTimeout> sessionTimeoutProvider,
      Provider<DustApiPort> dustApiPortProvider,
      Provider<PreferenceStore> preferenceStoreProvider) {
    this.contextProvider = contextProvider;
    this.accountStoreProvider = accountStoreProvider;
    this.sessionTimeoutProvider = sessionTimeoutProvider;
    this.dustApiPortProvider = dustApiPortProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  public static DeviceManagerProvider create(Provider<Context> contextProvider,
      Provider<AccountManager> accountStoreProvider,
      Provider<SessionTimeout> sessionTimeoutProvider,
      Provider<DustApiPort> dustApiPortProvider,
      Provider<PreferenceStore> preferenceStoreProvider) {
    return new DeviceManagerProvider(contextProvider, accountStoreProvider, sessionTimeoutProvider, dustApiPortProvider, preferenceStoreProvider);
  }

  /**
   * All five parameters have distinct types and are passed in the order the DeviceManager
   * constructor declares them, so it can also be called directly without providers.
   */
  public static DeviceManager createDeviceManager(Context context, AccountManager accountStore,
      SessionTimeout sessionTimeout, DustApiPort dustApiPort, PreferenceStore preferenceStore) {
    return new DeviceManager(context, accountStore, sessionTimeout, dustApiPort, preferenceStore);
  }

  @Override
  public DeviceManager get() {
    // Each provider is queried once per call, in parameter order, so a provider that builds a
    // fresh object gives each DeviceManager its own.
    return createDeviceManager(contextProvider.get(), accountStoreProvider.get(), sessionTimeoutProvider.get(), dustApiPortProvider.get(), preferenceStoreProvider.get());
  }
}
