/*
 * Static helpers that each assign one dependency to a public field of ContactsFragment. Any field
 * left unassigned makes the matching fragment getter throw on first use.
 */
package app.blast;

import androidx.lifecycle.ViewModelProvider;
import app.analytics.AppSettings;
import app.session.ChatViewModel;
import app.session.ContactsSyncManager;
import dagger.MembersInjector;

public abstract class ContactsFragmentInjector implements MembersInjector<ContactsFragment> {

    /**
     * Holds the ContactsSyncManager the fragment uses to start a contact sync after the permission
     * is granted.
     */
    public static void injectContactManager(ContactsFragment instance, ContactsSyncManager contact) {
        instance.contactManager = contact;
    }

    public static void injectPreferences(ContactsFragment instance, AppSettings preferences) {
        instance.preferences = preferences;
    }

    public static void injectUseCases(ContactsFragment instance, ChatViewModel session) {
        instance.useCases = session;
    }

    public static void injectViewModelFactory(ContactsFragment instance, ViewModelProvider.Factory factory) {
        instance.viewModelFactory = factory;
    }

}
