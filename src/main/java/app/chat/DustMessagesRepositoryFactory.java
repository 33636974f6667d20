/*
 * Supplies ChatRepository objects to dependency injection from eleven providers. get() resolves
 * each provider once, casts the value to the type in the matching position of
 * newMessagesRepository and passes all eleven in order, so each call builds a new repository. What
 * each provider supplies is set by the casts in get(), not by its name, and a provider bound to a
 * different type fails with ClassCastException when get() runs.
 */
package app.chat;

import com.fenmetro.dust.network.DustApiPort;
import com.fenmetro.dust.network.SocketPort;

import account.AccountManager;

import app.dao.ChatDao;
import app.dao.KeyBundleDao;
import app.e2ee.E2eeManager;
import app.main.RemoteConfig;
import app.session.NetworkConnectionManager;

import dagger.internal.Factory;

public final class DustMessagesRepositoryFactory implements Factory {
    private final javax.inject.Provider socketPortProvider;
    private final javax.inject.Provider accountStoreProvider;
    private final javax.inject.Provider apiPortProvider;
    private final javax.inject.Provider chatDaoProvider;
    /**
     * Cast to E2eeManager in get().
     */
    private final javax.inject.Provider keyStoreProvider;
    /**
     * Cast to AnalyticsTracker in get().
     */
    private final javax.inject.Provider analyticsProvider;
    private final javax.inject.Provider mediaRepositoryProvider;
    /**
     * Cast to KeyBundleDao in get().
     */
    private final javax.inject.Provider syncStoreProvider;
    /**
     * Cast to NetworkConnectionManager in get().
     */
    private final javax.inject.Provider contactsRepositoryProvider;
    /**
     * Cast to AppRatingManager in get().
     */
    private final javax.inject.Provider cacheStoreProvider;
    /**
     * Cast to RemoteConfig in get(); it fills the last argument.
     */
    private final javax.inject.Provider coroutineScopeProvider;

    public DustMessagesRepositoryFactory(javax.inject.Provider socketPortProvider, javax.inject.Provider accountStoreProvider, javax.inject.Provider apiPortProvider, javax.inject.Provider chatDaoProvider, javax.inject.Provider keyStoreProvider, javax.inject.Provider analyticsProvider, javax.inject.Provider mediaRepositoryProvider, javax.inject.Provider syncStoreProvider, javax.inject.Provider contactsRepositoryProvider, javax.inject.Provider cacheStoreProvider, javax.inject.Provider coroutineScopeProvider) {
        this.socketPortProvider = socketPortProvider;
        this.accountStoreProvider = accountStoreProvider;
        this.apiPortProvider = apiPortProvider;
        this.chatDaoProvider = chatDaoProvider;
        this.keyStoreProvider = keyStoreProvider;
        this.analyticsProvider = analyticsProvider;
        this.mediaRepositoryProvider = mediaRepositoryProvider;
        this.syncStoreProvider = syncStoreProvider;
        this.contactsRepositoryProvider = contactsRepositoryProvider;
        this.cacheStoreProvider = cacheStoreProvider;
        this.coroutineScopeProvider = coroutineScopeProvider;
    }

    /**
     * Stores the providers only. All eleven share the raw Provider type, so a swapped argument
     * still compiles; the order must match the constructor's.
     */
    public static DustMessagesRepositoryFactory create(javax.inject.Provider socketPortProvider, javax.inject.Provider accountStoreProvider, javax.inject.Provider apiPortProvider, javax.inject.Provider chatDaoProvider, javax.inject.Provider keyStoreProvider, javax.inject.Provider analyticsProvider, javax.inject.Provider mediaRepositoryProvider, javax.inject.Provider syncStoreProvider, javax.inject.Provider contactsRepositoryProvider, javax.inject.Provider cacheStoreProvider, javax.inject.Provider coroutineScopeProvider) {
        return new DustMessagesRepositoryFactory(socketPortProvider, accountStoreProvider, apiPortProvider, chatDaoProvider, keyStoreProvider, analyticsProvider, mediaRepositoryProvider, syncStoreProvider, contactsRepositoryProvider, cacheStoreProvider, coroutineScopeProvider);
    }

    /**
     * Arguments reach the constructor in declared order, and the types decide what goes where. For
     * example, the tenth is an AppRatingManager and the last is a RemoteConfig, whatever the
     * parameters are called.
     */
    public static ChatRepository newMessagesRepository(SocketPort socketPort, AccountManager accountStore, DustApiPort dustApiPort, ChatDao chatListDao, E2eeManager keyStore, AnalyticsTracker analyticsTracker, MediaRepository mediaRepository, KeyBundleDao dustSyncStore, NetworkConnectionManager contactsSettings, AppRatingManager cacheStore, RemoteConfig coroutineScope) {
        return new ChatRepository(socketPort, accountStore, dustApiPort, chatListDao, keyStore, analyticsTracker, mediaRepository, dustSyncStore, contactsSettings, cacheStore, coroutineScope);
    }

    @Override
    public ChatRepository get() {
        // The fourth provider, chatDaoProvider, yields the ChatDao that becomes the constructor's
        // fourth argument, and the other providers follow position for position.
        return newMessagesRepository((SocketPort) this.socketPortProvider.get(), (AccountManager) this.accountStoreProvider.get(), (DustApiPort) this.apiPortProvider.get(), (ChatDao) this.chatDaoProvider.get(), (E2eeManager) this.keyStoreProvider.get(), (AnalyticsTracker) this.analyticsProvider.get(), (MediaRepository) this.mediaRepositoryProvider.get(), (KeyBundleDao) this.syncStoreProvider.get(), (NetworkConnectionManager) this.contactsRepositoryProvider.get(), (AppRatingManager) this.cacheStoreProvider.get(), (RemoteConfig) this.coroutineScopeProvider.get());
    }
}
