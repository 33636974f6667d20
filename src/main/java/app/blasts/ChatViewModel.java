/*
 * Drives one chat screen by turning repository data and user actions into LiveData states that the
 * UI observes. The constructor wires repository LiveData into mediators: the message list flows
 * into messageListSource and from there into messageState, together with the loading, loading-more
 * and selected-index updates, while upload states feed alertState and the error and content-mode
 * values are mapped through function objects. The selectionMode flag and the pendingMessages map,
 * keyed by message id, hold the current multi-select: taps toggle entries only after
 * enterSelectionMode, and deleteMessages acts on whatever is selected. Network work runs as RxJava
 * chains on the io scheduler. Their disposables are kept in two composites: disposables is cleared
 * on reset and in onCleared, and subscriptions is cleared when the content mode maps a
 * RunningState.
 */
package app.blasts;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import account.AccountManager;

import app.analytics.Logger;
import app.analytics.PreferenceStore;
import app.chat.ChatListRepository;
import app.chat.ChatRepository;
import app.chat.ConversationCache;
import app.chat.ContactsViewModel;
import app.chat.InAppNotification;
import app.chat.MediaRepository;
import app.res.StringValueIds;
import app.ui.ActivityResultHelper;
import app.ui.LiveDataUtils;

import io.reactivex.schedulers.Schedulers;
import com.fenmetro.dust.model.Chat;
import com.fenmetro.dust.model.Conversation;
import com.fenmetro.dust.model.Media;
import com.fenmetro.dust.model.MediaMetadata;
import com.fenmetro.dust.model.Message;
import com.fenmetro.dust.model.MessageStatus;
import com.fenmetro.dust.model.Success;
import com.fenmetro.dust.network.SocketPort;
import com.fenmetro.dust.network.SocketRequest;
import com.fenmetro.dust.ui.chat.ChatAttachment;
import com.fenmetro.dust.ui.chat.ChatBannerState;
import com.fenmetro.dust.ui.chat.ChatDownloadState;
import com.fenmetro.dust.ui.chat.ChatError;
import com.fenmetro.dust.ui.chat.ChatInputState;
import com.fenmetro.dust.ui.chat.ChatListEvent;
import com.fenmetro.dust.ui.chat.ChatListState;
import com.fenmetro.dust.ui.chat.ChatScrollState;
import com.fenmetro.dust.ui.chat.ChatSendState;
import com.fenmetro.dust.ui.chat.ChatUploadState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
public final class ChatViewModel extends BaseViewModel {

    private final ChatRepository messageRepo;

    private AccountManager accountStore;

    private final PreferenceStore preferences;

    private final ChatListRepository chatListRepo;

    private final ContactsViewModel contactsRepo;

    private final MediaRepository mediaRepo;

    private final SocketPort socketPort;

    private final MutableLiveData<Boolean> infoDialogVisible;

    /**
     * UI state from the base class with the open conversation's notification removed; getUiState
     * returns this instead of the base value.
     */
    private final LiveData<ConcurrentHashMap<String, InAppNotification>> mergedState;

    private final MutableLiveData<Chat> chatLiveData;

    private final MutableLiveData<String> conversationState;

    private final MediatorLiveData<ChatListEvent> messageState;

    /**
     * Holds the latest message list wrapped with participant ids; messageState observes it, and
     * LoadingObserver reads its value to decide whether the list is empty.
     */
    private final MediatorLiveData<ChatListEvent.Action.DefaultAction> messageListSource;

    private final MutableLiveData<ChatBannerState> clearState;

    /**
     * Receives each upload state from the repository through AlertObserver, which reverts it to
     * UploadingState after delayMillis.
     */
    private final MediatorLiveData<ChatUploadState> alertState;

    /**
     * Attachment state exposed as getDownloadState: a ready MediaMessage with a path and mime
     * type, Cleared while a download runs, or Dismissed.
     */
    private final MutableLiveData<ChatAttachment> statusState;

    /**
     * Set true while a clear or delete request runs, and false when that request ends or when the
     * loading value changes.
     */
    private final MutableLiveData<Boolean> typingFlag;

    /**
     * Raw content mode; the UI reads it through mergedMessageState, which may replace DoneState
     * with PausedState.
     */
    private final MutableLiveData<ChatDownloadState> contentModeState;

    private final MutableLiveData<ChatScrollState> pendingState;

    private final MutableLiveData<ChatSendState> toolbarState;

    private final MutableLiveData<ChatScrollState> infoDialogTrigger;

    private final MutableLiveData<ChatInputState> allSentState;

    private final MutableLiveData<ChatListState> readState;

    /**
     * Repository errors passed through ChatErrorTransform, so a no-network error surfaces as a
     * ResponseError.
     */
    private final LiveData<ChatError> mappedMessages;

    /**
     * Messages picked in selection mode, keyed by message id; toggled by togglePendingMessage and
     * emptied whenever selection ends or a clear or delete finishes.
     */
    private HashMap<String, Message> pendingMessages;
    /**
     * Bound to the main looper, so delayed alert resets run on the UI thread and dismissAlert can
     * cancel all pending ones at once.
     */
    private final Handler mainHandler;
    /**
     * Holds the long-running subscriptions; cleared in resetChatState and onCleared.
     */
    private final CompositeDisposable disposables;
    /**
     * Holds only message-load subscriptions, so entering RunningState can stop loading without
     * cancelling sends or deletes.
     */
    private final CompositeDisposable subscriptions;
    /**
     * First element of the latest message list, or null when that list is empty.
     */
    private Message lastMessage;
    private final LiveData<ChatDownloadState> mergedMessageState;
    // How long an alert stays visible before it is reset
    private final long delayMillis;
    /**
     * True from enterSelectionMode until selection ends; while it is true, taps on messages toggle
     * selection and observeMessages does nothing.
     */
    private boolean selectionMode;

    /**
     * Mapping function for the base UI state; it edits the given map in place and returns that
     * same map.
     */
    static final class NotificationFilter extends Lambda<ConcurrentHashMap<String, InAppNotification>> implements Function1<ConcurrentHashMap<String, InAppNotification>, ConcurrentHashMap<String, InAppNotification>> {

        final ChatViewModel viewModel;

        NotificationFilter(ChatViewModel viewModel) {
            super(1);
            this.viewModel = viewModel;
        }

        public final ConcurrentHashMap<String, InAppNotification> removeNotification(ConcurrentHashMap<String, InAppNotification> notificationsMap) {
            // Drops the notification of the open conversation; any failure is ignored
            try {
                String conversationId = this.viewModel.messageRepo.getConversationId();
                // A null id leaves the map unchanged; ConcurrentHashMap.remove would throw on a
                // null key.
                if (conversationId != null) {
                    notificationsMap.remove(conversationId);
                }
            } catch (Throwable ignored) {
            }
            return notificationsMap;
        }

        @Override
        public ConcurrentHashMap<String, InAppNotification> invoke(ConcurrentHashMap<String, InAppNotification> notificationsMap) {
            return removeNotification(notificationsMap);
        }
    }

    /**
     * Maps the raw content mode into the mode the screen shows. It reads the current repository
     * message list and may clear load subscriptions, so it has side effects, and it runs only when
     * a value passes through the mapping.
     */
    static final class ContentModeTransform extends Lambda<ChatDownloadState> implements Function1<ChatDownloadState, ChatDownloadState> {

        final ChatViewModel viewModel;

        ContentModeTransform(ChatViewModel viewModel) {
            super(1);
            this.viewModel = viewModel;
        }

        public final ChatDownloadState transformState(ChatDownloadState state) {
            if (state instanceof ChatDownloadState.DoneState) {
                // Stays done only while a visible message is left
                List<Message> messages = (List<Message>) this.viewModel.messageRepo.getMessagesLive().getValue();
                if (messages != null) {
                    for (Message message : messages) {
                        // Example: a list holding one deleted message and one system message gives
                        // PausedState, while any single normal message keeps DoneState.
                        if (message.getState() != Message.State.deleted && !message.isSystemMessage()) {
                            return ChatDownloadState.DoneState.INSTANCE;
                        }
                    }
                }
                state = ChatDownloadState.PausedState.INSTANCE;
            } else if (state instanceof ChatDownloadState.RunningState) {
                // Entering RunningState, as enterSelectionMode does, disposes pending message
                // loads; the state itself is returned unchanged.
                this.viewModel.subscriptions.clear();
            }
            return state;
        }

        @Override
        public ChatDownloadState invoke(ChatDownloadState state) {
            return transformState(state);
        }
    }

    static final class AlertObserver extends Lambda<Unit> implements Function1<ChatUploadState, Unit> {

        final ChatViewModel viewModel;

        AlertObserver(ChatViewModel viewModel) {
            super(1);
            this.viewModel = viewModel;
        }

        public final void showAlert(ChatUploadState alert) {
            // Null upload states are ignored.
            if (alert != null) {
                final ChatViewModel viewModel = this.viewModel;
                viewModel.getAlertState().setValue(alert);
                // Each alert schedules a separate reset to UploadingState after delayMillis, which
                // is 10000 ms; dismissAlert cancels all of them by removing every callback on
                // mainHandler.
                viewModel.mainHandler.postDelayed(() -> LiveDataUtils.setValue(viewModel.getAlertState(), ChatUploadState.UploadingState.INSTANCE), viewModel.delayMillis);
            }
        }

        @Override
        public Unit invoke(ChatUploadState alert) {
            showAlert(alert);
            return Unit.INSTANCE;
        }
    }

    static final class MessageListObserver extends Lambda<Unit> implements Function1<List, Unit> {

        final ChatViewModel viewModel;

        MessageListObserver(ChatViewModel viewModel) {
            super(1);
            this.viewModel = viewModel;
        }

        public final void onMessages(List messages) {
            // Null lists are dropped, so messageListSource keeps its last action.
            if (messages != null) {
                // Participant ids are read at the time of each update and attached to that list.
                this.viewModel.messageListSource.setValue(new ChatListEvent.Action.DefaultAction(messages, this.viewModel.messageRepo.getParticipantIds()));
            }
        }

        @Override
        public Unit invoke(List messages) {
            onMessages(messages);
            return Unit.INSTANCE;
        }
    }

    static final class MessageStateObserver extends Lambda<Unit> implements Function1<ChatListEvent.Action.DefaultAction, Unit> {

        final ChatViewModel viewModel;

        MessageStateObserver(ChatViewModel viewModel) {
            super(1);
            this.viewModel = viewModel;
        }

        public final void onMessageList(ChatListEvent.Action.DefaultAction action) {
            if (action != null) {
                ChatViewModel viewModel = this.viewModel;
                List list = action.getMessageList();
                // Example: a list [m3, m2, m1] makes m3 the lastMessage, and an empty or null list
                // resets it to null.
                viewModel.lastMessage = list != null && !list.isEmpty() ? (Message) CollectionsKt.first(action.getMessageList()) : null;
                if (viewModel.hasNoMessages(action)) {
                    // An empty list sets PausedState, except while the mapped content mode is
                    // RunningState, which is kept as it is.
                    if (!(viewModel.getMergedMessageState().getValue() instanceof ChatDownloadState.RunningState)) {
                        viewModel.contentModeState.setValue(ChatDownloadState.PausedState.INSTANCE);
                    }
                    // Dismisses only when loading is explicitly FALSE; a null or TRUE value leaves
                    // the decision to LoadingObserver once loading ends.
                    if (Intrinsics.areEqual(viewModel.messageRepo.getLoadingLive().getValue(), Boolean.FALSE)) {
                        viewModel.getMessageState().setValue(ChatListEvent.Action.DismissAction.INSTANCE);
                    }
                } else {
                    if (!(viewModel.getMergedMessageState().getValue() instanceof ChatDownloadState.RunningState)) {
                        viewModel.contentModeState.setValue(ChatDownloadState.DoneState.INSTANCE);
                    }
                    // A non-empty list is forwarded as the same DefaultAction.
                    viewModel.getMessageState().setValue(action);
                }
            }
        }

        @Override
        public Unit invoke(ChatListEvent.Action.DefaultAction action) {
            onMessageList(action);
            return Unit.INSTANCE;
        }
    }

    static final class LoadingObserver extends Lambda<Unit> implements Function1<Boolean, Unit> {

        final ChatViewModel viewModel;

        LoadingObserver(ChatViewModel viewModel) {
            super(1);
            this.viewModel = viewModel;
        }

        public final void onLoading(Boolean loading) {
            // Runs on every loading change, null included, before the null check.
            LiveDataUtils.setValue(this.viewModel.getTypingFlag(), Boolean.FALSE);
            if (loading != null) {
                ChatViewModel viewModel = this.viewModel;
                // true shows the loading state; false dismisses only if the last known list is
                // empty, otherwise the list set by MessageStateObserver stays.
                if (loading) {
                    viewModel.getMessageState().setValue(ChatListEvent.ChatListState.LoadingState.INSTANCE);
                } else if (viewModel.hasNoMessages((ChatListEvent.Action.DefaultAction) viewModel.messageListSource.getValue())) {
                    viewModel.getMessageState().setValue(ChatListEvent.Action.DismissAction.INSTANCE);
                }
            }
        }

        @Override
        public Unit invoke(Boolean loading) {
            onLoading(loading);
            return Unit.INSTANCE;
        }
    }

    static final class LoadingMoreObserver extends Lambda<Unit> implements Function1<Boolean, Unit> {

        final ChatViewModel viewModel;

        LoadingMoreObserver(ChatViewModel viewModel) {
            super(1);
            this.viewModel = viewModel;
        }

        public final void onLoadingMore(Boolean loadingMore) {
            // Only TRUE maps to EmptyState; FALSE and null both give IdleState.
            if (Intrinsics.areEqual(loadingMore, Boolean.TRUE)) {
                this.viewModel.getMessageState().setValue(ChatListEvent.ChatListState.EmptyState.INSTANCE);
            } else {
                this.viewModel.getMessageState().setValue(ChatListEvent.ChatListState.IdleState.INSTANCE);
            }
        }

        @Override
        public Unit invoke(Boolean loadingMore) {
            onLoadingMore(loadingMore);
            return Unit.INSTANCE;
        }
    }

    static final class ScrollObserver extends Lambda<Unit> implements Function1<Integer, Unit> {

        final ChatViewModel viewModel;

        ScrollObserver(ChatViewModel viewModel) {
            super(1);
            this.viewModel = viewModel;
        }

        public final void onScrollPosition(Integer position) {
            if (position != null) {
                int intValue = position.intValue();
                // A negative position means there is nothing to scroll to
                if (intValue >= 0) {
                    // Example: position 3 emits UpdatePositionAction(3), -1 emits ReloadAction,
                    // and null emits nothing.
                    this.viewModel.getMessageState().setValue(new ChatListEvent.Action.UpdatePositionAction(intValue));
                } else {
                    this.viewModel.getMessageState().setValue(ChatListEvent.Action.ReloadAction.INSTANCE);
                }
            }
        }

        @Override
        public Unit invoke(Integer position) {
            onScrollPosition(position);
            return Unit.INSTANCE;
        }
    }

    static final class ClearStarted extends Lambda<Unit> implements Function1<Disposable, Unit> {

        final ChatViewModel viewModel;

        ClearStarted(ChatViewModel viewModel) {
            super(1);
            this.viewModel = viewModel;
        }

        public final void onStart(Disposable disposable) {
            // Runs on subscription, before the delete-all request has a result: it resets the list
            // action, sets the info trigger to Hidden and sets typingFlag as a busy flag.
            LiveDataUtils.setValue(this.viewModel.getMessageState(), ChatListEvent.Action.RetryAction.INSTANCE);
            LiveDataUtils.setValue(this.viewModel.getInfoDialogTrigger(), ChatScrollState.Hidden.INSTANCE);
            LiveDataUtils.setValue(this.viewModel.getTypingFlag(), Boolean.TRUE);
        }

        @Override
        public Unit invoke(Disposable disposable) {
            onStart(disposable);
            return Unit.INSTANCE;
        }
    }

    static final class ClearSucceeded extends Lambda<Unit> implements Function1<Success, Unit> {

        final ChatViewModel viewModel;

        ClearSucceeded(ChatViewModel viewModel) {
            super(1);
            this.viewModel = viewModel;
        }

        public final void onSuccess(Success success) {
            // Selection ends and the content mode becomes PendingState, which resetContentMode
            // later turns into DoneState.
            this.viewModel.selectionMode = false;
            this.viewModel.pendingMessages.clear();
            LiveDataUtils.setValue(this.viewModel.contentModeState, ChatDownloadState.PendingState.INSTANCE);
            LiveDataUtils.setValue(this.viewModel.getTypingFlag(), Boolean.FALSE);
            LiveDataUtils.setValue(this.viewModel.getClearState(), ChatBannerState.Shown.INSTANCE);
        }

        @Override
        public Unit invoke(Success success) {
            onSuccess(success);
            return Unit.INSTANCE;
        }
    }

    static final class ClearFailed extends Lambda<Unit> implements Function1<Throwable, Unit> {

        final ChatViewModel viewModel;

        ClearFailed(ChatViewModel viewModel) {
            super(1);
            this.viewModel = viewModel;
        }

        public final void onError(Throwable th) {
            this.viewModel.selectionMode = false;
            this.viewModel.pendingMessages.clear();
            // Same steps as on success, except that the content mode goes straight to DoneState
            // instead of PendingState.
            LiveDataUtils.setValue(this.viewModel.contentModeState, ChatDownloadState.DoneState.INSTANCE);
            LiveDataUtils.setValue(this.viewModel.getTypingFlag(), Boolean.FALSE);
            LiveDataUtils.setValue(this.viewModel.getClearState(), ChatBannerState.Shown.INSTANCE);
        }

        @Override
        public Unit invoke(Throwable th) {
            onError(th);
            return Unit.INSTANCE;
        }
    }

    static final class DeleteStarted extends Lambda<Unit> implements Function1<Disposable, Unit> {

        final ChatViewModel viewModel;

        DeleteStarted(ChatViewModel viewModel) {
            super(1);
            this.viewModel = viewModel;
        }

        public final void onStart(Disposable disposable) {
            // Unlike ClearStarted, this hides the sent and read status states instead of changing
            // the info trigger.
            LiveDataUtils.setValue(this.viewModel.getMessageState(), ChatListEvent.Action.RetryAction.INSTANCE);
            LiveDataUtils.setValue(this.viewModel.getAllSentState(), ChatInputState.Hidden.INSTANCE);
            LiveDataUtils.setValue(this.viewModel.getReadState(), ChatListState.Hidden.INSTANCE);
            LiveDataUtils.setValue(this.viewModel.getTypingFlag(), Boolean.TRUE);
        }

        @Override
        public Unit invoke(Disposable disposable) {
            onStart(disposable);
            return Unit.INSTANCE;
        }
    }

    static final class DeleteSucceeded extends Lambda<Unit> implements Function1<Success, Unit> {

        final ChatViewModel viewModel;

        DeleteSucceeded(ChatViewModel viewModel) {
            super(1);
            this.viewModel = viewModel;
        }

        public final void onSuccess(Success success) {
            this.viewModel.selectionMode = false;
            this.viewModel.pendingMessages.clear();
            // Same steps as ClearSucceeded; the PendingState waits for resetContentMode.
            LiveDataUtils.setValue(this.viewModel.contentModeState, ChatDownloadState.PendingState.INSTANCE);
            LiveDataUtils.setValue(this.viewModel.getTypingFlag(), Boolean.FALSE);
            LiveDataUtils.setValue(this.viewModel.getClearState(), ChatBannerState.Shown.INSTANCE);
        }

        @Override
        public Unit invoke(Success success) {
            onSuccess(success);
            return Unit.INSTANCE;
        }
    }

    static final class DeleteFailed extends Lambda<Unit> implements Function1<Throwable, Unit> {

        final ChatViewModel viewModel;

        DeleteFailed(ChatViewModel viewModel) {
            super(1);
            this.viewModel = viewModel;
        }

        public final void onError(Throwable th) {
            this.viewModel.selectionMode = false;
            this.viewModel.pendingMessages.clear();
            // A failure also empties pendingMessages, so the selection must be rebuilt before
            // another delete.
            LiveDataUtils.setValue(this.viewModel.contentModeState, ChatDownloadState.DoneState.INSTANCE);
            LiveDataUtils.setValue(this.viewModel.getTypingFlag(), Boolean.FALSE);
            LiveDataUtils.setValue(this.viewModel.getClearState(), ChatBannerState.Shown.INSTANCE);
        }

        @Override
        public Unit invoke(Throwable th) {
            onError(th);
            return Unit.INSTANCE;
        }
    }

    static final class ResendSucceeded extends Lambda<Unit> implements Function1<Message, Unit> {

        final ChatViewModel viewModel;

        ResendSucceeded(ChatViewModel viewModel) {
            super(1);
            this.viewModel = viewModel;
        }

        public final void resend(Message message) {
            // Called with the message returned by uploadMedia; sends it on the io scheduler,
            // ignores the result and logs any error.
            this.viewModel.messageRepo.sendMessage(message).subscribeOn(Schedulers.io()).subscribe(ChatViewModel::ignoreResult, ChatViewModel::logSendError);
        }

        @Override
        public Unit invoke(Message message) {
            resend(message);
            return Unit.INSTANCE;
        }
    }

    public ChatViewModel(ChatRepository messageRepo, AccountManager accountStore, PreferenceStore preferences, ChatListRepository chatListRepository, ContactsViewModel dustContactsRepository, MediaRepository mediaRepository, SocketPort socketPort, ConversationCache notificationsRepository) {
        super(notificationsRepository);
        this.messageRepo = messageRepo;
        this.accountStore = accountStore;
        this.preferences = preferences;
        this.chatListRepo = chatListRepository;
        this.contactsRepo = dustContactsRepository;
        this.mediaRepo = mediaRepository;
        this.socketPort = socketPort;
        this.infoDialogVisible = new MutableLiveData<>();
        // super.getUiState() is needed here because getUiState is overridden to return
        // mergedState, which is still null at this point.
        this.mergedState = Transformations.map(super.getUiState(), new NotificationFilter(this)::invoke);
        this.chatLiveData = messageRepo.getChatStateLive();
        this.conversationState = messageRepo.getTypingLive();
        this.messageState = new MediatorLiveData<>();
        this.messageListSource = new MediatorLiveData<>();
        this.clearState = new MutableLiveData<>();
        this.alertState = new MediatorLiveData<>();
        this.statusState = new MutableLiveData<>();
        this.typingFlag = new MutableLiveData<>();
        this.contentModeState = new MutableLiveData<>();
        this.pendingState = new MutableLiveData<>();
        this.toolbarState = new MutableLiveData<>();
        this.infoDialogTrigger = new MutableLiveData<>();
        this.allSentState = new MutableLiveData<>();
        this.readState = new MutableLiveData<>();
        this.mappedMessages = Transformations.map(messageRepo.getErrorLive(), ChatErrorTransform.INSTANCE::invoke);
        this.pendingMessages = new HashMap<>();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.disposables = new CompositeDisposable();
        this.subscriptions = new CompositeDisposable();
        this.delayMillis = 10000;
        // Created after contentModeState, which it wraps; ContentModeTransform also reads
        // messageRepo and subscriptions, so those fields must be set first.
        this.mergedMessageState = Transformations.map(this.contentModeState, new ContentModeTransform(this)::invoke);
        MutableLiveData alerts = messageRepo.getUploadState();
        final AlertObserver alertObserver = new AlertObserver(this);
        // Mediator sources deliver values only while the mediator itself has an active observer.
        this.alertState.addSource(alerts, new FunctionObserver(alertObserver));
        MutableLiveData messages = messageRepo.getMessagesLive();
        final MessageListObserver messageListObserver = new MessageListObserver(this);
        // Two-stage chain: repository messages go to messageListSource, which messageState
        // observes in turn, so every list update reaches MessageStateObserver as a DefaultAction.
        this.messageListSource.addSource(messages, new FunctionObserver(messageListObserver));
        final MessageStateObserver messageStateObserver = new MessageStateObserver(this);
        this.messageState.addSource(this.messageListSource, new FunctionObserver(messageStateObserver));
        MutableLiveData loading = messageRepo.getLoadingLive();
        final LoadingObserver loadingObserver = new LoadingObserver(this);
        // messageState has four sources and keeps the last event from any of them, so a loading,
        // loading-more or scroll update can replace a list action.
        this.messageState.addSource(loading, new FunctionObserver(loadingObserver));
        MutableLiveData loadingMore = messageRepo.getLoadingMoreLive();
        final LoadingMoreObserver loadingMoreObserver = new LoadingMoreObserver(this);
        this.messageState.addSource(loadingMore, new FunctionObserver(loadingMoreObserver));
        MutableLiveData scrollPosition = messageRepo.getSelectedIndexLive();
        final ScrollObserver scrollObserver = new ScrollObserver(this);
        this.messageState.addSource(scrollPosition, new FunctionObserver(scrollObserver));
    }

    /**
     * Returns true when the action is null or its list is null or empty, and false otherwise; for
     * example, a DefaultAction with three messages gives false.
     */
    private final boolean hasNoMessages(ChatListEvent.Action.DefaultAction defaultAction) {
        Collection<Message> collection;
        boolean z = true;
        if (defaultAction == null) {
            collection = null;
        } else {
            collection = defaultAction.getMessageList();
        }
        if (collection == null || collection.isEmpty()) {
            z = false;
        }
        return !z;
    }

    public final void setPresenceOnline() {
        // Sets the chat list repository's pending flag; none of this screen's own state changes.
        LiveDataUtils.setValue(this.chatListRepo.getPendingState(), Boolean.TRUE);
    }

    public final void observeMessages() {
        if (!this.selectionMode) {
            // The load subscription goes into both composites: into subscriptions so RunningState
            // can stop it, and into disposables so reset and onCleared stop it too.
            Disposable disposable = ActivityResultHelper.subscribe(this.messageRepo.loadMessages(), () -> Unit.INSTANCE);
            this.subscriptions.add(disposable);
            this.disposables.add(disposable);
        }
    }

    /**
     * In selection mode a tap only toggles the message. Otherwise, a media message that is not
     * still sending opens from a local file when one exists, or is downloaded first. A non-media
     * tap outside selection mode does nothing.
     */
    public final void openMessageMedia(Message message) {
        if (this.selectionMode) {
            togglePendingMessage(message);
        } else if (message.getState() != Message.State.sending && message.isMediaMessage()) {
            MediaRepository mediaRepository = this.mediaRepo;
            MediaMetadata mediaMetadata = message.getMediaMetadata();
            String localPath = mediaRepository.getLocalPath(mediaMetadata == null ? null : mediaMetadata.getId());
            if (localPath != null) {
                LiveDataUtils.setValue(this.statusState, new ChatAttachment.MediaMessage(localPath, message.getMediaMetadata() == null ? null : message.getMediaMetadata().getMimeType()));
            } else {
                // Cleared marks the download as in progress; onMediaDownloaded publishes the path
                // only if the state is still Cleared when the download finishes, so any state set
                // in the meantime is not overwritten.
                LiveDataUtils.setValue(this.statusState, ChatAttachment.Cleared.INSTANCE);
                Single single = this.messageRepo.downloadMediaFor(message).subscribeOn(Schedulers.io());
                single.subscribe((path, error) -> onMediaDownloaded(this, message, (String) path, (Throwable) error));
            }
            // Runs on both the local and the download path, right after the download starts, not
            // after it completes.
            updateMessage(message);
        }
    }

    public final void clearContacts() {
        this.contactsRepo.refreshContacts();
    }

    public final void resetChatState() {
        // Disposing first stops pending requests before the conversation is left;
        // exitSelectionMode then also re-emits DoneState and the banner.
        this.disposables.clear();
        ChatRepository chatRepository = this.messageRepo;
        chatRepository.leaveConversation(chatRepository.getConversationId());
        exitSelectionMode();
    }

    public final void downloadMedia(Media media) {
        // Sends the given media through the repository on the io scheduler and, only once that
        // send completes, asks the media repository to delete the file at the media's path.
        this.messageRepo.sendMedia(media).doOnComplete(() -> deleteTempMedia(this, media)).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Marks an inclusive index range as read, which requires the list size to exceed end. For
     * start 2 and end 4 the list must hold at least 5 messages, and messages 2, 3 and 4 are
     * marked. A range past the end is skipped entirely rather than clipped, and each markRead
     * failure is logged while the rest still run.
     */
    public final void sendReadReceipts(int start, int end) {
        List list = (List) this.messageRepo.getMessagesLive().getValue();
        if (list != null && list.size() > end) {
            // The list is copied before slicing, so later changes to the LiveData list do not
            // affect the loop.
            for (Message message : (List<Message>) CollectionsKt.toList(list).subList(start, end + 1)) {
                try {
                    this.messageRepo.markRead(message, false);
                } catch (Exception e) {
                    Logger.logException(new Exception("sendReadMessagesEvent error", e));
                }
            }
        }
    }

    public final void sendTextMessage(String text) {
        // Sends on the io scheduler, ignoring the result and logging any error.
        this.messageRepo.sendText(text).subscribeOn(Schedulers.io()).subscribe(ChatViewModel::ignoreResult, ChatViewModel::logSendError);
    }

    public final void updateAllSentState() {
        // Shows allSentState if any selected message is in the sent state; otherwise, including
        // when nothing is selected, shows readState. Example: one sent and one failed selection
        // gives allSentState.
        Collection<Message> values = this.pendingMessages.values();
        if (!values.isEmpty()) {
            for (Message message : values) {
                if (message.getState() == Message.State.sent) {
                    LiveDataUtils.setValue(this.allSentState, ChatInputState.Shown.INSTANCE);
                    return;
                }
            }
        }
        LiveDataUtils.setValue(this.readState, ChatListState.Shown.INSTANCE);
    }

    /**
     * Only failed and media_error messages are retried, and any other state does nothing. A failed
     * message is sent again as it is. A media_error message is first marked sending locally, with
     * a matching status for the current account appended; its media is then uploaded, and
     * ResendSucceeded sends the uploaded message.
     */
    public final void retryMessage(Message message) {
        Message.State state = message.getState();
        if (state == Message.State.failed) {
            this.disposables.add(this.messageRepo.sendMessage(message).subscribeOn(Schedulers.io()).subscribe(ChatViewModel::ignoreResult, ChatViewModel::logSendError));
        } else if (state == Message.State.media_error) {
            Message.State sending = Message.State.sending;
            // The local state change happens before the upload, on the calling thread.
            message.setState(sending);
            List<MessageStatus> statuses = message.getStatuses();
            if (statuses != null) {
                statuses.add(sending.provideMessageStatus(String.valueOf(this.accountStore.getAccountId())));
            }
            CompositeDisposable compositeDisposable = this.disposables;
            Single<Message> uploadRequest = this.messageRepo.uploadMedia(message);
            final ResendSucceeded resendCallback = new ResendSucceeded(this);
            compositeDisposable.add(uploadRequest.doOnSuccess(obj -> onResendSucceeded(resendCallback, obj)).subscribeOn(Schedulers.io()).subscribe(ChatViewModel::ignoreResult, ChatViewModel::logSendError));
        }
    }

    public final void checkInfoDialog() {
        // The preference defaults to false, so the dialog counts as visible until
        // setInfoDialogHidden(true) stores the flag.
        LiveDataUtils.setValue(this.infoDialogVisible, Boolean.valueOf(!this.preferences.getBooleanOr("infoDialogHidden", false)));
    }

    /**
     * Starting sends a JSON object with the chat type name and the conversation id; stopping sends
     * only the conversation id. Nothing is sent while no chat is loaded.
     */
    public final void sendTypingEvent(boolean typing) {
        try {
            Chat chat = this.chatLiveData.getValue();
            if (chat != null) {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("type", chat.getType().name());
                jSONObject.put("conversationId", chat.getConversationId());
                if (typing) {
                    this.socketPort.emit(new SocketRequest("start_typing", jSONObject, null));
                } else {
                    this.socketPort.emit(new SocketRequest("stop_typing", chat.getConversationId(), null));
                }
            }
        } catch (Throwable throwable) {
            // JSONObject.put declares the checked JSONException; rethrow passes it on unwrapped
            // without a throws clause here.
            throw rethrow(throwable);
        }
    }

    public final boolean isDefaultChat() {
        Chat chat = this.chatLiveData.getValue();
        // A missing chat gives a null type, which is not Default, so the result is false.
        return (chat == null ? null : chat.getType()) == Conversation.Type.Default;
    }

    /**
     * Zeroes the loaded chat's unread count and sets the same object back so that observers are
     * notified, then connects and joins the conversation; the connect subscription is kept in
     * disposables.
     */
    public final void clearUnreadCount() {
        Chat chat = (Chat) this.messageRepo.getChatStateLive().getValue();
        if (chat != null) {
            chat.setCount(0);
        } else {
            chat = null;
        }
        LiveDataUtils.setValue(this.messageRepo.getChatStateLive(), chat);
        this.disposables.add(ActivityResultHelper.subscribe(this.messageRepo.connect(), () -> Unit.INSTANCE));
        this.messageRepo.joinConversation();
    }

    public final void showInfoDialog() {
        // Emits Hidden on infoDialogTrigger, the same value ClearStarted emits; hideInfoDialog
        // emits Shown.
        LiveDataUtils.setValue(this.infoDialogTrigger, ChatScrollState.Hidden.INSTANCE);
    }

    /**
     * Deletes all messages of the conversation. ClearStarted runs when the chain is subscribed,
     * then exactly one of ClearSucceeded or ClearFailed runs. The final subscribe has empty
     * handlers because the callbacks already do the work, and its error consumer keeps a failure
     * from reaching RxJava's global error handler.
     */
    public final void refreshConversation() {
        CompositeDisposable compositeDisposable = this.disposables;
        Single<Success> clearRequest = this.messageRepo.deleteAllMessages();
        final ClearStarted startCallback = new ClearStarted(this);
        Single<Success> started = clearRequest.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(obj -> onClearStarted(startCallback, obj));
        final ClearSucceeded successCallback = new ClearSucceeded(this);
        Single<Success> succeeded = started.doOnSuccess(obj -> onClearSucceeded(successCallback, obj));
        final ClearFailed errorCallback = new ClearFailed(this);
        compositeDisposable.add(succeeded.doOnError(obj -> onClearFailed(errorCallback, obj)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(success -> { }, error -> { }));
    }

    public final void hideInfoDialog() {
        LiveDataUtils.setValue(this.infoDialogTrigger, ChatScrollState.Shown.INSTANCE);
    }

    public final void exitSelectionMode() {
        // Can be called while selection is already off; it then just re-emits the same states.
        this.selectionMode = false;
        this.pendingMessages.clear();
        LiveDataUtils.setValue(this.messageState, ChatListEvent.Action.RetryAction.INSTANCE);
        LiveDataUtils.setValue(this.contentModeState, ChatDownloadState.DoneState.INSTANCE);
        LiveDataUtils.setValue(this.clearState, ChatBannerState.Shown.INSTANCE);
    }

    public final void enterSelectionMode() {
        // Starts selection with the toolbar in SendingState, the value togglePendingMessage sets
        // for an empty selection, and with RunningState, which ContentModeTransform answers by
        // clearing load subscriptions. pendingMessages is not cleared here; each path that ends
        // selection clears it.
        this.selectionMode = true;
        LiveDataUtils.setValue(this.toolbarState, ChatSendState.SendingState.INSTANCE);
        LiveDataUtils.setValue(this.messageState, ChatListEvent.Action.ClearAction.INSTANCE);
        LiveDataUtils.setValue(this.contentModeState, ChatDownloadState.RunningState.INSTANCE);
        LiveDataUtils.setValue(this.clearState, ChatBannerState.Hidden.INSTANCE);
    }

    public final void showSendStatus() {
        LiveDataUtils.setValue(this.allSentState, ChatInputState.Hidden.INSTANCE);
        LiveDataUtils.setValue(this.readState, ChatListState.Hidden.INSTANCE);
    }

    public final void deleteMessages() {
        // The ids are the keys of pendingMessages, so two selected messages give a request with a
        // list of two ids. With nothing selected no request is made and no state changes. The
        // callbacks run in the same order as in refreshConversation.
        Map<String, Message> map = this.pendingMessages;
        ArrayList arrayList = new ArrayList(map.size());
        Iterator<Map.Entry<String, Message>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            arrayList.add(it.next().getKey());
        }
        if (!arrayList.isEmpty()) {
            CompositeDisposable compositeDisposable = this.disposables;
            Single<Success> deleteRequest = this.messageRepo.deleteSelectedMessages(arrayList);
            final DeleteStarted startCallback = new DeleteStarted(this);
            Single<Success> started = deleteRequest.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(obj -> onDeleteStarted(startCallback, obj));
            final DeleteSucceeded successCallback = new DeleteSucceeded(this);
            Single<Success> succeeded = started.doOnSuccess(obj -> onDeleteSucceeded(successCallback, obj));
            final DeleteFailed errorCallback = new DeleteFailed(this);
            compositeDisposable.add(succeeded.doOnError(obj -> onDeleteFailed(errorCallback, obj)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(success -> { }, error -> { }));
        }
    }

    public final void showMediaLoading() {
        // Sets the attachment state to Dismissed; a download still running will then not publish
        // its path, since onMediaDownloaded requires Cleared.
        LiveDataUtils.setValue(this.statusState, ChatAttachment.Dismissed.INSTANCE);
    }

    public final void resetContentMode() {
        // Completes the PendingState left by a successful clear or delete by moving to DoneState;
        // any other mode is left as it is.
        if (Intrinsics.areEqual(this.contentModeState.getValue(), ChatDownloadState.PendingState.INSTANCE)) {
            LiveDataUtils.setValue(this.contentModeState, ChatDownloadState.DoneState.INSTANCE);
        }
    }

    public final MediatorLiveData<ChatListEvent> getMessageState() {
        return this.messageState;
    }

    public final MutableLiveData<Chat> getChatState() {
        return this.chatLiveData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Only disposables is cleared; load subscriptions are held there as well, so they stop
        // too.
        this.disposables.clear();
    }

    public final MutableLiveData<ChatScrollState> getPendingState() {
        return this.pendingState;
    }

    public final MutableLiveData<ChatSendState> getToolbarState() {
        return this.toolbarState;
    }

    /**
     * Its value reflects ContentModeTransform only while something observes it, since mapped
     * LiveData updates only when active.
     */
    public final LiveData<ChatDownloadState> getMergedMessageState() {
        return this.mergedMessageState;
    }

    public final LiveData<ChatError> getMappedMessages() {
        return this.mappedMessages;
    }

    public final MediatorLiveData<ChatUploadState> getAlertState() {
        return this.alertState;
    }

    /**
     * Exposes statusState, the attachment state.
     */
    public final MutableLiveData<ChatAttachment> getDownloadState() {
        return this.statusState;
    }

    public final MutableLiveData<ChatScrollState> getInfoDialogTrigger() {
        return this.infoDialogTrigger;
    }

    public final MutableLiveData<ChatInputState> getAllSentState() {
        return this.allSentState;
    }

    public final MutableLiveData<ChatListState> getReadState() {
        return this.readState;
    }

    /**
     * Returns the filtered state instead of the base class value.
     */
    @Override
    public LiveData getUiState() {
        return this.mergedState;
    }

    public final MutableLiveData<ChatBannerState> getClearState() {
        return this.clearState;
    }

    public final Message getLastMessage() {
        return this.lastMessage;
    }

    public final MutableLiveData<String> getConversationState() {
        return this.conversationState;
    }

    public final MutableLiveData<Boolean> getTypingFlag() {
        return this.typingFlag;
    }

    public final MutableLiveData<Boolean> getInfoDialogVisible() {
        return this.infoDialogVisible;
    }

    public final void dismissAlert() {
        // Resets the alert at once and cancels every callback queued on mainHandler; in this class
        // those are only the delayed alert resets.
        LiveDataUtils.setValue(this.alertState, ChatUploadState.UploadingState.INSTANCE);
        this.mainHandler.removeCallbacksAndMessages(null);
    }

    public final void setInfoDialogHidden(boolean hide) {
        // Passing false only hides the dialog for now; the stored preference is never set back to
        // false here, so once stored it stays true.
        if (hide) {
            this.preferences.putBoolean("infoDialogHidden", true);
        }
        LiveDataUtils.setValue(this.infoDialogVisible, Boolean.FALSE);
    }

    private final void updateMessage(Message message) {
        // Calls markRead with true, while sendReadReceipts passes false.
        this.messageRepo.markRead(message, true);
    }

    private final void togglePendingMessage(Message message) {
        // Deleted and delete_failed messages cannot be selected; instead an error with the
        // messageDeleted string is raised through the repository and reaches the UI unchanged via
        // mappedMessages.
        if (message.getState() == Message.State.deleted || message.getState() == Message.State.delete_failed) {
            LiveDataUtils.setValue(this.messageRepo.getErrorLive(), new ChatError.ResponseError(StringValueIds.messageDeleted));
            return;
        }
        // Example: tapping A selects it and the toolbar shows SentState; tapping A again empties
        // the map and the toolbar goes back to SendingState.
        if (this.pendingMessages.containsKey(message.getId())) {
            this.pendingMessages.remove(message.getId());
        } else {
            HashMap<String, Message> hashMap = this.pendingMessages;
            String id = message.getId();
            hashMap.put(id, message);
        }
        if (this.pendingMessages.isEmpty()) {
            LiveDataUtils.setValue(this.toolbarState, ChatSendState.SendingState.INSTANCE);
        } else {
            LiveDataUtils.setValue(this.toolbarState, ChatSendState.SentState.INSTANCE);
        }
    }

    private static final void onMediaDownloaded(ChatViewModel viewModel, Message message, String path, Throwable error) {
        if (error == null && Intrinsics.areEqual(viewModel.getDownloadState().getValue(), ChatAttachment.Cleared.INSTANCE)) {
            MediaMetadata mediaMetadata = message.getMediaMetadata();
            LiveDataUtils.setValue(viewModel.getDownloadState(), new ChatAttachment.MediaMessage(path, mediaMetadata != null ? mediaMetadata.getMimeType() : null));
        }
        // Errors are only logged, and the attachment state stays Cleared.
        if (error != null) {
            Logger.logException(new RuntimeException("Failed to download media: " + error));
        }
    }

    /**
     * No-op callbacks; the two overloads let the same name serve as a no-argument action or as a
     * one-argument consumer in subscribe calls.
     */
    private static final void ignoreResult() {
    }

    private static final void ignoreResult(Object result) {
    }

    private static final void logSendError(Throwable error) {
        // Wraps the cause so that send failures are logged under a common message.
        Logger.logException(new Exception("send message error", error));
    }

    private static final void deleteTempMedia(ChatViewModel viewModel, Media media) {
        // Runs in the doOnComplete step of downloadMedia, so the file is deleted only after a
        // successful send.
        viewModel.mediaRepo.deleteTempFile(media.getMediaFile().getPath());
    }

    /**
     * Each of these adapters invokes the given callback with the stream value, which lets the
     * RxJava lambdas call the Lambda-based callback objects.
     */
    private static final void onClearStarted(Function1 function1, Object obj) {
        function1.invoke(obj);
    }

    private static final void onClearSucceeded(Function1 function1, Object obj) {
        function1.invoke(obj);
    }

    private static final void onClearFailed(Function1 function1, Object obj) {
        function1.invoke(obj);
    }

    private static final void onDeleteStarted(Function1 function1, Object obj) {
        function1.invoke(obj);
    }

    private static final void onDeleteSucceeded(Function1 function1, Object obj) {
        function1.invoke(obj);
    }

    private static final void onDeleteFailed(Function1 function1, Object obj) {
        function1.invoke(obj);
    }

    private static final void onResendSucceeded(Function1 function1, Object obj) {
        function1.invoke(obj);
    }

    // Rethrows any throwable, checked ones included, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so callers need no throws clause,
        // and the RuntimeException return type lets them write throw rethrow(...).
        throw (T) thrown;
    }
}
