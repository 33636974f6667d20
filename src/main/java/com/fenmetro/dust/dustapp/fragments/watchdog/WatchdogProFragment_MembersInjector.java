/*
 * Sets four fields of a WatchdogProFragment from stored Providers: a ViewModelProvider.Factory,
 * UseCases, a RemoteConfigPort and a MixpanelRepository. The constructor or create keeps the
 * Providers. Each injectMembers call takes one value from each Provider and assigns it through a
 * public static helper that writes one field. The helpers can also set a field directly, without a
 * Provider.
 */
package com.fenmetro.dust.dustapp.fragments.watchdog;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import dust.domain.RemoteConfigPort;
import dust.domain.UseCases;
import dust.domain.repositories.MixpanelRepository;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WatchdogProFragment_MembersInjector implements MembersInjector<WatchdogProFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<UseCases> useCasesProvider;

  private final Provider<RemoteConfigPort> remoteConfigPortProvider;

  // Its value is written to a field named mixpanelRepository, while the home and settings
  // injectors in this package write MixpanelRepository to a field named mixpanel. Renaming either
  // field means changing the matching helper.
  private final Provider<MixpanelRepository> mixpanelRepositoryProvider;

  // All four parameter types are distinct, so swapped arguments here or in create do not compile.
  public WatchdogProFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UseCases> useCasesProvider, Provider<RemoteConfigPort> remoteConfigPortProvider,
      Provider<MixpanelRepository> mixpanelRepositoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.useCasesProvider = useCasesProvider;
    this.remoteConfigPortProvider = remoteConfigPortProvider;
    this.mixpanelRepositoryProvider = mixpanelRepositoryProvider;
  }

  public static MembersInjector<WatchdogProFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UseCases> useCasesProvider, Provider<RemoteConfigPort> remoteConfigPortProvider,
      Provider<MixpanelRepository> mixpanelRepositoryProvider) {
    return new WatchdogProFragment_MembersInjector(viewModelFactoryProvider, useCasesProvider, remoteConfigPortProvider, mixpanelRepositoryProvider);}

  // Runs the Providers in field order, ending with the Mixpanel repository. A throw partway leaves
  // the earlier fields replaced and the later ones unchanged.
  @Override
  public void injectMembers(WatchdogProFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectUseCases(instance, useCasesProvider.get());
    injectRemoteConfigPort(instance, remoteConfigPortProvider.get());
    injectMixpanelRepository(instance, mixpanelRepositoryProvider.get());
  }

  public static void injectViewModelFactory(WatchdogProFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectUseCases(WatchdogProFragment instance, UseCases useCases) {
    instance.useCases = useCases;
  }

  public static void injectRemoteConfigPort(WatchdogProFragment instance,
      RemoteConfigPort remoteConfigPort) {
    instance.remoteConfigPort = remoteConfigPort;
  }

  public static void injectMixpanelRepository(WatchdogProFragment instance,
      MixpanelRepository mixpanelRepository) {
    instance.mixpanelRepository = mixpanelRepository;
  }
}
