/*
 * Dagger factory that builds a new NetworkConnectionManager, from the Context its provider
 * returns, on every get call; nothing is cached here.
 */
package app.session;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HelperFactory implements Factory<NetworkConnectionManager> {
    private final Provider provider;

    public HelperFactory(Provider provider) {
        this.provider = provider;
    }

    public static HelperFactory create(Provider provider) {
        return new HelperFactory(provider);
    }

    @Override
    public NetworkConnectionManager get() {
        // The provider is raw, so a value that is not a Context fails with ClassCastException at
        // this cast.
        return newInstance((Context) provider.get());
    }

    public static NetworkConnectionManager newInstance(Context context) {
        return new NetworkConnectionManager(context);
    }
}
