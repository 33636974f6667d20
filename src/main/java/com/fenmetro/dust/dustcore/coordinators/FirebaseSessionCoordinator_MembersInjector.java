/*
 * Sets the token store field of an existing FirebaseSessionCoordinator, asking the stored provider
 * for a value again on each injectMembers call.
 */
package com.fenmetro.dust.dustcore.coordinators;

import com.fenmetro.dust.dustcore.datastore.TokenStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FirebaseSessionCoordinator_MembersInjector implements MembersInjector<FirebaseSessionCoordinator> {
  private final Provider<TokenStore> tokenStoreProvider;

  public FirebaseSessionCoordinator_MembersInjector(Provider<TokenStore> tokenStoreProvider) {
    this.tokenStoreProvider = tokenStoreProvider;
  }

  public static MembersInjector<FirebaseSessionCoordinator> create(
      Provider<TokenStore> tokenStoreProvider) {
    return new FirebaseSessionCoordinator_MembersInjector(tokenStoreProvider);
  }

  @Override
  public void injectMembers(FirebaseSessionCoordinator instance) {
    injectTokenStore(instance, tokenStoreProvider.get());
  }

  /**
   * Writes the field directly with no null check; FirebaseSessionCoordinator_Factory calls this
   * same method right after construction.
   */
  public static void injectTokenStore(FirebaseSessionCoordinator instance, TokenStore tokenStore) {
    instance.tokenStore = tokenStore;
  }
}
