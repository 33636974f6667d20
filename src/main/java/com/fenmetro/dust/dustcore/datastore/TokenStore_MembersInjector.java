/*
 * Fills TokenStore's sharedPreferencesPort field after construction, either through an injector
 * instance that holds a provider or through the static injectSharedPreferencesPort, which
 * TokenStore_Factory calls directly.
 */
package com.fenmetro.dust.dustcore.datastore;

import dagger.MembersInjector;

import dust.domain.SharedPreferencesPort;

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
    // Asks the provider again on every call, so injecting the same store twice can replace its
    // port.
    injectSharedPreferencesPort(instance, sharedPreferencesPortProvider.get());
  }

  public static void injectSharedPreferencesPort(TokenStore instance,
      SharedPreferencesPort sharedPreferencesPort) {
    // Plain field write, so the field must be visible from this package; a null port is stored as
    // given.
    instance.sharedPreferencesPort = sharedPreferencesPort;
  }
}
