/*
 * Supplies ChatListRepository to Dagger from four providers: the API port, a socket port, the
 * chat-list DAO and remote config. The providers are kept as given and not resolved until get()
 * runs.
 */
package dust.domain.repositories;

import dagger.internal.Factory;

import dust.domain.DustApiPort;
import dust.domain.RemoteConfigPort;
import dust.domain.SocketPort;
import dust.domain.dao.ChatListDao;

import javax.inject.Provider;

public final class ChatListRepository_Factory implements Factory<ChatListRepository> {
  private final Provider<DustApiPort> apiPortProvider;

  private final Provider<SocketPort> socketPortProvider;

  private final Provider<ChatListDao> chatListDaoProvider;

  private final Provider<RemoteConfigPort> remoteConfigProvider;

  public ChatListRepository_Factory(Provider<DustApiPort> apiPortProvider,
      Provider<SocketPort> socketPortProvider, Provider<ChatListDao> chatListDaoProvider,
      Provider<RemoteConfigPort> remoteConfigProvider) {
    this.apiPortProvider = apiPortProvider;
    this.socketPortProvider = socketPortProvider;
    this.chatListDaoProvider = chatListDaoProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public ChatListRepository get() {
    // Calls each provider once, then builds a new repository via newInstance. The factory keeps no
    // state beyond the four providers, so it can be called repeatedly.
    return newInstance(apiPortProvider.get(), socketPortProvider.get(), chatListDaoProvider.get(), remoteConfigProvider.get());
  }

  public static ChatListRepository_Factory create(Provider<DustApiPort> apiPortProvider,
      Provider<SocketPort> socketPortProvider, Provider<ChatListDao> chatListDaoProvider,
      Provider<RemoteConfigPort> remoteConfigProvider) {
    return new ChatListRepository_Factory(apiPortProvider, socketPortProvider, chatListDaoProvider, remoteConfigProvider);
  }

  /**
   * Plain construction path used by get(), and available to callers that already hold all four
   * dependencies; they are passed in the repository constructor's order.
   */
  public static ChatListRepository newInstance(DustApiPort apiPort, SocketPort socketPort,
      ChatListDao chatListDao, RemoteConfigPort remoteConfig) {
    return new ChatListRepository(apiPort, socketPort, chatListDao, remoteConfig);
  }
}
