/*
 * Declares the Android-side operations that the rest of the app calls: sharing and invites,
 * starting one-to-one or group conversations, showing profiles, handling an incoming Intent,
 * syncing and parsing contacts, search, dialogs, toasts and typing events. Error text is published
 * through the showOnErrorDialog LiveData, and context exposes an Android Context.
 */
package dust.domain

import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import dust.domain.data.Chat

interface AndroidPort {
    val showOnErrorDialog: MutableLiveData<String>
    val context: Context

    fun shareInvite()
    fun invite(phoneNumber: String?)
    fun shareWatchdog()
    /**
     * The callback parameter is nullable, so callers may pass null when they need no Chat back.
     */
    fun startConversation(id: String, callback: ((Chat) -> Unit)?)
    fun startGroupConversation(
        participantIds: Array<String>,
        callback: ((Chat) -> Unit)?,
    )
    fun showProfile(chat: Chat)
    fun showProfile(
        username: String,
        photoUrl: String?,
        id: String,
    )
    fun handleDynamicLink(intent: Intent)
    fun syncContacts()
    /**
     * When upload is omitted it defaults to false.
     */
    fun parseContacts(
        useCases: UseCases,
        upload: Boolean = false,
    )
    fun startSearch(includeChats: Boolean)
    fun openStealthBrowser(url: String)
    fun showProgressDialog()
    fun hideProgressDialog()
    fun showToast(message: String)
    fun sendTypingEvent(
        chat: Chat,
        typing: Boolean,
    )
    fun hideSoftKeyboard()
    fun showWatchdogInfo()
}
