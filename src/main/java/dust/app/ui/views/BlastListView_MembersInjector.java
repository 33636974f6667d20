/*
 * Gives a BlastListView that already exists its view-model factory, read from the stored provider
 * each time injectMembers runs. The static setter assigns the same field when a factory is already
 * at hand.
 */
package dust.app.ui.views;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BlastListView_MembersInjector implements MembersInjector<BlastListView> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public BlastListView_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<BlastListView> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new BlastListView_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BlastListView instance) {
    // The provider is queried again on every call, so repeated injections share one factory only
    // if the provider's binding does.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(BlastListView instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
