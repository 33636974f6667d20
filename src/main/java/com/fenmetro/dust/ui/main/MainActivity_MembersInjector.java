/*
 * Injects eleven dependencies into a MainActivity. Five of them are the dispatching injector and
 * the network, device, theme and notification-sound managers. They are passed to static setters of
 * RABaseActivity_MembersInjector, so their assignment is defined there. The other six, from the
 * view model factory to the message repository, are set by the static methods in this class. Each
 * Provider is kept from construction and read once per injectMembers call, in one fixed order that
 * handles those five first.
 */
package com.fenmetro.dust.ui.main;

import androidx.lifecycle.ViewModelProvider;

import com.fenmetro.dust.dao.RoomDb;
import com.fenmetro.dust.data.manager.DeviceManager;
import com.fenmetro.dust.data.manager.NetworkConnectionManager;
import com.fenmetro.dust.data.manager.NotificationSoundManager;
import com.fenmetro.dust.data.manager.ThemeManager;
import com.fenmetro.dust.data.repository.AppRatingRepository;
import com.fenmetro.dust.data.repository.DustMessagesRepository;
import com.fenmetro.dust.data.repository.MixpanelRepository;
import com.fenmetro.dust.data.repository.NavigationRepository;
import com.fenmetro.dust.ui.RABaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * This is the dagger.android injector that dispatches to per-class injectors. This class keeps
   * no field for its value and only forwards it to RABaseActivity_MembersInjector.
   */
  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  private final Provider<NetworkConnectionManager> networkConnectionManagerProvider;

  private final Provider<DeviceManager> deviceManagerProvider;

  private final Provider<ThemeManager> themeManagerProvider;

  private final Provider<NotificationSoundManager> notificationSoundManagerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * Its value lands in the activity field mixpanel, so the setter is injectMixpanel rather than a
   * name built from the type.
   */
  private final Provider<MixpanelRepository> mixpanelProvider;

  private final Provider<RoomDb> roomDbProvider;

  private final Provider<NavigationRepository> navigationRepositoryProvider;

  private final Provider<AppRatingRepository> appRatingRepositoryProvider;

  /**
   * Its value goes into the field messageRepo through injectMessageRepo.
   */
  private final Provider<DustMessagesRepository> messageRepoProvider;

  /**
   * Takes the eleven providers in the same order that injectMembers uses them, and create follows
   * the same order. Every parameter has a different type, so a misordered call fails to compile.
   */
  public MainActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<NetworkConnectionManager> networkConnectionManagerProvider,
      Provider<DeviceManager> deviceManagerProvider,
      Provider<ThemeManager> themeManagerProvider,
      Provider<NotificationSoundManager> notificationSoundManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<MixpanelRepository> mixpanelProvider,
      Provider<RoomDb> roomDbProvider,
      Provider<NavigationRepository> navigationRepositoryProvider,
      Provider<AppRatingRepository> appRatingRepositoryProvider,
      Provider<DustMessagesRepository> messageRepoProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.networkConnectionManagerProvider = networkConnectionManagerProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.notificationSoundManagerProvider = notificationSoundManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.mixpanelProvider = mixpanelProvider;
    this.roomDbProvider = roomDbProvider;
    this.navigationRepositoryProvider = navigationRepositoryProvider;
    this.appRatingRepositoryProvider = appRatingRepositoryProvider;
    this.messageRepoProvider = messageRepoProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<NetworkConnectionManager> networkConnectionManagerProvider,
      Provider<DeviceManager> deviceManagerProvider,
      Provider<ThemeManager> themeManagerProvider,
      Provider<NotificationSoundManager> notificationSoundManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<MixpanelRepository> mixpanelProvider,
      Provider<RoomDb> roomDbProvider,
      Provider<NavigationRepository> navigationRepositoryProvider,
      Provider<AppRatingRepository> appRatingRepositoryProvider,
      Provider<DustMessagesRepository> messageRepoProvider) {
    return new MainActivity_MembersInjector(dispatchingAndroidInjectorProvider, networkConnectionManagerProvider, deviceManagerProvider, themeManagerProvider, notificationSoundManagerProvider, viewModelFactoryProvider, mixpanelProvider, roomDbProvider, navigationRepositoryProvider, appRatingRepositoryProvider, messageRepoProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The five RABaseActivity_MembersInjector setters run first, starting with the dispatching
    // injector, so these values are in place before any of MainActivity's own fields are set. A
    // provider that throws here leaves every later field unassigned, including all six below.
    RABaseActivity_MembersInjector.injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    RABaseActivity_MembersInjector.injectNetworkConnectionManager(instance, networkConnectionManagerProvider.get());
    RABaseActivity_MembersInjector.injectDeviceManager(instance, deviceManagerProvider.get());
    RABaseActivity_MembersInjector.injectThemeManager(instance, themeManagerProvider.get());
    RABaseActivity_MembersInjector.injectNotificationSoundManager(instance, notificationSoundManagerProvider.get());
    // MainActivity's own fields follow, each set through a static setter in this class that writes
    // the field directly.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectMixpanel(instance, mixpanelProvider.get());
    // RoomDb is handed over exactly as the provider returns it. Whether activities share one
    // database object depends on how the binding is scoped, not on this code.
    injectRoomDb(instance, roomDbProvider.get());
    injectNavigationRepository(instance, navigationRepositoryProvider.get());
    injectAppRatingRepository(instance, appRatingRepositoryProvider.get());
    injectMessageRepo(instance, messageRepoProvider.get());
  }

  public static void injectViewModelFactory(MainActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectMixpanel(MainActivity instance, MixpanelRepository mixpanel) {
    instance.mixpanel = mixpanel;
  }

  public static void injectRoomDb(MainActivity instance, RoomDb roomDb) {
    instance.roomDb = roomDb;
  }

  public static void injectNavigationRepository(MainActivity instance,
      NavigationRepository navigationRepository) {
    instance.navigationRepository = navigationRepository;
  }

  public static void injectAppRatingRepository(MainActivity instance,
      AppRatingRepository appRatingRepository) {
    instance.appRatingRepository = appRatingRepository;
  }

  /**
   * This is the last setter used by injectMembers, and like the others it performs no null check.
   */
  public static void injectMessageRepo(MainActivity instance, DustMessagesRepository messageRepo) {
    instance.messageRepo = messageRepo;
  }
}
