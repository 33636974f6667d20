/*
 * Fills the two injected fields of a StealthBrowserFragment from providers captured at
 * construction. injectMembers pulls one value from each provider per call and hands it to the
 * static setters, which are public so each field can also be set on its own.
 */
package dust.app.ui.activities;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import dust.domain.repositories.NavigationRepository;

import javax.inject.Provider;

public final class StealthBrowserFragment_MembersInjector implements MembersInjector<StealthBrowserFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<NavigationRepository> navigationRepositoryProvider;

  public StealthBrowserFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<NavigationRepository> navigationRepositoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.navigationRepositoryProvider = navigationRepositoryProvider;
  }

  public static MembersInjector<StealthBrowserFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<NavigationRepository> navigationRepositoryProvider) {
    return new StealthBrowserFragment_MembersInjector(viewModelFactoryProvider, navigationRepositoryProvider);
  }

  @Override
  public void injectMembers(StealthBrowserFragment instance) {
    // Each call asks the providers again, so whether the fragment gets a shared or a new object
    // depends on how each provider is scoped.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectNavigationRepository(instance, navigationRepositoryProvider.get());
  }

  public static void injectViewModelFactory(StealthBrowserFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Writes the field directly, so the field must be visible from this package and cannot be
    // private.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectNavigationRepository(StealthBrowserFragment instance,
      NavigationRepository navigationRepository) {
    instance.navigationRepository = navigationRepository;
  }
}
