package app.chat;

import com.fenmetro.dust.network.DustApiPort;

import account.AccountProvider;

import app.analytics.PreferenceStore;
import app.dao.BlastDao;
import app.main.RemoteConfig;

import app.injection.d_2;

/**
 * Builds a new BlastRepository on every get() call. Nothing is cached between calls.
 */
public final class SearchServiceFactory implements d_2 {
    private final rc.a_2 apiPortProvider;
    private final rc.a_2 searchDaoProvider;
    private final rc.a_2 schedulerProvider;
    private final rc.a_2 preferencesProvider;
    private final rc.a_2 accountStoreProvider;

    public SearchServiceFactory(rc.a_2 apiPortProvider, rc.a_2 searchDaoProvider, rc.a_2 schedulerProvider, rc.a_2 preferencesProvider, rc.a_2 accountStoreProvider) {
        this.apiPortProvider = apiPortProvider;
        this.searchDaoProvider = searchDaoProvider;
        this.schedulerProvider = schedulerProvider;
        this.preferencesProvider = preferencesProvider;
        this.accountStoreProvider = accountStoreProvider;
    }

    public static SearchServiceFactory create(rc.a_2 apiPortProvider, rc.a_2 searchDaoProvider, rc.a_2 schedulerProvider, rc.a_2 preferencesProvider, rc.a_2 accountStoreProvider) {
        return new SearchServiceFactory(apiPortProvider, searchDaoProvider, schedulerProvider, preferencesProvider, accountStoreProvider);
    }

    /**
     * The third argument is a RemoteConfig and the fourth a PreferenceStore. All five are
     * forwarded to the constructor unchanged.
     */
    public static BlastRepository newSearchService(DustApiPort dustApiPort, BlastDao searchDao, RemoteConfig scheduler, PreferenceStore preferences, AccountProvider accountStore) {
        return new BlastRepository(dustApiPort, searchDao, scheduler, preferences, accountStore);
    }

    @Override
    public BlastRepository get() {
        // Cast order follows the constructor: api port, BlastDao, RemoteConfig, preferences,
        // account. A mismatched provider fails at runtime.
        return newSearchService((DustApiPort) this.apiPortProvider.get(), (BlastDao) this.searchDaoProvider.get(), (RemoteConfig) this.schedulerProvider.get(), (PreferenceStore) this.preferencesProvider.get(), (AccountProvider) this.accountStoreProvider.get());
    }
}
