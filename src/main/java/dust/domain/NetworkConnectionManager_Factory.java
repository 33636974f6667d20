/*
 * Dagger factory that creates a NetworkConnectionManager from an Android Context. get pulls the
 * context from the stored provider and passes it to newInstance, which invokes the constructor.
 */
package dust.domain;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkConnectionManager_Factory implements Factory<NetworkConnectionManager> {
  private final Provider<Context> contextProvider;

  public NetworkConnectionManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * A fresh manager is built on every call, so single-instance behaviour has to come from the
   * binding's scope.
   */
  @Override
  public NetworkConnectionManager get() {
    return newInstance(contextProvider.get());
  }

  public static NetworkConnectionManager_Factory create(Provider<Context> contextProvider) {
    return new NetworkConnectionManager_Factory(contextProvider);
  }

  public static NetworkConnectionManager newInstance(Context context) {
    return new NetworkConnectionManager(context);
  }
}
