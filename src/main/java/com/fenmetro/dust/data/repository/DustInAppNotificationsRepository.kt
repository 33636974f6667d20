/*
 * Turns socket events into short-lived in-app banner entries keyed by conversation id, all held in
 * one ConcurrentHashMap published through notifications. Each handler drops muted, system or
 * currently open conversations, then addNotification mutates the shared map and the result is
 * republished with accept. A one-second timer started by subscribe removes entries older than
 * deleteDelay, opening a chat removes its entry, and muting clears them all.
 */
package com.fenmetro.dust.data.repository

import androidx.lifecycle.MutableLiveData

import com.fenmetro.dust.dao.ChatListDao
import com.fenmetro.dust.data.store.SettingsStore
import com.fenmetro.dust.model.Chat
import com.fenmetro.dust.model.Conversation
import com.fenmetro.dust.model.toChat
import com.fenmetro.dust.network.ConversationCreatedEvent
import com.fenmetro.dust.network.ConversationUpdatedEvent
import com.fenmetro.dust.network.OnMessageEvent
import com.fenmetro.dust.network.SocketPort
import com.fenmetro.dust.utils.ResponseParser
import com.fenmetro.dust.utils.extensions.accept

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

    companion object {
        /**
         * Milliseconds, compared against System.currentTimeMillis differences; with the one-second
         * timer an entry lives between 3 and about 4 seconds.
         */
        private const val deleteDelay = 3000
        /**
         * Upper bound on simultaneous entries; addNotification evicts the oldest entry to stay
         * within it.
         */
        private const val maxNotifications = 3
    }

    /**
     * Writers mutate the map already held here and republish that same instance, so observers see
     * in-place changes.
     */
    val notifications: MutableLiveData<ConcurrentHashMap<String, InAppNotification>> = MutableLiveData()

    init {
        // Registered for the singleton's lifetime; whenever a chat becomes current, any pending
        // banner for it is removed.
        dustMessagesRepository.currentChat.observeForever { it?.let { chat -> deleteItem(chat.conversationId) } }
    }

    fun subscribe(disposable: CompositeDisposable) {
        disposable.add(
            socketPort.getSocketStream()
                .subscribe {
                when (it) {
                    is OnMessageEvent -> {onMessageReceived(it)}
                    is ConversationUpdatedEvent -> onConversationUpdated(it)
                    is ConversationCreatedEvent -> onConversationCreated(it)
                }
            }
        )
        // ConcurrentHashMap iteration tolerates deleteItem removing entries during the loop
        // without a ConcurrentModificationException.
        disposable.add(Observable.interval(1, TimeUnit.SECONDS).subscribe {
            val currentTime = System.currentTimeMillis()
            notifications.value?.entries?.forEach {
                // Example: an entry received at 10000 ms survives a tick at 12500 (2500 elapsed)
                // and is removed at 13500 (3500 elapsed).
                if (currentTime - it.value.receivedTime >= deleteDelay) deleteItem(it.key)
            }
        })

        settingsStore.mutedNotifications.observeForever {
            // Muting empties the current map at once instead of letting the banners expire.
            if (it == true) notifications.accept((notifications.value ?: ConcurrentHashMap()).apply { clear() })
        }

        settingsStore.updateSettings()
    }

    private fun onConversationCreated(it: ConversationCreatedEvent) {
        val chat = it.conversation.toChat()
        // The conversion runs first, but nothing is shown while muted or when the chat has no
        // other account id.
        if (settingsStore.mutedNotifications.value == true) return
        chat.otherAccountId?.let { otherAccountId ->
            notifications.accept(
                addNotification(
                    otherAccountId,
                    chat.conversationId,
                    chat.photoURL,
                    chat.title
                )
            )
        }

    }

    private fun onConversationUpdated(it: ConversationUpdatedEvent) {
        val chat = it.conversation.toChat()
        // A banner appears only for an unmuted default-type chat with another account, a positive
        // count, not currently open, and missing from a loaded all-chats list; a null list also
        // returns, since null != false.
        if (
            settingsStore.mutedNotifications.value == true ||
            chat.otherAccountId == null ||
            chatListRepository.allChats.value?.contains(chat) != false ||
            chat.count <= 0 ||
            chat.type != Conversation.Type.Default ||
            !validateConversationId(chat.conversationId)
        ) return

        chat.otherAccountId?.let { otherAccountId ->
            notifications.accept(
                addNotification(
                    otherAccountId,
                    chat.conversationId,
                    chat.photoURL,
                    chat.title
                )
            )
        }
    }

    private fun onMessageReceived(it: OnMessageEvent) {
        // Only the last parsed message decides; last() throws NoSuchElementException if parsing
        // yields an empty list.
        val m = ResponseParser.parseMessagesEvent(it.args).last()
        if (
                (m.isSystemMessage) ||
                (settingsStore.mutedNotifications.value == true) ||
                (!validateConversationId(m.conversationId))
        ) return
        val conversationId = m.conversationId
        // The lookup runs on the io scheduler; a failed lookup or a chat without otherAccountId
        // produces no banner.
        getChat(conversationId)
            .subscribeOn(Schedulers.io())
            .subscribe(object : SingleObserver<Chat> {
                override fun onSuccess(c: Chat) {
                    c.otherAccountId?.let {
                        notifications.accept(
                            addNotification(
                                it,
                                conversationId,
                                c.photoURL,
                                c.title
                            )
                        )
                    }
                }

                override fun onSubscribe(d: Disposable) {}
                override fun onError(e: Throwable) {}
            })
    }

    fun deleteItem(key: String) {
        // If no map was published yet, an empty one is created and published even though nothing
        // was removed.
        val notifications = notifications.value ?: ConcurrentHashMap()
        notifications.remove(key)
        this.notifications.accept(notifications)
    }

    fun getChat(conversationId: String): Single<Chat> =
        chatListDao.getChatById(conversationId)

    fun setFeedbackPerformed(key: String) {
        // Changes the entry in place without republishing, so LiveData observers are not notified
        // of this flag.
        notifications.value?.get(key)?.let {
            it.feedbackPerformed = true
        }
    }

    private fun addNotification(
        userId: String,
        conversationId: String,
        photoUrl: String?,
        title: String?
    ): ConcurrentHashMap<String, InAppNotification> {
        // The caller's accept publishes this map; a freshly created one becomes visible only that
        // way.
        val notifications = notifications.value ?: ConcurrentHashMap()
        // Example: with A, B and C at the cap, an event for B replaces it with a new timestamp and
        // restarts its expiry; a new D evicts whichever entry has the smallest receivedTime.
        if (notifications.size >= maxNotifications) {
            if (notifications.containsKey(conversationId)) {
                notifications[conversationId] =
                    InAppNotification(
                        userId,
                        System.currentTimeMillis(),
                        conversationId,
                        photoUrl,
                        title
                    )
            } else {
                // first() cannot fail here, since the map holds at least maxNotifications entries.
                val oldestEntry = notifications.entries.sortedBy { it.value.receivedTime }.first()
                notifications.remove(oldestEntry.key)
                notifications[conversationId] =
                    InAppNotification(
                        userId,
                        System.currentTimeMillis(),
                        conversationId,
                        photoUrl,
                        title
                    )
            }
        } else notifications[conversationId] =
            InAppNotification(userId, System.currentTimeMillis(), conversationId, photoUrl, title)
        return notifications
    }

    private fun validateConversationId(id: String): Boolean {
        val cId = dustMessagesRepository.currentChat.value?.conversationId
        // True when no chat is current or the id differs, which suppresses banners for the
        // conversation on screen.
        return cId.isNullOrBlank() || id != cId
    }
}
