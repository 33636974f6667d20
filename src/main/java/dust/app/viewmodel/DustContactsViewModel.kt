/*
 * Drives a contacts screen with three lists from the repository (following, followers and blocked
 * users) and turns their sizes and the current search results into a Loading, Empty or NotEmpty
 * state. refresh clears the repository and fires three first-page requests at once. A shared
 * counter sets isInitialLoading to false when the last request finishes, and the mediator set up
 * in init then derives the state for the selected contactType. loadMore fetches one more page for
 * the selected tab, guarded by isLoading and stopped by that tab's last-page flag. All
 * subscriptions go into one CompositeDisposable, which onCleared clears.
 */
package dust.app.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import dust.app.ui.adapters.DustContactsRecyclerAdapter.ContactType.BLOCKED
import dust.app.ui.adapters.DustContactsRecyclerAdapter.ContactType.FOLLOWERS
import dust.app.ui.adapters.DustContactsRecyclerAdapter.ContactType.FOLLOWING
import dust.domain.RemoteConfigPort
import dust.domain.SharedPreferencesPort
import dust.domain.data.Contact
import dust.domain.repositories.DustContactsRepository
import dust.domain.repositories.SearchContactsRepository
import dust.domain.viewmodel.accept

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import java.util.concurrent.atomic.AtomicInteger

import javax.inject.Inject

import com.fenmetro.dust.utils.Log

class DustContactsViewModel @Inject constructor(
    private val dustContactsRepository: DustContactsRepository,
    private val searchContactsRepository: SearchContactsRepository,
    private var preferences: SharedPreferencesPort,
    remoteConfigPort: RemoteConfigPort
) : ViewModel() {

    private val disposable = CompositeDisposable()
    /**
     * These last-page flags are set to true when a successful response holds fewer items than
     * contactsPageSize, and loadMore sends no request for a tab while its flag is true. They are
     * recomputed on each success, and an error keeps the old value.
     */
    var followingLastPage = false
    var followersLastPage = false
    var blockedLastPage = false
    /**
     * When true, updateState treats a list size of zero as not empty.
     */
    var isSyncedEmptyContactList = false

    val following = dustContactsRepository.following
    val followers = dustContactsRepository.followers
    val blocked = dustContactsRepository.blockedUsers
    /**
     * Fed through the mediator by isInitialLoading, and also set directly by any caller of
     * updateState.
     */
    val dustContactsState = MediatorLiveData<DustContactsState>()
    /**
     * Starting at false lets the first loadMore pass its check against false; a null value would
     * block every call.
     */
    val isLoading = MutableLiveData<Boolean>().apply { accept(false) }
    val isInitialLoading = MutableLiveData<Boolean>()
    var contactType = FOLLOWING
    val contactsPageSize = remoteConfigPort.getPeoplePagingSize()

    init {
        // Example: a value of true emits Loading. A value of false with contactType FOLLOWERS and
        // 4 followers calls updateState(4), which emits NotEmpty. A null list counts as size 0,
        // and a null value is ignored.
        dustContactsState.addSource(isInitialLoading) {
            if (it != null) {
                if (it) {
                    dustContactsState.value = DustContactsState.Loading
                } else {
                    when (contactType) {
                        FOLLOWING -> updateState(following.value?.size ?: 0)
                        FOLLOWERS -> updateState(followers.value?.size ?: 0)
                        BLOCKED -> updateState(blocked.value?.size ?: 0)
                    }
                }
            }
        }
    }

    /**
     * Search hits, a synced empty list or any list items make the state NotEmpty. Example:
     * listSize 0, not synced, no hits and the upload not completed gives isEmpty true and
     * matchedIsNotEmpty false, so the state is Empty. The same case with the upload completed
     * makes matchedIsNotEmpty true, so the state is NotEmpty.
     */
    fun updateState(listSize: Int) {
        val searchValue = searchContactsRepository.searchResults.value

        val searchIsNotEmpty = searchValue != null &&
            searchValue.second?.hits?.isNotEmpty() == true

        val isEmpty =
            (listSize > 0 || (listSize == 0 && isSyncedEmptyContactList) || searchIsNotEmpty)
                .not()
        // && binds tighter than ||, so this reads (listSize == 0 && upload completed) ||
        // searchIsNotEmpty.
        val matchedIsNotEmpty = listSize == 0 && preferences.hasCompletedContactsUpload || searchIsNotEmpty
        val canShowEmpty = listSize == 0 || !preferences.hasCompletedContactsUpload

        if (isEmpty && matchedIsNotEmpty.not()) {
            if (canShowEmpty) {
                dustContactsState.accept(DustContactsState.Empty)
            }
        } else {
            dustContactsState.accept(DustContactsState.NotEmpty)
        }
    }

    /**
     * Loading is emitted before any request starts. The counter starts at 3 to match the three
     * subscriptions below, so only the third callback to finish ends initial loading.
     */
    private fun initialLoad() {
        isInitialLoading.accept(true)
        val pending = AtomicInteger(3)
        disposable.addAll(
            dustContactsRepository
                .getFollowing()
                .subscribe { list, exception ->
                    when {
                        exception != null -> Log.logException(
                            LoadingContactsException("Error getting following: ${exception.message}")
                        )
                        else -> followingLastPage = list.size < contactsPageSize
                    }
                    // This runs after success and after error alike. Whichever of the three
                    // requests finishes last resets isInitialLoading.
                    if (pending.decrementAndGet() == 0) isInitialLoading.accept(false)
                },
            dustContactsRepository
                .getFollowers()
                .subscribe { list, exception ->
                    when {
                        exception != null -> Log.logException(
                            LoadingContactsException("Error getting followers: ${exception.message}")
                        )
                        else -> followersLastPage = list.matched.size < contactsPageSize
                    }
                    if (pending.decrementAndGet() == 0) isInitialLoading.accept(false)
                },
            dustContactsRepository
                .getBlockedUsers()
                .subscribe { list, exception ->
                    when {
                        exception != null -> Log.logException(
                            LoadingContactsException("Error getting blocked users: ${exception.message}")
                        )
                        else -> blockedLastPage = list.matched.size < contactsPageSize
                    }
                    if (pending.decrementAndGet() == 0) isInitialLoading.accept(false)
                }
        )
        // The two count calls run without any result being handled here. No count is requested for
        // blocked users.
        dustContactsRepository.getFollowingCount()
        dustContactsRepository.getFollowersCount()
    }

    /**
     * isLoading is set to true before the branch, and every path sets it back to false. Example:
     * with contactType BLOCKED and blockedLastPage true, it goes true then straight back to false
     * and no request is made.
     */
    fun loadMore() {
        if (isLoading.value == false) {
            this.isLoading.accept(true)
            when (contactType) {
                FOLLOWING -> {
                    if (!followingLastPage) {
                        dustContactsRepository
                            .getFollowing()
                            .subscribe { list, exception ->
                                when {
                                    exception != null -> Log.logException(
                                        LoadingContactsException("Error getting following: ${exception.message}")
                                    )
                                    else -> followingLastPage = list.size < contactsPageSize
                                }
                                // This runs on error too, so a failed page does not leave loading
                                // stuck. The last-page flag stays unchanged, so the next loadMore
                                // retries the request.
                                isLoading.accept(false)
                            }.addTo(disposable)
                    } else {
                        isLoading.accept(false)
                    }
                }
                FOLLOWERS -> {
                    if (!followersLastPage) {
                        dustContactsRepository
                            .getFollowers()
                            .subscribe { list, exception ->
                                when {
                                    exception != null -> Log.logException(
                                        LoadingContactsException("Error getting followers: ${exception.message}")
                                    )
                                    else -> followersLastPage = list.matched.size < contactsPageSize
                                }
                                isLoading.accept(false)
                            }.addTo(disposable)
                    } else {
                        isLoading.accept(false)
                    }
                }
                BLOCKED -> {
                    if (!blockedLastPage) {
                        dustContactsRepository
                            .getBlockedUsers()
                            .subscribe { list, exception ->
                                when {
                                    exception != null -> Log.logException(
                                        LoadingContactsException("Error getting blocked users: ${exception.message}")
                                    )
                                    else -> blockedLastPage = list.matched.size < contactsPageSize
                                }
                                isLoading.accept(false)
                            }.addTo(disposable)
                    } else {
                        isLoading.accept(false)
                    }
                }
            }
        }
    }

    /**
     * initialLoad is private, so this is the only entry point that starts it, and it always runs
     * after clear.
     */
    fun refresh() {
        dustContactsRepository.clear()
        initialLoad()
    }

    fun unblockUser(blockedUser: Contact) {
        dustContactsRepository.unblockUser(blockedUser)
    }

    override fun onCleared() {
        super.onCleared()
        // This disposes the subscriptions from both initialLoad and loadMore, so their callbacks
        // stop touching this ViewModel's LiveData.
        disposable.clear()
    }

    /**
     * Only a message is passed in, and the original exception is not attached as a cause, so only
     * its message reaches logException.
     */
    private class LoadingContactsException(message: String) : RuntimeException(message)
}
