/*
 * View model behind the blast feed and the per-user blast lists: it asks BlastsRepository for
 * cached and paged blasts and records each list's state in one map, keyed by user id, with the
 * empty string for the main feed. Loading starts from the local database in init, and then pages
 * come from the repository, with the lastPage, userLastPage and loadingPage flags guarding paging.
 * Text, image and reblast sends build a Blast from the logged-in account, and a successful text or
 * image send pushes 0 to scrollToState. An observer on the app's foreground state, added in init
 * and removed in onCleared, refreshes the main feed whenever the app returns to the foreground.
 */
package com.fenmetro.dust.data.viewmodel

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import com.fenmetro.dust.component.DustAndroidApp
import com.fenmetro.dust.data.SettingsTabNavEvent
import com.fenmetro.dust.data.manager.NetworkConnectionManager
import com.fenmetro.dust.data.repository.BlastsRepository
import com.fenmetro.dust.data.repository.DustContactsRepository
import com.fenmetro.dust.data.repository.MediaRepository
import com.fenmetro.dust.data.repository.NavigationRepository
import com.fenmetro.dust.data.repository.UrlRepository
import com.fenmetro.dust.model.Blast
import com.fenmetro.dust.model.Data
import com.fenmetro.dust.model.UrlMetadata
import com.fenmetro.dust.utils.Log
import com.fenmetro.dust.utils.getUrls
import com.fenmetro.dust.utils.extensions.accept

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.UUID

import javax.inject.Inject

class BlastsViewModel @Inject constructor(
    private val blastsRepository: BlastsRepository,
    private val navigationRepository: NavigationRepository,
    private val urlRepository: UrlRepository,
    private val networkConnection: NetworkConnectionManager,
    val contactsRepository: DustContactsRepository,
    val mediaRepository: MediaRepository,
    private val androidApp: DustAndroidApp
) : ViewModel() {
    /**
     * A page with fewer items than this size is taken as the last one: with a page size of 20, a
     * reply of 13 blasts sets the matching last-page flag to true.
     */
    val pageSize = blastsRepository.getBlastsPageSize()

    /**
     * lastPage covers the main feed and userLastPage covers a user's list, but loadingPage is
     * shared, so only one next-page request runs at a time across both.
     */
    var lastPage = false
    var userLastPage = false
    var loadingPage = false
    val blasts = blastsRepository.blasts
    val userBlasts = blastsRepository.getUserBlasts()
    val accountStore = blastsRepository.accountStore

    /**
     * Carries the list position to scroll to; this class only ever sends 0, after a refresh or a
     * successful send.
     */
    val scrollToState = MutableLiveData<Int>()

    /**
     * Keys are user ids, and the empty string is the main feed, which is updateState's default id.
     */
    val blastsState = MutableLiveData<Map<String, BlastListState>>()

    /**
     * A null or false value is ignored; only true triggers a refreshing load of the main feed.
     */
    private val foregroundObserver = Observer<Boolean?> {
        if (it == true) getBlasts(true)
    }

    init {
        // Cached blasts give the main feed a SUCCESS state before any network reply; an empty
        // cache or an error leaves the state unset.
        blastsRepository.getBlastsFromDb()
            .subscribe(object : SingleObserver<List<Blast>> {
                override fun onSuccess(blastsList: List<Blast>) {
                    if (blastsList.isNotEmpty())
                        updateState(BlastListState.SUCCESS)
                }

                override fun onError(e: Throwable) {

                }

                override fun onSubscribe(d: Disposable) {

                }
            })

        // observeForever has no lifecycle owner, so the observer stays registered until onCleared
        // removes it.
        androidApp.foregroundState.observeForever(foregroundObserver)
    }

    override fun onCleared() {
        androidApp.foregroundState.removeObserver(foregroundObserver)
        super.onCleared()
    }

    /**
     * The state is set to LOADING before the request, so the UI can show progress while the Single
     * is pending.
     */
    fun getBlasts(refresh: Boolean = false) {
        updateState(BlastListState.LOADING)
        blastsRepository.getBlasts(refresh)
            .subscribe(object : SingleObserver<Data<Blast>> {
                override fun onSuccess(pagedData: Data<Blast>) {
                    // The last-page flag is worked out before the empty check, so an empty reply
                    // also counts as the last page.
                    lastPage = pagedData.data.size < pageSize

                    if (pagedData.data.isNotEmpty()) {
                        updateState(BlastListState.SUCCESS)
                        if (refresh)
                            scrollToState.accept(0)
                    } else {
                        updateState(BlastListState.EMPTY)
                    }
                }

                // Every failure sets ERROR, but it is only logged when a network is available,
                // which keeps offline failures out of the exception log.
                override fun onError(e: Throwable) {
                    updateState(BlastListState.ERROR)

                    if (networkConnection.isNetworkAvailable())
                        Log.logException(Exception("Failed to get blasts: $e"))
                }

                override fun onSubscribe(d: Disposable) {}
            })
    }

    /**
     * The cached list is read first and may already give SUCCESS; for the logged-in user it is the
     * only source, so an empty cache or a read error ends in EMPTY or ERROR. For other users those
     * cases leave the state at LOADING until the network reply settles it.
     */
    fun getBlastsForUser(userId: String, refresh: Boolean = false) {
        updateState(BlastListState.LOADING, userId)
        blastsRepository.getBlastsForUserFromDb(userId)
            .subscribe(object : SingleObserver<List<Blast>> {
                override fun onSuccess(blastsList: List<Blast>) {
                    if (blastsList.isNotEmpty())
                        updateState(BlastListState.SUCCESS, userId)
                    else if (userId == accountStore.getLoggedInAccountId())
                        updateState(BlastListState.EMPTY, userId)
                }

                override fun onError(e: Throwable) {
                    if (userId == accountStore.getLoggedInAccountId())
                        updateState(BlastListState.ERROR, userId)
                }

                override fun onSubscribe(d: Disposable) {

                }
            })

        // The network page is only fetched for users other than the logged-in account.
        if (userId != accountStore.getLoggedInAccountId())
            blastsRepository.getBlastsForUser(userId, refresh)
                .subscribe(object : SingleObserver<Data<Blast>> {
                    override fun onSuccess(pagedData: Data<Blast>) {
                        userLastPage = pagedData.data.size < pageSize

                        if (pagedData.data.isNotEmpty()) {
                            updateState(BlastListState.SUCCESS, userId)
                            if (refresh)
                                scrollToState.accept(0)
                        } else {
                            updateState(BlastListState.EMPTY, userId)
                        }
                    }

                    override fun onError(e: Throwable) {
                        updateState(BlastListState.ERROR, userId)
                    }

                    override fun onSubscribe(d: Disposable) {
                    }
                })
    }

    /**
     * With no userId the main feed is paged. Because null equals null, that call is also skipped
     * when no account id is logged in, and any request for the logged-in user's own list is
     * skipped too.
     */
    fun getNextPage(userId: String? = null) {
        if (!loadingPage && userId != accountStore.getLoggedInAccountId()) {
            Log.e("Loading next page, userId: $userId")
            loadingPage = true
            // subscribe with a SingleObserver returns Unit, so let never yields null here and the
            // elvis branch runs only when userId is null.
            userId?.let {
                blastsRepository.getBlastsForUser(it)
                    .subscribe(object : SingleObserver<Data<Blast>> {
                        // Paging replies only update the last-page flag and release loadingPage;
                        // blastsState is left as it is.
                        override fun onSuccess(pagedData: Data<Blast>) {
                            userLastPage = pagedData.data.size < pageSize
                            loadingPage = false
                        }

                        override fun onError(e: Throwable) {
                            loadingPage = false
                        }

                        override fun onSubscribe(d: Disposable) {
                        }
                    })
            }
                ?: blastsRepository.getBlasts()
                    .subscribe(object : SingleObserver<Data<Blast>> {
                        override fun onSuccess(pagedData: Data<Blast>) {
                            lastPage = pagedData.data.size < pageSize
                            loadingPage = false
                        }

                        override fun onError(e: Throwable) {
                            loadingPage = false
                        }

                        override fun onSubscribe(d: Disposable) {
                        }
                    })
        }
    }

    /**
     * Nothing happens unless both an account and its id are present. The image at the given path
     * is resized and rotated, and the blast names the current user as both poster and original
     * blaster.
     */
    fun sendImageBlast(imageUrl: String) {
        if (accountStore.getLoggedInAccount() != null && accountStore.getLoggedInAccountId() != null) {
            val rotatedUri = mediaRepository.resizeAndRotate(Uri.fromFile(File(imageUrl)))
            val blast = Blast(
                id = UUID.randomUUID().toString(),
                mediaRef = rotatedUri.path,
                posterId = accountStore.getLoggedInAccountId()!!,
                originalBlasterId = accountStore.getLoggedInAccountId()!!,
                isReported = false,
                createdAt = System.currentTimeMillis(),
                updatedAt = System.currentTimeMillis(),
                posterUsername = accountStore.getLoggedInAccount()!!.username!!,
                originalBlasterUsername = accountStore.getLoggedInAccount()!!.username!!
            )

            blastsRepository.sendImageBlast(blast)
                .doOnSuccess {
                    scrollToState.accept(0)
                }
                .subscribe()
        }
    }

    /**
     * Text without URLs is sent at once; otherwise the URL metadata is fetched first and attached.
     */
    fun sendTextBlast(text: String) {
        val urls = getUrls(text)
        if (urls.isEmpty()) {
            sendBlast(text)
        } else {
            // Lowercase the first letter of a capitalised leading URL
            val trimmedMessageText =
                if (
                    text.startsWith("Www.") ||
                    text.startsWith("Https://") ||
                    text.startsWith("Http://")
                )
                    text.replaceFirst(
                        text.first(),
                        text.first().toLowerCase(),
                        false
                    )
                else
                    text

            // doOnSuccess sits before observeOn, so sendBlast runs on the io scheduler. If
            // fetching metadata fails, the text is sent without it.
            urlRepository.fetchUrlMetadata(urls)
                .doOnSuccess { urlMetadata ->
                    sendBlast(trimmedMessageText, urlMetadata)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ }, { Log.e("Failed to fetch url metadata: $it"); sendBlast(trimmedMessageText) })
        }
    }

    /**
     * urlMetadata stays null for text without URLs and when the metadata fetch fails.
     */
    private fun sendBlast(
        text: String,
        urlMetadata: List<UrlMetadata>? = null
    ) {
        // Requires a logged-in account and id, as sendImageBlast does; without them the text is
        // dropped without notice.
        if (accountStore.getLoggedInAccount() != null && accountStore.getLoggedInAccountId() != null) {
            val blast = Blast(
                id = UUID.randomUUID().toString(),
                text = text,
                urlMetadata = urlMetadata,
                posterId = accountStore.getLoggedInAccountId()!!,
                originalBlasterId = accountStore.getLoggedInAccountId()!!,
                isReported = false,
                createdAt = System.currentTimeMillis(),
                updatedAt = System.currentTimeMillis(),
                posterUsername = accountStore.getLoggedInAccount()!!.username!!,
                originalBlasterUsername = accountStore.getLoggedInAccount()!!.username!!
            )

            blastsRepository.sendBlast(blast)
                .doOnSuccess {
                    scrollToState.accept(0)
                }
                .subscribe()
        }
    }

    fun sendReblast(blast: Blast) {
        if (accountStore.getLoggedInAccount() != null && accountStore.getLoggedInAccountId() != null) {
            // The reblast keeps the original id, content and original blaster, and makes the
            // current user the poster. Both timestamps move forward by one millisecond, so a
            // createdAt of 1000 becomes 1001.
            val reblast = Blast(
                id = blast.id,
                text = blast.text,
                mediaRef = blast.mediaRef,
                posterId = accountStore.getLoggedInAccountId()!!,
                originalBlasterId = blast.originalBlasterId,
                isReported = blast.isReported,
                createdAt = blast.createdAt + 1,
                updatedAt = blast.updatedAt + 1,
                posterUsername = accountStore.getLoggedInAccount()!!.username!!,
                originalBlasterUsername = blast.originalBlasterUsername
            )

            blastsRepository.sendReblast(reblast)
                .subscribe()
        }
    }

    /**
     * Fire-and-forget: the Single is subscribed to without any result or error handling here.
     */
    fun deleteBlast(blastId: String) {
        blastsRepository.deleteBlast(blastId).subscribe()
    }

    fun reportBlast(blastId: String) {
        blastsRepository.reportBlast(blastId).subscribe()
    }

    fun addOrRemoveFriend(userId: String) {
        contactsRepository.addOrRemoveFriend(userId)
    }

    /**
     * The blast is removed from the list before the block state of its poster is toggled in the
     * contacts repository.
     */
    fun blockOrUnblockUser(userId: String, blastId: String) {
        blastsRepository.deleteFromBlastList(blastId)
        contactsRepository.blockOrUnblockUser(userId)
    }

    fun openSelfProfile() {
        navigationRepository.navigateTo(SettingsTabNavEvent)
    }

    fun openUrl(context: Context, url: String) {
        // The selector limits which activities can resolve the intent to apps in the browser
        // category, while the view intent still carries the URL as its data.
        val selectorIntent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER)
        val viewIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        viewIntent.selector = selectorIntent
        context.startActivity(viewIntent)
    }

    fun updateState(blastState: BlastListState, id: String = "") {
        // An existing map is reused and changed in place when it is mutable, and is then emitted
        // again. For example, getBlastsForUser("u1") after a loaded feed gives a map of "" to
        // SUCCESS and "u1" to LOADING.
        val map = blastsState.value as? MutableMap ?: mutableMapOf()
        map[id] = blastState
        blastsState.accept(map)
    }

    /**
     * Each list key in blastsState maps to one of these states.
     */
    enum class BlastListState {
        LOADING,
        EMPTY,
        SUCCESS,
        ERROR
    }
}
