/*
 * Drives one chat screen by turning the message repository's LiveData (message list, loading
 * flags, position updates, expired-message notices) into UI state, and by turning user taps into
 * repository calls. The init block wires MediatorLiveData sources so each new message list becomes
 * an AdapterState.Data.Default in _adapterState, which then feeds adapterState along with the
 * loading and position signals. The delete flow keeps its state in deleteMode and selectedMessage,
 * which are shared by the click handlers and by both delete confirmations. Rx work is subscribed
 * on the io scheduler and mostly tracked in disposables. conversationId must be set before
 * sendJoinEvent, sendLeaveEvent or any read of conversationId, since each unwraps it with !!.
 */
package dust.app.viewmodel

import android.os.Handler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustapp.activities.conversations.AdapterState
import com.fenmetro.dust.dustapp.activities.conversations.DeleteAllButtonState
import com.fenmetro.dust.dustapp.activities.conversations.DeleteSelectionButtonState
import com.fenmetro.dust.dustapp.activities.conversations.DeleteState
import com.fenmetro.dust.dustapp.activities.conversations.ErrorState
import com.fenmetro.dust.dustapp.activities.conversations.ExpiredHeadsUpState
import com.fenmetro.dust.dustapp.activities.conversations.FullImageState
import com.fenmetro.dust.dustapp.activities.conversations.HolderDeleteAllState
import com.fenmetro.dust.dustapp.activities.conversations.HolderDeleteUnreadState
import com.fenmetro.dust.dustapp.activities.conversations.HolderDeleteWarningState
import com.fenmetro.dust.dustapp.activities.conversations.InputViewState
import com.fenmetro.dust.dustcore.datastore.AccountStore
import dust.domain.SharedPreferenceHelper
import dust.domain.UseCases
import dust.domain.constants.AppConstants
import dust.domain.data.Chat
import dust.domain.data.Conversation
import dust.domain.data.Media
import dust.domain.data.Message
import dust.domain.repositories.ChatListRepository
import dust.domain.repositories.DustContactsRepository
import dust.domain.repositories.DustInAppNotificationsRepository
import dust.domain.repositories.DustMessagesRepository
import dust.domain.repositories.InAppNotification
import dust.domain.repositories.MediaRepository
import dust.domain.repositories.MixpanelRepository
import dust.domain.viewmodel.accept
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import com.fenmetro.dust.utils.Log

/**
 * notificationsRepository is only handed to the superclass; every other dependency is kept as a
 * field.
 */
class ConversationViewModel @Inject constructor(
    private val messageRepo: DustMessagesRepository,
    private var accountStore: AccountStore,
    private val useCases: UseCases,
    private val mixpanel: MixpanelRepository,
    private val sharedPreferenceHelper: SharedPreferenceHelper,
    private val chatListRepository: ChatListRepository,
    private val dustContactsRepository: DustContactsRepository,
    private val mediaRepository: MediaRepository,
    notificationsRepository: DustInAppNotificationsRepository

) : InAppNotificationsViewModel(notificationsRepository) {

    val showInfoDialog = MutableLiveData<Boolean>()
    /**
     * Removes the open conversation's entry from the map the superclass emits, mutating that map
     * in place. ConcurrentHashMap rejects a null key, so messageRepo.conversationId must be set
     * before any notification arrives.
     */
    override val notifications: LiveData<ConcurrentHashMap<String, InAppNotification>> =
            Transformations.map(super.notifications) { notifications ->
        notifications.remove(messageRepo.conversationId)
        notifications
    }

    val conversation = messageRepo.conversation
    val presenceState = messageRepo.presenceState
    val conversationType = MutableLiveData<Conversation.Type>()
    /**
     * Public stream the screen renders. It is fed by _adapterState and by the loading and position
     * sources added in init, so its value may be a data, loading or delete-mode state.
     */
    val adapterState = MediatorLiveData<AdapterState?>()
    private val _adapterState = MediatorLiveData<AdapterState.Data.Default>()
    val inputState = MutableLiveData<InputViewState>()
    val expiredHeadsUpState = MediatorLiveData<ExpiredHeadsUpState>()
    val fullImageState = MutableLiveData<FullImageState>()
    val progressDialogLiveData = MutableLiveData<Boolean>()

    private val _deletionState = MutableLiveData<DeleteState>()
    /**
     * Downgrades DeleteEnabled to DeleteDisabled when no message in the list is both undeleted and
     * non-system, e.g. a list holding one system message and one deleted message. DeleteCancel
     * also clears pending load-more work. Transformations.map runs only while deletionState is
     * observed.
     */
    val deletionState: LiveData<DeleteState> = Transformations.map(_deletionState) {
        if (it is DeleteState.DeleteEnabled) {
            val isDeleteAllVisible = messageRepo.publicList.value?.any {
                it.state != Message.State.deleted && !it.isSystemMessage()
            } ?: false
            if (isDeleteAllVisible) {
                DeleteState.DeleteEnabled
            } else {
                DeleteState.DeleteDisabled
            }
        } else {
            if (it is DeleteState.DeleteCancel) {
                loadMoreDisposable.clear()
            }
            it
        }
    }

    /**
     * False when no type has been set yet.
     */
    fun isSingle() = conversationType.value == Conversation.Type.Default

    val deleteAllButtonState = MutableLiveData<DeleteAllButtonState>()
    val deleteSelectedButtonState = MutableLiveData<DeleteSelectionButtonState>()
    val holderDeleteAllState = MutableLiveData<HolderDeleteAllState>()
    val holderDeleteUnreadState = MutableLiveData<HolderDeleteUnreadState>()
    val holderDeleteWarningState = MutableLiveData<HolderDeleteWarningState>()

    /**
     * A plain Res error is replaced by the generic chat-loading error resource; every other value
     * passes through unchanged.
     */
    val errorState: LiveData<ErrorState> = Transformations.map(messageRepo.errorState) {
        var errorState = it
        if (it is  ErrorState.Res) {
            errorState = ErrorState.ResError(R.string.error_loading_chat)
        } else if (it is ErrorState.StringError || it is ErrorState.ResError ||
            it is ErrorState.BlockedUser || it is ErrorState.DeletedUser) {

        }
        errorState
    }

    /**
     * Reading this before a value is set throws, because of the !! unwrap.
     */
    var conversationId: String
            set(value) {
                messageRepo.conversationId = value
            }
            get() = messageRepo.conversationId!!

    /**
     * Keyed by message id, so tapping the same message twice removes it again.
     */
    private var selectedMessage = hashMapOf<String, Message>()
    /**
     * Posts the delayed hide of the expired heads-up; hideExpiredUnreadHeadUp cancels everything
     * queued here.
     */
    private val handler = Handler()
    private val disposables = CompositeDisposable()
    /**
     * Holds the same subscriptions that loadMore also adds to disposables, so clearing it stops
     * pending loads without touching other work.
     */
    private val loadMoreDisposable = CompositeDisposable()
    /**
     * Start-typing requests pass through here so the throttle set up in init can limit them.
     */
    private val throttledStartTypingEvent = BehaviorSubject.create<String>()
    /**
     * While true, loadMore is ignored and body taps toggle selection instead of opening media.
     */
    private var deleteMode: Boolean = false
    var latestMessage: Message? = null
        private set

    companion object {
        /**
         * Ten seconds, in milliseconds, for the Handler delay.
         */
        private const val EXPIRED_MESSAGES_DELAY = 10_000L
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
        messageRepo.clear()
        // Resets the repository's conversation so no stale chat stays in it after this view model
        // is gone.
        messageRepo.conversation.value = null
    }

    /**
     * Throttled start events go through the subject. Stop events and unthrottled starts are sent
     * at once, and nothing is sent while no conversation is set.
     */
    fun sendTyping(typing: Boolean, throttled: Boolean = false) {
        conversation.value?.let { chat ->
            if (typing && throttled) {
                throttledStartTypingEvent.onNext("")
            } else {
                useCases.sendTypingEvent(chat, typing)
            }
        }
    }

    fun start() {
        disposables.add(
                messageRepo.start()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe()
        )
    }

    /**
     * conversation and messageRepo.conversation are the same LiveData, so the chat is pushed to it
     * twice.
     */
    fun setConversation(conversation: Chat) {
        conversationType.accept(conversation.type)
        this.conversation.accept(conversation)
        messageRepo.conversation.accept(conversation)
    }

    fun refreshChatList() {
        chatListRepository.deletedUser.accept(true)
    }

    fun refreshContacts() {
        dustContactsRepository.refreshContacts()
    }

    /**
     * A null state or null list counts as empty.
     */
    private fun isAdapterEmpty(data: AdapterState.Data.Default?): Boolean {
        return data?.messageList?.isEmpty() ?: true
    }

    /**
     * Each call adds a new subscription; results arrive through the repository's LiveData, not
     * through this call.
     */
    fun loadMore() {
        if (!deleteMode) {
            val disposable = messageRepo.loadMore()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe()
            loadMoreDisposable.add(disposable)
            disposables.add(disposable)
        }
    }

    init {
        // A null value is ignored. Each non-null value shows the heads-up and queues its own hide
        // ten seconds later, so two values three seconds apart queue two hides.
        expiredHeadsUpState.addSource(messageRepo.expiredHeadsUpState) {
            if (it != null) {
                expiredHeadsUpState.value = it
                handler.postDelayed({
                    expiredHeadsUpState.accept(ExpiredHeadsUpState.Invisible)
                }, EXPIRED_MESSAGES_DELAY)
            }

        }

        // Wraps each new list with the participant ids. postValue hands the update to the main
        // thread later, so it is not delivered synchronously.
        _adapterState.addSource(messageRepo.publicList) {
            it?.let {
                _adapterState.postValue(
                        AdapterState.Data.Default(it, messageRepo.participantIds)
                )
            }
        }

        // latestMessage is the first list entry. An empty list gives DeleteDisabled and a
        // non-empty list gives DeleteEnabled, unless delete mode is showing DeleteCancel. It reads
        // the mapped deletionState, whose value only tracks _deletionState while observed. NoData
        // is shown only after initial loading has reported false; a null flag shows nothing.
        adapterState.addSource(_adapterState) {
            it?.let {
                latestMessage = if (!it.messageList.isNullOrEmpty()) {
                    it.messageList.first()
                } else {
                    null
                }

                if (isAdapterEmpty(it)) {
                    if (deletionState.value !is DeleteState.DeleteCancel) {
                        _deletionState.value = DeleteState.DeleteDisabled
                    }
                    if (messageRepo.initialLoading.value == false) {
                        adapterState.value = AdapterState.Data.NoData
                    }
                } else {
                    if (deletionState.value !is DeleteState.DeleteCancel) {
                        _deletionState.value = DeleteState.DeleteEnabled
                    }
                    adapterState.value = it
                }
            }
        }
        // Any emission, even null, hides the progress dialog. true shows initial loading, and
        // false shows NoData only if no messages are held.
        adapterState.addSource(messageRepo.initialLoading) {
            progressDialogLiveData.accept(false)
            it?.let {
                if (it) {
                    adapterState.value = AdapterState.Loading.InitialLoading
                } else if (isAdapterEmpty(_adapterState.value)) {
                    adapterState.value = AdapterState.Data.NoData
                }
            }
        }

        // Null is treated as false and yields NoLoadingMore.
        adapterState.addSource(messageRepo.loadingMore) {
            if (it == true) {
                adapterState.value = AdapterState.Loading.LoadingMore
            } else {
                adapterState.value = AdapterState.Loading.NoLoadingMore
            }
        }
        // A negative position means refresh everything, e.g. -1 gives UpdateAll, while 3 gives
        // UpdatePosition(3).
        adapterState.addSource(messageRepo.positionUpdated) {
            it?.let {
                if (it >= 0) {
                    adapterState.value = AdapterState.Data.UpdatePosition(it)
                } else {
                    adapterState.value = AdapterState.Data.UpdateAll
                }
            }
        }

        // Only the first event in each five-second window sends typing; for events at 0 s, 2 s and
        // 6 s, sends happen at 0 s and 6 s.
        throttledStartTypingEvent
                .throttleFirst(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe { s ->
                    conversation.value?.let {
                        useCases.sendTypingEvent(it, true)
                    }
                }
    }

    fun closeFullImage() {
        fullImageState.accept(FullImageState.Invisible)
    }

    //region User Actions

    fun sendJoinEvent() {
        try {
            // Restores the list source that sendLeaveEvent removes. On the first join, init has
            // already added it.
            _adapterState.addSource(messageRepo.publicList) {
                it?.let {
                    _adapterState.postValue(
                        AdapterState.Data.Default(it, messageRepo.participantIds)
                    )
                }
            }
        } catch (e: IllegalArgumentException) {
            // We can only add a sender iff it hasn't yet already been added
        }

        // Throws if conversationId was never set.
        messageRepo.sendJoinEvent(messageRepo.conversationId!!)
    }

    fun sendLeaveEvent() {
        // Cancels load-more, retries, uploads and delete requests that are still running.
        // CompositeDisposable.clear leaves the container reusable after a rejoin.
        disposables.clear()
        _adapterState.removeSource(messageRepo.publicList)
        messageRepo.sendLeaveEvent(messageRepo.conversationId!!)
        // Leaving always exits delete mode and drops the selection.
        clickDeleteModeCancel()
    }

    /**
     * Not added to disposables, so neither onCleared nor sendLeaveEvent cancels the send.
     */
    fun sendTextMessage(text: String) {
        messageRepo
                .sendTextMessage(text)
                .subscribeOn(Schedulers.io())
                .subscribe()
    }

    /**
     * The temporary file is deleted only when the send completes; on error it is kept.
     */
    fun sendMediaMessage(media: Media) {
        messageRepo
            .sendMediaMessage(media)
            .doOnComplete {
                mediaRepository.deleteTempMedia(media.mediaFile.path)
            }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    fun hideExpiredUnreadHeadUp() {
        expiredHeadsUpState.accept(ExpiredHeadsUpState.Invisible)
        // Passing null removes every pending callback, so all queued hides are dropped.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Sent, delivered and read messages enter delete mode on the first tap, with the same steps as
     * clickDeleteModeStart, and then toggle selection. Failed messages are resent and media_error
     * messages re-uploaded. Sending, deleted and delete_failed taps do nothing.
     */
    fun clickMessageReceipt(message: Message) {
        when (message.state) {
            Message.State.sending -> {
            }
            Message.State.sent, Message.State.delivered, Message.State.read -> {
                if (!deleteMode) {
                    deleteMode = true
                    deleteSelectedButtonState.accept(DeleteSelectionButtonState.Disabled)
                    adapterState.accept(AdapterState.Data.Delete)
                    _deletionState.accept(DeleteState.DeleteCancel)
                    inputState.accept(InputViewState.Invisible)
                }
                toggleMessageSelection(message)
            }
            Message.State.failed -> {
                disposables.add(messageRepo.retrySend(message)
                        .subscribeOn(Schedulers.io())
                        .subscribe())
            }
            Message.State.deleted -> {
            }
            Message.State.delete_failed -> {
            }
            Message.State.media_error -> {
                // The message object is changed in place before the upload, and a sending status
                // is appended for the logged-in account. The uploaded message is then resent.
                message.state = Message.State.sending
                message.statuses.add(Message.State.sending.provideMessageStatus(
                    accountStore.loggedInAccountId.toString()))
                disposables.add(
                    messageRepo.uploadMedia(message)
                        .doOnSuccess { disposables.add(messageRepo.retrySend(it).subscribe()) }
                        .subscribeOn(Schedulers.io())
                        .subscribe()
                )
            }
        }
    }

    /**
     * Outside delete mode, only media messages that are not still sending react. A cached file
     * opens at once; otherwise Loading is shown and a download starts. The read event is sent
     * right away in both cases, without waiting for the download.
     */
    fun messageBodyClick(message: Message) {
        if (deleteMode) {
            toggleMessageSelection(message)
            return
        }

        if (message.state != Message.State.sending && message.isMediaMessage()) {
            mediaRepository.getMediaFromCache(message.mediaMetadata?.id)?.let {
                fullImageState.accept(FullImageState.MediaMessage(it, message.mediaMetadata?.mimeType))
            } ?: run {
                fullImageState.accept(FullImageState.Loading)
                messageRepo.downloadMedia(message)
                    .subscribeOn(Schedulers.io())
                    .subscribe { result, error ->
                        if (fullImageState.value == FullImageState.Loading) {
                            if (error == null && result != null) {
                                fullImageState.accept(FullImageState.MediaMessage(result, message.mediaMetadata?.mimeType))
                            } else {
                                fullImageState.accept(FullImageState.Invisible)
                                messageRepo.errorState.accept(ErrorState.ResError(R.string.error_loading_chat))
                            }
                        }
                        // Every download error is logged, even when the viewer was already closed.
                        if (error != null) {
                            Log.logException(RuntimeException("Failed to download media: $error"))
                        }
                    }
            }
            sendReadMediaMessageEvent(message)
        }
    }

    private fun toggleMessageSelection(message: Message) {
        // Deleted and failed-delete messages cannot be selected; an error is shown and the
        // selection stays unchanged.
        if (message.state == Message.State.deleted || message.state == Message.State.delete_failed) {
            messageRepo.errorState.accept(
                    ErrorState.ResError(R.string.error_cannot_select_deleted)
            )
            return
        }
        if (selectedMessage.containsKey(message.id)) {
            selectedMessage.remove(message.id)
        } else {
            selectedMessage[message.id] = message
        }
        // The delete-selected button is enabled exactly when at least one message is selected.
        if (selectedMessage.isEmpty()) {
            deleteSelectedButtonState.accept(DeleteSelectionButtonState.Disabled)
        } else {
            deleteSelectedButtonState.accept(DeleteSelectionButtonState.Enabled)
        }
    }

    fun clickDeleteModeStart() {
        deleteMode = true
        deleteSelectedButtonState.accept(DeleteSelectionButtonState.Disabled)
        adapterState.accept(AdapterState.Data.Delete)
        // DeleteCancel marks delete mode; the adapter observer in init leaves it in place while
        // the list changes.
        _deletionState.accept(DeleteState.DeleteCancel)
        inputState.accept(InputViewState.Invisible)
    }

    /**
     * Also called from sendLeaveEvent. It restores DeleteEnabled, which deletionState may still
     * map to DeleteDisabled.
     */
    fun clickDeleteModeCancel() {
        deleteMode = false
        selectedMessage.clear()
        adapterState.accept(AdapterState.Data.NoDelete)
        _deletionState.accept(DeleteState.DeleteEnabled)
        inputState.accept(InputViewState.Visible)
    }

    fun clickDeleteAllStart() {
        holderDeleteAllState.accept(HolderDeleteAllState.Visible)
    }

    fun clickDeleteAllCancel() {
        holderDeleteAllState.accept(HolderDeleteAllState.Invisible)
    }

    /**
     * Progress is shown on subscribe. On success, DeleteAnimation holds until
     * deleteAnimationComplete; on error, deletion returns to DeleteEnabled. Both paths leave
     * delete mode and clear the selection.
     */
    fun clickDeleteAllConfirm() {
        disposables.add(
                messageRepo.deleteAllMessages()
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe {
                            adapterState.accept(AdapterState.Data.NoDelete)
                            holderDeleteAllState.accept(HolderDeleteAllState.Invisible)
                            progressDialogLiveData.accept(true)
                        }
                        .doOnSuccess {
                            deleteMode = false
                            selectedMessage.clear()
                            _deletionState.accept(DeleteState.DeleteAnimation)
                            progressDialogLiveData.accept(false)
                            inputState.accept(InputViewState.Visible)
                        }
                        .doOnError {
                            deleteMode = false
                            selectedMessage.clear()
                            _deletionState.accept(DeleteState.DeleteEnabled)
                            progressDialogLiveData.accept(false)
                            inputState.accept(InputViewState.Visible)
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe()
        )
    }

    fun clickDeleteSelectedStart() {
        // A selected message in state sent counts as unread, so selecting one read and one sent
        // message opens the unread warning.
        val hasUnreadMessage = selectedMessage.values.any { it.state == Message.State.sent }
        if (hasUnreadMessage) {
            holderDeleteUnreadState.accept(HolderDeleteUnreadState.Visible)
        } else {
            holderDeleteWarningState.accept(HolderDeleteWarningState.Visible)
        }
    }

    fun clickDeleteSelectedCancel() {
        holderDeleteUnreadState.accept(HolderDeleteUnreadState.Invisible)
        holderDeleteWarningState.accept(HolderDeleteWarningState.Invisible)
    }

    fun clickDeleteSelectedConfirm() {
        // The ids are copied first, so clearing the selection on success does not touch the list
        // handed to the repository. An empty selection makes no request.
        val messageIds = ArrayList(selectedMessage.keys)
        if (messageIds.isEmpty()) {
            return
        }
        disposables.add(
                messageRepo.deleteSelectedMessages(messageIds)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe {
                            adapterState.accept(AdapterState.Data.NoDelete)
                            holderDeleteUnreadState.accept(HolderDeleteUnreadState.Invisible)
                            holderDeleteWarningState.accept(HolderDeleteWarningState.Invisible)
                            progressDialogLiveData.accept(true)
                        }
                        .doOnSuccess {
                            deleteMode = false
                            selectedMessage.clear()
                            _deletionState.accept(DeleteState.DeleteAnimation)
                            progressDialogLiveData.accept(false)
                            inputState.accept(InputViewState.Visible)
                        }
                        .doOnError {
                            deleteMode = false
                            selectedMessage.clear()
                            _deletionState.accept(DeleteState.DeleteEnabled)
                            progressDialogLiveData.accept(false)
                            inputState.accept(InputViewState.Visible)
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe()
        )
    }

    //endregion User Actions

    fun sendReadMessagesEvent(fromPosition: Int, toPosition: Int) {
        // The range is inclusive at both ends. For a list of 5, positions 1 to 3 mark messages 1,
        // 2 and 3, while a toPosition of 5 or more marks nothing. toList copies the list, so
        // subList is not a view over the live list.
        val receivedList = messageRepo.publicList.value ?: return
        if (receivedList.size <= toPosition) {
            return
        }
        val readList = receivedList.toList().subList(fromPosition, toPosition + 1)
        for (message in readList) {
            messageRepo.sendReadMessageEvent(message)
        }
    }

    private fun sendReadMediaMessageEvent(message: Message) {
        // The extra true flag is passed only for media reads.
        messageRepo.sendReadMessageEvent(message, true)
    }

    fun deleteAnimationComplete() {
        // Only leaves DeleteAnimation; any other state is left untouched.
        if (_deletionState.value == DeleteState.DeleteAnimation) {
            _deletionState.accept(DeleteState.DeleteEnabled)
        }
    }

    fun trackFirstTimeChat() {
        // Only the Default and Group types are tracked; any other value, including null, tracks
        // nothing.
        when (conversationType.value) {
            Conversation.Type.Default -> {
                mixpanel.trackFirstTimeSingleChat()
            }
            Conversation.Type.Group -> {
                mixpanel.trackFirstTimeGroupChat()
            }
        }
    }

    fun showInfoDialog() {
        // The dialog shows unless the hidden flag was stored as true, and a missing flag defaults
        // to false, so the dialog shows.
        val shouldShowDialog = sharedPreferenceHelper.getBoolean(
                AppConstants.SHARED_PREF_INFO_DIALOG_HIDDEN, false).not()
        showInfoDialog.accept(shouldShowDialog)
    }

    fun hideInfoDialog(forever: Boolean) {
        // Only a forever dismissal is saved; otherwise the dialog shows again on the next call.
        if (forever) {
            sharedPreferenceHelper.setPreference(AppConstants.SHARED_PREF_INFO_DIALOG_HIDDEN, true)
        }
        showInfoDialog.accept(false)
    }
}
