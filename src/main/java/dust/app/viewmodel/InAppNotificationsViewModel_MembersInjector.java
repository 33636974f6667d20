/*
 * Sets the notification sound manager field on an existing InAppNotificationsViewModel. Several
 * factories and members injectors in this package call the static
 * injectNotificationSoundSoundManager, which makes it the shared write path for that field. Those
 * callers reach the field because their view model types are assignable to
 * InAppNotificationsViewModel.
 */
package dust.app.viewmodel;

import com.fenmetro.dust.dustcore.manager.NotificationSoundManager;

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
   * Writes the field directly, so the field must stay visible to this package. A null argument is
   * stored as null without any check.
   */
  public static void injectNotificationSoundSoundManager(InAppNotificationsViewModel instance,
      NotificationSoundManager notificationSoundSoundManager) {
    instance.notificationSoundSoundManager = notificationSoundSoundManager;
  }
}
