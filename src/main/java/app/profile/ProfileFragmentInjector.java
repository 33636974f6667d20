/*
 * Static setters through which dependency injection stores the account store, the media repository
 * and the view-model factory on a ProfileFragment; all must run before the fragment's getters or
 * its lazy view model are used.
 */
package app.profile;

import account.AccountManager;

import androidx.lifecycle.ViewModelProvider;

import app.chat.MediaRepository;
import dagger.MembersInjector;

public abstract class ProfileFragmentInjector implements MembersInjector {
    public static void injectAccountStore(ProfileFragment instance, AccountManager accountStore) {
        instance.accountStore = accountStore;
    }

    public static void injectMediaRepository(ProfileFragment instance, MediaRepository mediaRepository) {
        instance.mediaRepository = mediaRepository;
    }

    public static void injectViewModelFactory(ProfileFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
