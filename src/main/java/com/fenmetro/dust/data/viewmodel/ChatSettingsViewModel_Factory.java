/*
 * Builds a ChatSettingsViewModel in two stages. First, three repositories go to its constructor
 * through newInstance. Then a NotificationSoundManager is written into the object by the static
 * setter on InAppNotificationsViewModel_MembersInjector, which means this view model must be
 * assignable to that setter's parameter type. get() returns the object only after both stages have
 * run.
 */
package com.fenmetro.dust.data.viewmodel;

import com.fenmetro.dust.data.manager.NotificationSoundManager;
import com.fenmetro.dust.data.repository.ChatListRepository;
import com.fenmetro.dust.data.repository.DustInAppNotificationsRepository;
import com.fenmetro.dust.data.repository.DustMessagesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatSettingsViewModel_Factory implements Factory<ChatSettingsViewModel> {
  private final Provider<DustMessagesRepository> messageRepoProvider;

  private final Provider<ChatListRepository> chatListRepoProvider;

  private final Provider<DustInAppNotificationsRepository> notificationsRepositoryProvider;

  /**
   * This dependency is not a constructor argument: it is kept separately because it is set on the
   * object after construction.
   */
  private final Provider<NotificationSoundManager> notificationSoundSoundManagerProvider;

  public ChatSettingsViewModel_Factory(
      Provider<DustMessagesRepository> messageRepoProvider,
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
    // At this point the sound manager has not been injected; that happens on the next line, so the
    // constructor cannot depend on it.
    ChatSettingsViewModel instance = newInstance(messageRepoProvider.get(), chatListRepoProvider.get(), notificationsRepositoryProvider.get());
    InAppNotificationsViewModel_MembersInjector.injectNotificationSoundSoundManager(instance, notificationSoundSoundManagerProvider.get());
    return instance;
  }

  public static ChatSettingsViewModel_Factory create(
      Provider<DustMessagesRepository> messageRepoProvider,
      Provider<ChatListRepository> chatListRepoProvider,
      Provider<DustInAppNotificationsRepository> notificationsRepositoryProvider,
      Provider<NotificationSoundManager> notificationSoundSoundManagerProvider) {
    return new ChatSettingsViewModel_Factory(messageRepoProvider, chatListRepoProvider, notificationsRepositoryProvider, notificationSoundSoundManagerProvider);
  }

  /**
   * Sets the constructor dependencies only. A caller using this directly must inject the sound
   * manager itself.
   */
  public static ChatSettingsViewModel newInstance(DustMessagesRepository messageRepo,
      ChatListRepository chatListRepo,
      DustInAppNotificationsRepository notificationsRepository) {
    return new ChatSettingsViewModel(messageRepo, chatListRepo, notificationsRepository);
  }
}
