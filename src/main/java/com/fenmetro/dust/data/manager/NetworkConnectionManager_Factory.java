/*
 * Supplies NetworkConnectionManager objects from a Context provider. get() resolves the Context on
 * each call and builds a new manager around it, while newInstance accepts a Context directly.
 */
package com.fenmetro.dust.data.manager;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkConnectionManager_Factory implements Factory<NetworkConnectionManager> {
  private final Provider<Context> contextProvider;

  public NetworkConnectionManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkConnectionManager get() {
    // The Context is resolved at this point, not when the factory is built.
    return newInstance(contextProvider.get());
  }

  public static NetworkConnectionManager_Factory create(Provider<Context> contextProvider) {
    return new NetworkConnectionManager_Factory(contextProvider);
  }

  public static NetworkConnectionManager newInstance(Context context) {
    return new NetworkConnectionManager(context);
  }
}
