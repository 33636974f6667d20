/*
 * Injects the two inherited members, a TokenProvider and a NetworkConnectionManager, into a
 * DustApiProvider that already exists. It uses the same helper calls as
 * DustApiProvider_Factory.get.
 */
package com.fenmetro.dust.network;

import app.session.NetworkConnectionManager;
import app.session.TokenProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DustApiProvider_MembersInjector implements MembersInjector<DustApiProvider> {
    private final Provider firebaseSessionPortProvider;
    private final Provider networkConnectionManagerProvider;

    public DustApiProvider_MembersInjector(Provider firebaseSessionPortProvider, Provider networkConnectionManagerProvider) {
        this.firebaseSessionPortProvider = firebaseSessionPortProvider;
        this.networkConnectionManagerProvider = networkConnectionManagerProvider;
    }

    /**
     * Each call resolves both Providers again, so injecting twice can replace the members with new
     * objects when the providers are unscoped.
     */
    public void injectMembers(DustApiProvider instance) {
        DefaultApiProviderPortAdapter_MembersInjector.injectFirebaseSessionPort(instance, (TokenProvider) this.firebaseSessionPortProvider.get());
        DefaultApiProviderPortAdapter_MembersInjector.injectNetworkConnectionManager(instance, (NetworkConnectionManager) this.networkConnectionManagerProvider.get());
    }

    public static MembersInjector<DustApiProvider> create(Provider firebaseSessionPortProvider, Provider networkConnectionManagerProvider) {
        return new DustApiProvider_MembersInjector(firebaseSessionPortProvider, networkConnectionManagerProvider);
    }
}
