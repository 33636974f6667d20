/*
 * Dagger factory for ConversationViewModel. get builds the view model from the chat, chat list and
 * conversation cache providers, then sets the notification sound manager on it. That dependency is
 * therefore present only on instances from get, because newInstance alone does not set it. Every
 * provider is read once per get call.
 */
package app.blasts;

import app.chat.ChatListRepository;
import app.chat.ChatRepository;
import app.chat.ConversationCache;
import app.session.SessionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConversationViewModelFactory implements Factory<ConversationViewModel> {
  private final Provider<ChatRepository> messageRepoProvider;

  private final Provider<ChatListRepository> chatListRepoProvider;

  private final Provider<ConversationCache> notificationsRepoProvider;

  /**
   * Supplies the NotificationSoundManager that is set after construction rather than passed to the
   * constructor.
   */
  private final Provider<app.session.NotificationSoundManager> membersInjectorProvider;

  public ConversationViewModelFactory(Provider<ChatRepository> messageRepoProvider,
      Provider<ChatListRepository> chatListRepoProvider,
      Provider<ConversationCache> notificationsRepoProvider,
      Provider<app.session.NotificationSoundManager> membersInjectorProvider) {
    this.messageRepoProvider = messageRepoProvider;
    this.chatListRepoProvider = chatListRepoProvider;
    this.notificationsRepoProvider = notificationsRepoProvider;
    this.membersInjectorProvider = membersInjectorProvider;
  }

  @Override
  public ConversationViewModel get() {
    // Construction comes first because setNotificationSoundManager needs an instance; each call
    // yields a new view model.
    ConversationViewModel instance = newInstance(messageRepoProvider.get(), chatListRepoProvider.get(), notificationsRepoProvider.get());
    instance.setNotificationSoundManager(membersInjectorProvider.get());
    return instance;
  }

  public static ConversationViewModelFactory create(Provider<ChatRepository> messageRepoProvider,
      Provider<ChatListRepository> chatListRepoProvider,
      Provider<ConversationCache> notificationsRepoProvider,
      Provider<app.session.NotificationSoundManager> membersInjectorProvider) {
    return new ConversationViewModelFactory(messageRepoProvider, chatListRepoProvider, notificationsRepoProvider, membersInjectorProvider);
  }

  public static ConversationViewModel newInstance(ChatRepository messageRepo,
      ChatListRepository chatListRepo, ConversationCache notificationsRepository) {
    return new ConversationViewModel(messageRepo, chatListRepo, notificationsRepository);
  }
}
