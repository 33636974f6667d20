/*
 * Fills the notificationSoundSoundManager field of InAppNotificationsViewModel, the one field
 * injection shared by several view models in this package.
 */
package com.fenmetro.dust.data.viewmodel;

import com.fenmetro.dust.data.manager.NotificationSoundManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InAppNotificationsViewModel_MembersInjector implements MembersInjector<InAppNotificationsViewModel> {
  private final Provider<NotificationSoundManager> notificationSoundSoundManagerProvider;

  public InAppNotificationsViewModel_MembersInjector(
      Provider<NotificationSoundManager> notificationSoundSoundManagerProvider) {
    this.notificationSoundSoundManagerProvider = notificationSoundSoundManagerProvider;
  }

  public static MembersInjector<InAppNotificationsViewModel> create(
      Provider<NotificationSoundManager> notificationSoundSoundManagerProvider) {
    return new InAppNotificationsViewModel_MembersInjector(notificationSoundSoundManagerProvider);
  }

  @Override
  public void injectMembers(InAppNotificationsViewModel instance) {
    injectNotificationSoundSoundManager(instance, notificationSoundSoundManagerProvider.get());
  }

  /**
   * Static so the factories and members injectors of ConversationViewModel and MainViewModel can
   * call it on their own instances. It writes the field directly, so the field must stay visible
   * to this package, and a null argument is stored as is.
   */
  public static void injectNotificationSoundSoundManager(
      InAppNotificationsViewModel instance,
      NotificationSoundManager notificationSoundSoundManager) {
    instance.notificationSoundSoundManager = notificationSoundSoundManager;
  }
}
