package app.chat;

import account.AccountProvider;

import app.analytics.PreferenceStore;

import app.injection.d_2;

import app.main.RemoteConfig;

import rc.a_2;

/**
 * Creates a new AppRatingManager on each get(). Each one subscribes to its own trigger subject in
 * its constructor, so instances never share prompt checks.
 */
public final class AppRatingManagerFactory implements d_2 {
    private final a_2 preferencesProvider;

    private final a_2 accountStoreProvider;

    private final a_2 remoteConfigPortProvider;

    private final a_2 appRatingHelperProvider;

    private final a_2 mixpanelProvider;

    public AppRatingManagerFactory(a_2 preferencesProvider, a_2 accountStoreProvider,
            a_2 remoteConfigPortProvider, a_2 appRatingHelperProvider,
            a_2 mixpanelProvider) {
        this.preferencesProvider = preferencesProvider;
        this.accountStoreProvider = accountStoreProvider;
        this.remoteConfigPortProvider = remoteConfigPortProvider;
        this.appRatingHelperProvider = appRatingHelperProvider;
        this.mixpanelProvider = mixpanelProvider;
    }

    public static AppRatingManagerFactory create(
        a_2 preferencesProvider,
        a_2 accountStoreProvider,
        a_2 remoteConfigPortProvider,
        a_2 appRatingHelperProvider,
        a_2 mixpanelProvider) {
        return new AppRatingManagerFactory(preferencesProvider, accountStoreProvider, remoteConfigPortProvider, appRatingHelperProvider, mixpanelProvider);
    }

    public static AppRatingManager newInstance(PreferenceStore preferences,
        AccountProvider accountStore,
        RemoteConfig remoteConfigPort,
        ChatCache appRatingHelperPort,
        AnalyticsTracker mixpanelRepository) {
        return new AppRatingManager(preferences, accountStore, remoteConfigPort, appRatingHelperPort, mixpanelRepository);
    }

    @Override
    public AppRatingManager get() {
        // The five sources are read and cast in constructor order, so swapping two providers
        // compiles but fails at these casts.
        return newInstance((PreferenceStore)preferencesProvider.get(), (AccountProvider)accountStoreProvider.get(), (RemoteConfig)remoteConfigPortProvider.get(), (ChatCache)appRatingHelperProvider.get(), (AnalyticsTracker)mixpanelProvider.get());
    }
}
