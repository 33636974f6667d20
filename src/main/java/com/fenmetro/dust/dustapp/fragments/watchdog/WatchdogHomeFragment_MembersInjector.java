/*
 * Sets four fields of a WatchdogHomeFragment from stored Providers: a ViewModelProvider.Factory, a
 * WatchdogRepository, UseCases and a MixpanelRepository. The constructor or create captures the
 * Providers. injectMembers pulls one value from each and hands it to a public static helper that
 * assigns the matching fragment field. The helpers can also be used alone to set a single
 * dependency.
 */
package com.fenmetro.dust.dustapp.fragments.watchdog;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import dust.domain.UseCases;
import dust.domain.repositories.MixpanelRepository;
import dust.domain.repositories.WatchdogRepository;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WatchdogHomeFragment_MembersInjector implements MembersInjector<WatchdogHomeFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  // Holds a WatchdogRepository despite the media name; its value lands in the fragment field
  // mediaRepository.
  private final Provider<WatchdogRepository> mediaRepositoryProvider;

  private final Provider<UseCases> useCasesProvider;

  private final Provider<MixpanelRepository> mixpanelProvider;

  // The four Provider types differ, so a misordered argument here or in create is a compile error
  // rather than wrong wiring.
  public WatchdogHomeFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<WatchdogRepository> mediaRepositoryProvider, Provider<UseCases> useCasesProvider,
      Provider<MixpanelRepository> mixpanelProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.mediaRepositoryProvider = mediaRepositoryProvider;
    this.useCasesProvider = useCasesProvider;
    this.mixpanelProvider = mixpanelProvider;
  }

  public static MembersInjector<WatchdogHomeFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<WatchdogRepository> mediaRepositoryProvider, Provider<UseCases> useCasesProvider,
      Provider<MixpanelRepository> mixpanelProvider) {
    return new WatchdogHomeFragment_MembersInjector(viewModelFactoryProvider, mediaRepositoryProvider, useCasesProvider, mixpanelProvider);}

  // Calls get four times per injection, in field order. If a Provider throws, the fields assigned
  // before it keep their new values and the later ones are left as they were.
  @Override
  public void injectMembers(WatchdogHomeFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectMediaRepository(instance, mediaRepositoryProvider.get());
    injectUseCases(instance, useCasesProvider.get());
    injectMixpanel(instance, mixpanelProvider.get());
  }

  public static void injectViewModelFactory(WatchdogHomeFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectMediaRepository(WatchdogHomeFragment instance,
      WatchdogRepository mediaRepository) {
    instance.mediaRepository = mediaRepository;
  }

  public static void injectUseCases(WatchdogHomeFragment instance, UseCases useCases) {
    instance.useCases = useCases;
  }

  public static void injectMixpanel(WatchdogHomeFragment instance, MixpanelRepository mixpanel) {
    instance.mixpanel = mixpanel;
  }
}
