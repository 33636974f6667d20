/*
 * Assigns dependencies to a MediaSelectionFragment, each static method writing one public field.
 * MediaSelectionFragment.onAttach calls AndroidSupportInjection.inject, which is where these
 * fields are expected to be filled before the getters are used.
 */
package app.chat.screen;

import dagger.MembersInjector;

import app.chat.ContactsViewModel;
import app.chat.MediaRepository;
import app.chat.NavigationController;
import app.session.ChatViewModel;

import androidx.lifecycle.ViewModelProvider;

public abstract class MediaSelectionFragmentInjector implements MembersInjector<MediaSelectionFragment> {
    public static void injectMessageRepository(MediaSelectionFragment baseFragment, ContactsViewModel contactsViewModel) {
        // A ContactsViewModel is stored in the field named messageRepository. No code in
        // MediaSelectionFragment reads this field.
        baseFragment.messageRepository = contactsViewModel;
    }

    public static void injectMediaRepository(MediaSelectionFragment baseFragment, MediaRepository mediaRepository) {
        baseFragment.mediaRepository = mediaRepository;
    }

    public static void injectUploadRepository(MediaSelectionFragment baseFragment, NavigationController navigationController) {
        // A NavigationController is stored in uploadRepository, again under a name that differs
        // from its type.
        baseFragment.uploadRepository = navigationController;
    }

    public static void injectUseCases(MediaSelectionFragment baseFragment, ChatViewModel chatViewModel) {
        // The fragment's getUseCases throws if this setter has not run first.
        baseFragment.useCases = chatViewModel;
    }

    public static void injectViewModelFactory(MediaSelectionFragment baseFragment, ViewModelProvider.Factory factory) {
        baseFragment.viewModelFactory = factory;
    }
}
