package app.chat;

import com.fenmetro.dust.network.DustApiPort;
import com.fenmetro.dust.network.SocketPort;

import app.injection.d_2;

import app.dao.ChatDao;

import app.main.RemoteConfig;

import rc.a_2;

/**
 * Builds a new ChatListRepository on every get(); the static create and newInstance let callers
 * build either form without holding an instance.
 */
public final class ChatListRepositoryFactory implements d_2 {
    private final a_2 apiPortProvider;

    private final a_2 conversationStoreProvider;

    private final a_2 remoteConfigPortProvider;

    private final a_2 socketPortProvider;

    public ChatListRepositoryFactory(a_2 apiPortProvider, a_2 conversationStoreProvider,
            a_2 remoteConfigPortProvider, a_2 socketPortProvider) {
        this.apiPortProvider = apiPortProvider;
        this.conversationStoreProvider = conversationStoreProvider;
        this.remoteConfigPortProvider = remoteConfigPortProvider;
        this.socketPortProvider = socketPortProvider;
    }

    public static ChatListRepositoryFactory create(
        a_2 apiPortProvider,
        a_2 conversationStoreProvider,
        a_2 remoteConfigPortProvider,
        a_2 socketPortProvider) {
        return new ChatListRepositoryFactory(apiPortProvider, conversationStoreProvider, remoteConfigPortProvider, socketPortProvider);
    }

    public static ChatListRepository newInstance(DustApiPort apiPort,
        ChatDao chatDao,
        RemoteConfig remoteConfigPort,
        SocketPort socketPort) {
        return new ChatListRepository(apiPort, chatDao, remoteConfigPort, socketPort);
    }

    @Override
    public ChatListRepository get() {
        // The four sources are read and cast in constructor order, so wiring two sources in
        // swapped positions compiles but fails here with ClassCastException.
        return newInstance((DustApiPort)apiPortProvider.get(), (ChatDao)conversationStoreProvider.get(), (RemoteConfig)remoteConfigPortProvider.get(), (SocketPort)socketPortProvider.get());
    }
}
