/*
 * Builds ChatListViewModel objects from four dependencies: the socket port, the chat-list
 * repository, the network connection manager and the contacts repository. Each lives behind its
 * own provider, stored at construction. get reads them in that order and passes them to
 * newInstance, which calls the constructor. Nothing is set after construction, so the constructor
 * receives everything the view model gets from this factory.
 */
package dust.app.viewmodel;

import dagger.internal.Factory;

import dust.domain.NetworkConnectionManager;
import dust.domain.SocketPort;
import dust.domain.repositories.ChatListRepository;
import dust.domain.repositories.DustContactsRepository;

import javax.inject.Provider;

public final class ChatListViewModel_Factory implements Factory<ChatListViewModel> {
  private final Provider<SocketPort> socketPortProvider;

  private final Provider<ChatListRepository> chatListRepositoryProvider;

  private final Provider<NetworkConnectionManager> networkConnectionManagerProvider;

  private final Provider<DustContactsRepository> contactsRepositoryProvider;

  public ChatListViewModel_Factory(Provider<SocketPort> socketPortProvider,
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
    // Each call yields a new view model. Whether the four dependencies are shared between view
    // models is decided by the providers, not here.
    return newInstance(socketPortProvider.get(), chatListRepositoryProvider.get(), networkConnectionManagerProvider.get(), contactsRepositoryProvider.get());
  }

  public static ChatListViewModel_Factory create(Provider<SocketPort> socketPortProvider,
      Provider<ChatListRepository> chatListRepositoryProvider,
      Provider<NetworkConnectionManager> networkConnectionManagerProvider,
      Provider<DustContactsRepository> contactsRepositoryProvider) {
    // create and the constructor build the same factory; no argument is checked for null here.
    return new ChatListViewModel_Factory(socketPortProvider, chatListRepositoryProvider, networkConnectionManagerProvider, contactsRepositoryProvider);
  }

  public static ChatListViewModel newInstance(SocketPort socketPort,
      ChatListRepository chatListRepository, NetworkConnectionManager networkConnectionManager,
      DustContactsRepository contactsRepository) {
    // Argument order must match the ChatListViewModel constructor: socket, repository, network
    // manager, contacts.
    return new ChatListViewModel(socketPort, chatListRepository, networkConnectionManager, contactsRepository);
  }
}
