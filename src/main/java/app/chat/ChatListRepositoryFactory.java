/*
 * Dagger factory for ChatListRepository. On every get it resolves four providers and builds a new
 * repository from the API port, the chat DAO, remote config and the socket port. create only wraps
 * the providers, and newInstance builds from values that are already resolved.
 */
package app.chat;

import com.fenmetro.dust.network.DustApiPort;
import com.fenmetro.dust.network.SocketPort;

import dagger.internal.Factory;

import app.dao.ChatDao;

import app.main.RemoteConfig;

import javax.inject.Provider;

public final class ChatListRepositoryFactory implements Factory {
    private final Provider apiPortProvider;

    /**
     * Supplies the ChatDao passed as the repository's second constructor argument.
     */
    private final Provider conversationStoreProvider;

    private final Provider remoteConfigPortProvider;

    private final Provider socketPortProvider;

    public ChatListRepositoryFactory(Provider apiPortProvider, Provider conversationStoreProvider,
            Provider remoteConfigPortProvider, Provider socketPortProvider) {
        this.apiPortProvider = apiPortProvider;
        this.conversationStoreProvider = conversationStoreProvider;
        this.remoteConfigPortProvider = remoteConfigPortProvider;
        this.socketPortProvider = socketPortProvider;
    }

    public static ChatListRepositoryFactory create(
        Provider apiPortProvider,
        Provider conversationStoreProvider,
        Provider remoteConfigPortProvider,
        Provider socketPortProvider) {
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
        // Each provider's result is cast unchecked, so a wrong type fails here with
        // ClassCastException.
        return newInstance((DustApiPort)apiPortProvider.get(), (ChatDao)conversationStoreProvider.get(), (RemoteConfig)remoteConfigPortProvider.get(), (SocketPort)socketPortProvider.get());
    }
}
