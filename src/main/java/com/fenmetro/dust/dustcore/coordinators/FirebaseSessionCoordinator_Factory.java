/*
 * Produces a new FirebaseSessionCoordinator on every get() call. It constructs the object with no
 * arguments, then sets its single token store field through the static setter of
 * FirebaseSessionCoordinator_MembersInjector, using a value read from the stored provider.
 */
package com.fenmetro.dust.dustcore.coordinators;

import com.fenmetro.dust.dustcore.datastore.TokenStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirebaseSessionCoordinator_Factory implements Factory<FirebaseSessionCoordinator> {
  private final Provider<TokenStore> tokenStoreProvider;

  public FirebaseSessionCoordinator_Factory(Provider<TokenStore> tokenStoreProvider) {
    this.tokenStoreProvider = tokenStoreProvider;
  }

  @Override
  public FirebaseSessionCoordinator get() {
    FirebaseSessionCoordinator instance = newInstance();
    FirebaseSessionCoordinator_MembersInjector.injectTokenStore(instance, tokenStoreProvider.get());
    return instance;
  }

  public static FirebaseSessionCoordinator_Factory create(Provider<TokenStore> tokenStoreProvider) {
    return new FirebaseSessionCoordinator_Factory(tokenStoreProvider);
  }

  /**
   * Returns an object whose token store is still unset.
   */
  public static FirebaseSessionCoordinator newInstance() {
    return new FirebaseSessionCoordinator();
  }
}
