/*
 * Holds the people-tab state for the logged-in account as LiveData: phone contacts, following,
 * followers, blocked users, their counts, and the relationship with one other user. Each network
 * call runs on the io scheduler and delivers on the main thread, where the new page is merged into
 * the current list and republished, so observers see lists grow page by page. Paging uses the last
 * loaded username as the cursor, except followers, which keeps a server cursor. Friend and block
 * actions change the flags and lists only when the server reports success. Most subscriptions go
 * into one CompositeDisposable that clear() empties.
 */
package dust.domain.repositories

import androidx.lifecycle.MutableLiveData

import dust.domain.AccountStorePort
import dust.domain.DustApiPort
import dust.domain.RemoteConfigPort
import dust.domain.SharedPreferencesPort
import dust.domain.dao.ContactsDao
import dust.domain.data.AddFriend
import dust.domain.data.BlockUser
import dust.domain.data.Contact
import dust.domain.data.MatchedContacts
import dust.domain.data.RemoveFriend
import dust.domain.utils.ioThread
import dust.domain.viewmodel.accept

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import java.util.TreeSet

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DustContactsRepository @Inject constructor(
    private val dustApi: DustApiPort,
    private val accountStore: AccountStorePort,
    private val contactsDao: ContactsDao,
    sharedPreferencesPort: SharedPreferencesPort,
    remoteConfigPort: RemoteConfigPort
) : Repository {

    /**
     * Sent as the page limit on every paged API call.
     */
    private val contactsPageSize = remoteConfigPort.peoplePagingSize

    val disposable = CompositeDisposable()

    val followingOrFollowers = MutableLiveData<PeopleTabSubPanel>()

    /**
     * A TreeSet without a comparator, so Contact must be Comparable and contacts that compare
     * equal are stored once.
     */
    val phoneContacts = MutableLiveData<TreeSet<Contact>>().apply { accept(TreeSet()) }

    val following = MutableLiveData<List<Contact>>()
    val followers = MutableLiveData<MutableList<Contact>>().apply { accept(mutableListOf()) }
    /**
     * Server cursor for the next followers page; null asks for the first page. Nothing here resets
     * it, so followers only grows.
     */
    var followersCursor: String? = null

    var blockedUsers = MutableLiveData<MutableList<Contact>>().apply { accept(mutableListOf()) }

    var followingCount = MutableLiveData<Int>().apply { accept(0) }
    var followersCount = MutableLiveData<Int>().apply { accept(0) }
    var blockedCount = MutableLiveData<Int>().apply { accept(0) }

    val isBlocked = MutableLiveData<Boolean>()
    val isFriends = MutableLiveData<Boolean>()
    /**
     * Blocked state as last fetched from the server, while isBlocked also changes with local block
     * actions.
     */
    var oldBlockedStatus = false

    var contactsUploaded = MutableLiveData<Boolean>().apply { accept(sharedPreferencesPort.hasCompletedContactsUpload) }

    init {
        // Loads stored phone contacts once, at construction; errors are ignored and the
        // subscription is not kept for disposal.
        contactsDao.getContacts().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<List<Contact>> {
                override fun onSuccess(t: List<Contact>) {
                    // The set is changed in place, so the same instance is set again to make
                    // observers see the change.
                    phoneContacts.value!!.addAll(t)
                    phoneContacts.accept(phoneContacts.value!!)
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onError(e: Throwable) {
                }
            })
    }

    /**
     * Updates the in-memory set first so observers see the contacts at once, then persists them
     * off the main thread.
     */
    fun merge(contacts: List<Contact>) {
        phoneContacts.value!!.addAll(contacts)
        phoneContacts.accept(phoneContacts.value!!)
        ioThread {
            contactsDao.insert(contacts)
        }
    }

    // Takes the name of the matching phone contact, if there is one
    private fun mapContactName(contact: Contact): Contact {
        // Matches the phone contact whose id equals contactId; with no match the copy gets a null
        // contactName.
        val contactName = phoneContacts.value?.find { it.id == contact.contactId }?.contactName
        return contact.copy(contactName = contactName)
    }

    /**
     * Emptying following first makes loadFollowing's cursor null, so the first page is fetched
     * again. Errors are swallowed.
     */
    fun refreshContacts() {
        following.accept(listOf())
        loadFollowing().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe({}, {})
    }
    fun loadFollowing(): Single<List<Contact>> {
        // The cursor is the username of the last contact already loaded; after a page ending in
        // "zed", the next call asks for contacts after "zed".
        return dustApi.getContacts(contactsPageSize, following.value?.lastOrNull()?.username)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .toObservable()
            .flatMapIterable { it.matched }
            .toList()
            .doOnSuccess { newDustContacts ->
                val currentDustContacts: MutableList<Contact> = following.value?.toMutableList() ?: mutableListOf()

                // Skips contacts already present (by equals) and fills in phone contact names
                // before appending.
                currentDustContacts.addAll(newDustContacts
                    .filter { !currentDustContacts.contains(it) }
                    .map { mapContactName(it) }
                )

                // An empty result leaves the previous value, so after a refresh with no matches
                // following stays the empty list set by refreshContacts.
                if (currentDustContacts.isNotEmpty()) {
                    following.accept(currentDustContacts)
                }
            }
    }
    fun loadFollowers(): Single<MatchedContacts> {
        return dustApi.getFollowers(contactsPageSize, followersCursor)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnSuccess {
                // Stored before the merge so the next call continues from this page.
                followersCursor = it.cursor
                val newFollowers = followers.value
                // Mutates the current list in place, adding only followers not already present,
                // then republishes it.
                newFollowers?.addAll(it.matched.filter { !newFollowers.contains(it) })
                if (newFollowers != null) {
                    followers.accept(newFollowers)
                }
            }
    }

    fun getBlockedUsers(refresh: Boolean = false): Single<MatchedContacts> {
        // With refresh the first page is fetched, but the current list is kept and the page merged
        // into it.
        val cursor = if(refresh) null else blockedUsers.value?.lastOrNull()?.username
        return dustApi.getBlocked(contactsPageSize, cursor)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnSuccess {
                val newBlockedUsers = blockedUsers.value
                newBlockedUsers?.addAll(it.matched.filter { !newBlockedUsers.contains(it) })
                if (newBlockedUsers != null) {
                    // Sorted after each merge so the list stays in username order across pages.
                    newBlockedUsers.sortBy { it.username }
                    blockedUsers.accept(newBlockedUsers)
                    // Overwrites the count from loadBlockedCount with the size of the loaded list.
                    blockedCount.accept(newBlockedUsers.size)
                }
            }
    }

    fun getRelationship(otherAccountId: String) {
        // Does nothing when no account is logged in; the same holds for the friend and block
        // actions below.
        accountStore.loggedInAccountId?.let { accountId ->
            disposable.add(dustApi.getRelationshipWithUser(accountId, otherAccountId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ it ->
                    isFriends.accept(it.isFriends)
                    isBlocked.accept(it.isBlocked)
                    oldBlockedStatus = it.isBlocked
                }, {})
            )
        }
    }

    fun addOrRemoveFriend(userId: String) {
        accountStore.loggedInAccountId?.let { accountId ->
            if(isFriends.value == true) {
                disposable.add(
                    dustApi.removeFriend(RemoveFriend(accountId, userId))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe { success, _ ->
                            if(success?.success == true) {
                                isFriends.accept(false)
                                // Reloads following from its first page so the changed friendship
                                // shows.
                                refreshContacts()
                            }
                        }
                )
            }
            else {
                disposable.add(
                    dustApi.addFriend(AddFriend(accountId, userId))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe { success, _ ->
                            if(success?.success == true) {
                                isFriends.accept(true)
                                refreshContacts()
                            }
                        }
                )
            }
        }
    }

    /**
     * Unblocks an entry picked from the blocked list and removes that same entry locally.
     */
    fun unblockUser(blockedUser: Contact) {
        accountStore.loggedInAccountId?.let { accountId ->
            dustApi.unblockUser(BlockUser(accountId, blockedUser.id))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe { success, _ ->
                    if (success?.success == true) {
                        isBlocked.accept(false)
                        // The count is adjusted locally, for example 5 to 4, not re-fetched.
                        blockedCount.accept(blockedCount.value!! - 1)
                        blockedUsers.value?.apply {
                            // Removal relies on Contact equality with the object from the list.
                            remove(blockedUser)
                            blockedUsers.accept(this)
                        }
                    }
                }.addTo(disposable)
        }
    }

    fun blockOrUnblockUser(userId: String) {
        accountStore.loggedInAccountId?.let { accountId ->
            if (isBlocked.value == true) {
                dustApi.unblockUser(BlockUser(accountId, userId))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe { success, _ ->
                        if(success?.success == true) {
                            isBlocked.accept(false)
                            blockedCount.accept(blockedCount.value!! - 1)
                            // Drops the user by id into a new list rather than mutating the old
                            // one.
                            blockedUsers.value?.let { blockedUsers.accept(it.filter { it.id != userId }.toMutableList()) }
                        }
                    }.addTo(disposable)
            } else {
                dustApi.blockUser(BlockUser(accountId, userId))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe { success, _ ->
                        if(success?.success == true) {
                            isBlocked.accept(true)
                            isFriends.accept(false)
                            // Reloads blocked users from the first page so the new entry appears,
                            // which also sets blockedCount from the list size; the user is removed
                            // from following locally.
                            getBlockedUsers(true).subscribe({}, {}).addTo(disposable)
                            following.value?.let { following.accept(it.filter { it.id != userId }) }
                        }
                    }.addTo(disposable)
            }
        }
    }

    /**
     * The three count loaders ignore errors, keeping the last value, which starts at 0.
     */
    fun loadFollowingCount() {
        disposable.add(dustApi.getContactsCount()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ it ->
                followingCount.accept(it.contactCount)
            }, {})
        )
    }

    fun loadFollowersCount() {
        disposable.add(dustApi.getFollowersCount()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ it ->
                followersCount.accept(it.contactCount)
            }, {})
        )
    }

    fun loadBlockedCount() {
        disposable.add(dustApi.getBlockedCount()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ it ->
                blockedCount.accept(it.contactCount)
            }, {})
        )
    }

    /**
     * clear() disposes the subscriptions but keeps the container usable for later calls.
     */
    override fun clear() {
        disposable.clear()
    }

    /**
     * Values for followingOrFollowers.
     */
    enum class PeopleTabSubPanel {
        FOLLOWING,
        FOLLOWERS
    }
}
