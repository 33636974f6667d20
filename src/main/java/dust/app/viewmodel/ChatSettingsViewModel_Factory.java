/*
 * Builds ChatSettingsViewModel objects in two steps. First, newInstance passes the message,
 * chat-list and notification repositories to the constructor. Then the notification sound manager
 * is written into the new object through the static setter of
 * InAppNotificationsViewModel_MembersInjector. Four providers are stored, but only three feed the
 * constructor, because the fourth serves the later field injection.
 */
package dust.app.viewmodel;

import com.fenmetro.dust.dustcore.manager.NotificationSoundManager;

import dagger.internal.Factory;

import dust.domain.repositories.ChatListRepository;
import dust.domain.repositories.DustInAppNotificationsRepository;
import dust.domain.repositories.DustMessagesRepository;

import javax.inject.Provider;

public final class ChatSettingsViewModel_Factory implements Factory<ChatSettingsViewModel> {
  private final Provider<DustMessagesRepository> messageRepoProvider;

  private final Provider<ChatListRepository> chatListRepoProvider;

  private final Provider<DustInAppNotificationsRepository> notificationsRepositoryProvider;

  /**
   * The sound manager reaches the view model by field injection, not through the constructor,
   * which is why newInstance takes only three arguments.
   */
  private final Provider<NotificationSoundManager> notificationSoundSoundManagerProvider;

  public ChatSettingsViewModel_Factory(Provider<DustMessagesRepository> messageRepoProvider,
      Provider<ChatListRepository> chatListRepoProvider,
      Provider<DustInAppNotificationsRepository> notificationsRepositoryProvider,
      Provider<NotificationSoundManager> notificationSoundSoundManagerProvider) {
    this.messageRepoProvider = messageRepoProvider;
    this.chatListRepoProvider = chatListRepoProvider;
    this.notificationsRepositoryProvider = notificationsRepositoryProvider;
    this.notificationSoundSoundManagerProvider = notificationSoundSoundManagerProvider;
  }

  @Override
  public ChatSettingsViewModel get() {
    ChatSettingsViewModel instance = newInstance(messageRepoProvider.get(), chatListRepoProvider.get(), notificationsRepositoryProvider.get());
    // This runs only after the constructor returns, so the constructor cannot use the sound
    // manager. If this provider throws, get fails and no instance is returned.
    InAppNotificationsViewModel_MembersInjector.injectNotificationSoundSoundManager(instance, notificationSoundSoundManagerProvider.get());
    // The instance is returned only once both constructor and field injection are done.
    return instance;
  }

  public static ChatSettingsViewModel_Factory create(
      Provider<DustMessagesRepository> messageRepoProvider,
      Provider<ChatListRepository> chatListRepoProvider,
      Provider<DustInAppNotificationsRepository> notificationsRepositoryProvider,
      Provider<NotificationSoundManager> notificationSoundSoundManagerProvider) {
    return new ChatSettingsViewModel_Factory(messageRepoProvider, chatListRepoProvider, notificationsRepositoryProvider, notificationSoundSoundManagerProvider);
  }

  public static ChatSettingsViewModel newInstance(DustMessagesRepository messageRepo,
      ChatListRepository chatListRepo,
      DustInAppNotificationsRepository notificationsRepository) {
    // An object built here alone lacks the sound manager until something injects it.
    return new ChatSettingsViewModel(messageRepo, chatListRepo, notificationsRepository);
  }
}
