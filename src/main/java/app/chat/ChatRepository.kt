/*
 * Keeps the state of one open end-to-end encrypted conversation and exposes it as LiveData, and
 * drives sending and receiving through an HTTP API port, a socket port and an E2EE manager.
 * `connect()` loads recipient device keys, opens the chat, fetches the first page and then handles
 * socket events. Messages live in `messagesById`, an oldest-first map keyed by id; an observer
 * republishes it newest-first, with date markers, into `messagesState`. Outgoing messages are
 * built locally and parked in `pendingMessages` until the server accepts them. Text is encrypted
 * once per recipient device, and media is uploaded encrypted once, with only its key wrapped per
 * device. `clear()` undoes the observer registration made by `connect()`.
 */
package app.chat

import account.AccountManager
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.fenmetro.dust.utils.RequestContent as JsonBuilder
import app.analytics.Logger
import app.analytics.MessageDecryptor
import app.analytics.ThreadUtils
import app.analytics.TimeUtils
import app.main.RemoteConfig
import app.chat.MediaRepository as PhotoManager
import app.dao.ChatDao
import app.dao.KeyBundleDao
import app.e2ee.E2eeManager
import app.network.NetworkConstants
import app.session.NetworkConnectionManager
import app.ui.Base64Codec.decode as decodeBase64
import com.fenmetro.dust.utils.extensions.accept as set
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.fenmetro.dust.data.repository.FailedToSendMessage
import com.fenmetro.dust.data.repository.MFailedToSendMessage
import com.fenmetro.dust.data.repository.MNoKeyBundle
import com.fenmetro.dust.data.repository.NoKeyBundleForConversation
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
import com.fenmetro.dust.model.MessageBundle
import com.fenmetro.dust.model.MessageRequest
import com.fenmetro.dust.model.MessageType
import com.fenmetro.dust.model.Payload
import com.fenmetro.dust.model.PayloadMetadata
import com.fenmetro.dust.model.Reaction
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
import com.fenmetro.dust.network.ReactionDeletedEvent
import com.fenmetro.dust.network.ReactionEvent
import com.fenmetro.dust.network.SocketEvent
import com.fenmetro.dust.network.SocketPort
import com.fenmetro.dust.network.SocketRequest
import com.fenmetro.dust.ui.chat.ChatError
import com.fenmetro.dust.ui.chat.ChatUploadState
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * Holds one conversation at a time, the one whose `Chat` is in `chatState`. Most calls dereference
 * `conversationId` with `!!`, so they need that chat to be set first.
 */
class ChatRepository(
    private val socketPort: SocketPort,
    private val accountStore: AccountManager,
    internal val apiPort: DustApiPort,
    private val chatListDao: ChatDao,
    internal val e2eeManager: E2eeManager,
    private val mixpanel: AnalyticsTracker,
    internal val mediaRepository: PhotoManager,
    private val keyBundleDao: KeyBundleDao,
    private val networkConnectionManager: NetworkConnectionManager,
    private val appRatingRepository: AppRatingManager,
    remoteConfig: RemoteConfig
) : Clearable {

    /**
     * Guard for paging. `loadMessages()` returns at once while it is true, and fetch, clear and
     * delete set it around their map updates.
     */
    private var isLoadingMessages = false
    /**
     * Forces `messagesObserver` to rebuild the list even when the map size is unchanged, for
     * example after messages are marked deleted in place.
     */
    private var needsResort = false
    private val gson = Gson()
    /**
     * LiveData exposed to the UI through the getters below. `clear()` resets every one of them
     * except `conversationInfoState`.
     */
    private val loadingState = MutableLiveData<Boolean>()
    private val missedMessageState = MutableLiveData<ChatUploadState>()
    private val errorState = MutableLiveData<ChatError>()
    private val typingState = MutableLiveData<String>()
    private val loadingMoreState = MutableLiveData<Boolean>()
    private val messagesState = MutableLiveData<List<Message>>()
    private val conversationInfoState = MutableLiveData<ConversationInfo>()
    /**
     * The row index the UI should refresh. Code that changes a message in place sets it, because a
     * change that keeps the map size does not republish `messagesState`.
     */
    private val selectedIndexState = MutableLiveData<Int?>()
    private val chatState = MutableLiveData<Chat?>()
    /**
     * Account ids of the conversation's participants. `sendMessageRequest` encrypts only for
     * recipient keys whose accountId is in this list.
     */
    var participantIds: List<String> = ArrayList()

    /**
     * Number of messages asked for per page. `removeDeletedMessages` also uses it as a threshold.
     */
    private val pageSize = remoteConfig.getMessagesPagingSize()

    /**
     * Messages keyed by id in ascending timestamp order, oldest first, as built by `toMessageMap`.
     * It is replaced with a fresh copy on each update rather than mutated.
     */
    private val messagesById = MediatorLiveData<LinkedHashMap<String, Message>>()
    /**
     * Messages created locally and not yet confirmed by the server. `buildMessageBundles` re-adds
     * them, `refreshSendingMessages` retries them, and `handleMessageSent` or deletion removes
     * them. `clear()` does not empty it, so entries are filtered by conversationId.
     */
    private val pendingMessages = ConcurrentHashMap<String, Message>()

    /**
     * Recipient key models keyed by deviceId, from the stored bundle or the server. They supply
     * public identity keys for decryption and message keys for encryption.
     */
    internal var recipientKeys: Map<String, RecipientKeyModel> = LinkedHashMap()

    // Rebuilds the displayed list (newest first) when the message map changes size or needs a resort
    private val messagesObserver = Observer<LinkedHashMap<String, Message>> { map ->
        val messages = messagesState.value
        // Example: with 20 messages shown, marking one as sent keeps 20 entries, so nothing is
        // rebuilt. A new 21st message, or `needsResort` being set, reverses the map to
        // newest-first and reassigns date markers.
        if (messages == null || map.values.size != messages.size || needsResort) {
            messagesState.set(setMessageTypes(map.values.toList().reversed()))
            needsResort = false
        }
    }

    // Rejoins the conversation and reloads messages once the connection comes back
    private val connectionObserver = Observer<Boolean> { isConnected ->
        if (networkConnectionManager.connectionStatus != isConnected && isConnected) {
            joinConversation()
            loadMessages().subscribe({}, { Logger.error(it) })
        }
    }

    /**
     * Null until a chat is placed in `chatState`, and again after `clear()`.
     */
    val conversationId: String?
        get() = chatState.value?.conversationId

    /**
     * Precondition: `chatState` must hold a chat before subscribing, because `openChat` needs it.
     * The returned Completable does not finish on its own, since its last stage follows the socket
     * stream.
     */
    fun connect(): Completable {
        // Empties both the list and the map so that no messages from a previous conversation show
        // while loading.
        messagesState.set(ArrayList())
        messagesById.set(LinkedHashMap())
        loadingState.set(true)

        // Stored keys are tried before the server. Opening the chat loads participants through
        // `fetchConversationInfo`, and the first page decrypts with the keys already loaded. A
        // key-load error clears the loading flag and ends the chain.
        return loadRecipientKeys(false)
            .doOnError { loadingState.set(false) }
            .flatMap { chatState.value?.let { chat -> openChat(chat) } }
            .flatMapCompletable { fetchMessages() }
            .andThen(socketPort.socketStream.observeOn(AndroidSchedulers.mainThread()).flatMapCompletable { observeSocketEvent(it) })
            .also {
                // Registered when `connect()` is called, not when the result is subscribed, and
                // removed again in `clear()`.
                messagesById.observeForever(messagesObserver)
                networkConnectionManager.getConnectedState().observeForever(connectionObserver)
            }
    }

    /**
     * The server delete runs first. On success, the same ids are marked deleted locally rather
     * than removed, and any failure is shown through `errorState` as an unknown error.
     */
    fun deleteSelectedMessages(messagesIds: List<String>): Single<Success> {
        return apiPort.deleteSelectedMessages(
            DeleteSelectedBody(
                conversationId!!,
                messagesIds
            )
        )
            .doOnSubscribe {
                // The analytics count is the number of requested ids, not the number that turn out
                // to be deletable.
                conversationId?.let { id -> mixpanel.trackMessagesDeleted(id, messagesIds.size) }
            }
            .doOnSuccess {
                removeDeletedMessages(messagesIds)
            }
            .doOnError {
                errorState.set(ChatError.UnknownError.INSTANCE)
            }
    }

    fun leaveConversationById(conversationId: String): Single<Success> =
        apiPort.leaveConversation(LeaveRequest(conversationId))

    /**
     * Downloads the encrypted media, decrypts it with the sender's public identity key, and caches
     * it. The result is the cached local path. The message must carry mediaMetadata with an id and
     * content.
     */
    fun downloadMediaFor(message: Message): Single<String> {
        return Single.just(message)
            .flatMap {
                apiPort.downloadMedia(message.mediaMetadata!!.id, conversationId!!)
            }
            .flatMap { downloadMedia ->
                getRecipientKeySingle(message).map { publicKey ->
                    MessageDecryptor.decryptMediaMessage(message, e2eeManager, publicKey, downloadMedia.media.content)
                    // Stores the decrypted content under the media id, so the following
                    // `getLocalPath` lookup returns the path just written.
                    mediaRepository.setLocalPath(message.mediaMetadata!!.id, message.mediaMetadata!!.content, true)
                    mediaRepository.getLocalPath(message.mediaMetadata!!.id)
                }
            }
    }

    /**
     * The default anchor is the timestamp of the first map entry, which is the oldest loaded
     * message, so each call pages further back. A call made while another load is running
     * completes at once without a request.
     */
    @JvmOverloads fun loadMessages(latestTimestamp: Long? = messagesById.value?.values?.firstOrNull()?.ts): Completable {
        if (isLoadingMessages) return Completable.complete()

        return apiPort.getMessages(
            conversationId!!,
            accountStore.getServerDeviceId()!!,
            pageSize,
            latestTimestamp
        )
            .doOnSubscribe {
                isLoadingMessages = true
                loadingMoreState.set(true)
            }
            .map { buildMessageBundles(it) }
            .doOnError {
                isLoadingMessages = false
                Logger.error(it)
            }
            .doOnSuccess {
                isLoadingMessages = false
                // A non-empty page is merged with every message already loaded, and the whole set
                // is re-sorted by timestamp. Example: 30 loaded plus 30 older ones gives a map of
                // 60, oldest first. An empty page only turns off the loading-more indicator.
                if (it.isNotEmpty()) {
                    if (messagesById.value?.isNotEmpty() == true) {
                        it.addAll(messagesById.value!!.values)
                    }
                    messagesById.set(toMessageMap(it))
                } else {
                    loadingMoreState.set(false)
                }
            }
            .ignoreElement()
    }

    /**
     * Needs mediaMetadata with mimeType and Base64 content. A message without mediaMetadata is
     * filtered out, so the result signals an error instead of a message. The metadata object is
     * updated in place and the same message instance is returned.
     */
    @JvmOverloads fun uploadMedia(message: Message, thumbnailContent: String? = null): Single<Message> {
        return Single.just(message)
            .filter { it.mediaMetadata != null }
            .map { it.mediaMetadata!! }
            .flatMapSingle { metadata ->
                val mimeType = metadata.mimeType!!
                // Any mime type containing "video" is sent as type "video", everything else as
                // "image". Only videos upload a thumbnail.
                val isVideo = mimeType.contains("video")
                val mediaType = if (isVideo) "video" else "image"
                // The media is encrypted once with a fresh key from the E2EE manager. That key is
                // later wrapped per recipient in `encryptMessage` instead of encrypting the media
                // per device.
                val encryptedMedia = e2eeManager.encryptBytes(decodeBase64(metadata.content!!))
                val mediaBody = MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("conversationId", conversationId!!)
                    .addFormDataPart("mimeType", mimeType)
                    .addFormDataPart("type", mediaType)
                    .addFormDataPart(
                        "media",
                        mediaType,
                        encryptedMedia.encryptedFile.toRequestBody(mimeType.toMediaType())
                    )
                    .build()
                if (isVideo && thumbnailContent != null) {
                    // The thumbnail is encrypted using the result of the media encryption and is
                    // always sent as JPEG.
                    val encryptedThumbnail =
                        e2eeManager.encryptThumbnail(decodeBase64(thumbnailContent), encryptedMedia)
                    val thumbnailBody = MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("conversationId", conversationId!!)
                        .addFormDataPart("mimeType", "image/jpeg")
                        .addFormDataPart("type", "image")
                        .addFormDataPart(
                            "media",
                            "image",
                            encryptedThumbnail.encryptedFile.toRequestBody("image/jpeg".toMediaType())
                        )
                        .build()
                    // The media upload runs first and the thumbnail upload follows it. The
                    // server's ref and id, the IV and the unwrapped key are written back only
                    // after both succeed.
                    apiPort.uploadMedia(mediaBody).flatMap { uploadedMedia ->
                        apiPort.uploadMedia(thumbnailBody).map { uploadedThumbnail ->
                            metadata.ref = uploadedMedia.mediaRef
                            metadata.id = uploadedMedia.id
                            metadata.metadata = PayloadMetadata(false, false, encryptedMedia.iv)
                            metadata.encryptedAESKey = encryptedMedia.nonEncryptedKey
                            metadata.thumbnailMetadata?.id = uploadedThumbnail.id
                            message.mediaMetadata = metadata
                            message
                        }
                    }
                } else {
                    apiPort.uploadMedia(mediaBody).map { uploadedMedia ->
                        metadata.ref = uploadedMedia.mediaRef
                        metadata.id = uploadedMedia.id
                        metadata.metadata = PayloadMetadata(false, false, encryptedMedia.iv)
                        metadata.encryptedAESKey = encryptedMedia.nonEncryptedKey
                        message.mediaMetadata = metadata
                        message
                    }
                }
            }
            .doOnError {
                // An upload that fails while offline leaves the message in `pendingMessages` for
                // `refreshSendingMessages` to retry.
                if (!networkConnectionManager.isConnected) {
                    pendingMessages[message.id] = message
                }
            }
    }

    fun getUploadState(): MutableLiveData<ChatUploadState> = missedMessageState

    fun getConversationInfoStateLive(): MutableLiveData<ConversationInfo> =
        conversationInfoState

    fun fetchConversationInfo(): Single<ConversationInfo> {
        return apiPort.getConversationInfo(conversationId!!)
            .doOnSuccess { conversationInfo ->
                participantIds = conversationInfo.participants.map { p ->
                    p.id
                }.toMutableList()
                conversationInfoState.set(conversationInfo)
            }
            .doOnError {
                errorState.set(ChatError.UnknownError.INSTANCE)
            }
    }

    /**
     * Resets state for the next conversation and detaches the observers that `connect()`
     * registered. `recipientKeys`, `participantIds` and `pendingMessages` are kept.
     */
    override fun clear() {
        isLoadingMessages = false
        needsResort = false
        loadingState.set(false)
        missedMessageState.set(null)
        typingState.set("")
        loadingMoreState.set(null)
        selectedIndexState.set(null)
        errorState.set(null)
        chatState.set(null)
        messagesById.set(LinkedHashMap())
        messagesState.set(ArrayList())
        messagesById.removeObserver(messagesObserver)
        networkConnectionManager.getConnectedState().removeObserver(connectionObserver)
    }

    fun getSelectedIndexLive(): MutableLiveData<Int?> {
        return selectedIndexState
    }

    fun getTypingLive(): MutableLiveData<String> {
        return typingState
    }

    /**
     * Resends an existing message, for example one that failed. It restarts the message as sending
     * with a fresh timestamp, so it re-sorts to the newest position.
     */
    fun sendMessage(message: Message): Completable {
        message.ts = System.currentTimeMillis()
        val sending = Message.State.sending
        message.state = sending
        message.statuses?.addStatus(
            sending.provideMessageStatus(
                accountStore.getAccountId().toString()
            )
        )
        addOrUpdateMessage(message)
        val chatMessages = messagesState.value!!
        // Points the UI at the message's position in the currently published list. The value is -1
        // if that list does not contain it.
        selectedIndexState.set(chatMessages.indexOf(message))
        // Media whose upload has not completed goes through `uploadMedia` again before the
        // encrypted request is sent.
        return if (message.isMediaMessage()) Single.just(message)
            .flatMap {
                uploadMedia(it, it.mediaMetadata?.thumbnailMetadata?.content)
            }
            .flatMapCompletable {
                sendPendingMessage(it)
            }
        else Single.just(message).flatMapCompletable {
            sendPendingMessage(it)
        }
    }

    fun joinConversation() {
        val request = SocketRequest("join", conversationId!!)
        socketPort.emit(request)
    }

    /**
     * Null or empty ids are skipped, so leaving before any chat is open sends nothing.
     */
    fun leaveConversation(conversationId: String?) {
        if (!conversationId.isNullOrEmpty()) {
            val request = SocketRequest("leave", conversationId)
            socketPort.emit(request)
        }
    }

    /**
     * The local message appears in the list before the upload starts, and it stays in
     * `pendingMessages` from `buildLocalMessage` until it is sent.
     */
    fun sendMedia(media: Media): Completable {
        return Single.just(media)
            .flatMap {
                val message = buildLocalMessage(null, it)
                addOrUpdateMessage(message)
                uploadMedia(message, media.thumbnailContent)
            }
            .flatMapCompletable {
                sendPendingMessage(it)
            }
    }

    /**
     * Deletes every stored key bundle on a background thread. The in-memory `recipientKeys` are
     * left as they are.
     */
    fun clearKeyBundles() {
        ThreadUtils.runInBackground {
            keyBundleDao.clear()
        }
    }

    fun markRead(message: Message, isOwn: Boolean = false) {
        // Media from others is marked read only when isOwn is true, because of the `&&` before
        // `||`. Messages sent by this account are never reported as read.
        if (message.isMediaMessage() && !isOwn || message.senderId == accountStore.getAccountId()) {
            return
        }
        val status = message.statuses?.firstOrNull { status ->
            status.state == Message.State.read &&
                    status.accountId == accountStore.getAccountId()
        }
        // A read status already recorded by this account, or a deleted message, sends nothing, so
        // repeated calls emit at most one receipt.
        if (status != null || message.state == Message.State.deleted) {
            return
        }
        val payload = JsonBuilder("messageId", message.id, "conversationId", message.conversationId).jsonObject!!

        val request = SocketRequest("message_reading", payload)
        val read = Message.State.read
        // The local state is updated before the socket emit, so a second call is skipped even if
        // the server has not answered yet.
        message.state = read
        message.statuses?.addStatus(
            read.provideMessageStatus(
                accountStore.getAccountId().toString()
            )
        )
        socketPort.emit(request)
    }

    fun sendText(text: String): Completable {
        return Single.just(text)
            .flatMapCompletable {
                val message = buildLocalMessage(it)
                addOrUpdateMessage(message)
                sendPendingMessage(message)
            }
    }

    /**
     * The analytics count is the number of currently displayed messages that `isDeletable`
     * accepts. On success every deletable message is marked deleted locally.
     */
    fun deleteAllMessages(): Single<Success> {
        return apiPort.deleteAllMessages(conversationId!!)
            .doOnSubscribe {
                val deletableCount = messagesState.value?.count { message -> isDeletable(message) } ?: 0
                conversationId?.let { id -> mixpanel.trackMessagesDeleted(id, deletableCount) }
            }
            .doOnSuccess {
                clearMessages()
            }
            .doOnError {
                errorState.set(ChatError.UnknownError.INSTANCE)
            }
    }

    fun getChatStateLive(): MutableLiveData<Chat?> {
        return chatState
    }

    fun getMessagesLive(): MutableLiveData<List<Message>> {
        return messagesState
    }

    fun getLoadingLive(): MutableLiveData<Boolean> {
        return loadingState
    }

    fun getErrorLive(): MutableLiveData<ChatError> {
        return errorState
    }

    fun getLoadingMoreLive(): MutableLiveData<Boolean> {
        return loadingMoreState
    }

    /**
     * Events are handled on the main thread, as set in `connect()`. Event types not listed
     * complete without any effect.
     */
    private fun observeSocketEvent(socketEvent: SocketEvent): Completable {
        return when (socketEvent) {
            is OnMessageEvent -> handleNewMessageEvent(socketEvent)
            is ReactionEvent -> observeReaction(socketEvent)
            is ReactionDeletedEvent -> observeReactionDeleted(socketEvent)
            is DeleteExpiredEvent -> observeDeleteExpired(socketEvent)
            is DeleteAllEvent -> observeDeleteAll(socketEvent)
            is DeleteSelectedEvent -> observeDeleteSelected(socketEvent)
            is DeleteSingleEvent -> observeDeleteSingle(socketEvent)
            is MessageReadEvent -> observeMessageRead(socketEvent)
            is OnPresenceEvent -> observePresence(socketEvent)
            is ExpiredUnreadMessagesEvent -> resetMissedMessage()
            else -> Completable.complete()
        }
    }

    private fun observeDeleteAll(event: DeleteAllEvent): Completable {
        return Completable.fromAction {
            // Matching uses `when` on the current id, so events for other conversations do
            // nothing.
            when (conversationId) {
                event.deleteAll.conversationId -> {
                    clearMessages()
                }
            }
        }
    }

    private fun observeDeleteSingle(event: DeleteSingleEvent): Completable {
        return Completable.fromAction {
            when (conversationId) {
                event.deleteSingle.conversationId -> {
                    removeDeletedMessages(listOf(event.deleteSingle.messageId))
                }
            }
        }
    }

    private fun observeDeleteSelected(event: DeleteSelectedEvent): Completable {
        return Completable.fromAction {
            when (conversationId) {
                event.deleteSelected.conversationId -> {
                    removeDeletedMessages(event.deleteSelected.messageIds)
                }
            }
        }
    }

    /**
     * Expired messages are removed from the map instead of being marked deleted. The map is
     * republished only if the id was present, and the smaller size makes `messagesObserver`
     * rebuild the list.
     */
    private fun observeDeleteExpired(event: DeleteExpiredEvent): Completable {
        return Completable.fromAction {
            when (conversationId) {
                event.deleteExpired.conversationId -> {
                    val hashMap = LinkedHashMap(messagesById.value)
                    if (hashMap.remove(event.deleteExpired.messageId) != null) {
                        messagesById.set(hashMap)
                    }
                }
            }
        }
    }

    /**
     * Reads the sender and message id from the raw event JSON. Only the first reaction by that
     * sender is removed.
     */
    private fun observeReactionDeleted(event: ReactionDeletedEvent): Completable {
        return Completable.fromAction {
            val eventJson = JSONObject(event.json)
            val from = eventJson.get("from").toString()
            val messageId = eventJson.get("messageId").toString()
            // The message's reactions list is replaced in place and the map is not republished.
            // `selectedIndexState` tells the UI which row changed.
            messagesById.value?.get(messageId)?.let { message ->
                message.reactions?.indexOfFirst { reaction ->
                    reaction.senderId == from
                }?.takeIf { it != -1 }?.let { index ->
                    val mutableReactions = message.reactions?.toMutableList()
                    mutableReactions?.removeAt(index)
                    message.reactions = mutableReactions
                    selectedIndexState.set(messagesState.value?.indexOf(message))
                }
            }
        }
    }

    /**
     * The encrypted reactions come as a JSON array, one entry per recipient device. Only the entry
     * addressed to this device is decrypted, using the sender device's public identity key.
     */
    private fun observeReaction(event: ReactionEvent): Completable {
        return Completable.create { emitter ->
            val eventJson = JSONObject(event.json)
            val reactionJsonList = eventJson.get("encryptedReactions").toString()
            val messageId = eventJson.get("messageId").toString()
            val reactionsType = object : TypeToken<List<Reaction>>() {}.type
            val reactionList = gson.fromJson<List<Reaction>>(reactionJsonList, reactionsType)
            val message = messagesById.value?.get(messageId)
            if (message == null) {
                // A reaction for a message that is not loaded is ignored and this Completable
                // completes.
                emitter.onComplete()
                return@create
            }
            // Reactions from sender devices that are not in `recipientKeys` are skipped without
            // loading keys.
            reactionList!!.filter {
                it.recipientDeviceId == accountStore.getServerDeviceId()
            }.forEach { reaction ->
                recipientKeys[reaction.senderDeviceId]?.let {
                    it.publicIdentityKey?.let { publicKey ->
                        val reactions =
                            message.reactions?.toMutableList() ?: mutableListOf()
                        val decryptedReaction =
                            MessageDecryptor.decryptReaction(reaction, e2eeManager, publicKey)
                        // One reaction per sender is kept. Example: if A already has a reaction on
                        // the message, a new one from A replaces it at the same index. A first
                        // reaction from B is appended.
                        val index =
                            message.reactions?.indexOfFirst { existing ->
                                existing.senderId == decryptedReaction.senderId
                            }
                        if (reactions.isNotEmpty() && (index == null || index != -1)) {
                            if (index != null) {
                                reactions[index] = decryptedReaction
                            }
                        } else {
                            reactions.add(decryptedReaction)
                        }
                        message.reactions = reactions
                        selectedIndexState.set(messagesState.value?.indexOf(message))
                    }
                }
            }
            emitter.onComplete()
        }
    }

    /**
     * Each socket message event carries a JSON array of messages. If loading keys fails,
     * `onErrorComplete` drops that batch without an error.
     */
    private fun handleNewMessageEvent(messageEvent: OnMessageEvent): Completable {
        return Single.just(messageEvent.json).map {
            val type = object : TypeToken<List<Message>>() {}.type
            gson.fromJson<List<Message>>(it, type)
        }.flatMapCompletable { messages ->
            // Refresh the stored keys first when a sender's message key is unknown
            if (messages.all { message -> hasMessageKey(message) }) {
                decryptIncomingMessages(messages)
            } else {
                loadRecipientKeys(false).flatMapCompletable {
                    decryptIncomingMessages(messages)
                }.onErrorComplete()
            }
        }
    }

    /**
     * In group chats the presence event is matched by conversationId. Otherwise it is matched by
     * the account that sent it.
     */
    private fun observePresence(event: OnPresenceEvent): Completable {
        return Completable.fromAction {
            val senderType: Conversation.Type? = chatState.value?.type
            when (senderType) {
                Conversation.Type.Group -> updatePresence(
                    event.conversationId,
                    event.status
                )
                else -> updatePresence(
                    event.accountId,
                    event.status
                )
            }
        }
    }

    /**
     * The event state is lowercased before the enum lookup. A name with no matching
     * `Message.State` throws, and the Completable fails. The row index -1 is published whenever
     * the conversation matches, even if the message is not loaded.
     */
    private fun observeMessageRead(event: MessageReadEvent): Completable {
        return Completable.fromAction {
            if (conversationId == event.data.conversationId) {
                // The lookup copies the map, but the message object is the same instance, so its
                // state changes in place and nothing is republished.
                val message = LinkedHashMap(messagesById.value)[event.data.messageId]
                if (message != null && message.state != Message.State.deleted) {
                    message.state = Message.State.valueOf(event.data.state.lowercase(Locale.ENGLISH))
                    message.statuses?.addStatus(
                        Message.State.valueOf(event.data.state.lowercase(Locale.ENGLISH))
                            .provideMessageStatus(event.data.accountId)
                    )
                }
                selectedIndexState.set(-1)
            }
        }
    }

    /**
     * Publishes a new map that holds the previous entries plus this message. An existing id keeps
     * its position and gets the new instance.
     */
    private fun addOrUpdateMessage(message: Message) {
        try {
            val map = LinkedHashMap(messagesById.value)
            map[message.id] = message
            messagesById.set(map)
        } catch (e: Exception) {
            Logger.error(Exception("addOrUpdateMessage error", e))
        }
    }

    /**
     * Builds one encrypted bundle per recipient device whose account is a participant. Example:
     * with five device keys of which three belong to participants, three bundles are sent.
     * Analytics and the rating counter are incremented before the request.
     */
    private fun sendMessageRequest(message: Message): Completable =
        Single.just(message).map {
            mixpanel.trackMessageSent()
            appRatingRepository.incrementSentCount()
            // Media bundles carry only the media key wrapped for each device. Text bundles carry
            // the text encrypted for each device.
            val encryptedList =
                if (message.isMediaMessage())
                    recipientKeys.filter {
                        participantIds.contains(it.value.accountId)
                    }.map { encryptMessage(message, it.value) }
                else
                    recipientKeys.filter {
                        participantIds.contains(it.value.accountId)
                    }.map { encryptContent(message.messagePayload!!.content!!, it.value) }
            val encryptedListObj = gson.toJsonTree(encryptedList).asJsonArray
            // The request names the message key record of this account's own device, so that
            // device's key must be in `recipientKeys`.
            val keyId = getMessageKeyId(accountStore.getServerDeviceId())!!
            MessageRequest(
                message.id,
                conversationId!!,
                Message.Type.Default.ordinal,
                message.senderDeviceId, encryptedListObj, keyId
            )
        }.flatMapCompletable { messageRequest ->
            // The answer is handled on the main thread, whose map and list already hold the message.
            apiPort.sendMessage(messageRequest).doOnError {
                handleMessageSendError(message, it)
            }.observeOn(AndroidSchedulers.mainThread()).doOnSuccess {
                handleMessageSent(message)
            }.ignoreElement()
        }

    /**
     * The missed-message state is shown as done when the server reports that unread messages
     * expired.
     */
    private fun resetMissedMessage(): Completable {
        return Completable.create {
            missedMessageState.set(ChatUploadState.UploadDoneState.INSTANCE)
            it.onComplete()
        }
    }

    /**
     * The flag is cleared on the chat object and written through the DAO, so the chat list stops
     * showing it.
     */
    private fun clearMissedMessage(chat: Chat) {
        if (chat.missedMessage) {
            missedMessageState.set(ChatUploadState.UploadDoneState.INSTANCE)
            chat.missedMessage = false
            chatListDao.updateChat(chat)
        }
    }

    /**
     * Messages from another conversation complete without being sent and stay pending. Offline,
     * the message is parked and the Completable completes at once, so callers see success without
     * any request.
     */
    private fun sendPendingMessage(message: Message): Completable {
        if (message.conversationId != conversationId) {
            return Completable.complete()
        }
        return if (networkConnectionManager.isConnected) {
            // When connected but `connectionStatus` is not true, the send is delayed by one
            // second.
            if (networkConnectionManager.connectionStatus == true) {
                sendMessageRequest(message)
            } else
                sendMessageRequest(message).delay(1, TimeUnit.SECONDS)
        } else {
            pendingMessages[message.id] = message
            Completable.complete()
        }
    }

    /**
     * Incoming batches hold one copy per recipient device. Only the copy addressed to this device,
     * in the open conversation, is processed.
     */
    private fun isOwnMessage(message: Message) =
        (message.conversationId == conversationId) && (message.recipientDeviceId ==
                accountStore.getServerDeviceId())

    private fun hasMessageKey(message: Message): Boolean =
        recipientKeys[message.senderDeviceId]?.messageKeyRecord?.key != null

    /**
     * Returns null when the device has no key record, in which case `sendMessageRequest` throws on
     * its `!!`.
     */
    private fun getMessageKeyId(deviceId: String?): String? =
        recipientKeys[deviceId]?.messageKeyRecord?.id

    /**
     * Reads the server's JSON error body. A blocked or missing user is reported through
     * `errorState`, and a missing user also deletes the chat locally. A device-sync error triggers
     * a key refresh and a resend. Everything else, including an unreadable body, marks the message
     * as failed.
     */
    private fun handleMessageSendError(message: Message, e: Throwable) {
        if (e is HttpException) {
            try {
                val serverError = gson.fromJson(e.response().errorBody()?.string(), ServerError::class.java)
                val errorMessage = serverError.error.message
                if (errorMessage != null && errorMessage.contains("blocked")) {
                    errorState.set(ChatError.BlockedUserError(serverError.error.message))
                } else if (serverError.error.code == "accounts/user-not-found") {
                    if (serverError.error.message != null) {
                        errorState.set(ChatError.UserNotFoundError.INSTANCE)
                    }
                    conversationId?.let { chatListDao.deleteChat(it) }
                } else if (serverError.error.code == "messaging/devices-need-syncing") {
                    // Forces a server key fetch, reloads the participants and then resends the
                    // message, so a device added since the last key load receives its own bundle.
                    loadRecipientKeys(true)
                        .flatMap { conversationId?.let { id -> loadParticipantIds(id) } }
                        .flatMapCompletable { sendPendingMessage(message) }
                        .observeOn(Schedulers.io())
                        .subscribe({}, { Logger.error(it) })
                } else {
                    reportHttpSendFailure(message, e)
                }
            } catch (ex: Exception) {
                reportHttpSendFailure(message, e)
            }
        } else {
            // Errors that are not HTTP errors, such as network failures, are logged and mark the
            // message as failed without any error state.
            Logger.error(FailedToSendMessage("Error response after sending message", e))
            markMessageFailed(message)
            if (accountStore.isPrivileged()) {
                Logger.error(MFailedToSendMessage("Error response after sending message", e))
            }
        }
    }

    /**
     * The logged text includes the HTTP code, the message and the response.
     */
    private fun reportHttpSendFailure(message: Message, e: HttpException) {
        val errorString =
            "Error response after sending message: code: " + e.code() + ", message: " + e.message() + ", response: " + e.response()
        Logger.error(FailedToSendMessage(errorString, e))
        markMessageFailed(message)
        if (accountStore.isPrivileged()) Logger.error(MFailedToSendMessage(errorString, e))
    }

    /**
     * A read receipt may have arrived before the HTTP answer, so a message already marked read is
     * not set back to sent.
     */
    private fun handleMessageSent(message: Message) {
        val map = LinkedHashMap(messagesById.value)
        val index = messagesState.value?.indexOf(message)
        if (message.state != Message.State.read) {
            val sent = Message.State.sent
            message.state = sent
            message.status = sent.text
            message.statuses?.addStatus(
                sent.provideMessageStatus(
                    accountStore.getAccountId().toString()
                )
            )
        }
        pendingMessages.remove(message.id)
        selectedIndexState.set(index)
        // Republishes a copy of the map with the same size. The list is therefore not rebuilt, and
        // the row refresh comes from `selectedIndexState`.
        messagesById.set(map)
    }

    /**
     * System messages use the fixed system key. Other messages use the sender device's cached
     * public identity key, or one loaded from the server. If the refreshed keys still lack that
     * device, no value is emitted.
     */
    private fun getRecipientKeySingle(message: Message): Single<String> {
        val senderId = message.senderId
        val senderDeviceId = message.senderDeviceId
        return Single.create<String> { emitter ->
            if (!message.isSystemMessage()) {
                val publicIdentityKey = recipientKeys[senderDeviceId]?.publicIdentityKey
                if (publicIdentityKey != null) {
                    emitter.onSuccess(publicIdentityKey)
                    return@create
                }
                // The server fetch runs on an io thread outside this Single, so its success
                // arrives later. The sender id passed to it is not used by the overload it calls.
                loadRecipientKeys(senderId).doOnSuccess { keys ->
                    keys[senderDeviceId]?.publicIdentityKey?.let { emitter.onSuccess(it) }
                }.subscribeOn(Schedulers.io()).subscribe({}, { Logger.error(it) })
            } else {
                emitter.onSuccess(NetworkConstants.systemKey)
            }
        }
    }

    private fun updatePresence(accountId: String?, status: String) {
        when (chatState.value?.type) {
            // One-to-one chats show any presence status that does not come from this account.
            null, Conversation.Type.Default -> {
                if (accountId != accountStore.getAccountId()) {
                    typingState.set(status)
                }
            }
            // Group chats show the status only when it belongs to this conversation and contains
            // "typing". Any other status clears the indicator.
            Conversation.Type.Group -> {
                if (accountId == conversationId) {
                    if (status.contains("typing")) {
                        typingState.set(status)
                    } else {
                        typingState.set("")
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Presence is requested only when the chat has another account id. That request runs on its
     * own, and its errors are ignored.
     */
    private fun openChat(chat: Chat): Single<ConversationInfo> {
        typingState.set("")
        chat.otherAccountId?.let { otherAccountId ->
            apiPort.getPresence(otherAccountId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<EndpointPresence> {
                    override fun onSuccess(presence: EndpointPresence) {
                        updatePresence(presence.id, presence.status)
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }
                })
        }
        // The missed-message flag is cleared before the conversation info request, so it is
        // cleared even if that request fails.
        return Single.just(chat.conversationId)
            .doOnSuccess { clearMissedMessage(chat) }
            .flatMap { fetchConversationInfo() }
    }

    /**
     * Replaces `participantIds` with the server list and reports failures through `errorState`.
     */
    private fun loadParticipantIds(convId: String): Single<List<String>> =
        apiPort.getParticipantIds(convId).doOnSuccess {
            participantIds = it!!
        }.doOnError {
            errorState.set(ChatError.UnknownError.INSTANCE)
        }

    /**
     * Always fetches fresh keys from the server and bridges the result into a new Single.
     */
    private fun loadRecipientKeys(accountId: String): Single<Map<String, RecipientKeyModel>> =
        Single.create { emitter ->
            loadRecipientKeys(true)
                .subscribeOn(Schedulers.io())
                .subscribe(object : SingleObserver<Map<String, RecipientKeyModel>> {
                    override fun onSuccess(keys: Map<String, RecipientKeyModel>) {
                        emitter.onSuccess(keys)
                    }

                    override fun onError(e: Throwable) {
                        emitter.onError(e)
                    }

                    override fun onSubscribe(d: Disposable) {
                    }
                })
        }

    // Uses the stored key bundle unless a refresh from the server is requested
    private fun loadRecipientKeys(refresh: Boolean): Single<Map<String, RecipientKeyModel>> =
        Single.create { emitter ->
            if (!refresh) {
                // An empty stored bundle is treated like a missing one and falls through to the
                // server fetch.
                fetchStoredKeyBundle()
                    .subscribeOn(Schedulers.io())
                    .subscribe(object : SingleObserver<ConversationKeyBundle> {
                        override fun onSuccess(keyBundle: ConversationKeyBundle) {
                            if (keyBundle.recipientKeyModels.isEmpty()) {
                                fetchRecipientKeys(emitter)
                                return
                            }
                            recipientKeys = keyBundle.recipientKeyModels
                            emitter.onSuccess(recipientKeys)
                        }

                        override fun onError(e: Throwable) {
                            fetchRecipientKeys(emitter)
                        }

                        override fun onSubscribe(d: Disposable) {
                        }
                    })
            } else {
                fetchRecipientKeys(emitter)
            }
        }

    /**
     * The key bundle is stored per account and conversation pair.
     */
    private fun fetchStoredKeyBundle(): Single<ConversationKeyBundle> =
        keyBundleDao.get(
            accountStore.getAccountId()!!,
            conversationId!!
        )

    /**
     * On success recipientKeys is replaced by the server set, keyed by device id, and persisted.
     * On failure the emitter is signalled with the error, which also shows through errorState.
     */
    private fun fetchRecipientKeys(emitter: SingleEmitter<Map<String, RecipientKeyModel>>) {
        apiPort.getKeysForConversation(conversationId!!)
            .subscribeOn(Schedulers.io())
            .subscribe(object : SingleObserver<List<RecipientKeyModel>> {
                override fun onSuccess(keyModels: List<RecipientKeyModel>) {
                    // If two models share a deviceId, the last one wins.
                    recipientKeys = keyModels.associateBy { it.deviceId }.toMutableMap()
                    // The bundle is saved before the Single succeeds, so later
                    // `loadRecipientKeys(false)` calls read it from storage.
                    saveKeyBundle(
                        ConversationKeyBundle(
                            accountStore.getAccountId()!!,
                            conversationId!!,
                            recipientKeys
                        )
                    )
                    emitter.onSuccess(recipientKeys)
                }

                override fun onError(e: Throwable) {
                    Logger.error(
                        NoKeyBundleForConversation(
                            "No KeyBundle for conversationId: $conversationId",
                            e
                        )
                    )
                    if (accountStore.isPrivileged())
                        Logger.error(MNoKeyBundle(e))
                    errorState.set(ChatError.UnknownError.INSTANCE)
                    emitter.tryOnError(e)
                }

                override fun onSubscribe(d: Disposable) {
                }
            })
    }

    /**
     * Downloads a received message's media (a video's thumbnail) and decrypts and caches it.
     */
    internal fun encryptAndSend(message: Message, publicKey: String): Completable =
        Single.just(message)
            .flatMap(MediaDownloadMapper(message, this)::invoke)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess(MediaDownloadHandler(message, this, publicKey)::invoke)
            .doOnError { markMessageFailed(message) }
            .ignoreElement()

    /**
     * An existing bundle is merged, with new entries replacing stored ones for the same device.
     * Example: stored {d1,d2} plus new {d2,d3} gives d1, the new d2 and d3. Devices that were
     * removed stay stored.
     */
    private fun saveKeyBundle(keyBundle: ConversationKeyBundle) {
        if (keyBundleDao.exists(keyBundle.accountId, keyBundle.conversationId)) {
            keyBundleDao.get(keyBundle.accountId, keyBundle.conversationId)
                .subscribeOn(Schedulers.io())
                .subscribe { storedBundle ->
                    keyBundleDao.insert(
                        ConversationKeyBundle(
                            storedBundle.accountId,
                            storedBundle.conversationId,
                            storedBundle.recipientKeyModels + keyBundle.recipientKeyModels
                        )
                    )
                }
        } else {
            keyBundleDao.insert(keyBundle)
        }
    }

    /**
     * The encrypted AES key from `uploadMedia` is wrapped with the recipient's message key, bound
     * to the media ref. The outgoing copy has content set to null and a thumbnail whose content is
     * null, so the local data is not placed in the request.
     */
    private fun encryptMessage(message: Message, recipientKey: RecipientKeyModel): MessageBundle {
        val mediaMetadata = message.mediaMetadata?.let {
            val decryptedMediaKey =
                e2eeManager.encryptKey(
                    decodeBase64(it.encryptedAESKey!!),
                    decodeBase64(it.metadata!!.initializationVector!!),
                    recipientKey.messageKeyRecord.key,
                    it.ref!!
                )
            MediaMetadata(
                PayloadMetadata(
                    true,
                    true,
                    it.metadata!!.initializationVector,
                    decryptedMediaKey.publicMessageKey,
                    decryptedMediaKey.signature,
                    recipientKey.messageKeyRecord.id
                ),
                it.id,
                it.ref,
                it.mimeType,
                null,
                decryptedMediaKey.encryptedKey,
                it.thumbnailMetadata?.copy(content = null)
            )
        }
        return MessageBundle(recipientKey.accountId, recipientKey.deviceId, mediaMetadata)
    }

    /**
     * Each recipient device gets its own ciphertext, IV, ephemeral public key and signature, plus
     * the id of the recipient key record used.
     */
    private fun encryptContent(content: String, recipientKey: RecipientKeyModel): MessageBundle {
        val encrypted = e2eeManager.encryptMessage(content, recipientKey.messageKeyRecord.key)
        val metadata = PayloadMetadata(
            true,
            true,
            encrypted.iv,
            encrypted.publicMessageKey,
            encrypted.signature,
            recipientKey.messageKeyRecord.id
        )
        val payload = Payload(metadata, encrypted.cipher)
        return MessageBundle(recipientKey.accountId, recipientKey.deviceId, payload)
    }

    /**
     * Non-empty text wins over media. With neither, the message has no payload and no media.
     */
    private fun buildLocalMessage(text: String?, media: Media? = null): Message {
        val payload: Payload?
        val mediaMetadata: MediaMetadata?
        if (!text.isNullOrEmpty()) {
            payload = Payload(PayloadMetadata(false, false), text)
            mediaMetadata = null
        } else if (media != null) {
            mediaMetadata = MediaMetadata(
                PayloadMetadata(false, false),
                media.id,
                null,
                media.mimeType,
                media.content
            )
            // The thumbnail record starts with empty ids and a JPEG type. `uploadMedia` later
            // fills in the thumbnail id.
            if (media.thumbnailContent != null) {
                val thumbContent = media.thumbnailContent
                mediaMetadata.thumbnailMetadata = ThumbnailMetadata("", "", "image/jpeg", thumbContent)
            }
            payload = null
        } else {
            payload = null
            mediaMetadata = null
        }
        // A random UUID is the local id. It is the key in the map and in `pendingMessages`, and it
        // is the message id sent to the server.
        val id = UUID.randomUUID().toString()
        val senderDeviceId = accountStore.getServerDeviceId()!!
        val senderId = accountStore.getAccountId()!!
        val timestamp = System.currentTimeMillis()
        val conversationId = conversationId!!
        val state = Message.State.sending
        val stateText = state.text
        val statuses = mutableListOf(state.provideMessageStatus(accountStore.getAccountId().toString()))
        val newMessage = Message(
            id,
            senderDeviceId,
            senderId,
            timestamp,
            conversationId,
            "",
            "",
            payload,
            mediaMetadata,
            0,
            stateText,
            statuses,
            false
        )
        // Registered as pending immediately, so it is retried or re-added by a page load until it
        // is sent, deleted or more than a day old.
        pendingMessages[newMessage.id] = newMessage
        return newMessage
    }

    /**
     * Only messages for the current conversation addressed to this device are handled. Each
     * decryption is started fire-and-forget, so the Completable can finish before any message is
     * decrypted or added. Each is added on the main thread, so every update starts from the map
     * the one before published; a media message then downloads its media (a video its thumbnail).
     */
    private fun decryptIncomingMessages(messageList: List<Message>): Completable =
        Observable.fromIterable(messageList)
            .filter { message -> isOwnMessage(message) }
            .map { message ->
                getRecipientKeySingle(message).observeOn(AndroidSchedulers.mainThread()).subscribe { publicKey ->
                    saveEncryptedMessage(message, publicKey)
                    // Media is fetched only after the text fields are decrypted and the message is
                    // added, so the row exists before its media arrives.
                    if (message.isMediaMessage()) encryptAndSend(message, publicKey).subscribe({}, { Logger.error(it) })
                }
            }
            .ignoreElements()

    /**
     * Loads the newest page with no anchor and replaces the whole map. Pending messages are
     * retried only after the page succeeds, so they are matched against the loaded state.
     */
    private fun fetchMessages(): Completable = apiPort.getMessages(
        conversationId!!,
        accountStore.getServerDeviceId()!!,
        pageSize
    )
        .doOnSubscribe { isLoadingMessages = true }
        .map { buildMessageBundles(it) }
        .doOnError {
            isLoadingMessages = false
            loadingState.set(false)
            Logger.error(it)
        }
        .doOnSuccess {
            messagesById.set(toMessageMap(it))
            isLoadingMessages = false
            loadingState.set(false)
            refreshSendingMessages()
        }
        .ignoreElement()

    /**
     * Only messages for the open conversation that are still in the sending state are retried.
     */
    private fun refreshSendingMessages() {
        if (pendingMessages.isEmpty()) return

        for (message in pendingMessages.values) {
            if (message.conversationId == conversationId && message.state == Message.State.sending) {
                if (message.isMediaMessage()) {
                    // A media message that already has a ref was uploaded earlier, so only the
                    // encrypted request is resent. Otherwise it is uploaded first.
                    if (message.mediaMetadata?.ref != null) {
                        sendPendingMessage(message).observeOn(Schedulers.io()).subscribe({}, { Logger.error(it) })
                        continue
                    }
                    uploadMedia(message, message.mediaMetadata?.thumbnailMetadata?.content)
                        .flatMapCompletable {
                            sendPendingMessage(it)
                        }
                        .observeOn(Schedulers.io())
                        .subscribe({}, { Logger.error(it) })
                    continue
                }
                sendPendingMessage(message).observeOn(Schedulers.io()).subscribe({}, { Logger.error(it) })
            }
        }
    }

    /**
     * Each message is handed, with the list being built, to `MessageSaveHandler` once its key is
     * known. The subscription is disposed right away, so only keys available without a server call
     * reach the handler. Pending messages for this conversation are appended.
     */
    private fun buildMessageBundles(messageList: List<Message>): MutableList<Message> {
        val messages = ArrayList<Message>()
        messageList.forEach { message ->
            getRecipientKeySingle(message).subscribe(MessageSaveHandler(messages, message, this)::invoke).dispose()
        }
        if (pendingMessages.isNotEmpty()) {
            for (message in pendingMessages.values) {
                if (message.conversationId == conversationId) {
                    // Pending messages older than a day are dropped
                    if (System.currentTimeMillis() >= message.ts + 86400000) {
                        pendingMessages.values.remove(message)
                        continue
                    }
                    messages.add(message)
                }
            }
            return messages
        }
        return messages
    }

    /**
     * Sorts ascending by timestamp before keying by id. If ids repeat, the entry keeps its first
     * position and takes the value of the later message.
     */
    private fun toMessageMap(messages: List<Message>?): LinkedHashMap<String, Message> =
        messages?.sortedBy { it.ts }
            ?.associate { message -> message.id to message }
            ?.toMap(LinkedHashMap())
            ?: LinkedHashMap()

    // Oldest message always shows its date; the others show it when the day changes
    private fun setMessageTypes(messages: List<Message>): List<Message> {
        // The list is newest-first, so the last element is the oldest message. Each other message
        // is compared with the next, older one.
        for (message in messages) {
            if (message == messages.last()) {
                val withDate = MessageType.MESSAGE_WITH_DATE
                message.messageType = withDate
                // For the oldest message, if it is not from today but is within an hour of now, it
                // gets the less-than-one-hour date type.
                if (!TimeUtils.isSameDay(System.currentTimeMillis(), message.ts)) {
                    if (TimeUtils.isWithinHour(message.ts, System.currentTimeMillis())) {
                        message.messageType = MessageType.MESSAGE_WITH_DATE_LESS_ONE_HOUR
                        continue
                    }
                    message.messageType = withDate
                }
                continue
            }
            // Example: messages at 09:00 today and 23:00 yesterday. The 09:00 message starts a new
            // day and gets a date header. Messages on the same day as the older neighbour get no
            // date.
            if (!TimeUtils.isSameDay(message.ts, messages[messages.indexOf(message) + 1].ts)) {
                message.messageType = MessageType.MESSAGE_WITH_DATE
                continue
            }
            message.messageType = MessageType.MESSAGE_WITHOUT_DATE
        }
        // Uses the size of the list published before this rebuild, because `messagesState` is set
        // only after this method returns.
        selectedIndexState.set(messagesState.value?.let { it.size - 1 })
        return messages
    }

    /**
     * Sending and already deleted messages are not deletable, so they are left as they are.
     */
    private fun isDeletable(message: Message): Boolean =
        message.state == Message.State.delivered || message.state == Message.State.read ||
                message.state == Message.State.sent || message.state == Message.State.failed ||
                message.state == Message.State.media_error

    /**
     * Deletable messages are replaced by copies marked deleted and kept in the list. The map size
     * stays the same, so `needsResort` forces the rebuild. All pending messages are dropped.
     */
    private fun clearMessages() {
        val messages = ArrayList<Message>()
        needsResort = true
        isLoadingMessages = true
        messagesById.value?.values?.forEach { message ->
            val copy = message.copy()
            if (isDeletable(copy)) {
                copy.checked = false
                val deleted = Message.State.deleted
                copy.state = deleted
                copy.statuses?.addStatus(
                    deleted.provideMessageStatus(accountStore.getAccountId().toString())
                )
            }
            messages.add(copy)
        }
        pendingMessages.clear()
        messagesById.set(toMessageMap(messages))
        isLoadingMessages = false
    }

    private fun removeDeletedMessages(messageIds: List<String>) {
        // Example: with a page size of 50, deleting 60 ids while exactly 60 messages are shown is
        // handled as a full clear. Smaller deletions mark each id individually.
        if (messageIds.size > pageSize) {
            val messages = messagesState.value
            if (messages != null && messageIds.size == messages.size) {
                clearMessages()
                return
            }
        }
        // Ids that are not in the map are skipped, but they are still removed from
        // `pendingMessages`.
        val map = LinkedHashMap(messagesById.value)
        needsResort = true
        isLoadingMessages = true
        for (id in messageIds) {
            val copy = map[id]?.copy()
            if (copy != null && isDeletable(copy)) {
                copy.checked = false
                val deleted = Message.State.deleted
                copy.state = deleted
                copy.statuses?.addStatus(
                    deleted.provideMessageStatus(accountStore.getAccountId().toString())
                )
                map[copy.id] = copy
            }
            if (pendingMessages.isNotEmpty()) {
                pendingMessages.remove(id)
            }
        }
        messagesById.set(map)
        isLoadingMessages = false
    }

    /**
     * The message is decrypted in place and then published, so the map never holds the encrypted
     * form.
     */
    private fun saveEncryptedMessage(message: Message, publicKey: String) {
        MessageDecryptor.decryptTextMessage(message, e2eeManager, publicKey)
        addOrUpdateMessage(message)
    }

    private fun markMessageFailed(message: Message) {
        val failed = Message.State.failed
        message.state = failed
        message.statuses?.addStatus(
            failed.provideMessageStatus(
                accountStore.getAccountId().toString()
            )
        )
        addOrUpdateMessage(message)
        // Needs `messagesState` to have been published, which `connect()` guarantees from its
        // first step.
        selectedIndexState.set(messagesState.value!!.indexOf(message))
    }
}
