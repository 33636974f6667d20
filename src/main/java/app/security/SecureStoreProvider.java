package app.security;

import android.content.Context;

import app.injection.d_2;

import rc.a_2;

/**
 * Supplies a new SecureBundleStore on every get, so retry counters are not shared between callers.
 */
public final class SecureStoreProvider implements d_2 {
    private final a_2 contextProvider;

    public SecureStoreProvider(a_2 contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static SecureStoreProvider of(a_2 contextProvider) {
        return new SecureStoreProvider(contextProvider);
    }

    public static SecureBundleStore create(Context context) {
        return new SecureBundleStore(context);
    }

    @Override
    public SecureBundleStore get() {
        // The provided value must be a Context, or this cast fails.
        return create((Context) contextProvider.get());
    }
}
