/*
 * Sets the tokenStore field on a FirebaseManager that already exists, either from a stored
 * provider or from a value passed in directly.
 */
package com.fenmetro.dust.data.manager;

import com.fenmetro.dust.data.store.TokenStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FirebaseManager_MembersInjector implements MembersInjector<FirebaseManager> {
  private final Provider<TokenStore> tokenStoreProvider;

  public FirebaseManager_MembersInjector(Provider<TokenStore> tokenStoreProvider) {
    this.tokenStoreProvider = tokenStoreProvider;
  }

  public static MembersInjector<FirebaseManager> create(
      Provider<TokenStore> tokenStoreProvider) {
    return new FirebaseManager_MembersInjector(tokenStoreProvider);
  }

  @Override
  public void injectMembers(FirebaseManager instance) {
    // Each call asks the provider again, and the instance keeps whatever that call returns.
    injectTokenStore(instance, tokenStoreProvider.get());
  }

  public static void injectTokenStore(FirebaseManager instance, TokenStore tokenStore) {
    // This direct assignment requires tokenStore to be visible within the package, so making that
    // field private would break this line.
    instance.tokenStore = tokenStore;
  }
}
