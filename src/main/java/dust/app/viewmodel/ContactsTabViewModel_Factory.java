/*
 * Builds ContactsTabViewModel objects from the contacts repository and the socket port. get reads
 * both providers and passes them to newInstance, which calls the constructor. No field injection
 * follows, so each view model is complete when get returns.
 */
package dust.app.viewmodel;

import dagger.internal.Factory;

import dust.domain.SocketPort;
import dust.domain.repositories.DustContactsRepository;

import javax.inject.Provider;

public final class ContactsTabViewModel_Factory implements Factory<ContactsTabViewModel> {
  private final Provider<DustContactsRepository> dustContactsRepositoryProvider;

  private final Provider<SocketPort> socketPortProvider;

  public ContactsTabViewModel_Factory(
      Provider<DustContactsRepository> dustContactsRepositoryProvider,
      Provider<SocketPort> socketPortProvider) {
    this.dustContactsRepositoryProvider = dustContactsRepositoryProvider;
    this.socketPortProvider = socketPortProvider;
  }

  @Override
  public ContactsTabViewModel get() {
    // The repository is requested before the socket port; each call produces a new view model.
    return newInstance(dustContactsRepositoryProvider.get(), socketPortProvider.get());
  }

  public static ContactsTabViewModel_Factory create(
      Provider<DustContactsRepository> dustContactsRepositoryProvider,
      Provider<SocketPort> socketPortProvider) {
    return new ContactsTabViewModel_Factory(dustContactsRepositoryProvider, socketPortProvider);
  }

  public static ContactsTabViewModel newInstance(
      DustContactsRepository dustContactsRepository, SocketPort socketPort) {
    // The argument order must match the ContactsTabViewModel constructor: repository first, then
    // socket port.
    return new ContactsTabViewModel(dustContactsRepository, socketPort);
  }
}
