/*
 * Caches blasts from the remote API, the local DAO and the user's own sends, and publishes them
 * through three LiveData holders: a combined feed list, a map of per-user lists keyed by user id,
 * and a flag for newer blasts. Network calls return Singles that subscribe on the IO scheduler and
 * observe on the main thread. Their success hooks update the LiveData first and then write to the
 * database on a background thread through ioThread. Paging uses the createdAt of the last cached
 * item as the cursor, so the cached lists keep the order the server returned. Expired blasts are
 * pruned in the DAO at construction and on clear, and in memory whenever cached rows are read
 * back.
 */
package dust.domain.repositories

import androidx.lifecycle.MutableLiveData

import dust.domain.AccountStorePort
import dust.domain.DustApiPort
import dust.domain.RemoteConfigPort
import dust.domain.SharedPreferenceHelper
import dust.domain.constants.AppConstants
import dust.domain.dao.BlastsDao
import dust.domain.data.Blast
import dust.domain.data.BlastRequest
import dust.domain.data.Data
import com.fenmetro.dust.model.SendBlastResponse
import dust.domain.data.Success
import dust.domain.utils.ioThread
import dust.domain.viewmodel.accept

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import javax.inject.Inject
import javax.inject.Singleton

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import com.fenmetro.dust.utils.Log

@Singleton
class BlastsRepository @Inject constructor(
        private val dustApiPort: DustApiPort,
        private val blastsDao: BlastsDao,
        private val remoteConfig: RemoteConfigPort,
        private val sharedPrefs: SharedPreferenceHelper,
        val accountStore: AccountStorePort) : Repository {

    /**
     * Read once at construction, so a later remote-config change does not alter the page size of
     * an existing instance.
     */
    val blastsPageSize: Int = remoteConfig.getBlastsPagingSize()

    /**
     * Seeded with an empty list because the non-null assertions in deleteFromBlastList,
     * updateBlastsList and updateBlastsListForReblast rely on this holder having a value.
     */
    val blasts: MutableLiveData<MutableList<Blast>> = MutableLiveData<MutableList<Blast>>().apply {
        this.accept(ArrayList())
    }

    /**
     * Each entry is replaced whole by one of the updateUserBlastsList overloads.
     */
    val userBlasts: MutableLiveData<Map<String, List<Blast>>> = MutableLiveData<Map<String, List<Blast>>>().apply {
        this.accept(mutableMapOf())
    }

    /**
     * Changed only by checkForNewBlasts, which runs only on a refreshing getBlasts call.
     */
    val newBlasts: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply {
        this.accept(false)
    }

    init {
        // Prunes stored blasts past the remote-config expiration time on a background thread as
        // soon as the repository is built.
        clearExpiredBlasts()
    }

    /**
     * A refresh passes a null cursor. Otherwise the createdAt of the last cached blast is the
     * cursor: with cached createdAt values 500, 400 and 300, the request carries 300.
     */
    fun getBlasts(refresh: Boolean = false): Single<Data<Blast>> {
        Log.e("***BLAST*** - fetching blasts: " + refresh)
        val timestamp: Long? = if (!refresh) {
            blasts.value?.lastOrNull()?.createdAt
        } else null
        return dustApiPort.getBlasts(blastsPageSize, timestamp)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError { error -> Log.logException(BlastException("Failed to get blasts", error)) }
                .doOnSuccess { data ->
                    if (refresh) {
                        // Reads the stored latest timestamp before overwriting it, and only the
                        // first element of the page is compared.
                        checkForNewBlasts(data.data)
                        blasts.accept(data.data)
                        // With refresh the DAO first runs clearOtherBlasts for the logged-in
                        // account and then inserts; with no logged-in account nothing is written.
                        insertBlastIntoDb(data.data, refresh)
                    } else {
                        // If the holder has no value, the page is dropped from both memory and the
                        // database.
                        blasts.value?.let { currentList ->
                            currentList.addAll(data.data)
                            // The same list instance, now with the page appended, is published
                            // again.
                            blasts.accept(currentList)
                            insertBlastIntoDb(data.data)
                        }
                    }
                }
    }

    fun getBlastsFromDb(): Single<MutableList<Blast>> {
        return blastsDao.getBlasts()
                .subscribeOn(Schedulers.io())
                .doOnSuccess { data ->
                    data.apply {
                        // Rows older than the expiration time are left out of the published list.
                        removeAll { isBlastExpired(it.createdAt) }
                    }
                    blasts.accept(data)
                }
    }

    fun getBlastsForUserFromDb(userId: String): Single<MutableList<Blast>> {
        return blastsDao.getBlastsForUser(userId)
                .subscribeOn(Schedulers.io())
                .doOnSuccess { data ->
                    data.apply {
                        removeAll { isBlastExpired(it.createdAt) }
                        // Newest first, matching the order the paging cursor in getBlastsForUser
                        // expects.
                        sortByDescending { it.createdAt }
                    }
                    updateUserBlastsList(userId, data, true)
                }
    }

    /**
     * Uses the same cursor rule as getBlasts, but against this user's entry in userBlasts. A
     * refresh deletes the user's stored rows and replaces the entry, while a non-refresh call
     * appends the page.
     */
    fun getBlastsForUser(userId: String, refresh: Boolean = false): Single<Data<Blast>> {
        val timestamp: Long? = if (!refresh) {
            userBlasts.value?.get(userId)?.lastOrNull()?.createdAt
        } else null
        return dustApiPort.getBlastsForUser(userId, blastsPageSize, timestamp)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError { error -> Log.logException(BlastException("Failed to get blasts for user", error)) }
                .doOnSuccess { data ->
                    insertBlastsForUserIntoDb(userId, data.data, refresh)
                    updateUserBlastsList(userId, data.data, refresh)
                }
    }

    fun sendImageBlast(blast: Blast): Single<SendBlastResponse> {
        // Storing this createdAt stops checkForNewBlasts from flagging the user's own blast: if
        // the stored value is 1000 and the refreshed newest is also 1000, 1000 > 1000 is false.
        sharedPrefs.setPreference(AppConstants.SHARED_PREF_LATEST_BLAST_TS, blast.createdAt)
        // Shown in the feed before the upload starts and not removed if the upload fails.
        updateBlastsList(blast)
        // mediaRef must be a non-null local file path; it is uploaded as a JPEG multipart part
        // named "media".
        val file = File(blast.mediaRef!!)
        val mediaBody: RequestBody = RequestBody.create(MediaType.parse("image/jpeg"), file)
        val media: MultipartBody.Part = MultipartBody.Part.createFormData("media", file.name, mediaBody)
        return dustApiPort.sendImageBlast(media)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError { error -> Log.logException(BlastException("Failed to send image blast", error)) }
                .doOnSuccess { response ->
                    blast.id = response.id
                    // The optimistic entry is this same object, so after the id assignment the
                    // filter in updateBlastsList drops it and the feed holds the blast once.
                    updateBlastsList(blast)
                    // Prepends to the blaster's list without checking for an existing entry with
                    // the same id.
                    updateUserBlastsList(blast)
                    insertBlastIntoDb(blast)
                }
    }

    fun sendBlast(blast: Blast): Single<SendBlastResponse> {
        sharedPrefs.setPreference(AppConstants.SHARED_PREF_LATEST_BLAST_TS, blast.createdAt)
        updateBlastsList(blast)
        // text must be non-null; the flow otherwise matches sendImageBlast.
        return dustApiPort.sendBlast(BlastRequest(blast.text!!, blast.urls))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError { error -> Log.logException(BlastException("Failed to send blast", error)) }
                .doOnSuccess { response ->
                    blast.id = response.id
                    updateBlastsList(blast)
                    updateUserBlastsList(blast)
                    insertBlastIntoDb(blast)
                }
    }

    fun sendReblast(blast: Blast): Single<SendBlastResponse> {
        // Makes no optimistic update. On success the passed object takes the reblast's id, and the
        // feed is re-sorted around it.
        return dustApiPort.sendReblast(blast.id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError { error -> Log.logException(BlastException("Failed send reblast", error)) }
                .doOnSuccess { response ->
                    blast.id = response.id
                    updateBlastsListForReblast(blast)
                }
    }

    /**
     * deleteFromBlastList runs on subscribe, so the blast leaves memory and the database before
     * the server answers and is not restored on error.
     */
    fun deleteBlast(id: String): Single<Success> {
        return dustApiPort.deleteBlast(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError { error -> Log.logException(BlastException("Failed to delete blast", error)) }
                .doOnSubscribe { deleteFromBlastList(id) }
    }

    fun reportBlast(id: String): Single<Success> {
        // Unlike deleteBlast, the local removal waits for the server's success.
        return dustApiPort.reportBlast(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError { error -> Log.logException(BlastException("Failed to report blast", error)) }
                .doOnSuccess { deleteFromBlastList(id) }
    }

    fun deleteFromBlastList(id: String) {
        val newBlastsList = ArrayList<Blast>().apply {
            // Builds a new list instead of mutating the current one; the non-null assertion needs
            // the feed holder to have a value.
            addAll(blasts.value?.filter { it.id != id }!!)
        }
        blasts.accept(newBlastsList)

        ioThread {
            blastsDao.deleteBlast(id)
        }

        // Needs a logged-in account; without an entry in userBlasts the user's list is left as is.
        userBlasts.value?.let { allUserBlastsMap ->
            allUserBlastsMap[accountStore.loggedInAccountId]?.let { items ->
                val updatedItems = items.filter { it.id != id }.toMutableList()
                // refresh=true makes the filtered list replace the entry instead of being appended
                // to it.
                updateUserBlastsList(accountStore.loggedInAccountId!!, updatedItems, true)
            }
        }
    }

    /**
     * Drops any entry with the same id, then puts the blast first: [B, A] with an updated A
     * becomes [A, B].
     */
    private fun updateBlastsList(blast: Blast) {
        val newBlastsList = ArrayList<Blast>().apply {
            addAll(blasts.value?.filter { it.id != blast.id }!!)
            add(0, blast)
        }
        blasts.accept(newBlastsList)
    }

    private fun updateUserBlastsList(blast: Blast) {
        // A missing entry for the blaster starts a new list.
        val list = (userBlasts.value?.get(blast.blasterId) ?: mutableListOf()) as MutableList<Blast>
        list.add(0, blast)
        // Only this user's entry is replaced; the lists of other users are kept.
        userBlasts.accept(userBlasts.value.orEmpty() + Pair(blast.blasterId, list))
    }

    /**
     * A non-refresh call appends to the entry: with [C, B] stored and the page [A], the entry
     * becomes [C, B, A]. A null list with refresh stores an empty list.
     */
    private fun updateUserBlastsList(userId: String, blasts: MutableList<Blast>?, refresh: Boolean = false) {
        val items = ArrayList<Blast>()
        if (!refresh) {
            // A non-refresh call adds to the existing entry for userId, if there is one.
            userBlasts.value?.get(userId)?.let { items.addAll(it) }
        }
        blasts?.let {
            items.addAll(it)
        }
        // As above, only the entry for userId is replaced.
        userBlasts.accept(userBlasts.value.orEmpty() + Pair(userId, items))
    }

    private fun updateBlastsListForReblast(blast: Blast) {
        blasts.value?.filter { curBlast ->
            curBlast.id != blast.id
        }!!.toMutableList().let { newList ->
            newList.add(blast)
            // Newest first, so the reblast lands at its createdAt position rather than at the
            // front.
            newList.sortByDescending { it.createdAt }
            blasts.accept(newList)
            // Writes the whole feed without refresh, so no rows are cleared first.
            insertBlastIntoDb(newList)
        }

        // The logged-in user's entry is rebuilt from the feed, keeping only blasts whose blasterId
        // matches.
        val items = blasts.value?.filter { curBlast ->
            curBlast.blasterId == accountStore.loggedInAccountId
        }?.toMutableList()
        updateUserBlastsList(accountStore.loggedInAccountId!!, items, true)
    }

    private fun insertBlastIntoDb(blast: Blast) {
        ioThread {
            blastsDao.insert(blast)
        }
    }

    private fun insertBlastIntoDb(blasts: List<Blast>, refresh: Boolean = false) {
        // Without a logged-in account neither the clear nor the insert happens.
        accountStore.loggedInAccountId?.let { accountId ->
            ioThread {
                if (refresh) {
                    blastsDao.clearOtherBlasts(accountId)
                }
                blastsDao.insert(blasts)
            }
        }
    }

    private fun insertBlastsForUserIntoDb(userId: String, blasts: List<Blast>, refresh: Boolean = false) {
        ioThread {
            if (refresh) {
                // Removes the user's stored rows first, so rows the server no longer returns do
                // not outlive a refresh.
                blastsDao.deleteBlastForUser(userId)
            }
            blastsDao.insert(blasts)
        }
    }

    private fun clearExpiredBlasts() {
        ioThread {
            blastsDao.clearExpiredBlasts(System.currentTimeMillis(), remoteConfig.getBlastExpirationTime())
        }
    }

    internal fun isBlastExpired(created: Long): Boolean {
        val now = System.currentTimeMillis()
        // The boundary counts as expired: with an expiration of 86,400,000 ms, a blast created
        // exactly 86,400,000 ms ago returns true.
        return now - created >= remoteConfig.getBlastExpirationTime()
    }

    private fun checkForNewBlasts(blasts: List<Blast>) {
        if (blasts.isNotEmpty()) {
            val latest = blasts[0].createdAt
            // Given a stored value of 1000 and a newest fetched blast at 1200, the flag becomes
            // true and 1200 is stored. An empty page leaves both the flag and the stored value
            // untouched.
            newBlasts.accept(latest > sharedPrefs.getLong(AppConstants.SHARED_PREF_LATEST_BLAST_TS))
            sharedPrefs.setPreference(AppConstants.SHARED_PREF_LATEST_BLAST_TS, latest)
        }
    }

    /**
     * Empties the in-memory caches, but database rows that have not expired remain for
     * getBlastsFromDb to reload.
     */
    override fun clear() {
        blasts.accept(ArrayList())
        userBlasts.accept(mutableMapOf())
        clearExpiredBlasts()
    }

    /**
     * Pairs a fixed message with the Rx error for Log.logException.
     */
    private inner class BlastException(msg: String, t: Throwable) : Exception(msg, t)

}
