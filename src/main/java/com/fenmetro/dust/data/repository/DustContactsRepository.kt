/*
 * Keeps the signed-in user's following, followers, blocked and phone-contact lists, with their
 * counts and the relationship flags for one other user, in LiveData that the UI observes. Paged
 * DustApiPort calls run on the io scheduler and deliver on the main thread, where callbacks append
 * only entries not yet present and republish the list. Paging for following and blocked continues
 * from the last username held; followers use a cursor returned by the server. Calls that change a
 * relationship do nothing without a logged-in account id, and clear resets all four lists, the
 * counts and the cursor.
 */
package com.fenmetro.dust.data.repository

import androidx.lifecycle.MutableLiveData
import com.fenmetro.dust.dao.ContactsDao
import com.fenmetro.dust.data.adapter.RemoteConfigPort
import dust.domain.AccountStorePort
import com.fenmetro.dust.model.AddFriend
import com.fenmetro.dust.model.BlockUser
import com.fenmetro.dust.model.Contact
import com.fenmetro.dust.model.MatchedContacts
import com.fenmetro.dust.model.RemoveFriend
import com.fenmetro.dust.network.DustApiPort
import com.fenmetro.dust.utils.SharedPreferencesPort
import com.fenmetro.dust.utils.extensions.accept
import com.fenmetro.dust.utils.ioThread
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.TreeSet
import javax.inject.Inject
import javax.inject.Singleton

/**
 * This class handles the interface between the Rx Network observers, and the consumers UI.
 * Exposes the various observables (eg contacts, isFriends, isBlocked) and provides
 * methods to fetch these values from the network.
 */
@Singleton
class DustContactsRepository @Inject constructor(private val dustApi: DustApiPort,
                                                 private val accountStore: AccountStorePort,
                                                 private val contactsDao: ContactsDao,
                                                 sharedPreferencesPort: SharedPreferencesPort,
                                                 remoteConfigPort: RemoteConfigPort) : Repository {

    /**
     * Remote-config page size, used as the limit for the following, followers and blocked
     * requests.
     */
    private val contactsPageSize = remoteConfigPort.peoplePagingSize

    val disposable = CompositeDisposable()
    val followingOrFollowers = MutableLiveData<PeopleTabSubPanel>()
    /**
     * Starts as an empty TreeSet so init and merge always have a set to add to; a TreeSet drops
     * entries that compare equal, so order and de-duplication follow Contact's comparison.
     */
    val phoneContacts = MutableLiveData<TreeSet<Contact>>().apply { accept(TreeSet()) }
    val following = MutableLiveData<List<Contact>>()
    val followers = MutableLiveData<List<Contact>>()
    /**
     * Starts as an ArrayList because getBlockedUsers and unblockUser cast the value to MutableList
     * and skip their update when the cast gives null.
     */
    var blockedUsers = MutableLiveData<List<Contact>>().apply { accept(ArrayList()) }

    var followingCount = MutableLiveData<Int>().apply { accept(0) }
    var followersCount = MutableLiveData<Int>().apply { accept(0) }
    var blockedCount = MutableLiveData<Int>().apply { accept(0) }

    val isBlocked = MutableLiveData<Boolean>()
    val isFriends = MutableLiveData<Boolean>()
    var contactsUploaded = MutableLiveData<Boolean>()

    /**
     * Null means the first followers page; each followers response replaces it, and clear resets
     * it.
     */
    private var followersCursor: String? = null

    /**
     * Holds the blocked flag from the last getRelationship result; the block and unblock methods
     * here change isBlocked but not this field.
     */
    var oldBlockedStatus = false

    init {
        contactsUploaded.accept(
            sharedPreferencesPort.hasCompletedContactsUpload)

        // Loads cached phone contacts once at construction; errors are ignored, and results are
        // added to the existing set in place and then republished.
        contactsDao.getContacts()
            .subscribeOn(Schedulers.io())
            .observeOn(mainThread())
            .subscribe(object : SingleObserver<List<Contact>> {
                override fun onSubscribe(d: Disposable) {}

                override fun onError(e: Throwable) {}

                override fun onSuccess(contacts: List<Contact>) {
                    phoneContacts.value?.apply {
                        addAll(contacts)
                        phoneContacts.accept(this)
                    }
                }
            })
    }

    /**
     * Updates the in-memory set at once on the calling thread, while the DAO insert runs later on
     * ioThread, so observers see the contacts before they are stored.
     */
    fun merge(contacts: List<Contact>) {
        phoneContacts.value?.let {
            it.addAll(contacts)
            phoneContacts.accept(it)
        }
        ioThread {
            contactsDao.insert(contacts)
        }
    }

    /**
     * Fills contactName from the phone contact whose id equals contact.contactId; with no match
     * the name becomes null. Each call scans the whole set.
     */
    private fun mapContactName(contact: Contact): Contact =
        contact.copy(contactName = phoneContacts.value?.firstOrNull {
            it.id == contact.contactId
        }?.contactName)

    /**
     * Emptying following first makes fetchFollowing send a null offset, so the list reloads from
     * the first page. Errors are swallowed, and this subscription is not added to disposable, so
     * clear does not cancel it.
     */
    fun refreshContacts() {
        following.accept(emptyList())

        fetchFollowing().observeOn(mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({}, {})
    }

    fun fetchFollowing(): Single<List<Contact>> {
        // Paging key is the last username held: if the list ends with "zed", the request asks for
        // the page after "zed"; an empty list gives null.
        val offset = following.value?.lastOrNull()?.username

        // Flattens the response's matched contacts into one list; doOnSuccess sits after
        // observeOn, so the merge runs on the main thread.
        return dustApi.getContacts(contactsPageSize, offset)
            .observeOn(mainThread())
            .subscribeOn(Schedulers.io())
            .toObservable()
            .flatMapIterable { it.matched }
            .toList()
            .doOnSuccess {
                (following.value
                    ?.toMutableList()
                    ?: mutableListOf<Contact>()).also { list ->
                        list.addAll(it.filterNot { contact ->
                            list.contains(contact)
                        }.map(::mapContactName))
                        // Publishes a new list built from a copy of the old value, so the previous
                        // list object is not changed.
                        following.accept(list)
                    }
            }
    }

    /**
     * Unlike fetchFollowing, this appends into the current list object in place, and names are not
     * mapped from phone contacts. The cursor is saved after the merge so the next call continues
     * from it.
     */
    fun fetchFollowers(): Single<MatchedContacts> {
        return dustApi.getFollowers(contactsPageSize, followersCursor)
            .observeOn(mainThread())
            .subscribeOn(Schedulers.io())
            .doOnSuccess {
                (followers.value as MutableList<Contact>?
                    ?: mutableListOf<Contact>()).apply {
                    addAll(it.matched.filterNot { contact ->
                        this.contains(contact)
                    })
                    followers.accept(this)
                }
                followersCursor = it.cursor
            }
    }

    /**
     * With refresh set, the request starts from the first page, but results are still merged into
     * the existing list rather than replacing it. The list is then sorted by username and
     * blockedCount is set to its size: [amy, cat] plus a response [bob, cat] gives [amy, bob, cat]
     * and a count of 3.
     */
    fun getBlockedUsers(refresh: Boolean = false): Single<MatchedContacts> {
        val offset = if (refresh) null else blockedUsers.value?.lastOrNull()?.username
        return dustApi.getBlocked(contactsPageSize, offset)
            .observeOn(mainThread())
            .subscribeOn(Schedulers.io())
            .doOnSuccess {
                (blockedUsers.value as MutableList<Contact>?)?.let { blockedList ->
                    blockedList.addAll(it.matched.filterNot { contact ->
                        blockedList.contains(contact)
                    })
                    blockedList.sortBy { contact -> contact.username }
                    blockedUsers.accept(blockedList)
                    blockedCount.accept(blockedList.size)
                }
            }
    }

    /**
     * Without a logged-in account id nothing is requested; errors leave both flags as they were.
     */
    fun getRelationship(otherAccountId: String) {
        accountStore.loggedInAccountId?.let { loggedInAccountId ->
            disposable.add(
                dustApi.getRelationshipWithUser(loggedInAccountId, otherAccountId)
                    .observeOn(mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({ relationship ->
                        isFriends.accept(relationship.isFriends)
                        isBlocked.accept(relationship.isBlocked)
                        oldBlockedStatus = relationship.isBlocked
                    }, {})
            )
        }
    }

    /**
     * Chooses the call from isFriends: true removes the friend, while false or an unset value adds
     * one. On success the flag flips and following reloads from the first page; failures and a
     * false success change nothing.
     */
    fun addOrRemoveFriend(userId: String) {
        accountStore.loggedInAccountId?.let { loggedInAccountId ->
            disposable.add(
                when (isFriends.value) {
                    true -> dustApi.removeFriend(RemoveFriend(loggedInAccountId, userId))
                        .observeOn(mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe { success, _ ->
                            if (success?.success == true) {
                                isFriends.accept(false)
                                refreshContacts()
                            }
                        }
                    else -> dustApi.addFriend(AddFriend(loggedInAccountId, userId))
                        .observeOn(mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe { success, _ ->
                            if (success?.success == true) {
                                isFriends.accept(true)
                                refreshContacts()
                            }
                        }
                }
            )
        }
    }

    /**
     * Used from the blocked list: on success the count drops by one and the contact is removed
     * from the current list in place, matched by equality rather than by id.
     */
    fun unblockUser(blockedUser: Contact) {
        accountStore.loggedInAccountId?.let { loggedInAccountId ->
            dustApi.unblockUser(BlockUser(loggedInAccountId, blockedUser.id))
                .observeOn(mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe { success, _ ->
                    if (success?.success == true) {
                        isBlocked.accept(false)
                        blockedCount.accept(blockedCount.value!! - 1)
                        (blockedUsers.value as MutableList<Contact>?)?.let {
                            it.remove(blockedUser)
                            blockedUsers.accept(it)
                        }
                    }
                }.addTo(disposable)
        }
    }

    /**
     * Chooses the call from isBlocked: only true unblocks, so an unset value leads to a block.
     */
    fun blockOrUnblockUser(userId: String) {
        accountStore.loggedInAccountId?.let { loggedInAccountId ->
            if (isBlocked.value == true) {
                dustApi.unblockUser(BlockUser(loggedInAccountId, userId))
                    .observeOn(mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe { success, _ ->
                        if (success?.success == true) {
                            isBlocked.accept(false)
                            blockedCount.accept(blockedCount.value!! - 1)
                            // Publishes a filtered copy matched by id, unlike unblockUser, which
                            // removes in place by equality.
                            blockedUsers.value?.let { blocked ->
                                blockedUsers.accept(blocked.filterNot {
                                    it.id == userId
                                }.toMutableList())
                            }
                        }
                    }.addTo(disposable)
            } else {
                dustApi.blockUser(BlockUser(loggedInAccountId, userId))
                    .observeOn(mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe { success, _ ->
                        if (success?.success == true) {
                            // A successful block also clears the friend flag, reloads the blocked
                            // list from the first page (which resets blockedCount to the list
                            // size) and removes the user from following by id.
                            isBlocked.accept(true)
                            isFriends.accept(false)

                            getBlockedUsers(true)
                                .subscribe({}, {})
                                .addTo(disposable)

                            following.value?.let { followingList ->
                                following.accept(followingList.filterNot {
                                    it.id == userId
                                })
                            }
                        }
                    }.addTo(disposable)
            }
        }
    }

    /**
     * Each count fetch stores the server's contactCount; on error the previous value stays.
     */
    fun fetchFollowingCount() {
        disposable.add(dustApi.getContactsCount()
            .observeOn(mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ res -> followingCount.accept(res.contactCount) }, {}))
    }

    fun fetchFollowersCount() {
        disposable.add(dustApi.getFollowersCount()
            .observeOn(mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ res -> followersCount.accept(res.contactCount) }, {}))
    }

    fun fetchBlockedCount() {
        disposable.add(dustApi.getBlockedCount()
            .observeOn(mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ res -> blockedCount.accept(res.contactCount) }, {}))
    }

    /**
     * Disposes only the subscriptions added to disposable, then resets the lists to empty, the
     * counts to zero and the cursor to null; isBlocked, isFriends and contactsUploaded keep their
     * values.
     */
    override fun clear() {
        disposable.clear()
        following.accept(emptyList())
        followers.accept(ArrayList())
        phoneContacts.accept(TreeSet())
        blockedUsers.accept(ArrayList())
        followingCount.accept(0)
        followersCount.accept(0)
        blockedCount.accept(0)

        followersCursor = null
    }

    /**
     * Value type of followingOrFollowers, naming which list the people tab shows.
     */
    enum class PeopleTabSubPanel { FOLLOWING, FOLLOWERS }
}
