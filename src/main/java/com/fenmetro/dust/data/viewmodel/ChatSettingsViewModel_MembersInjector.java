/*
 * Injects only the NotificationSoundManager into an existing ChatSettingsViewModel. The write is
 * delegated to the static setter of InAppNotificationsViewModel_MembersInjector, and
 * ChatSettingsViewModel_Factory calls that same setter directly instead of going through this
 * class.
 */
package com.fenmetro.dust.data.viewmodel;

import com.fenmetro.dust.data.manager.NotificationSoundManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatSettingsViewModel_MembersInjector implements MembersInjector<ChatSettingsViewModel> {
  private final Provider<NotificationSoundManager> notificationSoundSoundManagerProvider;

  public ChatSettingsViewModel_MembersInjector(
      Provider<NotificationSoundManager> notificationSoundSoundManagerProvider) {
    this.notificationSoundSoundManagerProvider = notificationSoundSoundManagerProvider;
  }

  public static MembersInjector<ChatSettingsViewModel> create(
      Provider<NotificationSoundManager> notificationSoundSoundManagerProvider) {
    return new ChatSettingsViewModel_MembersInjector(notificationSoundSoundManagerProvider);
  }

  @Override
  public void injectMembers(ChatSettingsViewModel instance) {
    InAppNotificationsViewModel_MembersInjector.injectNotificationSoundSoundManager(instance, notificationSoundSoundManagerProvider.get());
  }
}
