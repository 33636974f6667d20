/*
 * Keeps a chat list in sync with the local ChatDao and with remote conversation calls. The
 * constructor builds a LiveData paged list over the DAO's paging source and subscribes to the
 * socket stream, where conversation created and updated events become background DAO inserts.
 * Remote calls return Singles: create and remove also write to the DAO as side effects, while
 * fetch only maps results. Block changes edit Chat objects in the loaded snapshot and report their
 * position through chatSubject. The three MutableLiveData states are created here and only exposed
 * through getters.
 */
package app.chat;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;

import com.fenmetro.dust.model.Chat;
import com.fenmetro.dust.model.ChatBlockModel;
import com.fenmetro.dust.model.Conversation;
import com.fenmetro.dust.model.ConversationKt;
import com.fenmetro.dust.model.CreateConversationRequest;
import com.fenmetro.dust.model.RemoveRequest;
import com.fenmetro.dust.network.ConversationCreatedEvent;
import com.fenmetro.dust.network.ConversationUpdatedEvent;
import com.fenmetro.dust.network.DustApiPort;
import com.fenmetro.dust.network.SocketEvent;
import com.fenmetro.dust.network.SocketPort;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.dao.ChatDao;

import io.reactivex.Observable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.main.RemoteConfig;

import io.reactivex.Single;

import java.util.Iterator;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import app.analytics.Logger;
import app.analytics.ThreadUtils;

import kotlin.Unit;
/**
 * Chat list paged from the local ChatDao. Socket conversation events and remote API calls keep it
 * current.
 */
public final class ChatListRepository implements Clearable {

    /**
     * Holds no members; its public constructor only delegates to the private one.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Created empty and never given a value by this class; pendingState, loadingState and
     * refreshState are only handed out through their getters.
     */
    private final MutableLiveData pendingState;

    /**
     * Carries the index of the chat whose blocked flag was changed, or -1; being a PublishSubject,
     * it delivers only to subscribers present at the time of emission.
     */
    private final PublishSubject chatSubject;

    private final DustApiPort apiPort;

    private final MutableLiveData loadingState;

    private final MutableLiveData refreshState;

    /**
     * Assigned once in the constructor, so getChats() always returns this same LiveData.
     */
    private LiveData chatList;

    /**
     * Nothing in this class adds to it; clear() disposes whatever was added through
     * getDisposables().
     */
    private final CompositeDisposable conversationDisposables;

    private final ChatDao chatListDao;

    /**
     * Page size for remote fetches, taken from remote config. The local paging size is set
     * separately.
     */
    private int maxChats;

    /**
     * Calls the DAO synchronously on the calling thread.
     */
    public final boolean isChatListEmpty() {
        return this.chatListDao.isEmpty();
    }

    public final long getChatCount() {
        return this.chatListDao.count();
    }

    /**
     * The local row is deleted as soon as the Single is subscribed, before the server answers. It
     * stays deleted even if the request fails, and nothing happens until someone subscribes.
     */
    public final Single removeChatRemote(Chat chat) {
        Intrinsics.checkNotNullParameter(chat, "chat");

        // No subscribeOn is applied here, so the doOnSubscribe delete runs on whichever thread
        // subscribes.
        Single removalRequest =
            this.apiPort
                .removeChat(
                    new RemoveRequest(
                        chat.getConversationId()
                    )
                );

        // The Disposable passed in is ignored; only the captured chat's conversation id is used.
        final class RemoveChatTask extends Lambda implements Function1 {

            public final void run(Disposable disposable) {
                ChatListRepository.getChatListDao(ChatListRepository.this).deleteChat(chat.getConversationId());
            }

            @Override
            public Object invoke(Object obj) {
                run((Disposable) obj);
                return Unit.INSTANCE;
            }

            RemoveChatTask() {
                super(1);
            }
        }

        Function1 removalTask = new RemoveChatTask();

        // Each subscription repeats both the delete and the request, so subscribing twice sends
        // two removals.
        Single removalResult =
            removalRequest.doOnSubscribe(disposable -> ChatListRepository.invokeRemoveSubscribe(removalTask, disposable));

        Intrinsics.checkNotNullExpressionValue(removalResult, "doOnSubscribe(...)");
        return removalResult;
    }

    /**
     * The insert runs on a background thread, so this returns before the row is written.
     */
    public final void updateChat(Chat chat) {
        Intrinsics.checkNotNullParameter(chat, "chat");

        final class UpdateChatTask extends Lambda implements Function0 {

            public final void run() {
                ChatListRepository.getChatListDao(ChatListRepository.this).insertChat(chat);
            }

            @Override
            public Object invoke() {
                run();
                return Unit.INSTANCE;
            }

            UpdateChatTask() {
                super(0);
            }
        }

        // Returns at once, and the insert may land after later calls made on this thread.
        ThreadUtils.runInBackground(new UpdateChatTask());
    }

    /**
     * Converts the event's Conversation with toChat and inserts it on a background thread, exactly
     * as handleConversationUpdated does.
     */
    private final void handleConversationCreated(ConversationCreatedEvent createEvent) {
        final class CreateConversationTask extends Lambda implements Function0 {

            public final void run() {
                ChatListRepository.getChatListDao(ChatListRepository.this).insertChat(ConversationKt.toChat(createEvent.getConversation()));
            }

            @Override
            public Object invoke() {
                run();
                return Unit.INSTANCE;
            }

            CreateConversationTask() {
                super(0);
            }
        }

        ThreadUtils.runInBackground(new CreateConversationTask());
    }

    /**
     * The DAO wipe is queued on a background thread, so reads straight after this may still see
     * rows.
     */
    @Override
    public void clear() {
        Logger.info("Clearing all conversation data");
        // CompositeDisposable.clear disposes every subscription added so far and stays usable for
        // new ones.
        this.conversationDisposables.clear();

        final class ClearAllTask extends Lambda implements Function0 {

            public final void run() {
                ChatListRepository.getChatListDao(ChatListRepository.this).clear();
            }

            @Override
            public Object invoke() {
                run();
                return Unit.INSTANCE;
            }

            ClearAllTask() {
                super(0);
            }
        }

        ThreadUtils.runInBackground(new ClearAllTask());
    }

    /**
     * Writes on the calling thread, unlike updateChat.
     */
    public final void insertChats(List chats) {
        Intrinsics.checkNotNullParameter(chats, "chats");

        this.chatListDao.insertChats(chats);
    }

    /**
     * Updates only the in-memory snapshot of the paged list, and the DAO is left untouched. If no
     * snapshot is loaded yet, nothing is flagged and nothing is emitted.
     */
    public final void updateBlockedChat(ChatBlockModel chatBlockModel) {
        Intrinsics.checkNotNullParameter(chatBlockModel, "chatBlockModel");

        // Both subscribeOn and observeOn use the io scheduler, so the snapshot scan and the
        // chatSubject emission happen off the main thread.
        Single blockedChatRequest =
            Single.just(chatBlockModel)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());

        final class BlockChatHandler extends Lambda implements Function1 {

            public final void run(ChatBlockModel chatBlockModel) {
                // Reads the LiveData's latest value directly, without observing it.
                PagedList chats = (PagedList) ChatListRepository.this.getChats().getValue();
                if (chats != null) {
                    Iterator iterator = chats.iterator();
                    // Starts at -1. Example: with chats [A, B, C] and only B matching, B is
                    // flagged, indexOf returns 1 and 1 is emitted.
                    int targetIndex = -1;
                    while (iterator.hasNext()) {
                        Chat chat = (Chat) iterator.next();
                        // Only Default-type chats with the same other account match, and only the
                        // first match is flagged.
                        if (chat.getType() == Conversation.Type.Default && Intrinsics.areEqual(chat.getOtherAccountId(), chatBlockModel.getOtherAccountId())) {
                            // Mutates the Chat inside the snapshot; the PagedList is not told of
                            // the change, so observers learn of it only through the index sent on
                            // chatSubject.
                            chat.setBlocked(chatBlockModel.isBlocked());
                            // Scans the list again and returns the index of the first element
                            // equal to chat.
                            targetIndex = chats.indexOf(chat);
                            break;
                        }
                    }
                    // targetIndex is still -1 when no chat matched, and that value is passed on
                    // too.
                    ChatListRepository.this.getChatSubject().onNext(targetIndex);
                }
            }

            @Override
            public Object invoke(Object obj) {
                run((ChatBlockModel) obj);
                return Unit.INSTANCE;
            }

            BlockChatHandler() {
                super(1);
            }
        }

        Function1 blockCheckFunc = new BlockChatHandler();
        // The returned Disposable is not stored, so neither clear() nor conversationDisposables
        // can cancel this work.
        blockedChatRequest.subscribe(model -> ChatListRepository.invokeBlockCheck(blockCheckFunc, model));
    }

    /**
     * Wipes the same DAO data as clear() but leaves the pending requests running.
     */
    public final void clearChatList() {
        // Runs the same DAO clear as clear(), without touching conversationDisposables.
        final class ClearChatsTask extends Lambda implements Function0 {

            public final void run() {
                ChatListRepository.getChatListDao(ChatListRepository.this).clear();
            }

            @Override
            public Object invoke() {
                run();
                return Unit.INSTANCE;
            }

            ClearChatsTask() {
                super(0);
            }
        }

        ThreadUtils.runInBackground(new ClearChatsTask());
    }

    private final void handleConversationUpdated(ConversationUpdatedEvent updateEvent) {
        final class UpdateConversationTask extends Lambda implements Function0 {

            public final void run() {
                ChatListRepository.getChatListDao(ChatListRepository.this).insertChat(ConversationKt.toChat(updateEvent.getConversation()));
            }

            @Override
            public Object invoke() {
                run();
                return Unit.INSTANCE;
            }

            UpdateConversationTask() {
                super(0);
            }
        }

        ThreadUtils.runInBackground(new UpdateConversationTask());
    }

    /**
     * The second request field is always null here.
     */
    public final Single createConversation(String[] participantIds) {
        Intrinsics.checkNotNullParameter(participantIds, "participantIds");

        // Requests run on io and results arrive on the main thread, so the doOnSuccess handler
        // below runs on main and moves the DAO write to a background thread.
        Single creationRequest =
            this.apiPort
                .createConversation(
                    new CreateConversationRequest(
                        participantIds,
                        null
                    )
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        final class CreateConversationHandler extends Lambda implements Function1 {

            public final void run(Conversation createdConversation) {
                // ConversationAddTask converts the conversation with toChat and writes it through
                // the DAO's updateChat, not insertChat.
                ThreadUtils.runInBackground(new ConversationAddTask(createdConversation, ChatListRepository.this));
            }

            @Override
            public Object invoke(Object obj) {
                run((Conversation) obj);
                return Unit.INSTANCE;
            }

            CreateConversationHandler() {
                super(1);
            }
        }

        Function1 creationCheckFunc = new CreateConversationHandler();

        // On success the conversation is also stored locally in the background, and the caller
        // still receives it unchanged.
        Single steadyAddingProcess =
            creationRequest.doOnSuccess(conversation -> ChatListRepository.invokeCreateSuccess(creationCheckFunc, conversation));

        Intrinsics.checkNotNullExpressionValue(steadyAddingProcess, "doOnSuccess(...)");
        return steadyAddingProcess;
    }

    /**
     * A null chat is ignored. It is deleted from the DAO in the background, as the other writes
     * here are (the caller is on the main thread); the paged list, which cannot be changed in
     * place, reloads from it.
     */
    public final void removeChatLocal(Chat chat) {
        if (chat != null) {
            String conversationId = chat.getConversationId();
            // The id is read on the calling thread; the lambda captures only that string, not the
            // Chat.
            ThreadUtils.runInBackground(() -> {
                this.chatListDao.deleteChat(conversationId);
                return Unit.INSTANCE;
            });
        }
    }

    public final LiveData<androidx.paging.PagedList<Chat>> getChats() {
        return this.chatList;
    }

    public final PublishSubject getChatSubject() {
        return this.chatSubject;
    }

    /**
     * Reads only the local DAO; nothing is fetched from the network.
     */
    public final Single<Chat> getConversationById(String conversationId) {
        Intrinsics.checkNotNullParameter(conversationId, "conversationId");

        return this.chatListDao.getChatsFor(conversationId);
    }

    public final MutableLiveData getLoadingState() {
        return this.loadingState;
    }

    /**
     * Example: offset 0 gives isInitial true and asks for maxChats items; offset 40 gives
     * isInitial false with the same page size.
     */
    public final Single fetchConversations(long offset) {
        // An offset of 0 marks the first page of the remote listing.
        boolean isInitial = offset == 0L;

        Single remoteFetch =
            this.apiPort.getConversations(this.maxChats, offset, isInitial);

        // Shared stateless mapper that turns each Conversation into a Chat, keeping the list
        // order.
        Function1 mapFunc = ConversationsToChats.INSTANCE;

        // Maps each Conversation to a Chat. Nothing is written to the DAO here.
        Single converted =
            remoteFetch.map(conversations -> ChatListRepository.mapConversations(mapFunc, conversations));

        Intrinsics.checkNotNullExpressionValue(converted, "map(...)");
        return converted;
    }

    /**
     * Returns the remote page size, not the fixed size of 20 used by the local paged list.
     */
    public final int getPageSize() {
        return this.maxChats;
    }

    public final MutableLiveData getPendingState() {
        return this.pendingState;
    }

    public final CompositeDisposable getDisposables() {
        return this.conversationDisposables;
    }

    public final MutableLiveData getRefreshState() {
        return this.refreshState;
    }

    /**
     * Fields are set before the socket subscription at the end, so every field the event handlers
     * use exists when the first event is handled.
     */
    public ChatListRepository(DustApiPort dustApiPort, ChatDao chatDao, RemoteConfig remoteConfig, SocketPort socketPort) {
        // Each check throws at once when its argument is null, before any field is set.
        Intrinsics.checkNotNullParameter(dustApiPort, "apiPort");
        Intrinsics.checkNotNullParameter(chatDao, "chatListDao");
        Intrinsics.checkNotNullParameter(remoteConfig, "remoteConfig");
        Intrinsics.checkNotNullParameter(socketPort, "socketPort");

        this.conversationDisposables = new CompositeDisposable();
        this.apiPort = dustApiPort;
        this.chatListDao = chatDao;

        // Read once here, so later remote config changes do not alter the remote page size for
        // this instance.
        this.maxChats = remoteConfig.getConversationsPagingSize();

        // The local page size of 20 is fixed and does not depend on maxChats.
        this.chatList =
            new LivePagedListBuilder(
                chatDao.pagingSourceFactory(), new PagedList.Config.Builder()
                .setPageSize(20)
                .setEnablePlaceholders(false)
                .build()
            ).build();

        PublishSubject subject = PublishSubject.create();
        Intrinsics.checkNotNullExpressionValue(subject, "create(...)");
        this.chatSubject = subject;
        this.pendingState = new MutableLiveData();
        this.loadingState = new MutableLiveData();
        this.refreshState = new MutableLiveData();

        Observable socketStream =
            socketPort.getSocketStream()
                .observeOn(AndroidSchedulers.mainThread());

        final class SocketEventHandler extends Lambda implements Function1 {

            /**
             * Event types other than created and updated are ignored.
             */
            public final void invoke(SocketEvent event) {
                // instanceof is false for null, so a null event is ignored like any other type.
                if (event instanceof ConversationCreatedEvent) {
                    ChatListRepository chatListRepository = ChatListRepository.this;

                    // Cannot fail here, since the instanceof test above has already passed.
                    Intrinsics.checkNotNull(event);

                    ChatListRepository.dispatchConversationCreated(chatListRepository, (ConversationCreatedEvent) event);
                } else if (event instanceof ConversationUpdatedEvent) {
                    ChatListRepository chatListRepository = ChatListRepository.this;

                    Intrinsics.checkNotNull(event);

                    ChatListRepository.dispatchConversationUpdated(chatListRepository, (ConversationUpdatedEvent) event);
                }
            }

            @Override
            public Object invoke(Object obj) {
                invoke((SocketEvent) obj);
                return Unit.INSTANCE;
            }

            SocketEventHandler() {
                super(1);
            }
        }

        Function1 handler = new SocketEventHandler();

        // Kept out of conversationDisposables, so clear() at sign-out leaves it and this singleton
        // still takes conversation events when an account signs in again.
        socketStream.subscribe(event -> ChatListRepository.invokeSocketEvent(handler, event));
    }

    /**
     * Bridges the Kotlin Function1 to the RxJava callback; the check fails only if the function
     * reference itself is null.
     */
    private static final void invokeRemoveSubscribe(
        Function1 maskFunc,
        Object subscription
    ) {
        Intrinsics.checkNotNullParameter(maskFunc, "$tmp0");

        maskFunc.invoke(subscription);
    }

    private static final void invokeSocketEvent(
        Function1 socketHandler,
        Object conversationEvent
    ) {
        Intrinsics.checkNotNullParameter(socketHandler, "$tmp0");

        socketHandler.invoke(conversationEvent);
    }

    /**
     * Static accessors let the local task classes reach private state.
     */
    public static final ChatDao getChatListDao(ChatListRepository chatListRepository) {
        return chatListRepository.chatListDao;
    }

    /**
     * Static bridge that lets the socket handler class reach the private
     * handleConversationCreated; dispatchConversationUpdated does the same for updates.
     */
    public static final void dispatchConversationCreated(
        ChatListRepository chatListRepository,
        ConversationCreatedEvent createEvent
    ) {
        chatListRepository.handleConversationCreated(createEvent);
    }

    public static final void dispatchConversationUpdated(
        ChatListRepository chatListRepository,
        ConversationUpdatedEvent updateEvent
    ) {
        chatListRepository.handleConversationUpdated(updateEvent);
    }

    private static final void invokeBlockCheck(
        Function1 checkConditions,
        Object blockedEvent
    ) {
        Intrinsics.checkNotNullParameter(checkConditions, "$tmp0");

        checkConditions.invoke(blockedEvent);
    }

    private static final void invokeCreateSuccess(
        Function1 creationHandler,
        Object conversation
    ) {
        Intrinsics.checkNotNullParameter(creationHandler, "$tmp0");

        creationHandler.invoke(conversation);
    }

    /**
     * Both arguments must be non-null; the mapper's result is cast to List, which holds for
     * ConversationsToChats.
     */
    private static final List mapConversations(
        Function1 conversationMapper,
        Object conversations
    ) {
        Intrinsics.checkNotNullParameter(conversationMapper, "$tmp0");
        Intrinsics.checkNotNullParameter(conversations, "p0");

        return (List) conversationMapper.invoke(conversations);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
