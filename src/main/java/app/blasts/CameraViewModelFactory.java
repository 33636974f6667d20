/*
 * Builds ChatViewModel instances for dependency injection from nine providers. get pulls one value
 * from each, casts it to the type its slot expects and hands eight of them to newInstance, which
 * calls the ChatViewModel constructor in the same order. The ninth, a NotificationSoundManager,
 * goes in through a setter after construction, so a view model from newInstance alone does not
 * have it. Every get call yields a new view model.
 */
package app.blasts;

import com.fenmetro.dust.network.SocketPort;

import account.AccountManager;

import app.analytics.PreferenceStore;
import app.chat.ChatListRepository;
import app.chat.ChatRepository;
import app.chat.ContactsViewModel;
import app.chat.ConversationCache;
import app.chat.MediaRepository;
import dagger.internal.Factory;
import app.session.NotificationSoundManager;
import javax.inject.Provider;

public final class CameraViewModelFactory implements Factory<ChatViewModel> {
    private final Provider messageRepositoryProvider;
    private final Provider accountProvider;
    private final Provider sharedPrefsProvider;
    private final Provider conversationProvider;
    private final Provider contactsRepositoryProvider;
    private final Provider mediaRepositoryProvider;
    private final Provider socketPortProvider;
    private final Provider cameraProvider;
    private final Provider errorHandlerProvider;


    /**
     * Providers are only stored here; nothing is fetched until get runs.
     */
    public CameraViewModelFactory(
            Provider messageRepositoryProvider,
            Provider accountProvider,
            Provider sharedPrefsProvider,
            Provider conversationProvider,
            Provider contactsRepositoryProvider,
            Provider mediaRepositoryProvider,
            Provider socketPortProvider,
            Provider cameraProvider,
            Provider errorHandlerProvider
    ) {
        this.messageRepositoryProvider = messageRepositoryProvider;
        this.accountProvider = accountProvider;
        this.sharedPrefsProvider = sharedPrefsProvider;
        this.conversationProvider = conversationProvider;
        this.contactsRepositoryProvider = contactsRepositoryProvider;
        this.mediaRepositoryProvider = mediaRepositoryProvider;
        this.socketPortProvider = socketPortProvider;
        this.cameraProvider = cameraProvider;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    @Override
    public ChatViewModel get() {
        // Argument order must match the ChatViewModel constructor. cameraProvider supplies the
        // ConversationCache slot, and a provider returning another type throws ClassCastException
        // at its cast.
        ChatViewModel viewModel = newInstance(
                (ChatRepository) this.messageRepositoryProvider.get(),
                (AccountManager) this.accountProvider.get(),
                (PreferenceStore) this.sharedPrefsProvider.get(),
                (ChatListRepository) this.conversationProvider.get(),
                (ContactsViewModel) this.contactsRepositoryProvider.get(),
                (MediaRepository) this.mediaRepositoryProvider.get(),
                (SocketPort) this.socketPortProvider.get(),
                (ConversationCache) this.cameraProvider.get());
        // Set after construction, so the constructor runs without a NotificationSoundManager;
        // errorHandlerProvider is the provider that supplies it.
        viewModel.setNotificationSoundManager((NotificationSoundManager) this.errorHandlerProvider.get());
        return viewModel;
    }

    /**
     * Static shorthand taking the same nine providers in the same order as the constructor.
     */
    public static CameraViewModelFactory create(
            Provider messageRepositoryProvider,
            Provider accountProvider,
            Provider sharedPrefsProvider,
            Provider conversationProvider,
            Provider contactsRepositoryProvider,
            Provider mediaRepositoryProvider,
            Provider socketPortProvider,
            Provider cameraProvider,
            Provider errorHandlerProvider
    ) {
        return new CameraViewModelFactory(messageRepositoryProvider, accountProvider, sharedPrefsProvider, conversationProvider, contactsRepositoryProvider, mediaRepositoryProvider, socketPortProvider, cameraProvider, errorHandlerProvider);
    }

    /**
     * Creates the view model without the notification sound manager, so direct callers that need
     * one must call setNotificationSoundManager themselves.
     */
    public static ChatViewModel newInstance(
            ChatRepository messageRepo,
            AccountManager accountSettings,
            PreferenceStore sharedPrefs,
            ChatListRepository chatListRepository,
            ContactsViewModel contactsRepository,
            MediaRepository mediaRepository,
            SocketPort socketPort,
            ConversationCache cameraProvider) {
        return new ChatViewModel(
                messageRepo,
                accountSettings,
                sharedPrefs,
                chatListRepository,
                contactsRepository,
                mediaRepository,
                socketPort,
                cameraProvider
        );
    }
}
