/*
 * Dagger members injector that fills the two injectable fields of DefaultApiProviderPortAdapter
 * from providers.
 */
package com.fenmetro.dust.network;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.session.NetworkConnectionManager;
import app.session.TokenProvider;

public final class DefaultApiProviderPortAdapter_MembersInjector implements MembersInjector<DefaultApiProviderPortAdapter> {
    /**
     * Raw providers, so each get() result is cast to its field type when injecting.
     */
    private final Provider firebaseSessionPortProvider;
    private final Provider networkConnectionManagerProvider;

    public DefaultApiProviderPortAdapter_MembersInjector(Provider firebaseSessionPortProvider, Provider networkConnectionManagerProvider) {
        this.firebaseSessionPortProvider = firebaseSessionPortProvider;
        this.networkConnectionManagerProvider = networkConnectionManagerProvider;
    }

    /**
     * Factory used in place of the constructor; returns the raw MembersInjector type.
     */
    public static MembersInjector create(Provider firebaseSessionPortProvider, Provider networkConnectionManagerProvider) {
        return new DefaultApiProviderPortAdapter_MembersInjector(firebaseSessionPortProvider, networkConnectionManagerProvider);
    }

    /**
     * Static helpers write the public fields directly, bypassing the null-checking setters, so a
     * null from a provider is stored as is.
     */
    public static void injectFirebaseSessionPort(DefaultApiProviderPortAdapter defaultApiProviderPortAdapter, TokenProvider tokenProvider) {
        defaultApiProviderPortAdapter.firebaseSessionPort = tokenProvider;
    }

    public static void injectNetworkConnectionManager(DefaultApiProviderPortAdapter defaultApiProviderPortAdapter, NetworkConnectionManager networkConnectionManager) {
        defaultApiProviderPortAdapter.networkConnectionManager = networkConnectionManager;
    }

    @Override
    public void injectMembers(DefaultApiProviderPortAdapter defaultApiProviderPortAdapter) {
        injectFirebaseSessionPort(defaultApiProviderPortAdapter, (TokenProvider) this.firebaseSessionPortProvider.get());
        injectNetworkConnectionManager(defaultApiProviderPortAdapter, (NetworkConnectionManager) this.networkConnectionManagerProvider.get());
    }
}
