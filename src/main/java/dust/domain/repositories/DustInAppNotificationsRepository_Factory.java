/*
 * Dagger factory for DustInAppNotificationsRepository, which takes a socket port, the chat-list
 * DAO and a settings store, plus three other repositories: messages, chat list and media. Only
 * providers are held, so those repositories are not built when the factory is. They are resolved
 * each time get() runs.
 */
package dust.domain.repositories;

import dagger.internal.Factory;

import dust.domain.SettingsStore;
import dust.domain.SocketPort;
import dust.domain.dao.ChatListDao;

import javax.inject.Provider;

public final class DustInAppNotificationsRepository_Factory implements Factory<DustInAppNotificationsRepository> {
  private final Provider<SocketPort> socketPortProvider;

  private final Provider<ChatListDao> chatListDaoProvider;

  private final Provider<SettingsStore> settingsStoreProvider;

  /**
   * These are providers of other repositories rather than ports. Resolving them in get() may in
   * turn build those repositories and their own dependencies, depending on their binding.
   */
  private final Provider<DustMessagesRepository> dustMessagesRepositoryProvider;

  private final Provider<ChatListRepository> chatListRepositoryProvider;

  private final Provider<MediaRepository> mediaRepositoryProvider;

  public DustInAppNotificationsRepository_Factory(Provider<SocketPort> socketPortProvider,
      Provider<ChatListDao> chatListDaoProvider, Provider<SettingsStore> settingsStoreProvider,
      Provider<DustMessagesRepository> dustMessagesRepositoryProvider,
      Provider<ChatListRepository> chatListRepositoryProvider,
      Provider<MediaRepository> mediaRepositoryProvider) {
    this.socketPortProvider = socketPortProvider;
    this.chatListDaoProvider = chatListDaoProvider;
    this.settingsStoreProvider = settingsStoreProvider;
    this.dustMessagesRepositoryProvider = dustMessagesRepositoryProvider;
    this.chatListRepositoryProvider = chatListRepositoryProvider;
    this.mediaRepositoryProvider = mediaRepositoryProvider;
  }

  @Override
  public DustInAppNotificationsRepository get() {
    // Resolves the six providers in declaration order, then constructs a new notifications
    // repository; nothing is cached between calls.
    return newInstance(socketPortProvider.get(), chatListDaoProvider.get(), settingsStoreProvider.get(), dustMessagesRepositoryProvider.get(), chatListRepositoryProvider.get(), mediaRepositoryProvider.get());
  }

  /**
   * Static form of the constructor, taking the providers in the same order as newInstance.
   */
  public static DustInAppNotificationsRepository_Factory create(
      Provider<SocketPort> socketPortProvider, Provider<ChatListDao> chatListDaoProvider,
      Provider<SettingsStore> settingsStoreProvider,
      Provider<DustMessagesRepository> dustMessagesRepositoryProvider,
      Provider<ChatListRepository> chatListRepositoryProvider,
      Provider<MediaRepository> mediaRepositoryProvider) {
    return new DustInAppNotificationsRepository_Factory(socketPortProvider, chatListDaoProvider, settingsStoreProvider, dustMessagesRepositoryProvider, chatListRepositoryProvider, mediaRepositoryProvider);
  }

  /**
   * Arguments pass straight to the repository constructor. All six types are distinct, so an order
   * mismatch is a compile error rather than a swapped dependency.
   */
  public static DustInAppNotificationsRepository newInstance(SocketPort socketPort,
      ChatListDao chatListDao, SettingsStore settingsStore,
      DustMessagesRepository dustMessagesRepository, ChatListRepository chatListRepository,
      MediaRepository mediaRepository) {
    return new DustInAppNotificationsRepository(socketPort, chatListDao, settingsStore, dustMessagesRepository, chatListRepository, mediaRepository);
  }
}
