/*
 * Dagger factory that builds a new KeyBundleApiProvider on each get call from the DustApiPort its
 * Provider supplies.
 */
package com.fenmetro.dust.network;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KeyBundleApiProvider_Factory implements Factory {
    private final Provider dustApiProvider;

    public KeyBundleApiProvider_Factory(Provider dustApiProvider) {
        this.dustApiProvider = dustApiProvider;
    }

    @Override
    public KeyBundleApiProvider get() {
        return newInstance((DustApiPort) this.dustApiProvider.get());
    }

    public static KeyBundleApiProvider_Factory create(Provider dustApiProvider) {
        return new KeyBundleApiProvider_Factory(dustApiProvider);
    }

    public static KeyBundleApiProvider newInstance(DustApiPort dustApi) {
        return new KeyBundleApiProvider(dustApi);
    }
}
