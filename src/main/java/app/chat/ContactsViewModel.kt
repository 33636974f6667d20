/*
 * Holds the signed-in account's contacts, followers and blocked users as LiveData that a UI can
 * observe, along with their counts and the relationship to one other user. Web calls fetch data
 * from dustApi on the io scheduler and deliver results on the main thread, where they are merged
 * into the current LiveData values. The contact and blocked lists take their next cursor from the
 * username of their last entry, while followers use the stored cursor field. sortedContacts is a
 * local cache filled from contactsDao at construction and by saveContacts, and loadContacts reads
 * it to fill in contactName. Methods returning Single send nothing until subscribed, while the
 * others subscribe themselves and keep the subscription in disposables until clear.
 */
package app.chat

import account.AccountProvider
import androidx.lifecycle.MutableLiveData
import app.analytics.AppSettings
import app.analytics.ThreadUtils
import app.dao.ContactDao
import app.main.RemoteConfig
import app.ui.LiveDataUtils
import com.fenmetro.dust.model.AddFriend
import com.fenmetro.dust.model.BlockUser
import com.fenmetro.dust.model.Contact
import com.fenmetro.dust.model.MatchedContacts
import com.fenmetro.dust.model.RemoveFriend
import com.fenmetro.dust.network.DustApiPort
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.TreeSet

/**
 * Dust Social Repository.
 */
class ContactsViewModel(private val dustApi: DustApiPort, private val accountStore: AccountProvider, private val contactsDao: ContactDao, sharedPreferencesPort: AppSettings, remoteConfigPort: RemoteConfig) : Clearable {

    /**
     * Holds the subscriptions this class starts itself, so clear can dispose them together; the
     * Singles that are returned belong to whoever subscribes to them.
     */
    private val disposables = CompositeDisposable()
    /**
     * Paging cursor for followers only: it is set from each followers response and reset to null
     * by clear.
     */
    private var cursor: String? = null
    /**
     * Page size sent with every paged request, read once from remote config at construction.
     */
    private val pageSize: Int = remoteConfigPort.getPeoplePagingSize()

    /**
     * Set only by loadRelationship, together with blockedState; toggleBlock updates blockedState
     * but not this field.
     */
    var isBlocked = false
    // Observables
    val loading = MutableLiveData<Boolean>()
    /**
     * This TreeSet has no comparator, so contacts are ordered and deduplicated by Contact's
     * natural ordering. This is the cache that resolveContactName searches.
     */
    val sortedContacts = MutableLiveData<TreeSet<Contact>>()
    /**
     * Server contact list that loadContacts appends to page by page, with each contactName taken
     * from sortedContacts.
     */
    val contacts = MutableLiveData<List<Contact>>()
    /**
     * Has no initial value, so the first successful loadFollowers page creates the list.
     */
    val followers = MutableLiveData<MutableList<Contact>>()
    /**
     * Kept sorted by username, so the username of its last entry works as the cursor for the next
     * page.
     */
    val blockedContacts = MutableLiveData<MutableList<Contact>>()
    val contactsCount = MutableLiveData<Int>()
    val followersCount = MutableLiveData<Int>()
    val blockedCount = MutableLiveData<Int>()
    val blockedState = MutableLiveData<Boolean>()
    val friendState = MutableLiveData<Boolean>()
    val userId = MutableLiveData<Boolean>()

    enum class ContactTab {
        FOLLOWING, FOLLOWERS
    }

    /**
     * The people tab's panel: who the user follows, or who follows them.
     */
    val followType = MutableLiveData<ContactTab>()

    /**
     * Gives each list and count an empty starting value so the merge code below finds a non-null
     * value, then reads the cached contacts once.
     */
    init {
        LiveDataUtils.setValue(sortedContacts, TreeSet<Contact>())
        LiveDataUtils.setValue(blockedContacts, ArrayList<Contact>())
        LiveDataUtils.setValue(contactsCount, 0)
        LiveDataUtils.setValue(followersCount, 0)
        LiveDataUtils.setValue(blockedCount, 0)
        LiveDataUtils.setValue(this.userId, sharedPreferencesPort.isVibrationEnabled)

        contactsDao.getAll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<List<Contact>> {
                    override fun onSubscribe(d: Disposable) {}

                    // Merges into the set that is already there, so contacts added by saveContacts
                    // before this read finishes are kept.
                    override fun onSuccess(contactList: List<Contact>) {
                        val currentValue = sortedContacts.value
                        if (currentValue != null) {
                            currentValue.addAll(contactList)
                            LiveDataUtils.setValue(sortedContacts, currentValue)
                        }
                    }

                    // A failed cache read leaves sortedContacts as it was.
                    override fun onError(e: Throwable) {}
                })
    }

    // Web calls
    fun loadBlocked(reset: Boolean = false): Single<MatchedContacts> {
        // A reset sends a null cursor. Otherwise the username of the last blocked contact is the
        // cursor.
        val blockedCursor: String? = if (reset) null else blockedContacts.value?.lastOrNull()?.username
        // The request runs only when the returned Single is subscribed, and observeOn makes
        // doOnSuccess run on the main thread.
        return dustApi.getBlocked(pageSize, blockedCursor)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnSuccess {  response: MatchedContacts ->
                    val blockedContactsValue = blockedContacts.value
                    if (blockedContactsValue != null) {
                        // Entries already in the list, compared with equals, are skipped, and a
                        // reset does not empty the list. For example, a list of 10 plus a page of
                        // 10 with 4 already known holds 16, which are then sorted by username.
                        val newValues = response.matched.filter { !blockedContactsValue.contains(it) }
                        blockedContactsValue.addAll(newValues)
                        // Sorting again keeps lastOrNull() on the alphabetically last username,
                        // which the next call sends as its cursor.
                        blockedContactsValue.sortWith(ContactUsernameComparator())
                        LiveDataUtils.setValue(blockedContacts, blockedContactsValue)
                        // The count becomes the size of the loaded list here, and loadBlockedCount
                        // can later replace it with the server's count.
                        LiveDataUtils.setValue(blockedCount, blockedContactsValue.size)
                    }
                }
    }

    /**
     * Each success stores the returned cursor, so the next call continues from there; after clear
     * the paging starts over from a null cursor.
     */
    fun loadFollowers(): Single<MatchedContacts> = dustApi.getFollowers(pageSize, cursor)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnSuccess {
                // Creates the list on the first page, because followers starts with no value.
                val followersValue = followers.value ?: mutableListOf()
                val newValues = it.matched.filter { !followersValue.contains(it) }
                followersValue.addAll(newValues)
                LiveDataUtils.setValue(followers, followersValue)
                cursor = it.cursor
            }

    fun loadFollowersCount() {
        disposables.add(dustApi.getFollowersCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe { contactCount -> LiveDataUtils.setValue(followersCount, contactCount.contactCount) })
    }

    fun loadContacts(): Single<List<Contact>> {
        // An empty or unset list gives a null cursor. Otherwise the last contact's username is
        // used.
        val contactsCursor: String? = contacts.value?.lastOrNull()?.username
        // Flattening each response's matched contacts and collecting them again gives one List per
        // page. The contains check below runs on the copies made by resolveContactName.
        return dustApi.getContacts(pageSize, contactsCursor)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .toObservable()
                .flatMapIterable { MatchedContactsMapper.getMatchedIterable(it) }
                .toList()
                .doOnSuccess { newContacts ->
                    val values = contacts.value?.toMutableList() ?: ArrayList()
                    // Fills contactName from the local cache, then drops contacts already present.
                    values.addAll(newContacts.map { resolveContactName(it) }.filter { !values.contains(it) })
                    LiveDataUtils.setValue(contacts, values)
                }
    }

    fun loadContactsCount() {
        disposables.add(dustApi.getContactsCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe { contactCount -> LiveDataUtils.setValue(contactsCount, contactCount.contactCount) })
    }

    fun loadRelationship(otherAccountId: String) {
        // Without a signed-in account id no request is sent and the states keep their values.
        accountStore.getAccountId()?.let {
            disposables.add(dustApi.getRelationshipWithUser(it, otherAccountId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe { response ->
                        LiveDataUtils.setValue(friendState, response.isFriends)
                        LiveDataUtils.setValue(blockedState, response.isBlocked)
                        isBlocked = response.isBlocked
                    })
        }
    }

    // Local cache calls
    fun saveContacts(contacts: List<Contact>) {
        // The in-memory set changes at once on the caller's thread while the DAO insert runs in
        // the background, so resolveContactName sees the new names before the write finishes.
        val contactValues = sortedContacts.value
        if (contactValues != null) {
            contactValues.addAll(contacts)
            LiveDataUtils.setValue(sortedContacts, contactValues)
        }
        ThreadUtils.runInBackground { contactsDao.insertAll(contacts) }
    }

    fun refreshContacts() {
        // Emptying the list first makes loadContacts send a null cursor, so the reload starts at
        // the first page instead of appending after the old last entry.
        LiveDataUtils.setValue(contacts, emptyList<Contact>())
        loadContacts()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe()
                .addTo(disposables)
    }

    fun unblockContact(blockedUser: Contact) {
        val acctId = accountStore.getAccountId()
        if (acctId != null) {
            // Needs a signed-in account id; state changes only when the response's success flag is
            // true.
            val b = dustApi.unblockUser(BlockUser(acctId, blockedUser.id))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe { dustSuccess, e ->
                        // dustSuccess is null when the call failed
                        if (dustSuccess?.success == true) {
                            LiveDataUtils.setValue(blockedState, false)
                            LiveDataUtils.setValue(blockedCount, blockedCount.value!! - 1)
                            val blockedList = blockedContacts.value
                            if (blockedList != null) {
                                // Removes the entry equal to blockedUser, while toggleBlock
                                // filters the list by id instead.
                                blockedList.remove(blockedUser)
                                LiveDataUtils.setValue(blockedContacts, blockedList)
                            }
                        }
                    }
            b.addTo(disposables)
        }
    }

    /**
     * The request follows the current friendState: true removes the friend, and false or unset
     * adds one. On success the state flips and refreshContacts reloads the contact list from its
     * first page.
     */
    fun toggleFriend(userId: String) {
        accountStore.getAccountId()?.also {
            val b =
                    if (friendState.value == true) {
                        dustApi.removeFriend(RemoveFriend(it, userId))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe { dustSuccess, throwable ->
                                    if (dustSuccess?.success == true) {
                                        LiveDataUtils.setValue(friendState, false)
                                        refreshContacts()
                                    }
                                }
                    } else {
                        dustApi.addFriend(AddFriend(it, userId))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe { dustSuccess, throwable ->
                                    if (dustSuccess?.success == true) {
                                        LiveDataUtils.setValue(friendState, true)
                                        refreshContacts()
                                    }
                                }
                    }
            disposables.add(b)
        }
    }

    /**
     * The request follows blockedState, where an unset value counts as not blocked.
     */
    fun toggleBlock(userId: String) {
        accountStore.getAccountId()?.also {
            if (blockedState.value == true) {
                val b = dustApi.unblockUser(BlockUser(it, userId))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe { dustSuccess, throwable ->
                            if (dustSuccess?.success == true) {
                                LiveDataUtils.setValue(blockedState, false)
                                LiveDataUtils.setValue(blockedCount, blockedCount.value!! - 1)
                                val blocked = blockedContacts.value
                                if (blocked != null) {
                                    // Filtering by id builds a new list that leaves out every
                                    // entry for that user.
                                    LiveDataUtils.setValue(blockedContacts, blocked.filter { it.id != userId }.toMutableList())
                                }
                            }
                        }
                b.addTo(disposables)
            } else {
                val b = dustApi.blockUser(BlockUser(it, userId))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe { dustSuccess, throwable ->
                            if (dustSuccess?.success == true) {
                                LiveDataUtils.setValue(blockedState, true)
                                // Blocking also ends the friendship, so friendState is cleared
                                // without a separate request.
                                LiveDataUtils.setValue(friendState, false)
                                // Reset fetches the first blocked page again with a null cursor,
                                // keeping the existing entries and adding only the ones not yet
                                // seen.
                                loadBlocked(true).subscribe()
                                val contactsList = contacts.value
                                if (contactsList != null) {
                                    // Removes the blocked user from the contact list by id.
                                    LiveDataUtils.setValue(contacts, contactsList.filter { it.id != userId })
                                }
                            }
                        }
                b.addTo(disposables)
            }
        }
    }

    fun loadBlockedCount() {
        disposables.add(dustApi.getBlockedCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe { contactCount -> LiveDataUtils.setValue(blockedCount, contactCount.contactCount) })
    }


    /**
     * Finds the cached contact whose id equals this contact's contactId and copies its
     * contactName. With no match the copy's contactName is null, which replaces any name the
     * server sent.
     */
    private fun resolveContactName(contact: Contact): Contact {
        val matchingContact = sortedContacts.value?.find { it.id == contact.contactId }
        return contact.copy(contactName = matchingContact?.contactName)
    }

    override fun clear() {
        // Disposing first stops late responses from filling the lists again after the reset;
        // disposables can still be used by later calls.
        disposables.clear()
        LiveDataUtils.setValue(contacts, emptyList())
        LiveDataUtils.setValue(followers, ArrayList<Contact>())
        LiveDataUtils.setValue(sortedContacts, TreeSet<Contact>())
        LiveDataUtils.setValue(blockedContacts, ArrayList<Contact>())
        LiveDataUtils.setValue(contactsCount, 0)
        LiveDataUtils.setValue(followersCount, 0)
        LiveDataUtils.setValue(blockedCount, 0)
        // followType, friendState, blockedState and isBlocked keep their values here.
        cursor = null
    }
}
