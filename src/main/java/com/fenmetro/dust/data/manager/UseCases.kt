/*
 * Forwards UI actions to the Android port, the API port and several repositories, adding analytics
 * tracking or repository signals along the way. Search terms pass through a relay debounced by one
 * second before they reach the search repository, so only the last term of a burst is searched.
 * Starting a conversation flags the chat list repository before the Android port opens the chat.
 * Adding users to a group runs the API call on the IO scheduler and reports the outcome through
 * callbacks on the main thread.
 */
package com.fenmetro.dust.data.manager

import androidx.lifecycle.MutableLiveData
import com.jakewharton.rxrelay2.BehaviorRelay
import com.fenmetro.dust.data.adapter.AndroidPort
import com.fenmetro.dust.data.repository.ChatListRepository
import com.fenmetro.dust.data.repository.DustContactsRepository
import com.fenmetro.dust.data.repository.MixpanelRepository
import com.fenmetro.dust.data.repository.NavigationRepository
import com.fenmetro.dust.data.repository.SearchContactsRepository
import com.fenmetro.dust.model.AddUsersToGroupRequest
import com.fenmetro.dust.model.Chat
import com.fenmetro.dust.model.Success
import com.fenmetro.dust.network.DustApiPort
import com.fenmetro.dust.utils.SharedPreferencesPort
import com.fenmetro.dust.utils.extensions.accept
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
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
     * Holds the latest search term. It is subscribed once in init, so every term pushed by
     * doSearch flows through the debounce below.
     */
    private val searchRelay = BehaviorRelay.create<String>()

    val showOnErrorDialog: MutableLiveData<String> = androidPort.showOnErrorDialog

    init {
        // A term is emitted only after one second passes with no newer term. Typing "a", "ab" and
        // "abc" within a second runs a single search for "abc".
        searchRelay.debounce(1, TimeUnit.SECONDS)
            .subscribe {
                searchContactsRepository.doSearch(it)
            }
    }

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
     * Does nothing when preferences report no contacts permission, so callers need not check the
     * permission first. The upload flag is passed through unchanged.
     */
    fun parseContacts(upload: Boolean = false) {
        if (preferencesPort.hasContactsPermission()) {
            androidPort.parseContacts(this, upload)
        }
    }

    fun doSearch(searchTerm: String) {
        searchRelay.accept(searchTerm)
    }

    /**
     * Both preference flags are stored before the repository is signalled, so anything reacting to
     * contactsUploaded can already read them.
     */
    fun onContactsUploadCompleted(addressBookRepository: DustContactsRepository) {
        preferencesPort.setHasCompletedContactsUpload(true)
        preferencesPort.setHasSyncedContacts(true)
        addressBookRepository.contactsUploaded accept true
    }

    /**
     * Signals chatCreated before the port starts the conversation. The optional callback is handed
     * to the port unchanged.
     */
    fun startConversation(id: String, callback: ((Chat) -> Unit)? = null) {
        chatListRepository.chatCreated accept true
        androidPort.startConversation(id, callback)
    }

    fun startGroupConversation(participantIds: Array<String>, callback: ((Chat) -> Unit)? = null) {
        chatListRepository.chatCreated accept true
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

    /**
     * The request runs on the IO scheduler and results arrive on the main thread. A response whose
     * success field is false ends in onFailure, the same as a thrown error. The onSuccess path
     * hides the progress dialog before it picks a callback.
     */
    fun addUsersToGroup(
        newUserIds: List<String>,
        conversationId: String,
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    ) {
        dustApiPort.addUsersToGroup(AddUsersToGroupRequest(conversationId, newUserIds))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<Success> {
                override fun onSuccess(t: Success) {
                    androidPort.hideProgressDialog()
                    if (t.success) onSuccess() else onFailure()
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onError(e: Throwable) {
                    onFailure()
                }
            })
    }
}
