/*
 * Injects a WebViewActivity in two layers: first the five fields its base activity declares,
 * through the base's static setters, then its own view-model factory and navigation repository.
 * The seven providers are captured once in the constructor or create, and every injectMembers call
 * pulls a value from each, in declaration order.
 */
package dust.app.ui.activities;

import androidx.lifecycle.ViewModelProvider;

import com.fenmetro.dust.dustcore.components.RABaseActivity_MembersInjector;
import com.fenmetro.dust.dustcore.manager.NotificationSoundManager;
import com.fenmetro.dust.dustcore.manager.ThemeManager;
import com.fenmetro.dust.dustcore.utils.helpers.AuxiliaryHelper;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import dust.domain.NetworkConnectionManager;
import dust.domain.repositories.NavigationRepository;

import javax.inject.Provider;

public final class WebViewActivity_MembersInjector implements MembersInjector<WebViewActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  private final Provider<NetworkConnectionManager> networkConnectionManagerProvider;

  private final Provider<AuxiliaryHelper> auxiliaryHelperProvider;

  private final Provider<ThemeManager> themeManagerProvider;

  private final Provider<NotificationSoundManager> notificationSoundManagerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<NavigationRepository> navigationRepositoryProvider;

  /**
   * Arguments must come in this exact order; they are stored unchanged and none is read until
   * injectMembers runs, so a provider that cannot supply a value only fails at injection time.
   */
  public WebViewActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<NetworkConnectionManager> networkConnectionManagerProvider,
      Provider<AuxiliaryHelper> auxiliaryHelperProvider, Provider<ThemeManager> themeManagerProvider,
      Provider<NotificationSoundManager> notificationSoundManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<NavigationRepository> navigationRepositoryProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.networkConnectionManagerProvider = networkConnectionManagerProvider;
    this.auxiliaryHelperProvider = auxiliaryHelperProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.notificationSoundManagerProvider = notificationSoundManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.navigationRepositoryProvider = navigationRepositoryProvider;
  }

  /**
   * Static entry point returning the same injector as the constructor, typed as the
   * MembersInjector interface so callers need not depend on this class.
   */
  public static MembersInjector<WebViewActivity> create(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<NetworkConnectionManager> networkConnectionManagerProvider,
      Provider<AuxiliaryHelper> auxiliaryHelperProvider, Provider<ThemeManager> themeManagerProvider,
      Provider<NotificationSoundManager> notificationSoundManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<NavigationRepository> navigationRepositoryProvider) {
    return new WebViewActivity_MembersInjector(dispatchingAndroidInjectorProvider, networkConnectionManagerProvider, auxiliaryHelperProvider, themeManagerProvider, notificationSoundManagerProvider, viewModelFactoryProvider, navigationRepositoryProvider);
  }

  @Override
  public void injectMembers(WebViewActivity instance) {
    // Base-class fields are set first, through the base injector's public static setters, so this
    // class needs no access to those fields; any change to the base's injected fields has to be
    // mirrored in these five calls.
    RABaseActivity_MembersInjector.injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    RABaseActivity_MembersInjector.injectNetworkConnectionManager(instance, networkConnectionManagerProvider.get());
    RABaseActivity_MembersInjector.injectAuxiliaryHelper(instance, auxiliaryHelperProvider.get());
    RABaseActivity_MembersInjector.injectThemeManager(instance, themeManagerProvider.get());
    RABaseActivity_MembersInjector.injectNotificationSoundManager(instance, notificationSoundManagerProvider.get());
    // Only these two fields belong to WebViewActivity itself; they are set through the setters
    // below.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectNavigationRepository(instance, navigationRepositoryProvider.get());
  }

  /**
   * Public and static so the setter can be used alone, for example by an injector for a subclass
   * of WebViewActivity, just as this class uses the base activity's setters.
   */
  public static void injectViewModelFactory(WebViewActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectNavigationRepository(WebViewActivity instance,
      NavigationRepository navigationRepository) {
    instance.navigationRepository = navigationRepository;
  }
}
