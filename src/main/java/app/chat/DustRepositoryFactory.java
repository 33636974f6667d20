package app.chat;

import com.fenmetro.dust.network.DustApiPort;

import account.AccountProvider;

import app.analytics.AppSettings;
import app.dao.ContactDao;
import app.main.RemoteConfig;

import app.injection.d_2;

/**
 * Produces a new ContactsViewModel on every get() call. Nothing is cached between calls.
 */
public final class DustRepositoryFactory implements d_2 {
    private final rc.a_2 apiPortProvider;
    private final rc.a_2 accountStoreProvider;
    private final rc.a_2 cacheDaoProvider;
    private final rc.a_2 contactsProvider;
    private final rc.a_2 schedulerProvider;

    public DustRepositoryFactory(rc.a_2 apiPortProvider, rc.a_2 accountStoreProvider, rc.a_2 cacheDaoProvider, rc.a_2 contactsProvider, rc.a_2 schedulerProvider) {
        this.apiPortProvider = apiPortProvider;
        this.accountStoreProvider = accountStoreProvider;
        this.cacheDaoProvider = cacheDaoProvider;
        this.contactsProvider = contactsProvider;
        this.schedulerProvider = schedulerProvider;
    }

    public static DustRepositoryFactory create(rc.a_2 apiPortProvider, rc.a_2 accountStoreProvider, rc.a_2 cacheDaoProvider, rc.a_2 contactsProvider, rc.a_2 schedulerProvider) {
        return new DustRepositoryFactory(apiPortProvider, accountStoreProvider, cacheDaoProvider, contactsProvider, schedulerProvider);
    }

    /**
     * The types set the argument order, whatever the parameters are named. The fourth argument is
     * AppSettings and the fifth is RemoteConfig.
     */
    public static ContactsViewModel newRepository(DustApiPort dustApiPort, AccountProvider accountStore, ContactDao contactsDao, AppSettings contactsSettings, RemoteConfig remoteConfig) {
        return new ContactsViewModel(dustApiPort, accountStore, contactsDao, contactsSettings, remoteConfig);
    }

    @Override
    public ContactsViewModel get() {
        // Providers are matched by position. The fourth must supply AppSettings and the fifth
        // RemoteConfig, or the cast throws at runtime rather than failing at compile time.
        return newRepository((DustApiPort) this.apiPortProvider.get(), (AccountProvider) this.accountStoreProvider.get(), (ContactDao) this.cacheDaoProvider.get(), (AppSettings) this.contactsProvider.get(), (RemoteConfig) this.schedulerProvider.get());
    }
}
