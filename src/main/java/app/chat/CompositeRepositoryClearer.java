/*
 * Clears the contacts, search-results, navigation, chat-list and media objects with one call,
 * treating each one as a Clearable.
 */
package app.chat;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class CompositeRepositoryClearer implements Clearable {
    private final List<Clearable> repositories;

    public CompositeRepositoryClearer(ContactsViewModel dustContactsRepository, SearchStore searchResultsRepository, NavigationController bottomMenuRepository, ChatListRepository chatListRepository, MediaRepository mediaRepository) {
        Intrinsics.checkNotNullParameter(dustContactsRepository, "dustContactsRepository");
        Intrinsics.checkNotNullParameter(searchResultsRepository, "searchResultsRepository");
        Intrinsics.checkNotNullParameter(bottomMenuRepository, "bottomMenuRepository");
        Intrinsics.checkNotNullParameter(chatListRepository, "chatListRepository");
        Intrinsics.checkNotNullParameter(mediaRepository, "mediaRepository");
        // The fixed order follows the constructor arguments, and listOf makes a read-only list.
        this.repositories = CollectionsKt.listOf(new Clearable[]{dustContactsRepository, searchResultsRepository, bottomMenuRepository, chatListRepository, mediaRepository});
    }

    @Override  // app.chat.Clearable
    public void clear() {
        // Clears in list order. If one clear throws, the remaining ones are skipped and the
        // exception reaches the caller.
        for(Object object: this.repositories) {
            ((Clearable)object).clear();
        }
    }
}
