/*
 * Supplies a SearchFragment with its ViewModelProvider.Factory, UseCases, DustContactsRepository,
 * NavigationRepository and MediaRepository. Construction or create stores one Provider per
 * dependency. injectMembers then takes a value from each in the declared order and passes it to a
 * static setter that assigns the matching fragment field. Because the setters are public and
 * static, a caller holding ready-made objects can fill single fields without an injector.
 */
package com.fenmetro.dust.ui.main;

import androidx.lifecycle.ViewModelProvider;

import com.fenmetro.dust.data.manager.UseCases;
import com.fenmetro.dust.data.repository.DustContactsRepository;
import com.fenmetro.dust.data.repository.MediaRepository;
import com.fenmetro.dust.data.repository.NavigationRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<UseCases> useCasesProvider;

  private final Provider<DustContactsRepository> dustContactsRepositoryProvider;

  private final Provider<NavigationRepository> navigationRepositoryProvider;

  private final Provider<MediaRepository> mediaRepositoryProvider;

  /**
   * Parameter order matches the field and injection order. All five types differ, so arguments
   * passed in the wrong order do not compile.
   */
  public SearchFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UseCases> useCasesProvider,
      Provider<DustContactsRepository> dustContactsRepositoryProvider,
      Provider<NavigationRepository> navigationRepositoryProvider,
      Provider<MediaRepository> mediaRepositoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.useCasesProvider = useCasesProvider;
    this.dustContactsRepositoryProvider = dustContactsRepositoryProvider;
    this.navigationRepositoryProvider = navigationRepositoryProvider;
    this.mediaRepositoryProvider = mediaRepositoryProvider;
  }

  public static MembersInjector<SearchFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UseCases> useCasesProvider,
      Provider<DustContactsRepository> dustContactsRepositoryProvider,
      Provider<NavigationRepository> navigationRepositoryProvider,
      Provider<MediaRepository> mediaRepositoryProvider) {
    return new SearchFragment_MembersInjector(viewModelFactoryProvider, useCasesProvider, dustContactsRepositoryProvider, navigationRepositoryProvider, mediaRepositoryProvider);
  }

  @Override
  public void injectMembers(SearchFragment instance) {
    // Each injection makes five get() calls, one per field. Injecting two fragments makes ten
    // calls, and whether the fragments receive shared objects is up to each provider.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectUseCases(instance, useCasesProvider.get());
    injectDustContactsRepository(instance, dustContactsRepositoryProvider.get());
    // MainActivity's injector also sets a NavigationRepository field. Each injector uses whatever
    // Provider was passed to its own constructor.
    injectNavigationRepository(instance, navigationRepositoryProvider.get());
    injectMediaRepository(instance, mediaRepositoryProvider.get());
  }

  public static void injectViewModelFactory(SearchFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectUseCases(SearchFragment instance, UseCases useCases) {
    instance.useCases = useCases;
  }

  public static void injectDustContactsRepository(SearchFragment instance,
      DustContactsRepository dustContactsRepository) {
    instance.dustContactsRepository = dustContactsRepository;
  }

  public static void injectNavigationRepository(SearchFragment instance,
      NavigationRepository navigationRepository) {
    instance.navigationRepository = navigationRepository;
  }

  public static void injectMediaRepository(SearchFragment instance,
      MediaRepository mediaRepository) {
    // The field is written without checks. A null instance throws NullPointerException here, and
    // when reached through injectMembers the four earlier fields are already set by then.
    instance.mediaRepository = mediaRepository;
  }
}
