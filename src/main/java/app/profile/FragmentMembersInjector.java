/*
 * Static helpers that copy an account manager, media repository and view-model factory straight
 * into a ProfileFragment2's fields, one field per helper.
 */
package app.profile;

import androidx.lifecycle.ViewModelProvider;

import account.AccountManager;

import app.chat.MediaRepository;

import dagger.MembersInjector;

public abstract class FragmentMembersInjector implements MembersInjector<ProfileFragment2> {

    public static void injectAccountStore(ProfileFragment2 instance, AccountManager accountManager) {
        instance.accountStore = accountManager;
    }

    public static void injectMediaRepository(ProfileFragment2 instance, MediaRepository photoManager) {
        instance.mediaRepository = photoManager;
    }

    public static void injectViewModelFactory(ProfileFragment2 instance, ViewModelProvider.Factory factory) {
        instance.viewModelFactory = factory;
    }
}
