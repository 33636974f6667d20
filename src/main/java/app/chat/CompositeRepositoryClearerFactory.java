package app.chat;

import app.injection.d_2;

import rc.a_2;

/**
 * Builds a new CompositeRepositoryClearer on every get(), which gathers whatever instances the
 * five sources return at that moment.
 */
public final class CompositeRepositoryClearerFactory implements d_2 {
    private final a_2 dustContactsProvider;

    private final a_2 searchResultsProvider;

    private final a_2 bottomMenuProvider;

    private final a_2 chatListProvider;

    private final a_2 mediaRepositoryProvider;

    public CompositeRepositoryClearerFactory(
        a_2 dustContactsProvider,
        a_2 searchResultsProvider,
        a_2 bottomMenuProvider,
        a_2 chatListProvider,
        a_2 mediaRepositoryProvider) {
        this.dustContactsProvider = dustContactsProvider;
        this.searchResultsProvider = searchResultsProvider;
        this.bottomMenuProvider = bottomMenuProvider;
        this.chatListProvider = chatListProvider;
        this.mediaRepositoryProvider = mediaRepositoryProvider;
    }

    public static CompositeRepositoryClearerFactory create(a_2 dustContactsProvider, a_2 searchResultsProvider, a_2 bottomMenuProvider, a_2 chatListProvider, a_2 mediaRepositoryProvider) {
        return new CompositeRepositoryClearerFactory(dustContactsProvider, searchResultsProvider, bottomMenuProvider, chatListProvider, mediaRepositoryProvider);
    }

    public static CompositeRepositoryClearer newInstance(ContactsViewModel dustContactsRepository, SearchStore searchResultsRepository, NavigationController bottomMenuRepository, ChatListRepository chatListRepository, MediaRepository mediaRepository) {
        return new CompositeRepositoryClearer(dustContactsRepository, searchResultsRepository, bottomMenuRepository, chatListRepository, mediaRepository);
    }

    @Override
    public CompositeRepositoryClearer get() {
        // The sources are cast in constructor order, and that order also fixes the order in which
        // clear() runs.
        return newInstance((ContactsViewModel)dustContactsProvider.get(), (SearchStore)searchResultsProvider.get(), (NavigationController)bottomMenuProvider.get(), (ChatListRepository)chatListProvider.get(), (MediaRepository)mediaRepositoryProvider.get());
    }
}
