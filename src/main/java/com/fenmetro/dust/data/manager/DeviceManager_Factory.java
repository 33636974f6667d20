/*
 * Builds DeviceManager objects for the dependency graph. The five providers are stored as given
 * and are not resolved at construction. Each get() call resolves all five and passes the results
 * to the DeviceManager constructor, so every call yields a new instance. The static create method
 * wraps providers, while newInstance takes values that are already resolved.
 */
package com.fenmetro.dust.data.manager;

import android.content.Context;

import com.fenmetro.dust.data.store.AccountStore;
import com.fenmetro.dust.data.store.TokenStore;
import com.fenmetro.dust.network.DustApiPort;
import com.fenmetro.dust.utils.SharedPreferenceHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceManager_Factory implements Factory<DeviceManager> {
  /**
   * The factory only reads this field and its siblings inside get(), so building the factory does
   * not force any dependency into existence.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AccountStore> accountStoreProvider;

  private final Provider<TokenStore> tokenStoreProvider;

  private final Provider<DustApiPort> apiPortProvider;

  private final Provider<SharedPreferenceHelper> sharedPrefsProvider;

  public DeviceManager_Factory(Provider<Context> contextProvider,
      Provider<AccountStore> accountStoreProvider, Provider<TokenStore> tokenStoreProvider,
      Provider<DustApiPort> apiPortProvider, Provider<SharedPreferenceHelper> sharedPrefsProvider) {
    this.contextProvider = contextProvider;
    this.accountStoreProvider = accountStoreProvider;
    this.tokenStoreProvider = tokenStoreProvider;
    this.apiPortProvider = apiPortProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  @Override
  public DeviceManager get() {
    // Java evaluates arguments left to right, so the providers resolve in constructor order:
    // context, account store, token store, API port, then preferences helper.
    return newInstance(contextProvider.get(), accountStoreProvider.get(), tokenStoreProvider.get(), apiPortProvider.get(), sharedPrefsProvider.get());
  }

  public static DeviceManager_Factory create(Provider<Context> contextProvider,
      Provider<AccountStore> accountStoreProvider, Provider<TokenStore> tokenStoreProvider,
      Provider<DustApiPort> apiPortProvider, Provider<SharedPreferenceHelper> sharedPrefsProvider) {
    return new DeviceManager_Factory(contextProvider, accountStoreProvider, tokenStoreProvider, apiPortProvider, sharedPrefsProvider);
  }

  public static DeviceManager newInstance(Context context, AccountStore accountStore,
      TokenStore tokenStore, DustApiPort apiPort, SharedPreferenceHelper sharedPrefs) {
    return new DeviceManager(context, accountStore, tokenStore, apiPort, sharedPrefs);
  }
}
