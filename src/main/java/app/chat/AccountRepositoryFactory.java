package app.chat;

import com.fenmetro.dust.network.DustApiPort;

import account.AccountManager;

import app.injection.d_2;

import rc.a_2;

/**
 * Every get() builds a new AccountRepository, so each instance starts with its own empty account
 * cache.
 */
public final class AccountRepositoryFactory implements d_2 {
    private final a_2 apiPortProvider;

    private final a_2 accountStoreProvider;

    private final a_2 mediaRepositoryProvider;

    public AccountRepositoryFactory(a_2 apiPortProvider, a_2 accountStoreProvider,
            a_2 mediaRepositoryProvider) {
        this.apiPortProvider = apiPortProvider;
        this.accountStoreProvider = accountStoreProvider;
        this.mediaRepositoryProvider = mediaRepositoryProvider;
    }

    public static AccountRepositoryFactory create(a_2 apiPortProvider,
        a_2 accountStoreProvider,
        a_2 mediaRepositoryProvider) {
        return new AccountRepositoryFactory(apiPortProvider, accountStoreProvider, mediaRepositoryProvider);
    }

    public static AccountRepository newInstance(DustApiPort apiPort, AccountManager accountStore,
            MediaRepository mediaRepository) {
        return new AccountRepository(apiPort, accountStore, mediaRepository);
    }

    @Override
    public AccountRepository get() {
        // The sources are cast in constructor order, so swapped providers fail here at runtime.
        return newInstance((DustApiPort)apiPortProvider.get(), (AccountManager)accountStoreProvider.get(), (MediaRepository)mediaRepositoryProvider.get());
    }
}
