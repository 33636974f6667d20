/*
 * Dagger factory for DustApiProvider. get builds the provider with its no-argument constructor and
 * then sets its inherited TokenProvider and NetworkConnectionManager members through
 * DefaultApiProviderPortAdapter_MembersInjector.
 */
package com.fenmetro.dust.network;

import app.session.NetworkConnectionManager;
import app.session.TokenProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DustApiProvider_Factory implements Factory {
    private final Provider firebaseSessionPortProvider;
    private final Provider networkConnectionManagerProvider;

    public DustApiProvider_Factory(Provider firebaseSessionPortProvider, Provider networkConnectionManagerProvider) {
        this.firebaseSessionPortProvider = firebaseSessionPortProvider;
        this.networkConnectionManagerProvider = networkConnectionManagerProvider;
    }

    @Override
    public DustApiProvider get() {
        // Construction comes first, so the Retrofit client built in the constructor already exists
        // before either member is injected.
        DustApiProvider newInstance = newInstance();
        DefaultApiProviderPortAdapter_MembersInjector.injectFirebaseSessionPort(newInstance, (TokenProvider) this.firebaseSessionPortProvider.get());
        DefaultApiProviderPortAdapter_MembersInjector.injectNetworkConnectionManager(newInstance, (NetworkConnectionManager) this.networkConnectionManagerProvider.get());
        return newInstance;
    }

    public static DustApiProvider_Factory create(Provider firebaseSessionPortProvider, Provider networkConnectionManagerProvider) {
        return new DustApiProvider_Factory(firebaseSessionPortProvider, networkConnectionManagerProvider);
    }

    /**
     * This method does not set the two inherited members, so a caller must inject them itself, as
     * get does.
     */
    public static DustApiProvider newInstance() {
        return new DustApiProvider();
    }
}
