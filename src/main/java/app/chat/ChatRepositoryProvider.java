/*
 * Dagger Factory that builds a ContactRepository from two providers, one giving a ContactDao and
 * one giving an AppSettings, asking both for values on every get().
 */
package app.chat;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.analytics.AppSettings;

import app.dao.ContactDao;

/**
 * Builds a new ContactRepository on every get() and never caches one.
 */
public final class ChatRepositoryProvider implements Factory {

    private final Provider apiProvider;

    private final Provider daoProvider;

    public static ContactRepository newInstance(ContactDao contactDao, AppSettings apiClient) {
        return new ContactRepository(
            contactDao, apiClient
        );
    }

    /**
     * The DAO provider comes first and the settings provider second; swapping them makes get()
     * fail its casts.
     */
    public static ChatRepositoryProvider create(Provider daoProvider, Provider apiProvider) {
        return new ChatRepositoryProvider(
            daoProvider, apiProvider
        );
    }

    public ChatRepositoryProvider(Provider daoProvider, Provider apiProvider) {
        this.daoProvider = daoProvider;
        this.apiProvider = apiProvider;
    }

    @Override
    public ContactRepository get() {
        // apiProvider has to supply an AppSettings, otherwise the cast throws.
        return newInstance(
            (ContactDao) this.daoProvider.get(),
            (AppSettings) this.apiProvider.get()
        );
    }
}
