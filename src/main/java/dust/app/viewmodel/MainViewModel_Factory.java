/*
 * Builds MainViewModel instances. The watchdog, navigation and notifications repositories go to
 * the constructor, then the notification sound manager is set through the static injector of
 * InAppNotificationsViewModel_MembersInjector. get() queries each provider once per call, so every
 * view model is new, and the field step runs only after the constructor returns. create() forwards
 * to the constructor, and newInstance() skips the field step.
 */
package dust.app.viewmodel;

import com.fenmetro.dust.dustcore.manager.NotificationSoundManager;

import dagger.internal.Factory;

import dust.domain.repositories.DustInAppNotificationsRepository;
import dust.domain.repositories.NavigationRepository;
import dust.domain.repositories.WatchdogRepository;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<WatchdogRepository> watchdogRepositoryProvider;

  private final Provider<NavigationRepository> bottomMenuRepositoryProvider;

  private final Provider<DustInAppNotificationsRepository> notificationsRepositoryProvider;

  private final Provider<NotificationSoundManager> notificationSoundSoundManagerProvider;

  public MainViewModel_Factory(Provider<WatchdogRepository> watchdogRepositoryProvider,
      Provider<NavigationRepository> bottomMenuRepositoryProvider,
      Provider<DustInAppNotificationsRepository> notificationsRepositoryProvider,
      Provider<NotificationSoundManager> notificationSoundSoundManagerProvider) {
    this.watchdogRepositoryProvider = watchdogRepositoryProvider;
    this.bottomMenuRepositoryProvider = bottomMenuRepositoryProvider;
    this.notificationsRepositoryProvider = notificationsRepositoryProvider;
    this.notificationSoundSoundManagerProvider = notificationSoundSoundManagerProvider;
  }

  @Override
  public MainViewModel get() {
    // Providers are queried in argument order; a failure in any one of them stops the call before
    // the sound manager provider is reached.
    MainViewModel instance = newInstance(watchdogRepositoryProvider.get(), bottomMenuRepositoryProvider.get(), notificationsRepositoryProvider.get());
    // Passing a MainViewModel to a helper typed for InAppNotificationsViewModel compiles only
    // because MainViewModel is assignable to that type.
    InAppNotificationsViewModel_MembersInjector.injectNotificationSoundSoundManager(instance, notificationSoundSoundManagerProvider.get());
    return instance;
  }

  public static MainViewModel_Factory create(
      Provider<WatchdogRepository> watchdogRepositoryProvider,
      Provider<NavigationRepository> bottomMenuRepositoryProvider,
      Provider<DustInAppNotificationsRepository> notificationsRepositoryProvider,
      Provider<NotificationSoundManager> notificationSoundSoundManagerProvider) {
    return new MainViewModel_Factory(watchdogRepositoryProvider, bottomMenuRepositoryProvider, notificationsRepositoryProvider, notificationSoundSoundManagerProvider);
  }

  /**
   * Constructor call only; the object lacks a sound manager until MainViewModel_MembersInjector or
   * the static helper sets it.
   */
  public static MainViewModel newInstance(WatchdogRepository watchdogRepository,
      NavigationRepository bottomMenuRepository,
      DustInAppNotificationsRepository notificationsRepository) {
    return new MainViewModel(watchdogRepository, bottomMenuRepository, notificationsRepository);
  }
}
