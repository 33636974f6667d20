/*
 * Assigns six dependencies to a ChatFragment through static methods. Each method performs a single
 * field assignment on the fragment it is given, with no null check. The order in which the methods
 * are called does not matter, because they write separate fields.
 */
package app.chat.screen;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import com.fenmetro.dust.ui.chat.ChatFragment;

import account.AccountManager;
import app.chat.MediaRepository;
import app.e2ee.E2eeManager;
import app.session.ChatViewModel;
import app.session.SessionManager;

public abstract class ChatFragmentInjector implements MembersInjector<ChatFragment> {
    /**
     * The field names cross over here. The SessionManager is stored in accountManager, while the
     * AccountManager (next method) is stored in accountStore. Keep this pairing when editing
     * either method.
     */
    public static void injectAccountManager(ChatFragment chatFragment, SessionManager sessionManager) {
        chatFragment.accountManager = sessionManager;
    }

    public static void injectAccountStore(ChatFragment chatFragment, AccountManager accountManager) {
        chatFragment.accountStore = accountManager;
    }

    public static void injectE2EeManager(ChatFragment chatFragment, E2eeManager e2eeManager) {
        // The method name spells E2Ee with that casing, and the field it writes is e2EeManager.
        chatFragment.e2EeManager = e2eeManager;
    }

    public static void injectMediaRepository(ChatFragment chatFragment, MediaRepository mediaRepository) {
        chatFragment.mediaRepository = mediaRepository;
    }

    public static void injectUseCases(ChatFragment chatFragment, ChatViewModel chatViewModel) {
        // As in the other injectors, the ChatViewModel is stored under the name useCases.
        chatFragment.useCases = chatViewModel;
    }

    public static void injectViewModelFactory(ChatFragment chatFragment, ViewModelProvider.Factory factory) {
        chatFragment.viewModelFactory = factory;
    }
}
