/*
 * Keeps the local conversation list in step with the server and the socket. The DAO backs a paged
 * LiveData list for the UI. Server pages come in through getChatList and are stored with
 * addChatsListToDb. Socket events for created and updated conversations are written to the DAO on
 * ioThread. Block changes are reported by position through blockedChat. Most DAO writes go through
 * ioThread, but addChatsListToDb, isEmpty, lastTimeStamp and deleteChat call the DAO on the
 * caller's thread.
 */
package com.fenmetro.dust.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import com.fenmetro.dust.dao.ChatListDao
import com.fenmetro.dust.data.adapter.RemoteConfigPort
import com.fenmetro.dust.model.Chat
import com.fenmetro.dust.model.ChatBlockModel
import com.fenmetro.dust.model.Conversation
import com.fenmetro.dust.model.CreateConversationRequest
import com.fenmetro.dust.model.RemoveRequest
import com.fenmetro.dust.model.Success
import com.fenmetro.dust.model.ConversationKt
import com.fenmetro.dust.network.ConversationCreatedEvent
import com.fenmetro.dust.network.ConversationUpdatedEvent
import com.fenmetro.dust.network.DustApiPort
import com.fenmetro.dust.network.SocketPort
import com.fenmetro.dust.network.SocketRequest
import com.fenmetro.dust.utils.ioThread
import com.fenmetro.dust.utils.Log

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject
import javax.inject.Singleton

import org.json.JSONObject

@Singleton
class ChatListRepository @Inject constructor(private val apiPort: DustApiPort, private val socketPort: SocketPort, private val chatListDao: ChatListDao, remoteConfig: RemoteConfigPort) : Repository {

    companion object {
        /**
         * Sent on blockedChat when no default chat matches the other account; real positions are
         * zero or more.
         */
        const val CHAT_NOT_FOUND = -1
    }

    /**
     * Holds only the socket subscription, so clear() can empty it without touching other streams.
     */
    val disposables = CompositeDisposable()
    /**
     * Used as the request size in getChatList; the local paged list below has its own page size of
     * 20.
     */
    var chatsPageSize = remoteConfig.conversationsPagingSize
    /**
     * Built once at construction from the DAO's data source, so observers get new pages when that
     * source is invalidated.
     */
    var allChats: LiveData<PagedList<Chat>> = LivePagedListBuilder(chatListDao.getChatList(),
            PagedList.Config.Builder()
                    .setPageSize(20)
                    .setEnablePlaceholders(false)
                    .build()).build()

    /**
     * Emits the position in allChats of the chat whose block flag changed, or CHAT_NOT_FOUND.
     */
    val blockedChat: PublishSubject<Int> = PublishSubject.create<Int>()
    val deletedUser = MutableLiveData<Boolean>()
    val chatCreated = MutableLiveData<Boolean>()
    val fromDynamicLink = MutableLiveData<Boolean>()

    init {
        subscribeToSocketEvents()
    }

    /**
     * Events are observed on the main thread and each handler hands its DAO write to ioThread;
     * other event types fall through the when and are ignored.
     */
    private fun subscribeToSocketEvents() {
        disposables.add(socketPort.socketStream
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { socketEvent ->
                    when (socketEvent) {
                        is ConversationCreatedEvent -> handleConversationCreatedEvent(socketEvent)
                        is ConversationUpdatedEvent -> handleConversationUpdated(socketEvent)
                    }
                })
    }

    override fun clear() {
        Log.i("Clearing all conversation data")
        // clear() disposes the socket subscription and then subscribes again, so this singleton
        // keeps receiving socket events after it.
        disposables.clear()
        subscribeToSocketEvents()

        ioThread {
            chatListDao.clear()
        }
    }

    /**
     * Start sends an object with the type name and conversation id, while stop sends only the id.
     */
    fun sendTypingEvent(chat: Chat, typing: Boolean) {
        val data = JSONObject().apply {
            put("type", chat.type.name)
            put("conversationId", chat.conversationId)
        }

        if (typing) {
            socketPort.emit(SocketRequest("start_typing", data))
        } else {
            socketPort.emit(SocketRequest("stop_typing", chat.conversationId))
        }

    }

    /**
     * A timestamp of 0 sets the third argument to true and fetches the first page; later pages
     * pass an older timestamp such as lastTimeStamp().
     */
    fun getChatList(timeStamp: Long): Single<MutableList<Chat>> = apiPort.getConversations(chatsPageSize, timeStamp, timeStamp == 0L)
            .map { it.map(ConversationKt::toChat).toMutableList() }

    fun createConversation(participantIds: Array<String>): Single<Conversation> {
        val body = CreateConversationRequest(participantIds, null)

        // The insert runs later on ioThread, so subscribers may get the conversation before its
        // row exists.
        return apiPort.createConversation(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { conversation ->
                    ioThread {
                        chatListDao.insert(ConversationKt.toChat(conversation))
                    }
                }
    }

    fun getChat(conversationId: String) = chatListDao.getChatById(conversationId)

    fun updateChat(chat: Chat) {
        ioThread { chatListDao.updateChat(chat) }
    }

    fun clearChatsInDb() {
        ioThread { chatListDao.clear() }
    }

    /**
     * Inserts on the calling thread, unlike updateChat and clearChatsInDb.
     */
    fun addChatsListToDb(chats: List<Chat>) {
        chatListDao.insert(chats)
    }

    fun isEmpty(): Boolean = chatListDao.isEmpty()

    fun lastTimeStamp(): Long = chatListDao.lastTimeStamp()

    fun changeBlockStatus(chatBlockModel: ChatBlockModel) {
        // Works on the currently loaded snapshot; if allChats has no value yet, nothing is
        // emitted. Example: a match at position 3 sets isBlocked in place and emits 3, and no
        // match emits -1.
        Single.just(chatBlockModel).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe { model ->
            var wasFound = false
            allChats.value?.let { chats ->
                for (chat in chats) {
                    if (chat.type == Conversation.Type.Default && chat.otherAccountId == model.otherAccountId) {
                        wasFound = true
                        chat.isBlocked = model.isBlocked
                        blockedChat.onNext(chats.indexOf(chat))
                        break
                    }
                }
                if (!wasFound) blockedChat.onNext(CHAT_NOT_FOUND)
            }
        }
    }

    private fun handleConversationCreatedEvent(socketEvent: ConversationCreatedEvent) {
        ioThread {
            chatListDao.insert(ConversationKt.toChat(socketEvent.conversation))
        }
    }

    private fun handleConversationUpdated(event: ConversationUpdatedEvent) {
        ioThread {
            chatListDao.updateChat(ConversationKt.toChat(event.conversation))
        }
    }

    /**
     * A null chat does nothing; the delete runs on the caller's thread.
     */
    fun deleteChat(chat: Chat?) {
        if (chat != null) {
            chatListDao.deleteConversationById(chat.conversationId)
        }
    }

    fun removeChat(chat: Chat): Single<Success> {
        val body = RemoveRequest(chat.conversationId)
        // The local row is removed as soon as the call is subscribed, before the server answers,
        // so it stays removed even if the request fails.
        return apiPort.removeChat(body).doOnSubscribe { chatListDao.deleteConversationById(chat.conversationId) }
    }
}
