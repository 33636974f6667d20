/*
 * Supplies AccountEditViewModel instances for dependency injection. Each get call pulls one value
 * from each of the three providers, casts them to SessionManager, NotificationMuteController and
 * ContactsViewModel, and passes them to newInstance, which only calls the constructor. create is a
 * static shorthand for the constructor, and a provider yielding another type fails with
 * ClassCastException.
 */
package app.blasts;

import account.NotificationMuteController;

import app.chat.ContactsViewModel;
import dagger.internal.Factory;
import app.session.SessionManager;
import javax.inject.Provider;

public final class AccountEditViewModelFactory implements Factory<AccountEditViewModel> {
    private final Provider accountManagerProvider;
    private final Provider settingsStoreProvider;
    private final Provider contactsRepositoryProvider;


    public AccountEditViewModelFactory(
            Provider accountManagerProvider,
            Provider settingsStoreProvider,
            Provider contactsRepositoryProvider
    ) {
        this.accountManagerProvider = accountManagerProvider;
        this.settingsStoreProvider = settingsStoreProvider;
        this.contactsRepositoryProvider = contactsRepositoryProvider;
    }

    @Override
    public AccountEditViewModel get() {
        return newInstance(
                (SessionManager) this.accountManagerProvider.get(),
                (NotificationMuteController) this.settingsStoreProvider.get(),
                (ContactsViewModel) this.contactsRepositoryProvider.get()
        );
    }

    public static AccountEditViewModelFactory create(
            Provider accountManagerProvider,
            Provider settingsStoreProvider,
            Provider contactsRepositoryProvider
    ) {
        return new AccountEditViewModelFactory(accountManagerProvider, settingsStoreProvider, contactsRepositoryProvider);
    }

    public static AccountEditViewModel newInstance(
            SessionManager accountManager,
            NotificationMuteController settingsStore,
            ContactsViewModel contactsRepository
    ) {
        return new AccountEditViewModel(accountManager, settingsStore, contactsRepository);
    }
}
