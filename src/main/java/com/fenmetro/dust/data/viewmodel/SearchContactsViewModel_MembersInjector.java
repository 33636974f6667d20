/*
 * Applies the notification sound manager to a SearchContactsViewModel that already exists. An
 * object built some other way thus gets the same dependency that the factory's get applies after
 * construction.
 */
package com.fenmetro.dust.data.viewmodel;

import com.fenmetro.dust.data.manager.NotificationSoundManager;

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
    // Delegates to the same helper the factory uses and fetches a value from the provider on every
    // call. Calling it twice on one object applies the manager again.
    InAppNotificationsViewModel_MembersInjector.injectNotificationSoundSoundManager(instance, notificationSoundSoundManagerProvider.get());
  }
}
