package app.blasts;

import account.AccountManager;
import app.chat.ContactsRepository;
import app.chat.ConversationsRepository;
import app.chat.DustRepository;
import app.chat.NavigationRepository;
import app.chat.UserProfileRepository;
import app.session.Store;

import app.injection.Factory;

import javax.inject.Provider;

/**
 * Every get() pulls fresh values from all seven providers and builds a new view model. The raw
 * providers are cast on use, so a wrong binding fails with ClassCastException there, not at
 * construction.
 */
public final class UserProfileViewModelFactory implements Factory<UserProfileViewModel> {
    private final Provider accountManagerProvider;
    private final Provider contactsViewModelProvider;
    private final Provider conversationsRepositoryProvider;
    private final Provider dustRepositoryProvider;
    private final Provider navControllerProvider;
    private final Provider storeProvider;
    private final Provider userProfileRepositoryProvider;

    /**
     * Parameter names differ from what each provider must yield: contactsViewModel gives a
     * ContactsRepository, chatListRepository a ConversationsRepository, chatRepository a
     * DustRepository, and navController a NavigationRepository. Only position matters.
     */
    public UserProfileViewModelFactory(
        Provider accountManager,
        Provider contactsViewModel,
        Provider chatListRepository,
        Provider chatRepository,
        Provider navController,
        Provider store,
        Provider userProfileRepository) {
        this.accountManagerProvider = accountManager;
        this.contactsViewModelProvider = contactsViewModel;
        this.conversationsRepositoryProvider = chatListRepository;
        this.dustRepositoryProvider = chatRepository;
        this.navControllerProvider = navController;
        this.storeProvider = store;
        this.userProfileRepositoryProvider = userProfileRepository;
    }

    public static UserProfileViewModelFactory create(Provider accountManager, Provider contactsRepository, Provider conversationsRepository, Provider dustRepository, Provider navigationRepository, Provider store, Provider userProfileRepository) {
        return new UserProfileViewModelFactory(accountManager, contactsRepository, conversationsRepository, dustRepository, navigationRepository, store, userProfileRepository);
    }

    public static UserProfileViewModel newInstance(AccountManager accountManager, ContactsRepository contactsRepository, ConversationsRepository conversationsRepository, DustRepository dustRepository, NavigationRepository navigationRepository, Store store, UserProfileRepository userProfileRepository) {
        return new UserProfileViewModel(accountManager, contactsRepository, conversationsRepository, dustRepository, navigationRepository, store, userProfileRepository);
    }

    @Override
    public UserProfileViewModel get() {
        return newInstance((AccountManager) this.accountManagerProvider.get(), (ContactsRepository) this.contactsViewModelProvider.get(), (ConversationsRepository) this.conversationsRepositoryProvider.get(), (DustRepository) this.dustRepositoryProvider.get(), (NavigationRepository) this.navControllerProvider.get(), (Store) this.storeProvider.get(), (UserProfileRepository) this.userProfileRepositoryProvider.get());
    }
}
