/*
 * Drives the home blasts feed and per-user blast lists: it starts loads and paging through
 * BlastsRepository, sends new blasts and reblasts, and forwards friend, block, report and delete
 * actions. Each load outcome is recorded by updateState in one map in blastsState, keyed by user
 * id, with "" for the home feed. scrollToState receives 0 when a refresh or a send should bring
 * the list back to the top. The feed reloads each time the app's foreground state becomes true,
 * through an observer added in init and removed in onCleared. lastPage, userLastPage and
 * loadingPage carry paging state across calls.
 */
package dust.app.viewmodel

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import com.fenmetro.dust.dustcore.components.DustAndroidApp
import com.fenmetro.dust.dustcore.utils.helpers.getUrls

import dust.domain.AccountStorePort
import dust.domain.data.Blast
import dust.domain.data.Data
import dust.domain.data.UrlMetadata
import dust.domain.navigation.SettingsTabNavEvent
import dust.domain.repositories.BlastsRepository
import dust.domain.repositories.DustContactsRepository
import dust.domain.repositories.MediaRepository
import dust.domain.repositories.NavigationRepository
import dust.domain.repositories.UrlRepository
import dust.domain.viewmodel.accept

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.UUID

import javax.inject.Inject

import com.fenmetro.dust.utils.Log

class BlastsViewModel @Inject constructor(
    private val blastsRepository: BlastsRepository,
    private val navigationRepository: NavigationRepository,
    private val urlRepository: UrlRepository,
    val contactsRepository: DustContactsRepository,
    val mediaRepository: MediaRepository,
    private val androidApp: DustAndroidApp
) : ViewModel() {

    val accountStore: AccountStorePort = blastsRepository.accountStore
    val blasts = blastsRepository.blasts
    val userBlasts = blastsRepository.userBlasts
    /**
     * A response shorter than this marks the last page.
     */
    val pageSize = blastsRepository.blastsPageSize

    val scrollToState = MutableLiveData<Int>()
    /**
     * Load state per list: the key is a user id, or "" for the home feed.
     */
    val blastsState = MutableLiveData<MutableMap<String, BlastListState>>()

    private val foregroundObserver = Observer<Boolean> { foreground ->
        if (foreground) {
            getBlasts(true)
        }
    }

    init {
        // Marks the home feed SUCCESS at once if blasts are already stored; an empty store or an
        // error leaves the state unchanged.
        blastsRepository.blastsFromDb.subscribe(object: SingleObserver<List<Blast>> {
            override fun onSuccess(t: List<Blast>) {
                if (t.isNotEmpty()) {
                    updateState(BlastListState.SUCCESS)
                }
            }

            override fun onSubscribe(d: Disposable) {
            }

            override fun onError(e: Throwable) {
            }
        })

        androidApp.foregroundState.observeForever(foregroundObserver)
    }

    override fun onCleared() {
        androidApp.foregroundState.removeObserver(foregroundObserver)
        super.onCleared()
    }

    var lastPage: Boolean = false
    /**
     * Guards getNextPage so only one page request runs at a time; it is cleared on success and on
     * error.
     */
    var loadingPage: Boolean = false

    /**
     * Same as lastPage, but for whichever user's list was fetched most recently.
     */
    var userLastPage: Boolean = false

    fun getBlasts(refresh: Boolean = false) {
        // Marks the home feed LOADING, then ERROR, EMPTY or SUCCESS from the response; only a
        // non-empty refresh scrolls to the top.
        updateState(BlastListState.LOADING)
        blastsRepository.getBlasts(refresh).subscribe(object: SingleObserver<Data<Blast>> {
            override fun onSuccess(t: Data<Blast>) {
                // For example, 20 blasts with a page size of 20 leaves lastPage false, so one more
                // page may be requested even if it comes back empty.
                lastPage = t.data.size < pageSize
                if (t.data.isNotEmpty()) {
                    updateState(BlastListState.SUCCESS)
                    if (refresh) {
                        scrollToState.accept(0)
                    }
                } else {
                    updateState(BlastListState.EMPTY)
                }
            }

            override fun onSubscribe(d: Disposable) {
            }

            override fun onError(e: Throwable) {
                updateState(BlastListState.ERROR)
                Log.logException(Exception("Failed to get blasts: $e"))
            }
        })
    }

    fun getBlastsForUser(userId: String, refresh: Boolean = false) {
        // Reads stored blasts first, then fetches from the repository only for other users; the
        // logged-in user's list relies on the stored read alone.
        updateState(BlastListState.LOADING, userId)
        blastsRepository.getBlastsForUserFromDb(userId).subscribe(object: SingleObserver<List<Blast>> {
            override fun onSuccess(t: List<Blast>) {
                if (t.isNotEmpty()) {
                    updateState(BlastListState.SUCCESS, userId)
                } else if (userId == accountStore.loggedInAccountId) {
                    updateState(BlastListState.EMPTY, userId)
                }
            }

            override fun onSubscribe(d: Disposable) {
            }

            override fun onError(e: Throwable) {
                if (userId == accountStore.loggedInAccountId) {
                    updateState(BlastListState.ERROR, userId)
                }
            }
        })
        // Both reads write the same userId key, so the later updateState call decides the shown
        // state.
        if (userId != accountStore.loggedInAccountId) {
            blastsRepository.getBlastsForUser(userId, refresh)
                .subscribe(object : SingleObserver<Data<Blast>> {
                    override fun onSuccess(t: Data<Blast>) {
                        userLastPage = t.data.size < pageSize
                        if (t.data.isNotEmpty()) {
                            updateState(BlastListState.SUCCESS, userId)
                            if (refresh) {
                                scrollToState.accept(0)
                            }
                        } else {
                            updateState(BlastListState.EMPTY, userId)
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onError(e: Throwable) {
                        updateState(BlastListState.ERROR, userId)
                    }
                })
        }
    }

    fun getNextPage(userId: String? = null) {
        // Does nothing while a page is loading or when userId equals the logged-in id; a null
        // userId with a null logged-in id also matches and is skipped.
        if (!loadingPage && userId != accountStore.loggedInAccountId) {
            Log.e("Loading next page, userId: $userId")
            // Set before subscribing, so a second call made before the response arrives is
            // skipped.
            loadingPage = true
            // Paging leaves blastsState untouched and only updates the last-page flags; a null
            // userId pages the home feed.
            if (userId != null) {
                blastsRepository.getBlastsForUser(userId).subscribe(object :
                    SingleObserver<Data<Blast>> {
                    override fun onSuccess(t: Data<Blast>) {
                        userLastPage = t.data.size < pageSize
                        loadingPage = false
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onError(e: Throwable) {
                        loadingPage = false
                    }
                })
            } else {
                blastsRepository.getBlasts().subscribe(object : SingleObserver<Data<Blast>> {
                    override fun onSuccess(t: Data<Blast>) {
                        lastPage = t.data.size < pageSize
                        loadingPage = false
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onError(e: Throwable) {
                        loadingPage = false
                    }
                })
            }
        }
    }

    fun sendImageBlast(imageUrl: String) {
        // Does nothing when no account or account id is stored; the account's username must be
        // non-null or the !! throws.
        accountStore.loggedInAccount?.let {
            accountStore.loggedInAccountId?.let { loggedInAccountId ->
                val blast = Blast(
                    id = UUID.randomUUID().toString(),
                    mediaRef = imageUrl,
                    blasterId = loggedInAccountId,
                    originalBlasterId = accountStore.loggedInAccountId!!,
                    isReported = false,
                    createdAt = System.currentTimeMillis(),
                    updatedAt = System.currentTimeMillis(),
                    blasterUsername = accountStore.loggedInAccount!!.username!!,
                    originalBlasterUsername = accountStore.loggedInAccount!!.username!!
                )
                // Scrolls to the top only once the send succeeds.
                blastsRepository.sendImageBlast(blast).doOnSuccess {
                    scrollToState.accept(0)
                }.subscribe()
            }
        }
    }

    fun sendTextBlast(text: String) {
        // Text without URLs is sent at once; otherwise metadata for the found URLs is fetched
        // first.
        val urls = text.getUrls()
        if (urls == null || urls.isEmpty()) {
            sendBlast(text)
        } else {
            // Local copy so the callbacks below capture the adjusted text.
            var text = text
            if (text.startsWith("Www.") ||
                text.startsWith("Https://") ||
                text.startsWith("Http://")) {
                val newFirstChar = text.first().toLowerCase()
                text = text.replaceFirst(text.first(), newFirstChar)
            }
            // The blast is sent after the metadata fetch, using the adjusted text, and without
            // metadata if the fetch fails.
            urlRepository.fetchUrlMetadata(urls).doOnSuccess {
                // This runs in doOnSuccess, ahead of observeOn, so observeOn does not move it to
                // the main thread; the error fallback below runs after observeOn, on the main
                // thread.
                sendBlast(text, it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ }, { Log.e("Failed to fetch url metadata: $it"); sendBlast(text) })
        }
    }

    /**
     * urlMetadata is null when the text has no URLs or the metadata fetch failed.
     */
    private fun sendBlast(text: String, urlMetadata: List<UrlMetadata>? = null) {
        accountStore.loggedInAccount?.let {
            accountStore.loggedInAccountId?.let { loggedInAccountId ->
                val blast = Blast(
                    id = UUID.randomUUID().toString(),
                    text = text,
                    urlMetadata = urlMetadata,
                    blasterId = loggedInAccountId,
                    originalBlasterId = accountStore.loggedInAccountId!!,
                    isReported = false,
                    createdAt = System.currentTimeMillis(),
                    updatedAt = System.currentTimeMillis(),
                    blasterUsername = accountStore.loggedInAccount!!.username!!,
                    originalBlasterUsername = accountStore.loggedInAccount!!.username!!
                )
                blastsRepository.sendBlast(blast).doOnSuccess {
                    scrollToState.accept(0)
                }.subscribe()
            }
        }
    }

    fun sendReblast(blast: Blast) {
        accountStore.loggedInAccount?.let {
            // Keeps the original id, text, media, report flag and original blaster, makes the
            // logged-in user the blaster, and adds 1 to both timestamps, so createdAt 1000 becomes
            // 1001.
            accountStore.loggedInAccountId?.let { loggedInAccountId ->
                val newBlast = Blast(
                    id = blast.id,
                    text = blast.text,
                    mediaRef = blast.mediaRef,
                    blasterId = loggedInAccountId,
                    originalBlasterId = blast.originalBlasterId,
                    isReported = blast.isReported,
                    createdAt = blast.createdAt + 1,
                    updatedAt = blast.updatedAt + 1,
                    blasterUsername = accountStore.loggedInAccount!!.username!!,
                    originalBlasterUsername = blast.originalBlasterUsername
                )
                blastsRepository.sendReblast(newBlast).subscribe()
            }
        }
    }

    fun deleteBlast(blastId: String) {
        // Subscribed with no callbacks, so the outcome does not reach blastsState.
        blastsRepository.deleteBlast(blastId).subscribe()
    }

    fun reportBlast(blastId: String) {
        blastsRepository.reportBlast(blastId).subscribe()
    }

    fun addOrRemoveFriend(userId: String) {
        contactsRepository.addOrRemoveFriend(userId)
    }

    fun blockOrUnblockUser(userId: String, blastId: String) {
        // The blast is removed from the list before the block on its author is toggled.
        blastsRepository.deleteFromBlastList(blastId)
        contactsRepository.blockOrUnblockUser(userId)
    }

    fun openSelfProfile() {
        navigationRepository.navigateTo(SettingsTabNavEvent)
    }

    fun openUrl(context: Context, url: String) {
        // Opens the URL in a browser, through the default browser selector.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // The selector makes the system resolve a browser app while the intent still carries the
        // URL as its data.
        intent.selector = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER)
        context.startActivity(intent)
    }

    // userId mapped to "" when getting user's home blasts
    fun updateState(blastState: BlastListState, id: String? = "") {
        // Mutates the current map in place and re-emits that same instance, so every key set
        // earlier is kept.
        val statesMap = if (blastsState.value != null) {
            blastsState.value!!
        } else {
            mutableMapOf<String, BlastListState>()
        }
        // Omitting id uses the "" home key; passing null explicitly makes the !! throw.
        statesMap[id!!] = blastState
        blastsState.accept(statesMap)
    }

    /**
     * getBlasts and getBlastsForUser set LOADING before their requests; the other three values are
     * outcomes.
     */
    enum class BlastListState {
        LOADING,
        EMPTY,
        SUCCESS,
        ERROR
    }
}
