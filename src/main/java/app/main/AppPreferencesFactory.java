package app.main;

import android.content.Context;

import app.analytics.PreferenceStore;
import app.injection.Factory;

import provider.DependencyProvider;

/**
 * Builds a new AppPreferences on each get(). The providers must yield a PreferenceStore and a
 * Context, or the casts fail.
 */
public final class AppPreferencesFactory implements Factory<AppPreferences> {
    private final DependencyProvider contextProvider;
    private final DependencyProvider preferencesProvider;

    /**
     * Argument order is preferences first, then context, the reverse of the field declaration
     * order.
     */
    public AppPreferencesFactory(DependencyProvider dependencyProvider, DependencyProvider dependencyProvider2) {
        this.preferencesProvider = dependencyProvider;
        this.contextProvider = dependencyProvider2;
    }

    @Override
    public AppPreferences get() {
        return provide((PreferenceStore) this.preferencesProvider.get(), (Context) this.contextProvider.get());
    }

    public static AppPreferencesFactory create(DependencyProvider dependencyProvider, DependencyProvider dependencyProvider2) {
        return new AppPreferencesFactory(dependencyProvider, dependencyProvider2);
    }

    public static AppPreferences provide(PreferenceStore preferenceStore, Context context) {
        return new AppPreferences(preferenceStore, context);
    }
}
