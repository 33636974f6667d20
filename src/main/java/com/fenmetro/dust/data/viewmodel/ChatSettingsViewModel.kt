/*
 * Backs a chat settings screen for the chat held in the messages repository's currentChat. refresh
 * loads that conversation's participants into users, leave exits the conversation and reports the
 * outcome through state, and update renames the chat. Each action reads the conversation from
 * currentChat at call time and does nothing when there is no chat or conversation ID. Rx
 * subscriptions are collected in disposables and cleared with the view model.
 */
package com.fenmetro.dust.data.viewmodel

import androidx.lifecycle.MutableLiveData

import com.fenmetro.dust.data.repository.ChatListRepository
import com.fenmetro.dust.data.repository.DustInAppNotificationsRepository
import com.fenmetro.dust.data.repository.DustMessagesRepository
import com.fenmetro.dust.model.Chat
import com.fenmetro.dust.model.ParticipantWrapper
import com.fenmetro.dust.model.Success
import com.fenmetro.dust.utils.extensions.accept

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class ChatSettingsViewModel @Inject constructor(
        private val messageRepo: DustMessagesRepository,
        private val chatListRepo: ChatListRepository,
        notificationsRepository: DustInAppNotificationsRepository,
) : InAppNotificationsViewModel(
    notificationsRepository
)
{
    /**
     * Outcome of leave(): LEAVE when the server call succeeds, ERROR when it fails.
     */
    enum class State {
        LEAVE,
        ERROR
    }

    val disposables = CompositeDisposable()

    val currentChat = messageRepo.currentChat
    /**
     * Participants sorted by username, followed by one extra wrapper whose participant is null, as
     * built by refresh().
     */
    val users = MutableLiveData<List<ParticipantWrapper>>()

    val state = MutableLiveData<State>()

    val loading = MutableLiveData<Boolean>()

    fun refresh() {
        messageRepo.currentChat.value?.conversationId?.let { conversationId ->
            disposables.add(messageRepo.getConversationInfo(conversationId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({ conversationInfo ->

                        val userWrappedAndSorted = ArrayList<ParticipantWrapper>()
                        conversationInfo.participants.forEach { participant ->
                            userWrappedAndSorted.add(ParticipantWrapper(participant))
                        }
                        // Lists of zero or one participant need no sorting.
                        if (userWrappedAndSorted.size > 1) {
                            // Wrappers whose user or username is null sort first, because sortBy
                            // orders null selector values before non-null ones.
                            userWrappedAndSorted.sortBy { wrapper -> wrapper.user?.username }
                        }
                        // trailing empty wrapper entry
                        userWrappedAndSorted.add(ParticipantWrapper(null))
                        // Runs on the main thread, since observeOn switches there before
                        // subscribe.
                        users.accept(userWrappedAndSorted)
                    }, { }))
        }
    }

    fun leave() {
        messageRepo.currentChat.value?.conversationId?.let { conversationId ->
            messageRepo.leave(conversationId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object: SingleObserver<Success> {
                        // Registering the Disposable lets onCleared() cancel a leave request still
                        // in flight.
                        override fun onSubscribe(d: Disposable) { disposables.add(d) }

                        override fun onError(e: Throwable) {
                            state accept State.ERROR
                        }

                        override fun onSuccess(t: Success) {
                            state accept State.LEAVE
                            // Removes from the chat list whatever currentChat holds when the
                            // response arrives.
                            chatListRepo.deleteChat(messageRepo.currentChat.value)
                        }
                    })
        }
    }

    /**
     * Changes the title on the chat object itself, saves it through the chat list repository, then
     * re-emits it so currentChat observers see the new title.
     */
    fun update(title: String) {
        messageRepo.currentChat.value?.let { chat ->
            chat.title = title
            chatListRepo.updateChat(chat)
            messageRepo.currentChat accept chat
        }
    }



    override fun onCleared() {
        super.onCleared()
        // Disposes every subscription added by refresh() and leave(), so their callbacks stop
        // firing.
        disposables.clear()
    }
}
