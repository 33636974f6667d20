/*
 * Builds ChatListRepository objects from the API port, a socket port, the chat list DAO and remote
 * config. Each get() resolves all four providers and passes them to the repository constructor, so
 * repeated calls give distinct repositories unless something outside wraps this factory.
 */
package com.fenmetro.dust.data.repository;

import com.fenmetro.dust.dao.ChatListDao;
import com.fenmetro.dust.data.adapter.RemoteConfigPort;
import com.fenmetro.dust.network.DustApiPort;
import com.fenmetro.dust.network.SocketPort;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatListRepository_Factory implements Factory<ChatListRepository> {
  private final Provider<DustApiPort> apiPortProvider;

  /**
   * The socket port sits alongside the API port, so the repository receives both connection types
   * through a single constructor call.
   */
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
    // Evaluation order is API port, socket port, DAO, then remote config. A failure in an earlier
    // provider means the later ones are never resolved.
    return newInstance(apiPortProvider.get(), socketPortProvider.get(), chatListDaoProvider.get(), remoteConfigProvider.get());
  }

  public static ChatListRepository_Factory create(Provider<DustApiPort> apiPortProvider,
      Provider<SocketPort> socketPortProvider, Provider<ChatListDao> chatListDaoProvider,
      Provider<RemoteConfigPort> remoteConfigProvider) {
    return new ChatListRepository_Factory(apiPortProvider, socketPortProvider, chatListDaoProvider, remoteConfigProvider);
  }

  public static ChatListRepository newInstance(DustApiPort apiPort, SocketPort socketPort,
      ChatListDao chatListDao, RemoteConfigPort remoteConfig) {
    return new ChatListRepository(apiPort, socketPort, chatListDao, remoteConfig);
  }
}
