/*
 * Keeps a local chat list in a DAO and exposes it as paged LiveData, fed by both API calls and
 * socket events. A socket subscription made at construction turns conversation-created events into
 * inserts and conversation-updated events into updates. API results are mapped to Chat with
 * toChat. createConversation stores the new chat after the server answers, while removeChat
 * deletes the local row when subscribed, before any answer arrives. changeBlockStatus searches the
 * currently loaded page list and reports the position of the changed chat on blockedChat. Some DAO
 * calls are moved to ioThread, while others run on the caller's thread.
 */
package dust.domain.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import dust.domain.ConversationCreatedEvent
import dust.domain.ConversationUpdatedEvent
import dust.domain.DustApiPort
import dust.domain.RemoteConfigPort
import dust.domain.SocketEvents
import dust.domain.SocketPort
import dust.domain.SocketRequest
import dust.domain.dao.ChatListDao
import dust.domain.data.Chat
import dust.domain.data.ChatBlockModel
import dust.domain.data.Conversation
import dust.domain.data.CreateConversationRequest
import com.fenmetro.dust.model.RemoveRequest
import dust.domain.data.Success
import dust.domain.data.toChat
import dust.domain.utils.ioThread

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject
import javax.inject.Singleton

import org.json.JSONObject

import trikita.log.Log

@Singleton
class ChatListRepository @Inject constructor(
        private val apiPort: DustApiPort,
        private val socketPort: SocketPort,
        internal val chatListDao: ChatListDao,
        remoteConfig: RemoteConfigPort
) : Repository {
    companion object {
        /**
         * Sent on blockedChat when no loaded chat matches the account.
         */
        const val CHAT_NOT_FOUND = -1
    }

    var currentChat: Chat? = null
    val disposables = CompositeDisposable()
    /**
     * Read once at construction and used as the page size for server requests. It is separate from
     * the fixed local page size of 20 below.
     */
    var chatsPageSize = remoteConfig.conversationsPagingSize

    /**
     * Placeholders are off, so the loaded list holds only items already paged in. The indexes sent
     * on blockedChat refer to positions in this list.
     */
    var allChats: LiveData<PagedList<Chat>> = LivePagedListBuilder(chatListDao.getChatList(),
            PagedList.Config.Builder()
                    .setPageSize(20)
                    .setEnablePlaceholders(false)
                    .build()).build()


    /**
     * Emits a position in allChats' loaded list, or CHAT_NOT_FOUND.
     */
    val blockedChat = PublishSubject.create<Int>()

    val deletedUser = MutableLiveData<Boolean>()

    val chatCreated = MutableLiveData<Boolean>()

    val fromDynamicLink = MutableLiveData<Boolean>()

    /**
     * Events arrive on the main thread, and DAO writes are moved to ioThread. The subscription
     * lives in disposables, so clear() makes it again.
     */
    init {
        subscribeToSocketEvents()
    }

    private fun subscribeToSocketEvents() {
        disposables.add(
                socketPort.socketStream
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            // Only these two event types are handled. Every other socket event is
                            // dropped.
                            when (it) {
                                is ConversationCreatedEvent -> handleConversationCreatedEvent(it)
                                is ConversationUpdatedEvent -> handleConversationUpdated(it)
                            }
                        }
        )
    }

    override fun clear() {
        Log.i("Clearing all conversation data")
        disposables.clear()
        // Resubscribing right after disposing keeps socket events flowing into the DAO after a
        // clear. The DAO wipe below is asynchronous, so it can finish after clear returns.
        subscribeToSocketEvents()

        ioThread {
            chatListDao.clear()
        }
    }

    /**
     * The start event carries JSON with the type name and the conversation id, while the stop
     * event sends only the conversation id.
     */
    fun sendTypingEvent(chat: Chat, typing: Boolean) {
        var json = JSONObject()
        json.put("type", chat.type.name)
        json.put("conversationId", chat.conversationId)
        if(typing)
          socketPort.emit(SocketRequest(SocketEvents.SOCKET_EVENT_START_TYPING, json))
        else
            socketPort.emit(SocketRequest(SocketEvents.SOCKET_EVENT_STOP_TYPING, chat.conversationId))
    }

    fun getChatList(timeStamp: Long): Single<MutableList<Chat>> {
        // The third argument is true only when timeStamp is 0L. No scheduler is set here, so the
        // caller chooses where the request runs.
        val allConversations = apiPort.getConversations(chatsPageSize, timeStamp, timeStamp == 0L)
        return allConversations.map { it ->
            it.map {
                it.toChat()
            }.toMutableList()
        }
    }

    fun createConversation(participantIds: Array<String>): Single<Conversation> {
        // The second request field is null. The Single emits the Conversation without waiting for
        // the insert queued on ioThread.
        return apiPort.createConversation(CreateConversationRequest(participantIds, null)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSuccess { newConversation ->
            ioThread {
                val chat = newConversation.toChat()
                chat.apply {
                    if (subtitle.isEmpty()) {
                        subtitle = ""
                    }
                }
                chatListDao.insert(chat)
            }
        }
    }

    fun getChat(conversationId: String): Single<Chat> {
        return chatListDao.getChatById(conversationId)
    }

    fun updateChat(chat: Chat) {
        ioThread {
            chatListDao.updateChat(chat)
        }
    }

    fun clearChatsInDb() {
        ioThread {
            chatListDao.clear()
        }
    }

    /**
     * Runs on the caller's thread, unlike updateChat and clearChatsInDb.
     */
    fun addChatsListToDb(chats: List<Chat>) {
        chatListDao.insert(chats)
    }

    fun isEmpty(): Boolean {
        return chatListDao.isEmpty()
    }

    /**
     * A synchronous DAO read, so it must be called off the main thread if the DAO forbids
     * main-thread access.
     */
    fun lastTimeStamp(): Long {
        return chatListDao.lastTimeStamp()
    }

    /**
     * Works on a snapshot of allChats.value on the io scheduler. If no list is loaded yet, nothing
     * is emitted at all.
     */
    fun changeBlockStatus(chatBlockModel: ChatBlockModel) {
        Single.just(chatBlockModel)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe { model ->
                    var done = false
                    allChats.value?.let {
                        for (chat in it) {
                            // The first Default-type chat with a matching otherAccountId is
                            // changed in memory only; the DAO row is not updated. For example, a
                            // match at position 3 emits 3.
                            if (chat.type == Conversation.Type.Default && chat.otherAccountId == model.otherAccountId) {
                                chat.isBlocked = model.isBlocked
                                blockedChat.onNext(it.indexOf(chat))
                                done = true
                                break
                            }
                        }
                        if (!done)
                            blockedChat.onNext(CHAT_NOT_FOUND)
                    }
                }
    }

    private fun handleConversationCreatedEvent(conversationCreated: ConversationCreatedEvent) {
        ioThread {
            chatListDao.insert(conversationCreated.conversation.toChat())
        }
    }

    private fun handleConversationUpdated(conversationUpdated: ConversationUpdatedEvent) {
        ioThread {
            chatListDao.updateChat(conversationUpdated.conversation.toChat())
        }
    }

    /**
     * A null chat is ignored. The delete runs on the caller's thread.
     */
    fun deleteChat(chat: Chat?) {
        if (chat != null) {
            chatListDao.deleteConversationById(chat.conversationId)
        }
    }

    fun removeChat(chat: Chat): Single<Success> {
        // The local row is deleted at subscription time on the subscribing thread, whatever the
        // server later answers.
        return apiPort.removeChat(RemoveRequest(chat.conversationId))
                .doOnSubscribe {
                    chatListDao.deleteConversationById(chat.conversationId)
                }
    }
}
