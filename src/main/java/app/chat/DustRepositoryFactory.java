/*
 * Supplies ContactsViewModel objects to dependency injection. get() casts one value from each of
 * five providers and passes them through newRepository, which builds a new ContactsViewModel on
 * each call.
 */
package app.chat;

import com.fenmetro.dust.network.DustApiPort;

import account.AccountProvider;

import app.analytics.AppSettings;
import app.dao.ContactDao;
import app.main.RemoteConfig;

import dagger.internal.Factory;

public final class DustRepositoryFactory implements Factory {
    private final javax.inject.Provider apiPortProvider;
    private final javax.inject.Provider accountStoreProvider;
    /**
     * Cast to ContactDao in get().
     */
    private final javax.inject.Provider cacheDaoProvider;
    /**
     * Cast to AppSettings in get().
     */
    private final javax.inject.Provider contactsProvider;
    /**
     * Cast to RemoteConfig in get(); it fills the last argument.
     */
    private final javax.inject.Provider schedulerProvider;

    public DustRepositoryFactory(javax.inject.Provider apiPortProvider, javax.inject.Provider accountStoreProvider, javax.inject.Provider cacheDaoProvider, javax.inject.Provider contactsProvider, javax.inject.Provider schedulerProvider) {
        this.apiPortProvider = apiPortProvider;
        this.accountStoreProvider = accountStoreProvider;
        this.cacheDaoProvider = cacheDaoProvider;
        this.contactsProvider = contactsProvider;
        this.schedulerProvider = schedulerProvider;
    }

    /**
     * All five parameters share the raw Provider type, so the compiler cannot catch a swapped
     * order; it must match the constructor's.
     */
    public static DustRepositoryFactory create(javax.inject.Provider apiPortProvider, javax.inject.Provider accountStoreProvider, javax.inject.Provider cacheDaoProvider, javax.inject.Provider contactsProvider, javax.inject.Provider schedulerProvider) {
        return new DustRepositoryFactory(apiPortProvider, accountStoreProvider, cacheDaoProvider, contactsProvider, schedulerProvider);
    }

    public static ContactsViewModel newRepository(DustApiPort dustApiPort, AccountProvider accountStore, ContactDao contactsDao, AppSettings contactsSettings, RemoteConfig remoteConfig) {
        return new ContactsViewModel(dustApiPort, accountStore, contactsDao, contactsSettings, remoteConfig);
    }

    @Override
    public ContactsViewModel get() {
        // A provider bound to a different type fails here with ClassCastException, not when the
        // factory is created.
        return newRepository((DustApiPort) this.apiPortProvider.get(), (AccountProvider) this.accountStoreProvider.get(), (ContactDao) this.cacheDaoProvider.get(), (AppSettings) this.contactsProvider.get(), (RemoteConfig) this.schedulerProvider.get());
    }
}
