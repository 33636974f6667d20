/*
 * Builds MainViewModel objects for Dagger from a NavigationRepository and the in-app notifications
 * repository, then assigns the notification sound manager through
 * InAppNotificationsViewModel_MembersInjector. The shared injector accepts an
 * InAppNotificationsViewModel, so MainViewModel must be usable as one.
 */
package com.fenmetro.dust.data.viewmodel;

import com.fenmetro.dust.data.manager.NotificationSoundManager;
import com.fenmetro.dust.data.repository.DustInAppNotificationsRepository;
import com.fenmetro.dust.data.repository.NavigationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  /**
   * Holds a NavigationRepository provider under this name, and newInstance passes its value as the
   * first constructor argument.
   */
  private final Provider<NavigationRepository> bottomMenuRepositoryProvider;

  private final Provider<DustInAppNotificationsRepository> notificationsRepositoryProvider;

  private final Provider<NotificationSoundManager> notificationSoundSoundManagerProvider;

  public MainViewModel_Factory(Provider<NavigationRepository> bottomMenuRepositoryProvider,
      Provider<DustInAppNotificationsRepository> notificationsRepositoryProvider,
      Provider<NotificationSoundManager> notificationSoundSoundManagerProvider) {
    this.bottomMenuRepositoryProvider = bottomMenuRepositoryProvider;
    this.notificationsRepositoryProvider = notificationsRepositoryProvider;
    this.notificationSoundSoundManagerProvider = notificationSoundSoundManagerProvider;
  }

  @Override
  public MainViewModel get() {
    // Only two providers are asked here; the third is held back for the field injection on the
    // next line.
    MainViewModel instance = newInstance(bottomMenuRepositoryProvider.get(), notificationsRepositoryProvider.get());
    // Sets the sound manager after the constructor returns, so the MainViewModel constructor
    // cannot depend on this factory having set it.
    InAppNotificationsViewModel_MembersInjector.injectNotificationSoundSoundManager(instance, notificationSoundSoundManagerProvider.get());
    return instance;
  }

  public static MainViewModel_Factory create(
      Provider<NavigationRepository> bottomMenuRepositoryProvider,
      Provider<DustInAppNotificationsRepository> notificationsRepositoryProvider,
      Provider<NotificationSoundManager> notificationSoundSoundManagerProvider) {
    return new MainViewModel_Factory(bottomMenuRepositoryProvider, notificationsRepositoryProvider, notificationSoundSoundManagerProvider);
  }

  public static MainViewModel newInstance(NavigationRepository bottomMenuRepository,
      DustInAppNotificationsRepository notificationsRepository) {
    return new MainViewModel(bottomMenuRepository, notificationsRepository);
  }
}
