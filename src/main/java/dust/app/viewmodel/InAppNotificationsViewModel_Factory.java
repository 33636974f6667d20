/*
 * Builds InAppNotificationsViewModel instances in two steps. The notifications repository goes to
 * the constructor, then the sound manager is assigned to a field through this package's members
 * injector. The conversation, main and search contacts factories repeat the same second step with
 * the same static helper.
 */
package dust.app.viewmodel;

import com.fenmetro.dust.dustcore.manager.NotificationSoundManager;

import dagger.internal.Factory;

import dust.domain.repositories.DustInAppNotificationsRepository;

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
    // Runs after the constructor returns, so the constructor never sees a sound manager from this
    // path, and the sound manager provider is queried only if construction succeeded.
    InAppNotificationsViewModel_MembersInjector.injectNotificationSoundSoundManager(instance, notificationSoundSoundManagerProvider.get());
    return instance;
  }

  public static InAppNotificationsViewModel_Factory create(
      Provider<DustInAppNotificationsRepository> notificationsRepositoryProvider,
      Provider<NotificationSoundManager> notificationSoundSoundManagerProvider) {
    return new InAppNotificationsViewModel_Factory(notificationsRepositoryProvider, notificationSoundSoundManagerProvider);
  }

  /**
   * Leaves the sound manager field unset; a later injectNotificationSoundSoundManager or
   * MembersInjector call must supply it.
   */
  public static InAppNotificationsViewModel newInstance(
      DustInAppNotificationsRepository notificationsRepository) {
    return new InAppNotificationsViewModel(notificationsRepository);
  }
}
