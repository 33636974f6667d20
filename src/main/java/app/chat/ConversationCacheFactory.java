/*
 * Supplies ConversationCache objects to dependency injection. get() reads one value from each of
 * its six providers, casts it to the type the constructor expects and passes all six through
 * newConversationCache, so each call builds a separate cache.
 */
package app.chat;

import com.fenmetro.dust.network.SocketPort;

import account.NotificationMuteController;

import app.dao.ChatDao;

import dagger.internal.Factory;

public final class ConversationCacheFactory implements Factory {
    private final javax.inject.Provider socketPortProvider;
    private final javax.inject.Provider chatListDaoProvider;
    private final javax.inject.Provider settingsStoreProvider;
    /**
     * Supplies the ChatRepository whose chat-state LiveData the cache observes.
     */
    private final javax.inject.Provider messagesRepositoryProvider;
    private final javax.inject.Provider chatListRepositoryProvider;
    private final javax.inject.Provider mediaRepositoryProvider;

    public ConversationCacheFactory(javax.inject.Provider socketPortProvider, javax.inject.Provider chatListDaoProvider, javax.inject.Provider settingsStoreProvider, javax.inject.Provider messagesRepositoryProvider, javax.inject.Provider chatListRepositoryProvider, javax.inject.Provider mediaRepositoryProvider) {
        this.socketPortProvider = socketPortProvider;
        this.chatListDaoProvider = chatListDaoProvider;
        this.settingsStoreProvider = settingsStoreProvider;
        this.messagesRepositoryProvider = messagesRepositoryProvider;
        this.chatListRepositoryProvider = chatListRepositoryProvider;
        this.mediaRepositoryProvider = mediaRepositoryProvider;
    }

    /**
     * Stores the providers only; nothing is resolved until get() runs.
     */
    public static ConversationCacheFactory create(javax.inject.Provider socketPortProvider, javax.inject.Provider chatListDaoProvider, javax.inject.Provider settingsStoreProvider, javax.inject.Provider messagesRepositoryProvider, javax.inject.Provider chatListRepositoryProvider, javax.inject.Provider mediaRepositoryProvider) {
        return new ConversationCacheFactory(socketPortProvider, chatListDaoProvider, settingsStoreProvider, messagesRepositoryProvider, chatListRepositoryProvider, mediaRepositoryProvider);
    }

    /**
     * Forwards its arguments to the constructor in the same order; the ChatRepository goes in
     * fourth.
     */
    public static ConversationCache newConversationCache(SocketPort socketPort, ChatDao chatListDao, NotificationMuteController settingsStore, ChatRepository dustMessagesRepository, ChatListRepository chatListRepository, MediaRepository mediaRepository) {
        return new ConversationCache(socketPort, chatListDao, settingsStore, dustMessagesRepository, chatListRepository, mediaRepository);
    }

    @Override
    public ConversationCache get() {
        // Each call runs the constructor again, which attaches another observeForever to the chat
        // state, so get() has to be called on the main thread. Calling subscribe on the new cache
        // is left to the caller.
        return newConversationCache((SocketPort) this.socketPortProvider.get(), (ChatDao) this.chatListDaoProvider.get(), (NotificationMuteController) this.settingsStoreProvider.get(), (ChatRepository) this.messagesRepositoryProvider.get(), (ChatListRepository) this.chatListRepositoryProvider.get(), (MediaRepository) this.mediaRepositoryProvider.get());
    }
}
