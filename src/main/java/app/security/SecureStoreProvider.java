/*
 * Dagger factory that builds a SecureBundleStore from a provided Context. get takes a Context from
 * the provider on each call and returns a new store each time, while create builds one directly
 * from a Context.
 */
package app.security;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SecureStoreProvider implements Factory {
    private final Provider contextProvider;

    public SecureStoreProvider(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static SecureStoreProvider of(Provider contextProvider) {
        return new SecureStoreProvider(contextProvider);
    }

    public static SecureBundleStore create(Context context) {
        return new SecureBundleStore(context);
    }

    @Override
    public SecureBundleStore get() {
        return create((Context) contextProvider.get());
    }
}
