/*
 * Handles one open conversation: leaving it, building its participant list and renaming it. The
 * active chat and conversation info LiveData come from the chat repository, so this class reads
 * and writes state shared with other users of that repository, while list changes go through the
 * chat list repository. Leave requests are tracked in a CompositeDisposable that onCleared clears,
 * and their results are reported through leaveEvent as LeaveResult values.
 */
package app.blasts;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.chat.ChatListRepository;
import app.chat.ChatRepository;
import app.chat.ConversationCache;
import app.ui.LiveDataUtils;

import com.fenmetro.dust.model.Chat;
import com.fenmetro.dust.model.ConversationInfo;
import com.fenmetro.dust.model.Participant;
import com.fenmetro.dust.model.ParticipantWrapper;
import com.fenmetro.dust.model.Success;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ConversationViewModel extends BaseViewModel {
   private final ChatRepository messageRepo;
   private final ChatListRepository chatListRepo;
   /**
    * Holds leave-request subscriptions; clearing it in onCleared cancels a leave still in flight.
    */
   private final io.reactivex.disposables.CompositeDisposable disposables;
   private final MutableLiveData activeChat;
   private final MutableLiveData participantsState;
   private final MutableLiveData leaveEvent;

   public ConversationViewModel(ChatRepository messageRepo, ChatListRepository chatListRepo, ConversationCache notificationsRepository) {
      super(notificationsRepository);
      this.messageRepo = messageRepo;
      this.chatListRepo = chatListRepo;
      this.disposables = new io.reactivex.disposables.CompositeDisposable();
      this.activeChat = messageRepo.getChatStateLive();
      this.participantsState = new MutableLiveData();
      this.leaveEvent = new MutableLiveData();
   }

   public final MutableLiveData getParticipantsState() {
      return this.participantsState;
   }

   public final void leaveChat() {
      Chat chat = (Chat)this.messageRepo.getChatStateLive().getValue();
      // Nothing happens when there is no active chat or it has no conversation id, and no
      // LeaveResult is posted then.
      if (chat != null) {
         String conversationId = chat.getConversationId();
         if (conversationId != null) {
            this.messageRepo.leaveConversationById(conversationId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver() {
               public void onLeft(Success success) {
                  // LEAVE is posted before the chat is removed locally, so observers see the
                  // result first.
                  LiveDataUtils.setValue(ConversationViewModel.this.getLeaveEvent(), LeaveResult.LEAVE);
                  // The chat captured when leaving started is removed when the result arrives.
                  ConversationViewModel.this.chatListRepo.removeChatLocal(chat);
               }

               @Override
               public void onError(Throwable e) {
                  LiveDataUtils.setValue(ConversationViewModel.this.getLeaveEvent(), LeaveResult.ERROR);
               }

               @Override
               public void onSubscribe(Disposable d) {
                  ConversationViewModel.this.disposables.add(d);
               }

               @Override
               public void onSuccess(Object success) {
                  onLeft((Success) success);
               }
            });
         }
      }
   }

   public final void loadParticipants(LifecycleOwner owner) {
      // The shared info is reset to null before observing, so an earlier value is not reused; a
      // null info yields a list holding only the trailing entry.
      LiveDataUtils.setValue(this.messageRepo.getConversationInfoStateLive(), null);
      LiveData conversationInfo = this.messageRepo.getConversationInfoStateLive();
      final class ConversationInfoHandler extends Lambda implements Function1 {
         ConversationInfoHandler() {
            super(1);
         }

         public final void update(ConversationInfo info) {
            List list = new ArrayList<>();
            if (info != null) {
               List<Participant> participants = info.getParticipants();
               if (participants != null) {
                  for (Participant participant : participants) {
                     list.add(new ParticipantWrapper(participant));
                  }
               }
            }

            // Sorting is skipped for zero or one participant; for usernames bob and amy the order
            // becomes amy, bob, followed by the trailing entry.
            if (list.size() > 1) {
               CollectionsKt.sortWith(list, new ParticipantUsernameComparator());
            }

            // Trailing entry without a user.
            list.add(new ParticipantWrapper(null));
            LiveDataUtils.setValue(ConversationViewModel.this.getParticipantsState(), list);
         }

         @Override
         public Object invoke(Object info) {
            update((ConversationInfo) info);
            return Unit.INSTANCE;
         }
      }
      ConversationInfoHandler handler = new ConversationInfoHandler();
      // The observer follows the owner's lifecycle and is attached before the fetch is started.
      conversationInfo.observe(owner, new FunctionObserver(handler));
      this.loadConversationInfo();
   }

   public final void loadConversationInfo() {
      // Both callbacks ignore their argument, and the subscription is not tracked in disposables,
      // so onCleared does not cancel it.
      this.messageRepo.fetchConversationInfo().subscribeOn(Schedulers.io()).subscribe(info -> { }, error -> { });
   }

   public final void updateTitle(String title) {
      Chat chat = (Chat)this.messageRepo.getChatStateLive().getValue();
      if (chat != null) {
         // The chat object is changed in place, saved through the list repository, then set again
         // on the chat state so its observers are notified.
         chat.setTitle(title);
         this.chatListRepo.updateChat(chat);
         LiveDataUtils.setValue(this.messageRepo.getChatStateLive(), chat);
      }
   }

   @Override
   protected void onCleared() {
      super.onCleared();
      this.disposables.clear();
      // Participants are reset to an empty list, which also drops the trailing entry added by
      // loadParticipants.
      LiveDataUtils.setValue(this.participantsState, CollectionsKt.emptyList());
   }

   public final MutableLiveData getActiveChat() {
      return this.activeChat;
   }

   public final MutableLiveData getLeaveEvent() {
      return this.leaveEvent;
   }

   /**
    * Posted to leaveEvent: LEAVE after a successful leave, ERROR on failure.
    */
   public enum LeaveResult {
      LEAVE,
      ERROR;
   }
}
