/*
 * Groups five repositories behind one Repository. Calling clear() on it calls clear() on each of
 * them, in the order they are passed to the constructor. MasterRepository holds no other state of
 * its own.
 */
package com.fenmetro.dust.data.repository

import javax.inject.Inject

class MasterRepository @Inject constructor(
    dustContactsRepository: DustContactsRepository,
    searchResultsRepository: SearchContactsRepository,
    bottomMenuRepository: NavigationRepository,
    chatListRepository: ChatListRepository,
    mediaRepository: MediaRepository
) : Repository {
    private val allRepos =
        listOf<Repository>(
            dustContactsRepository,
            searchResultsRepository,
            bottomMenuRepository,
            chatListRepository,
            mediaRepository
        )

    override fun clear() {
        allRepos.forEach {
            it.clear()
        }
    }
}
