/*
 * Writes the SharedPreferencesPort into a TokenStore that already exists, either through
 * injectMembers with the stored provider or through the static setter that TokenStore_Factory
 * reuses.
 */
package com.fenmetro.dust.data.store;

import com.fenmetro.dust.utils.SharedPreferencesPort;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TokenStore_MembersInjector implements MembersInjector<TokenStore> {
  private final Provider<SharedPreferencesPort> sharedPreferencesPortProvider;

  public TokenStore_MembersInjector(Provider<SharedPreferencesPort> sharedPreferencesPortProvider) {
    this.sharedPreferencesPortProvider = sharedPreferencesPortProvider;
  }

  public static MembersInjector<TokenStore> create(
      Provider<SharedPreferencesPort> sharedPreferencesPortProvider) {
    return new TokenStore_MembersInjector(sharedPreferencesPortProvider);
  }

  @Override
  public void injectMembers(TokenStore instance) {
    injectSharedPreferencesPort(instance, sharedPreferencesPortProvider.get());
  }

  /**
   * Assigns the field directly, so it must remain reachable from this package under this name. Any
   * earlier value is overwritten without a check.
   */
  public static void injectSharedPreferencesPort(TokenStore instance,
      SharedPreferencesPort sharedPreferencesPort) {
    instance.sharedPreferencesPort = sharedPreferencesPort;
  }
}
