/*
 * Supplies BlastRepository objects to dependency injection. get() casts a value from each of five
 * providers and passes them through newSearchService, which builds a new BlastRepository on each
 * call.
 */
package app.chat;

import com.fenmetro.dust.network.DustApiPort;

import account.AccountProvider;

import app.analytics.PreferenceStore;
import app.dao.BlastDao;
import app.main.RemoteConfig;

import dagger.internal.Factory;

public final class SearchServiceFactory implements Factory {
    private final javax.inject.Provider apiPortProvider;
    /**
     * Cast to BlastDao in get().
     */
    private final javax.inject.Provider searchDaoProvider;
    /**
     * Cast to RemoteConfig in get(); it fills the third constructor argument.
     */
    private final javax.inject.Provider schedulerProvider;
    private final javax.inject.Provider preferencesProvider;
    private final javax.inject.Provider accountStoreProvider;

    public SearchServiceFactory(javax.inject.Provider apiPortProvider, javax.inject.Provider searchDaoProvider, javax.inject.Provider schedulerProvider, javax.inject.Provider preferencesProvider, javax.inject.Provider accountStoreProvider) {
        this.apiPortProvider = apiPortProvider;
        this.searchDaoProvider = searchDaoProvider;
        this.schedulerProvider = schedulerProvider;
        this.preferencesProvider = preferencesProvider;
        this.accountStoreProvider = accountStoreProvider;
    }

    /**
     * All five parameters share the raw Provider type, so a swapped order still compiles; it must
     * match the constructor's.
     */
    public static SearchServiceFactory create(javax.inject.Provider apiPortProvider, javax.inject.Provider searchDaoProvider, javax.inject.Provider schedulerProvider, javax.inject.Provider preferencesProvider, javax.inject.Provider accountStoreProvider) {
        return new SearchServiceFactory(apiPortProvider, searchDaoProvider, schedulerProvider, preferencesProvider, accountStoreProvider);
    }

    public static BlastRepository newSearchService(DustApiPort dustApiPort, BlastDao searchDao, RemoteConfig scheduler, PreferenceStore preferences, AccountProvider accountStore) {
        return new BlastRepository(dustApiPort, searchDao, scheduler, preferences, accountStore);
    }

    @Override
    public BlastRepository get() {
        // Casting happens at call time, so a mis-bound provider fails here with
        // ClassCastException.
        return newSearchService((DustApiPort) this.apiPortProvider.get(), (BlastDao) this.searchDaoProvider.get(), (RemoteConfig) this.schedulerProvider.get(), (PreferenceStore) this.preferencesProvider.get(), (AccountProvider) this.accountStoreProvider.get());
    }
}
