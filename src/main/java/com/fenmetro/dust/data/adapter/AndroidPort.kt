/*
 * Interface through which app logic asks the Android layer for UI actions, contact parsing,
 * sharing, typing events and a Context, without depending on activities directly. Starting a
 * conversation reports back through a callback that takes a nullable Chat.
 */
package com.fenmetro.dust.data.adapter

import android.content.Context
import android.content.Intent

import androidx.lifecycle.MutableLiveData

import com.fenmetro.dust.data.manager.UseCases
import com.fenmetro.dust.model.Chat

interface AndroidPort {

    fun invite(phoneNumber: String)
    fun showProfile(chat: Chat)
    fun showProfile(username: String?, photoUrl: String, id: String)
    fun startConversation(senderId: String, callback: (Chat?) -> Unit)
    fun startGroupConversation(copyOfParticipantsArray: Array<String?>, callback: (Chat?) -> Unit)
    fun showToast(errorMessage: String)
    val showOnErrorDialog: MutableLiveData<String?>
    fun hideSoftKeyboard()
    fun showProgressDialog()
    fun hideProgressDialog()
    /**
     * withNotification defaults to false, so callers opt in explicitly.
     */
    fun parseContacts(useCases: UseCases, withNotification: Boolean = false)
    fun startSearch(isNewChat: Boolean)
    fun sendTypingEvent(chat: Chat, isTyping: Boolean)
    fun shareInvite()
    fun handleDynamicLink(intent: Intent, function: (String?) -> Unit)
    fun showWatchdogInfo()
    fun shareWatchdog()
    fun syncContacts()
    val context: Context
}
