/*
 * Group chat settings screen. It is injected on attach, inflates a binding in onCreateView and, in
 * onViewCreated, wires the fragment-scoped ConversationViewModel to the header, participant list
 * and leave flow. The active chat, participants and leave result LiveData are observed with the
 * view lifecycle owner, so callbacks stop when onDestroyView clears the binding. Helper classes in
 * this package reach the binding and view model through the static getBinding and getViewModel
 * accessors. Leaving runs as dialog, progress, leaveChat, then a leave event that either restarts
 * MainActivity or hides the progress and shows an error toast.
 */
package com.fenmetro.dust.ui.chat;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmetro.dust.model.Chat;
import com.fenmetro.dust.model.Participant;
import com.fenmetro.dust.model.ParticipantWrapper;
import com.fenmetro.dust.ui.main.MainActivity;
import com.fenmetro.dust.ui.view.InAppNotificationContainer;

import app.alerts.ParticipantAdapter;
import app.analytics.DialogHelper;
import app.analytics.KeyboardHelper;
import app.base.BaseFragment;
import app.blasts.ConversationViewModel;
import app.chat.MediaRepository;
import dagger.android.support.AndroidSupportInjection;
import app.main.RemoteConfig;
import app.profile.EditTitleFragment;
import app.profile.ProfileFragment2;
import app.res.StringValueIds;
import app.session.ChatViewModel;
import app.ui.BackNavigator;
import app.ui.FragmentNavigator;
import app.ui.binding.NotificationContainerBinding;
import account.AccountManager;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GroupSettingsFragment extends BaseFragment {
    public static final Companion Companion = new Companion(null);
    /**
     * Non-null only between onCreateView and onDestroyView; read it through requireBinding, which
     * throws outside that window.
     */
    private NotificationContainerBinding binding;
    /**
     * These injected fields stay null until onAttach runs the injector, and each getter below
     * throws for a field that was not injected.
     */
    public AccountManager accountStore;
    public MediaRepository mediaRepository;
    public RemoteConfig remoteConfigPort;
    public ViewModelProvider.Factory viewModelFactory;
    public ChatViewModel useCases;
    /**
     * Created on first access rather than in the constructor, because the factory it needs is
     * injected only in onAttach.
     */
    private final Lazy viewModel;

    public GroupSettingsFragment() {
        final class ViewModelSupplier extends Lambda implements Function0 {
            @Override
            public final ConversationViewModel invoke() {
                // Scoped to this fragment, so the view model lives as long as the fragment, not
                // just its view.
                return new ViewModelProvider(GroupSettingsFragment.this, getViewModelFactory()).get(ConversationViewModel.class);
            }

            ViewModelSupplier() {
                super(0);
            }
        }
        // NONE skips locking, which holds only while every access comes from one thread, as
        // lifecycle callbacks and click listeners on the main thread do.
        this.viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelSupplier());
    }

    /**
     * Static accessor that lets the package's helper lambdas reach the binding; it throws once the
     * view is gone.
     */
    public static final NotificationContainerBinding getBinding(GroupSettingsFragment fragment) {
        return fragment.requireBinding();
    }

    public static final ConversationViewModel getViewModel(GroupSettingsFragment fragment) {
        return fragment.requireViewModel();
    }

    /**
     * Throws a NullPointerException when called before onCreateView or after onDestroyView.
     */
    private final NotificationContainerBinding requireBinding() {
        NotificationContainerBinding notificationContainerBinding = this.binding;
        Intrinsics.checkNotNull(notificationContainerBinding);
        return notificationContainerBinding;
    }

    private final ConversationViewModel requireViewModel() {
        // The first call triggers the lazy creation, which needs the factory injected in onAttach.
        return (ConversationViewModel) this.viewModel.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Closes any open soft keyboard before the screen's view is built.
        KeyboardHelper.INSTANCE.hideKeyboard(requireActivity());
        // attachToRoot is false; the returned root is handed to the fragment manager, which
        // attaches it.
        this.binding = NotificationContainerBinding.inflate(layoutInflater, viewGroup, false);
        InAppNotificationContainer root = requireBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the old view be collected; any later access through
        // requireBinding throws.
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Read once per view creation, so a config change after this point does not update the
        // count label.
        int maxParticipants = getRemoteConfigPort().getGroupMaxParticipantsCount();
        final class ChatSelectedHandler extends Lambda implements Function1 {
            public final void handleChat(Chat chat) {
                Intrinsics.checkNotNullParameter(chat, "it");
                GroupSettingsFragment.this.getUseCases().navigateToChat(chat);
            }

            @Override
            public Object invoke(Object object) {
                handleChat((Chat) object);
                return Unit.INSTANCE;
            }

            ChatSelectedHandler() {
                super(1);
            }
        }
        // The notification container observes the view model itself and calls back with a chat,
        // which is passed to navigateToChat.
        requireBinding().notificationContainer.observeViewModel(requireViewModel(), new ChatSelectedHandler());
        ParticipantAdapter.ParticipantClickListener clickListener = new ParticipantAdapter.ParticipantClickListener(
                ) {

            // The progress dialog opens before leaveChat. The leave-event handler closes it on
            // failure, while a successful leave restarts MainActivity instead.
            private void onLeaveConfirmed(GroupSettingsFragment fragment, DialogInterface dialogInterface, int which) {
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                DialogHelper.INSTANCE.showProgress(fragment.requireActivity());
                GroupSettingsFragment.getViewModel(fragment).leaveChat();
            }

            @Override
            public void onParticipantClick(ParticipantWrapper model) {
                Intrinsics.checkNotNullParameter(model, "model");
                // A wrapper without a user stands for the leave action here, so tapping it asks
                // for confirmation first.
                if (model.getUser() == null) {
                    // Mask 4: the third argument keeps its default value
                    DialogHelper.showLeaveGroupDialogWithDefaults(DialogHelper.INSTANCE, GroupSettingsFragment.this.requireActivity(), (dialog, which) -> onLeaveConfirmed(GroupSettingsFragment.this, dialog, which), null, 4, null);
                } else {
                    Participant participant = model.getUser();
                    GroupSettingsFragment fragment = GroupSettingsFragment.this;
                    // Tapping your own entry does nothing; any other participant opens their
                    // profile by username, photo URL and id.
                    if (!Intrinsics.areEqual(participant.getId(), fragment.getAccountStore().getAccountId())) {
                        ProfileFragment2.ProfileLauncher launcher = ProfileFragment2.launcher;
                        String username = participant.getUsername();
                        String photoURL = participant.getPhotoURL();
                        String id = participant.getId();
                        FragmentActivity requireActivity = fragment.requireActivity();
                        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity(...)");
                        launcher.launchByUsername(username, photoURL, id, requireActivity);
                    }
                }
            }
        };
        // Captured by the click lambdas and by AddUserCompletedAction below.
        GroupSettingsFragment fragment = this;


        // Open EditTitleFragment, or go back when there is no chat
        requireBinding().titleText.setOnClickListener(v -> {
            // Reads the chat's value at click time, not one captured when the listener was set.
            Chat chat = (Chat) requireViewModel().getActiveChat().getValue();
            if (chat != null) {
                FragmentNavigator.navigateTo(requireActivity(), new EditTitleFragment(), true, true);
            } else {
                BackNavigator.goBack(fragment);
            }
        });
        // Also navigates back
        requireBinding().rightIcon.setOnClickListener(v -> BackNavigator.goBack(fragment));

        // Built before the observers so the participant observer can fill it when data arrives.
        ParticipantAdapter adapter = new ParticipantAdapter(getMediaRepository(), clickListener);


        LiveData currentChatData = requireViewModel().getActiveChat();
        LifecycleOwner chatOwner = getViewLifecycleOwner();
        final class ChatHeaderUpdater extends Lambda implements Function1 {
            public final void updateHeader(Chat chat) {
                if (chat != null) {
                    GroupSettingsFragment.getBinding(GroupSettingsFragment.this).subtitleText.setText(chat.getTitle());
                    GroupSettingsFragment.getBinding(GroupSettingsFragment.this).avatarView.bindChat(chat, GroupSettingsFragment.this.getMediaRepository(), false);
                }
            }

            @Override
            public Object invoke(Object object) {
                updateHeader((Chat) object);
                return Unit.INSTANCE;
            }

            ChatHeaderUpdater() {
                super(1);
            }
        }
        // Null chats are skipped, leaving the previous title and avatar in place.
        currentChatData.observe(chatOwner, new FunctionObserver(new ChatHeaderUpdater()));
        LiveData participantsData = requireViewModel().getParticipantsState();
        LifecycleOwner participantsOwner = getViewLifecycleOwner();
        // Receives the adapter and maxParticipants so it can fill the list and update the count
        // text.
        ParticipantCountObserver participantCountObserver = new ParticipantCountObserver(adapter, maxParticipants, this);
        // Wrapped in FunctionObserver so the Kotlin function can serve as a LiveData observer.
        participantsData.observe(participantsOwner, new FunctionObserver(participantCountObserver));
        LiveData eventsData = requireViewModel().getLeaveEvent();
        LifecycleOwner eventsOwner = getViewLifecycleOwner();
        final class ConversationEventHandler extends Lambda implements Function1 {
            public final void handleEvent(ConversationViewModel.LeaveResult event) {
                // LEAVE restarts MainActivity with CLEAR_TOP, removing the activities above it.
                // Every other event closes the progress shown before leaving and is shown as a
                // generic error toast.
                if (event == ConversationViewModel.LeaveResult.LEAVE) {
                    Intent intent = new Intent(GroupSettingsFragment.this.requireActivity(), MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    GroupSettingsFragment.this.startActivity(intent);
                } else {
                    DialogHelper.INSTANCE.hideProgress();
                    Toast.makeText(GroupSettingsFragment.this.requireContext(), StringValueIds.genericError, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public Object invoke(Object object) {
                handleEvent((ConversationViewModel.LeaveResult) object);
                return Unit.INSTANCE;
            }

            ConversationEventHandler() {
                super(1);
            }
        }
        eventsData.observe(eventsOwner, new FunctionObserver(new ConversationEventHandler()));
        Context context = requireContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {

            @Override
            public boolean canScrollVertically() {
                // Vertical scrolling is turned off, so the list never scrolls on its own.
                return false;
            }
        };
        RecyclerView recyclerView = requireBinding().recyclerView;
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Open AddUserFragment for the current chat
        requireBinding().headerLayout.setOnClickListener(v -> {
            Chat c = (Chat) requireViewModel().getActiveChat().getValue();
            if (c != null) {
                // Passes AddUserCompletedAction so conversation info reloads once the add-user
                // flow calls back.
                AddUserFragment.Companion.show(requireActivity().getSupportFragmentManager(), c, new AddUserCompletedAction(fragment));
            }
        });
        // The add-user header becomes visible only when group chat is enabled or the account is
        // privileged; otherwise it keeps the visibility set in its layout.
        if (getRemoteConfigPort().isGroupChatEnabled() || getAccountStore().isPrivileged()) {
            requireBinding().headerLayout.setVisibility(View.VISIBLE);
        }
        // Called last, after every observer above is registered, so the results it produces meet
        // observers already in place.
        requireViewModel().loadParticipants(getViewLifecycleOwner());
    }

    public final AccountManager getAccountStore() {
        AccountManager accountManager = this.accountStore;
        if (accountManager != null) {
            return accountManager;
        }
        // Throws UninitializedPropertyAccessException naming the field; the return null after it
        // is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("accountStore");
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

    public final RemoteConfig getRemoteConfigPort() {
        RemoteConfig remoteConfigPort = this.remoteConfigPort;
        if (remoteConfigPort != null) {
            return remoteConfigPort;
        }
        Intrinsics.throwUninitializedPropertyAccessException("remoteConfigPort");
        return null;
    }

    public final ChatViewModel getUseCases() {
        ChatViewModel useCases = this.useCases;
        if (useCases != null) {
            return useCases;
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


    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Injects the fields above before super.onAttach, so they are set before any later
        // lifecycle step or the lazy view model reads them.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }
    public static final class Companion {

        public static void show(FragmentActivity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            // Takes no chat argument; the screen gets its chat from ConversationViewModel's active
            // chat.
            FragmentNavigator.navigateTo(activity, new GroupSettingsFragment(), true, true);
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
