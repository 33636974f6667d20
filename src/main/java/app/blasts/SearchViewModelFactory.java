/*
 * Dagger factory that builds a SearchViewModel from seven providers. It reads each provider again
 * on every get, so each call returns a new view model. Six values go to the constructor, and the
 * seventh is set on the finished instance before it is returned.
 */
package app.blasts;

import app.chat.AnalyticsTracker;
import app.chat.ConversationCache;

import app.chat.SearchStore;
import javax.inject.Provider;
import app.main.RemoteConfig;
import app.session.ChatViewModel;
import app.session.NotificationSoundManager;

import dagger.internal.Factory;

public final class SearchViewModelFactory implements Factory {
    private final Provider searchRepoProvider;
    private final Provider dustRepoProvider;
    private final Provider mixpanelProvider;
    private final Provider useCasesProvider;
    private final Provider notificationsProvider;
    private final Provider remoteConfigProvider;
    /**
     * Not passed to the constructor; get sets its value on the view model after construction.
     */
    private final Provider initializerProvider;

    /**
     * Providers must come in this order: search store, contacts repository, analytics tracker,
     * chat view model, conversation cache, remote config, notification sound manager. They are
     * stored without checks, and a wrong order fails with a ClassCastException in get.
     */
    public SearchViewModelFactory(Provider dependencyProvider, Provider dependencyProvider2, Provider dependencyProvider3, Provider dependencyProvider4, Provider dependencyProvider5, Provider dependencyProvider6, Provider dependencyProvider7) {
        this.searchRepoProvider = dependencyProvider;
        this.dustRepoProvider = dependencyProvider2;
        this.mixpanelProvider = dependencyProvider3;
        this.useCasesProvider = dependencyProvider4;
        this.notificationsProvider = dependencyProvider5;
        this.remoteConfigProvider = dependencyProvider6;
        this.initializerProvider = dependencyProvider7;
    }

    public static SearchViewModelFactory newInstance(Provider searchRepo, Provider dustRepo, Provider mixpanel, Provider useCases, Provider notifications, Provider remoteConfig, Provider initializer) {
        return new SearchViewModelFactory(searchRepo, dustRepo, mixpanel, useCases, notifications, remoteConfig, initializer);
    }

    /**
     * Builds the view model without the notification sound manager; get sets that afterwards.
     */
    public static SearchViewModel createViewModel(SearchStore searchResultsRepository, app.chat.ContactsViewModel dustContactsRepository, AnalyticsTracker analyticsTracker, ChatViewModel chatViewModel, ConversationCache conversationCache, RemoteConfig remoteConfig) {
        return new SearchViewModel(searchResultsRepository, dustContactsRepository, analyticsTracker, chatViewModel, conversationCache, remoteConfig);
    }

    @Override
    public SearchViewModel get() {
        SearchViewModel newInstance = createViewModel((SearchStore) this.searchRepoProvider.get(), (app.chat.ContactsViewModel) this.dustRepoProvider.get(), (AnalyticsTracker) this.mixpanelProvider.get(), (ChatViewModel) this.useCasesProvider.get(), (ConversationCache) this.notificationsProvider.get(), (RemoteConfig) this.remoteConfigProvider.get());
        // The setter runs before the view model is returned, so callers of get always receive it
        // with the notification sound manager set.
        newInstance.setNotificationSoundManager((NotificationSoundManager) this.initializerProvider.get());
        return newInstance;
    }
}
