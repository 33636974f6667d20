/*
 * Sets two fields of a WatchdogAlertsFragment, its ViewModelProvider.Factory and its UseCases,
 * from Providers stored by the constructor or create. Each injectMembers call asks each Provider
 * once and writes the results through the public static helpers. These helpers can also set either
 * field on its own, without a Provider.
 */
package com.fenmetro.dust.dustapp.fragments.watchdog;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import dust.domain.UseCases;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WatchdogAlertsFragment_MembersInjector implements MembersInjector<WatchdogAlertsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<UseCases> useCasesProvider;

  public WatchdogAlertsFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UseCases> useCasesProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.useCasesProvider = useCasesProvider;
  }

  public static MembersInjector<WatchdogAlertsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UseCases> useCasesProvider) {
    return new WatchdogAlertsFragment_MembersInjector(viewModelFactoryProvider, useCasesProvider);
  }

  // The factory is set before the use cases. If useCasesProvider.get throws, viewModelFactory has
  // already been replaced while useCases keeps its earlier value.
  @Override
  public void injectMembers(WatchdogAlertsFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectUseCases(instance, useCasesProvider.get());
  }

  public static void injectViewModelFactory(WatchdogAlertsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectUseCases(WatchdogAlertsFragment instance, UseCases useCases) {
    instance.useCases = useCases;
  }
}
