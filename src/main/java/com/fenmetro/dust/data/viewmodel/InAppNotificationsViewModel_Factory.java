/*
 * Builds InAppNotificationsViewModel objects for Dagger: the notifications repository goes to the
 * constructor, then InAppNotificationsViewModel_MembersInjector assigns the sound manager to a
 * field. The factories of ConversationViewModel and MainViewModel reuse the same static injector,
 * so the field is filled the same way for those types.
 */
package com.fenmetro.dust.data.viewmodel;

import com.fenmetro.dust.data.manager.NotificationSoundManager;
import com.fenmetro.dust.data.repository.DustInAppNotificationsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InAppNotificationsViewModel_Factory implements Factory<InAppNotificationsViewModel> {
  private final Provider<DustInAppNotificationsRepository> notificationsRepositoryProvider;

  private final Provider<NotificationSoundManager> notificationSoundSoundManagerProvider;

  public InAppNotificationsViewModel_Factory(
      Provider<DustInAppNotificationsRepository> notificationsRepositoryProvider,
      Provider<NotificationSoundManager> notificationSoundSoundManagerProvider) {
    this.notificationsRepositoryProvider = notificationsRepositoryProvider;
    this.notificationSoundSoundManagerProvider = notificationSoundSoundManagerProvider;
  }

  @Override
  public InAppNotificationsViewModel get() {
    InAppNotificationsViewModel instance = newInstance(notificationsRepositoryProvider.get());
    // Happens after construction, so the constructor itself cannot see a value set here. A view
    // model built through newInstance alone is left without this field set by this class.
    InAppNotificationsViewModel_MembersInjector.injectNotificationSoundSoundManager(instance, notificationSoundSoundManagerProvider.get());
    return instance;
  }

  public static InAppNotificationsViewModel_Factory create(
      Provider<DustInAppNotificationsRepository> notificationsRepositoryProvider,
      Provider<NotificationSoundManager> notificationSoundSoundManagerProvider) {
    return new InAppNotificationsViewModel_Factory(notificationsRepositoryProvider, notificationSoundSoundManagerProvider);
  }

  public static InAppNotificationsViewModel newInstance(
      DustInAppNotificationsRepository notificationsRepository) {
    return new InAppNotificationsViewModel(notificationsRepository);
  }
}
