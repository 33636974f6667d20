/*
 * Builds PrivacySettingsViewModel instances from two providers whose values go straight to its
 * constructor, with no field injection afterwards. create() is a static form of the constructor,
 * and newInstance() is the bare construction that get() uses.
 */
package dust.app.viewmodel;

import dagger.internal.Factory;

import dust.domain.SharedPreferenceHelper;
import dust.domain.repositories.MixpanelRepository;

import javax.inject.Provider;

public final class PrivacySettingsViewModel_Factory implements Factory<PrivacySettingsViewModel> {
  private final Provider<MixpanelRepository> mixpanelRepositoryProvider;

  private final Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider;

  public PrivacySettingsViewModel_Factory(
      Provider<MixpanelRepository> mixpanelRepositoryProvider,
      Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider) {
    this.mixpanelRepositoryProvider = mixpanelRepositoryProvider;
    this.sharedPreferenceHelperProvider = sharedPreferenceHelperProvider;
  }

  @Override
  public PrivacySettingsViewModel get() {
    // Each call queries both providers again and returns a new view model; whether the two
    // dependencies are shared across calls depends on the providers.
    return newInstance(mixpanelRepositoryProvider.get(), sharedPreferenceHelperProvider.get());
  }

  public static PrivacySettingsViewModel_Factory create(
      Provider<MixpanelRepository> mixpanelRepositoryProvider,
      Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider) {
    return new PrivacySettingsViewModel_Factory(mixpanelRepositoryProvider, sharedPreferenceHelperProvider);
  }

  /**
   * Parameter order matches the view model constructor, and get() passes values in that same
   * order.
   */
  public static PrivacySettingsViewModel newInstance(MixpanelRepository mixpanelRepository,
      SharedPreferenceHelper sharedPreferenceHelper) {
    return new PrivacySettingsViewModel(mixpanelRepository, sharedPreferenceHelper);
  }
}
