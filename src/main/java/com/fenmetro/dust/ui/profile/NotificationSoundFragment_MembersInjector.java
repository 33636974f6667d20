package com.fenmetro.dust.ui.profile;

import com.fenmetro.dust.data.manager.NotificationSoundManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class NotificationSoundFragment_MembersInjector implements MembersInjector<NotificationSoundFragment> {
  private final Provider<NotificationSoundManager> notificationSoundManagerProvider;

  public NotificationSoundFragment_MembersInjector(
      Provider<NotificationSoundManager> notificationSoundManagerProvider) {
    this.notificationSoundManagerProvider = notificationSoundManagerProvider;
  }

  public static MembersInjector<NotificationSoundFragment> create(
      Provider<NotificationSoundManager> notificationSoundManagerProvider) {
    return new NotificationSoundFragment_MembersInjector(notificationSoundManagerProvider);
  }

  @Override
  public void injectMembers(NotificationSoundFragment instance) {
    // Whatever get() returns, null included, is stored unchanged. Injecting the same fragment
    // again overwrites the earlier manager.
    injectNotificationSoundManager(instance, notificationSoundManagerProvider.get());
  }

  public static void injectNotificationSoundManager(NotificationSoundFragment instance,
      NotificationSoundManager notificationSoundManager) {
    instance.notificationSoundManager = notificationSoundManager;
  }
}
