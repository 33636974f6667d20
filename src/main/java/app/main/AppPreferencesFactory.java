/*
 * Dagger factory that builds a new AppPreferences on each get call from two providers, the
 * preference store and a Context.
 */
package app.main;

import android.content.Context;

import app.analytics.PreferenceStore;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppPreferencesFactory implements Factory<AppPreferences> {
    private final Provider contextProvider;
    private final Provider preferencesProvider;

    public AppPreferencesFactory(Provider dependencyProvider, Provider dependencyProvider2) {
        // The first argument is the store provider and the second the context provider. This is
        // the reverse of the field declaration order, but it matches provide's parameter order.
        this.preferencesProvider = dependencyProvider;
        this.contextProvider = dependencyProvider2;
    }

    @Override
    public AppPreferences get() {
        return provide((PreferenceStore) this.preferencesProvider.get(), (Context) this.contextProvider.get());
    }

    public static AppPreferencesFactory create(Provider dependencyProvider, Provider dependencyProvider2) {
        return new AppPreferencesFactory(dependencyProvider, dependencyProvider2);
    }

    public static AppPreferences provide(PreferenceStore preferenceStore, Context context) {
        return new AppPreferences(preferenceStore, context);
    }
}
