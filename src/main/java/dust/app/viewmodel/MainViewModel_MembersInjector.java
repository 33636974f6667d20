/*
 * Assigns the notification sound manager to an existing MainViewModel, taking one value from its
 * provider on each injectMembers call. The write itself is delegated to
 * InAppNotificationsViewModel_MembersInjector. MainViewModel_Factory.get() performs the same step
 * right after construction, so running both writes the field twice, and the second value wins.
 */
package dust.app.viewmodel;

import com.fenmetro.dust.dustcore.manager.NotificationSoundManager;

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
