/*
 * Dagger factory that builds a new UserProfileViewModel on each get call from seven providers. The
 * fields, constructor parameters and newInstance arguments all follow one order. get casts each
 * provider's value to the matching type, so a provider of another type fails with
 * ClassCastException there. One dependency, ChatViewModel, is itself a view model and is obtained
 * from a provider like the others.
 */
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

public final class UserProfileViewModelFactory implements Factory<UserProfileViewModel> {
    private final Provider accountManagerProvider;
    private final Provider contactsViewModelProvider;
    /**
     * Must yield a ChatListRepository, cast in get and passed third to newInstance.
     */
    private final Provider conversationsRepositoryProvider;
    private final Provider accountRepositoryProvider;
    /**
     * Must yield a NavigationController. create names this argument navigationRepository.
     */
    private final Provider navControllerProvider;
    /**
     * Yields the app.session ChatViewModel that is passed into the new view model's constructor.
     */
    private final Provider chatViewModelProvider;
    private final Provider chatRepositoryProvider;

    public UserProfileViewModelFactory(
        Provider accountManager,
        Provider contactsViewModel,
        Provider chatListRepository,
        Provider accountRepository,
        Provider navController,
        Provider chatViewModel,
        Provider chatRepository) {
        this.accountManagerProvider = accountManager;
        this.contactsViewModelProvider = contactsViewModel;
        this.conversationsRepositoryProvider = chatListRepository;
        this.accountRepositoryProvider = accountRepository;
        this.navControllerProvider = navController;
        this.chatViewModelProvider = chatViewModel;
        this.chatRepositoryProvider = chatRepository;
    }

    public static UserProfileViewModelFactory create(Provider accountManager, Provider contactsRepository, Provider conversationsRepository, Provider accountRepository, Provider navigationRepository, Provider chatViewModel, Provider chatRepository) {
        return new UserProfileViewModelFactory(accountManager, contactsRepository, conversationsRepository, accountRepository, navigationRepository, chatViewModel, chatRepository);
    }

    /**
     * Builds the view model directly from resolved values, without providers. get delegates here
     * after resolving and casting each provider.
     */
    public static UserProfileViewModel newInstance(AccountManager accountManager, ContactsViewModel contactsRepository, ChatListRepository conversationsRepository, AccountRepository accountRepository, NavigationController navigationRepository, ChatViewModel chatViewModel, ChatRepository chatRepository) {
        return new UserProfileViewModel(accountManager, contactsRepository, conversationsRepository, accountRepository, navigationRepository, chatViewModel, chatRepository);
    }

    @Override
    public UserProfileViewModel get() {
        return newInstance((AccountManager) this.accountManagerProvider.get(), (ContactsViewModel) this.contactsViewModelProvider.get(), (ChatListRepository) this.conversationsRepositoryProvider.get(), (AccountRepository) this.accountRepositoryProvider.get(), (NavigationController) this.navControllerProvider.get(), (ChatViewModel) this.chatViewModelProvider.get(), (ChatRepository) this.chatRepositoryProvider.get());
    }
}
