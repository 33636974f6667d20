/*
 * Clears several repositories in one call. clear() forwards to each of the five injected
 * repositories, in the order they are listed, so a caller needs only this one object to reset them
 * all.
 */
package dust.domain.repositories

import javax.inject.Inject

class MasterRepository @Inject constructor(
        dustContactsRepository: DustContactsRepository,
        searchResultsRepository: SearchContactsRepository,
        bottomMenuRepository: NavigationRepository,
        chatListRepository: ChatListRepository,
        mediaRepository: MediaRepository
) : Repository {

    private val allRepos = listOf(
            dustContactsRepository,
            searchResultsRepository,
            bottomMenuRepository,
            chatListRepository,
            mediaRepository
    )

    override fun clear() {
        allRepos.forEach { it.clear() }
    }
}
