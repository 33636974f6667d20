/*
 * Builds an AccountStore by passing a SharedPreferenceHelper to its constructor. get() asks the
 * provider for that helper on every call, so whether stores share one helper depends on the
 * provider and not on this factory.
 */
package com.fenmetro.dust.data.store;

import com.fenmetro.dust.utils.SharedPreferenceHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountStore_Factory implements Factory<AccountStore> {
  private final Provider<SharedPreferenceHelper> sharedPrefsProvider;

  public AccountStore_Factory(Provider<SharedPreferenceHelper> sharedPrefsProvider) {
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  @Override
  public AccountStore get() {
    return newInstance(sharedPrefsProvider.get());
  }

  public static AccountStore_Factory create(
      Provider<SharedPreferenceHelper> sharedPrefsProvider) {
    return new AccountStore_Factory(sharedPrefsProvider);
  }

  /**
   * Bypasses the provider entirely: callers that already hold a helper can build the store
   * directly, and get() routes through here as well.
   */
  public static AccountStore newInstance(SharedPreferenceHelper sharedPrefs) {
    return new AccountStore(sharedPrefs);
  }
}
