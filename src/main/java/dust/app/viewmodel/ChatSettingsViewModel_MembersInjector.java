/*
 * Sets the notification sound manager on a ChatSettingsViewModel that already exists. It delegates
 * to the static setter of InAppNotificationsViewModel_MembersInjector instead of assigning the
 * field itself. It does the same post-construction step as ChatSettingsViewModel_Factory, so an
 * instance built elsewhere can be completed the same way.
 */
package dust.app.viewmodel;

import com.fenmetro.dust.dustcore.manager.NotificationSoundManager;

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
    // The provider is read anew on each call; the shared setter must accept a
    // ChatSettingsViewModel for this to compile.
    InAppNotificationsViewModel_MembersInjector.injectNotificationSoundSoundManager(instance, notificationSoundSoundManagerProvider.get());
  }
}
