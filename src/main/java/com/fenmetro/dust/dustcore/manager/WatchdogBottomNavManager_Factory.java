/*
 * Builds WatchdogBottomNavManager objects for Dagger from three stored providers: the home
 * activity, the watchdog repository and the Mixpanel repository. Creating the factory only stores
 * the providers, and nothing is resolved until get is called. The manager's constructor receives
 * all three values at once, so none of them can be missing when it runs.
 */
package com.fenmetro.dust.dustcore.manager;

import com.fenmetro.dust.dustapp.activities.main.HomeActivity;

import dagger.internal.Factory;

import dust.domain.repositories.MixpanelRepository;
import dust.domain.repositories.WatchdogRepository;

import javax.inject.Provider;

public final class WatchdogBottomNavManager_Factory
    implements Factory<WatchdogBottomNavManager> {
  private final Provider<HomeActivity> activityProvider;

  private final Provider<WatchdogRepository> watchdogRepositoryProvider;

  private final Provider<MixpanelRepository> mixpanelRepositoryProvider;

  public WatchdogBottomNavManager_Factory(Provider<HomeActivity> activityProvider,
      Provider<WatchdogRepository> watchdogRepositoryProvider,
      Provider<MixpanelRepository> mixpanelRepositoryProvider) {
    this.activityProvider = activityProvider;
    this.watchdogRepositoryProvider = watchdogRepositoryProvider;
    this.mixpanelRepositoryProvider = mixpanelRepositoryProvider;
  }

  @Override
  public WatchdogBottomNavManager get() {
    // Resolves the three providers in the order activity, watchdog repository, Mixpanel
    // repository, which matches the constructor's parameter order. Every call builds a new
    // manager.
    return newInstance(activityProvider.get(), watchdogRepositoryProvider.get(), mixpanelRepositoryProvider.get());
  }

  /**
   * Only stores the providers, so bindings that are not yet ready are not touched here.
   */
  public static WatchdogBottomNavManager_Factory create(
      Provider<HomeActivity> activityProvider, Provider<WatchdogRepository> watchdogRepositoryProvider, Provider<MixpanelRepository> mixpanelRepositoryProvider) {
    return new WatchdogBottomNavManager_Factory(activityProvider, watchdogRepositoryProvider, mixpanelRepositoryProvider);
  }

  /**
   * Argument order must match the manager's constructor; swapping the two repository types would
   * fail to compile, not misroute silently.
   */
  public static WatchdogBottomNavManager newInstance(
      HomeActivity activity, WatchdogRepository watchdogRepository, MixpanelRepository mixpanelRepository) {
    return new WatchdogBottomNavManager(activity, watchdogRepository, mixpanelRepository);
  }
}
