/*
 * Drives the chat list screen by merging paged server loads, socket events and repository data
 * into one ChatsListState stream. Each state carries a timestamp that acts as the paging cursor.
 * Zero means "start from the first page", so resetChatList emits a zero-stamped state before it
 * calls loadNextPage. Loaded pages go into the database through the repository, and allChats
 * reflects them. The isLoading and isLastPage flags are read by the screen for scroll paging and
 * by checkIfEmpty. Both subscriptions start when the object is constructed and are disposed in
 * onCleared.
 */
package com.fenmetro.dust.data.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.fenmetro.dust.data.manager.NetworkConnectionManager
import com.fenmetro.dust.data.repository.ChatListRepository
import com.fenmetro.dust.data.repository.DustContactsRepository
import com.fenmetro.dust.model.Chat
import com.fenmetro.dust.model.Message
import com.fenmetro.dust.model.toChat
import com.fenmetro.dust.network.ConversationCreatedEvent
import com.fenmetro.dust.network.ConversationUpdatedEvent
import com.fenmetro.dust.network.OnMessageEvent
import com.fenmetro.dust.network.SocketPort
import com.fenmetro.dust.ui.chat.ChatsErrorState
import com.fenmetro.dust.ui.chat.ChatsListState
import com.fenmetro.dust.ui.chat.ConversationCreatedState
import com.fenmetro.dust.ui.chat.DefaultState
import com.fenmetro.dust.ui.chat.EmptyState
import com.fenmetro.dust.ui.chat.LoadingState
import com.fenmetro.dust.ui.chat.LoadingWithSwipeRefreshIndicatorState
import com.fenmetro.dust.ui.chat.OnMessageReceivedState
import com.fenmetro.dust.ui.chat.PaginatingState
import com.fenmetro.dust.utils.ioThread
import com.fenmetro.dust.utils.Log
import com.fenmetro.dust.utils.ResponseParser
import com.fenmetro.dust.utils.extensions.accept

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class ChatListViewModel @Inject constructor(
    val socketPort: SocketPort,
    private val chatListRepository: ChatListRepository,
    val networkConnectionManager: NetworkConnectionManager,
    contactsRepository: DustContactsRepository
) : ViewModel() {

    val allChats = chatListRepository.getAllChats()
    val stateLiveData = MutableLiveData<ChatsListState>()
    val blockChat = MutableLiveData<Int>()

    val chatCreated: MutableLiveData<Boolean> = chatListRepository.chatCreated
    val deletedUser: MutableLiveData<Boolean> = chatListRepository.deletedUser
    val fromDynamicLink: MutableLiveData<Boolean> = chatListRepository.fromDynamicLink
    val contactsSynced: LiveData<Boolean> = contactsRepository.contactsUploaded

    var isLoading = false
    var isLastPage = false

    /**
     * Subscribes at construction, so socket events are handled for the whole life of the view
     * model, on the main thread.
     */
    private val disposable = socketPort.socketStream.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { socketEvent ->
            when (socketEvent) {
                is ConversationCreatedEvent -> onNewChatReceived()
                is ConversationUpdatedEvent -> onChatUpdated(socketEvent)
                is OnMessageEvent -> {
                    onMessageReceived(socketEvent)
                }
            }
        }

    override fun onCleared() {
        disposable.dispose()
        // blockedChatDisposable is declared below, but it is initialized during construction,
        // before onCleared can run.
        blockedChatDisposable.dispose()
        super.onCleared()
    }

    private val blockedChatDisposable = chatListRepository.getBlockedChat().subscribe {
        blockChat.accept(it)
    }

    fun loadNextPage(clearChats: Boolean = false) {
        // The cursor is the timestamp of the last emitted state; 0 selects LoadingState, and
        // anything else selects PaginatingState for the next page.
        val timeStamp = obtainCurrentTimeStamp()
        isLoading = true
        isLastPage = false
        stateLiveData.accept(
            if (timeStamp == 0L)
                LoadingState(System.currentTimeMillis())
            else PaginatingState(timeStamp)
        )

        // Clearing happens before the fetch, so a swipe refresh replaces the stored chats rather
        // than appending to them.
        if (clearChats) {
            chatListRepository.clearChatsInDb()
        }
        chatListRepository.getChatList(timeStamp)
            .subscribeOn(Schedulers.io())
            .subscribe(object : SingleObserver<List<Chat>> {
                override fun onSuccess(t: List<Chat>) {
                    chatListRepository.addChatsListToDb(t)
                    onChatListReceived(t.size)
                }

                override fun onSubscribe(d: Disposable) {
                    // The subscription is owned by the repository's disposables, not by this view
                    // model's onCleared.
                    chatListRepository.disposables.add(d)
                }

                override fun onError(e: Throwable) {
                    Log.logException("getChatsError: $e")
                    onChatListError(e)
                }
            })
    }

    fun resetChatList(swipeRefresh: Boolean = false) {
        if (networkConnectionManager.isNetworkAvailable()) {
            isLoading = true
            isLastPage = false

            if (swipeRefresh) stateLiveData.accept(
                LoadingWithSwipeRefreshIndicatorState(0)
            ) else stateLiveData.accept(LoadingState(0))
            loadNextPage(swipeRefresh)
        } else {
            // While offline, stored chats are dropped and an error state is shown instead.
            chatListRepository.clearChatsInDb()
            onChatListError(Throwable())
        }
    }

    private fun onChatListReceived(chatListSize: Int) {
        ioThread {
            // An empty page marks the end of paging. The next cursor comes from the stored chats,
            // not from the page just received.
            isLastPage = chatListSize == 0
            val lastTimeStamp = chatListRepository.lastTimeStamp()

            isLoading = false
            stateLiveData.accept(
                if (chatListRepository.isEmpty())
                    EmptyState(lastTimeStamp)
                else DefaultState(lastTimeStamp)
            )
        }
    }

    private fun onChatListError(error: Throwable) {
        // The previous cursor is kept so that a retry resumes from the same page.
        val timeStamp = stateLiveData.value?.timeStamp ?: 0L
        isLoading = false
        stateLiveData.accept(
            ChatsErrorState(error.message ?: "", timeStamp)
        )
    }

    private fun obtainCurrentTimeStamp(): Long {
        return stateLiveData.value?.timeStamp ?: 0L
    }

    private fun onNewChatReceived() {
        stateLiveData.value?.run {
            stateLiveData.accept(ConversationCreatedState(this.timeStamp))
        }
    }

    private fun onChatUpdated(socketEvent: ConversationUpdatedEvent) {

        val chat = socketEvent.conversation.toChat()

        // This fires only for a chat with a positive count that is not already listed, judged by
        // Chat equality. If allChats has no value yet, nothing is emitted.
        if (chat.count > 0 && chatListRepository.getAllChats().value?.contains(chat) == false) {
            stateLiveData.value?.run {
                stateLiveData.accept(ConversationCreatedState(this.timeStamp))
            }
        }
    }

    private fun onMessageReceived(socketEvent: OnMessageEvent) {
        // Captured before any reset, so the message state below keeps the pre-reset timestamp even
        // after resetChatList has emitted its loading states.
        val lastState = stateLiveData.value

        // Only the last parsed message is used when an event carries several.
        val message = ResponseParser.parseMessagesEvent(socketEvent.args).last()
        if (isNewConversation(message)) {
            resetChatList()
        }

        lastState?.run {
            stateLiveData.accept(OnMessageReceivedState(this.timeStamp, message))
        }
    }

    private fun isNewConversation(message: Message): Boolean {
        // Returns true when allChats has no value yet, which also triggers a reset.
        return !(allChats.value?.any {
            it.conversationId == message.conversationId
        } ?: false)
    }

    fun removeChat(position: Int) {
        val disposable = allChats.value?.get(position)?.let { chat ->
            chatListRepository.removeChat(chat)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess {
                    allChats.value?.run {
                        if (isEmpty()) stateLiveData.accept(EmptyState(0))
                    }
                }.subscribe({}, { Log.logException("removeChatError: $it") })
        }

        // A null result means no removal was started, for example because allChats had no value.
        if (disposable == null) Log.logException(ChatNotFoundException("position: $position"))
    }

    fun getChatsPageSize() = chatListRepository.chatsPageSize

    fun checkIfEmpty() {
        // Skipped during a load, so an empty database mid-fetch is not shown as an empty list;
        // while offline, the empty state is not shown either.
        if (!isLoading) {
            allChats.value?.run {
                if (isEmpty() && networkConnectionManager.isNetworkAvailable()) {
                    stateLiveData.accept(EmptyState(0))
                }
            }
        }
    }

    fun getChatById(id: String): Single<Chat> {
        return chatListRepository.getChat(id)
    }

    fun initNetworkObserver(lifecycleOwner: LifecycleOwner) {
        networkConnectionManager.networkChange.observe(lifecycleOwner) { isConnected ->
            if (networkConnectionManager.lastNetworkState == false && isConnected == true) {
                resetChatList()
            }
        }
    }

    fun resetDynamicLink() {
        if (fromDynamicLink.value == true) {
            // The flag is cleared first, so a later call does not reload again.
            fromDynamicLink.accept(false)
            resetChatList()
        }
    }
}
