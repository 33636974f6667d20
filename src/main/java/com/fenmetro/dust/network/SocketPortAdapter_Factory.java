/*
 * Dagger factory that builds a SocketPortAdapter by constructor injection from three Providers: a
 * TokenProvider, a NetworkConnectionManager and an AccountProvider. get resolves all three and
 * passes them to newInstance, which calls the constructor directly.
 */
package com.fenmetro.dust.network;

import app.session.NetworkConnectionManager;
import app.session.TokenProvider;

import account.AccountProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocketPortAdapter_Factory implements Factory {
    private final Provider accountStoreProvider;
    private final Provider firebaseSessionPortProvider;
    private final Provider networkConnectionManagerProvider;

    /**
     * The order of the Providers here and in create must match the casts in get: token provider,
     * then connection manager, then account provider. A swapped pair fails with ClassCastException
     * when get runs.
     */
    public SocketPortAdapter_Factory(Provider firebaseSessionPortProvider, Provider networkConnectionManagerProvider, Provider accountStoreProvider) {
        this.firebaseSessionPortProvider = firebaseSessionPortProvider;
        this.networkConnectionManagerProvider = networkConnectionManagerProvider;
        this.accountStoreProvider = accountStoreProvider;
    }

    @Override
    public SocketPortAdapter get() {
        // Each call resolves the Providers again and returns a new adapter. Sharing one adapter is
        // up to whatever provider or scope wraps this factory.
        return newInstance((TokenProvider) this.firebaseSessionPortProvider.get(), (NetworkConnectionManager) this.networkConnectionManagerProvider.get(), (AccountProvider) this.accountStoreProvider.get());
    }

    public static SocketPortAdapter_Factory create(Provider firebaseSessionPortProvider, Provider networkConnectionManagerProvider, Provider accountStoreProvider) {
        return new SocketPortAdapter_Factory(firebaseSessionPortProvider, networkConnectionManagerProvider, accountStoreProvider);
    }

    public static SocketPortAdapter newInstance(TokenProvider firebaseSessionPort, NetworkConnectionManager networkConnectionManager, AccountProvider accountStore) {
        return new SocketPortAdapter(firebaseSessionPort, networkConnectionManager, accountStore);
    }
}
