/*
 * Builds ProfileViewModel objects for dependency injection. The factory keeps seven providers, and
 * each get call asks every provider for one value and passes the seven results to newInstance,
 * which calls the ProfileViewModel constructor. create is a static shorthand for the constructor,
 * and newInstance can also be called directly with objects that already exist. The only state is
 * the provider fields, which are final and set once in the constructor, so calls to get share
 * nothing else.
 */
package com.fenmetro.dust.data.viewmodel;

import com.fenmetro.dust.data.manager.UseCases;
import com.fenmetro.dust.data.repository.ChatListRepository;
import com.fenmetro.dust.data.repository.DustContactsRepository;
import com.fenmetro.dust.data.repository.DustMessagesRepository;
import com.fenmetro.dust.data.repository.DustUserAccountRepository;
import com.fenmetro.dust.data.repository.NavigationRepository;
import com.fenmetro.dust.data.store.AccountStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  /**
   * Nothing is fetched from these providers until get runs, so creating the factory does not
   * create any ProfileViewModel dependency.
   */
  private final Provider<AccountStore> accountStoreProvider;

  private final Provider<DustContactsRepository> contactsRepositoryProvider;

  private final Provider<ChatListRepository> dustChatListRepositoryProvider;

  private final Provider<DustUserAccountRepository> dustUserAccountRepositoryProvider;

  private final Provider<NavigationRepository> navigationRepositoryProvider;

  private final Provider<UseCases> useCasesProvider;

  private final Provider<DustMessagesRepository> messagesRepositoryProvider;

  public ProfileViewModel_Factory(Provider<AccountStore> accountStoreProvider,
      Provider<DustContactsRepository> contactsRepositoryProvider,
      Provider<ChatListRepository> dustChatListRepositoryProvider,
      Provider<DustUserAccountRepository> dustUserAccountRepositoryProvider,
      Provider<NavigationRepository> navigationRepositoryProvider,
      Provider<UseCases> useCasesProvider,
      Provider<DustMessagesRepository> messagesRepositoryProvider) {
    this.accountStoreProvider = accountStoreProvider;
    this.contactsRepositoryProvider = contactsRepositoryProvider;
    this.dustChatListRepositoryProvider = dustChatListRepositoryProvider;
    this.dustUserAccountRepositoryProvider = dustUserAccountRepositoryProvider;
    this.navigationRepositoryProvider = navigationRepositoryProvider;
    this.useCasesProvider = useCasesProvider;
    this.messagesRepositoryProvider = messagesRepositoryProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Java evaluates arguments left to right, so the providers are queried in declaration order,
    // from the account store to the messages repository. Each call returns a new ProfileViewModel.
    // Whether the dependencies inside it are fresh or shared is decided by each provider.
    return newInstance(accountStoreProvider.get(), contactsRepositoryProvider.get(), dustChatListRepositoryProvider.get(), dustUserAccountRepositoryProvider.get(), navigationRepositoryProvider.get(), useCasesProvider.get(), messagesRepositoryProvider.get());
  }

  public static ProfileViewModel_Factory create(Provider<AccountStore> accountStoreProvider,
      Provider<DustContactsRepository> contactsRepositoryProvider,
      Provider<ChatListRepository> dustChatListRepositoryProvider,
      Provider<DustUserAccountRepository> dustUserAccountRepositoryProvider,
      Provider<NavigationRepository> navigationRepositoryProvider,
      Provider<UseCases> useCasesProvider,
      Provider<DustMessagesRepository> messagesRepositoryProvider) {
    // Does the same as the public constructor. The seven providers must be passed in the same
    // order as the constructor parameters, which is also the order get uses.
    return new ProfileViewModel_Factory(accountStoreProvider, contactsRepositoryProvider, dustChatListRepositoryProvider, dustUserAccountRepositoryProvider, navigationRepositoryProvider, useCasesProvider, messagesRepositoryProvider);
  }

  public static ProfileViewModel newInstance(AccountStore accountStore,
      DustContactsRepository contactsRepository, ChatListRepository dustChatListRepository,
      DustUserAccountRepository dustUserAccountRepository,
      NavigationRepository navigationRepository, UseCases useCases,
      DustMessagesRepository messagesRepository) {
    // Each argument maps one to one onto the ProfileViewModel constructor parameters. No null
    // checks are made here, so a null goes straight into the constructor.
    return new ProfileViewModel(accountStore, contactsRepository, dustChatListRepository, dustUserAccountRepository, navigationRepository, useCases, messagesRepository);
  }
}
