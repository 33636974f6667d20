/*
 * Produces a FirebaseManager in two steps: a no-argument construction, then field injection of the
 * TokenStore through FirebaseManager_MembersInjector.
 */
package com.fenmetro.dust.data.manager;

import com.fenmetro.dust.data.store.TokenStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirebaseManager_Factory implements Factory<FirebaseManager> {
  private final Provider<TokenStore> tokenStoreProvider;

  public FirebaseManager_Factory(Provider<TokenStore> tokenStoreProvider) {
    this.tokenStoreProvider = tokenStoreProvider;
  }

  @Override
  public FirebaseManager get() {
    // Until the next line runs, the new instance's tokenStore still holds whatever the no-argument
    // constructor left there, so nothing may use it in between.
    FirebaseManager instance = newInstance();
    FirebaseManager_MembersInjector.injectTokenStore(instance, tokenStoreProvider.get());
    return instance;
  }

  public static FirebaseManager_Factory create(Provider<TokenStore> tokenStoreProvider) {
    return new FirebaseManager_Factory(tokenStoreProvider);
  }

  public static FirebaseManager newInstance() {
    return new FirebaseManager();
  }
}
