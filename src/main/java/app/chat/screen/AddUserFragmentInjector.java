/*
 * Assigns dependencies to an AddUserFragment, one static method per field. Each method copies its
 * argument into one public field of the given fragment, with no null check and no return value.
 * The class implements MembersInjector but declares no instance members of its own.
 */
package app.chat.screen;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import com.fenmetro.dust.ui.chat.AddUserFragment;

import app.chat.ChatRepository;
import app.chat.MediaRepository;
import app.main.AppNavigator;
import app.main.RemoteConfig;
import app.session.ChatViewModel;

public abstract class AddUserFragmentInjector implements MembersInjector<AddUserFragment> {
    public static void injectAndroidPort(AddUserFragment addUserFragment, AppNavigator appNavigator) {
        // The AppNavigator is stored under the field name androidPort, so code in the fragment
        // must read it by that name.
        addUserFragment.androidPort = appNavigator;
    }

    public static void injectMediaRepository(AddUserFragment addUserFragment, MediaRepository mediaRepository) {
        addUserFragment.mediaRepository = mediaRepository;
    }

    public static void injectMessageRepo(AddUserFragment addUserFragment, ChatRepository messageRepo) {
        addUserFragment.messageRepo = messageRepo;
    }

    public static void injectRemoteConfigPort(AddUserFragment addUserFragment, RemoteConfig remoteConfig) {
        // The RemoteConfig lands in remoteConfigPort. A null argument is stored as is, because
        // none of these setters checks for null.
        addUserFragment.remoteConfigPort = remoteConfig;
    }

    public static void injectUseCases(AddUserFragment addUserFragment, ChatViewModel chatViewModel) {
        // The ChatViewModel goes into the field named useCases, not a field named after its type.
        addUserFragment.useCases = chatViewModel;
    }

    public static void injectViewModelFactory(AddUserFragment addUserFragment, ViewModelProvider.Factory factory) {
        addUserFragment.viewModelFactory = factory;
    }
}
