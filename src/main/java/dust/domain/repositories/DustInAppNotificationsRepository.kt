/*
 * Maintains a LiveData map of in-app notifications keyed by conversation id, built from socket
 * events and trimmed to MAX_NOTIFICATIONS_COUNT entries on each add. Nothing is received until
 * subscribe runs: it routes message, conversation-created and conversation-updated events to
 * handlers, starts a one-second sweep that expires old entries, and clears the map once
 * notifications become muted. Every handler skips work while muted, and the message and update
 * handlers also skip the conversation that is currently open. addNotification edits the current
 * map in place and the result is passed back through accept. The init block drops an entry as soon
 * as its conversation becomes the open one.
 */
package dust.domain.repositories

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList

import dust.domain.ConversationCreatedEvent
import dust.domain.ConversationUpdatedEvent
import dust.domain.OnMessageEvent
import dust.domain.SettingsStore
import dust.domain.SocketEvent
import dust.domain.SocketPort
import dust.domain.dao.ChatListDao
import dust.domain.data.Chat
import dust.domain.data.Conversation
import dust.domain.data.toChat
import dust.domain.data.Message
import dust.domain.data.parser.ResponseParser
import dust.domain.viewmodel.accept

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DustInAppNotificationsRepository @Inject constructor(
        private val socketPort: SocketPort,
        private val chatListDao: ChatListDao,
        private val settingsStore: SettingsStore,
        private val dustMessagesRepository: DustMessagesRepository,
        private val chatListRepository: ChatListRepository,
        val mediaRepository: MediaRepository
) {
    /**
     * Milliseconds, compared with differences of System.currentTimeMillis values.
     */
    private val DELETE_DELAY = 3000
    private val MAX_NOTIFICATIONS_COUNT = 3

    /**
     * Starts with no value; every writer falls back to a new empty map. After that the same map
     * instance is edited and passed to accept again.
     */
    val notifications = MutableLiveData<ConcurrentHashMap<String, InAppNotification>>()

    init {
        // This observer is never removed here, so it stays active for as long as the repository
        // object exists.
        dustMessagesRepository.getConversation().observeForever { chat ->
            if (chat != null) deleteItem(chat.conversationId)
        }
    }

    fun subscribe(disposable: CompositeDisposable) {
        // Each call adds its own socket subscription, timer and mute observer, so events are
        // handled once for every call made.
        disposable.add(socketPort.getSocketStream().subscribe { event ->
            // A malformed event is skipped so later events are still handled.
            try {
                when (event) {
                    is OnMessageEvent -> onMessageReceived(event)
                    is ConversationUpdatedEvent -> onConversationUpdated(event)
                    is ConversationCreatedEvent -> onConversationCreated(event)
                }
            } catch (e: RuntimeException) {
            }
        })
        // Every second, drop notifications that have been shown for at least DELETE_DELAY ms
        disposable.add(Observable.interval(1, TimeUnit.SECONDS).subscribe {
            var time = System.currentTimeMillis()
            // Example: an entry received at 10000 is expired at time 13000 (13000 - 10000 = 3000
            // >= 3000), but kept at 12999.
            val keys: Set<String> = notifications.value?.mapValues {
                (time - it.value.receivedTime >= DELETE_DELAY)
            }?.filterValues { it }?.keys ?: mutableSetOf()

            for (key in keys) {
                deleteItem(key)
            }
        })
        // Muting empties the current map in place, clearing every visible notification.
        settingsStore.getMutedNotifications().observeForever {
            if (it == true) {
                notifications.accept((notifications.value ?: ConcurrentHashMap()).apply { clear() })
            }
        }
        settingsStore.updateSettings()
    }

    private fun onConversationCreated(event: ConversationCreatedEvent) {
        val chat = event.conversation.toChat()
        // A mute setting that has no value yet counts as not muted.
        val isMuted = settingsStore.getMutedNotifications().value ?: false
        if (!isMuted) {
            notifications.accept(addNotification(chat.otherAccountId, chat.conversationId, chat.photoURL, chat.title))
        }
    }

    private fun onConversationUpdated(event: ConversationUpdatedEvent) {
        val chat = event.conversation.toChat()
        val isMuted = settingsStore.getMutedNotifications().value ?: false
        // The chat list must be loaded for this to pass: with no list value, null == false is
        // false and nothing is shown. The chat must also be absent from that list, have a positive
        // count, be of Default type and not be the open conversation.
        if (!isMuted && chatListRepository.getAllChats().value?.contains(chat) == false && chat.count > 0 && chat.type == Conversation.Type.Default && validateConversationId(chat.conversationId)) {
            notifications.accept(addNotification(chat.otherAccountId, chat.conversationId, chat.photoURL, chat.title))
        }
    }

    private fun onMessageReceived(event: OnMessageEvent) {
        var messages = ResponseParser.parseMessagesEvent(event.args)
        // Only the last parsed message decides. An empty parse result shows nothing.
        val message = messages.lastOrNull() ?: return
        val isMuted = settingsStore.getMutedNotifications().value ?: false
        if (message.isSystemMessage.not() && !isMuted && validateConversationId(message.conversationId)) {
            val conversationId: String = message.conversationId
            // The chat lookup runs on the io scheduler. If it fails or finds no chat, onError
            // ignores it and no notification appears.
            getChat(conversationId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(object : SingleObserver<Chat> {
                override fun onSuccess(it: Chat) {
                    // The key is the message's conversation id, while the user, photo and title
                    // come from the looked-up chat.
                    notifications.accept(addNotification(it.otherAccountId, conversationId, it.photoURL, it.title))
                }

                override fun onSubscribe(d: Disposable) {}
                override fun onError(e: Throwable) {}
            })
        }
    }

    fun deleteItem(key: String) {
        // If the map has no value yet, an empty map is published.
        val newHashmap = notifications.value ?: ConcurrentHashMap()
        newHashmap.remove(key)
        notifications.accept(newHashmap)
    }

    fun getChat(conversationId: String): Single<Chat> {
        return chatListDao.getChatById(conversationId)
    }

    fun setFeedbackPerformed(key: String) {
        // The entry is changed in place without calling accept, so observers only see it with the
        // next published update.
        notifications.value?.get(key)?.feedbackPerformed = true
    }

    private fun addNotification(userId: String, conversationId: String, photoUrl: String, title: String): ConcurrentHashMap<String, InAppNotification> {
        // This map is edited directly, not copied, so the caller's accept publishes the same
        // instance.
        val hashMap = notifications.value ?: ConcurrentHashMap<String, InAppNotification>()
        // When the map is full, an existing conversation is refreshed in place and a new one
        // evicts the oldest entry.
        if (hashMap.size >= MAX_NOTIFICATIONS_COUNT) {
            if (hashMap.containsKey(conversationId)) {
                hashMap[conversationId] = InAppNotification(userId, System.currentTimeMillis(), conversationId, photoUrl, title)
            } else {
                // Example: entries received at 100, 200 and 300 with a new id arriving: sorting by
                // receivedTime puts 100 first, and that entry is removed to make room.
                hashMap.remove(hashMap.entries.sortedBy { it.value.receivedTime }.first().key)
                hashMap[conversationId] = InAppNotification(userId, System.currentTimeMillis(), conversationId, photoUrl, title)
            }
        } else {
            hashMap[conversationId] = InAppNotification(userId, System.currentTimeMillis(), conversationId, photoUrl, title)
        }
        return hashMap
    }

    // True unless the id belongs to the conversation that is currently open
    private fun validateConversationId(id: String): Boolean {
        val conversationId: String? = dustMessagesRepository.getConversation().value?.conversationId
        // When no conversation is open or its id is blank, every id passes.
        return if (conversationId.isNullOrBlank()) true else id != conversationId
    }
}
