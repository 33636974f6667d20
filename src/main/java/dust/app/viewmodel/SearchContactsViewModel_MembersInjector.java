/*
 * Fills the injectable field of an already constructed SearchContactsViewModel. The Dagger members
 * injector holds one provider, and each injectMembers call pulls a NotificationSoundManager from
 * it and hands it to the InAppNotificationsViewModel injector's static setter.
 */
package dust.app.viewmodel;

import com.fenmetro.dust.dustcore.manager.NotificationSoundManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchContactsViewModel_MembersInjector implements MembersInjector<SearchContactsViewModel> {
  private final Provider<NotificationSoundManager> notificationSoundSoundManagerProvider;

  public SearchContactsViewModel_MembersInjector(
      Provider<NotificationSoundManager> notificationSoundSoundManagerProvider) {
    this.notificationSoundSoundManagerProvider = notificationSoundSoundManagerProvider;
  }

  public static MembersInjector<SearchContactsViewModel> create(
      Provider<NotificationSoundManager> notificationSoundSoundManagerProvider) {
    return new SearchContactsViewModel_MembersInjector(notificationSoundSoundManagerProvider);
  }

  @Override
  public void injectMembers(SearchContactsViewModel instance) {
    // The setter comes from the InAppNotificationsViewModel injector, so this class has no
    // field-writing logic of its own.
    InAppNotificationsViewModel_MembersInjector.injectNotificationSoundSoundManager(instance,
        notificationSoundSoundManagerProvider.get());
  }
}
