/*
 * Completes a ComposeViewModel built elsewhere by supplying its single field dependency, the
 * NotificationSoundManager. The write goes through the shared static setter on
 * InAppNotificationsViewModel_MembersInjector, the same write ComposeViewModel_Factory performs
 * itself.
 */
package com.fenmetro.dust.data.viewmodel;

import com.fenmetro.dust.data.manager.NotificationSoundManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ComposeViewModel_MembersInjector implements MembersInjector<ComposeViewModel> {
  private final Provider<NotificationSoundManager> notificationSoundSoundManagerProvider;

  public ComposeViewModel_MembersInjector(
      Provider<NotificationSoundManager> notificationSoundSoundManagerProvider) {
    this.notificationSoundSoundManagerProvider = notificationSoundSoundManagerProvider;
  }

  public static MembersInjector<ComposeViewModel> create(
      Provider<NotificationSoundManager> notificationSoundSoundManagerProvider) {
    return new ComposeViewModel_MembersInjector(notificationSoundSoundManagerProvider);
  }

  @Override
  public void injectMembers(ComposeViewModel instance) {
    InAppNotificationsViewModel_MembersInjector.injectNotificationSoundSoundManager(instance, notificationSoundSoundManagerProvider.get());
  }
}
