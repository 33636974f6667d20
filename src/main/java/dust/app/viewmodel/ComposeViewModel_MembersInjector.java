/*
 * Sets the notification sound manager on a ComposeViewModel that already exists, reading it from
 * the stored provider. The assignment itself is delegated to
 * InAppNotificationsViewModel_MembersInjector's static setter. This matches the second step
 * ComposeViewModel_Factory performs after construction.
 */
package dust.app.viewmodel;

import com.fenmetro.dust.dustcore.manager.NotificationSoundManager;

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
    // The provider is queried on every call. Delegating to the shared setter keeps a single place
    // where the field is written.
    InAppNotificationsViewModel_MembersInjector.injectNotificationSoundSoundManager(instance, notificationSoundSoundManagerProvider.get());
  }
}
