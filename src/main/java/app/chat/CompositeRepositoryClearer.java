package app.chat;

import hd.m_2;

import java.util.List;

import vc.p_2;

/**
 * Clears the five injected repositories in the order they are passed to the constructor.
 */
public final class CompositeRepositoryClearer implements Clearable {
    private final List<Clearable> repositories;

    public CompositeRepositoryClearer(ContactsViewModel dustContactsRepository, SearchStore searchResultsRepository, NavigationController bottomMenuRepository, ChatListRepository chatListRepository, PhotoManager mediaRepository) {
        m_2.f(dustContactsRepository, "dustContactsRepository");
        m_2.f(searchResultsRepository, "searchResultsRepository");
        m_2.f(bottomMenuRepository, "bottomMenuRepository");
        m_2.f(chatListRepository, "chatListRepository");
        m_2.f(mediaRepository, "mediaRepository");
        this.repositories = p_2.m(new Clearable[]{dustContactsRepository, searchResultsRepository, bottomMenuRepository, chatListRepository, mediaRepository});
    }

    @Override  // app.chat.Clearable
    public void clear() {
        // There is no exception handling, so if one clear() throws, the repositories after it are
        // not cleared.
        for(Object object: this.repositories) {
            ((Clearable)object).clear();
        }
    }
}
