/*
 * Builds DustContactsViewModel objects for Dagger from four dependencies: the contacts repository,
 * the contact search repository, a shared preferences port and a remote config port. Each
 * dependency is held as a Provider and resolved only when get() runs, so building the factory
 * creates none of them. create and newInstance give callers a static way to make the factory or
 * the view model without the constructors.
 */
package com.fenmetro.dust.data.viewmodel;

import com.fenmetro.dust.data.adapter.RemoteConfigPort;
import com.fenmetro.dust.data.repository.DustContactsRepository;
import com.fenmetro.dust.data.repository.SearchContactsRepository;
import com.fenmetro.dust.utils.SharedPreferencesPort;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DustContactsViewModel_Factory implements Factory<DustContactsViewModel> {
  private final Provider<DustContactsRepository> dustContactsRepositoryProvider;

  private final Provider<SearchContactsRepository> searchContactsRepositoryProvider;

  /**
   * Typed as SharedPreferencesPort, not the SharedPreferenceHelper used by other factories in this
   * package. The view model constructor receives it as its preferences argument.
   */
  private final Provider<SharedPreferencesPort> preferencesProvider;

  private final Provider<RemoteConfigPort> remoteConfigPortProvider;

  public DustContactsViewModel_Factory(Provider<DustContactsRepository> dustContactsRepositoryProvider,
      Provider<SearchContactsRepository> searchContactsRepositoryProvider,
      Provider<SharedPreferencesPort> preferencesProvider,
      Provider<RemoteConfigPort> remoteConfigPortProvider) {
    this.dustContactsRepositoryProvider = dustContactsRepositoryProvider;
    this.searchContactsRepositoryProvider = searchContactsRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.remoteConfigPortProvider = remoteConfigPortProvider;
  }

  @Override
  public DustContactsViewModel get() {
    // All four providers are asked on every call, left to right, and a new view model is returned
    // each time.
    return newInstance(dustContactsRepositoryProvider.get(), searchContactsRepositoryProvider.get(), preferencesProvider.get(), remoteConfigPortProvider.get());
  }

  public static DustContactsViewModel_Factory create(
      Provider<DustContactsRepository> dustContactsRepositoryProvider,
      Provider<SearchContactsRepository> searchContactsRepositoryProvider,
      Provider<SharedPreferencesPort> preferencesProvider,
      Provider<RemoteConfigPort> remoteConfigPortProvider) {
    return new DustContactsViewModel_Factory(dustContactsRepositoryProvider, searchContactsRepositoryProvider, preferencesProvider, remoteConfigPortProvider);
  }

  public static DustContactsViewModel newInstance(DustContactsRepository dustContactsRepository,
      SearchContactsRepository searchContactsRepository, SharedPreferencesPort preferences,
      RemoteConfigPort remoteConfigPort) {
    return new DustContactsViewModel(dustContactsRepository, searchContactsRepository, preferences, remoteConfigPort);
  }
}
