package app.blasts;

import app.chat.AnalyticsTracker;
import app.chat.ConversationCache;

import app.chat.SearchResultsRepository;
import app.injection.DependencyProvider;
import app.main.RemoteConfig;
import app.session.ChatViewModel;
import app.session.NotificationSoundManager;

import app.injection.Factory;

/**
 * Builds SearchViewModel from seven providers. Six feed the constructor; the seventh is used only
 * by the initializer that runs after construction.
 */
public final class SearchViewModelFactory implements Factory {
    private final DependencyProvider searchRepoProvider;
    private final DependencyProvider dustRepoProvider;
    private final DependencyProvider mixpanelProvider;
    private final DependencyProvider useCasesProvider;
    private final DependencyProvider notificationsProvider;
    private final DependencyProvider remoteConfigProvider;
    private final DependencyProvider initializerProvider;

    public SearchViewModelFactory(DependencyProvider dependencyProvider, DependencyProvider dependencyProvider2, DependencyProvider dependencyProvider3, DependencyProvider dependencyProvider4, DependencyProvider dependencyProvider5, DependencyProvider dependencyProvider6, DependencyProvider dependencyProvider7) {
        this.searchRepoProvider = dependencyProvider;
        this.dustRepoProvider = dependencyProvider2;
        this.mixpanelProvider = dependencyProvider3;
        this.useCasesProvider = dependencyProvider4;
        this.notificationsProvider = dependencyProvider5;
        this.remoteConfigProvider = dependencyProvider6;
        this.initializerProvider = dependencyProvider7;
    }

    public static SearchViewModelFactory newInstance(DependencyProvider searchRepo, DependencyProvider dustRepo, DependencyProvider mixpanel, DependencyProvider useCases, DependencyProvider notifications, DependencyProvider remoteConfig, DependencyProvider initializer) {
        return new SearchViewModelFactory(searchRepo, dustRepo, mixpanel, useCases, notifications, remoteConfig, initializer);
    }

    public static SearchViewModel createViewModel(SearchResultsRepository searchResultsRepository, app.chat.ContactsViewModel dustContactsRepository, AnalyticsTracker analyticsTracker, ChatViewModel chatViewModel, ConversationCache conversationCache, RemoteConfig remoteConfig) {
        return new SearchViewModel(searchResultsRepository, dustContactsRepository, analyticsTracker, chatViewModel, conversationCache, remoteConfig);
    }

    @Override
    public SearchViewModel get() {
        // Each call pulls fresh values from the providers and creates a new view model.
        SearchViewModel newInstance = createViewModel((SearchResultsRepository) this.searchRepoProvider.get(), (app.chat.ContactsViewModel) this.dustRepoProvider.get(), (AnalyticsTracker) this.mixpanelProvider.get(), (ChatViewModel) this.useCasesProvider.get(), (ConversationCache) this.notificationsProvider.get(), (RemoteConfig) this.remoteConfigProvider.get());
        // This runs after the constructor, so resetSearch and clearSelection have already happened
        // before initialize receives the NotificationSoundManager.
        ViewModelInitializers.initialize(newInstance, (NotificationSoundManager) this.initializerProvider.get());
        return newInstance;
    }
}
