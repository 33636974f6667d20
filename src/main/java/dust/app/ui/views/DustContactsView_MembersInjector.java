/*
 * Completes a DustContactsView that already exists by setting its view-model factory, use cases
 * and media repository. injectMembers draws one value from each stored provider and hands it to
 * the matching static setter. The providers are only read, never replaced, so one injector can
 * serve many views. The setters can also be called on their own to set a single field.
 */
package dust.app.ui.views;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import dust.domain.UseCases;
import dust.domain.repositories.MediaRepository;

import javax.inject.Provider;

public final class DustContactsView_MembersInjector implements MembersInjector<DustContactsView> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<UseCases> useCasesProvider;

  private final Provider<MediaRepository> mediaRepositoryProvider;

  public DustContactsView_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UseCases> useCasesProvider, Provider<MediaRepository> mediaRepositoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.useCasesProvider = useCasesProvider;
    this.mediaRepositoryProvider = mediaRepositoryProvider;
  }

  public static MembersInjector<DustContactsView> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UseCases> useCasesProvider, Provider<MediaRepository> mediaRepositoryProvider) {
    return new DustContactsView_MembersInjector(viewModelFactoryProvider, useCasesProvider, mediaRepositoryProvider);
  }

  @Override
  public void injectMembers(DustContactsView instance) {
    // The order is factory, then use cases, then media repository. A provider that throws partway
    // leaves the remaining fields at their previous values.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectUseCases(instance, useCasesProvider.get());
    injectMediaRepository(instance, mediaRepositoryProvider.get());
  }

  public static void injectViewModelFactory(DustContactsView instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectUseCases(DustContactsView instance, UseCases useCases) {
    instance.useCases = useCases;
  }

  public static void injectMediaRepository(DustContactsView instance,
      MediaRepository mediaRepository) {
    // The assignment is direct, so the view's field must be reachable from this package.
    instance.mediaRepository = mediaRepository;
  }
}
