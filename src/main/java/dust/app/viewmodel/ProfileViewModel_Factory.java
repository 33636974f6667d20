/*
 * Builds ProfileViewModel instances from six providers: account store, contacts, chat list, user
 * account, navigation and use cases. All six values go to the constructor, with no field injection
 * afterwards. get() reads each provider once per call and forwards the values to newInstance(),
 * which invokes the constructor; create() is a static equivalent of the factory constructor. The
 * constructor, create() and newInstance() take these dependencies in the same order, so each value
 * reaches the matching view model parameter.
 */
package dust.app.viewmodel;

import com.fenmetro.dust.dustcore.datastore.AccountStore;

import dagger.internal.Factory;

import dust.domain.UseCases;
import dust.domain.repositories.ChatListRepository;
import dust.domain.repositories.DustContactsRepository;
import dust.domain.repositories.DustUserAccountRepository;
import dust.domain.repositories.NavigationRepository;

import javax.inject.Provider;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<AccountStore> accountStoreProvider;

  private final Provider<DustContactsRepository> contactsRepositoryProvider;

  private final Provider<ChatListRepository> dustChatListRepositoryProvider;

  private final Provider<DustUserAccountRepository> dustUserAccountRepositoryProvider;

  private final Provider<NavigationRepository> navigationRepositoryProvider;

  private final Provider<UseCases> useCasesProvider;

  /**
   * Only stores the providers without calling them, so constructing the factory triggers no
   * dependency work.
   */
  public ProfileViewModel_Factory(Provider<AccountStore> accountStoreProvider,
      Provider<DustContactsRepository> contactsRepositoryProvider,
      Provider<ChatListRepository> dustChatListRepositoryProvider,
      Provider<DustUserAccountRepository> dustUserAccountRepositoryProvider,
      Provider<NavigationRepository> navigationRepositoryProvider,
      Provider<UseCases> useCasesProvider) {
    this.accountStoreProvider = accountStoreProvider;
    this.contactsRepositoryProvider = contactsRepositoryProvider;
    this.dustChatListRepositoryProvider = dustChatListRepositoryProvider;
    this.dustUserAccountRepositoryProvider = dustUserAccountRepositoryProvider;
    this.navigationRepositoryProvider = navigationRepositoryProvider;
    this.useCasesProvider = useCasesProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Arguments are evaluated left to right, so the account store is fetched first and the use
    // cases last; an exception from any provider propagates, and no view model is built.
    return newInstance(accountStoreProvider.get(), contactsRepositoryProvider.get(), dustChatListRepositoryProvider.get(), dustUserAccountRepositoryProvider.get(), navigationRepositoryProvider.get(), useCasesProvider.get());
  }

  public static ProfileViewModel_Factory create(Provider<AccountStore> accountStoreProvider,
      Provider<DustContactsRepository> contactsRepositoryProvider,
      Provider<ChatListRepository> dustChatListRepositoryProvider,
      Provider<DustUserAccountRepository> dustUserAccountRepositoryProvider,
      Provider<NavigationRepository> navigationRepositoryProvider,
      Provider<UseCases> useCasesProvider) {
    return new ProfileViewModel_Factory(accountStoreProvider, contactsRepositoryProvider, dustChatListRepositoryProvider, dustUserAccountRepositoryProvider, navigationRepositoryProvider, useCasesProvider);
  }

  /**
   * The six parameter types all differ, so a misordered call fails to compile instead of passing
   * the wrong dependency into the view model.
   */
  public static ProfileViewModel newInstance(AccountStore accountStore,
      DustContactsRepository contactsRepository, ChatListRepository dustChatListRepository,
      DustUserAccountRepository dustUserAccountRepository,
      NavigationRepository navigationRepository, UseCases useCases) {
    return new ProfileViewModel(accountStore, contactsRepository, dustChatListRepository, dustUserAccountRepository, navigationRepository, useCases);
  }
}
