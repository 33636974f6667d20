/*
 * Dagger factory for AppRatingManager. get takes one instance from each of five providers, in
 * constructor order, and passes them to newInstance, which makes a new manager on every call. The
 * manager subscribes to its trigger relay and reads the rating threshold in its constructor, so
 * each get starts a new debounced subscription and fixes the threshold at that moment.
 */
package app.chat;

import account.AccountProvider;

import app.analytics.PreferenceStore;

import dagger.internal.Factory;

import app.main.RemoteConfig;

import javax.inject.Provider;

public final class AppRatingManagerFactory implements Factory {
    private final Provider preferencesProvider;

    private final Provider accountStoreProvider;

    private final Provider remoteConfigPortProvider;

    private final Provider appRatingHelperProvider;

    private final Provider mixpanelProvider;

    public AppRatingManagerFactory(Provider preferencesProvider, Provider accountStoreProvider,
            Provider remoteConfigPortProvider, Provider appRatingHelperProvider,
            Provider mixpanelProvider) {
        this.preferencesProvider = preferencesProvider;
        this.accountStoreProvider = accountStoreProvider;
        this.remoteConfigPortProvider = remoteConfigPortProvider;
        this.appRatingHelperProvider = appRatingHelperProvider;
        this.mixpanelProvider = mixpanelProvider;
    }

    public static AppRatingManagerFactory create(
        Provider preferencesProvider,
        Provider accountStoreProvider,
        Provider remoteConfigPortProvider,
        Provider appRatingHelperProvider,
        Provider mixpanelProvider) {
        return new AppRatingManagerFactory(preferencesProvider, accountStoreProvider, remoteConfigPortProvider, appRatingHelperProvider, mixpanelProvider);
    }

    /**
     * Builds from already resolved dependencies, with the arguments mapped one-to-one onto the
     * constructor.
     */
    public static AppRatingManager newInstance(PreferenceStore preferences,
        AccountProvider accountStore,
        RemoteConfig remoteConfigPort,
        ChatCache appRatingHelperPort,
        AnalyticsTracker mixpanelRepository) {
        return new AppRatingManager(preferences, accountStore, remoteConfigPort, appRatingHelperPort, mixpanelRepository);
    }

    @Override
    public AppRatingManager get() {
        // The casts are unchecked, so a provider that yields the wrong type fails with
        // ClassCastException before any manager is built.
        return newInstance((PreferenceStore)preferencesProvider.get(), (AccountProvider)accountStoreProvider.get(), (RemoteConfig)remoteConfigPortProvider.get(), (ChatCache)appRatingHelperProvider.get(), (AnalyticsTracker)mixpanelProvider.get());
    }
}
