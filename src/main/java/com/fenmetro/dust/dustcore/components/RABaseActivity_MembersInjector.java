/*
 * Fills five fields of an RABaseActivity from Providers, writing each field directly. Providers
 * are only stored at construction and are asked for their values when injectMembers runs, once per
 * field per call, in declaration order. Each field also has a public static setter that
 * injectMembers uses and that a caller can use alone.
 */
package com.fenmetro.dust.dustcore.components;

import com.fenmetro.dust.dustcore.manager.NotificationSoundManager;
import com.fenmetro.dust.dustcore.manager.ThemeManager;
import com.fenmetro.dust.dustcore.utils.helpers.AuxiliaryHelper;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import dust.domain.NetworkConnectionManager;

import javax.inject.Provider;

@SuppressWarnings("rawtypes")
public final class RABaseActivity_MembersInjector implements MembersInjector<RABaseActivity> {
  /**
   * Holds the Provider, not the dependency, so nothing is resolved until injectMembers asks for
   * it.
   */
  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  private final Provider<NetworkConnectionManager> networkConnectionManagerProvider;

  private final Provider<AuxiliaryHelper> auxiliaryHelperProvider;

  private final Provider<ThemeManager> themeManagerProvider;

  private final Provider<NotificationSoundManager> notificationSoundManagerProvider;

  /**
   * Stores the five providers without calling them; create does the same work.
   */
  public RABaseActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<NetworkConnectionManager> networkConnectionManagerProvider,
      Provider<AuxiliaryHelper> auxiliaryHelperProvider,
      Provider<ThemeManager> themeManagerProvider,
      Provider<NotificationSoundManager> notificationSoundManagerProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.networkConnectionManagerProvider = networkConnectionManagerProvider;
    this.auxiliaryHelperProvider = auxiliaryHelperProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.notificationSoundManagerProvider = notificationSoundManagerProvider;
  }

  public static MembersInjector<RABaseActivity> create(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<NetworkConnectionManager> networkConnectionManagerProvider,
      Provider<AuxiliaryHelper> auxiliaryHelperProvider,
      Provider<ThemeManager> themeManagerProvider,
      Provider<NotificationSoundManager> notificationSoundManagerProvider) {
    return new RABaseActivity_MembersInjector(dispatchingAndroidInjectorProvider, networkConnectionManagerProvider, auxiliaryHelperProvider, themeManagerProvider, notificationSoundManagerProvider);
  }

  /**
   * A failing get stops the sequence: fields assigned earlier in the call keep their new values
   * and later ones are left unchanged.
   */
  @Override
  public void injectMembers(RABaseActivity instance) {
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    injectNetworkConnectionManager(instance, networkConnectionManagerProvider.get());
    injectAuxiliaryHelper(instance, auxiliaryHelperProvider.get());
    injectThemeManager(instance, themeManagerProvider.get());
    injectNotificationSoundManager(instance, notificationSoundManagerProvider.get());
  }

  /**
   * Assigns the field directly, which needs it to be reachable from this package; a null is stored
   * without complaint.
   */
  public static void injectDispatchingAndroidInjector(RABaseActivity instance,
      DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }

  public static void injectNetworkConnectionManager(RABaseActivity instance,
      NetworkConnectionManager networkConnectionManager) {
    instance.networkConnectionManager = networkConnectionManager;
  }

  public static void injectAuxiliaryHelper(RABaseActivity instance,
      AuxiliaryHelper auxiliaryHelper) {
    instance.auxiliaryHelper = auxiliaryHelper;
  }

  /**
   * Like every setter here, replaces any value already in the field.
   */
  public static void injectThemeManager(RABaseActivity instance, ThemeManager themeManager) {
    instance.themeManager = themeManager;
  }

  public static void injectNotificationSoundManager(RABaseActivity instance,
      NotificationSoundManager notificationSoundManager) {
    instance.notificationSoundManager = notificationSoundManager;
  }
}
