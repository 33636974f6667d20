/*
 * Builds an AddressBookViewModel by passing three dependencies to its constructor: the address
 * book repository, a SharedPreferencesPort and the media repository. get() asks each provider once
 * per call, in declaration order, and hands the results to newInstance. create wraps a set of
 * providers into a factory that a dependency graph can hold and call later.
 */
package com.fenmetro.dust.data.viewmodel;

import com.fenmetro.dust.data.repository.AddressBookRepository;
import com.fenmetro.dust.data.repository.MediaRepository;
import com.fenmetro.dust.utils.SharedPreferencesPort;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddressBookViewModel_Factory implements Factory<AddressBookViewModel> {
  private final Provider<AddressBookRepository> addressBookRepositoryProvider;

  private final Provider<SharedPreferencesPort> preferencesProvider;

  private final Provider<MediaRepository> mediaRepositoryProvider;

  public AddressBookViewModel_Factory(
      Provider<AddressBookRepository> addressBookRepositoryProvider,
      Provider<SharedPreferencesPort> preferencesProvider,
      Provider<MediaRepository> mediaRepositoryProvider) {
    this.addressBookRepositoryProvider = addressBookRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.mediaRepositoryProvider = mediaRepositoryProvider;
  }

  @Override
  public AddressBookViewModel get() {
    // Java evaluates the arguments left to right, so if a provider throws, the providers after it
    // are never asked and no view model is built.
    return newInstance(addressBookRepositoryProvider.get(), preferencesProvider.get(), mediaRepositoryProvider.get());
  }

  public static AddressBookViewModel_Factory create(
      Provider<AddressBookRepository> addressBookRepositoryProvider,
      Provider<SharedPreferencesPort> preferencesProvider,
      Provider<MediaRepository> mediaRepositoryProvider) {
    return new AddressBookViewModel_Factory(addressBookRepositoryProvider, preferencesProvider, mediaRepositoryProvider);
  }

  /**
   * Takes ready-made dependencies and skips the providers, passing the arguments unchecked to the
   * constructor.
   */
  public static AddressBookViewModel newInstance(AddressBookRepository addressBookRepository,
      SharedPreferencesPort preferences, MediaRepository mediaRepository) {
    return new AddressBookViewModel(addressBookRepository, preferences, mediaRepository);
  }
}
