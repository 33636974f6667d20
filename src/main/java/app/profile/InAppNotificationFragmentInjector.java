/*
 * Assigns the view model factory to InAppNotificationFragment's public field, which its lazy view
 * model reads on first use.
 */
package app.profile;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public abstract class InAppNotificationFragmentInjector implements MembersInjector<InAppNotificationFragment> {
    public static void injectViewModelFactory(InAppNotificationFragment inAppNotificationFragment, ViewModelProvider.Factory factory) {
        inAppNotificationFragment.viewModelFactory = factory;
    }
}
