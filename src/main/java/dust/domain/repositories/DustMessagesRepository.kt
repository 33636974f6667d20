/*
 * Holds the state of one open conversation. It loads key bundles, participants and pages of
 * messages over the API, decrypts them, reacts to socket events, and encrypts and sends outgoing
 * text and media once per recipient device. Messages live in messageList, a LinkedHashMap keyed by
 * message id. Each change posts a copied map, and messageListObserver turns it into publicList, a
 * reversed list tagged with date headers that the UI reads. conversationId and conversation must
 * be set before start(), start() registers the observers that clear() removes, and sends need the
 * key bundle and participants that start() loads. Messages that cannot go out yet wait in
 * messageQueue, and handleMessageQueue resends them after the initial load or when the network
 * returns.
 */
package dust.domain.repositories

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.fenmetro.dust.dustapp.activities.conversations.ErrorState
import com.fenmetro.dust.dustapp.activities.conversations.ExpiredHeadsUpState
import com.fenmetro.dust.dustapp.utils.helpers.isLessThanOneHour
import com.fenmetro.dust.dustapp.utils.helpers.isSameTime
import com.fenmetro.dust.dustcore.datastore.AccountStore
import com.fenmetro.dust.dustcore.utils.helpers.RequestContent

import dust.domain.DeleteAllEvent
import dust.domain.DeleteExpiredEvent
import dust.domain.DeleteSelectedEvent
import dust.domain.DeleteSingleEvent
import dust.domain.DustApiPort
import dust.domain.ExpiredUnreadMessagesEvent
import dust.domain.MessageReadEvent
import dust.domain.NetworkConnectionManager
import dust.domain.OnMessageEvent
import dust.domain.OnPresenceEvent
import dust.domain.RemoteConfigPort
import dust.domain.SocketEvents
import dust.domain.SocketPort
import dust.domain.SocketRequest
import dust.domain.constants.AppConstants
import dust.domain.constants.ServerConstants
import dust.domain.dao.ChatListDao
import dust.domain.dao.KeyBundleDao
import dust.domain.data.Chat
import dust.domain.data.Conversation
import dust.domain.data.ConversationInfo
import dust.domain.data.ConversationKeyBundle
import dust.domain.data.DeleteSelectedBody
import dust.domain.data.EndpointPresence
import com.fenmetro.dust.model.LeaveRequest
import dust.domain.data.Media
import dust.domain.data.MediaMetadata
import dust.domain.data.Message
import dust.domain.data.MessageBundle
import dust.domain.data.MessagePayload
import dust.domain.data.MessageRequest
import dust.domain.data.MessageType
import dust.domain.data.PayloadMetadata
import dust.domain.data.ServerError
import dust.domain.data.Success
import dust.domain.data.ThumbnailMetadata
import dust.domain.data.addStatus
import dust.domain.data.keyBundles.RecipientKeyModel
import dust.domain.data.parser.ResponseParser
import dust.domain.decryptMediaIfNeeded
import dust.domain.decryptTextIfNeeded
import dust.domain.utils.ioThread
import dust.domain.viewmodel.accept
import dust.e2ee.E2eeCoordinator
import dust.e2ee.e2eeDecode

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.socket.client.Ack

import java.util.LinkedHashMap
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Singleton

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import com.fenmetro.dust.utils.Log

/**
 * Scoped as a singleton, so its LiveData fields, queue and key map are shared by every injector;
 * moving to another conversation relies on clear() followed by setting the ids and calling start()
 * again.
 */
@Singleton
class DustMessagesRepository @Inject constructor(
    private val socketPort: SocketPort,
    val accountStore: AccountStore,
    private val apiPort: DustApiPort,
    private val chatListDao: ChatListDao,
    private val e2eeCoordinator: E2eeCoordinator,
    private val mixpanel: MixpanelRepository,
    private val mediaRepository: MediaRepository,
    private val keyBundleDao: KeyBundleDao,
    private val networkConnectionManager: NetworkConnectionManager,
    private val appRatingRepository: AppRatingRepository,
    remoteConfig: RemoteConfigPort
) : Repository {

    /**
     * Read with !! by the load, key-bundle, upload and send paths, so it must be non-null before
     * start(); it is also the filter that drops socket events and incoming messages for other
     * conversations.
     */
    var conversationId: String? = null

    /**
     * Used both as the page size passed to getMessages and as the threshold in markSelectedDeleted
     * that switches to deleting everything.
     */
    private val pageSize: Int = remoteConfig.messagesPagingSize

    val initialLoading = MutableLiveData<Boolean>()
    val expiredHeadsUpState = MutableLiveData<ExpiredHeadsUpState>()
    val errorState = MutableLiveData<ErrorState>()
    val presenceState = MutableLiveData<String>()
    val loadingMore = MutableLiveData<Boolean>()
    val publicList: MutableLiveData<List<Message>> = MutableLiveData()
    val conversationInfo: MutableLiveData<ConversationInfo> = MutableLiveData()
    /**
     * Carries an index into publicList for the UI to redraw; messageReadEvent posts -1 to mean
     * every position, and clear() posts null.
     */
    val positionUpdated: MutableLiveData<Int?> = MutableLiveData()
    var conversation: MutableLiveData<Chat> = MutableLiveData()

    /**
     * Makes loadMore return at once while a page fetch or a local delete pass is running, so two
     * pages are never merged at the same time.
     */
    private var loading = false
    /**
     * Forces messageListObserver to republish when a delete pass changes message states but not
     * the message count; the observer resets it after publishing.
     */
    private var statusUpdated = false

    /**
     * Kept in ascending ts order by sortMessageMap after each load or delete-all; entries added
     * through addOrUpdateMessage go to the end of insertion order until the next sort.
     */
    private val messageList: MutableLiveData<LinkedHashMap<String, Message>> = MutableLiveData()
    /**
     * Messages created but not yet confirmed sent, keyed by id; createMessage adds them,
     * markMessageSent and the delete passes remove them, and handleMessageQueue resends them. A
     * ConcurrentHashMap because io-thread callbacks and main-thread code both touch it.
     */
    private val messageQueue = ConcurrentHashMap<String, Message>()

    var participantIds: List<String> = arrayListOf()
    /**
     * Keyed by deviceId; each load from the database or the server replaces the whole map rather
     * than merging into it.
     */
    internal var recipientKeyModels: MutableMap<String, RecipientKeyModel> = linkedMapOf()

    /**
     * Publishes only when the map's size differs from publicList or statusUpdated is set. For
     * example, ten messages where one turns from sent to read keep the count at ten, so nothing is
     * republished and the UI relies on positionUpdated for that row.
     */
    private val messageListObserver = Observer<LinkedHashMap<String, Message>> {
        if (it != null && (publicList.value == null || it.values.size != publicList.value?.size || statusUpdated)) {
            val list = it.values.toList().asReversed()
            publicList.accept(getMessageListWithMessageType(list))
            statusUpdated = false
        }
    }

    /**
     * Acts only on a change to online: the new value must be true and differ from
     * lastNetworkState. It rejoins the socket room, fetches the newest page (ts null) and then
     * sends queued messages; errors from that reload are swallowed.
     */
    private val networkConnectionObserver = Observer<Boolean> {
        if (networkConnectionManager.lastNetworkState != it && it == true) {
            sendJoinEvent(conversationId!!)
            loadMore(null).subscribeOn(Schedulers.io()).subscribe({
                handleMessageQueue()
            }, { })
        }
    }

    /**
     * The list is newest-first, so list[i + 1] is the next older message. The oldest element
     * always gets a date header, with the less-than-one-hour variant when its time is not the same
     * as now by isSameTime but lies within an hour. Every other message shows a date only when its
     * time differs from its older neighbour's. For example, with three messages where the two
     * newest share a time, the newest gets no date and the middle and oldest get one.
     */
    private fun getMessageListWithMessageType(list: List<Message>): List<Message> {
        list.forEach {
            if (it == list.last()) {
                it.messageType = MessageType.MESSAGE_WITH_DATE
                if (!isSameTime(System.currentTimeMillis(), it.ts)) {
                    if (isLessThanOneHour(it.ts, System.currentTimeMillis())) {
                        it.messageType = MessageType.MESSAGE_WITH_DATE_LESS_ONE_HOUR
                    } else {
                        it.messageType = MessageType.MESSAGE_WITH_DATE
                    }
                }
            } else {
                if (!isSameTime(it.ts, list[list.indexOf(it) + 1].ts)) {
                    it.messageType = MessageType.MESSAGE_WITH_DATE
                } else {
                    it.messageType = MessageType.MESSAGE_WITHOUT_DATE
                }
            }
        }
        // Runs before the observer posts the new list, so it carries the last index of the
        // previous publicList, or null when publicList has no value yet.
        positionUpdated.accept(publicList.value?.size?.minus(1))
        return list
    }

    /**
     * The presence lookup runs on its own with errors ignored. The returned Single then clears any
     * missed-message flag and loads the participant ids. A NoSuchElementException from that load
     * is shown as DeletedUser and still reaches the caller, so start() fails.
     */
    private fun loadConversation(conversation: Chat): Single<List<String>> {
        presenceState.accept("")
        conversation.otherAccountId?.let {
            apiPort.getPresence(it)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<EndpointPresence> {
                    override fun onSuccess(t: EndpointPresence) {
                        setPresenceState(t.id, t.status)
                    }

                    override fun onSubscribe(d: Disposable) {}
                    override fun onError(e: Throwable) {}

                })
        }
        return Single.just(conversation.conversationId)
            .doOnSuccess {
                resolveMissedMessages(conversation)
            }
            .flatMap {
                apiPort.getParticipantIds(it)
                    .doOnSuccess {
                        participantIds = it
                    }
                    .doOnError { throwable ->
                        if (throwable is NoSuchElementException) {
                            errorState.accept(ErrorState.DeletedUser)
                        }
                    }
            }
    }

    /**
     * Resets both lists and then runs the steps in order: key bundle from the database or the
     * server, conversation data and participants, the first page, and then the socket stream for
     * as long as it lasts. The observers in also are registered when start() is called, before
     * anything is subscribed. conversation.value must be set, since the flatMap needs the Single
     * from loadConversation.
     */
    fun start(): Completable {
        publicList.accept(arrayListOf())
        messageList.accept(linkedMapOf())
        initialLoading.accept(true)
        // Only a key-bundle failure is handled here; initialLoad clears initialLoading itself on
        // its own errors.
        return getConversationKeyBundle(false)
            .doOnError { initialLoading.accept(false) }
            .flatMap {
                conversation.value?.let { c -> loadConversation(c) }
            }.flatMapCompletable {
                initialLoad()
            }
            .andThen(
                socketPort.getSocketStream()
                    .flatMapCompletable {
                        // Every handler completes at once after updating state, and unknown events
                        // complete too, so the Completable returned by start() ends only when the
                        // socket stream ends or a handler errors.
                        when (it) {
                            is OnMessageEvent -> onMessageEvent(it)
                            is DeleteExpiredEvent -> deleteExpiredEvent(it)
                            is DeleteAllEvent -> deleteAllEvent(it)
                            is DeleteSelectedEvent -> deleteSelectedEvent(it)
                            is DeleteSingleEvent -> deleteSingleEvent(it)
                            is MessageReadEvent -> messageReadEvent(it)
                            is OnPresenceEvent -> presenceEvent(it)
                            is ExpiredUnreadMessagesEvent -> showExpiredUnreadHeadUpEvent()
                            else -> Completable.complete()
                        }
                    }
            )
            .also {
                // Both observers stay attached until clear() removes them, whether or not the
                // returned Completable is ever subscribed.
                messageList.observeForever(messageListObserver)
                networkConnectionManager.networkChange.observeForever(networkConnectionObserver)
            }
    }

    /**
     * When every parsed message's sender device already has a message key in recipientKeyModels,
     * the batch is applied directly. Otherwise the bundle is reloaded (database first, refresh =
     * false) before applying, and a failed reload is turned into completion so the socket stream
     * keeps running. An empty batch passes the all check and adds nothing.
     */
    private fun onMessageEvent(event: OnMessageEvent): Completable {
        return Single.just(event.args)
            .map {
                ResponseParser.parseMessagesEvent(it)
            }.flatMapCompletable {
                if (it.all { hasMessageKey(it) })
                    updateMessages(it)
                else {
                    getConversationKeyBundle(false)
                        .flatMapCompletable{ _ ->
                            updateMessages(it)
                        }.onErrorComplete()
                }
            }
    }

    /**
     * Works on a copy so LiveData receives a new map. It posts only when the id was present, and
     * the smaller count makes the observer republish.
     */
    private fun deleteExpiredEvent(event: DeleteExpiredEvent) =
        Completable.create {
            if (conversationId == event.deleteExpired.conversationId) {
                val updatedMessageList = LinkedHashMap(messageList.value)
                updatedMessageList.remove(event.deleteExpired.messageId)?.let {
                    messageList.accept(updatedMessageList)
                }
            }
            it.onComplete()
        }

    /**
     * markAllDeleted runs only when the event is for the open conversation; otherwise the event is
     * acknowledged and ignored.
     */
    private fun deleteAllEvent(event: DeleteAllEvent) =
        Completable.create {
            if (conversationId == event.deleteAll.conversationId)
                markAllDeleted()
            it.onComplete()
        }

    /**
     * Ids that are not in the map are skipped by markSelectedDeleted, but they are still dropped
     * from messageQueue.
     */
    private fun deleteSelectedEvent(event: DeleteSelectedEvent) =
        Completable.create {
            if (conversationId == event.deleteSelected.conversationId) {
                val list = event.deleteSelected.messageIds
                markSelectedDeleted(list)
            }
            it.onComplete()
        }

    /**
     * Wraps the single id in a list so it follows the same path as a selected-delete event,
     * including the queue removal.
     */
    private fun deleteSingleEvent(event: DeleteSingleEvent) =
        Completable.create {
            if (conversationId == event.deleteSingle.conversationId) {
                val list = listOf(event.deleteSingle.messageId)

                markSelectedDeleted(list)
            }
            it.onComplete()
        }

    /**
     * Mutates the Message object in place; the copied map holds the same objects and is never
     * posted, so the UI learns of the change only through positionUpdated. Deleted messages keep
     * their deleted state. The state text is lowercased with Locale.ENGLISH to match the enum
     * names; an unknown name makes valueOf throw, which Completable.create reports as an error.
     */
    private fun messageReadEvent(event: MessageReadEvent) =
        Completable.create {
            if (conversationId == event.data.conversationId) {
                val messageId = event.data.messageId
                val updatedMessageList = LinkedHashMap(messageList.value)

                updatedMessageList[messageId]?.let { message ->
                    if (message.state != Message.State.deleted) {
                        message.state = Message.State.valueOf(event.data.state.toLowerCase(Locale.ENGLISH))
                        message.statuses.addStatus(
                            Message.State.valueOf(event.data.state.toLowerCase(Locale.ENGLISH))
                                .provideMessageStatus(event.data.accountId)
                        )
                    }
                }
                // Refresh all positions
                positionUpdated.accept(-1)
            }
            it.onComplete()
        }

    /**
     * Group presence is matched by conversationId and direct presence by the sender's accountId,
     * which is the id that setPresenceState expects for each conversation type.
     */
    private fun presenceEvent(event: OnPresenceEvent) =
        Completable.create {
            if (conversation.value?.type == Conversation.Type.Group)
                setPresenceState(event.conversationId, event.status)
            else
                setPresenceState(event.accountId, event.status)
            it.onComplete()
        }

    /**
     * For a direct chat, any status not from the logged-in account is shown. For a group, only
     * statuses for this conversation count: those containing "typing" are shown and any other
     * status clears the text. A null or other conversation type changes nothing.
     */
    private fun setPresenceState(id: String, status: String) {
        when (conversation.value?.type) {
            Conversation.Type.Default -> {
                if (id != accountStore.loggedInAccountId)
                    presenceState.accept(status)
            }
            Conversation.Type.Group -> {
                if (id == conversationId) {
                    if (status.contains("typing"))
                        presenceState.accept(status)
                    else
                        presenceState.accept("")
                }
            }
        }
    }

    /**
     * Posted unconditionally, without checking which conversation the expired messages belong to.
     */
    private fun showExpiredUnreadHeadUpEvent() =
        Completable.create {
            expiredHeadsUpState.accept(ExpiredHeadsUpState.Visible)
            it.onComplete()
        }

    /**
     * True only when the stored bundle has a message key for the sender's device; a missing device
     * entry, key record or key all give false.
     */
    private fun hasMessageKey(message: Message): Boolean =
        recipientKeyModels.get(message.senderDeviceId)?.messageKeyRecord?.key != null

    /**
     * Keeps only messages addressed to this conversation and this device. For each one it resolves
     * the sender's identity key: media messages are added at once in encrypted form and then
     * downloaded and decrypted, while text is decrypted before it is added. The inner
     * subscriptions are not part of the returned Completable, which completes once the batch has
     * been iterated.
     */
    private fun updateMessages(result: List<Message>): Completable {
        return Observable.fromIterable(result)
            .filter { validateMessage(it) }
            .map {
                getPublicIdentityKeyForDevice(it)
                    .subscribe { identityKey ->
                        if (it.isMediaMessage()) {
                            addOrUpdateMessage(it)
                            handleMediaMessage(it, identityKey)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({}, {})
                        } else {
                            handleTextMessage(it, identityKey)
                        }
                    }
            }
            .ignoreElements()
    }

    /**
     * With refresh false, the stored bundle is used when it holds this device's keys; a bundle
     * without them or a database error leads to a download. With refresh true, it always
     * downloads. In every case the emitter is completed by whichever path runs.
     */
    private fun getConversationKeyBundle(refresh: Boolean = false): Single<MutableMap<String, RecipientKeyModel>> {
        return Single.create { emitter: SingleEmitter<MutableMap<String, RecipientKeyModel>> ->
            if (!refresh) {
                getKeyBundleFromDb()
                    .subscribeOn(Schedulers.io())
                    .subscribe(object : SingleObserver<ConversationKeyBundle> {
                        override fun onSubscribe(d: Disposable) {}

                        override fun onSuccess(t: ConversationKeyBundle) {
                            // A stored bundle without this device's keys is stale
                            if (t.recipientKeyModels[accountStore.deviceId] == null) {
                                startKeyBundleDownload(emitter)
                            } else {
                                recipientKeyModels = t.recipientKeyModels
                                emitter.onSuccess(t.recipientKeyModels)
                            }
                        }

                        override fun onError(e: Throwable) {
                            startKeyBundleDownload(emitter)
                        }
                    })
            } else {
                startKeyBundleDownload(emitter)
            }
        }
    }

    /**
     * Replaces recipientKeyModels with the server list keyed by deviceId. associateBy keeps the
     * last entry for a repeated deviceId. A failed download posts ErrorState.Res and fails the
     * emitter.
     */
    internal fun startKeyBundleDownload(emitter: SingleEmitter<MutableMap<String, RecipientKeyModel>>) {
        apiPort.getKeysForConversation(conversationId!!)
            .subscribeOn(Schedulers.io())
            .subscribe(object : SingleObserver<List<RecipientKeyModel>> {
                override fun onSubscribe(d: Disposable) {}

                override fun onSuccess(t: List<RecipientKeyModel>) {
                    recipientKeyModels =
                        t.associateBy { recipientKeyModel -> recipientKeyModel.deviceId }.toMutableMap()
                    addKeyBundleToDb(
                        ConversationKeyBundle(
                            accountStore.loggedInAccountId!!,
                            conversationId!!,
                            recipientKeyModels
                        )
                    )
                    // Completes the caller before any update of an existing stored bundle has
                    // finished; only a new bundle is inserted before this line.
                    emitter.onSuccess(recipientKeyModels)
                }

                override fun onError(e: Throwable) {
                    Log.logException(
                        NoKeyBundleForConversation(
                            "No KeyBundle for conversationId: ${conversationId}",
                            e
                        )
                    )

                    if (accountStore.isMAccount) Log.logException(MNoKeyBundle(e))

                    errorState.accept(ErrorState.Res)
                    // tryOnError sends nothing to RxJava's global error handler when the emitter
                    // is already disposed.
                    emitter.tryOnError(e)
                }
            })
    }

    /**
     * Both the logged-in account id and conversationId must be set, or !! throws before the query
     * is built.
     */
    private fun getKeyBundleFromDb(): Single<ConversationKeyBundle> =
        keyBundleDao.getConversationKeyBundle(accountStore.loggedInAccountId!!, conversationId!!)

    /**
     * When a bundle is already stored, stored entries are added to the downloaded map. For a
     * deviceId present in both, the downloaded value wins, and devices only stored are kept.
     */
    private fun addKeyBundleToDb(keyBundle: ConversationKeyBundle) {
        // Runs on the io thread of the download callback. The existence check is synchronous, but
        // an update of an existing row completes later on its own subscription.
        if (keyBundleDao.exists(keyBundle.accountId, keyBundle.conversationId))
            keyBundleDao.getConversationKeyBundle(keyBundle.accountId, keyBundle.conversationId)
                .subscribeOn(Schedulers.io())
                .subscribe { bundle1 ->
                    keyBundle.recipientKeyModels.putAll(bundle1.recipientKeyModels.filterKeys { key -> !keyBundle.recipientKeyModels.containsKey(key) })
                    keyBundleDao.update(keyBundle)
                }
        else
            keyBundleDao.insert(keyBundle)
    }

    /**
     * Always downloads the whole conversation bundle (refresh true) and labels it with accountId;
     * the returned map holds every device, not only that account's. A failure is logged and passed
     * to the emitter.
     */
    private fun getKeyBundleForUser(accountId: String): Single<ConversationKeyBundle> {
        return Single.create { emitter: SingleEmitter<ConversationKeyBundle> ->
            getConversationKeyBundle(true)
                .subscribeOn(Schedulers.io())
                .subscribe(object : SingleObserver<MutableMap<String, RecipientKeyModel>> {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onSuccess(t: MutableMap<String, RecipientKeyModel>) {
                        recipientKeyModels = t
                        emitter.onSuccess(ConversationKeyBundle(accountId, conversationId!!, t))
                    }

                    override fun onError(e: Throwable) {
                        Log.logException(NoKeyBundleForUser("No KeyBundle for userId: $accountId", e))

                        if (accountStore.isMAccount) Log.logException(MNoKeyBundle(e))
                        emitter.onError(e)
                    }
                })
        }
    }

    /**
     * Messages addressed to this user's other devices share the conversation id, so the device
     * check keeps only the copies this device can decrypt.
     */
    private fun validateMessage(message: Message): Boolean {
        return message.conversationId == conversationId
                && message.recipientDeviceId == accountStore.deviceId
    }

    /**
     * Builds the page shown after a fetch. A message is added only inside the identity-key
     * callback; with a cached key that callback runs before the method returns, but a downloaded
     * key makes it run later on an io thread. Media is filled from the cache when present and
     * otherwise downloaded. Each message then goes through sendReadMessageEvent, which skips
     * unopened media and own messages.
     */
    private fun handleMessages(messages: List<Message>): MutableList<Message> {
        val messageList = mutableListOf<Message>()

        if (messages.isNotEmpty()) {
            messages.forEach {
                getPublicIdentityKeyForDevice(it)
                    .subscribe { identityKey ->
                        messageList.add(it)
                        var mediaModel: String? = null
                        if (it.isMediaMessage()) {
                            // For video, the list shows only the thumbnail, so the cache lookup
                            // uses the thumbnail id; images use their own media id.
                            mediaModel = if (it.isVideoMessage())
                                mediaRepository.getMediaFromCache(it.mediaMetadata?.thumbnailMetadata?.id)
                            else
                                mediaRepository.getMediaFromCache(it.mediaMetadata?.id)

                            if (mediaModel == null)
                                handleMediaMessage(it, identityKey)
                                    .subscribeOn(Schedulers.io())
                                    .subscribe()
                            else {
                                if (it.isVideoMessage())
                                    it.mediaMetadata?.thumbnailMetadata?.content = mediaModel
                                else
                                    it.mediaMetadata?.content = mediaModel
                                // publicList must already hold a value, which start() ensures; a
                                // message not yet in the list gives index -1.
                                positionUpdated.accept(publicList.value!!.indexOf(it))
                            }
                        } else {
                            it.decryptTextIfNeeded(e2eeCoordinator, identityKey)
                        }

                        sendReadMessageEvent(it)
                    }
            }
        }
        // Queued messages of this conversation are appended unless they have expired
        if (messageQueue.isNotEmpty()) {
            // Removing through values while iterating is allowed because ConcurrentHashMap
            // iterators are weakly consistent. A queued message whose ts plus
            // MESSAGE_EXPIRATION_TIME is not later than now is dropped from the queue and from the
            // page.
            messageQueue.values.forEach {
                if (it.conversationId == conversationId) {
                    val expiresAt = it.ts + AppConstants.MESSAGE_EXPIRATION_TIME
                    if (System.currentTimeMillis() >= expiresAt) {
                        messageQueue.values.remove(it)
                        return@forEach
                    }
                    messageList.add(it)
                }
            }
        }
        return messageList
    }

    /**
     * For a video that has thumbnail metadata, only the thumbnail is downloaded here; the full
     * file comes later from downloadMedia. When mediaMetadata is null the mapper yields null,
     * which RxJava reports as an error, so the message ends up marked media_error.
     */
    private fun handleMediaMessage(message: Message, identityKey: String): Completable {
        return Single.just(message)
            .flatMap { _ ->
                message.mediaMetadata?.let { metaData ->
                    var mediaId = metaData.id
                    if (message.isVideoMessage() && metaData.thumbnailMetadata != null)
                        mediaId = metaData.thumbnailMetadata!!.id
                    apiPort.downloadMedia(mediaId, conversationId!!)
                }
            }
            .doOnSuccess { downloadedMedia ->
                message.decryptMediaIfNeeded(
                    e2eeCoordinator,
                    identityKey,
                    downloadedMedia.media.content
                )
                if (message.isVideoMessage())
                    mediaRepository.storeMediaInCache(
                        message.mediaMetadata?.thumbnailMetadata?.id,
                        message.mediaMetadata?.thumbnailMetadata?.content
                    )
                else
                    mediaRepository.storeMediaInCache(
                        message.mediaMetadata?.id,
                        message.mediaMetadata?.content
                    )
                // Asks the UI to redraw the row now that its content has been decrypted and
                // cached; the index comes from the current publicList.
                positionUpdated.accept(publicList.value!!.indexOf(message))
            }
            .doOnError {
                // The failed message is re-posted so it is still shown, now with media_error state
                // and a matching status entry.
                message.state = Message.State.media_error
                message.statuses.addStatus(
                    Message.State.media_error.provideMessageStatus(
                        accountStore.loggedInAccountId.toString()
                    )
                )
                addOrUpdateMessage(message)
            }
            .ignoreElement()
    }

    /**
     * Decrypts before adding, so the map never holds this text message in encrypted form.
     */
    private fun handleTextMessage(message: Message, identityKey: String) {
        message.decryptTextIfNeeded(e2eeCoordinator, identityKey)
        addOrUpdateMessage(message)
    }

    /**
     * Non-empty text wins over media when both are given, and with neither the message has no
     * payload and no metadata. Both payload kinds are marked unencrypted because encryption
     * happens per recipient at send time. A thumbnail starts with an empty id and ref that
     * uploadMedia fills in. The new message is put in messageQueue at once, so it stays resendable
     * until markMessageSent removes it.
     */
    private fun createMessage(
        text: String?,
        media: Media? = null
    ): Message {
        val payload: MessagePayload?
        val metadata: MediaMetadata?
        if (!text.isNullOrEmpty()) {
            payload = MessagePayload(
                PayloadMetadata(
                    isInitiation = false,
                    isEncrypted = false
                ),
                text
            )
            metadata = null
        } else if (media != null) {
            payload = null
            metadata = MediaMetadata(
                PayloadMetadata(
                    isInitiation = false,
                    isEncrypted = false
                ),
                media.id,
                ref = null,
                mimeType = media.mimeType,
                content = media.content
            ).also { m ->
                media.thumbnailContent?.let {
                    m.thumbnailMetadata = ThumbnailMetadata("", "", "image/jpeg", it)
                }
            }
        } else {
            payload = null
            metadata = null
        }

        return Message(
            UUID.randomUUID().toString(),
            accountStore.deviceId!!,
            accountStore.loggedInAccountId!!,
            System.currentTimeMillis(),
            0L,
            conversationId!!,
            "",
            "",
            payload,
            metadata,
            0,
            Message.State.sending.text,
            mutableListOf(
                Message.State.sending.provideMessageStatus(
                    accountStore.loggedInAccountId.toString()
                )
            ),
            false
        ).also { messageQueue[it.id] = it }
    }

    /**
     * The same plaintext is encrypted separately with each recipient device's message key. The
     * bundle carries the IV, public message key, signature and key id that the receiving device
     * needs to decrypt it.
     */
    private fun makeEncryptedTextMessage(
        content: String,
        recipientKeyModel: RecipientKeyModel
    ): MessageBundle {
        val encryptedTextMessage = e2eeCoordinator.encrypt(
            content,
            recipientKeyModel.messageKeyRecord.key
        )

        return MessageBundle(
            recipientAccountId = recipientKeyModel.accountId,
            recipientDeviceId = recipientKeyModel.deviceId,
            messagePayload = MessagePayload(
                PayloadMetadata(
                    isInitiation = true,
                    isEncrypted = true,
                    initializationVector = encryptedTextMessage.iv,
                    publicMessageKey = encryptedTextMessage.publicMessageKey,
                    signature = encryptedTextMessage.signature,
                    messageKeyId = recipientKeyModel.messageKeyRecord.id
                ),
                content = encryptedTextMessage.cipher
            )
        )
    }

    /**
     * The media file is not encrypted again here: only the AES key from uploadMedia is wrapped for
     * this device, together with the upload's IV and ref. Content is set to null and the thumbnail
     * is copied without content, so no media bytes go into the request. It needs encryptedAESKey,
     * the metadata IV and ref as uploadMedia sets them, or !! throws; null mediaMetadata gives a
     * bundle without media.
     */
    private fun makeEncryptedMediaMessage(
        message: Message,
        recipientKeyModel: RecipientKeyModel
    ): MessageBundle {
        var mediaMetaData: MediaMetadata? = null
        message.mediaMetadata?.let {
            val encryptedKeyObject = e2eeCoordinator.encryptKey(
                it.encryptedAESKey!!.e2eeDecode(),
                it.metadata!!.initializationVector!!.e2eeDecode(),
                recipientKeyModel.messageKeyRecord.key,
                it.ref!!
            )

            mediaMetaData = MediaMetadata(
                PayloadMetadata(
                    isInitiation = true,
                    isEncrypted = true,
                    initializationVector = it.metadata!!.initializationVector,
                    publicMessageKey = encryptedKeyObject.publicMessageKey,
                    signature = encryptedKeyObject.signature,
                    messageKeyId = recipientKeyModel.messageKeyRecord.id
                ),
                id = it.id,
                ref = it.ref,
                mimeType = it.mimeType,
                encryptedAESKey = encryptedKeyObject.encryptedKey,
                content = null,
                thumbnailMetadata = it.thumbnailMetadata?.copy(content = null)
            )
        }
        return MessageBundle(
            recipientAccountId = recipientKeyModel.accountId,
            recipientDeviceId = recipientKeyModel.deviceId,
            mediaMetadata = mediaMetaData)
    }

    /**
     * The index is read before the map is posted, and the message is mutated in place. The posted
     * copy has the same size, so the observer does not republish and the row is redrawn through
     * positionUpdated. Removing the message from the queue stops any further resend.
     */
    private fun markMessageSent(message: Message) {
        val map = LinkedHashMap(messageList.value)
        val index = publicList.value?.indexOf(message)

        message.state = Message.State.sent
        message.status = Message.State.sent.text
        message.statuses.addStatus(
            Message.State.sent.provideMessageStatus(
                accountStore.loggedInAccountId.toString()
            )
        )
        messageQueue.remove(message.id)
        positionUpdated.accept(index)
        messageList.accept(map)
    }

    /**
     * Every message is copied, and only those in a state accepted by canBeDeleted become deleted
     * and unchecked; for example, a message still sending is kept as it was. The whole queue is
     * cleared so no pending message is sent after a delete-all, and sortMessageMap rebuilds the
     * map in ts order.
     */
    private fun markAllDeleted() {
        val list: MutableList<Message> = arrayListOf()

        statusUpdated = true
        loading = true

        messageList.value?.values?.forEach {
            val message = it.copy()

            if (canBeDeleted(message)) {
                message.checked = false
                message.state = Message.State.deleted
                message.statuses.addStatus(
                    Message.State.deleted.provideMessageStatus(
                        accountStore.loggedInAccountId.toString()
                    )
                )
            }
            list.add(message)
        }

        messageQueue.clear()

        messageList.accept(sortMessageMap(list))
        loading = false
    }

    private fun markSelectedDeleted(messageIds: List<String>) {
        // Treats a large selection covering the whole displayed list as a delete-all. For example,
        // with pageSize 50, selecting all 60 shown messages goes to markAllDeleted, while
        // selecting 30 of them takes the per-id path below.
        if (messageIds.size > pageSize && messageIds.size == publicList.value?.size) {
            markAllDeleted()
        } else {
            val map = LinkedHashMap(messageList.value)

            statusUpdated = true
            loading = true

            messageIds.forEach {
                map[it]?.let { message ->
                    val mutableMessage = message.copy()

                    // Messages not in a deletable state are left untouched in the map, but their
                    // ids are still removed from the queue below.
                    if (canBeDeleted(mutableMessage)) {
                        mutableMessage.checked = false
                        mutableMessage.state = Message.State.deleted
                        mutableMessage.statuses.addStatus(
                            Message.State.deleted.provideMessageStatus(
                                accountStore.loggedInAccountId.toString()
                            )
                        )

                        map[mutableMessage.id] = mutableMessage
                    }
                }
                if (messageQueue.isNotEmpty())
                    messageQueue.remove(it)
            }

            messageList.accept(map)
            loading = false
        }
    }

    /**
     * System messages skip any lookup. For others, a cached key for the sender device is emitted
     * at once; otherwise the full bundle is downloaded and the key is emitted only if that device
     * is found in it.
     */
    private fun getPublicIdentityKeyForDevice(message: Message): Single<String> {
        val deviceId = message.senderDeviceId
        val accountId = message.senderId
        return Single.create { emitter: SingleEmitter<String> ->
            if (!message.isSystemMessage()) {
                recipientKeyModels[deviceId]?.publicIdentityKey?.let {
                    emitter.onSuccess(it)
                } ?: kotlin.run {
                    getKeyBundleForUser(accountId)
                        .doOnSuccess { keyBundle ->
                            keyBundle.recipientKeyModels[deviceId]?.publicIdentityKey?.let {
                                emitter.onSuccess(it)
                            }
                        }
                        .subscribeOn(Schedulers.io())
                        .subscribe()

                }
            } else {
                // System messages are signed by the server
                emitter.onSuccess(ServerConstants.SERVER_IDENTITY_KEY)
            }
        }
    }

    /**
     * Returns null when the device has no entry or no key record; startSendMessage needs a value
     * for its own device.
     */
    private fun getSenderKeyId(deviceId: String?): String? {
        return recipientKeyModels[deviceId]?.messageKeyRecord?.id
    }

    /**
     * Messages for another conversation are ignored. When the network is up and was already up,
     * the send starts at once; when it is up but lastNetworkState is not true, the returned
     * Completable is delayed by one second. When offline, the message is put back in the queue and
     * the call completes.
     */
    private fun sendMessage(message: Message): Completable {
        if (message.conversationId == conversationId) {
            return if (networkConnectionManager.isNetworkAvailable()) {
                if (networkConnectionManager.lastNetworkState == true)
                    startSendMessage(message)
                else
                    startSendMessage(message).delay(1, TimeUnit.SECONDS)
            } else {
                messageQueue[message.id] = message
                Completable.complete()
            }
        }
        return Completable.complete()
    }

    /**
     * Builds one bundle per device in recipientKeyModels whose account is in participantIds. For
     * example, with participants A and B and devices a1, a2 (A), b1 (B) and c1 (C), three bundles
     * go out: a1, a2 and b1. Both counters are incremented each time the map step runs, which
     * includes retries and resends. The bundles are serialized into a JSON array with Gson.
     */
    private fun startSendMessage(message: Message): Completable {
        return Single.just(message)
            .map {
                mixpanel.incrementMessagesCount()
                appRatingRepository.incrementMessagesCount()

                val messages = if (it.isMediaMessage()) {
                    recipientKeyModels
                        .filter { participantIds.contains(it.value.accountId) }
                        .map {
                            makeEncryptedMediaMessage(message, it.value)
                        }
                } else {
                    recipientKeyModels
                        .filter { participantIds.contains(it.value.accountId) }
                        .map { recipientKeyModel ->
                            makeEncryptedTextMessage(
                                content = message.messagePayload!!.content!!,
                                recipientKeyModel = recipientKeyModel.value
                            )
                        }
                }

                MessageRequest(
                    id = message.id,
                    conversationId = conversationId!!,
                    conversationType = Message.Type.Default.ordinal,
                    senderDeviceId = message.senderDeviceId,
                    messages = Gson().toJsonTree(messages).asJsonArray,
                    senderKeyId = getSenderKeyId(accountStore.deviceId)!!
                )
            }.flatMapCompletable {
                apiPort.sendMessage(it)
                    .doOnSuccess {
                        // Only a successful response moves the message to sent; errors go to
                        // handleErrorResponse, which decides between resending and marking it
                        // failed.
                        markMessageSent(message)
                    }
                    .doOnError {
                        handleErrorResponse(message, it)
                    }
                    .ignoreElement()
            }
    }

    /**
     * For HTTP errors, the error body is parsed as ServerError. A message containing "blocked"
     * gives BlockedUser. accounts/user-not-found gives DeletedUser and deletes the local
     * conversation. messaging/devices-need-syncing reloads keys and participants and sends again,
     * leaving the message in sending state. Any other code, or a body that fails to parse, is
     * treated as unknown. Non-HTTP errors are logged and the message is marked failed.
     */
    private fun handleErrorResponse(message: Message, it: Throwable) {
        if (it is HttpException) {
            try {
                val gson = Gson()
                val error = gson.fromJson(
                    it.response().errorBody()?.string(),
                    ServerError::class.java
                )

                when {
                    error.error.message?.contains("blocked") == true -> {
                        errorState.accept(ErrorState.BlockedUser(error.error.message!!))
                    }
                    error.error.code == "accounts/user-not-found" -> {
                        if (error.error.message != null) errorState.accept(ErrorState.DeletedUser)

                        conversationId?.let { chatListDao.deleteConversationById(it) }
                    }
                    error.error.code == "messaging/devices-need-syncing" -> {
                        getConversationKeyBundle(true)
                            .flatMap {
                                conversationId?.let { id -> getParticipantIds(id) }
                            }
                            .flatMapCompletable {
                                sendMessage(message)
                            }
                            .subscribeOn(Schedulers.io()).subscribe({}, { Log.logException(it) })
                    }
                    else ->
                        handleUnknownError(message, it)
                }
            } catch (ex: Exception) {
                handleUnknownError(message, it)
            }
        } else {
            Log.logException(FailedToSendMessage("Error response after sending message", it))
            showErrorOnSend(message)
            if (accountStore.isMAccount) Log.logException(
                MFailedToSendMessage(
                    "Error response after sending message",
                    it
                )
            )
        }
    }

    /**
     * Builds one log text from the HTTP code, message and response, then marks the message failed
     * like any other send error.
     */
    private fun handleUnknownError(message: Message, it: HttpException) {
        val errorMsg = "Error response after sending message: code: ${it.code()}, " +
                "message: ${it.message()}, response: ${it.response()}"

        Log.logException(FailedToSendMessage(errorMsg, it))
        showErrorOnSend(message)
        if (accountStore.isMAccount) Log.logException(MFailedToSendMessage(errorMsg, it))
    }

    /**
     * The message stays in messageQueue, but handleMessageQueue resends only sending messages, so
     * a failed one goes out again only through retrySend.
     */
    private fun showErrorOnSend(
        message: Message
    ) {
        message.state = Message.State.failed
        message.statuses.addStatus(
            Message.State.failed.provideMessageStatus(
                accountStore.loggedInAccountId.toString()
            )
        )
        addOrUpdateMessage(message)
        positionUpdated.accept(publicList.value!!.indexOf(message))
    }

    /**
     * Copies the map so LiveData receives a new instance. An existing id keeps its position; a new
     * id is appended after every older entry and, once reversed, shows first in publicList.
     */
    private fun addOrUpdateMessage(message: Message) {
        val map = LinkedHashMap(messageList.value)

        map[message.id] = message
        messageList.accept(map)
    }

    /**
     * Shows the expired-messages notice once, then clears the flag and saves the chat so the
     * notice does not come back on the next open.
     */
    private fun resolveMissedMessages(chat: Chat) {
        if (chat.missedMessage) {
            expiredHeadsUpState.accept(ExpiredHeadsUpState.Visible)
            chat.missedMessage = false
            chatListDao.updateChat(chat)
        }
    }

    /**
     * The message is created, queued and shown as sending before any network check, so it is
     * visible even when sendMessage only leaves it in the queue.
     */
    fun sendTextMessage(text: String): Completable {
        return Single.just(text)
            .flatMapCompletable {
                createMessage(text = it).apply {
                    addOrUpdateMessage(this)
                }.let {
                    sendMessage(it)
                }
            }
    }

    /**
     * The media is uploaded before the bundles are built, because the bundles refer to the server
     * ref, id and AES key that uploadMedia writes into the message.
     */
    fun sendMediaMessage(media: Media): Completable {
        return Single.just(media)
            .flatMap {
                createMessage(null, it).apply {
                    addOrUpdateMessage(this)
                }.let {
                    uploadMedia(it, media.thumbnailContent)
                }
            }
            .flatMapCompletable {
                sendMessage(it)
            }
    }

    /**
     * Resetting ts makes the message sort as newest and count as fresh for the queue's expiry
     * check. Media is always uploaded again, with the stored thumbnail content (null for images),
     * before it is sent.
     */
    fun retrySend(message: Message): Completable {
        message.ts = System.currentTimeMillis()
        message.state = Message.State.sending
        message.statuses.addStatus(
            Message.State.sending.provideMessageStatus(
                accountStore.loggedInAccountId.toString()
            )
        )
        addOrUpdateMessage(message)
        positionUpdated.accept(publicList.value!!.indexOf(message))

        return if (message.isMediaMessage()) {
            Single.just(message).flatMap {
                uploadMedia(it, it.mediaMetadata?.thumbnailMetadata?.content)
            }.flatMapCompletable {
                sendMessage(it)
            }
        } else
            Single.just(message).flatMapCompletable {
                sendMessage(it)
            }
    }

    /**
     * The file is encrypted once with a fresh key and uploaded as multipart. For video with a
     * thumbnail, the thumbnail is encrypted using the same encryption object and uploaded second.
     * The message's metadata is then rewritten in place with the server ref, id and mime type, the
     * unwrapped AES key and the IV, and the plaintext is cached under the server id. A message
     * without mediaMetadata leaves the Maybe empty, so flatMapSingle fails with
     * NoSuchElementException.
     */
    fun uploadMedia(message: Message, thumbnailContent: String? = null): Single<Message> {
        return Single.just(message)
            .filter { it.mediaMetadata != null }
            .map {
                it.mediaMetadata as MediaMetadata
            }.flatMapSingle {
                val mediaMimeType = it.mimeType!!
                val isVideo = mediaMimeType.contains("video")
                // The multipart type is "video" only when the mime type contains "video"; for
                // example "video/mp4" gives video and "image/png" gives image.
                val type = if (isVideo) "video" else "image"

                val encryptedObject = e2eeCoordinator.encryptMedia(it.content!!.e2eeDecode())
                val mediaBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("conversationId", conversationId!!)
                    .addFormDataPart("mimeType", mediaMimeType)
                    .addFormDataPart("type", type)
                    .addFormDataPart(
                        "media",
                        type,
                        RequestBody.create(
                            MediaType.parse(mediaMimeType),
                            encryptedObject.encryptedFile
                        )
                    ).build()
                when {
                    isVideo && thumbnailContent != null -> {
                        val encMetaData = e2eeCoordinator.encryptVideoThumbnail(
                            thumbnailContent.e2eeDecode(),
                            encryptedObject
                        )
                        val metaDataBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                            .addFormDataPart("conversationId", conversationId!!)
                            .addFormDataPart("mimeType", "image/jpeg")
                            .addFormDataPart("type", "image")
                            .addFormDataPart(
                                "media",
                                "image",
                                RequestBody.create(
                                    MediaType.parse("image/jpeg"),
                                    encMetaData.encryptedFile
                                )
                            ).build()

                        apiPort.uploadMedia(mediaBody).flatMap { response ->
                            apiPort.uploadMedia(metaDataBody).map { metaResponse ->
                                it.apply {
                                    ref = response.mediaRef
                                    mimeType = response.mimeType
                                    id = response.id
                                    encryptedAESKey = encryptedObject.nonEncryptedKey
                                    metadata = PayloadMetadata(
                                        isInitiation = false,
                                        isEncrypted = false,
                                        initializationVector = encryptedObject.iv
                                    )
                                    thumbnailMetadata = ThumbnailMetadata(
                                        id = metaResponse.id,
                                        ref = metaResponse.mediaRef,
                                        mimeType = metaResponse.mimeType,
                                        content = thumbnailMetadata?.content
                                    )
                                    mediaRepository.storeMediaInCache(
                                        id,
                                        content,
                                        true
                                    )
                                    mediaRepository.storeMediaInCache(
                                        metaResponse.id,
                                        thumbnailMetadata?.content
                                    )
                                }
                                message
                            }
                        }
                    }
                    else -> {
                        apiPort.uploadMedia(mediaBody).map { response ->
                            it.apply {
                                ref = response.mediaRef
                                mimeType = response.mimeType
                                id = response.id
                                encryptedAESKey = encryptedObject.nonEncryptedKey

                                metadata = PayloadMetadata(
                                    isInitiation = false,
                                    isEncrypted = false,
                                    initializationVector = encryptedObject.iv
                                )
                                mediaRepository.storeMediaInCache(id, content)
                            }
                            message
                        }
                    }
                }

            }
            .doOnError {
                // On an error while offline the message is put back in the queue for
                // handleMessageQueue; other errors reach the caller and leave the queue unchanged.
                if (!networkConnectionManager.isNetworkAvailable())
                    messageQueue[message.id] = message
            }
    }

    /**
     * An empty id is ignored; the acknowledgement callback does nothing.
     */
    fun sendJoinEvent(conversationId: String) {
        if (conversationId.isEmpty()) return
        val request = SocketRequest(SocketEvents.SOCKET_EVENT_JOIN, conversationId, Ack { })
        socketPort.emit(request)
    }

    /**
     * Mirrors sendJoinEvent: an empty id is ignored and the acknowledgement callback does nothing.
     */
    fun sendLeaveEvent(conversationId: String) {
        if (conversationId.isEmpty()) return
        val request = SocketRequest(SocketEvents.SOCKET_EVENT_LEAVE, conversationId, Ack { })
        socketPort.emit(request)
    }

    fun sendReadMessageEvent(
        message: Message,
        openedMedia: Boolean = false
    ) {
        // Media counts as read only after the user opens it, and messages from the logged-in
        // account are never acknowledged.
        if ((!message.isMediaMessage() || openedMedia)
            && message.senderId != accountStore.loggedInAccountId
        ) {
            // Skips messages already carrying a read status from this account and deleted
            // messages. The local state changes before the socket emit, so a later pass over the
            // same message sends no second receipt.
            if (message.statuses.firstOrNull {
                    it.state == Message.State.read
                            && it.accountId == accountStore.loggedInAccountId
                } == null && message.state != Message.State.deleted) {
                val content = RequestContent(
                    "messageId", message.id,
                    "conversationId", message.conversationId
                )
                val ack = Ack { }
                val request =
                    SocketRequest(SocketEvents.SOCKET_ACK_EVENT_MESSAGE_READING, content.jsonObject!!, ack)
                message.state = Message.State.read
                message.statuses.addStatus(
                    Message.State.read.provideMessageStatus(accountStore.loggedInAccountId.toString())
                )
                addOrUpdateMessage(message)
                socketPort.emit(request)
            }
        }
    }

    /**
     * Fetches the newest page (ts null), runs it through handleMessages and replaces the whole map
     * with it sorted by ts. Only after that does it send queued messages, so they go out once the
     * page is on screen.
     */
    private fun initialLoad(): Completable {
        return apiPort.getMessages(
            conversationId!!,
            accountStore.deviceId!!,
            pageSize,
            null
        ).doOnSubscribe {
            loading = true
        }.map {
            handleMessages(it)
        }.doOnError {
            loading = false
            initialLoading.accept(false)
            Log.logException(it)
        }.doOnSuccess {
            messageList.accept(sortMessageMap(it))
            loading = false

            initialLoading.accept(false)
            handleMessageQueue()
        }.ignoreElement()
    }

    /**
     * The default ts is the first map entry, the oldest message, so each call fetches the next
     * older page. When the page and the current map share an id and a ts, the stable sort keeps
     * the current entry after the new one and associateTo keeps the later, so the current instance
     * wins. An empty page leaves the map as it is.
     */
    fun loadMore(ts: Long? = messageList.value?.values?.firstOrNull()?.ts): Completable {
        if (loading) return Completable.complete()
        return apiPort.getMessages(
            conversationId!!,
            accountStore.deviceId!!,
            pageSize,
            ts
        ).doOnSubscribe {
            loading = true
            loadingMore.accept(true)
        }.map {
            handleMessages(it)
        }.doOnError {
            loading = false
            loadingMore.accept(false)
            Log.logException(it)
        }.doOnSuccess {
            loading = false

            if (it.isNotEmpty()) {
                it.addAll(messageList.value!!.values)
                messageList.accept(sortMessageMap(it))
            }
            loadingMore.accept(false)
        }.ignoreElement()
    }

    /**
     * Fetches the full file by the media id, even for video, then decrypts it with the sender's
     * identity key. The result is cached with the video flag and read back from the cache to
     * produce the returned value.
     */
    fun downloadMedia(message: Message): Single<String?> {
        return Single.just(message)
            .flatMap {
                apiPort.downloadMedia(message.mediaMetadata!!.id, conversationId!!)
            }
            .flatMap { downloadMedia ->
                getPublicIdentityKeyForDevice(message)
                    .map {
                        message.apply {
                            decryptMediaIfNeeded(e2eeCoordinator, it, downloadMedia.media.content)
                            mediaRepository.storeMediaInCache(
                                mediaMetadata?.id,
                                mediaMetadata?.content,
                                isVideoMessage()
                            )
                        }
                        mediaRepository.getMediaFromCache(message.mediaMetadata?.id)
                    }
            }
    }

    /**
     * Only messages of this conversation that are still sending are resent. Media that already has
     * a ref was uploaded, so only the message is sent; media without one is uploaded first. Failed
     * and media_error messages stay in the queue until retrySend.
     */
    private fun handleMessageQueue() {
        if (messageQueue.isNotEmpty()) {
            messageQueue.values.forEach {
                if (it.conversationId == conversationId) {
                    if (it.state == Message.State.sending)
                        if (it.isMediaMessage()) {
                            if (it.mediaMetadata?.ref != null) {
                                sendMessage(it)
                                    .subscribeOn(Schedulers.io())
                                    .subscribe()
                            } else {
                                uploadMedia(
                                    it,
                                    it.mediaMetadata?.thumbnailMetadata?.content
                                )
                                    .flatMapCompletable {
                                        sendMessage(it)
                                    }
                                    .subscribeOn(Schedulers.io())
                                    .subscribe()
                            }
                        } else {
                            sendMessage(it)
                                .subscribeOn(Schedulers.io())
                                .subscribe()
                        }
                }
            }
        }
    }

    /**
     * Sorts by ts ascending with a stable sort. When an id repeats, associateTo keeps the later
     * element. A null list gives an empty map.
     */
    private fun sortMessageMap(messagesList: List<Message>?): LinkedHashMap<String, Message> {
        return messagesList?.sortedWith(compareBy { it.ts })?.associateTo(linkedMapOf()) {
            it.id to it
        } ?: linkedMapOf()
    }

    /**
     * Unlike the participant load in loadConversation, any failure here is shown as
     * ErrorState.Res.
     */
    private fun getParticipantIds(conversationId: String): Single<List<String>> {
        return apiPort.getParticipantIds(conversationId)
            .doOnSuccess {
                participantIds = it
            }
            .doOnError {
                errorState.accept(ErrorState.Res)
            }
    }

    fun getConversationInfo(conversationId: String): Single<ConversationInfo> {
        return apiPort.getConversationInfo(conversationId)
            .doOnSuccess {
                // Replaces participantIds with the info's participant list, which startSendMessage
                // then uses to pick recipient devices.
                participantIds = it.participants.map { it.id }.toMutableList()
                conversationInfo.accept(it)
            }.doOnError {
                errorState.accept(ErrorState.Res)
            }
    }

    /**
     * Only sends the leave request; local messages, queue and ids are left unchanged.
     */
    fun leave(conversationId: String): Single<Success> {
        val leaveRequest = LeaveRequest(conversationId)
        return apiPort.leaveConversation(leaveRequest)
    }

    /**
     * The count sent to mixpanel is taken on subscribe from publicList, counting only messages
     * that canBeDeleted accepts. Local messages are marked deleted only after the server confirms.
     */
    fun deleteAllMessages(): Single<Success> {
        return apiPort.deleteAllMessages(conversationId = conversationId!!)
            .doOnSubscribe {
                var deletedMessageCount = 0
                publicList.value?.forEach {
                    if (canBeDeleted(it)) deletedMessageCount++
                }
                conversationId?.let { mixpanel.trackDeleteMessage(it, deletedMessageCount) }
            }
            .doOnSuccess {
                markAllDeleted()
            }
            .doOnError {
                errorState.accept(ErrorState.Res)
            }
    }

    fun deleteSelectedMessages(ids: List<String>): Single<Success> {
        return apiPort.deleteSelectedMessages(
            DeleteSelectedBody(
                conversationId = conversationId!!,
                messageIds = ids
            )
        )
            .doOnSubscribe {
                // Tracks the number of requested ids, including ids whose messages will not change
                // state.
                conversationId?.let { mixpanel.trackDeleteMessage(it, ids.size) }
            }
            .doOnSuccess {
                markSelectedDeleted(ids)
            }
            .doOnError {
                errorState.accept(ErrorState.Res)
            }
    }

    /**
     * Messages that are still sending or already deleted are excluded, along with any state not
     * listed here.
     */
    private fun canBeDeleted(it: Message) =
        it.state == Message.State.delivered || it.state == Message.State.read
                || it.state == Message.State.sent || it.state == Message.State.failed
                || it.state == Message.State.media_error

    /**
     * Clears every stored bundle on a background thread; the in-memory recipientKeyModels map is
     * left as it is.
     */
    fun clearKeyBundles() {
        ioThread { keyBundleDao.clear() }
    }

    /**
     * Resets flags and LiveData and detaches both observers registered by start(). messageQueue,
     * conversationId, participantIds and recipientKeyModels are kept, so queued messages can still
     * be sent after the next start().
     */
    override fun clear() {
        loading = false
        statusUpdated = false
        initialLoading.accept(false)
        expiredHeadsUpState.accept(null)
        presenceState.accept("")
        loadingMore.accept(null)
        positionUpdated.accept(null)
        errorState.accept(null)
        messageList.accept(linkedMapOf())
        publicList.accept(arrayListOf())
        messageList.removeObserver(messageListObserver)
        networkConnectionManager.networkChange.removeObserver(networkConnectionObserver)
    }
}
