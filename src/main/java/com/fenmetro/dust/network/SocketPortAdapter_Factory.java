package com.fenmetro.dust.network;

import app.session.NetworkConnectionManager;
import app.session.TokenProvider;

import account.AccountProvider;

import app.injection.Factory;

import rc.a_2;

/**
 * Unlike DustApiProvider_Factory, this passes all three dependencies to the constructor, so
 * SocketPortAdapter has them from the start.
 */
public final class SocketPortAdapter_Factory implements Factory {
    private final a_2 accountStoreProvider;
    private final a_2 firebaseSessionPortProvider;
    private final a_2 networkConnectionManagerProvider;

    public SocketPortAdapter_Factory(a_2 firebaseSessionPortProvider, a_2 networkConnectionManagerProvider, a_2 accountStoreProvider) {
        this.firebaseSessionPortProvider = firebaseSessionPortProvider;
        this.networkConnectionManagerProvider = networkConnectionManagerProvider;
        this.accountStoreProvider = accountStoreProvider;
    }

    @Override
    public SocketPortAdapter get() {
        // Arguments are passed in constructor order: session port, connection manager, account
        // store. The fields are declared in a different order, so keep this mapping when editing.
        return newInstance((TokenProvider) this.firebaseSessionPortProvider.get(), (NetworkConnectionManager) this.networkConnectionManagerProvider.get(), (AccountProvider) this.accountStoreProvider.get());
    }

    public static SocketPortAdapter_Factory create(a_2 firebaseSessionPortProvider, a_2 networkConnectionManagerProvider, a_2 accountStoreProvider) {
        return new SocketPortAdapter_Factory(firebaseSessionPortProvider, networkConnectionManagerProvider, accountStoreProvider);
    }

    public static SocketPortAdapter newInstance(TokenProvider firebaseSessionPort, NetworkConnectionManager networkConnectionManager, AccountProvider accountStore) {
        return new SocketPortAdapter(firebaseSessionPort, networkConnectionManager, accountStore);
    }
}
