/*
 * Builds a TokenStore in two steps: the no-argument constructor runs first, then get() writes the
 * preferences port into it through TokenStore_MembersInjector before returning it.
 */
package com.fenmetro.dust.data.store;

import com.fenmetro.dust.utils.SharedPreferencesPort;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TokenStore_Factory implements Factory<TokenStore> {
  private final Provider<SharedPreferencesPort> sharedPreferencesPortProvider;

  public TokenStore_Factory(Provider<SharedPreferencesPort> sharedPreferencesPortProvider) {
    this.sharedPreferencesPortProvider = sharedPreferencesPortProvider;
  }

  @Override
  public TokenStore get() {
    TokenStore instance = newInstance();
    TokenStore_MembersInjector.injectSharedPreferencesPort(instance, sharedPreferencesPortProvider.get());
    return instance;
  }

  public static TokenStore_Factory create(
      Provider<SharedPreferencesPort> sharedPreferencesPortProvider) {
    return new TokenStore_Factory(sharedPreferencesPortProvider);
  }

  /**
   * Yields a store whose preferences port this class has not set; only get() performs that
   * injection.
   */
  public static TokenStore newInstance() {
    return new TokenStore();
  }
}
