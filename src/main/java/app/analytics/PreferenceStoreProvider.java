/*
 * Dagger factory that builds a new PreferenceStore on each get(), using the Context taken from the
 * injected provider. createPreferences builds the same store from a Context without going through
 * the factory.
 */
package app.analytics;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferenceStoreProvider implements Factory {
    private final Provider provider;

    public PreferenceStoreProvider(Provider provider) {
        this.provider = provider;
    }

    public static PreferenceStoreProvider create(Provider dependencyProvider) {
        return new PreferenceStoreProvider(dependencyProvider);
    }

    public static PreferenceStore createPreferences(Context context) {
        return new PreferenceStore(context);
    }

    @Override
    public PreferenceStore get() {
        return createPreferences((Context) this.provider.get());
    }
}
