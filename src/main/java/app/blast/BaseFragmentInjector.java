/*
 * Static helpers that assign BlastListFragment's fields: injectPreferences stores the
 * AccountProvider in viewAdapter, and injectViewModelFactory stores the factory.
 */
package app.blast;

import account.AccountProvider;
import androidx.lifecycle.ViewModelProvider;
import dagger.MembersInjector;

public abstract class BaseFragmentInjector implements MembersInjector<BlastListFragment> {

    public static void injectPreferences(BlastListFragment instance, AccountProvider preferences) {
        instance.viewAdapter = preferences;
    }

    public static void injectViewModelFactory(BlastListFragment instance, ViewModelProvider.Factory factory) {
        instance.viewModelFactory = factory;
    }

}
