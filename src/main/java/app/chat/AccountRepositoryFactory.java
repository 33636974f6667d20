/*
 * Dagger factory for AccountRepository. get pulls the API port, AccountManager and MediaRepository
 * from their providers and builds a new repository on every call. newInstance does the same
 * construction from resolved values, and create only wraps the three providers.
 */
package app.chat;

import com.fenmetro.dust.network.DustApiPort;

import account.AccountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountRepositoryFactory implements Factory {
    private final Provider apiPortProvider;

    private final Provider accountStoreProvider;

    private final Provider mediaRepositoryProvider;

    public AccountRepositoryFactory(Provider apiPortProvider, Provider accountStoreProvider,
            Provider mediaRepositoryProvider) {
        this.apiPortProvider = apiPortProvider;
        this.accountStoreProvider = accountStoreProvider;
        this.mediaRepositoryProvider = mediaRepositoryProvider;
    }

    public static AccountRepositoryFactory create(Provider apiPortProvider,
        Provider accountStoreProvider,
        Provider mediaRepositoryProvider) {
        return new AccountRepositoryFactory(apiPortProvider, accountStoreProvider, mediaRepositoryProvider);
    }

    public static AccountRepository newInstance(DustApiPort apiPort, AccountManager accountStore,
            MediaRepository mediaRepository) {
        return new AccountRepository(apiPort, accountStore, mediaRepository);
    }

    @Override
    public AccountRepository get() {
        // The provider results are cast unchecked, so a provider of the wrong type fails here with
        // ClassCastException.
        return newInstance((DustApiPort)apiPortProvider.get(), (AccountManager)accountStoreProvider.get(), (MediaRepository)mediaRepositoryProvider.get());
    }
}
