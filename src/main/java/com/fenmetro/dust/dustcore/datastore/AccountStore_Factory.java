/*
 * Builds AccountStore objects for Dagger: get() pulls a SharedPreferenceHelper from the held
 * provider and passes it to the constructor through newInstance, so each get() call returns a new
 * store.
 */
package com.fenmetro.dust.dustcore.datastore;

import dagger.internal.Factory;

import dust.domain.SharedPreferenceHelper;

import javax.inject.Provider;

public final class AccountStore_Factory implements Factory<AccountStore> {
  /**
   * Resolved on each get() call, not when the factory is built, so the provider decides whether
   * the helper is shared.
   */
  private final Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider;

  public AccountStore_Factory(
      Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider) {
    this.sharedPreferenceHelperProvider = sharedPreferenceHelperProvider;
  }

  @Override
  public AccountStore get() {
    return newInstance(sharedPreferenceHelperProvider.get());
  }

  public static AccountStore_Factory create(
      Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider) {
    return new AccountStore_Factory(sharedPreferenceHelperProvider);
  }

  public static AccountStore newInstance(SharedPreferenceHelper sharedPreferenceHelper) {
    return new AccountStore(sharedPreferenceHelper);
  }
}
