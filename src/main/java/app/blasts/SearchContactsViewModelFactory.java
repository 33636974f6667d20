/*
 * Dagger factory that builds a SearchContactsViewModel in two steps. Five dependencies go in
 * through the constructor via newInstance, and the notification sound manager is then set through
 * a setter. get performs both steps on each call, so every instance it returns already has its
 * sound manager set. Provider values are cast in get, so a provider of the wrong type surfaces as
 * a ClassCastException there.
 */
package app.blasts;

import app.main.RemoteConfig;
import app.chat.ContactsViewModel;
import app.chat.ConversationCache;
import app.chat.ChatListRepository;
import app.chat.SearchStore;

import app.session.SessionManager;

import app.session.NotificationSoundManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchContactsViewModelFactory implements Factory<SearchContactsViewModel> {
    private final Provider contactsViewModelProvider;
    private final Provider conversationsRepositoryProvider;
    /**
     * Holds the ConversationCache provider. Its value becomes the fourth argument to newInstance.
     */
    private final Provider dustRepositoryProvider;
    /**
     * Not part of the constructor call: its value goes to setNotificationSoundManager after
     * construction.
     */
    private final Provider notificationHandlerProvider;
    private final Provider searchStoreProvider;
    /**
     * Must yield a RemoteConfig, which is cast in get and passed as the fifth constructor
     * argument.
     */
    private final Provider sessionManagerProvider;

    /**
     * Despite the names, chatRepository must yield a ConversationCache and contactsViewModel a
     * ContactsViewModel. create passes its conversationCache argument into the chatRepository
     * slot.
     */
    public SearchContactsViewModelFactory(
        Provider searchStore,
        Provider contactsViewModel,
        Provider chatListRepository,
        Provider chatRepository,
        Provider sessionManager,
        Provider notificationHandler) {
        this.searchStoreProvider = searchStore;
        this.contactsViewModelProvider = contactsViewModel;
        this.conversationsRepositoryProvider = chatListRepository;
        this.dustRepositoryProvider = chatRepository;
        this.sessionManagerProvider = sessionManager;
        this.notificationHandlerProvider = notificationHandler;
    }

    public static SearchContactsViewModelFactory create(Provider searchStore, Provider contactsRepository, Provider conversationsRepository, Provider conversationCache, Provider sessionManager, Provider notificationHandler) {
        return new SearchContactsViewModelFactory(searchStore, contactsRepository, conversationsRepository, conversationCache, sessionManager, notificationHandler);
    }

    /**
     * Takes only five values. Code that calls it directly must also call
     * setNotificationSoundManager to get the same result as get.
     */
    public static SearchContactsViewModel newInstance(SearchStore searchStore, ContactsViewModel contactsRepository, ChatListRepository conversationsRepository, ConversationCache conversationCache, RemoteConfig sessionManager) {
        return new SearchContactsViewModel(searchStore, contactsRepository, conversationsRepository, conversationCache, sessionManager);
    }

    @Override
    public SearchContactsViewModel get() {
        SearchContactsViewModel searchContactsViewModelNewInstance = newInstance((SearchStore) this.searchStoreProvider.get(), (ContactsViewModel) this.contactsViewModelProvider.get(), (ChatListRepository) this.conversationsRepositoryProvider.get(), (ConversationCache) this.dustRepositoryProvider.get(), (RemoteConfig) this.sessionManagerProvider.get());
        searchContactsViewModelNewInstance.setNotificationSoundManager((NotificationSoundManager) this.notificationHandlerProvider.get());
        return searchContactsViewModelNewInstance;
    }
}
