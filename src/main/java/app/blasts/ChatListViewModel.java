/*
 * Drives the chat list screen by exposing the repository's paged chats and status LiveData and
 * publishing a ChatState for the loading, paging, empty, error and live-update phases. The
 * constructor subscribes to the socket stream and routes conversation-created,
 * conversation-updated and message events to handlers that rewrite the state. It also subscribes
 * to the repository's chat subject, whose integers feed chatCountState, and onCleared disposes
 * both subscriptions. A load runs refreshChats, which checks connectivity, then loadChats, which
 * fetches from the repository and hands results to onChatsLoaded. The isLoading and isNeedsRefresh
 * flags are shared with callers and set on both the calling and background paths.
 */
package app.blasts;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.analytics.Logger;
import app.analytics.ThreadUtils;
import app.chat.ChatListRepository;
import app.chat.ContactsViewModel;
import app.chat.screen.ChatState;
import app.chat.screen.ChatsErrorState;
import app.chat.screen.ConversationCreatedState;
import app.chat.screen.DefaultState;
import app.chat.screen.EmptyState;
import app.chat.screen.LoadingState;
import app.chat.screen.LoadingWithSwipeRefreshIndicatorState;
import app.chat.screen.OnMessageReceivedState;
import app.chat.screen.PaginatingState;
import app.session.NetworkConnectionManager;
import app.ui.LiveDataUtils;

import com.google.gson.Gson;
import com.fenmetro.dust.model.Chat;
import com.fenmetro.dust.model.ConversationKt;
import com.fenmetro.dust.model.Message;
import com.fenmetro.dust.model.Success;
import com.fenmetro.dust.network.ConversationCreatedEvent;
import com.fenmetro.dust.network.ConversationUpdatedEvent;
import com.fenmetro.dust.network.OnMessageEvent;
import com.fenmetro.dust.network.SocketEvent;
import com.fenmetro.dust.network.SocketPort;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChatListViewModel extends ViewModel {
   /**
    * Paged chats taken once from the repository; removeChat, contains and the remove handler read
    * its current value.
    */
   private final LiveData<androidx.paging.PagedList<Chat>> chats;
   /**
    * Screen state; chats() reads its current time stamp, which error, message and
    * conversation-created states copy.
    */
   private final MutableLiveData<ChatState> state;
   /**
    * Fed by the repository's chat subject through ChatCountHandler.
    */
   private final MutableLiveData<Integer> chatCountState;
   /**
    * These three fields hold whatever LiveData the repository returns for its loading, pending and
    * refresh state; unread is the repository's loading state, and refreshChat writes false back
    * into refreshRequested.
    */
   private final MutableLiveData<Boolean> unread;
   private final MutableLiveData<Boolean> participantsState;
   private final MutableLiveData<Boolean> refreshRequested;
   /**
    * User id LiveData from the contacts view model, exposed through getContacts.
    */
   private final LiveData<Boolean> contacts;
   /**
    * Volatile because onChatsLoaded writes both flags from the task given to
    * ThreadUtils.runInBackground while other threads read them.
    */
   private volatile boolean isNeedsRefresh;
   private volatile boolean isLoading;
   private final SocketPort socketPort;
   private final ChatListRepository chatListRepository;
   private final NetworkConnectionManager networkConnectionManager;
   /**
    * Disposed in onCleared together with chatCountSubscription; neither is re-created, so a
    * cleared instance receives no more events.
    */
   private final Disposable chatListSubscription;
   private final Disposable chatCountSubscription;

   public ChatListViewModel(SocketPort socketPort, ChatListRepository chatListRepository, NetworkConnectionManager networkConnectionManager, ContactsViewModel contactsRepository) {
      this.socketPort = socketPort;
      this.chatListRepository = chatListRepository;
      this.networkConnectionManager = networkConnectionManager;
      this.chats = chatListRepository.getChats();
      this.state = new MutableLiveData<>();
      this.chatCountState = new MutableLiveData<>();
      this.participantsState = chatListRepository.getPendingState();
      this.unread = chatListRepository.getLoadingState();
      this.refreshRequested = chatListRepository.getRefreshState();
      this.contacts = contactsRepository.getUserId();
      this.isLoading = false;
      this.isNeedsRefresh = false;
      // Socket events are subscribed on an io thread and delivered on the main thread, so the
      // handlers below set state from the main thread.
      Observable subject = socketPort.getSocketStream().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
      final class SocketEventHandler extends Lambda implements Function1 {
         SocketEventHandler() {
            super(1);
         }

         @Override
         public Object invoke(Object socketEvent) {
            invoke((SocketEvent) socketEvent);
            return Unit.INSTANCE;
         }

         public final void invoke(SocketEvent socketEvent) {
            // Any other socket event type is ignored.
            if (socketEvent instanceof ConversationCreatedEvent) {
               ChatListViewModel.this.handleConversationCreated();
            } else if (socketEvent instanceof ConversationUpdatedEvent) {
               ChatListViewModel.this.handleConversationUpdated((ConversationUpdatedEvent)socketEvent);
            } else if (socketEvent instanceof OnMessageEvent) {
               ChatListViewModel.this.handleMessageEvent((OnMessageEvent)socketEvent);
            }

         }
      }
      Function1 socketEventHandler = new SocketEventHandler();
      this.chatListSubscription = subject.subscribe(socketEvent -> socketEventHandler.invoke(socketEvent));
      // Integers from this subject are written to chatCountState; no scheduler is applied, so the
      // handler runs on whichever thread the subject emits on.
      Observable chatSubject = chatListRepository.getChatSubject();
      final class ChatCountHandler extends Lambda implements Function1 {
         ChatCountHandler() {
            super(1);
         }

         public final void update(Integer it) {
            LiveDataUtils.setValue(ChatListViewModel.this.getChatCountState(), it);
         }

         @Override
         public Object invoke(Object it) {
            update((Integer) it);
            return Unit.INSTANCE;
         }
      }
      Function1 chatCountHandler = new ChatCountHandler();
      this.chatCountSubscription = chatSubject.subscribe(it -> chatCountHandler.invoke(it));
   }

   @Override
   protected void onCleared() {
      super.onCleared();
      // Both handlers reference this view model, so disposing the subscriptions stops event
      // delivery once the screen is gone.
      this.chatListSubscription.dispose();
      this.chatCountSubscription.dispose();
   }

   public final MutableLiveData<Boolean> getUnread() {
      return this.unread;
   }

   /**
    * Returns the repository's page size, not the number of loaded chats.
    */
   public final int getChatCount() {
      return this.chatListRepository.getPageSize();
   }

   public final LiveData<Boolean> getContacts() {
      return this.contacts;
   }

   public final MutableLiveData<Integer> getChatCountState() {
      return this.chatCountState;
   }

   public final MutableLiveData<Boolean> getRefreshRequested() {
      return this.refreshRequested;
   }

   public final MutableLiveData<ChatState> getState() {
      return this.state;
   }

   public final LiveData<androidx.paging.PagedList<Chat>> getChats() {
      return this.chats;
   }

   public final MutableLiveData<Boolean> getParticipantsState() {
      return this.participantsState;
   }

   public final void init(LifecycleOwner lifecycleOwner) {
      // Reconnect refreshes happen only after this is called; LiveData drops the observer when the
      // owner is destroyed.
      this.networkConnectionManager.getConnectionLiveData().observe(lifecycleOwner, connected -> onConnectionChanged(this, (Boolean) connected));
   }

   // Kotlin default argument form: withSwipeRefresh defaults to false.
   public static void refreshChats$default(ChatListViewModel viewModel, boolean withSwipeRefresh, int mask, Object marker) {
      // Bit 1 of mask marks the argument as omitted; every call site in this class passes mask 1,
      // so those refreshes never show the swipe indicator.
      if ((mask & 1) != 0) {
         withSwipeRefresh = false;
      }

      viewModel.refreshChats(withSwipeRefresh);
   }

   public final boolean isNeedsRefresh() {
      return this.isNeedsRefresh;
   }

   public final boolean isLoading() {
      return this.isLoading;
   }

   public final void setNeedsRefresh(boolean needsRefresh) {
      this.isNeedsRefresh = needsRefresh;
   }

   public final void setLoading(boolean loading) {
      this.isLoading = loading;
   }

   public final void refreshChats(boolean withSwipeRefresh) {
      // Offline, the cached list is cleared and an error state with an empty message is shown,
      // because a bare Throwable has a null message.
      if (this.networkConnectionManager.isConnected()) {
         this.isLoading = true;
         this.isNeedsRefresh = false;
         // The loading state is set before loadChats reads the state's time stamp, so that read
         // sees this new state.
         if (withSwipeRefresh) {
            LiveDataUtils.setValue(this.state, new LoadingWithSwipeRefreshIndicatorState(0L));
         } else {
            LiveDataUtils.setValue(this.state, new LoadingState(0L));
         }

         // withSwipeRefresh is passed as clearExisting, so a swipe refresh also empties the cached
         // list before fetching.
         this.loadChats(withSwipeRefresh);
      } else {
         this.chatListRepository.clearChatList();
         this.showError(new Throwable());
      }
   }

   // Kotlin default argument form: clearExisting defaults to false.
   public static void loadChats$default(ChatListViewModel viewModel, boolean clearExisting, int mask, Object marker) {
      // Same mask convention as refreshChats$default; with mask 1, clearExisting becomes false.
      if ((mask & 1) != 0) {
         clearExisting = false;
      }

      viewModel.loadChats(clearExisting);
   }

   public final void loadChats(boolean clearExisting) {
      // The current state's time stamp doubles as the count passed to fetchConversations and
      // PaginatingState; 0, including when no state exists, selects a fresh LoadingState stamped
      // with the current time.
      final long cachedChatsCount = this.chats();
      this.isLoading = true;
      this.isNeedsRefresh = false;
      LiveDataUtils.setValue(this.state, (ChatState)(cachedChatsCount == 0L ? new LoadingState(System.currentTimeMillis()) : new PaginatingState(cachedChatsCount)));
      // Clearing happens after the state update and before the fetch, so the fetched page is
      // inserted into an emptied list.
      if (clearExisting) {
         this.chatListRepository.clearChatList();
      }

      Single conversationsSingle = this.chatListRepository.fetchConversations(cachedChatsCount);
      // No observeOn is applied, so the observer's callbacks run on whichever thread the Single
      // emits on rather than being moved to the main thread.
      conversationsSingle = conversationsSingle.subscribeOn(Schedulers.io());
      conversationsSingle.subscribe(new SingleObserver() {
         public void onChatsReceived(List t) {
            // Chats are stored before onChatsLoaded reads the repository's count and emptiness, so
            // those reads include this page.
            ChatListViewModel.this.chatListRepository.insertChats(t);
            ChatListViewModel.this.onChatsLoaded(t.size());
         }

         @Override
         public void onError(Throwable e) {
            Logger.error("getChatsError: " + e);
            ChatListViewModel.this.showError(e);
         }

         @Override
         public void onSubscribe(Disposable d) {
            // The repository keeps the disposable, so this view model's onCleared does not cancel
            // the fetch.
            ChatListViewModel.this.chatListRepository.getDisposables().add(d);
         }

         @Override
         public void onSuccess(Object t) {
            onChatsReceived((List) t);
         }
      });
   }

   // Time stamp of the current state, 0 when there is none.
   private final long chats() {
      ChatState current = (ChatState)this.state.getValue();
      return current != null ? current.getTimeStamp() : 0L;
   }

   public final void refreshChat() {
      // Runs only when a refresh was requested; the flag is reset first, so a second call before
      // the next request does nothing.
      if (Intrinsics.areEqual(this.refreshRequested.getValue(), true)) {
         LiveDataUtils.setValue(this.refreshRequested, false);
         refreshChats$default(this, false, 1, null);
      }

   }

   private final void showError(Throwable throwable) {
      long cachedChatsCount = this.chats();
      // Only isLoading is reset; isNeedsRefresh is left as it was.
      this.isLoading = false;
      // A null message becomes an empty string, and the error state keeps the current time stamp.
      String message = throwable.getMessage();
      if (message == null) {
         message = "";
      }

      LiveDataUtils.setValue(this.state, new ChatsErrorState(message, cachedChatsCount));
   }

   private final void onChatsLoaded(final int size) {
      final class ChatsLoadedUpdate extends Lambda implements Function0 {
         ChatsLoadedUpdate() {
            super(0);
         }

         @Override
         public Object invoke() {
            update();
            return Unit.INSTANCE;
         }

         public final void update() {
            // An empty page marks the list as needing a refresh: a fetch returning 0 chats sets it
            // true, and one returning 20 sets it false.
            ChatListViewModel.this.setNeedsRefresh(size == 0);
            long chats = ChatListViewModel.this.chatListRepository.getChatCount();
            // Empty versus default depends on the repository's stored list, not this page's size,
            // so an empty page added to earlier chats still gives DefaultState.
            if (ChatListViewModel.this.chatListRepository.isChatListEmpty()) {
               ChatListViewModel.this.setLoading(false);
               LiveDataUtils.setValue(ChatListViewModel.this.getState(), new EmptyState(chats));
            } else {
               ChatListViewModel.this.setLoading(false);
               LiveDataUtils.setValue(ChatListViewModel.this.getState(), new DefaultState(chats));
            }

         }
      }
      ThreadUtils.runInBackground(new ChatsLoadedUpdate());
   }

   public final Single<Chat> loadChat(String id) {
      // Delegates to the repository; the caller subscribes and chooses the threads.
      return this.chatListRepository.getConversationById(id);
   }

   public final void removeChat(int position) {
      androidx.paging.PagedList chatList = (androidx.paging.PagedList) this.chats.getValue();
      Chat chat;
      Disposable disposable;
      // A missing paged list or a null item at the position, such as an unloaded placeholder,
      // means no delete is sent; position must be below the list size or get throws.
      if (chatList != null && (chat = (Chat) chatList.get(position)) != null) {
         Single deleteChatSingle = this.chatListRepository.removeChatRemote(chat).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
         final class ChatRemovedHandler extends Lambda implements Function1 {
            ChatRemovedHandler() {
               super(1);
            }

            public final void onRemoved(Success it) {
               AbstractCollection remaining = (androidx.paging.PagedList) ChatListViewModel.this.getChats().getValue();
               // Only a list that is now empty switches the screen to EmptyState with count 0.
               if (remaining != null && remaining.isEmpty()) {
                  LiveDataUtils.setValue(ChatListViewModel.this.getState(), new EmptyState(0L));
               }

            }

            @Override
            public Object invoke(Object it) {
               onRemoved((Success) it);
               return Unit.INSTANCE;
            }
         }
         Function1 chatRemovedHandler = new ChatRemovedHandler();
         // Failures are only logged, and the state is left unchanged.
         disposable = deleteChatSingle.doOnSuccess(it -> chatRemovedHandler.invoke(it)).subscribe(it -> { }, e -> Logger.error("removeChatError: " + e));
      } else {
         disposable = null;
      }

      // disposable is null only when no delete was started, so the error is logged exactly for a
      // missing list or item.
      if (disposable == null) {
         Logger.logException(new ChatListError("position: " + position));
      }
   }

   private final void handleMessageEvent(OnMessageEvent event) {
      ChatState current = (ChatState)this.state.getValue();
      // The event JSON is parsed as a list of messages and only the first is used; an empty list
      // makes CollectionsKt.first throw NoSuchElementException.
      Type msgListType = new MessageListToken().getType();
      Object messages = new Gson().fromJson(event.getJson(), msgListType);
      Message message = (Message)CollectionsKt.first((List)messages);
      // When no loaded chat matches, a refresh runs; current was read before it, so the state set
      // below keeps the earlier time stamp and replaces any state the refresh just set.
      if (this.contains(message)) {
         refreshChats$default(this, false, 1, null);
      }

      if (current != null) {
         LiveDataUtils.setValue(this.state, new OnMessageReceivedState(current.getTimeStamp(), message));
      }

   }

   // True when no loaded chat belongs to the message's conversation.
   private final boolean contains(Message message) {
      androidx.paging.PagedList chatList = (androidx.paging.PagedList)this.chats.getValue();
      boolean found = false;
      // A null or empty list leaves found false, so any message then counts as new and triggers a
      // refresh.
      if (chatList != null && !chatList.isEmpty()) {
         Iterator iterator = chatList.iterator();
         while (iterator.hasNext()) {
            if (Intrinsics.areEqual(((Chat)iterator.next()).getConversationId(), message.getConversationId())) {
               found = true;
               break;
            }
         }
      }

      return !found;
   }

   private final void handleConversationUpdated(ConversationUpdatedEvent event) {
      // Updates whose chat count is 0 or less are ignored.
      Chat chat = ConversationKt.toChat(event.getConversation());
      if (chat.getCount() > 0) {
         AbstractCollection chats = (androidx.paging.PagedList)this.chatListRepository.getChats().getValue();
         // Membership uses Chat equality, and an update for a chat not yet in the loaded list is
         // reported as a created conversation; a null list skips this.
         if (chats != null && !chats.contains(chat)) {
            ChatState current = (ChatState)this.state.getValue();
            if (current != null) {
               LiveDataUtils.setValue(this.state, new ConversationCreatedState(current.getTimeStamp()));
            }
         }
      }

   }

   private final void handleConversationCreated() {
      ChatState current = (ChatState)this.state.getValue();
      // Without a current state nothing is published, because the new state copies its time stamp.
      if (current != null) {
         LiveDataUtils.setValue(this.state, new ConversationCreatedState(current.getTimeStamp()));
      }

   }

   // Reloads the chats when the connection comes back after being offline.
   private static final void onConnectionChanged(ChatListViewModel viewModel, Boolean connected) {
      // Both values must match exactly, FALSE from the manager and TRUE from the observed value,
      // so null on either side never triggers a refresh.
      if (Intrinsics.areEqual(viewModel.networkConnectionManager.getConnected(), Boolean.FALSE) && Intrinsics.areEqual(connected, Boolean.TRUE)) {
         refreshChats$default(viewModel, false, 1, null);
      }

   }
}
