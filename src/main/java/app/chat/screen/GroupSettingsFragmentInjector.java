/*
 * Assigns five dependencies to a GroupSettingsFragment, one static setter per field. Each setter
 * is a single assignment with no checks, and the setters may run in any order.
 */
package app.chat.screen;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import com.fenmetro.dust.ui.chat.GroupSettingsFragment;

import account.AccountManager;
import app.chat.MediaRepository;
import app.main.RemoteConfig;
import app.session.ChatViewModel;

public abstract class GroupSettingsFragmentInjector implements MembersInjector<GroupSettingsFragment> {
    public static void injectAccountStore(GroupSettingsFragment groupSettingsFragment, AccountManager accountManager) {
        // The AccountManager is stored under accountStore, the same naming that ChatFragment uses.
        groupSettingsFragment.accountStore = accountManager;
    }

    public static void injectMediaRepository(GroupSettingsFragment groupSettingsFragment, MediaRepository mediaRepository) {
        groupSettingsFragment.mediaRepository = mediaRepository;
    }

    public static void injectRemoteConfigPort(GroupSettingsFragment groupSettingsFragment, RemoteConfig remoteConfig) {
        // The RemoteConfig goes into remoteConfigPort, matching the field name in AddUserFragment.
        groupSettingsFragment.remoteConfigPort = remoteConfig;
    }

    public static void injectUseCases(GroupSettingsFragment groupSettingsFragment, ChatViewModel chatViewModel) {
        // The ChatViewModel is stored under the name useCases.
        groupSettingsFragment.useCases = chatViewModel;
    }

    public static void injectViewModelFactory(GroupSettingsFragment groupSettingsFragment, ViewModelProvider.Factory factory) {
        groupSettingsFragment.viewModelFactory = factory;
    }
}
