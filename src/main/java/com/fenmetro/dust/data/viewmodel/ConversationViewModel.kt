/*
 * Backs a single open chat screen by turning the message repository's LiveData into screen states
 * and sending the user's actions back to the repositories. The message list flows from the
 * repository into `_adapterState`, which wraps it with the participant ids. `adapterState` merges
 * that with the initial-loading, load-more and position-update sources, and it also drives
 * `_deletionState`, whose mapped form `deletionState` is what the screen observes. Delete mode is
 * one shared flag plus a selection map, and it changes how message clicks and load-more requests
 * behave. `start()` is meant to run on entering the chat and `sendLeaveEvent()` on leaving it,
 * since leaving detaches the list source and disposes the tracked subscriptions that `start()`
 * re-creates.
 */
package com.fenmetro.dust.data.viewmodel

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations.map
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.data.manager.UseCases
import com.fenmetro.dust.data.repository.ChatListRepository
import com.fenmetro.dust.data.repository.DustContactsRepository
import com.fenmetro.dust.data.repository.DustInAppNotificationsRepository
import com.fenmetro.dust.data.repository.DustMessagesRepository
import com.fenmetro.dust.data.repository.InAppNotification
import com.fenmetro.dust.data.repository.MediaRepository
import com.fenmetro.dust.data.store.AccountStore
import com.fenmetro.dust.model.Chat
import com.fenmetro.dust.model.Conversation
import com.fenmetro.dust.model.Media
import com.fenmetro.dust.model.Message
import com.fenmetro.dust.ui.chat.AdapterState
import com.fenmetro.dust.ui.chat.ChatErrorState
import com.fenmetro.dust.ui.chat.DeleteAllButtonState
import com.fenmetro.dust.ui.chat.DeleteSelectionButtonState
import com.fenmetro.dust.ui.chat.DeleteState
import com.fenmetro.dust.ui.chat.ExpiredHeadsUpState
import com.fenmetro.dust.ui.chat.FullImageState
import com.fenmetro.dust.ui.chat.HolderDeleteAllState
import com.fenmetro.dust.ui.chat.HolderDeleteUnreadState
import com.fenmetro.dust.ui.chat.HolderDeleteWarningState
import com.fenmetro.dust.ui.chat.InputViewState
import com.fenmetro.dust.utils.Log
import com.fenmetro.dust.utils.SharedPreferenceHelper
import com.fenmetro.dust.utils.extensions.accept
import com.fenmetro.dust.utils.extensions.ioSubscribe
import com.fenmetro.dust.utils.extensions.tryOrNull
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class ConversationViewModel @Inject constructor(
        private val messageRepo: DustMessagesRepository,
        private var accountStore: AccountStore,
        private val useCases: UseCases,
        private val sharedPreferenceHelper: SharedPreferenceHelper,
        private val chatListRepository: ChatListRepository,
        private val dustContactsRepository: DustContactsRepository,
        private val mediaRepository: MediaRepository,
        notificationsRepository: DustInAppNotificationsRepository
) : InAppNotificationsViewModel(notificationsRepository) {

    /* ##########################################################################################*
     * Public LiveData
    ###########################################################################################*/

    val showInfoDialog = MutableLiveData<Boolean>()

    /**
     * Removes the open conversation's entry from the same map instance the parent emits, not from
     * a copy, so notifications for the chat on screen are dropped from the shared map itself.
     */
    override val notifications: LiveData<ConcurrentHashMap<String, InAppNotification>> = map(super.notifications) { notificationsMap ->
        val conversationId = messageRepo.conversationId
        notificationsMap.remove(conversationId)
        notificationsMap
    }

    val conversation: MutableLiveData<Chat>

    val presenceState: MutableLiveData<String>

    val adapterState: MediatorLiveData<AdapterState>

    private val _adapterState: MediatorLiveData<AdapterState.Data.Default>

    val inputState: MutableLiveData<InputViewState>

    val expiredHeadsUpState = MediatorLiveData<ExpiredHeadsUpState>()

    val fullImageState = MutableLiveData<FullImageState>()

    val progressDialogLiveData = MutableLiveData<Boolean>()

    private val _deletionState = MutableLiveData<DeleteState>()

    val deleteAllButtonState: MutableLiveData<DeleteAllButtonState>

    val deleteSelectedButtonState: MutableLiveData<DeleteSelectionButtonState>

    val holderDeleteAllState: MutableLiveData<HolderDeleteAllState>

    val holderDeleteUnreadState: MutableLiveData<HolderDeleteUnreadState>

    val holderDeleteWarningState: MutableLiveData<HolderDeleteWarningState>

    /**
     * Only the generic `Res` error is replaced, by the chat-loading error resource; every other
     * error kind, listed or not, passes through unchanged.
     */
    val errorState = map(messageRepo.errorState) { state ->
        when (state) {
            is ChatErrorState.Res -> {
                ChatErrorState.ResError(R.string.error_loading_chat)
            }
            is ChatErrorState.StringError,
            is ChatErrorState.ResError,
            is ChatErrorState.BlockedUser,
            is ChatErrorState.DeletedUser -> {
                state
            }
            else -> {
                state
            }
        }
    }


    /* ##########################################################################################*
     * private fields
    ###########################################################################################*/

    private val throttledStartTypingEvent = BehaviorSubject.create<String>()

    /**
     * While true, `loadMore` does nothing, body clicks toggle selection instead of opening media,
     * and receipt clicks do not re-enter delete mode.
     */
    private var deleteMode = false

    /**
     * Keyed by message id, so clicking the same message twice selects and then deselects it.
     */
    private var selectedMessage: HashMap<String, Message> = HashMap()

    /**
     * Runs the auto-hide timers for the expired heads-up on the main thread;
     * `hideExpiredUnreadHeadUp` removes every pending callback on it.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Holds the first element of the latest non-empty list, or null for an empty or missing list,
     * whatever order the repository uses.
     */
    var latestMessage: Message? = null
        private set

    private val disposables = CompositeDisposable()

    /**
     * Kept apart from `disposables` so that cancelling delete mode can clear only pending
     * load-more requests and leave the other subscriptions running.
     */
    private val loadMoreDisposable = CompositeDisposable()

    /**
     * 10 seconds, in milliseconds, before a shown heads-up is set back to `Invisible`.
     */
    private val expiredMessageDelay: Long = 10_000

    /**
     * `DeleteEnabled` becomes `DeleteDisabled` unless the list has at least one message that is
     * neither deleted nor a system message. For example, a list holding only system messages, or
     * no list at all, yields `DeleteDisabled`. `DeleteCancel` also clears pending load-more
     * requests, but a `map` result only computes while it is observed, so that clearing only
     * happens then.
     */
    val deletionState = map(_deletionState) { state ->
        when (state) {
            is DeleteState.DeleteEnabled -> {
                if (messageRepo.getPublicList().value?.any { it.state != Message.State.deleted && !it.isSystemMessage } == true) {
                    DeleteState.DeleteEnabled
                } else {
                    DeleteState.DeleteDisabled
                }
            }
            is DeleteState.DeleteCancel -> {
                loadMoreDisposable.clear()
                state
            }
            else -> {
                state
            }
        }
    }

    /* ##########################################################################################*
     * Init
    ###########################################################################################*/

    init {
        // These two are the repository's own LiveData objects, so values written here or there are
        // seen on both sides.
        conversation = messageRepo.getCurrentChat()
        presenceState = messageRepo.getPresenceState()
        adapterState = MediatorLiveData()
        _adapterState = MediatorLiveData()
        inputState = MutableLiveData()
        deleteAllButtonState = MutableLiveData()
        deleteSelectedButtonState = MutableLiveData()
        holderDeleteAllState = MutableLiveData()
        holderDeleteUnreadState = MutableLiveData()
        holderDeleteWarningState = MutableLiveData()

        // Each non-null heads-up state is shown right away and schedules a switch back to
        // `Invisible` after `expiredMessageDelay`. Timers already pending from earlier states are
        // not removed here.
        expiredHeadsUpState.addSource(messageRepo.getExpiredHeadsUpState()) { headsUpState ->
            headsUpState ?: return@addSource
            expiredHeadsUpState.value = headsUpState
            handler.postDelayed({
                expiredHeadsUpState.accept(ExpiredHeadsUpState.Invisible)
            }, expiredMessageDelay)
        }

        // `postValue` defers delivery to the main thread. A null list is skipped here, so it never
        // reaches `adapterState`.
        _adapterState.addSource(messageRepo.getPublicList()) { messages ->
            messages ?: return@addSource
            _adapterState.postValue(AdapterState.Data.Default(messages, messageRepo.getParticipantIds()))
        }

        // Records `latestMessage`, then decides between showing the list and showing `NoData`. An
        // empty list only becomes `NoData` once initial loading is reported false; while loading
        // is true or null, the current state, such as `InitialLoading`, stays.
        adapterState.addSource(_adapterState) {
            it ?: return@addSource

            latestMessage = it.messageList?.run {
                if (isEmpty()) {
                    null
                } else {
                    first()
                }
            }

            if (isAdapterEmpty(it)) {
                // `DeleteCancel` passes through the `deletionState` mapping unchanged, so this
                // check means "not in delete mode". Selection mode is not overwritten by list
                // updates.
                if (deletionState.value !is DeleteState.DeleteCancel) {
                    _deletionState.value = DeleteState.DeleteDisabled
                }
                // `false ==` treats a null loading value as still loading.
                if (false == messageRepo.getInitialLoading().value) {
                    adapterState.value = AdapterState.Data.NoData
                }
            } else {
                if (deletionState.value !is DeleteState.DeleteCancel) {
                    _deletionState.value = DeleteState.DeleteEnabled
                }
                adapterState.value = it
            }
        }

        // Every emission hides the progress dialog, including a null one. True shows the initial
        // spinner. False shows `NoData` only when no messages are held; otherwise the list source
        // has already set the data.
        adapterState.addSource(messageRepo.getInitialLoading()) {
            progressDialogLiveData.accept(false)
            it ?: return@addSource
            when (it) {
                true -> {
                    adapterState.value = AdapterState.Loading.InitialLoading
                }
                else -> {
                    if (isAdapterEmpty(_adapterState.value)) {
                        adapterState.value = AdapterState.Data.NoData
                    }
                }
            }
        }

        // A null value counts as not loading more.
        adapterState.addSource(messageRepo.getLoadingMore()) {
            if (it == true) {
                adapterState.value = AdapterState.Loading.LoadingMore
            } else {
                adapterState.value = AdapterState.Loading.NoLoadingMore
            }
        }

        // A negative position asks for a full refresh. For example, -1 gives `UpdateAll` and 3
        // gives `UpdatePosition(3)`.
        adapterState.addSource(messageRepo.getPositionUpdated()) {
            it ?: return@addSource
            if (it < 0) {
                adapterState.value = AdapterState.Data.UpdateAll
            } else {
                adapterState.value = AdapterState.Data.UpdatePosition(it)
            }
        }

        // `throttleFirst` lets the first start-typing event through and drops the rest for 5
        // seconds. For example, events at 0 s, 2 s and 6 s send at 0 s and 6 s. The emitted string
        // is ignored. Each send reads the current chat at that moment.
        throttledStartTypingEvent
                .throttleFirst(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe {
                    conversation.value?.let { chat ->
                        useCases.sendTypingEvent(chat, true)
                    }
                }
    }

    /**
     * False when no chat is loaded yet, as well as for any type other than `Default`.
     */
    val isSingle
            get() = conversation.value?.type == Conversation.Type.Default

    /* ##########################################################################################*
     * Start/Stop
    ###########################################################################################*/

    fun start() {
        // The repository start is tracked in `disposables`, so `sendLeaveEvent` and `onCleared`
        // dispose it.
        disposables.add(messageRepo.start().ioSubscribe())
        messageRepo.sendJoinEvent()
        tryOrNull {
            // Re-attaches the list source that `sendLeaveEvent` removes.
            // `MediatorLiveData.addSource` throws when the source is already attached with a
            // different observer, as it is from `init` until the first leave, so the call is
            // wrapped in `tryOrNull`. Unlike the `init` observer, this one does not skip null
            // lists.
            _adapterState.addSource(messageRepo.getPublicList()) {
                _adapterState.accept(AdapterState.Data.Default(it, messageRepo.getParticipantIds()))
            }
        }
    }

    /* ##########################################################################################*
     * Loading Data
    ###########################################################################################*/

    fun loadMore() {
        // No page request is made while messages are being selected.
        if (deleteMode) {
            return
        }
        // Tracked in both containers: cancelling delete mode clears it through
        // `loadMoreDisposable`, and leaving or clearing disposes it through `disposables`.
        val disposable = messageRepo.loadMore().ioSubscribe()
        loadMoreDisposable.add(disposable)
        disposables.add(disposable)
    }

    private fun isAdapterEmpty(data: AdapterState.Data.Default?): Boolean {
        // A missing state, a missing list and an empty list all count as empty.
        return data == null || data.messageList == null || data.messageList.isEmpty()
    }

    /* ##########################################################################################*
     * Input
    ###########################################################################################*/

    fun sendTyping(typing: Boolean, throttled: Boolean = false) {
        // Nothing is sent before a chat is loaded. Only throttled start-typing goes through the
        // subject; stop-typing and unthrottled events are sent immediately.
        conversation.value?.let {
            if (typing && throttled) {
                throttledStartTypingEvent.onNext("")
            } else {
                useCases.sendTypingEvent(it, typing)
            }
        }
    }

    fun closeFullImage() {
        fullImageState.accept(FullImageState.Invisible)
    }

    /**
     * The order matters here. It disposes the tracked work, detaches the list so later updates no
     * longer reach the adapter, sends leave for the current conversation id, and then resets
     * delete mode and the selection.
     */
    fun sendLeaveEvent() {
        disposables.clear()
        _adapterState.removeSource(messageRepo.getPublicList())
        messageRepo.sendLeaveEvent(messageRepo.conversationId)
        clickDeleteModeCancel()
    }

    /**
     * The send is not added to `disposables`, so leaving the chat does not cancel it.
     */
    fun sendTextMessage(text: String) {
        messageRepo.sendTextMessage(text)
                .subscribeOn(Schedulers.io())
                .subscribe()
    }

    /**
     * The temporary media file is removed only after the send completes. If the send fails, the
     * file stays.
     */
    fun sendMediaMessage(media: Media) {
        messageRepo.sendMediaMessage(media)
                .doOnComplete {
                    mediaRepository.deleteTempMedia(media.mediaFile.path)
                }
                .subscribeOn(Schedulers.io())
                .subscribe()
    }

    /* ##########################################################################################*
     * Headers
    ###########################################################################################*/

    fun hideExpiredUnreadHeadUp() {
        expiredHeadsUpState.accept(ExpiredHeadsUpState.Invisible)
        // Besides hiding the heads-up now, this cancels every pending auto-hide timer, since the
        // handler posts nothing else.
        handler.removeCallbacksAndMessages(null)
    }


    /* ##########################################################################################*
     * Messages Interactions
    ###########################################################################################*/

    fun clickMessageReceipt(message: Message) {
        // A receipt click retries failed sends, re-uploads media that failed to upload, and on a
        // sent, delivered or read message starts delete mode and selects it. Other states are
        // ignored.
        when (message.state) {
            Message.State.failed -> {
                disposables.add(messageRepo.retrySend(message)
                        .subscribeOn(Schedulers.io())
                        .subscribe())
            }
            Message.State.media_error -> {
                // The state and a sending status for the logged-in account are set locally before
                // the upload starts.
                message.state = Message.State.sending
                message.statuses.add(Message.State.sending.provideMessageStatus(accountStore.getLoggedInAccountId().toString()))
                disposables.add(messageRepo.uploadMedia(message)
                        .doOnSuccess { disposables.add(messageRepo.retrySend(it).subscribe()) }
                        .subscribeOn(Schedulers.io())
                        .subscribe())
            }
            Message.State.sent, Message.State.delivered, Message.State.read -> {
                // These are the same steps as `clickDeleteModeStart`, guarded so that later
                // receipt clicks in delete mode only toggle selection.
                if (!deleteMode) {
                    deleteMode = true
                    deleteSelectedButtonState.accept(DeleteSelectionButtonState.Disabled)
                    adapterState.accept(AdapterState.Data.Delete)
                    _deletionState.accept(DeleteState.DeleteCancel)
                    inputState.accept(InputViewState.Invisible)
                }
                toggleMessageSelection(message)
            }
            else -> {
            }
        }
    }

    fun messageBodyClick(message: Message) {
        if (deleteMode) {
            toggleMessageSelection(message)
            return
        }
        // Messages still sending are ignored, and outside delete mode a click on a non-media
        // message does nothing.
        if (message.state != Message.State.sending) {
            if (message.isMediaMessage) {
                // A cached file opens at once; otherwise the viewer shows `Loading` while the file
                // downloads.
                val cachePath = mediaRepository.getMediaFromCache(message.mediaMetadata?.id)
                if (cachePath != null) {
                    fullImageState.accept(FullImageState.MediaMessage(cachePath, message.mediaMetadata?.mimeType))
                } else {
                    fullImageState.accept(FullImageState.Loading)
                    messageRepo.downloadMedia(message)
                            .subscribeOn(Schedulers.io())
                            .subscribe { filePath, error ->
                                if (fullImageState.value == FullImageState.Loading) {
                                    if (error == null && filePath != null) {
                                        fullImageState.accept(FullImageState.MediaMessage(filePath, message.mediaMetadata?.mimeType))
                                    } else {
                                        fullImageState.accept(FullImageState.Invisible)
                                        messageRepo.errorState.accept(ChatErrorState.ResError(R.string.error_loading_chat))
                                    }
                                }
                                error?.let {
                                    Log.logException(RuntimeException("Failed to download media: $it"))
                                }

                            }
                }
                // The media read event is sent on every open, cached or not, without waiting for
                // the download.
                sendReadMediaMessageEvent(message)
            }
        }
    }

    private fun toggleMessageSelection(message: Message) {
        // Deleted messages and messages whose deletion failed cannot be selected; an error is
        // shown and the selection is unchanged.
        if (message.state == Message.State.deleted || message.state == Message.State.delete_failed) {
            messageRepo.errorState.accept(ChatErrorState.ResError(R.string.error_cannot_select_deleted))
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

    /* ##########################################################################################*
     * Delete Mode
    ###########################################################################################*/

    fun clickDeleteModeStart() {
        // This does not clear an earlier selection; `clickDeleteModeCancel` does that.
        deleteMode = true
        deleteSelectedButtonState.accept(DeleteSelectionButtonState.Disabled)
        adapterState.accept(AdapterState.Data.Delete)
        _deletionState.accept(DeleteState.DeleteCancel)
        inputState.accept(InputViewState.Invisible)
    }

    /**
     * Also called by `sendLeaveEvent`, so leaving the chat always exits delete mode.
     */
    fun clickDeleteModeCancel() {
        deleteMode = false
        selectedMessage.clear()
        adapterState.accept(AdapterState.Data.NoDelete)
        // Going through the `deletionState` mapping, this still turns into `DeleteDisabled` when
        // no deletable message exists.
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
     *  TODO notify user if this request fails, the app currently doesn't notify the user about the failure
     */
    fun clickDeleteAllConfirm() {
        // `doOnSubscribe` sits above `subscribeOn(io)`, so its updates run on an io thread.
        // `doOnSuccess` and `doOnError` come after the first `observeOn`, so they run on the main
        // thread. Success leads to the deletion animation, and failure goes straight back to
        // `DeleteEnabled`.
        disposables.add(
                messageRepo.deleteAllMessages()
                        .doOnSubscribe {
                            adapterState.accept(AdapterState.Data.NoDelete)
                            holderDeleteAllState.accept(HolderDeleteAllState.Invisible)
                            progressDialogLiveData.accept(true)
                        }
                        .observeOn(AndroidSchedulers.mainThread())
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
        // If any selected message is only `sent`, meaning not yet delivered or read, the
        // unread-specific warning is shown; otherwise the general warning is shown.
        if (selectedMessage.values.any { it.state == Message.State.sent }) {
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
        // The ids are copied, so clearing `selectedMessage` later does not change the request.
        // With nothing selected, no request is made.
        val messageList = selectedMessage.keys.toMutableList()
        if (messageList.isEmpty()) {
            return
        }

        // As in `clickDeleteAllConfirm`, the subscribe-time updates run on an io thread, and both
        // outcomes exit delete mode on the main thread.
        disposables.add(
                messageRepo.deleteSelectedMessages(messageList)
                        .doOnSubscribe {
                            adapterState.accept(AdapterState.Data.NoDelete)
                            holderDeleteUnreadState.accept(HolderDeleteUnreadState.Invisible)
                            holderDeleteWarningState.accept(HolderDeleteWarningState.Invisible)
                            progressDialogLiveData.accept(true)
                        }
                        .observeOn(AndroidSchedulers.mainThread())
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
                        .subscribe())
    }

    /* ##########################################################################################*
     * Send Read Receipt
    ###########################################################################################*/

    fun sendReadMessagesEvent(fromPosition: Int, toPosition: Int) {
        // Sends read events for positions `fromPosition` to `toPosition` inclusive, over a
        // snapshot of the list. For example, with 10 messages, 2..5 sends four events, while any
        // `toPosition` of 10 or more sends none. A failure on one item is logged and the loop
        // continues.
        messageRepo.getPublicList().value?.let { dataSet ->
            if (dataSet.size <= toPosition) {
                return
            }
            for (item in dataSet.toList().subList(fromPosition, toPosition + 1)) {
                try {
                    messageRepo.sendReadMessageEvent(item)
                } catch (e: Exception) {
                    Log.logException(Exception("sendReadMessagesEvent error", e))
                }
            }
        }
    }

    private fun sendReadMediaMessageEvent(message: Message) {
        // The media path uses the same repository call with the extra `true` argument.
        messageRepo.sendReadMessageEvent(message, true)
    }


    /* ##########################################################################################*
     * Info Dialog
    ###########################################################################################*/

    fun showInfoDialog() {
        // The dialog shows unless the `infoDialogHidden` preference is true. The default is false,
        // so it shows until it is dismissed permanently.
        showInfoDialog.accept(
               !sharedPreferenceHelper.getBoolean("infoDialogHidden", false))
    }

    fun hideInfoDialog(forever: Boolean) {
        // Only a permanent dismissal is stored; otherwise the dialog hides just for now and
        // `showInfoDialog` shows it again.
        if (forever) {
            sharedPreferenceHelper.setPreference("infoDialogHidden", true)
        }
        showInfoDialog.accept(false)
    }

    /* ##########################################################################################*
     * OnCleared
    ###########################################################################################*/

    override fun onCleared() {
        super.onCleared()
        // Load-more subscriptions are also held in `disposables`, so they are disposed here too.
        disposables.clear()
    }

    fun deleteAnimationComplete() {
        // Only the state after a successful delete is moved on, so a late animation callback
        // cannot override a cancel or disabled state.
        if (_deletionState.value == DeleteState.DeleteAnimation) {
            _deletionState.accept(DeleteState.DeleteEnabled)
        }
    }

    fun handleDeletedUser() {
        // The deleted-user flag is raised on the chat-list repository, not on this screen's
        // states.
        chatListRepository.getDeletedUser().accept(true)
    }

    fun refreshContacts() {
        dustContactsRepository.refreshContacts()
    }
}
