/*
 * Keeps a blast feed and per-user blast lists in LiveData, fills them from DustApiPort or from the
 * BlastDao cache, and writes fetched or sent blasts to that cache on a background thread. Network
 * Singles subscribe on the io scheduler and observe on the main thread, so their success and error
 * side effects that touch LiveData run on the main thread. Paging sends the createdAt of the last
 * loaded blast as the cursor, which relies on lists being ordered newest first. Sending shows the
 * blast in the feed before the request and again, with the server id, after success. clear()
 * empties both lists.
 */
package app.chat

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import androidx.lifecycle.MutableLiveData

import account.AccountProvider

import app.analytics.Logger
import app.analytics.PreferenceStore
import app.analytics.ThreadUtils

import app.dao.BlastDao

import app.main.RemoteConfig

import app.ui.LiveDataUtils

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

import com.fenmetro.dust.model.Blast
import com.fenmetro.dust.model.BlastRequest
import com.fenmetro.dust.model.Data
import com.fenmetro.dust.model.SendBlastResponse
import com.fenmetro.dust.model.Success
import com.fenmetro.dust.network.DustApiPort

import io.reactivex.Single

import java.io.File

class BlastRepository(

        private val dustApiPort: DustApiPort,
        private val blastsDao: BlastDao,
        private val remoteConfig: RemoteConfig,
        private val sharedPrefs: PreferenceStore,
        private val accountStore: AccountProvider

) : Clearable {

    /**
     * Read once at construction, so later remote config changes do not alter the page size.
     */
    private val pageSize: Int = remoteConfig.blastsPagingSize
    val blasts = MutableLiveData<MutableList<Blast>>()
    private val blastsByUser = MutableLiveData<MutableMap<String, MutableList<Blast>>>()
    private val hasNewBlasts = MutableLiveData<Boolean>()

    /**
     * Starting with empty containers lets the `!!` on blasts.value in removeBlastLocally,
     * prependBlastToFeed and addBlastToFeed find a list.
     */
    init {
        LiveDataUtils.update(blasts, ArrayList())
        LiveDataUtils.update(blastsByUser, LinkedHashMap())
        LiveDataUtils.update(hasNewBlasts, false)
        evictExpiredBlasts()
    }

    /**
     * data[0] is taken as the newest blast. With a stored timestamp of 1000 and data[0].createdAt
     * of 1500 the flag becomes true and 1500 is stored; a later refresh that again starts at 1500
     * sets it false. Empty data leaves both the flag and the stored timestamp unchanged.
     */
    private fun updateHasNewBlasts(data: List<Blast>) {
        if (data.isNotEmpty()) {
            val latestServerTimestamp = data[0].createdAt
            val latestLocalTimestamp = sharedPrefs.getLong("latestBlastTimestamp")
            val newContentMade = latestServerTimestamp > latestLocalTimestamp

            LiveDataUtils.update(hasNewBlasts, newContentMade)

            sharedPrefs.putLong("latestBlastTimestamp", latestServerTimestamp)
        }
    }

    private fun evictExpiredBlasts() {
        ThreadUtils.runInBackground {
            blastsDao.deleteOlderThan(System.currentTimeMillis(), remoteConfig.getBlastExpirationTime())
        }
    }

    private fun insertBlastAsync(blast2: Blast) {
        ThreadUtils.runInBackground {
            blastsDao.insertBlast(blast2)
        }
    }

    /**
     * The local removal runs as soon as the Single is subscribed, before the server answers, and
     * an error only logs and does not restore the blast.
     */
    fun deleteBlast2(id: String): Single<Success> = dustApiPort.deleteBlast(id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError {
                Logger.error(RequestFailedException("Failed to delete blast", it))
            }
            .doOnSubscribe {
                removeBlastLocally(id)
            }

    fun removeBlastLocally(id: String) {
        // Updates the feed live data.
        val list = ArrayList<Blast>()
        list.addAll(blasts.value?.filter {
            it.id != id
        }!!)
        LiveDataUtils.update(blasts, list)
        // Updates the room cache.
        ThreadUtils.runInBackground {
            blastsDao.deleteBlast(id)
        }
        // Updates the user profile live data.
        val userBlastList = blastsByUser.value?.get(accountStore.getAccountId())?.filter {
            !it.id.equals(id)
        }?.toList()
        updateUserBlastMap(accountStore.getAccountId()!!, userBlastList, true)
    }

    fun getAccountStore(): AccountProvider {
        return accountStore
    }

    fun fetchBlasts(refresh: Boolean = false): Single<Data<Blast>> {
        // A refresh passes null to fetch from the top. Otherwise the oldest loaded blast's
        // createdAt is the cursor, and null again if the feed is empty.
        val since = if (refresh) null else blasts.value?.lastOrNull()?.createdAt
        return dustApiPort.getBlasts(pageSize, since)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnSuccess {
                    // A refresh replaces the feed and caches with refresh set, which deletes
                    // cached blasts not written by the current account before inserting the page.
                    if (refresh) {
                        updateHasNewBlasts(it.data)
                        LiveDataUtils.update(blasts, it.data)
                        storeBlasts(it.data, true)
                    } else {
                        // A next page is appended to the existing list in place, then that same
                        // instance is posted again.
                        blasts.value?.let { list ->
                            list.addAll(it.data)
                            LiveDataUtils.update(blasts, list)
                            storeBlasts(it.data)
                        }
                    }
                }
    }


    fun fetchUserBlasts(userId: String, refresh: Boolean = false): Single<Data<Blast>> {
        // Same cursor rule as fetchBlasts, taken from this user's own list.
        val since = if (refresh) null else blastsByUser.value?.get(userId)?.lastOrNull()?.createdAt

        return dustApiPort.getBlastsForUser(userId, pageSize, since)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError {
                    Logger.error(RequestFailedException("Failed to get blasts for user", it))
                }
                .doOnSuccess {
                    // With refresh, this user's cached rows are deleted before the page is
                    // inserted, and the user's entry in the map is replaced rather than extended.
                    storeUserBlasts(userId, it.data, refresh)
                    updateUserBlastMap(userId, it.data, refresh)
                }
    }

    fun loadUserBlastsFromCache(userId: String): Single<MutableList<Blast>> {
        return blastsDao.getBlastsByBlasterId(userId)
                .subscribeOn(Schedulers.io())
                .doOnSuccess { result ->
                    // Evict old blasts
                    result.removeAll { isStale(it.createdAt) }
                    // Newest first, so lastOrNull() is the oldest blast and serves as the paging
                    // cursor. For example, createdAt values 300, 100, 200 become 300, 200, 100.
                    if (result.size > 1) result.sortWith(Comparator{a,b -> return@Comparator b.createdAt.compareTo(a.createdAt)})
                    updateUserBlastMap(userId, result, true)
                }
    }

    /**
     * Unlike the per-user cache load, the feed keeps the order the DAO returns; there is no
     * observeOn here, so the update runs on the thread the Single emits on.
     */
    fun loadBlastsFromCache(): Single<MutableList<Blast>> {
        return blastsDao.getAllBlasts()
                .subscribeOn(Schedulers.io())
                .doOnSuccess { result ->
                    // Evict old blasts
                    result.removeAll { isStale(it.createdAt) }
                    LiveDataUtils.update(blasts, result)
                }

    }

    fun getPageSize() = pageSize


    fun getHasNewBlasts(): MutableLiveData<Boolean> {
        return hasNewBlasts
    }

    fun getBlastsByUser(): MutableLiveData<MutableMap<String, MutableList<Blast>>> {
        return blastsByUser
    }

    /**
     * Unlike deleteBlast2, the blast leaves the feed and cache only after the server reports
     * success.
     */
    fun reportBlast(id: String): Single<Success> {
        return dustApiPort.reportBlast(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError {
                    Logger.error(RequestFailedException("Failed to report blast", it))
                }
                .doOnSuccess {
                    removeBlastLocally(id)
                }
    }


    /**
     * hasNewBlasts and the stored latest timestamp are left as they are; only the lists are reset
     * and expired rows evicted.
     */
    override fun clear() {
        LiveDataUtils.update(blasts, ArrayList())
        LiveDataUtils.update(blastsByUser, LinkedHashMap())
        evictExpiredBlasts()
    }

    fun sendBlast(blast: Blast): Single<SendBlastResponse> {
        // Storing the sent blast's time first means a later refresh whose newest blast is this one
        // does not raise hasNewBlasts.
        sharedPrefs.putLong("latestBlastTimestamp", blast.createdAt)
        prependBlastToFeed(blast)

        // Requires blast.text to be non-null.
        return dustApiPort.sendBlast(BlastRequest(blast.text!!, blast.urls))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError {
                    Logger.error(RequestFailedException("Failed to send blast", it))
                }
                .doOnSuccess { result ->
                    // Update blast real id when sending is successful.
                    blast.id = result.id
                    // The feed holds this same Blast instance, so setting its id already changed
                    // the listed entry; prepending again filters that entry out by the new id and
                    // puts it back at the top, leaving one copy. On error the blast stays in the
                    // feed with its local id.
                    prependBlastToFeed(blast)
                    addBlastToUser(blast)
                    insertBlastAsync(blast)
                }
    }


    fun sendImageBlast(blast: Blast): Single<SendBlastResponse> {
        sharedPrefs.putLong("latestBlastTimestamp", blast.createdAt)
        prependBlastToFeed(blast)
        // mediaRef must be a non-null file path; the file is sent as image/jpeg in the "media"
        // form field whatever its actual type.
        val mediaFile = File(blast.mediaRef!!)
        // Create request body with the file
        val requestFile: RequestBody = mediaFile.asRequestBody("image/jpeg".toMediaTypeOrNull())
        // Create multipart body part with file
        val body = MultipartBody.Part.createFormData("media", mediaFile.name, requestFile)
        // final call for http request. returns single object
        return dustApiPort.sendImageBlast(body)
               .observeOn(AndroidSchedulers.mainThread())
               .subscribeOn(Schedulers.io())
               .doOnError {
                   Logger.error(RequestFailedException("Failed to send image blast", it))
               }
               .doOnSuccess { result ->
                    // Update blast real id when sending is successful.
                    blast.id = result.id

                    prependBlastToFeed(blast)
                    addBlastToUser(blast)
                    insertBlastAsync(blast)
       }
    }

    fun reblast(blast: Blast): Single<SendBlastResponse> {
        // The request uses the original blast's id, then the same object takes the returned id, so
        // the feed entry keeps the original createdAt and is sorted by it.
        return dustApiPort.sendReblast(blast.id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError {
                    Logger.error(RequestFailedException("Failed send reblast", it))
                }
                .doOnSuccess { result ->
                    // Update blast real id when sending is successful.
                    blast.id = result.id

                    addBlastToFeed(blast)
                }

    }

    private fun prependBlastToFeed(blast: Blast) {
        val snapshot = ArrayList<Blast>()
        snapshot.addAll(blasts.value?.filter {
            blast.id != it.id
        }!!)
        snapshot.add(0, blast)
        LiveDataUtils.update(blasts, snapshot)
    }

    /**
     * Any entry with the same id is dropped, the blast is appended, then the list is sorted newest
     * first; createdAt 100 added to 300, 200 gives 300, 200, 100.
     */
    private fun addBlastToFeed(blast: Blast) {
        // Cuz you don't want to have duplicates
        val snapshot = blasts.value?.filter { it.id != blast.id }!!.toMutableList()
        snapshot.add(blast)
        // Sort by created time, newest first
        if (snapshot.size > 1) snapshot.sortWith(Comparator { a, b -> return@Comparator b.createdAt.compareTo(a.createdAt) })

        // Live update of feed
        LiveDataUtils.update(blasts, snapshot)
        // Stored without refresh, so the whole sorted feed is inserted and nothing is deleted
        // first.
        storeBlasts(snapshot)

        // Live update of User Blasts
        val userBlasts = blasts.value?.filter {
            it.blasterId == accountStore.getAccountId()
        }?.toList()
        updateUserBlastMap(accountStore.getAccountId()!!, userBlasts, true)
    }

    /**
     * An existing list is changed in place by adding at index 0, so the new blast becomes its
     * first and newest item.
     */
    private fun addBlastToUser(blast: Blast) {
        // A missing entry for blast.blasterId starts a new list. An existing list is modified in
        // place.
        val userBlasts = blastsByUser.value?.get(blast.blasterId) ?: mutableListOf<Blast>()

        userBlasts.add(0, blast)

        // Only this user's entry is replaced; the other users' lists are kept.
        val newBlastMap = blastsByUser.value.orEmpty().toMutableMap()
        newBlastMap[blast.blasterId] = userBlasts
        LiveDataUtils.update(blastsByUser, newBlastMap)
    }

    /**
     * With refresh the user's list is replaced, otherwise the new blasts are appended to its entry,
     * if any. The other users' entries are kept.
     */
    private fun updateUserBlastMap(userId: String, newBlasts: List<Blast>?, refresh: Boolean) {
        // With an existing [a, b] and new [c], refresh false gives [a, b, c] and refresh true
        // gives [c]; null new blasts give the existing list or, with refresh, an empty one.
        val snapshot = ArrayList<Blast>()
        if (!refresh) blastsByUser.value?.get(userId)?.let { snapshot.addAll(it) }
        if (newBlasts != null) snapshot.addAll(newBlasts)
        val mapSnapshot = blastsByUser.value.orEmpty().toMutableMap()
        mapSnapshot[userId] = snapshot

        LiveDataUtils.update(blastsByUser, mapSnapshot)
    }


    /**
     * Nothing is cached when there is no account id. A refresh deletes only rows not written by
     * the current account, so that account's cached blasts survive a feed refresh.
     */
    private fun storeBlasts(blasts: List<Blast>, refresh: Boolean = false) {
        val userId = accountStore.getAccountId()

        if (userId != null)
            ThreadUtils.runInBackground {
                if (refresh) blastsDao.deleteNotByBlasterId(userId)
                blastsDao.insertBlasts(blasts)
            }
    }

    private fun storeUserBlasts(userId: String, blasts: List<Blast>, refresh: Boolean) {
        ThreadUtils.runInBackground {
            if (refresh) blastsDao.deleteByBlasterId(userId)

            blastsDao.insertBlasts(blasts)
        }
    }


    /**
     * Wraps the Rx error as its cause, so Logger receives both the message and the failure.
     */
    private inner class RequestFailedException(msg: String, t: Throwable): Exception(msg, t)

    /**
     * With an expiration of 1000 and a current time of 5000, createdAt 4000 is stale because the
     * age equals the limit, and 4001 is not.
     */
    private fun isStale(timestamp: Long): Boolean {
        return System.currentTimeMillis() - timestamp >= remoteConfig.getBlastExpirationTime()
    }
}
