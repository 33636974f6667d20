/*
 * Sets two fields of a WatchdogSettingsFragment, a ViewModelProvider.Factory and a
 * MixpanelRepository, from Providers stored by the constructor or create. Each injectMembers call
 * asks each Provider once and passes the results to the public static helpers, which write one
 * field each. Those helpers can also be called alone.
 */
package com.fenmetro.dust.dustapp.fragments.watchdog;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import dust.domain.repositories.MixpanelRepository;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WatchdogSettingsFragment_MembersInjector implements MembersInjector<WatchdogSettingsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<MixpanelRepository> mixpanelProvider;

  // Providers are stored without null checks, so a null one fails only at its get call during
  // injectMembers.
  public WatchdogSettingsFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<MixpanelRepository> mixpanelProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.mixpanelProvider = mixpanelProvider;
  }

  public static MembersInjector<WatchdogSettingsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<MixpanelRepository> mixpanelProvider) {
    return new WatchdogSettingsFragment_MembersInjector(viewModelFactoryProvider, mixpanelProvider);}

  // The factory is assigned before Mixpanel. If mixpanelProvider.get throws, viewModelFactory is
  // already replaced and mixpanel keeps its earlier value.
  @Override
  public void injectMembers(WatchdogSettingsFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectMixpanel(instance, mixpanelProvider.get());
  }

  public static void injectViewModelFactory(WatchdogSettingsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectMixpanel(WatchdogSettingsFragment instance, MixpanelRepository mixpanel) {
    instance.mixpanel = mixpanel;
  }
}
