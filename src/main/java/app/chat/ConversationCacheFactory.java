package app.chat;

import com.fenmetro.dust.network.SocketPort;

import account.NotificationMuteController;

import app.dao.ChatDao;

import app.injection.d_2;

/**
 * Produces a new ConversationCache on every get() call. Each new instance attaches an
 * observeForever observer to the chat state in its constructor, and that observer stays attached.
 */
public final class ConversationCacheFactory implements d_2 {
    private final rc.a_2 socketPortProvider;
    private final rc.a_2 chatListDaoProvider;
    private final rc.a_2 settingsStoreProvider;
    private final rc.a_2 messagesRepositoryProvider;
    private final rc.a_2 chatListRepositoryProvider;
    private final rc.a_2 mediaRepositoryProvider;

    public ConversationCacheFactory(rc.a_2 socketPortProvider, rc.a_2 chatListDaoProvider, rc.a_2 settingsStoreProvider, rc.a_2 messagesRepositoryProvider, rc.a_2 chatListRepositoryProvider, rc.a_2 mediaRepositoryProvider) {
        this.socketPortProvider = socketPortProvider;
        this.chatListDaoProvider = chatListDaoProvider;
        this.settingsStoreProvider = settingsStoreProvider;
        this.messagesRepositoryProvider = messagesRepositoryProvider;
        this.chatListRepositoryProvider = chatListRepositoryProvider;
        this.mediaRepositoryProvider = mediaRepositoryProvider;
    }

    public static ConversationCacheFactory create(rc.a_2 socketPortProvider, rc.a_2 chatListDaoProvider, rc.a_2 settingsStoreProvider, rc.a_2 messagesRepositoryProvider, rc.a_2 chatListRepositoryProvider, rc.a_2 mediaRepositoryProvider) {
        return new ConversationCacheFactory(socketPortProvider, chatListDaoProvider, settingsStoreProvider, messagesRepositoryProvider, chatListRepositoryProvider, mediaRepositoryProvider);
    }

    /**
     * Does not call subscribe(). Socket events and expiry are handled only after the caller
     * subscribes.
     */
    public static ConversationCache newConversationCache(SocketPort socketPort, ChatDao chatListDao, NotificationMuteController settingsStore, ChatRepository dustMessagesRepository, ChatListRepository chatListRepository, MediaRepository mediaRepository) {
        return new ConversationCache(socketPort, chatListDao, settingsStore, dustMessagesRepository, chatListRepository, mediaRepository);
    }

    @Override
    public ConversationCache get() {
        // Provider positions must match the casts in this order: socket port, chat DAO, mute
        // controller, chat repository, chat list repository, media repository.
        return newConversationCache((SocketPort) this.socketPortProvider.get(), (ChatDao) this.chatListDaoProvider.get(), (NotificationMuteController) this.settingsStoreProvider.get(), (ChatRepository) this.messagesRepositoryProvider.get(), (ChatListRepository) this.chatListRepositoryProvider.get(), (MediaRepository) this.mediaRepositoryProvider.get());
    }
}
