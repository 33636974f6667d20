/*
 * Serves as one injected entry point that forwards UI actions to the platform, preferences, API
 * and analytics ports and to the repositories. Search terms pass through a relay and are debounced
 * for one second before they reach the search repository. Several actions send an analytics event
 * before or after they delegate. Starting a conversation flags chatCreated first. Adding users to
 * a group calls the API off the main thread and reports the outcome on the main thread. A
 * top-level function builds the address for the stealth search.
 */
package dust.domain

import android.content.Intent

import androidx.lifecycle.MutableLiveData

import com.jakewharton.rxrelay2.BehaviorRelay

import dust.domain.data.AddUsersToGroupRequest
import dust.domain.data.Chat
import dust.domain.data.Success
import dust.domain.repositories.ChatListRepository
import dust.domain.repositories.DustContactsRepository
import dust.domain.repositories.MixpanelRepository
import dust.domain.repositories.NavigationRepository
import dust.domain.repositories.SearchContactsRepository
import dust.domain.viewmodel.accept

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.net.URLEncoder
import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UseCases @Inject constructor(
        private val androidPort: AndroidPort,
        private val preferencesPort: SharedPreferencesPort,
        private val dustApiPort: DustApiPort,
        private val searchContactsRepository: SearchContactsRepository,
        private val mixpanelRepository: MixpanelRepository,
        private val navigationRepository: NavigationRepository,
        private val chatListRepository: ChatListRepository
) {

    /**
     * A BehaviorRelay keeps the latest term and never emits error or completion, so a bad term
     * cannot end the search pipeline.
     */
    private val searchRelay = BehaviorRelay.create<String>()

    init {
        // The subscription lasts for the life of this singleton, and its Disposable is not kept.
        // Debounce waits one second after the latest term: typing "a", "ab" and "abc" within a
        // second searches only "abc". RxJava's default debounce scheduler is the computation
        // scheduler, so doSearch runs off the main thread.
        searchRelay
                .debounce(1, TimeUnit.SECONDS)
                .subscribe {
                    searchContactsRepository.doSearch(it)
                }
    }

    val showOnErrorDialog: MutableLiveData<String> = androidPort.showOnErrorDialog

    fun syncContacts() {
        androidPort.syncContacts()
    }

    fun invite(phoneNumber: String? = null) {
        mixpanelRepository.trackInviteNonDustUser()
        androidPort.invite(phoneNumber)
    }

    fun shareInvite() {
        androidPort.shareInvite()
        mixpanelRepository.trackShareInvite()
    }

    /**
     * Without the recorded permission this call does nothing. Otherwise it passes this object and
     * the upload flag to the platform port.
     */
    fun parseContacts(upload: Boolean = false) {
        if (preferencesPort.hasContactsPermission())
            androidPort.parseContacts(this, upload)
    }

    fun doSearch(searchTerm: String) {
        searchRelay.accept(searchTerm)
    }

    /**
     * Both flags are saved before the event is emitted, so subscribers that react to
     * contactsUploaded already see the stored state.
     */
    fun onContactsUploadCompleted(addressBookRepository: DustContactsRepository) {

        preferencesPort.hasCompletedContactsUpload = true
        preferencesPort.hasSyncedContacts = true

        addressBookRepository.contactsUploaded.accept(true)
    }

    /**
     * chatCreated is emitted before delegating, whatever the creation later does.
     */
    fun startConversation(id: String, callback: ((chat: Chat) -> Unit)? = null) {
        chatListRepository.chatCreated.accept(true)
        androidPort.startConversation(id, callback)
    }

    fun startGroupConversation(participantIds: Array<String>, callback: ((chat: Chat) -> Unit)? = null) {
        chatListRepository.chatCreated.accept(true)
        androidPort.startGroupConversation(participantIds, callback)
    }

    fun sendTypingEvent(chat: Chat, typing: Boolean) {
        androidPort.sendTypingEvent(chat, typing)
    }

    fun showProfile(username: String, photoUrl: String?, id: String) {
        androidPort.showProfile(username, photoUrl, id)
    }

    fun openConversation(chat: Chat) {
        navigationRepository.openChatRoom(chat)
    }

    fun showProfile(chat: Chat) {
        androidPort.showProfile(chat)
    }

    fun hideSoftKeyboard() {
        androidPort.hideSoftKeyboard()
    }

    fun startSearch(includeChats: Boolean = true) {
        androidPort.startSearch(includeChats)
    }

    fun handleDynamicLink(intent: Intent) {
        androidPort.handleDynamicLink(intent)
    }

    fun addUsersToGroup(newUserIds: List<String>, conversationId: String, onSuccess: () -> Unit, onFailure: () -> Unit) {
        // The request gets its own mutable copy of the ids, so later changes to the caller's list
        // do not reach the request.
        dustApiPort.addUsersToGroup(AddUsersToGroupRequest(conversationId, newUserIds.toMutableList()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<Success> {

                    // The Disposable is dropped, so a call in flight cannot be cancelled from
                    // here.
                    override fun onSubscribe(d: Disposable) {}

                    override fun onSuccess(t: Success) {
                        // A response that arrives with success false goes to onFailure, just like
                        // a thrown error.
                        androidPort.hideProgressDialog()
                        if (t.success)
                            onSuccess.invoke()
                        else
                            onFailure.invoke()
                    }

                    // API and network errors also arrive on the main thread, through the same
                    // failure callback.
                    override fun onError(e: Throwable) {
                        onFailure.invoke()
                    }
                })
    }

    fun shareWatchdog() {
        mixpanelRepository.trackProtectAFriend()
        androidPort.shareWatchdog()
    }

    fun showWatchdogInfo() {
        mixpanelRepository.trackWhatCanYouDo()
        androidPort.showWatchdogInfo()
    }

    fun doStealthSearch(value: String) {
        mixpanelRepository.trackStealthSearch()

        val url = getDuckDuckGoUrl(value)
        androidPort.openStealthBrowser(url)
    }

}

/**
 * URLEncoder applies form encoding, so "a b&c" becomes "a+b%26c". The fixed query parameters that
 * follow are appended unchanged.
 */
fun getDuckDuckGoUrl(searchTerm: String): String {
    return "https://duckduckgo.com/?q=" + URLEncoder.encode(
        searchTerm,
        "UTF-8"
    ) + "&k9=%239DFF00&kj=%232317171A&k7=%2317171A&ka=h&kt=h&ia=web"
}
