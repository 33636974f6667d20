/*
 * Dagger factory that builds a ChatListViewModel from four providers. Each get call reads every
 * provider once and constructs a fresh view model, which immediately opens its own socket and
 * chat-count subscriptions. create wraps providers into a factory, and newInstance builds the view
 * model directly from ready dependencies.
 */
package app.blasts;

import app.chat.ChatListRepository;
import app.chat.ContactsViewModel;
import app.session.NetworkConnectionManager;

import com.fenmetro.dust.network.SocketPort;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatListViewModelFactory implements Factory<ChatListViewModel> {
  private final Provider<SocketPort> socketPortProvider;

  private final Provider<ChatListRepository> chatListRepositoryProvider;

  private final Provider<NetworkConnectionManager> networkConnectionManagerProvider;

  private final Provider<ContactsViewModel> contactsRepositoryProvider;

  public ChatListViewModelFactory(Provider<SocketPort> socketPortProvider,
      Provider<ChatListRepository> chatListRepositoryProvider,
      Provider<NetworkConnectionManager> networkConnectionManagerProvider,
      Provider<ContactsViewModel> contactsRepositoryProvider) {
    this.socketPortProvider = socketPortProvider;
    this.chatListRepositoryProvider = chatListRepositoryProvider;
    this.networkConnectionManagerProvider = networkConnectionManagerProvider;
    this.contactsRepositoryProvider = contactsRepositoryProvider;
  }

  @Override
  public ChatListViewModel get() {
    // Providers are resolved on every call, so the scoping of the dependencies decides whether
    // instances are shared between view models.
    return newInstance(socketPortProvider.get(), chatListRepositoryProvider.get(), networkConnectionManagerProvider.get(), contactsRepositoryProvider.get());
  }

  public static ChatListViewModelFactory create(Provider<SocketPort> socketPortProvider,
      Provider<ChatListRepository> chatListRepositoryProvider,
      Provider<NetworkConnectionManager> networkConnectionManagerProvider,
      Provider<ContactsViewModel> contactsRepositoryProvider) {
    return new ChatListViewModelFactory(socketPortProvider, chatListRepositoryProvider, networkConnectionManagerProvider, contactsRepositoryProvider);
  }

  public static ChatListViewModel newInstance(SocketPort socketPort,
      ChatListRepository chatListRepository, NetworkConnectionManager networkConnectionManager,
      ContactsViewModel contactsRepository) {
    // Arguments go straight to the constructor; no member injection follows for this type.
    return new ChatListViewModel(socketPort, chatListRepository, networkConnectionManager, contactsRepository);
  }
}
