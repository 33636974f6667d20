/*
 * Backs a user profile screen. Relationship counts and block state are LiveData taken from the
 * contacts view model, and unread state comes from the chat repository. loadAccount shows a cached
 * account or a placeholder first, then replaces it with the fetched result. Profile actions
 * delegate to the contacts view model, the navigation controller and the chat use cases. Fetch
 * subscriptions go into a CompositeDisposable that onCleared clears.
 */
package app.blasts;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.fenmetro.dust.model.Account;
import com.fenmetro.dust.model.ChatBlockModel;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import account.AccountManager;
import app.chat.AccountRepository;
import app.chat.ChatListRepository;
import app.chat.ChatRepository;
import app.chat.ContactsViewModel;
import app.chat.NavigationController;
import com.fenmetro.dust.data.PeopleTabNavEvent;
import app.res.StringValueIds;
import app.session.ChatViewModel;
import app.ui.LiveDataUtils;

public final class UserProfileViewModel extends ViewModel {
   private final AccountManager accountStore;
   private final ContactsViewModel contactsRepository;
   private final ChatListRepository dustChatListRepository;
   private final AccountRepository dustUserAccountRepository;
   private final NavigationController navigationRepository;
   private final ChatViewModel useCases;
   /**
    * Holds whatever getContactsCount returns, and nothing in this class writes to it.
    */
   @NotNull
   private final MutableLiveData followersData;
   /**
    * Holds what getFollowersCount returns and is likewise only read here.
    */
   @NotNull
   private final MutableLiveData followingData;
   @NotNull
   private final MutableLiveData isBlockedData;
   @NotNull
   private final MutableLiveData blockStatusData;
   @NotNull
   private final MutableLiveData accountData;
   /**
    * Set to true only when loadAccount gets the "No account found" error.
    */
   @NotNull
   private final MutableLiveData errorData;
   @NotNull
   private final MutableLiveData unreadCountData;
   /**
    * Collects fetch subscriptions so onCleared can dispose of them.
    */
   private final CompositeDisposable disposables = new CompositeDisposable();

   public UserProfileViewModel(
      AccountManager accountStore,
      ContactsViewModel contactsRepository,
      ChatListRepository dustChatListRepository,
      AccountRepository dustUserAccountRepository,
      NavigationController navigationRepository,
      ChatViewModel useCases,
      ChatRepository messagesRepository
   ) {

      super();
      Intrinsics.checkNotNullParameter(accountStore, "accountStore");
      Intrinsics.checkNotNullParameter(contactsRepository, "contactsRepository");
      Intrinsics.checkNotNullParameter(dustChatListRepository, "dustChatListRepository");
      Intrinsics.checkNotNullParameter(dustUserAccountRepository, "dustUserAccountRepository");
      Intrinsics.checkNotNullParameter(navigationRepository, "navigationRepository");
      Intrinsics.checkNotNullParameter(useCases, "useCases");
      Intrinsics.checkNotNullParameter(messagesRepository, "messagesRepository");
      this.accountStore = accountStore;
      this.contactsRepository = contactsRepository;
      this.dustChatListRepository = dustChatListRepository;
      this.dustUserAccountRepository = dustUserAccountRepository;
      this.navigationRepository = navigationRepository;
      this.useCases = useCases;
      // These LiveData objects, together with unreadCountData, are taken once from the
      // repositories at construction.
      this.followersData = contactsRepository.getContactsCount();
      this.followingData = contactsRepository.getFollowersCount();
      this.isBlockedData = contactsRepository.getFriendState();
      this.blockStatusData = contactsRepository.getBlockedState();
      this.accountData = new MutableLiveData();
      this.errorData = new MutableLiveData();
      this.unreadCountData = messagesRepository.getChatStateLive();
   }

   /**
    * The tab is written before the navigation event is sent, so it is already set when the event
    * goes out.
    */
   public final void showFollowers() {

      LiveDataUtils.setValue(this.contactsRepository.getFollowType(), ContactsViewModel.ContactTab.FOLLOWERS);
      this.navigationRepository.navigate(PeopleTabNavEvent.INSTANCE);
   }

   /**
    * Works like showFollowers, but with the FOLLOWING tab.
    */
   public final void showFollowing() {

      LiveDataUtils.setValue(this.contactsRepository.getFollowType(), ContactsViewModel.ContactTab.FOLLOWING);
      this.navigationRepository.navigate(PeopleTabNavEvent.INSTANCE);
   }

   public final void startChat(@NotNull String userId) {

      Intrinsics.checkNotNullParameter(userId, "userId");
      // Mask 2 marks the second argument as defaulted, so the null is replaced by loadChat's
      // default.
      ChatViewModel.loadChat$default(this.useCases, userId, null, 2, null);
   }

   public final void blockUser(@NotNull String userId) {

      Intrinsics.checkNotNullParameter(userId, "userId");
      this.contactsRepository.toggleFriend(userId);
   }

   public final void unblockUser(@NotNull String userId) {

      Intrinsics.checkNotNullParameter(userId, "userId");
      this.contactsRepository.toggleBlock(userId);
   }

   @NotNull
   public final MutableLiveData getUnreadCountData() {

      return this.unreadCountData;
   }

   @NotNull
   public final MutableLiveData getFollowingData() {

      return this.followingData;
   }

   @NotNull
   public final MutableLiveData getFollowersData() {

      return this.followersData;
   }

   @NotNull
   public final MutableLiveData getAccountData() {

      return this.accountData;
   }

   /**
    * Comes from accountStore and is independent of the profile loaded into accountData.
    */
   public final Account getAccount() {

      return this.accountStore.getAccount();
   }

   public final void followUser(@NotNull String otherAccountId) {

      Intrinsics.checkNotNullParameter(otherAccountId, "otherAccountId");
      this.contactsRepository.loadRelationship(otherAccountId);
   }

   @NotNull
   public final MutableLiveData getBlockStatusData() {

      return this.blockStatusData;
   }

   @NotNull
   public final MutableLiveData getErrorData() {

      return this.errorData;
   }

   @NotNull
   public final MutableLiveData getIsBlockedData() {

      return this.isBlockedData;
   }

   /**
    * Publishes at once, then refreshes. A cached account for id is set immediately, or, if none is
    * cached, a placeholder Account so observers get a non-null value. The fetch result later
    * overwrites either.
    */
   public final void loadAccount(@NotNull Activity activity, @NotNull String id) {

      Intrinsics.checkNotNullParameter(activity, "activity");
      Intrinsics.checkNotNullParameter(id, "id");
      Account cachedAccount = (Account)this.dustUserAccountRepository.getAccountCache().get(id);
      if (cachedAccount != null) {
         LiveDataUtils.setValue(this.accountData, cachedAccount);
      }

      if (cachedAccount == null) {
         LiveDataUtils.setValue(this.accountData, new Account("", "", "", "", null, null, null, null, null, false));
      }

      // The fetch runs on io, and success and error are handled on the main thread.
      this.dustUserAccountRepository
         .fetchAccount(id)
         .subscribeOn(Schedulers.io())
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe(new SingleObserver<Account>() {
            public void onSuccess(@NotNull Account t) {
               Intrinsics.checkNotNullParameter(t, "t");
               LiveDataUtils.setValue(getAccountData(), t);
            }

            public void onError(@NotNull Throwable e) {
               Intrinsics.checkNotNullParameter(e, "e");
               // Only an error whose message is exactly "No account found" is handled. It posts
               // the not-found text to the use cases' LiveData and sets the pending state and
               // errorData to true. Any other error leaves the placeholder or cached account in
               // place.
               if (Intrinsics.areEqual(e.getMessage(), "No account found")) {
                  LiveDataUtils.postValue(useCases.getLiveData(), activity.getString(StringValueIds.accountNotFound));
                  LiveDataUtils.setValue(dustChatListRepository.getPendingState(), true);
                  LiveDataUtils.setValue(getErrorData(), true);
               }
            }

            public void onSubscribe(@NotNull Disposable d) {
               Intrinsics.checkNotNullParameter(d, "d");
               // Added so that onCleared can drop the request if the view model is cleared first.
               disposables.add(d);
            }
         });
   }

   @Override
   protected void onCleared() {
      // clear disposes every added subscription but leaves the container usable.
      disposables.clear();
      super.onCleared();
   }

   /**
    * Sends a ChatBlockModel only when blockedState holds a value that differs from isBlocked().
    * Example: blockedState true and isBlocked() false sends (true, otherAccountId). Equal values
    * or an empty state send nothing.
    */
   public final void sendChatBlock(@NotNull String otherAccountId) {

      Intrinsics.checkNotNullParameter(otherAccountId, "otherAccountId");
      Boolean blocked = (Boolean)this.contactsRepository.getBlockedState().getValue();
      if (blocked != null && !Intrinsics.areEqual(blocked, this.contactsRepository.isBlocked())) {
         this.dustChatListRepository.updateBlockedChat(new ChatBlockModel(blocked, otherAccountId));
      }
   }
}
