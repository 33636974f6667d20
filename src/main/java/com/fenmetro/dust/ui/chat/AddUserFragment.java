/*
 * Lets the user pick contacts to add to the open group conversation. Companion.show places the
 * fragment over the activity content on the back stack, and the injector fills the service fields
 * in onAttach. onViewCreated wires a horizontal list of picked participants and a search-results
 * list. Search text goes to useCases.search, tapping a result or participant toggles it in
 * participantAdapter, and live conversation info keeps the adapter's existing participants and the
 * view model's filter ids current. The add button sends the new users' ids to addUsersToGroup, and
 * going back with pending picks asks before discarding them.
 */
package com.fenmetro.dust.ui.chat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.alerts.AddUserAdapter;
import app.alerts.AddUserItem;
import app.alerts.SearchResultClickListener;
import app.alerts.SearchResultsRecyclerAdapter;
import app.base.BaseFragment;
import app.blasts.SearchContactsViewModel;
import app.chat.ChatRepository;
import app.chat.MediaRepository;
import app.main.AppNavigator;
import app.main.RemoteConfig;
import app.res.PluralIds;
import app.session.ChatViewModel;
import app.ui.BackNavigator;
import app.ui.ViewUtils;
import app.ui.binding.ChatScreenBinding;

import com.fenmetro.dust.model.BaseDTO;
import com.fenmetro.dust.model.Chat;
import com.fenmetro.dust.model.ConversationInfo;
import com.fenmetro.dust.model.Displayable;
import com.fenmetro.dust.model.Participant;
import com.fenmetro.dust.ui.view.InAppNotificationContainer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.Pair;

import kotlin.collections.CollectionsKt;
/**
 * Screen for picking users to add to the current group conversation. The public service fields are
 * set by the graph's injector in onAttach.
 */
public final class AddUserFragment extends BaseFragment {
   /**
    * Static holder for show, built through the synthetic-marker constructor.
    */
   public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
   public ViewModelProvider.Factory viewModelFactory;
   public MediaRepository mediaRepository;
   public ChatViewModel useCases;
   public ChatRepository messageRepo;
   public AppNavigator androidPort;
   public RemoteConfig remoteConfigPort;
   private AddUserAdapter participantAdapter;
   /**
    * Set by Companion.show and run after a successful add, once navigation back has been
    * requested.
    */
   private Function0 onSuccess;
   /**
    * Set by Companion.show when the fragment is created.
    */
   private Chat chat;
   private ChatScreenBinding binding;
   /**
    * Built on the first getValue with thread-safety mode NONE, so it must be read from one thread
    * and only after injection has set viewModelFactory.
    */
   private final Lazy viewModel;

   /**
    * Each getter below returns its injected field or throws UninitializedPropertyAccessException
    * naming it, so calling any of them before onAttach fails.
    */
   public final AppNavigator getAndroidPort() {
      AppNavigator androidPort = this.androidPort;
      if (androidPort != null) {
         return androidPort;
      }
      Intrinsics.throwUninitializedPropertyAccessException("androidPort");
      return null;
   }

   public final MediaRepository getMediaRepository() {
      MediaRepository mediaRepository = this.mediaRepository;
      if (mediaRepository != null) {
         return mediaRepository;
      }
      Intrinsics.throwUninitializedPropertyAccessException("mediaRepository");
      return null;
   }

   public final ChatRepository getMessageRepo() {
      ChatRepository chatRepository = this.messageRepo;
      if (chatRepository != null) {
         return chatRepository;
      }
      Intrinsics.throwUninitializedPropertyAccessException("messageRepo");
      return null;
   }

   public final RemoteConfig getRemoteConfigPort() {
      RemoteConfig remoteConfig = this.remoteConfigPort;
      if (remoteConfig != null) {
         return remoteConfig;
      }
      Intrinsics.throwUninitializedPropertyAccessException("remoteConfigPort");
      return null;
   }

   public final ChatViewModel getUseCases() {
      ChatViewModel chatViewModel = this.useCases;
      if (chatViewModel != null) {
         return chatViewModel;
      }
      Intrinsics.throwUninitializedPropertyAccessException("useCases");
      return null;
   }

   public final ViewModelProvider.Factory getViewModelFactory() {
      ViewModelProvider.Factory factory = this.viewModelFactory;
      if (factory != null) {
         return factory;
      }
      Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
      return null;
   }

   public AddUserFragment() {
      final class ViewModelInitializer extends Lambda implements Function0 {
         ViewModelInitializer() {
            super(0);
         }

         @Override
         public SearchContactsViewModel invoke() {
            AddUserFragment fragment = AddUserFragment.this;
            // Scoped to this fragment, so the same SearchContactsViewModel outlives view
            // recreation for as long as the fragment itself exists.
            return (new ViewModelProvider(fragment, fragment.getViewModelFactory())).get(SearchContactsViewModel.class);
         }
      }

      // No view model is built here; the first requireViewModel call, in onViewCreated, runs the
      // initializer.
      this.viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelInitializer());
   }

   private final ChatScreenBinding requireBinding() {
      // Binding is non-null only from onCreateView until onDestroyView clears it.
      ChatScreenBinding binding = this.binding;
      // Throws NullPointerException when called outside that window.
      Intrinsics.checkNotNull(binding);
      return binding;
   }

   private final SearchContactsViewModel requireViewModel() {
      return (SearchContactsViewModel)this.viewModel.getValue();
   }

   /**
    * Static bodies for the back and add click listeners set in onViewCreated.
    */
   private static final void onBackClicked(AddUserFragment fragment, View view) {
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      fragment.handleBack();
   }

   private static final void onAddClicked(AddUserFragment fragment, View view) {
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      fragment.addSelectedUsers();
   }

   private final void showDiscardDialog() {
      AlertDialog dialog = (new AlertDialog.Builder(this.getContext(), PluralIds.alertDialogTheme)).create();
      // Dismissing by outside touch or back leaves the pending picks untouched.
      dialog.setCanceledOnTouchOutside(true);
      dialog.setCancelable(true);
      dialog.setTitle("Discard changes");
      dialog.setMessage("Are you sure you want to discard your changes?");
      // Cancel only dismisses, and touching outside or pressing back also dismisses.
      dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Discard changes", (dialogInterface, which) -> {
         onDiscardConfirmed(this, dialogInterface, which);
      });
      dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", (dialogInterface, which) -> {
         onDiscardCancelled(dialogInterface, which);
      });
      dialog.show();
   }

   /**
    * Pops the screen and drops the pending picks without calling addUsersToGroup.
    */
   private static final void onDiscardConfirmed(AddUserFragment fragment, DialogInterface dialogInterface, int which) {
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      BackNavigator.goBack(fragment);
   }

   /**
    * Does nothing; the dialog's own button handling dismisses it.
    */
   private static final void onDiscardCancelled(DialogInterface dialogInterface, int which) {
   }

   /**
    * Sends only the adapter's new users, and returns with no request or message when the adapter,
    * its new-user list, the conversation info or its id is null.
    */
   private final void addSelectedUsers() {
      AddUserAdapter adapter = this.participantAdapter;
      if (adapter != null) {
         List newUsers = adapter.getNewUsers();
         if (newUsers != null) {
            Iterable items = newUsers;
            // collectionSizeOrDefault uses the list's size as the initial capacity, or 10 if the
            // iterable is not a Collection.
            final List userIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));
            for (AddUserItem item : (Iterable<AddUserItem>)items) {
               // Each id comes from the item's Displayable, in the adapter's list order.
               userIds.add(item.getDisplayable().getId());
            }

            // Reads the latest conversation info already held by the repository's LiveData,
            // without waiting for a new emission.
            BaseDTO info = this.getMessageRepo().getConversationInfoStateLive().getValue();
            if (info != null) {
               String conversationId = info.getId();
               if (conversationId != null) {
                  // showInviteDialog is called before the request starts, and each callback below
                  // calls hideLoading when it ends.
                  this.getAndroidPort().showInviteDialog();

                  final class AddSuccessCallback extends Lambda implements Function0 {
                     AddSuccessCallback() {
                        super(0);
                     }

                     @Override
                     public Object invoke() {
                        this.onUsersAdded();
                        return Unit.INSTANCE;
                     }

                     public final void onUsersAdded() {
                        // avatarView is also the back button, and here it serves as the view used
                        // to hide the keyboard.
                        ImageView backButton = AddUserFragment.this.requireBinding().avatarView;
                        Intrinsics.checkNotNullExpressionValue(backButton, "backButton");
                        ViewUtils.hideKeyboard(backButton);
                        AddUserFragment.this.getAndroidPort().hideLoading();
                        BackNavigator.goBack(AddUserFragment.this);
                        // onSuccess is null on an instance not built by Companion.show, for
                        // example one the system recreates with the no-arg constructor; no
                        // callback runs then.
                        Function0 callback = AddUserFragment.this.onSuccess;
                        if (callback != null) {
                           callback.invoke();
                        }

                        // Example: 1 id gives "1 user was added" and 3 ids give "3 users were
                        // added"; the count is the ids sent, not a reply.
                        String message = userIds.size() == 1 ? "1 user was added" : userIds.size() + " users were added";
                        AddUserFragment.this.getAndroidPort().showToast(message);
                     }
                  }

                  final class AddFailureCallback extends Lambda implements Function0 {
                     AddFailureCallback() {
                        super(0);
                     }

                     @Override
                     public Object invoke() {
                        this.onAddFailed();
                        return Unit.INSTANCE;
                     }

                     /**
                      * On failure the screen stays open with the adapter unchanged, so the picks
                      * remain; only the keyboard, the loading state and a toast change.
                      */
                     public final void onAddFailed() {
                        ImageView backButton = AddUserFragment.this.requireBinding().avatarView;
                        Intrinsics.checkNotNullExpressionValue(backButton, "backButton");
                        ViewUtils.hideKeyboard(backButton);
                        AddUserFragment.this.getAndroidPort().hideLoading();
                        AddUserFragment.this.getAndroidPort().showToast("Sorry, an error occurred while adding users");
                     }
                  }

                  // Sends the new ids with the conversation id; the outcome reaches this screen
                  // only through the two callbacks.
                  this.getUseCases().addUsersToGroup(userIds, conversationId, new AddSuccessCallback(), new AddFailureCallback());
               }
            }
         }
      }

   }

   /**
    * TRUE gives the "will be added" toast and FALSE the "removed" toast; null, including when
    * there is no adapter yet, shows nothing.
    */
   private final void toggleParticipant(Displayable displayable) {
      Boolean added;
      AddUserAdapter adapter = this.participantAdapter;
      if (adapter != null) {
         added = adapter.toggleParticipant(displayable);
      } else {
         added = null;
      }

      if (Intrinsics.areEqual(added, Boolean.TRUE)) {
         this.getAndroidPort().showToast(displayable.getDisplayName() + " will be added to the group");
      } else if (Intrinsics.areEqual(added, Boolean.FALSE)) {
         this.getAndroidPort().showToast(displayable.getDisplayName() + " removed");
      }

   }

   /**
    * Only pending new users trigger the confirmation; with none, or with no adapter yet, the
    * screen goes back at once.
    */
   private final void handleBack() {
      AddUserAdapter adapter = this.participantAdapter;
      boolean hasNewUsers = false;
      if (adapter != null) {
         hasNewUsers = adapter.hasNewUsers();
      }

      if (hasNewUsers) {
         this.showDiscardDialog();
      } else {
         BackNavigator.goBack(this);
      }

   }

   @Override
   public void onAttach(Context context) {
      // The graph's injector sets the service fields before the view model is first read.
      dagger.android.support.AndroidSupportInjection.inject(this);
      // Injection comes before super.onAttach, so the fields are already set when the superclass's
      // attach work runs.
      super.onAttach(context);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      // attachToParent is false because the fragment manager adds the returned view to the
      // container itself.
      this.binding = ChatScreenBinding.inflate(inflater, group, false);
      InAppNotificationContainer container = this.requireBinding().getRoot();
      Intrinsics.checkNotNullExpressionValue(container, "getRoot(...)");
      return container;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Dropping the reference lets the old views be collected while the fragment itself stays on
      // the back stack.
      this.binding = null;
   }

   @Override
   public void onViewCreated(View v, Bundle bundle) {
      Intrinsics.checkNotNullParameter(v, "v");
      super.onViewCreated(v, bundle);
      // The view model outlives the view, so its results are reset each time a new view is
      // created.
      this.requireViewModel().resetResults();
      this.requireBinding().inputField.requestFocus();
      this.requireBinding().avatarView.setOnClickListener((view) -> {
         onBackClicked(this, view);
      });
      // The adapter must exist before the observers below read participantAdapter; its item-click
      // callback uses the same toggle path as search results.
      this.participantAdapter = new AddUserAdapter(this.getMediaRepository(), (it) -> {
         Intrinsics.checkNotNullParameter(it, "it");
         this.toggleParticipant((Displayable)it);
         return Unit.INSTANCE;
      });
      // Holds the latest participant ids and is written by the conversation observer.
      final Ref.ObjectRef participantIds = new Ref.ObjectRef();
      LiveData conversationInfoState = this.getMessageRepo().getConversationInfoStateLive();
      LifecycleOwner owner = this.getViewLifecycleOwner();
      class ConversationObserver extends Lambda implements Function1 {
         ConversationObserver() {
            super(1);
         }

         /**
          * Ignores null info; otherwise, on each conversation change, it replaces the adapter's
          * participants and sends their ids to the view model as filter ids.
          */
         public final void onConversationLoaded(ConversationInfo info) {
            if (info != null) {
               AddUserAdapter participants = AddUserFragment.this.participantAdapter;
               if (participants != null) {
                  participants.setParticipants(info.getParticipants());
               }

               Iterable<Participant> infoParticipants = info.getParticipants();
               Collection ids = new ArrayList(CollectionsKt.collectionSizeOrDefault(infoParticipants, 10));
               for (Participant participant : infoParticipants) {
                  ids.add(participant.getId());
               }

               participantIds.element = ids;
               AddUserFragment.this.requireViewModel().setFilterIds((List)ids);
            }

         }

         @Override
         public Object invoke(Object value) {
            this.onConversationLoaded((ConversationInfo)value);
            return Unit.INSTANCE;
         }
      }

      ConversationObserver conversationObserver = new ConversationObserver();
      // Tied to the view lifecycle, so observing stops at onDestroyView and each new view adds a
      // new observer; LiveData hands it any existing value once the owner is active.
      conversationInfoState.observe(owner, new LiveDataObserver(conversationObserver));
      // Read once per view creation, so later remote changes appear only on a recreated view.
      final int maxParticipants = this.getRemoteConfigPort().getGroupMaxParticipantsCount();
      AddUserAdapter adapter = this.participantAdapter;
      if (adapter != null) {
         LiveData itemsLiveData = adapter.getItemsLiveData();
         if (itemsLiveData != null) {
            LifecycleOwner itemsOwner = this.getViewLifecycleOwner();
            class ParticipantsObserver extends Lambda implements Function1 {
               ParticipantsObserver() {
                  super(1);
               }

               public final void onParticipantsChanged(List list) {
                  // Runs on every items emission and recomputes both the add button's visibility
                  // and the count footer.
                  AddUserAdapter participants = AddUserFragment.this.participantAdapter;
                  boolean hasNewUsers = false;
                  if (participants != null) {
                     hasNewUsers = participants.hasNewUsers();
                  }

                  int visibility;
                  if (hasNewUsers) {
                     // The add button shows only when there are new users.
                     visibility = View.VISIBLE;
                  } else {
                     visibility = View.GONE;
                  }

                  AddUserFragment.this.requireBinding().nameView.setVisibility(visibility);
                  // A null list leaves the footer as it was. Example: 3 items with a maximum of 10
                  // show "3/10".
                  if (list != null) {
                     String countText = list.size() + "/" + maxParticipants;
                     AddUserFragment.this.requireBinding().footerView.setText(countText);
                  }

               }

               @Override
               public Object invoke(Object value) {
                  this.onParticipantsChanged((List)value);
                  return Unit.INSTANCE;
               }
            }

            ParticipantsObserver participantsObserver = new ParticipantsObserver();
            itemsLiveData.observe(itemsOwner, new LiveDataObserver(participantsObserver));
         }
      }

      // Horizontal strip for the picked participants, fed by participantAdapter.
      LinearLayoutManager manager = new LinearLayoutManager(this.getActivity());
      manager.setOrientation(LinearLayoutManager.HORIZONTAL);
      RecyclerView selectedList = this.requireBinding().recyclerView;
      selectedList.setLayoutManager(manager);
      selectedList.setAdapter(this.participantAdapter);
      // The watcher lasts as long as the input field, and only afterTextChanged does any work.
      this.requireBinding().inputField.addTextChangedListener(new TextWatcher() {
         @Override
         public void afterTextChanged(Editable editable) {
            // Each edit sends the full current text to useCases.search, with no debounce.
            AddUserFragment.this.getUseCases().search(String.valueOf(editable));
         }

         @Override
         public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(CharSequence sequence, int start, int before, int count) {
         }
      });
      // Check changes are ignored; a row click and an avatar click both toggle the user when the
      // pair's second value is a Displayable, and otherwise do nothing.
      SearchResultClickListener listener = new SearchResultClickListener() {
         @Override
         public void onItemChecked(Pair item, boolean checked) {
         }

         @Override
         public void onItemClicked(Pair item) {
            Object value;
            if (item != null) {
               value = item.getSecond();
            } else {
               value = null;
            }

            Displayable displayable = null;
            if (value instanceof Displayable) {
               displayable = (Displayable)value;
            }

            if (displayable != null) {
               AddUserFragment.this.toggleParticipant(displayable);
            }

         }

         @Override
         public void onAvatarClicked(Pair item) {
            Object value;
            if (item != null) {
               value = item.getSecond();
            } else {
               value = null;
            }

            Displayable displayable = null;
            if (value instanceof Displayable) {
               displayable = (Displayable)value;
            }

            if (displayable != null) {
               AddUserFragment.this.toggleParticipant(displayable);
            }

         }
      };
      // Bound to the same fragment-scoped SearchContactsViewModel whose filter ids the
      // conversation observer sets.
      SearchResultsRecyclerAdapter resultsAdapter = new SearchResultsRecyclerAdapter(this, this.requireViewModel(), listener, false, false, false, this.getMediaRepository());
      RecyclerView resultsList = this.requireBinding().listView;
      // Results use the layout manager that always returns false from canScrollVertically().
      resultsList.setLayoutManager(new NonScrollingLayoutManager(this.getActivity()));
      this.requireBinding().nameView.setOnClickListener((view) -> {
         onAddClicked(this, view);
      });
      // The results adapter is attached last, after its layout manager is set.
      this.requireBinding().listView.setAdapter(resultsAdapter);
   }

   public static final class Companion {
      private Companion() {
      }

      /**
       * Adds the fragment on top of the activity's content view and onto the back stack, so
       * popping the back stack removes it.
       */
      public final void show(FragmentManager fragmentManager, Chat chat, Function0 onSuccess) {
         Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
         Intrinsics.checkNotNullParameter(chat, "chat");
         Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
         AddUserFragment fragment = new AddUserFragment();
         fragment.chat = chat;
         FragmentTransaction transaction = fragmentManager.beginTransaction();
         transaction.add(android.R.id.content, fragment);
         transaction.addToBackStack(null);
         transaction.commit();
         // Assigned after commit; commit only schedules the transaction, so on the main thread
         // this assignment happens before the fragment's callbacks run.
         fragment.onSuccess = onSuccess;
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
