/*
 * Sets the notification sound manager on a MainViewModel built without MainViewModel_Factory.
 * injectMembers asks its Provider on each call and passes the value to the shared static method on
 * InAppNotificationsViewModel_MembersInjector, matching what the factory's get() does after
 * construction.
 */
package com.fenmetro.dust.data.viewmodel;

import com.fenmetro.dust.data.manager.NotificationSoundManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainViewModel_MembersInjector implements MembersInjector<MainViewModel> {
  private final Provider<NotificationSoundManager> notificationSoundSoundManagerProvider;

  public MainViewModel_MembersInjector(
      Provider<NotificationSoundManager> notificationSoundSoundManagerProvider) {
    this.notificationSoundSoundManagerProvider = notificationSoundSoundManagerProvider;
  }

  public static MembersInjector<MainViewModel> create(
      Provider<NotificationSoundManager> notificationSoundSoundManagerProvider) {
    return new MainViewModel_MembersInjector(notificationSoundSoundManagerProvider);
  }

  @Override
  public void injectMembers(MainViewModel instance) {
    InAppNotificationsViewModel_MembersInjector.injectNotificationSoundSoundManager(instance, notificationSoundSoundManagerProvider.get());
  }
}
