package com.fenmetro.dust.ui.onboarding;

import com.fenmetro.dust.data.manager.AccountManager;
import com.fenmetro.dust.data.manager.DeviceManager;
import com.fenmetro.dust.data.manager.FirebaseManager;
import com.fenmetro.dust.data.manager.NetworkConnectionManager;
import com.fenmetro.dust.data.manager.NotificationSoundManager;
import com.fenmetro.dust.data.manager.ThemeManager;
import com.fenmetro.dust.data.manager.UseCases;
import com.fenmetro.dust.ui.RABaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class OnboardingActivity_MembersInjector implements MembersInjector<OnboardingActivity> {
  // This is the first of five Providers whose values are assigned through
  // RABaseActivity_MembersInjector rather than through a method of this class.
  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  private final Provider<NetworkConnectionManager> networkConnectionManagerProvider;

  private final Provider<DeviceManager> deviceManagerProvider;

  private final Provider<ThemeManager> themeManagerProvider;

  private final Provider<NotificationSoundManager> notificationSoundManagerProvider;

  // The Providers from here down feed the fields set by this class's own static inject methods.
  private final Provider<UseCases> useCasesProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<FirebaseManager> firebaseManagerProvider;

  // Each Provider has a distinct type, so passing the arguments in the wrong order fails to
  // compile instead of filling the wrong field.
  public OnboardingActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<NetworkConnectionManager> networkConnectionManagerProvider,
      Provider<DeviceManager> deviceManagerProvider, Provider<ThemeManager> themeManagerProvider,
      Provider<NotificationSoundManager> notificationSoundManagerProvider,
      Provider<UseCases> useCasesProvider, Provider<AccountManager> accountManagerProvider,
      Provider<FirebaseManager> firebaseManagerProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.networkConnectionManagerProvider = networkConnectionManagerProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.notificationSoundManagerProvider = notificationSoundManagerProvider;
    this.useCasesProvider = useCasesProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.firebaseManagerProvider = firebaseManagerProvider;
  }

  // This static factory takes the same eight arguments as the constructor. It caches nothing, so
  // every call returns a new injector.
  public static MembersInjector<OnboardingActivity> create(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<NetworkConnectionManager> networkConnectionManagerProvider,
      Provider<DeviceManager> deviceManagerProvider, Provider<ThemeManager> themeManagerProvider,
      Provider<NotificationSoundManager> notificationSoundManagerProvider,
      Provider<UseCases> useCasesProvider, Provider<AccountManager> accountManagerProvider,
      Provider<FirebaseManager> firebaseManagerProvider) {
    return new OnboardingActivity_MembersInjector(dispatchingAndroidInjectorProvider, networkConnectionManagerProvider, deviceManagerProvider, themeManagerProvider, notificationSoundManagerProvider, useCasesProvider, accountManagerProvider, firebaseManagerProvider);
  }

  @Override
  public void injectMembers(OnboardingActivity instance) {
    // Base fields are set first and in a fixed order. For example, if the third get()
    // (deviceManager) throws, the first two fields are already set and the remaining six stay
    // unset, because nothing here catches the failure or rolls it back.
    RABaseActivity_MembersInjector.injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    RABaseActivity_MembersInjector.injectNetworkConnectionManager(instance, networkConnectionManagerProvider.get());
    RABaseActivity_MembersInjector.injectDeviceManager(instance, deviceManagerProvider.get());
    RABaseActivity_MembersInjector.injectThemeManager(instance, themeManagerProvider.get());
    RABaseActivity_MembersInjector.injectNotificationSoundManager(instance, notificationSoundManagerProvider.get());
    // The activity's own fields are fetched anew on each call, so injecting the same instance
    // twice replaces the earlier values.
    injectUseCases(instance, useCasesProvider.get());
    injectAccountManager(instance, accountManagerProvider.get());
    injectFirebaseManager(instance, firebaseManagerProvider.get());
  }

  public static void injectUseCases(OnboardingActivity instance, UseCases useCases) {
    // Writes the field directly, so useCases must stay reachable from this package. The same
    // applies to accountManager and firebaseManager below.
    instance.useCases = useCases;
  }

  public static void injectAccountManager(OnboardingActivity instance,
      AccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  public static void injectFirebaseManager(OnboardingActivity instance,
      FirebaseManager firebaseManager) {
    instance.firebaseManager = firebaseManager;
  }
}
