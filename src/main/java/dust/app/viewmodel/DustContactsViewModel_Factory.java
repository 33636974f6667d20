/*
 * Builds DustContactsViewModel instances by pulling one value from each of four providers and
 * passing them to its constructor. Unlike the conversation, main and search contacts factories in
 * this package, it does no field injection after construction, so objects from get() and from
 * newInstance() end up in the same state. create() is a static equivalent of the constructor.
 */
package dust.app.viewmodel;

import dagger.internal.Factory;

import dust.domain.RemoteConfigPort;
import dust.domain.SharedPreferencesPort;
import dust.domain.repositories.DustContactsRepository;
import dust.domain.repositories.SearchContactsRepository;

import javax.inject.Provider;

public final class DustContactsViewModel_Factory implements Factory<DustContactsViewModel> {
  private final Provider<DustContactsRepository> dustContactsRepositoryProvider;

  private final Provider<SearchContactsRepository> searchContactsRepositoryProvider;

  private final Provider<SharedPreferencesPort> preferencesProvider;

  private final Provider<RemoteConfigPort> remoteConfigPortProvider;

  public DustContactsViewModel_Factory(
      Provider<DustContactsRepository> dustContactsRepositoryProvider,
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
    // Providers are queried left to right on every call, and each call returns a new view model;
    // an exception from any provider propagates before the constructor runs.
    return newInstance(dustContactsRepositoryProvider.get(), searchContactsRepositoryProvider.get(), preferencesProvider.get(), remoteConfigPortProvider.get());
  }

  public static DustContactsViewModel_Factory create(
      Provider<DustContactsRepository> dustContactsRepositoryProvider,
      Provider<SearchContactsRepository> searchContactsRepositoryProvider,
      Provider<SharedPreferencesPort> preferencesProvider,
      Provider<RemoteConfigPort> remoteConfigPortProvider) {
    return new DustContactsViewModel_Factory(dustContactsRepositoryProvider, searchContactsRepositoryProvider, preferencesProvider, remoteConfigPortProvider);
  }

  /**
   * Parameter order mirrors the view model constructor; because the four types are distinct, a
   * reordering fails to compile instead of passing the wrong dependency.
   */
  public static DustContactsViewModel newInstance(
      DustContactsRepository dustContactsRepository,
      SearchContactsRepository searchContactsRepository, SharedPreferencesPort preferences,
      RemoteConfigPort remoteConfigPort) {
    return new DustContactsViewModel(dustContactsRepository, searchContactsRepository, preferences, remoteConfigPort);
  }
}
