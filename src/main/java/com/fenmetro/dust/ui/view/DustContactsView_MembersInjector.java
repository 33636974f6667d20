/*
 * Fills three dependency fields of a DustContactsView (the view-model factory, the use cases and
 * the media repository) from Dagger providers. The constructor, or create, stores one provider per
 * field. injectMembers asks each provider in turn and passes the value to a static inject method
 * that writes the field directly, which also lets a caller set one field by hand.
 */
package com.fenmetro.dust.ui.view;

import androidx.lifecycle.ViewModelProvider;

import com.fenmetro.dust.data.manager.UseCases;
import com.fenmetro.dust.data.repository.MediaRepository;

import dagger.MembersInjector;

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
    // Order matters only on failure: if useCasesProvider.get throws, viewModelFactory is already
    // set, while useCases and mediaRepository keep their earlier values.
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

  /**
   * Overwrites any value already in the field, with no null check.
   */
  public static void injectMediaRepository(DustContactsView instance,
      MediaRepository mediaRepository) {
    instance.mediaRepository = mediaRepository;
  }
}
