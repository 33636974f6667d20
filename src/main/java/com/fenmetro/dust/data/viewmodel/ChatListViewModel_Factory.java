/*
 * Builds a ChatListViewModel by constructor injection from four sources: the SocketPort, the chat
 * list repository, the network connection manager and the contacts repository. The providers are
 * stored as given and resolved only when get() runs, so the factory can exist before any of those
 * objects do. Each get() call resolves all four and returns a new view model through newInstance.
 */
package com.fenmetro.dust.data.viewmodel;

import com.fenmetro.dust.data.manager.NetworkConnectionManager;
import com.fenmetro.dust.data.repository.ChatListRepository;
import com.fenmetro.dust.data.repository.DustContactsRepository;
import com.fenmetro.dust.network.SocketPort;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatListViewModel_Factory implements Factory<ChatListViewModel> {
  /**
   * This provider is resolved first in get(), ahead of the repositories and the connection
   * manager.
   */
  private final Provider<SocketPort> socketPortProvider;

  private final Provider<ChatListRepository> chatListRepositoryProvider;

  private final Provider<NetworkConnectionManager> networkConnectionManagerProvider;

  private final Provider<DustContactsRepository> contactsRepositoryProvider;

  public ChatListViewModel_Factory(
      Provider<SocketPort> socketPortProvider,
      Provider<ChatListRepository> chatListRepositoryProvider,
      Provider<NetworkConnectionManager> networkConnectionManagerProvider,
      Provider<DustContactsRepository> contactsRepositoryProvider) {
    this.socketPortProvider = socketPortProvider;
    this.chatListRepositoryProvider = chatListRepositoryProvider;
    this.networkConnectionManagerProvider = networkConnectionManagerProvider;
    this.contactsRepositoryProvider = contactsRepositoryProvider;
  }

  @Override
  public ChatListViewModel get() {
    // Makes one provider call per dependency per get(). Whether those calls return shared or new
    // objects is decided by the providers, not by this class.
    return newInstance(socketPortProvider.get(), chatListRepositoryProvider.get(), networkConnectionManagerProvider.get(), contactsRepositoryProvider.get());
  }

  public static ChatListViewModel_Factory create(
      Provider<SocketPort> socketPortProvider,
      Provider<ChatListRepository> chatListRepositoryProvider,
      Provider<NetworkConnectionManager> networkConnectionManagerProvider,
      Provider<DustContactsRepository> contactsRepositoryProvider) {
    return new ChatListViewModel_Factory(socketPortProvider, chatListRepositoryProvider, networkConnectionManagerProvider, contactsRepositoryProvider);
  }

  /**
   * The parameter order mirrors the constructor, and the arguments go straight through without
   * checks.
   */
  public static ChatListViewModel newInstance(SocketPort socketPort,
      ChatListRepository chatListRepository, NetworkConnectionManager networkConnectionManager,
      DustContactsRepository contactsRepository) {
    return new ChatListViewModel(socketPort, chatListRepository, networkConnectionManager, contactsRepository);
  }
}
