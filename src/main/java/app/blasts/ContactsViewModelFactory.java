/*
 * Dagger factory that builds the blasts ContactsViewModel from four providers. It calls each
 * provider again on every get, so every call returns a new view model. The view model type is
 * written with its full package because the imported ContactsViewModel is the chat repository
 * type, which has the same simple name.
 */
package app.blasts;

import app.analytics.AppSettings;
import app.chat.ContactsViewModel;
import app.chat.SearchStore;
import javax.inject.Provider;
import app.main.RemoteConfig;

import dagger.internal.Factory;

public final class ContactsViewModelFactory implements Factory {
    private final Provider dustRepoProvider;
    private final Provider searchRepoProvider;
    private final Provider preferencesProvider;
    private final Provider remoteConfigProvider;

    /**
     * Provider order is contacts repository, search store, settings, remote config. get casts each
     * value to that type, so a different order fails with a ClassCastException when get is called.
     */
    public ContactsViewModelFactory(Provider dependencyProvider, Provider dependencyProvider2, Provider dependencyProvider3, Provider dependencyProvider4) {
        this.dustRepoProvider = dependencyProvider;
        this.searchRepoProvider = dependencyProvider2;
        this.preferencesProvider = dependencyProvider3;
        this.remoteConfigProvider = dependencyProvider4;
    }

    public static ContactsViewModelFactory newInstance(Provider dustRepoProvider,
                                                       Provider searchRepoProvider,
                                                       Provider preferencesProvider,
                                                       Provider remoteConfigProvider) {
        return new ContactsViewModelFactory(dustRepoProvider, searchRepoProvider, preferencesProvider, remoteConfigProvider);
    }

    public static app.blasts.ContactsViewModel createViewModel(ContactsViewModel dustRepo,
                                                    SearchStore searchRepo,
                                                    AppSettings preferences,
                                                    RemoteConfig remoteConfig) {
        return new app.blasts.ContactsViewModel(dustRepo, searchRepo, preferences, remoteConfig);
    }

    @Override
    public app.blasts.ContactsViewModel get() {
        return createViewModel(
                (ContactsViewModel) dustRepoProvider.get(),
                (SearchStore) searchRepoProvider.get(),
                (AppSettings) preferencesProvider.get(),
                (RemoteConfig) remoteConfigProvider.get());
    }
}
