/*
 * Assigns the view model factory to BlockedContactsFragment's public field, so its
 * getViewModelFactory no longer throws.
 */
package app.profile;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public abstract class BlockedContactsFragmentInjector implements MembersInjector<BlockedContactsFragment> {
    public static void injectViewModelFactory(BlockedContactsFragment blockedContactsFragment, ViewModelProvider.Factory factory) {
        blockedContactsFragment.viewModelFactory = factory;
    }
}
