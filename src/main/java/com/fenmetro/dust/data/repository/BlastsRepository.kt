/*
 * Caches blasts for the main feed and for each user's profile in LiveData. It fills these caches
 * from the server through DustApiPort and from the local BlastsDao, and writes server results back
 * to the database on ioThread. Network paging uses the createdAt of the last cached blast as its
 * cursor, so the order of each cached list decides which page is fetched next. Sending, reblasting
 * and deleting change the LiveData first and then mirror the change into the database. Expiry is
 * judged against a remote-config duration, both when reading rows and when purging them at
 * start-up and on clear.
 */
package com.fenmetro.dust.data.repository

import androidx.lifecycle.MutableLiveData
import com.fenmetro.dust.dao.BlastsDao
import com.fenmetro.dust.data.adapter.RemoteConfigPort
import com.fenmetro.dust.data.store.AccountStorePort
import com.fenmetro.dust.model.Blast
import com.fenmetro.dust.model.BlastRequest
import com.fenmetro.dust.model.Data
import com.fenmetro.dust.model.SendBlastResponse
import com.fenmetro.dust.model.Success
import com.fenmetro.dust.network.DustApiPort
import com.fenmetro.dust.utils.Log
import com.fenmetro.dust.utils.SharedPreferenceHelper
import com.fenmetro.dust.utils.extensions.accept
import com.fenmetro.dust.utils.ioThread
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

@Singleton
class BlastsRepository @Inject constructor(private val dustApiPort: DustApiPort,
                                           private val blastsDao: BlastsDao,
                                           private val remoteConfig: RemoteConfigPort,
                                           private val sharedPrefs: SharedPreferenceHelper,
                                           val accountStore: AccountStorePort
) : Repository {

  /**
   * Read once at construction, so later remote-config changes don't alter the page size used here.
   */
  val blastsPageSize = remoteConfig.getBlastsPagingSize()

  /**
   * The feed, newest first; its last element is the cursor for the next page.
   */
  val blasts = MutableLiveData<MutableList<Blast>>()
  /**
   * Maps a user id to that user's cached blasts; each update publishes a new map.
   */
  val userBlasts = MutableLiveData<Map<String, MutableList<Blast>>>()
  /**
   * Set by checkForNewBlasts when a refresh brings a blast newer than the stored
   * latestBlastTimestamp.
   */
  val newBlasts = MutableLiveData<Boolean>()

  /**
   * Seeds every LiveData so that readers of value get an empty list, an empty map or false rather
   * than null, then purges expired rows in the background.
   */
  init {
    blasts.accept(mutableListOf())
    userBlasts.accept(mutableMapOf())
    newBlasts.accept(false)
    clearExpiredBlasts()
  }

  fun getBlasts(refresh: Boolean = false): Single<Data<Blast>> {
    // A refresh, or an empty cache, sends a null cursor and gets the first page; otherwise the
    // oldest cached blast's createdAt asks for the page after it.
    val lastTimestamp = if (refresh) null else blasts.value?.lastOrNull()?.createdAt
    return dustApiPort.getBlasts(blastsPageSize, lastTimestamp)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .doOnError { throwable -> Log.logException(BlastException("Failed to get blasts", throwable)) }
        .doOnSuccess {
          // A refresh replaces the feed and clears other stored rows before inserting, while
          // paging appends the page to the current list in place.
          if (refresh) {
            // Runs before the feed is replaced and stores the new top timestamp for the next
            // comparison.
            checkForNewBlasts(it.data)
            blasts.accept(it.data)
            insertBlastIntoDb(it.data, refresh)
          } else {
            blasts.value?.let { blasts ->
              blasts += it.data
              this.blasts.accept(blasts)
              insertBlastIntoDb(it.data)
            }
          }
        }
  }

  fun getBlastsFromDb(): Single<MutableList<Blast>> {
    return blastsDao.getBlasts()
        .subscribeOn(Schedulers.io())
        .doOnSuccess {
          // Rows past the expiry time can still be stored, because the purge only runs at start-up
          // and on clear, so they are dropped here before publishing.
          it.removeAll { blast -> isBlastExpired(blast.createdAt) }
          blasts.accept(it)
        }
  }

  fun getBlastsForUserFromDb(userId: String): Single<MutableList<Blast>> {
    return blastsDao.getBlastsForUser(userId)
        .subscribeOn(Schedulers.io())
        .doOnSuccess {
          it.removeAll { blast -> isBlastExpired(blast.createdAt) }
          // Sorted newest first so that the last element serves as the paging cursor in
          // getBlastsForUser.
          if (it.size > 1) {
            it.sortByDescending { blast -> blast.createdAt }
          }
          // The clear flag replaces whatever was cached for this user with the database contents.
          updateUserBlastsList(userId, it, true)
        }
  }

  fun getBlastsForUser(userId: String, refresh: Boolean = false): Single<Data<Blast>> {
    val lastTimestamp = if (refresh) null else userBlasts.value?.get(userId)?.lastOrNull()?.createdAt
    return dustApiPort.getBlastsForUser(userId, blastsPageSize, lastTimestamp)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .doOnError { throwable -> Log.logException(BlastException("Failed to get blasts for user", throwable)) }
        .doOnSuccess {
          // On refresh the user's rows are deleted and the cached list replaced; otherwise both
          // the rows and the list are appended to.
          insertBlastsForUserIntoDb(userId, it.data, refresh)
          updateUserBlastsList(userId, it.data, refresh)
        }
  }

  fun sendImageBlast(blast: Blast): Single<SendBlastResponse> {
    // Recording this blast's own createdAt means a later refresh topped by this blast doesn't
    // raise newBlasts.
    sharedPrefs.setPreference("latestBlastTimestamp", blast.createdAt)
    // Shown at the top of the feed before the upload, carrying whatever id the caller gave it.
    updateBlastsList(blast)
    // mediaRef is read as a local file path and sent as a JPEG multipart part named "media".
    val file = File(blast.mediaRef!!)
    val requestFile = with (file) { asRequestBody("image/jpeg".toMediaTypeOrNull()) }
    val body = MultipartBody.Part.createFormData("media", file.name, requestFile)

    return dustApiPort.sendImageBlast(body)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .doOnError { throwable -> Log.logException(BlastException("Failed to send image blast", throwable)) }
        .doOnSuccess {
          // The optimistic entry is this same object, now holding the server id, so
          // updateBlastsList filters it out and re-adds it once instead of duplicating it.
          blast.id = it.id
          updateBlastsList(blast)
          // Adds to the sender's profile list only if that list is already cached.
          updateUserBlastsList(blast)
          insertBlastIntoDb(blast)
        }
  }

  fun sendBlast(blast: Blast): Single<SendBlastResponse> {
    sharedPrefs.setPreference("latestBlastTimestamp", blast.createdAt)
    updateBlastsList(blast)
    return dustApiPort.sendBlast(BlastRequest(blast.text!!, blast.urls))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .doOnError { throwable -> Log.logException(BlastException("Failed to send blast", throwable)) }
        .doOnSuccess {
          blast.id = it.id
          updateBlastsList(blast)
          updateUserBlastsList(blast)
          insertBlastIntoDb(blast)
        }
  }

  /**
   * The feed changes only after the server returns the reblast's id.
   */
  fun sendReblast(blast: Blast): Single<SendBlastResponse> {
    return dustApiPort.sendReblast(blast.id)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .doOnError { throwable -> Log.logException(BlastException("Failed send reblast", throwable)) }
        .doOnSuccess { blast.id = it.id
          // The passed blast takes the new id and is merged into the feed by createdAt.
          updateBlastsListForReblast(blast)
        }
  }

  fun deleteBlast(id: String): Single<Success> {
    // The local removal runs in doOnSubscribe, so the blast leaves the feed, the database and the
    // user's own list before the server responds.
    return dustApiPort.deleteBlast(id)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .doOnError { throwable -> Log.logException(BlastException("Failed to delete blast", throwable)) }
        .doOnSubscribe { deleteFromBlastList(id) }
  }

  /**
   * Unlike deleteBlast, the local removal happens only after the server reports success.
   */
  fun reportBlast(id: String): Single<Success> {
    return dustApiPort.reportBlast(id)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .doOnError { throwable -> Log.logException(BlastException("Failed to report blast", throwable)) }
        .doOnSuccess {
          deleteFromBlastList(id)
        }
  }

  fun deleteFromBlastList(id: String) {
    val updatedList = mutableListOf<Blast>()
    updatedList.addAll(blasts.value?.filter { it.id != id }!!)
    blasts.accept(updatedList)
    ioThread { blastsDao.deleteBlast(id) }
    // This requires a logged-in account. Without a list entry for it, the user's list is left as is.
    val userBlasts = userBlasts.value?.get(accountStore.getLoggedInAccountId()!!) ?: return
    updateUserBlastsList(
        accountStore.getLoggedInAccountId()!!,
        userBlasts.filter { it.id != id }.toMutableList(),
        true)
  }

  /**
   * Drops any entry with the same id and puts the blast first, so repeated calls leave one copy at
   * position 0.
   */
  private fun updateBlastsList(blast: Blast) {
    val updatedList = mutableListOf<Blast>()
    updatedList.addAll(blasts.value?.filter { it.id != blast.id }!!)
    updatedList.add(0, blast)
    blasts.accept(updatedList)
  }

  private fun updateUserBlastsList(newBlast: Blast) {
    // Without an existing list for blasterId nothing is updated. That list is mutated in place
    // before being republished.
    val updatedList = userBlasts.value?.get(newBlast.blasterId) ?: return
    updatedList.add(0, newBlast)
    // Only this user's list is replaced; entries for other users are kept.
    val updatedMapList = userBlasts.value.orEmpty().toMutableMap()
    updatedMapList[newBlast.blasterId] = updatedList
    userBlasts.accept(updatedMapList)
  }

  /**
   * For example, with cached [a, b] and newBlasts [c], the result is [a, b, c] without clear and
   * [c] with it; a null newBlasts under clear leaves an empty list.
   */
  private fun updateUserBlastsList(userId: String, newBlasts: MutableList<Blast>?, clear: Boolean = false) {
    val updatedList = mutableListOf<Blast>()
    if (!clear) {
      userBlasts.value?.get(userId)?.let { updatedList.addAll(it) }
    }
    newBlasts?.let { updatedList.addAll(newBlasts) }
    val updatedMapList = userBlasts.value.orEmpty().toMutableMap()
    updatedMapList[userId] = updatedList
    userBlasts.accept(updatedMapList)
  }

  /**
   * Replaces any entry with the same id, then sorts the whole feed newest first.
   */
  private fun updateBlastsListForReblast(blast: Blast) {
    val updatedList = blasts.value
        ?.filter { it.id != blast.id }!!
        .toMutableList()
        .apply {
          add(blast)
          if (this.size > 1) {
            sortByDescending { it.createdAt }
          }
        }
    blasts.accept(updatedList)
    // The whole feed is re-inserted, not only the reblast.
    insertBlastIntoDb(updatedList)
    // The logged-in user's profile list is rebuilt from the feed, keeping only blasts whose
    // blasterId matches that account.
    val updatedUserBlastList = blasts.value
        ?.filter { it.blasterId == accountStore.getLoggedInAccountId() }
        ?.toMutableList()
    updateUserBlastsList(accountStore.getLoggedInAccountId()!!, updatedUserBlastList, true)
  }

  private fun insertBlastIntoDb(blast: Blast) = ioThread { blastsDao.insert(blast) }

  /**
   * Nothing is written when no account is logged in; clearOtherBlasts runs inside the same
   * background task, so it always precedes the insert.
   */
  private fun insertBlastIntoDb(blasts: List<Blast>, clearCurrent: Boolean = false) {
    accountStore.getLoggedInAccountId()?.let { accountId ->
      ioThread {
        if (clearCurrent) {
          blastsDao.clearOtherBlasts(accountId)
        }
        blastsDao.insert(blasts)
      }
    }
  }

  private fun insertBlastsForUserIntoDb(userId: String, blasts: List<Blast>,
      deleteCurrent: Boolean = false) {
    // Deleting and inserting share one task, so the user's old rows are gone before the new page
    // lands.
    ioThread {
      if (deleteCurrent) {
        blastsDao.deleteBlastForUser(userId)
      }
      blastsDao.insert(blasts)
    }
  }

  private fun clearExpiredBlasts() {
    ioThread { blastsDao.clearExpiredBlasts(System.currentTimeMillis(),
        remoteConfig.getBlastExpirationTime()) }
  }

  private fun isBlastExpired(created: Long): Boolean {
    val now = System.currentTimeMillis()
    // A blast counts as expired once its age reaches the limit; with a limit of 86,400,000 ms, a
    // blast created exactly that long ago is expired.
    return (now - created) >= remoteConfig.getBlastExpirationTime()
  }

  /**
   * Only the first element is treated as newest: a stored timestamp of 1000 and a first createdAt
   * of 1500 give true, while 1000 gives false. A null or empty list leaves both the flag and the
   * preference untouched.
   */
  private fun checkForNewBlasts(newBlasts: List<Blast>?) {
    if (!newBlasts.isNullOrEmpty()) {
      val newBlastTimeStamp = newBlasts[0].createdAt
      val latestBlastTimestamp = sharedPrefs.getLong("latestBlastTimestamp")
      this.newBlasts.accept(newBlastTimeStamp > latestBlastTimestamp)
      sharedPrefs.setPreference("latestBlastTimestamp", newBlastTimeStamp)
    }
  }

  /**
   * Unlike init, this leaves newBlasts unchanged.
   */
  override fun clear() {
    blasts.accept(mutableListOf())
    userBlasts.accept(mutableMapOf())
    clearExpiredBlasts()
  }

  /**
   * Keeps the original throwable as the cause, so Log.logException records both the message and
   * the underlying error.
   */
  private inner class BlastException(msg: String, throwable: Throwable) : Exception(msg, throwable)
}
