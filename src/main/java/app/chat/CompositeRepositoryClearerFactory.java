/*
 * Dagger factory for CompositeRepositoryClearer. get resolves the contacts, search-results,
 * navigation, chat-list and media providers and passes them, in that order, to the clearer's
 * constructor, making a new clearer on every call. Whether those dependencies are shared with
 * other users depends on how their providers are scoped, which this factory does not control.
 */
package app.chat;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompositeRepositoryClearerFactory implements Factory {
    private final Provider dustContactsProvider;

    private final Provider searchResultsProvider;

    private final Provider bottomMenuProvider;

    private final Provider chatListProvider;

    private final Provider mediaRepositoryProvider;

    public CompositeRepositoryClearerFactory(
        Provider dustContactsProvider,
        Provider searchResultsProvider,
        Provider bottomMenuProvider,
        Provider chatListProvider,
        Provider mediaRepositoryProvider) {
        this.dustContactsProvider = dustContactsProvider;
        this.searchResultsProvider = searchResultsProvider;
        this.bottomMenuProvider = bottomMenuProvider;
        this.chatListProvider = chatListProvider;
        this.mediaRepositoryProvider = mediaRepositoryProvider;
    }

    public static CompositeRepositoryClearerFactory create(Provider dustContactsProvider, Provider searchResultsProvider, Provider bottomMenuProvider, Provider chatListProvider, Provider mediaRepositoryProvider) {
        return new CompositeRepositoryClearerFactory(dustContactsProvider, searchResultsProvider, bottomMenuProvider, chatListProvider, mediaRepositoryProvider);
    }

    /**
     * The argument order must match the constructor, and the clearer clears in this same order.
     */
    public static CompositeRepositoryClearer newInstance(ContactsViewModel dustContactsRepository, SearchStore searchResultsRepository, NavigationController bottomMenuRepository, ChatListRepository chatListRepository, MediaRepository mediaRepository) {
        return new CompositeRepositoryClearer(dustContactsRepository, searchResultsRepository, bottomMenuRepository, chatListRepository, mediaRepository);
    }

    @Override
    public CompositeRepositoryClearer get() {
        // The casts are unchecked, so a provider returning another type fails with
        // ClassCastException. A null result fails the clearer's null checks.
        return newInstance((ContactsViewModel)dustContactsProvider.get(), (SearchStore)searchResultsProvider.get(), (NavigationController)bottomMenuProvider.get(), (ChatListRepository)chatListProvider.get(), (MediaRepository)mediaRepositoryProvider.get());
    }
}
