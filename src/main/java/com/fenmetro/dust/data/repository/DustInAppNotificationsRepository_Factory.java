/*
 * Builds DustInAppNotificationsRepository objects for Dagger from six providers covering the
 * socket, chat list storage, settings and three other repositories. The constructor only stores
 * the providers. get() resolves each one and passes the results to newInstance, which calls the
 * repository constructor. create() is the static way to build the factory from providers, and
 * newInstance lets code that already holds the six dependencies skip providers entirely. The
 * stored provider references are the only state the factory keeps.
 */
package com.fenmetro.dust.data.repository;

import com.fenmetro.dust.dao.ChatListDao;
import com.fenmetro.dust.data.store.SettingsStore;
import com.fenmetro.dust.network.SocketPort;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DustInAppNotificationsRepository_Factory implements Factory<DustInAppNotificationsRepository> {
  // Providers are kept unresolved, so no dependency is looked up while the factory itself is being
  // built; lookup happens only inside get().
  private final Provider<SocketPort> socketPortProvider;

  private final Provider<ChatListDao> chatListDaoProvider;

  private final Provider<SettingsStore> settingsStoreProvider;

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
    // Each call resolves all six providers again, left to right in argument order. Whether the
    // results are new or shared objects depends on how each provider is bound. If any provider
    // throws, the repository is never constructed.
    return newInstance(socketPortProvider.get(), chatListDaoProvider.get(), settingsStoreProvider.get(), dustMessagesRepositoryProvider.get(), chatListRepositoryProvider.get(), mediaRepositoryProvider.get());
  }

  public static DustInAppNotificationsRepository_Factory create(
      Provider<SocketPort> socketPortProvider, Provider<ChatListDao> chatListDaoProvider,
      Provider<SettingsStore> settingsStoreProvider,
      Provider<DustMessagesRepository> dustMessagesRepositoryProvider,
      Provider<ChatListRepository> chatListRepositoryProvider,
      Provider<MediaRepository> mediaRepositoryProvider) {
    return new DustInAppNotificationsRepository_Factory(socketPortProvider, chatListDaoProvider, settingsStoreProvider, dustMessagesRepositoryProvider, chatListRepositoryProvider, mediaRepositoryProvider);
  }

  public static DustInAppNotificationsRepository newInstance(SocketPort socketPort,
      ChatListDao chatListDao, SettingsStore settingsStore,
      DustMessagesRepository dustMessagesRepository, ChatListRepository chatListRepository,
      MediaRepository mediaRepository) {
    // Arguments are passed by position, so this call must stay in step with the repository
    // constructor's parameter order whenever either side changes.
    return new DustInAppNotificationsRepository(socketPort, chatListDao, settingsStore, dustMessagesRepository, chatListRepository, mediaRepository);
  }
}
