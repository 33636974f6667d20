package app.blasts;

import account.AccountManager;
import app.chat.ContactsViewModel;
import app.chat.ChatListRepository;
import app.chat.AccountRepository;
import app.chat.NavigationController;
import app.chat.ChatRepository;
import app.session.ChatViewModel;

import dagger.internal.Factory;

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
     * ContactsViewModel, chatListRepository a ChatListRepository, chatRepository a
     * AccountRepository, and navController a NavigationController. Only position matters.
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

    public static UserProfileViewModel newInstance(AccountManager accountManager, ContactsViewModel contactsRepository, ChatListRepository conversationsRepository, AccountRepository dustRepository, NavigationController navigationRepository, ChatViewModel store, ChatRepository userProfileRepository) {
        return new UserProfileViewModel(accountManager, contactsRepository, conversationsRepository, dustRepository, navigationRepository, store, userProfileRepository);
    }

    @Override
    public UserProfileViewModel get() {
        return newInstance((AccountManager) this.accountManagerProvider.get(), (ContactsViewModel) this.contactsViewModelProvider.get(), (ChatListRepository) this.conversationsRepositoryProvider.get(), (AccountRepository) this.dustRepositoryProvider.get(), (NavigationController) this.navControllerProvider.get(), (ChatViewModel) this.storeProvider.get(), (ChatRepository) this.userProfileRepositoryProvider.get());
    }
}
