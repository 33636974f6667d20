/*
 * Static setters, each assigning one injected dependency to the matching public field of a
 * SearchFragment. They do no null checks, so a null passed in makes the fragment's getter for
 * useCases, mediaRepository or viewModelFactory throw on access.
 */
package app.blast;

import androidx.lifecycle.ViewModelProvider;

import app.chat.ContactsViewModel;
import app.chat.NavigationController;
import app.chat.MediaRepository;
import app.session.ChatViewModel;

import dagger.MembersInjector;

public abstract class SearchFragmentInjector implements MembersInjector {
    public static void setMediaDataSource(SearchFragment instance, ContactsViewModel mediaDataSource) {
        instance.mediaDataSource = mediaDataSource;
    }

    public static void setMediaRepository(SearchFragment instance, MediaRepository mediaRepository) {
        instance.mediaRepository = mediaRepository;
    }

    public static void setSettingsRepository(SearchFragment instance, NavigationController settingsRepository) {
        instance.settingsRepository = settingsRepository;
    }

    public static void setUseCases(SearchFragment instance, ChatViewModel useCases) {
        instance.useCases = useCases;
    }

    /**
     * This factory is read only when the fragment's lazy view model is first created.
     */
    public static void setViewModelFactory(SearchFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
