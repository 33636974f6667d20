package app.chat;

import android.content.Context;

import account.AccountProvider;

import app.analytics.PreferenceStore;

import app.injection.d_2;

/**
 * Returns a new AnalyticsTracker on every get() call. Whether one tracker is shared depends on how
 * this factory is wired.
 */
public final class AnalyticsTrackerFactory implements d_2 {
    private final rc.a_2 preferencesProvider;
    private final rc.a_2 accountStoreProvider;
    private final rc.a_2 contextProvider;

    public AnalyticsTrackerFactory(rc.a_2 preferencesProvider, rc.a_2 accountStoreProvider, rc.a_2 contextProvider) {
        this.preferencesProvider = preferencesProvider;
        this.accountStoreProvider = accountStoreProvider;
        this.contextProvider = contextProvider;
    }

    public static AnalyticsTrackerFactory create(rc.a_2 preferencesProvider, rc.a_2 accountStoreProvider, rc.a_2 contextProvider) {
        return new AnalyticsTrackerFactory(preferencesProvider, accountStoreProvider, contextProvider);
    }

    /**
     * The Context is forwarded, but AnalyticsTracker does not keep it.
     */
    public static AnalyticsTracker newAnalyticsTracker(PreferenceStore preferences, AccountProvider accountStore, Context context) {
        return new AnalyticsTracker(preferences, accountStore, context);
    }

    @Override
    public AnalyticsTracker get() {
        // Provider order must be preferences, account, then context, or the casts throw at
        // runtime.
        return newAnalyticsTracker((PreferenceStore) this.preferencesProvider.get(), (AccountProvider) this.accountStoreProvider.get(), (Context) this.contextProvider.get());
    }
}
