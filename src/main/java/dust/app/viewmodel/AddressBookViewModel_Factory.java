/*
 * Builds AddressBookViewModel objects by passing dependencies to their constructor. get reads one
 * value from each of the three providers and forwards them to newInstance, which calls the
 * constructor. create and the public constructor build the same factory. newInstance lets a caller
 * that already holds the three dependencies skip the providers.
 */
package dust.app.viewmodel;

import dagger.internal.Factory;

import dust.domain.SharedPreferencesPort;
import dust.domain.repositories.AddressBookRepository;
import dust.domain.repositories.MediaRepository;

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
    // Each call builds a new view model; nothing is cached. The arguments go in the order
    // repository, preferences, media, which must match the constructor's parameter order.
    return newInstance(addressBookRepositoryProvider.get(), preferencesProvider.get(), mediaRepositoryProvider.get());
  }

  public static AddressBookViewModel_Factory create(
      Provider<AddressBookRepository> addressBookRepositoryProvider,
      Provider<SharedPreferencesPort> preferencesProvider,
      Provider<MediaRepository> mediaRepositoryProvider) {
    return new AddressBookViewModel_Factory(addressBookRepositoryProvider, preferencesProvider, mediaRepositoryProvider);
  }

  public static AddressBookViewModel newInstance(AddressBookRepository addressBookRepository,
      SharedPreferencesPort preferences, MediaRepository mediaRepository) {
    // Calls the constructor with the arguments exactly as passed, in the same order.
    return new AddressBookViewModel(addressBookRepository, preferences, mediaRepository);
  }
}
