/*
 * Builds a SocketPortAdapter from three dependencies: a FirebaseSessionPort, a
 * NetworkConnectionManager and an AccountStorePort. Each is held as a provider and resolved only
 * when get() runs, so each call constructs a new adapter from whatever those providers return at
 * that moment. create() builds the factory from providers, and newInstance() builds the adapter
 * from values already resolved.
 */
package dust.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocketPortAdapter_Factory implements Factory<SocketPortAdapter> {
  private final Provider<FirebaseSessionPort> firebaseSessionPortProvider;

  private final Provider<NetworkConnectionManager> networkConnectionManagerProvider;

  private final Provider<AccountStorePort> accountStoreProvider;

  public SocketPortAdapter_Factory(Provider<FirebaseSessionPort> firebaseSessionPortProvider,
      Provider<NetworkConnectionManager> networkConnectionManagerProvider,
      Provider<AccountStorePort> accountStoreProvider) {
    this.firebaseSessionPortProvider = firebaseSessionPortProvider;
    this.networkConnectionManagerProvider = networkConnectionManagerProvider;
    this.accountStoreProvider = accountStoreProvider;
  }

  @Override
  public SocketPortAdapter get() {
    // Arguments are resolved in constructor order: session port, then network manager, then
    // account store. If a provider throws, the ones after it are not called and no adapter is
    // built.
    return newInstance(firebaseSessionPortProvider.get(), networkConnectionManagerProvider.get(), accountStoreProvider.get());
  }

  public static SocketPortAdapter_Factory create(
      Provider<FirebaseSessionPort> firebaseSessionPortProvider,
      Provider<NetworkConnectionManager> networkConnectionManagerProvider,
      Provider<AccountStorePort> accountStoreProvider) {
    return new SocketPortAdapter_Factory(firebaseSessionPortProvider, networkConnectionManagerProvider, accountStoreProvider);
  }

  public static SocketPortAdapter newInstance(FirebaseSessionPort firebaseSessionPort,
      NetworkConnectionManager networkConnectionManager, AccountStorePort accountStore) {
    return new SocketPortAdapter(firebaseSessionPort, networkConnectionManager, accountStore);
  }
}
