/*
 * Creates TokenStore objects in two steps: get() constructs the store with its no-argument
 * constructor, then sets its sharedPreferencesPort field through TokenStore_MembersInjector before
 * returning it.
 */
package com.fenmetro.dust.dustcore.datastore;

import dagger.internal.Factory;

import dust.domain.SharedPreferencesPort;

import javax.inject.Provider;

public final class TokenStore_Factory implements Factory<TokenStore> {
  private final Provider<SharedPreferencesPort> sharedPreferencesPortProvider;

  public TokenStore_Factory(Provider<SharedPreferencesPort> sharedPreferencesPortProvider) {
    this.sharedPreferencesPortProvider = sharedPreferencesPortProvider;
  }

  @Override
  public TokenStore get() {
    // newInstance alone does not set the port; the next line must run before the store is handed
    // out.
    TokenStore instance = newInstance();
    TokenStore_MembersInjector.injectSharedPreferencesPort(instance, sharedPreferencesPortProvider.get());
    return instance;
  }

  public static TokenStore_Factory create(
      Provider<SharedPreferencesPort> sharedPreferencesPortProvider) {
    return new TokenStore_Factory(sharedPreferencesPortProvider);
  }

  public static TokenStore newInstance() {
    return new TokenStore();
  }
}
