/*
 * Holds the state of the chat that currentChat points to, and moves messages between the server,
 * the socket, the local key-bundle store and LiveData for the UI. start() must run after
 * currentChat is set: it loads the conversation's recipient keys (database first, server on
 * failure), then the participant ids, then the first page, and then turns socket events into edits
 * of messageList, an id-keyed map sorted oldest first. Every edit publishes a new map, and
 * messageListObserver rebuilds publicList newest first with date markers. Outgoing messages are
 * created into messageQueue, shown, encrypted once per participant device from recipientKeyModels
 * and sent; markMessageSent drops them from the queue, and handleMessageQueue resends what is
 * left. clear() resets the LiveData and detaches the observers that start() registered.
 */
package com.fenmetro.dust.data.repository

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.fenmetro.dust.dao.ChatListDao
import com.fenmetro.dust.dao.KeyBundleDao
import com.fenmetro.dust.data.adapter.RemoteConfigPort
import com.fenmetro.dust.data.manager.NetworkConnectionManager
import com.fenmetro.dust.data.store.AccountStore
import com.fenmetro.dust.e2ee.manager.E2eeManager
import com.fenmetro.dust.model.Chat
import com.fenmetro.dust.model.Conversation
import com.fenmetro.dust.model.ConversationInfo
import com.fenmetro.dust.model.ConversationKeyBundle
import com.fenmetro.dust.model.DeleteSelectedBody
import com.fenmetro.dust.model.EndpointPresence
import com.fenmetro.dust.model.LeaveRequest
import com.fenmetro.dust.model.Media
import com.fenmetro.dust.model.MediaMetadata
import com.fenmetro.dust.model.Message
import com.fenmetro.dust.model.Message.State
import com.fenmetro.dust.model.MessageBundle
import com.fenmetro.dust.model.MessagePayload
import com.fenmetro.dust.model.MessageRequest
import com.fenmetro.dust.model.MessageType
import com.fenmetro.dust.model.PayloadMetadata
import com.fenmetro.dust.model.RecipientKeyModel
import com.fenmetro.dust.model.ServerError
import com.fenmetro.dust.model.Success
import com.fenmetro.dust.model.ThumbnailMetadata
import com.fenmetro.dust.model.addStatus
import com.fenmetro.dust.network.DeleteAllEvent
import com.fenmetro.dust.network.DeleteExpiredEvent
import com.fenmetro.dust.network.DeleteSelectedEvent
import com.fenmetro.dust.network.DeleteSingleEvent
import com.fenmetro.dust.network.DustApiPort
import com.fenmetro.dust.network.ExpiredUnreadMessagesEvent
import com.fenmetro.dust.network.MessageReadEvent
import com.fenmetro.dust.network.OnMessageEvent
import com.fenmetro.dust.network.OnPresenceEvent
import com.fenmetro.dust.network.SocketPort
import com.fenmetro.dust.network.SocketRequest
import com.fenmetro.dust.ui.chat.ChatErrorState
import com.fenmetro.dust.ui.chat.ExpiredHeadsUpState
import com.fenmetro.dust.utils.ResponseParser
import com.fenmetro.dust.utils.Log.logException
import com.fenmetro.dust.utils.RequestContent
import com.fenmetro.dust.utils.decryptMediaIfNeeded
import com.fenmetro.dust.utils.decryptTextIfNeeded
import com.fenmetro.dust.utils.ioThread
import com.fenmetro.dust.utils.isLessThanOneHour
import com.fenmetro.dust.utils.isSameTime
import com.fenmetro.dust.utils.constants.ServerConstants
import com.fenmetro.dust.utils.extensions.accept
import com.fenmetro.dust.utils.extensions.e2eeDecode
import com.fenmetro.dust.utils.extensions.ioSubscribe

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Singleton

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * One injected instance serves whichever chat is current, so the fields below describe one
 * conversation at a time until clear() resets them.
 */
@Singleton
class DustMessagesRepository @Inject constructor(
    private val socketPort: SocketPort,
    internal val accountStore: AccountStore,
    private val apiPort: DustApiPort,
    private val chatListDao: ChatListDao,
    private val e2EeManager: E2eeManager,
    private val mixpanel: MixpanelRepository,
    private val mediaRepository: MediaRepository,
    private val keyBundleDao: KeyBundleDao,
    private val networkConnectionManager: NetworkConnectionManager,
    private val appRatingRepository: AppRatingRepository,
    remoteConfig: RemoteConfigPort
) : Repository {
    /**
     * Number of messages requested per page by initialLoad and loadMore; markSelectedDeleted also
     * compares selection sizes against it.
     */
    private val pageSize = remoteConfig.messagesPagingSize
    val initialLoading = MutableLiveData<Boolean>()
    val expiredHeadsUpState = MutableLiveData<ExpiredHeadsUpState>()
    val errorState = MutableLiveData<ChatErrorState>()
    val presenceState = MutableLiveData<String>()
    val loadingMore = MutableLiveData<Boolean>()
    /**
     * Newest-first list built from messageList for display; messageListObserver replaces it and
     * sets messageType on every element.
     */
    val publicList = MutableLiveData<List<Message>>()
    val conversationInfo = MutableLiveData<ConversationInfo>()
    /**
     * Carries the publicList index of a row whose message was changed in place, since such changes
     * keep the count and are not republished by the observer; read events set it to -1 and clear
     * sets it to null.
     */
    val positionUpdated = MutableLiveData<Int>()
    /**
     * Must hold a chat before start(), sendJoinEvent and most API calls, which read its
     * conversationId with !!.
     */
    var currentChat: MutableLiveData<Chat> = MutableLiveData()
    /**
     * Account ids whose devices receive a copy of each outgoing message; startSendMessage filters
     * recipientKeyModels by it. loadConversation, getParticipantIds and getConversationInfo
     * replace it.
     */
    var participantIds: MutableList<String> = mutableListOf()

    /**
     * True while a page load or a bulk deletion runs; loadMore returns at once while it is set.
     */
    private var loading = false
    /**
     * Set by the deletion helpers so that the observer republishes once even though the message
     * count has not changed; the observer resets it.
     */
    private var statusUpdated = false

    /**
     * Messages by id in insertion order; messageListToMap fills it sorted by ascending ts, and
     * addOrUpdateMessage appends unknown ids at the end. Edits copy the current map and publish
     * the copy.
     */
    private val messageList = MediatorLiveData<LinkedHashMap<String, Message>>()
    /**
     * Outgoing messages not yet confirmed by the server, keyed by id and across conversations.
     * Entries are added on creation and on offline upload failures, removed by markMessageSent and
     * by the deletion helpers, and dropped a day after their ts by handleMessages.
     */
    private val messageQueue = ConcurrentHashMap<String, Message>()
    /**
     * Key material per device id for the current conversation, replaced as a whole by
     * getConversationKeyBundle and startKeyBundleDownload; used to find sender identity keys and
     * to encrypt for each recipient device.
     */
    internal var recipientKeyModels: MutableMap<String, RecipientKeyModel> = mutableMapOf()
    private val messageListObserver = Observer<LinkedHashMap<String, Message>> {
        it?.let {
            // Example: marking a message sent keeps 20 entries, so no rebuild happens and the row
            // relies on positionUpdated; removing one expired message leaves 19 and triggers a
            // rebuild.
            if (publicList.value == null || it.values.size != publicList.value!!.size || statusUpdated) {
                accept(publicList, getMessageListWithMessageType(it.values.toList().asReversed()))
                statusUpdated = false
            }
        }
    }

    private val networkConnectionObserver = Observer<Boolean> {
        // Reacts only to a switch to true after a recorded state that was not true: it rejoins the
        // socket room, then hands loadMore and handleMessageQueue to ioSubscribe.
        if (networkConnectionManager.lastNetworkState != it && it == true) {
            sendJoinEvent()
            ioSubscribe(loadMore()) { handleMessageQueue() }
        }
    }

    /**
     * Null while no chat is set, so the equality checks in the socket handlers below fail for any
     * non-null event id.
     */
    fun getConversationId() = currentChat.value?.conversationId


    /**
     * Works on a newest-first list, where index + 1 is the next older message; the elements are
     * mutated and the same list is returned. A newer message gets MESSAGE_WITH_DATE only when
     * isSameTime reports false against its older neighbour.
     */
    private fun getMessageListWithMessageType(list: List<Message>): List<Message> {
        list.forEachIndexed { index, message ->
            if (message == list.last()) {
                // For the oldest message, MESSAGE_WITH_DATE stays if isSameTime matches its ts
                // with now. Otherwise the less-than-one-hour variant is chosen when
                // isLessThanOneHour holds for its ts and now, and MESSAGE_WITH_DATE when it does
                // not.
                message.messageType = MessageType.MESSAGE_WITH_DATE
                if (!isSameTime(
                        timeInMillis = System.currentTimeMillis(),
                        timeInMillisOther = message.ts
                    )
                ) {
                    if (isLessThanOneHour(
                            timeInMillis = message.ts,
                            timeInMillisOther = System.currentTimeMillis()
                        )
                    ) {
                        message.messageType = MessageType.MESSAGE_WITH_DATE_LESS_ONE_HOUR
                    } else {
                        message.messageType = MessageType.MESSAGE_WITH_DATE
                    }
                }
            } else {
                // Example with [c, b, a] newest first: c is compared with b, b with a, and a takes
                // the branch above.
                if (!isSameTime(
                        timeInMillis = message.ts,
                        timeInMillisOther = list[index + 1].ts
                    )
                ) {
                    message.messageType = MessageType.MESSAGE_WITH_DATE
                } else {
                    message.messageType = MessageType.MESSAGE_WITHOUT_DATE
                }
            }
        }

        // Reads publicList before the list being built is published, so the value is the previous
        // size minus one, or null if nothing was published yet.
        accept(positionUpdated, publicList.value?.size?.minus(1))

        return list
    }

    /**
     * Starts a fire-and-forget presence request, then returns a Single that clears the chat's
     * missed-message flag and fetches the participant ids into participantIds.
     */
    private fun loadConversation(chat: Chat): Single<MutableList<String>> {
        accept(presenceState, "")
        // Only chats with otherAccountId get an initial presence fetch; if it fails, the presence
        // stays empty.
        chat.otherAccountId?.let {
            apiPort.getPresence(it)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<EndpointPresence> {
                    override fun onSuccess(t: EndpointPresence) {
                        setPresenceState(t.id, t.status)
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }
                })
        }

        // resolveMissedMessages runs before the participant request is subscribed.
        return Single.just(chat.conversationId)
            .doOnSuccess { resolveMissedMessages(chat) }
            .flatMap { conversationId ->
                apiPort
                    .getParticipantIds(conversationId)
                    .doOnSuccess { participants -> participantIds = participants }
                    .doOnError {
                        // NoSuchElementException is reported as DeletedUser; the error still
                        // propagates and ends start()'s chain.
                        if (it is NoSuchElementException) {
                            accept(errorState, ChatErrorState.DeletedUser)
                        }
                    }
            }


    }

    /**
     * Resets the lists and raises initialLoading at once, but the loading work begins only when
     * the returned Completable is subscribed: key bundle, then conversation, then first page, then
     * the socket stream. An error before the socket stage ends the chain. The socket stage stays
     * active as long as socketStream does, and event types it does not match complete at once.
     */
    fun start(): Completable {
        accept(publicList, mutableListOf())
        accept(messageList, linkedMapOf())
        accept(initialLoading, true)
        val start =
            getConversationKeyBundle(false)
                .flatMap { loadConversation(currentChat.value!!) }
                .flatMapCompletable { initialLoad() }
                .andThen(socketPort.socketStream.flatMapCompletable { event ->
                    when (event) {
                        is OnMessageEvent -> onMessageEvent(event)
                        is DeleteExpiredEvent -> deleteExpiredEvent(event)
                        is DeleteAllEvent -> deleteAllEvent(event)
                        is DeleteSelectedEvent -> deleteSelectedEvent(event)
                        is DeleteSingleEvent -> deleteSingleEvent(event)
                        is MessageReadEvent -> messageReadEvent(event)
                        is OnPresenceEvent -> presenceEvent(event)
                        is ExpiredUnreadMessagesEvent -> showExpiredUnreadHeadUpEvent()
                        else -> Completable.complete()
                    }
                })
        // The observers are attached when start() is called, not when its result is subscribed;
        // clear() removes them.
        messageList.observeForever(messageListObserver)
        networkConnectionManager.networkChange.observeForever(networkConnectionObserver)
        return start
    }

    /**
     * Parses the event args into messages. If any sender device lacks a message key, the key
     * bundle is reloaded (stored row first, server on failure) before the messages are applied.
     */
    private fun onMessageEvent(event: OnMessageEvent) =
        Single.just(event.args)
            .map { ResponseParser.parseMessagesEvent(it) }
            .flatMapCompletable { result ->
                if (result.any { !hasMessageKey(it) }) {
                    getConversationKeyBundle(false).flatMapCompletable {
                        updateMessages(result)
                    }
                } else {
                    updateMessages(result)
                }
            }

    /**
     * Each socket deletion handler compares the event's conversation id with the current one and
     * completes either way, so an event for another conversation changes nothing. Here the map
     * copy is published only when the id was present, so the observer sees the count drop by one.
     */
    private fun deleteExpiredEvent(event: DeleteExpiredEvent): Completable {
        return Completable.create { emitter ->
            if (getConversationId() == event.deleteExpired.conversationId) {
                val listFromMessageList = LinkedHashMap(messageList.value!!)
                if (listFromMessageList.remove(event.deleteExpired.messageId) != null) {
                    accept(messageList, listFromMessageList)
                }
            }
            emitter.onComplete()
        }
    }

    private fun deleteAllEvent(event: DeleteAllEvent): Completable {
        return Completable.create { emitter ->
            if (getConversationId() == event.deleteAll.conversationId) {
                markAllDeleted()
            }
            emitter.onComplete()
        }
    }

    /**
     * A selected deletion goes through markSelectedDeleted, which may turn into markAllDeleted for
     * large selections.
     */
    private fun deleteSelectedEvent(event: DeleteSelectedEvent): Completable {
        return Completable.create { emitter ->
            if (getConversationId() == event.deleteSelected.conversationId) {
                markSelectedDeleted(event.deleteSelected.messageIds)
            }
            emitter.onComplete()
        }
    }

    /**
     * A single deletion is handled as a selection of one id.
     */
    private fun deleteSingleEvent(event: DeleteSingleEvent): Completable {
        return Completable.create { emitter ->
            if (getConversationId() == event.deleteSingle.conversationId) {
                markSelectedDeleted(listOf(event.deleteSingle.messageId))
            }
            emitter.onComplete()
        }
    }

    /**
     * Applies the event's state to one loaded message in place. The text is lowercased with
     * Locale.ENGLISH and matched against State, so "READ" becomes State.read; a text with no
     * matching State makes valueOf throw, and Completable.create passes that on as an error.
     */
    private fun messageReadEvent(event: MessageReadEvent): Completable {
        return Completable.create { emitter ->
            if (getConversationId() == event.data.conversationId) {
                val messageId = event.data.messageId
                val listFromMessageList = LinkedHashMap(messageList.value!!)
                val message = listFromMessageList[messageId]
                if (message != null) {
                    // A deleted message keeps its state, so a late event does not bring it back.
                    if (message.state != State.deleted) {
                        message.state = State.valueOf(event.data.state.lowercase(Locale.ENGLISH))
                        message.statuses.addStatus(
                            State.valueOf(event.data.state.lowercase(Locale.ENGLISH))
                                .provideMessageStatus(
                                    event.data.accountId
                                )
                        )
                    }
                }
                // Sends -1 rather than an index, including when the message id was not loaded.
                accept(positionUpdated, -1)
            }
            emitter.onComplete()
        }
    }

    /**
     * Group chats key presence by conversation id and other chats by the sender's account id;
     * setPresenceState then filters it.
     */
    private fun presenceEvent(event: OnPresenceEvent): Completable {
        return Completable.create { emitter ->
            if (currentChat.value?.type == Conversation.Type.Group) {
                setPresenceState(event.conversationId, event.status)
            } else {
                setPresenceState(event.accountId, event.status)
            }
            emitter.onComplete()
        }
    }

    /**
     * In a group, a status for this conversation is shown only if it contains "typing"; any other
     * status, such as "online", clears the text. For Default chats or a missing type, any status
     * from another account is shown as is; the own account and other chat types are ignored.
     */
    private fun setPresenceState(id: String, status: String) {
        when (currentChat.value?.type) {
            Conversation.Type.Group -> if (id == getConversationId()) {
                if (status.contains("typing")) {
                    accept(presenceState, status)
                } else {
                    accept(presenceState, "")
                }
            }
            Conversation.Type.Default, null -> if (id != accountStore.loggedInAccountId) accept(presenceState, status)
            else -> {}
        }
    }

    /**
     * Shows the expired-unread heads-up for every such event, with no conversation check.
     */
    private fun showExpiredUnreadHeadUpEvent(): Completable {
        return Completable.create { emitter ->
            accept(expiredHeadsUpState, ExpiredHeadsUpState.Visible)
            emitter.onComplete()
        }
    }

    /**
     * True only when the sender device has a message key record with a non-null key.
     */
    private fun hasMessageKey(message: Message): Boolean =
        recipientKeyModels[message.senderDeviceId]?.messageKeyRecord?.key != null

    /**
     * Keeps only messages for this conversation and this device, resolves each sender's identity
     * key and applies the message. The Completable completes once every item is mapped; the key
     * lookups and media downloads run in their own subscriptions and may finish later.
     */
    private fun updateMessages(result: List<Message>): Completable {
        return Observable.fromIterable(result)
            .filter { validateMessage(it) }
            .map { message ->
                getPublicIdentityKeyForDevice(message)
                    .subscribe { identityKey ->
                        if (message.isMediaMessage()) {
                            // Media is shown before its download so the row exists;
                            // handleMediaMessage later fills the content or marks the message
                            // media_error, and its error handler is empty.
                            addOrUpdateMessage(message)
                            handleMediaMessage(message, identityKey)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()).subscribe({}, {})
                        } else {
                            // Text is decrypted in place, then added or replaced by id.
                            handleTextMessage(message, identityKey)
                        }
                    }
            }.ignoreElements()
    }

    /**
     * With isRefresh false, the stored bundle for this account and conversation is used, and the
     * server is asked only when reading it fails; with true, the server is asked directly. Both
     * paths replace recipientKeyModels before emitting it.
     */
    private fun getConversationKeyBundle(isRefresh: Boolean): Single<MutableMap<String, RecipientKeyModel>> {
        return Single.create { emitter ->
            if (!isRefresh) {
                getKeyBundleFromDb().subscribeOn(Schedulers.io())
                    .subscribe(object : SingleObserver<ConversationKeyBundle> {
                        override fun onSuccess(t: ConversationKeyBundle) {
                            recipientKeyModels = t.recipientKeyModels
                            emitter.onSuccess(recipientKeyModels)
                        }

                        override fun onSubscribe(d: Disposable) {
                        }

                        override fun onError(e: Throwable) {
                            // nothing stored locally yet, fetch the keys from the server
                            startKeyBundleDownload(emitter)
                        }
                    })
            } else {
                startKeyBundleDownload(emitter)
            }
        }
    }

    /**
     * Fetches the conversation's keys, indexes them by deviceId (a repeated deviceId keeps its
     * last entry), stores them through addKeyBundleToDb and emits the map.
     */
    internal fun startKeyBundleDownload(emitter: SingleEmitter<MutableMap<String, RecipientKeyModel>>) {
        apiPort.getKeysForConversation(getConversationId()!!)
            .subscribeOn(Schedulers.io())
            .subscribe(object : SingleObserver<List<RecipientKeyModel>> {
                override fun onSuccess(t: List<RecipientKeyModel>) {
                    recipientKeyModels = t.associateBy { it.deviceId }.toMutableMap()
                    addKeyBundleToDb(
                        ConversationKeyBundle(
                            accountId = accountStore.loggedInAccountId!!,
                            conversationId = getConversationId()!!,
                            recipientKeyModels = recipientKeyModels
                        )
                    )
                    emitter.onSuccess(recipientKeyModels)
                }

                override fun onSubscribe(d: Disposable) {
                }

                // On failure, the error is logged, with an extra MNoKeyBundle when
                // accountStore.isMAccount is true. The error state becomes Res, the initial
                // loading indicator ends and the emitter fails.
                override fun onError(e: Throwable) {
                    logException(
                        NoKeyBundleForConversation(
                            "No KeyBundle for conversationId: ${getConversationId()}",
                            e
                        )
                    )
                    when {
                        accountStore.isMAccount -> logException(MNoKeyBundle(e))
                    }
                    accept(errorState, ChatErrorState.Res)
                    accept(initialLoading, false)
                    emitter.onError(e)
                }
            })
    }

    /**
     * Needs a logged-in account and a current chat; both are read with !!.
     */
    private fun getKeyBundleFromDb(): Single<ConversationKeyBundle> {
        return keyBundleDao.getConversationKeyBundle(
            accountId = accountStore.loggedInAccountId!!,
            conversationId = getConversationId()!!
        )
    }

    /**
     * Freshly downloaded entries replace those stored for the same device id. Devices
     * known only locally are kept. The exists check runs on the calling thread; the merge and
     * update run on the io scheduler.
     */
    private fun addKeyBundleToDb(keyBundle: ConversationKeyBundle) {
        if (keyBundleDao.exists(keyBundle.accountId, keyBundle.conversationId)) {
            keyBundleDao.getConversationKeyBundle(keyBundle.accountId, keyBundle.conversationId)
                .subscribeOn(Schedulers.io())
                .subscribe { it ->
                    keyBundle.recipientKeyModels.putAll(it.recipientKeyModels.filterKeys { key -> !keyBundle.recipientKeyModels.containsKey(key) })
                    // Example: a download for devices {A, B} and a stored row for {B, C} is
                    // written as {A, B, C}, with B taken from the download.
                    keyBundleDao.update(keyBundle)
                }
        } else {
            keyBundleDao.insert(keyBundle)
        }
    }

    /**
     * Always refreshes from the server, whatever accountId is passed; accountId only labels the
     * returned bundle, which holds the full conversation map.
     */
    private fun getKeyBundleForUser(accountId: String): Single<ConversationKeyBundle> {
        return Single.create { emitter ->
            getConversationKeyBundle(true).subscribeOn(Schedulers.io())
                .subscribe(object : SingleObserver<MutableMap<String, RecipientKeyModel>> {
                    override fun onSuccess(t: MutableMap<String, RecipientKeyModel>) {
                        emitter.onSuccess(ConversationKeyBundle(accountId, getConversationId()!!, t))
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onError(e: Throwable) {
                        emitter.onError(e)
                    }
                })
        }
    }

    /**
     * Accepts only messages for the current conversation that are addressed to this device's
     * bundleId.
     */
    private fun validateMessage(message: Message) =
        message.conversationId == getConversationId() && message.recipientDeviceId == accountStore.bundleId

    /**
     * Builds the list for a fetched page. Each message is resolved against its sender's identity
     * key; media is filled from the cache or downloaded in the background, text is decrypted in
     * place, and a read event is sent. Then the pending queued messages of this conversation are
     * appended.
     */
    private fun handleMessages(messages: List<Message>): MutableList<Message> {
        val messageList = mutableListOf<Message>()
        if (messages.isNotEmpty()) {
            messages.forEach { message ->
               getPublicIdentityKeyForDevice(message)
               .subscribe { identityKey ->
                   messageList.add(message)
                   // Video messages look up the cache by thumbnail id and show the thumbnail;
                   // other media use the media id.
                   if (message.isMediaMessage()) {
                       val mediaString = when (message.isVideoMessage()) {
                           true -> mediaRepository.getMediaFromCache(message.mediaMetadata?.thumbnailMetadata?.id)
                           false -> mediaRepository.getMediaFromCache(message.mediaMetadata?.id)
                       }

                       if (mediaString != null) {
                           if (message.isVideoMessage()) {
                               message.mediaMetadata?.thumbnailMetadata?.content = mediaString
                           } else {
                               message.mediaMetadata?.content = mediaString
                           }
                           // The index comes from publicList as currently published and is -1 for
                           // a message not yet in it.
                           accept(positionUpdated, publicList.value!!.indexOf(message))
                       } else {
                           // A cache miss starts a download that decrypts, caches and signals the
                           // row; the page is returned without waiting for it.
                           handleMediaMessage(message, identityKey)
                               .subscribeOn(Schedulers.io()).subscribe()
                       }
                   } else {
                       decryptTextIfNeeded(message, e2EeManager, identityKey)
                   }
                   // Called for every fetched message; sendReadMessageEvent itself skips own,
                   // deleted, already-read and unopened media messages.
                   sendReadMessageEvent(message)
               }.dispose()
            }
        }
        // Queued messages of the current conversation are appended after the loaded page. A queued
        // message expires one day after its ts: with ts = 1,000,000 it is dropped from 87,400,000
        // on. An expired message is skipped, and the scan goes on with the remaining queued
        // messages.
        if (messageQueue.isNotEmpty()) {
            messageQueue.values.forEach { message ->
                if (message.conversationId == getConversationId()) {
                    // queued messages older than a day are dropped
                    val day = (message.ts + 86_400_000)
                    if (System.currentTimeMillis() >= day) {
                        messageQueue.values.remove(message)
                        return@forEach
                    }
                    messageList.add(message)
                }
            }
        }
        return messageList
    }

    /**
     * For a video with a thumbnail, only the thumbnail is downloaded here; downloadMedia fetches
     * the full video. The decrypted content is cached under the id that was downloaded.
     */
    private fun handleMediaMessage(message: Message, identityKey: String) =
        Single.just(message)
            .flatMap {
                // A null mediaMetadata makes !! throw inside flatMap; the error reaches doOnError,
                // which marks the message media_error.
                val id = message.mediaMetadata!!.run {
                    if (message.isVideoMessage() && thumbnailMetadata != null) {
                        thumbnailMetadata!!.id
                    } else {
                        id
                    }
                }
                apiPort
                    .downloadMedia(
                        id,
                        getConversationId()!!
                    )
            }
            .doOnSuccess {
                decryptMediaIfNeeded(message, e2EeManager, identityKey, it.media.content)
                if (message.isVideoMessage()) {
                    mediaRepository.storeMediaInCache(
                        message.mediaMetadata?.thumbnailMetadata?.id,
                        message.mediaMetadata?.thumbnailMetadata?.content
                    )
                } else {
                    mediaRepository.storeMediaInCache(message.mediaMetadata?.id, message.mediaMetadata?.content)
                }
                // Signals the row so the decrypted content is drawn; indexOf gives -1 if the
                // message is not yet in publicList.
                accept(positionUpdated, publicList.value!!.indexOf(message))
            }
            .doOnError {
                // The failure is recorded with the own account's status, and the message is put
                // again so its row shows the error.
                message.state = State.media_error
                message.statuses.addStatus(
                    State.media_error.provideMessageStatus(
                        accountStore.loggedInAccountId.toString()
                    )
                )
                addOrUpdateMessage(message)
            }.ignoreElement()


    /**
     * Uses the sender's identity key, then adds the message or replaces it by id.
     */
    private fun handleTextMessage(message: Message, identityKey: String) {
        decryptTextIfNeeded(message, e2EeManager, identityKey)
        addOrUpdateMessage(message)
    }

    /**
     * Builds a local outgoing message: non-empty text wins over media, and with neither the
     * message has no payload and no media. Payloads are marked unencrypted because encryption
     * happens per recipient at send time. The message goes into messageQueue at once, so
     * handleMessageQueue retries it until markMessageSent removes it.
     */
    private fun createMessage(text: String?, media: Media? = null): Message {
        var metadata: PayloadMetadata? = null
        var payload: MessagePayload? = null
        var mediaMetadata: MediaMetadata? = null
        if (!text.isNullOrEmpty()) {
            metadata = PayloadMetadata(encrypted = false, signed = false)
            payload = MessagePayload(metadata, text)
        } else if (media != null) {
            metadata = PayloadMetadata(encrypted = false, signed = false)
            mediaMetadata = MediaMetadata(
                metadata = metadata,
                ref = null,
                mimeType = media.mimeType,
                content = media.content,
                id = media.id
            )
            // The thumbnail gets an empty id and ref and a JPEG mime type; uploadMedia later sets
            // the server's id and ref.
            if (media.thumbnailContent != null) {
                mediaMetadata.thumbnailMetadata =
                    ThumbnailMetadata(
                        "",
                        "",
                        "image/jpeg",
                        media.thumbnailContent
                    )
            }
        }
        // recipientDeviceId is this device's bundleId; senderDeviceId and senderKeyId stay empty.
        return Message(
            id = UUID.randomUUID().toString(),
            recipientDeviceId = accountStore.bundleId!!,
            senderId = accountStore.loggedInAccountId!!,
            ts = System.currentTimeMillis(),
            tss = 0,
            conversationId = getConversationId()!!,
            senderKeyId = "",
            senderDeviceId = "",
            messagePayload = payload,
            mediaMetadata = mediaMetadata,
            type = 0,
            status = State.sending.text,
            statuses = mutableListOf(
                State.sending.provideMessageStatus(
                    accountStore.loggedInAccountId.toString()
                )
            ),
            deleted = false
        ).also {
            messageQueue[it.id] = it
        }
    }

    /**
     * Encrypts the text with the recipient device's message key and packs the cipher, iv, public
     * message key, signature and that key record's id into one bundle for that device. A device
     * without messageKeyRecord makes !! throw, which fails the whole send.
     */
    private fun makeEncryptedTextMessage(
        content: String,
        recipientKeyModel: RecipientKeyModel
    ): MessageBundle {
        val encryptedMessage =
            e2EeManager.encrypt(content, recipientKeyModel.messageKeyRecord!!.key)
        val metadata = PayloadMetadata(
            encrypted = true,
            signed = true,
            initializationVector = encryptedMessage.iv,
            publicKey = encryptedMessage.publicMessageKey,
            signature = encryptedMessage.signature,
            senderKeyId = recipientKeyModel.messageKeyRecord!!.id
        )
        val payload = MessagePayload(
            metadata = metadata,
            content = encryptedMessage.cipher
        )
        return MessageBundle(
            accountId = recipientKeyModel.accountId,
            deviceId = recipientKeyModel.deviceId,
            content = payload
        )
    }

    /**
     * The media bytes were already encrypted once during upload; here only their AES key is
     * wrapped with the recipient device's message key, using the stored iv and the media ref as
     * key id. Content fields are set to null so no plain media enters the bundle. A message
     * without mediaMetadata gives a bundle with null content.
     */
    private fun makeEncryptedMediaMessage(
        message: Message,
        recipientKeyModel: RecipientKeyModel
    ): MessageBundle {
        val mediaMetadata = message.mediaMetadata?.let {
            val encryptedMessage =
                e2EeManager.encryptKey(
                    nonEncryptedKey = e2eeDecode(it.encryptedAESKey!!),
                    initializationVector = e2eeDecode(it.metadata!!.initializationVector!!),
                    messageKey = recipientKeyModel.messageKeyRecord!!.key,
                    messageKeyId = it.ref!!
                )
            val metadata = PayloadMetadata(
                encrypted = true,
                signed = true,
                initializationVector = it.metadata!!.initializationVector,
                publicKey = encryptedMessage.publicMessageKey,
                signature = encryptedMessage.signature,
                senderKeyId = recipientKeyModel.messageKeyRecord!!.id
            )
            MediaMetadata(
                metadata = metadata,
                id = it.id,
                ref = it.ref,
                mimeType = it.mimeType,
                content = null,
                encryptedKey = encryptedMessage.encryptedKey,
                thumbnailMetadata = it.thumbnailMetadata?.also { metadata -> metadata.content = null }
            )
        }
        return MessageBundle(
            accountId = recipientKeyModel.accountId,
            deviceId = recipientKeyModel.deviceId,
            content = mediaMetadata
        )
    }

    /**
     * Records the sent state on the message object in place, drops it from the queue and signals
     * its row. It then publishes a copy of the map with the same count, so the observer rebuilds
     * only if statusUpdated is set.
     */
    private fun markMessageSent(message: Message) {
        val currentMessageList = LinkedHashMap(messageList.value!!)
        val index = publicList.value?.indexOf(message)
        message.status = State.sent.text
        message.state = State.sent
        message.statuses.addStatus(State.sent.provideMessageStatus(accountStore.loggedInAccountId.toString()))
        messageQueue.remove(message.id)
        accept(positionUpdated, index)
        accept(messageList, currentMessageList)
    }

    /**
     * Puts a copy of every loaded message into the new map. Copies in a deletable state become
     * unchecked and deleted, and the others stay unchanged; the queue is emptied. loading blocks
     * loadMore during the rebuild, and statusUpdated makes the observer republish even though the
     * count stays the same.
     */
    private fun markAllDeleted() {
        val offestList = mutableListOf<Message>()
        statusUpdated = true
        loading = true
        messageList.value?.values?.forEach { message ->
            with(message.copy()) {
                if (canBeDeleted(this)) {
                    checked = false
                    state = State.deleted
                    statuses.addStatus(State.deleted.provideMessageStatus(accountStore.loggedInAccountId.toString()))
                }
                offestList.add(this)
            }
        }
        messageQueue.clear()
        accept(messageList, messageListToMap(offestList))
        loading = false
    }

    /**
     * Example with pageSize 50: 80 ids while publicList shows 80 messages go through
     * markAllDeleted, while 30 ids, or 80 ids out of 100 shown, are handled one by one. An id
     * missing from the map is skipped there but still removed from the queue.
     */
    private fun markSelectedDeleted(messageIds: List<String>) {
        if (messageIds.size > pageSize && publicList.value != null && (messageIds.size == publicList.value?.size)) {
            markAllDeleted()
        } else {
            val offsetList = LinkedHashMap(messageList.value!!)
            statusUpdated = true
            loading = true
            messageIds.forEach { id ->
                with(offsetList[id]?.copy()) {
                    if (this != null && canBeDeleted(this)) {
                        checked = false
                        state = State.deleted
                        statuses.addStatus(
                            State.deleted.provideMessageStatus(
                                accountStore.loggedInAccountId.toString()
                            )
                        )
                        offsetList[this.id] = this
                    }
                }
                if (messageQueue.isNotEmpty()) messageQueue.remove(id)
            }
            accept(messageList, offsetList)
            loading = false
        }
    }

    /**
     * System messages use the server identity key constant. Other messages use the sender device's
     * stored publicIdentityKey, or else trigger a server refresh of the bundle; if the device is
     * still unknown after that, the Single does not emit.
     */
    private fun getPublicIdentityKeyForDevice(message: Message): Single<String> =
        with(message) { senderId to senderDeviceId }.let { (accountId, deviceId) ->
            Single.create { emitter ->
                if (!message.isSystemMessage()) {
                    recipientKeyModels[deviceId]?.publicIdentityKey?.let {
                        emitter.onSuccess(it)
                    } ?: getKeyBundleForUser(accountId).doOnSuccess {
                        it.recipientKeyModels[deviceId]?.publicIdentityKey?.let {
                            emitter.onSuccess(it)
                        }
                    }.subscribeOn(Schedulers.io()).subscribe()
                } else {
                    emitter.onSuccess(ServerConstants.SERVER_IDENTITY_KEY)
                }
            }
        }

    /**
     * The device's current message key record id, or null when the device or its record is
     * missing.
     */
    private fun getSenderKeyId(deviceId: String) = recipientKeyModels[deviceId]?.messageKeyRecord?.id

    /**
     * A message for another conversation completes without being sent. With no network, the
     * message is queued for handleMessageQueue; with a network but lastNetworkState not true, the
     * send is delayed by one second.
     */
    private fun sendMessage(message: Message): Completable {
        if (message.conversationId != getConversationId()) return Completable.complete()
        return if (networkConnectionManager.isNetworkAvailable()) {
            if (networkConnectionManager.lastNetworkState == true) {
                startSendMessage(message)
            } else {
                startSendMessage(message).delay(1, TimeUnit.SECONDS)
            }
        } else {
            messageQueue[message.id] = message
            Completable.complete()
        }
    }

    /**
     * The message counters are incremented each time a send is built, retries included. One
     * encrypted bundle is made for each known device whose account is in participantIds; the
     * bundles are serialized with Gson into the request, which is sent under this device's own key
     * id. That id must exist, or !! fails the send.
     */
    private fun startSendMessage(message: Message): Completable {
        return Single.just(message)
            .map {
                mixpanel.incrementMessagesCount()
                appRatingRepository.incrementMessagesCount()
                val messageBundleList: List<MessageBundle> = if (message.isMediaMessage()) {
                    recipientKeyModels.filterValues { participantIds.contains(it.accountId) }.values.map {
                        makeEncryptedMediaMessage(
                            message = message,
                            recipientKeyModel = it
                        )
                    }
                } else {
                    recipientKeyModels.filterValues { participantIds.contains(it.accountId) }.values.map {
                        makeEncryptedTextMessage(
                            content = message.messagePayload!!.content!!,
                            recipientKeyModel = it
                        )
                    }
                }
                MessageRequest(
                    id = message.id,
                    conversationId = getConversationId()!!,
                    type = Message.Type.Default.ordinal,
                    senderDeviceId = message.senderDeviceId,
                    messages = Gson().toJsonTree(messageBundleList).asJsonArray,
                    keyId = getSenderKeyId(accountStore.bundleId!!)!!
                )
            }.flatMapCompletable { messageRequest ->
                apiPort
                    .sendMessage(messageRequest)
                    .doOnSuccess { markMessageSent(message) }
                    .doOnError { handleErrorResponse(message, it) }.ignoreElement()
            }
    }

    /**
     * HTTP errors are parsed as ServerError from the error body. A message containing "blocked"
     * sets BlockedUser; "accounts/user-not-found" sets DeletedUser when a message is present and
     * deletes the local conversation row; "messaging/devices-need-syncing" refreshes keys and
     * participants and sends again. These three cases leave the message state unchanged, while
     * other codes, unreadable bodies and non-HTTP errors mark it failed.
     */
    private fun handleErrorResponse(message: Message, e: Throwable) {
        when (e) {
            is HttpException -> {
                try {
                    val errorMessage = Gson()
                        .fromJson(e.response()?.errorBody()?.string(), ServerError::class.java)
                    when {
                        errorMessage.error.message?.contains("blocked") == true -> accept(
                            errorState,
                            ChatErrorState.BlockedUser(errorMessage.error.message)
                        )
                        errorMessage.error.code == "accounts/user-not-found" -> {
                            if (errorMessage.error.message != null) accept(errorState, ChatErrorState.DeletedUser)
                            getConversationId()?.let { id -> chatListDao.deleteConversationById(id) }
                        }
                        // The resend goes through sendMessage again, so another
                        // devices-need-syncing reply repeats this cycle.
                        errorMessage.error.code == "messaging/devices-need-syncing" ->
                            getConversationKeyBundle(true)
                                .flatMap { getParticipantIds(getConversationId()!!) }
                                .flatMapCompletable { sendMessage(message) }
                                .subscribeOn(Schedulers.io())
                                .subscribe({}, { logException(it) })
                        else -> handleUnknownError(message, e)
                    }
                } catch (ex: Exception) {
                    // Any exception while parsing, including a null body, which gives a null
                    // ServerError, falls back to the generic failure path.
                    handleUnknownError(message, e)
                }
            }
            else -> {
                // A non-HTTP error such as a connection failure is logged and shown as failed;
                // accountStore.isMAccount adds an MFailedToSendMessage log.
                logException(
                    FailedToSendMessage(
                        "Error response after sending message",
                        e
                    )
                )
                showErrorOnSend(message)
                when {
                    accountStore.isMAccount -> logException(
                        MFailedToSendMessage(
                            "Error response after sending message",
                            e
                        )
                    )
                }
            }
        }
    }

    /**
     * Logs the HTTP code, message and response, then marks the message failed like the other send
     * failures.
     */
    private fun handleUnknownError(message: Message, e: HttpException) {
        val info =
            "Error response after sending message: code: ${e.code()}, message: ${e.message()}, response: ${e.response()}"
        logException(
            FailedToSendMessage(
                info,
                e
            )
        )
        showErrorOnSend(message)
        when {
            accountStore.isMAccount -> logException(MFailedToSendMessage(info, e))
        }
    }

    /**
     * Needs publicList to have a value, because indexOf is called on it with !!.
     */
    private fun showErrorOnSend(message: Message) {
        message.state = State.failed
        message.statuses.addStatus(State.failed.provideMessageStatus(accountStore.loggedInAccountId.toString()))
        addOrUpdateMessage(message)
        accept(positionUpdated, publicList.value!!.indexOf(message))
    }

    /**
     * Puts the message under its id in a copy of the map and publishes the copy. A new id is
     * appended after the newest entry, and an existing id keeps its position with the new object.
     * If messageList has no value, !! throws and the error is only logged.
     */
    private fun addOrUpdateMessage(message: Message) {
        try {
            val offsetList = LinkedHashMap(messageList.value!!)
            offsetList[message.id] = message
            accept(messageList, offsetList)
        } catch (e: Exception) {
            logException(Exception("addOrUpdateMessage error", e))
        }
    }

    /**
     * The heads-up is shown once per Chat instance; the flag is cleared on this instance before
     * the chat row is written.
     */
    private fun resolveMissedMessages(chat: Chat) {
        if (chat.missedMessage) {
            accept(expiredHeadsUpState, ExpiredHeadsUpState.Visible)
            chat.missedMessage = false
            chatListDao.updateChat(chat)
        }
    }

    /**
     * The message is created, queued and shown only when the Completable is subscribed; the
     * Completable ends with the result of sendMessage.
     */
    fun sendTextMessage(text: String): Completable {
        return Single.just(text)
            .flatMapCompletable {
                val message = createMessage(text)
                addOrUpdateMessage(message)
                sendMessage(message)
            }
    }

    /**
     * Creates and shows the message, uploads the encrypted media with its thumbnail, then sends
     * the wrapped keys; an upload failure skips the send.
     */
    fun sendMediaMessage(media: Media): Completable =
        Single.just(media)
            .flatMap {
                val message = createMessage(null, it)
                addOrUpdateMessage(message)
                uploadMedia(message, media.thumbnailContent)
            }
            .flatMapCompletable { sendMessage(it) }

    /**
     * Resetting ts also restarts the one-day expiry for queued messages. The message shows as
     * sending again without moving in the map. Media is always uploaded again, even when a ref
     * from an earlier upload exists, unlike in handleMessageQueue.
     */
    fun retrySend(message: Message): Completable {
        message.ts = System.currentTimeMillis()
        message.state = State.sending
        message.statuses.addStatus(State.sending.provideMessageStatus(accountStore.loggedInAccountId.toString()))
        addOrUpdateMessage(message)
        accept(positionUpdated, publicList.value!!.indexOf(message))
        return if (message.isMediaMessage()) {
            Single.just(message)
                .flatMap { uploadMedia(it, it.mediaMetadata?.thumbnailMetadata?.content) }
                .flatMapCompletable { sendMessage(it) }
        } else {
            Single.just(message)
                .flatMapCompletable { sendMessage(it) }
        }
    }

    /**
     * Encrypts the media, uploads it as a form, and writes the server's ref, mime type and id into
     * mediaMetadata, plus the local AES key and iv that makeEncryptedMediaMessage later wraps per
     * recipient. A message without mediaMetadata gives an empty Maybe, and flatMapSingle turns
     * that into a NoSuchElementException.
     */
    fun uploadMedia(message: Message, thumbnailContent: String? = null): Single<Message> {
        return Single.just(message)
            .filter { it.mediaMetadata != null }
            .map { it.mediaMetadata!! }
            .flatMapSingle { mediaMetadata ->
                val type = if (mediaMetadata.mimeType!!.contains("video")) "video" else "image"
                // The form type is "video" when the mime type contains "video" and "image"
                // otherwise: "video/mp4" gives video and "image/png" gives image.
                val encryptedMedia = e2EeManager.encryptMedia(e2eeDecode(mediaMetadata.content!!))
                val file = MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("conversationId", getConversationId()!!)
                    .addFormDataPart("mimeType", mediaMetadata.mimeType!!)
                    .addFormDataPart("type", type)
                    .addFormDataPart(
                        "media",
                        type,
                        encryptedMedia
                            .encryptedFile
                            .asRequestBody(mediaMetadata.mimeType!!.toMediaTypeOrNull())
                    )
                    .build()

                // A video with a thumbnail uploads the media first and the thumbnail only after
                // that succeeds; the thumbnail is encrypted with the media's encryption values and
                // always sent as image/jpeg.
                if (type == "video" && thumbnailContent != null) {
                    val encryptedThumbnailMedia = e2EeManager.encryptVideoThumbnail(
                        thumbnailContentDecoded = e2eeDecode(thumbnailContent),
                        encryptedMediaValue = encryptedMedia
                    )
                    val fileThumbnail = MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("conversationId", getConversationId()!!)
                        .addFormDataPart("mimeType", "image/jpeg")
                        .addFormDataPart("type", "image")
                        .addFormDataPart(
                            "media",
                            "image",
                            encryptedThumbnailMedia
                                .encryptedFile
                                .asRequestBody("image/jpeg".toMediaTypeOrNull())
                        )
                        .build()
                    apiPort.uploadMedia(file).flatMap { uploadMedia ->
                        apiPort.uploadMedia(fileThumbnail)
                            .map { thumbnailResponse ->
                                mediaMetadata.ref = uploadMedia.mediaRef
                                mediaMetadata.mimeType = uploadMedia.mimeType
                                mediaMetadata.id = uploadMedia.id
                                mediaMetadata.encryptedAESKey = encryptedMedia.nonEncryptedKey
                                mediaMetadata.metadata =
                                    PayloadMetadata(
                                        encrypted = false,
                                        signed = false,
                                        initializationVector = encryptedMedia.iv
                                    )
                                // The thumbnail keeps its local content and gets the server's id,
                                // ref and mime type.
                                mediaMetadata.thumbnailMetadata = ThumbnailMetadata(
                                    id = thumbnailResponse.id,
                                    ref = thumbnailResponse.mediaRef,
                                    mimeType = thumbnailResponse.mimeType,
                                    content = mediaMetadata.thumbnailMetadata?.content
                                )
                                // The video and its thumbnail are cached under the new server ids,
                                // the same ids that handleMessages looks up later.
                                mediaRepository.storeMediaInCache(
                                    mediaKey = mediaMetadata.id,
                                    mediaContent = mediaMetadata.content,
                                    isVideo = true
                                )
                                mediaRepository.storeMediaInCache(
                                    mediaKey = thumbnailResponse.id,
                                    mediaContent = mediaMetadata.thumbnailMetadata?.content
                                )
                                message
                            }
                    }
                } else {
                    apiPort.uploadMedia(file)
                        .map { uploadMedia ->
                            mediaMetadata.ref = uploadMedia.mediaRef
                            mediaMetadata.mimeType = uploadMedia.mimeType
                            mediaMetadata.id = uploadMedia.id
                            mediaMetadata.encryptedAESKey = encryptedMedia.nonEncryptedKey
                            mediaMetadata.metadata =
                                PayloadMetadata(
                                    encrypted = false,
                                    signed = false,
                                    initializationVector = encryptedMedia.iv
                                )
                            mediaRepository.storeMediaInCache(
                                mediaKey = mediaMetadata.id,
                                mediaContent = mediaMetadata.content
                            )
                            message
                        }
                }
            }
            .doOnError {
                // mediaMetadata may already have been partly updated; the message is put back into
                // messageQueue only while the network is down.
                if (!networkConnectionManager.isNetworkAvailable()) {
                    messageQueue[message.id] = message
                }
            }
    }

    /**
     * Needs a current chat, because the conversation id is read with !!.
     */
    fun sendJoinEvent() {
        socketPort.emit(SocketRequest(event = "join", content = getConversationId()!!))
    }

    /**
     * A null or empty id sends nothing.
     */
    fun sendLeaveEvent(conversationId: String?) {
        if (conversationId.isNullOrEmpty()) return
        socketPort.emit(SocketRequest(event = "leave", content = conversationId))
    }

    /**
     * Skips media the user has not opened, own messages, messages this account has already read,
     * and deleted messages. Otherwise it emits "message_reading" with the message and conversation
     * ids, then marks the message read locally and puts it again.
     */
    fun sendReadMessageEvent(message: Message, openedMedia: Boolean = false) {
        if ((message.isMediaMessage() && !openedMedia) || (message.senderId == accountStore.loggedInAccountId) || (message.statuses.find { it.state == State.read && it.accountId == accountStore.loggedInAccountId } != null)) {
            return
        }
        if (message.state == State.deleted) return
        val jsonObject = RequestContent(
            "messageId", message.id,
            "conversationId", message.conversationId
        ).jsonObject
        socketPort.emit(SocketRequest(event = "message_reading", content = jsonObject!!))
        message.state = State.read
        message.statuses.addStatus(
            State.read.provideMessageStatus(accountStore.loggedInAccountId.toString())
        )
        addOrUpdateMessage(message)
    }

    /**
     * Fetches the newest page (offset null) and passes it through handleMessages, then replaces
     * the whole map with it, sorted by ts, and resends queued messages. On failure, the flags are
     * reset and the error propagates into start().
     */
    private fun initialLoad(): Completable {
        return apiPort
            .getMessages(
                getConversationId()!!,
                accountStore.bundleId!!,
                pageSize,
                null
            )
            .doOnSubscribe { loading = true }
            .map { handleMessages(it) }
            .doOnError {
                loading = false
                accept(initialLoading, false)
                logException(it)
            }
            .doOnSuccess {
                accept(messageList, messageListToMap(it))
                loading = false
                accept(initialLoading, false)
                handleMessageQueue()
            }.ignoreElement()
    }

    /**
     * By default the offset is the ts of the first map entry, which is the oldest after a sort,
     * and it is passed to getMessages.
     */
    fun loadMore(offset: Long? = messageList.value?.values?.firstOrNull()?.ts): Completable {
        if (loading) return Completable.complete()
        return apiPort
            .getMessages(
                getConversationId()!!,
                accountStore.bundleId!!,
                pageSize,
                offset
            )
            .doOnSubscribe {
                loading = true
                accept(loadingMore, true)
            }
            .map { handleMessages(it) }
            .doOnError {
                loading = false
                accept(loadingMore, false)
                logException(it)
            }
            .doOnSuccess { messageList ->
                loading = false
                // The older page is merged with the loaded messages and sorted again; a message
                // present in both keeps a single entry.
                if (messageList.isNotEmpty()) {
                    // An empty page publishes nothing.
                    if (this.messageList.value != null && this.messageList.value!!.isNotEmpty()) {
                        messageList.addAll(this.messageList.value!!.values)
                    }
                    accept(this.messageList, messageListToMap(messageList))
                }
                accept(loadingMore, false)
            }.ignoreElement()
    }

    /**
     * Downloads the full media by media id (for a video, the video rather than its thumbnail),
     * decrypts it into the message with the sender's identity key, caches it, and returns the
     * value read back from the cache.
     */
    fun downloadMedia(message: Message): Single<String> {
        return Single.just(message)
            .flatMap {
                apiPort
                    .downloadMedia(
                        message.mediaMetadata!!.id,
                        getConversationId()!!
                    )
            }
            .flatMap { result ->
                getPublicIdentityKeyForDevice(message)
                    .map { identityKey ->
                        decryptMediaIfNeeded(message, e2EeManager, identityKey, result.media.content)

                        mediaRepository.storeMediaInCache(
                            mediaKey = message.mediaMetadata?.id,
                            mediaContent = message.mediaMetadata?.content,
                            isVideo = message.isVideoMessage()
                        )
                        mediaRepository.getMediaFromCache(message.mediaMetadata?.id)
                    }
            }
    }

    /**
     * Resends queued messages of the current conversation that are still in sending state. Media
     * with a ref has already been uploaded and only needs its key bundles; media without one is
     * uploaded first. Each send runs in its own subscription on io.
     */
    internal fun handleMessageQueue() {
        if (messageQueue.isNotEmpty()) {
            messageQueue.values.forEach { message ->
                if (message.conversationId == getConversationId() && message.state == State.sending) {
                    if (message.isMediaMessage()) {
                        if (message.mediaMetadata?.ref != null) {
                            sendMessage(message).subscribeOn(Schedulers.io()).subscribe()
                        } else {
                            uploadMedia(message, message.mediaMetadata?.thumbnailMetadata?.content)
                                .flatMapCompletable { sendMessage(it) }
                                .subscribeOn(Schedulers.io())
                                .subscribe()
                        }
                    } else {
                        sendMessage(message).subscribeOn(Schedulers.io()).subscribe()
                    }
                }
            }
        }
    }

    /**
     * Sorts by ascending ts and keys by id; the sort is stable, so equal timestamps keep their
     * list order. A repeated id keeps the position of its first occurrence and the value of its
     * last: [x(5), y(7), x'(9)] gives x' then y. A null list gives an empty map.
     */
    private fun messageListToMap(messagesList: List<Message>?): LinkedHashMap<String, Message> {
        val sortedList = messagesList?.sortedWith(compareBy { it.ts })
        val messageListMap = linkedMapOf<String, Message>()
        sortedList?.forEach {
            messageListMap[it.id] = it
        }
        return LinkedHashMap(messageListMap)
    }

    /**
     * Replaces participantIds with the server's list; a failure sets ChatErrorState.Res and still
     * propagates.
     */
    private fun getParticipantIds(conversationId: String) =
        apiPort.getParticipantIds(conversationId)
            .doOnSuccess { participants -> participantIds = participants }
            .doOnError { accept(errorState, ChatErrorState.Res) }

    /**
     * Replaces participantIds with the participant ids from the conversation info and publishes
     * the info.
     */
    fun getConversationInfo(conversationId: String): Single<ConversationInfo> =
        apiPort.getConversationInfo(conversationId)
            .doOnSuccess { result ->
                participantIds = result.participants.map { it.id }.toMutableList()
                accept(conversationInfo, result)
            }
            .doOnError { accept(errorState, ChatErrorState.Res) }

    /**
     * Only calls the server; local state and the socket room are left as they are.
     */
    fun leave(conversationId: String): Single<Success> =
        apiPort.leaveConversation(LeaveRequest(conversationId))

    /**
     * On subscription, counts the shown messages in a deletable state for tracking: 10 shown with
     * 2 still sending gives 8. On success, every loaded message is marked locally.
     */
    fun deleteAllMessages(): Single<Success> =
        apiPort
            .deleteAllMessages(getConversationId()!!)
            .doOnSubscribe {
                val messagesCount = publicList.value?.count { canBeDeleted(it) } ?: 0
                getConversationId()?.let { mixpanel.trackDeleteMessage(it, messagesCount) }
            }
            .doOnSuccess { markAllDeleted() }
            .doOnError { accept(errorState, ChatErrorState.Res) }

    /**
     * Tracks the number of requested ids rather than how many can be deleted; the local marking
     * happens only after the server succeeds.
     */
    fun deleteSelectedMessages(ids: List<String>): Single<Success> =
        apiPort
            .deleteSelectedMessages(DeleteSelectedBody(getConversationId()!!, ids))
            .doOnSubscribe { getConversationId()?.let { mixpanel.trackDeleteMessage(it, ids.size) } }
            .doOnSuccess { markSelectedDeleted(ids) }
            .doOnError { accept(errorState, ChatErrorState.Res) }

    /**
     * Messages still sending or already deleted are excluded.
     */
    private fun canBeDeleted(it: Message) = it.state == State.delivered
            || it.state == State.read
            || it.state == State.sent
            || it.state == State.failed
            || it.state == State.media_error

    /**
     * Empties the stored key bundles on ioThread; recipientKeyModels in memory stays as it is.
     */
    fun clearKeyBundles() = ioThread { keyBundleDao.clear() }

    /**
     * Resets the flags and the LiveData for the next chat and detaches the observers that start()
     * added; messageQueue, recipientKeyModels and participantIds are kept.
     */
    override fun clear() {
        loading = false
        statusUpdated = false
        accept(initialLoading, false)
        accept(expiredHeadsUpState, null)
        accept(presenceState, "")
        accept(loadingMore, null)
        accept(positionUpdated, null)
        accept(errorState, null)
        accept(currentChat, null)
        accept(messageList, linkedMapOf())
        accept(publicList, mutableListOf())
        messageList.removeObserver(messageListObserver)
        networkConnectionManager.networkChange.removeObserver(networkConnectionObserver)
    }
}
