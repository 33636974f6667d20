/*
 * Loads and pages three contact lists (following, followers and blocked) that the repository
 * exposes as observable values, and derives an empty or non-empty screen state from them. refresh
 * runs initialLoad, which asks for the first page of each list, while loadMore fetches the next
 * page of only the list selected by contactType. Each response sets that list's last-page flag
 * when fewer than contactsPageSize items arrive. dustContactsState follows isInitialLoading: true
 * gives Loading, and false passes the current list's size to updateState, which also weighs search
 * hits and the contacts-upload preference. Every page request goes into one CompositeDisposable
 * that onCleared clears.
 */
package com.fenmetro.dust.data.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fenmetro.dust.data.adapter.RemoteConfigPort
import com.fenmetro.dust.data.repository.DustContactsRepository
import com.fenmetro.dust.data.repository.SearchContactsRepository
import com.fenmetro.dust.model.Contact
import com.fenmetro.dust.model.SearchResult
import com.fenmetro.dust.ui.adapter.DustContactsRecyclerAdapter
import com.fenmetro.dust.utils.Log
import com.fenmetro.dust.utils.SharedPreferencesPort
import com.fenmetro.dust.utils.extensions.accept
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject

class DustContactsViewModel @Inject constructor(
    private val dustContactsRepository: DustContactsRepository,
    private val searchContactsRepository: SearchContactsRepository,
    private var preferences: SharedPreferencesPort,
    remoteConfigPort: RemoteConfigPort
) : ViewModel() {
    /**
     * Set from each response of the matching list and checked by loadMore, so no further page is
     * requested once a short page has arrived.
     */
    var followingLastPage = false
    var followersLastPage = false
    var blockedLastPage = false
    /**
     * Read only by updateState, where true lets an empty list still count as NotEmpty.
     */
    var isSyncedEmptyContactList = false
    private val disposable = CompositeDisposable()
    val following = dustContactsRepository.following
    val followers = dustContactsRepository.followers
    val blocked = dustContactsRepository.blockedUsers

    val dustContactsState = MediatorLiveData<DustContactsState>()
    val isInitialLoading = MutableLiveData<Boolean>()
    /**
     * Starts as false because loadMore only proceeds on an explicit false, so a null value would
     * block every page request.
     */
    val isLoading = MutableLiveData<Boolean>().apply { accept(false) }
    /**
     * Chooses both the list that loadMore pages and the list size the initial-load observer passes
     * to updateState.
     */
    var contactType = DustContactsRecyclerAdapter.ContactType.FOLLOWING
    val contactsPageSize = remoteConfigPort.peoplePagingSize

    init {
        dustContactsState.addSource(isInitialLoading) { isLoading ->
            isLoading?.also {
                if (it) {
                    dustContactsState.value = DustContactsState.Loading
                } else {
                    // Only update the state, don't reset flags
                    when (contactType) {
                        // A list with no value yet counts as size 0.
                        DustContactsRecyclerAdapter.ContactType.FOLLOWING -> updateState(following.value?.size ?: 0)
                        DustContactsRecyclerAdapter.ContactType.FOLLOWERS -> updateState(followers.value?.size ?: 0)
                        DustContactsRecyclerAdapter.ContactType.BLOCKED -> updateState(blocked.value?.size ?: 0)
                    }
                }
            }
        }
    }

    private fun initialLoad() {
        isInitialLoading.accept(true)

        disposable.addAll(
            dustContactsRepository.getFollowing()
                .subscribe { value, error ->
                    error?.also {
                        Log.logException(LoadingContactsException("Error getting following: ${it.message}"))
                    } ?: run {
                        // With a page size of 20, a page of 12 sets the flag to true, and a page
                        // of 20 leaves it false so loadMore may ask again.
                        followingLastPage = value.size < contactsPageSize
                    }
                    // Only the following request ends initial loading, on success or error, so the
                    // state can leave Loading before followers or blocked users arrive.
                    isInitialLoading.accept(false)
                },
            dustContactsRepository.getFollowers()
                .subscribe { value, error ->
                    error?.also {
                        Log.logException(LoadingContactsException("Error getting followers: ${it.message}"))
                    } ?: run {
                        followersLastPage = value.matched.size < contactsPageSize
                    }
                },
            dustContactsRepository.getBlockedUsers()
                .subscribe { value, error ->
                    error?.also {
                        Log.logException(LoadingContactsException("Error getting blocked users: ${it.message}"))
                    } ?: run {
                        blockedLastPage = value.matched.size < contactsPageSize
                    }
                }
        )
        // These results are not read here.
        dustContactsRepository.getFollowingCount()
        dustContactsRepository.getFollowersCount()
    }

    fun loadMore() {
        // Skips the call while a page request is in flight, so pages of one list are not fetched
        // twice at once.
        if (isLoading.value == false) {
            when (contactType) {
                DustContactsRecyclerAdapter.ContactType.FOLLOWING -> {
                    if (!followingLastPage) {
                        isLoading.accept(true)
                        dustContactsRepository.getFollowing()
                            .subscribe { value, error ->
                                error?.also {
                                    Log.logException(LoadingContactsException("Error getting following: ${it.message}"))
                                } ?: run {
                                    followingLastPage = value.size < contactsPageSize
                                }
                                // Cleared on error too, so a later loadMore can retry the same
                                // list.
                                isLoading.accept(false)
                            }.addTo(disposable)
                    }
                }

                DustContactsRecyclerAdapter.ContactType.FOLLOWERS -> {
                    if (!followersLastPage) {
                        isLoading.accept(true)
                        dustContactsRepository.getFollowers()
                            .subscribe { value, error ->
                                error?.also {
                                    Log.logException(LoadingContactsException("Error getting followers: ${it.message}"))
                                } ?: run {
                                    followersLastPage = value.matched.size < contactsPageSize
                                }
                                isLoading.accept(false)
                            }.addTo(disposable)
                    }
                }

                DustContactsRecyclerAdapter.ContactType.BLOCKED -> {
                    if (!blockedLastPage) {
                        isLoading.accept(true)
                        dustContactsRepository.getBlockedUsers()
                            .subscribe { value, error ->
                                error?.also {
                                    Log.logException(LoadingContactsException("Error getting blocked users: ${it.message}"))
                                } ?: run {
                                    blockedLastPage = value.matched.size < contactsPageSize
                                }
                                isLoading.accept(false)
                            }.addTo(disposable)
                    }
                }
            }

        }
    }

    fun refresh() {
        initialLoad()
    }

    /**
     * Any positive size gives NotEmpty. With size 0 the state is NotEmpty if the empty list is
     * marked synced, the contacts upload has completed, or search has hits, and otherwise Empty.
     * For example, size 0 with the upload not completed and no hits gives Empty. Because reaching
     * the else branch needs size 0, one of the two states is always set.
     */
    fun updateState(listSize: Int) {
        val searchData: Pair<String, SearchResult>? = searchContactsRepository.searchResults.value
        // Number of search hits, or 0 when there is no search result or it has no hits.
        val searchSize = searchData?.second?.hits?.let { searchData.second?.hits!!.size } ?: 0

        // search could return additional results to non-empty screen
        val shouldShowNonEmpty =
            listSize > 0 || (listSize == 0 && isSyncedEmptyContactList) || searchSize > 0

        // search could return results to empty screen, but that's for finder only
        val shouldShowFinderEmpty = (listSize == 0 && preferences.hasCompletedContactsUpload)
                || searchSize > 0

        val shouldShowEmpty = listSize == 0 || !preferences.hasCompletedContactsUpload

        if (shouldShowNonEmpty || shouldShowFinderEmpty) {
            dustContactsState.accept(DustContactsState.NotEmpty)
        } else if (shouldShowEmpty) {
            dustContactsState.accept(DustContactsState.Empty)
        }
    }

    fun unblockUser(blockedUser: Contact) {
        dustContactsRepository.unblockUser(blockedUser)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes pending page requests so their callbacks no longer change flags or LiveData; a
        // cleared CompositeDisposable can still accept new subscriptions.
        disposable.clear()
    }

    /**
     * Wraps load-error messages so they can be passed to Log.logException.
     */
    private class LoadingContactsException(text: String) : RuntimeException(text)
}
