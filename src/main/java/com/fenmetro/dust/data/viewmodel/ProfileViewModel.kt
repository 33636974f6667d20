/*
 * Backs a profile screen for another account. Relationship state (following and follower counts,
 * friend and blocked flags) comes straight from the contacts repository, which initialize asks to
 * load for the given id. loadInfo shows the cached account at once and then replaces it with a
 * fresh copy, flagging a deleted user when the server returns no value. On destroy, a blocked
 * state that differs from the repository's old one is forwarded to the chat list, and the follow
 * buttons pick a sub-panel before navigating to the people tab.
 */
package com.fenmetro.dust.data.viewmodel

import android.app.Activity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.fenmetro.cyberdust.R
import com.fenmetro.dust.data.PeopleTabNavEvent
import com.fenmetro.dust.data.manager.UseCases
import com.fenmetro.dust.data.repository.ChatListRepository
import com.fenmetro.dust.data.repository.DustContactsRepository
import com.fenmetro.dust.data.repository.DustContactsRepository.PeopleTabSubPanel
import com.fenmetro.dust.data.repository.DustMessagesRepository
import com.fenmetro.dust.data.repository.DustUserAccountRepository
import com.fenmetro.dust.data.repository.NavigationRepository
import com.fenmetro.dust.data.store.AccountStore
import com.fenmetro.dust.model.Account
import com.fenmetro.dust.model.Chat
import com.fenmetro.dust.model.ChatBlockModel
import com.fenmetro.dust.utils.extensions.accept

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class ProfileViewModel @Inject constructor(
    val accountStore: AccountStore,
    private val contactsRepository: DustContactsRepository,
    private val dustChatListRepository: ChatListRepository,
    private val dustUserAccountRepository: DustUserAccountRepository,
    private val navigationRepository: NavigationRepository,
    private val useCases : UseCases,
    messagesRepository: DustMessagesRepository
) : ViewModel() {

    val followingCount = contactsRepository.followingCount
    val followersCount = contactsRepository.followersCount
    val isFriends = contactsRepository.isFriends
    val isBlocked = contactsRepository.isBlocked
    val infoData = MutableLiveData<Account>()
    val isDeleted = MutableLiveData<Boolean>()
    val currentChat = messagesRepository.currentChat

    /**
     * Fetched from the store on every access, so it follows whichever account is logged in at that
     * moment.
     */
    val userAccount : Account
    get() = accountStore.getLoggedInAccount()

    fun initialize(otherAccountId: String) {
        contactsRepository.getRelationship(otherAccountId)
    }

    fun onDestroy(otherAccountId: String) {
        // Nothing is sent when the blocked flag was never loaded; otherwise the chat list is told
        // only if the flag differs from oldBlockedStatus, so blocking and then unblocking sends
        // nothing.
        contactsRepository.isBlocked.value?.let {
            if (it != contactsRepository.oldBlockedStatus)
                dustChatListRepository.changeBlockStatus(ChatBlockModel(it, otherAccountId))
        }
    }

    fun loadInfo(activity: Activity , id : String) {
        val account = dustUserAccountRepository.userAccounts[id]
        // A cached account is shown immediately; without one, a placeholder account is published
        // so observers still get a value before the request finishes.
        if(account != null)
            infoData.accept(account)
        else
            infoData.accept(Account("","","",""))

        dustUserAccountRepository
            .getAccount(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<Account>{
                override fun onSuccess(t: Account) {
                    infoData.accept(t)
                }

                override fun onError(e: Throwable) {
                    // A null value means the user's account was deleted
                    if(e.message == "value is null") {
                        // A deleted account is reported in three places: an error dialog, the chat
                        // list's deletedUser flag and this screen's isDeleted.
                        useCases.showOnErrorDialog.postValue(activity.getString(R.string.error_user_deleted))
                        dustChatListRepository.deletedUser.accept(true)
                        isDeleted.accept(true)
                    } else if (account == null) {
                        useCases.showOnErrorDialog.postValue(activity.getString(R.string.something_went_wrong))
                    }
                }

                override fun onSubscribe(d: Disposable) {

                }
            })


    }

    fun addOrRemoveFriend(userId: String) {
        contactsRepository.addOrRemoveFriend(userId)
    }

    fun blockOrUnblockUser(userId: String) {
        contactsRepository.blockOrUnblockUser(userId)
    }

    fun startConversation(userId: String) {
        useCases.startConversation(userId)
    }

    fun openFollowing() {
        // Sets which list the people tab should show, then emits the navigation event;
        // openFollowers follows the same order.
        contactsRepository.followingOrFollowers.accept(PeopleTabSubPanel.FOLLOWING)
        navigationRepository.navigateTo(PeopleTabNavEvent)
    }

    fun openFollowers() {
        contactsRepository.followingOrFollowers.accept(PeopleTabSubPanel.FOLLOWERS)
        navigationRepository.navigateTo(PeopleTabNavEvent)
    }
}
