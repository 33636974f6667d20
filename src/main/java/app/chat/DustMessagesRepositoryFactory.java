package app.chat;

import com.fenmetro.dust.network.DustApiPort;
import com.fenmetro.dust.network.SocketPort;

import account.AccountManager;

import app.dao.ChatDao;
import app.dao.KeyBundleDao;
import app.e2ee.E2eeManager;
import app.main.RemoteConfig;
import app.session.NetworkConnectionManager;

import app.injection.d_2;

/**
 * Produces a new ChatRepository on every get() call from eleven providers. Each provider is asked
 * again on every call.
 */
public final class DustMessagesRepositoryFactory implements d_2 {
    private final rc.a_2 socketPortProvider;
    private final rc.a_2 accountStoreProvider;
    private final rc.a_2 apiPortProvider;
    private final rc.a_2 chatDaoProvider;
    private final rc.a_2 keyStoreProvider;
    private final rc.a_2 analyticsProvider;
    private final rc.a_2 mediaRepositoryProvider;
    private final rc.a_2 syncStoreProvider;
    private final rc.a_2 contactsRepositoryProvider;
    private final rc.a_2 cacheStoreProvider;
    private final rc.a_2 coroutineScopeProvider;

    public DustMessagesRepositoryFactory(rc.a_2 socketPortProvider, rc.a_2 accountStoreProvider, rc.a_2 apiPortProvider, rc.a_2 chatDaoProvider, rc.a_2 keyStoreProvider, rc.a_2 analyticsProvider, rc.a_2 mediaRepositoryProvider, rc.a_2 syncStoreProvider, rc.a_2 contactsRepositoryProvider, rc.a_2 cacheStoreProvider, rc.a_2 coroutineScopeProvider) {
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

    public static DustMessagesRepositoryFactory create(rc.a_2 socketPortProvider, rc.a_2 accountStoreProvider, rc.a_2 apiPortProvider, rc.a_2 chatDaoProvider, rc.a_2 keyStoreProvider, rc.a_2 analyticsProvider, rc.a_2 mediaRepositoryProvider, rc.a_2 syncStoreProvider, rc.a_2 contactsRepositoryProvider, rc.a_2 cacheStoreProvider, rc.a_2 coroutineScopeProvider) {
        return new DustMessagesRepositoryFactory(socketPortProvider, accountStoreProvider, apiPortProvider, chatDaoProvider, keyStoreProvider, analyticsProvider, mediaRepositoryProvider, syncStoreProvider, contactsRepositoryProvider, cacheStoreProvider, coroutineScopeProvider);
    }

    /**
     * Arguments reach the constructor in declared order, and the types decide what goes where. For
     * example, the tenth is an AppRatingRepository and the last is a RemoteConfig, whatever the
     * parameters are called.
     */
    public static ChatRepository newMessagesRepository(SocketPort socketPort, AccountManager accountStore, DustApiPort dustApiPort, ChatDao chatListDao, E2eeManager keyStore, AnalyticsTracker analyticsTracker, MediaRepository mediaRepository, KeyBundleDao dustSyncStore, NetworkConnectionManager contactsSettings, AppRatingRepository cacheStore, RemoteConfig coroutineScope) {
        return new ChatRepository(socketPort, accountStore, dustApiPort, chatListDao, keyStore, analyticsTracker, mediaRepository, dustSyncStore, contactsSettings, cacheStore, coroutineScope);
    }

    @Override
    public ChatRepository get() {
        // Each provider value is cast to the type of its position. Reordering the providers in
        // create() shifts every later cast, and the mismatch appears as a ClassCastException at
        // runtime, not as a compile error.
        return newMessagesRepository((SocketPort) this.socketPortProvider.get(), (AccountManager) this.accountStoreProvider.get(), (DustApiPort) this.apiPortProvider.get(), (ChatDao) this.chatDaoProvider.get(), (E2eeManager) this.keyStoreProvider.get(), (AnalyticsTracker) this.analyticsProvider.get(), (MediaRepository) this.mediaRepositoryProvider.get(), (KeyBundleDao) this.syncStoreProvider.get(), (NetworkConnectionManager) this.contactsRepositoryProvider.get(), (AppRatingRepository) this.cacheStoreProvider.get(), (RemoteConfig) this.coroutineScopeProvider.get());
    }
}
