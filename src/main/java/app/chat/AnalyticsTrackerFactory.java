/*
 * Supplies AnalyticsTracker objects to dependency injection. get() reads a preference store,
 * account provider and context from its three providers and passes them to newAnalyticsTracker,
 * which builds a new tracker on each call.
 */
package app.chat;

import android.content.Context;

import account.AccountProvider;

import app.analytics.PreferenceStore;

import dagger.internal.Factory;

public final class AnalyticsTrackerFactory implements Factory {
    private final javax.inject.Provider preferencesProvider;
    private final javax.inject.Provider accountStoreProvider;
    private final javax.inject.Provider contextProvider;

    public AnalyticsTrackerFactory(javax.inject.Provider preferencesProvider, javax.inject.Provider accountStoreProvider, javax.inject.Provider contextProvider) {
        this.preferencesProvider = preferencesProvider;
        this.accountStoreProvider = accountStoreProvider;
        this.contextProvider = contextProvider;
    }

    /**
     * Only wraps the providers; nothing is fetched from them until get() runs.
     */
    public static AnalyticsTrackerFactory create(javax.inject.Provider preferencesProvider, javax.inject.Provider accountStoreProvider, javax.inject.Provider contextProvider) {
        return new AnalyticsTrackerFactory(preferencesProvider, accountStoreProvider, contextProvider);
    }

    public static AnalyticsTracker newAnalyticsTracker(PreferenceStore preferences, AccountProvider accountStore, Context context) {
        return new AnalyticsTracker(preferences, accountStore, context);
    }

    @Override
    public AnalyticsTracker get() {
        // The providers are raw types, so each value is cast here; a provider bound to the wrong
        // type fails with ClassCastException only when get() runs.
        return newAnalyticsTracker((PreferenceStore) this.preferencesProvider.get(), (AccountProvider) this.accountStoreProvider.get(), (Context) this.contextProvider.get());
    }
}
