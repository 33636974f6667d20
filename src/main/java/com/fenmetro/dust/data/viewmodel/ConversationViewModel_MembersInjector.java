/*
 * Sets the notification sound manager on a ConversationViewModel created outside
 * ConversationViewModel_Factory. injectMembers asks the stored Provider for a value on each call
 * and writes it through the static method on InAppNotificationsViewModel_MembersInjector. This is
 * the same path the factory's get() uses, so both ways of building the object end with the same
 * field set.
 */
package com.fenmetro.dust.data.viewmodel;

import com.fenmetro.dust.data.manager.NotificationSoundManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConversationViewModel_MembersInjector implements MembersInjector<ConversationViewModel> {
  private final Provider<NotificationSoundManager> notificationSoundSoundManagerProvider;

  public ConversationViewModel_MembersInjector(
      Provider<NotificationSoundManager> notificationSoundSoundManagerProvider) {
    this.notificationSoundSoundManagerProvider = notificationSoundSoundManagerProvider;
  }

  public static MembersInjector<ConversationViewModel> create(
      Provider<NotificationSoundManager> notificationSoundSoundManagerProvider) {
    return new ConversationViewModel_MembersInjector(notificationSoundSoundManagerProvider);
  }

  @Override
  public void injectMembers(ConversationViewModel instance) {
    InAppNotificationsViewModel_MembersInjector.injectNotificationSoundSoundManager(instance, notificationSoundSoundManagerProvider.get());
  }
}
