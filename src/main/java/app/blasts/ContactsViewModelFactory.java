package app.blasts;

import app.analytics.AppSettings;
import app.chat.DustContactsRepository;
import app.chat.SearchResultsRepository;
import app.injection.DependencyProvider;
import app.main.RemoteConfig;

import app.injection.Factory;

/**
 * Builds ContactsViewModel from four providers. Each get() call asks every provider again and
 * returns a new view model.
 */
public final class ContactsViewModelFactory implements Factory {
    private final DependencyProvider dustRepoProvider;
    private final DependencyProvider searchRepoProvider;
    private final DependencyProvider preferencesProvider;
    private final DependencyProvider remoteConfigProvider;

    public ContactsViewModelFactory(DependencyProvider dependencyProvider, DependencyProvider dependencyProvider2, DependencyProvider dependencyProvider3, DependencyProvider dependencyProvider4) {
        this.dustRepoProvider = dependencyProvider;
        this.searchRepoProvider = dependencyProvider2;
        this.preferencesProvider = dependencyProvider3;
        this.remoteConfigProvider = dependencyProvider4;
    }

    public static ContactsViewModelFactory newInstance(DependencyProvider dustRepoProvider,
                                                       DependencyProvider searchRepoProvider,
                                                       DependencyProvider preferencesProvider,
                                                       DependencyProvider remoteConfigProvider) {
        return new ContactsViewModelFactory(dustRepoProvider, searchRepoProvider, preferencesProvider, remoteConfigProvider);
    }

    /**
     * The parameter order matches the ContactsViewModel constructor. A provider in the wrong slot
     * fails at its cast in get().
     */
    public static ContactsViewModel createViewModel(DustContactsRepository dustRepo,
                                                    SearchResultsRepository searchRepo,
                                                    AppSettings preferences,
                                                    RemoteConfig remoteConfig) {
        return new ContactsViewModel(dustRepo, searchRepo, preferences, remoteConfig);
    }

    @Override
    public ContactsViewModel get() {
        return createViewModel(
                (DustContactsRepository) dustRepoProvider.get(),
                (SearchResultsRepository) searchRepoProvider.get(),
                (AppSettings) preferencesProvider.get(),
                (RemoteConfig) remoteConfigProvider.get());
    }
}
