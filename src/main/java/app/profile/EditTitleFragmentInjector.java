/*
 * Static setters for the four public @Inject fields of EditTitleFragment, each writing its
 * argument straight into the field with no null check, so a caller can fill an instance without
 * reflection.
 */
package app.profile;

import androidx.lifecycle.ViewModelProvider;

import com.fenmetro.dust.network.DustApiPort;

import account.AccountManager;
import dagger.MembersInjector;
import app.chat.MediaRepository;
/**
 * Declared abstract, it holds only static helpers and gives no injectMembers body of its own.
 */
public abstract class EditTitleFragmentInjector implements MembersInjector<EditTitleFragment> {
    public static void injectAccountStore(EditTitleFragment instance, AccountManager accountStore) {
        instance.accountStore = accountStore;
    }

    public static void injectApiPort(EditTitleFragment instance, DustApiPort apiPort) {
        instance.apiPort = apiPort;
    }

    public static void injectMediaRepository(EditTitleFragment instance, MediaRepository mediaRepository) {
        instance.mediaRepository = mediaRepository;
    }

    public static void injectViewModelFactory(EditTitleFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
