/*
 * Builds PrivacySettingsViewModel objects for Dagger from a MixpanelRepository and a
 * SharedPreferenceHelper, each read from its Provider when get() runs. No field is injected after
 * construction, so newInstance gives the same result as get() when handed the same two values.
 */
package com.fenmetro.dust.data.viewmodel;

import com.fenmetro.dust.data.repository.MixpanelRepository;
import com.fenmetro.dust.utils.SharedPreferenceHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrivacySettingsViewModel_Factory implements Factory<PrivacySettingsViewModel> {
  private final Provider<MixpanelRepository> mixpanelRepositoryProvider;

  private final Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider;

  public PrivacySettingsViewModel_Factory(Provider<MixpanelRepository> mixpanelRepositoryProvider,
      Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider) {
    this.mixpanelRepositoryProvider = mixpanelRepositoryProvider;
    this.sharedPreferenceHelperProvider = sharedPreferenceHelperProvider;
  }

  @Override
  public PrivacySettingsViewModel get() {
    // Both providers are asked on every call, the Mixpanel one first, and a new view model is
    // returned each time.
    return newInstance(mixpanelRepositoryProvider.get(), sharedPreferenceHelperProvider.get());
  }

  public static PrivacySettingsViewModel_Factory create(
      Provider<MixpanelRepository> mixpanelRepositoryProvider,
      Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider) {
    return new PrivacySettingsViewModel_Factory(mixpanelRepositoryProvider, sharedPreferenceHelperProvider);
  }

  public static PrivacySettingsViewModel newInstance(MixpanelRepository mixpanelRepository,
      SharedPreferenceHelper sharedPreferenceHelper) {
    return new PrivacySettingsViewModel(mixpanelRepository, sharedPreferenceHelper);
  }
}
