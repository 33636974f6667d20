/*
 * Fragment that shows either a followers list (userListVertical) or a following list
 * (userListHorizontal), driven by the follow type held in a ContactFollowViewModel shared across
 * the host activity. The nav buttons only update that view model, and the observer set up in
 * onViewCreated does the actual switch. Only the shown list keeps its scroll listener on, and both
 * are off while paused. Dependencies are field-injected in onAttach and read through getters that
 * throw if unset. A granted contacts permission starts a contact sync that reloads the list, and
 * messages posted to ChatViewModel's live data appear as a snackbar and are then cleared.
 */
package app.blast;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.alerts.ContactsAdapter;
import app.analytics.AppSettings;
import app.analytics.DialogHelper;
import app.analytics.Logger;
import app.analytics.PermissionHelper;
import app.analytics.ThreadUtils;
import app.base.BaseFragment;
import app.blasts.ContactFollowViewModel;
import app.chat.ContactsViewModel;
import app.res.IdIds;
import app.session.ChatViewModel;
import app.session.ContactsSyncManager;
import app.ui.LiveDataUtils;
import app.ui.binding.ContactPickerBinding;
import dagger.android.support.AndroidSupportInjection;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final public class ContactsFragment extends BaseFragment {

    private ContactPickerBinding binding;
    public ViewModelProvider.Factory viewModelFactory;
    /**
     * Built on first access rather than at construction, because it needs requireActivity() and
     * the injected factory, so it must not be read before onAttach. Scoping it to the activity
     * lets other fragments of that activity share this instance.
     */
    private final Lazy<ContactFollowViewModel> viewModel = LazyKt.lazy(new Function0<ContactFollowViewModel>() {
        @Override
        public  final ContactFollowViewModel invoke() {
            FragmentActivity activity = requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
            return (ContactFollowViewModel) new ViewModelProvider(activity, getViewModelFactory()).get(ContactFollowViewModel.class);
        }
    });
    /**
     * Set along with the two fields below by ContactsFragmentInjector; read them through their
     * getters, which throw instead of returning null.
     */
    public ContactsSyncManager contactManager;
    public AppSettings preferences;
    public ChatViewModel useCases;

    private final ContactPickerBinding getBinding() {
        ContactPickerBinding contactPickerBinding = this.binding;
        Intrinsics.checkNotNull(contactPickerBinding);
        return contactPickerBinding;
    }

    private final ContactFollowViewModel getViewModel() {
        return viewModel.getValue();
    }

    /**
     * Passed as the contact sync's second callback. It ends loading, forces the following tab,
     * shows the refresh indicator and reloads that list.
     */
    private final void resetContacts() {
        getViewModel().stopLoading();
        showFollowing();
        getBinding().userListHorizontal.startRefreshing();
        getBinding().userListHorizontal.reload();
    }

    /**
     * Reloads userListHorizontal only, whichever list is visible. It is used for the first load
     * and as the sync's first callback.
     */
    private final void refreshCurrentList() {
        getBinding().userListHorizontal.reload();
    }

    private final void showMessage(String message) {
        DialogHelper.showSnackbar(requireActivity(), message);
    }

    /**
     * Only the visible list keeps an active scroll listener, and the hidden one is switched off
     * first.
     */
    private final void showFollowers() {
        getBinding().userListHorizontal.setScrollListenerActive(false);
        getBinding().userListVertical.setContactType(ContactsAdapter.ContactFilter.FOLLOWERS);
        getBinding().userListVertical.setScrollListenerActive(true);
        getBinding().navBack.setSelected(true);
        getBinding().navNext.setSelected(false);
        getBinding().userListVertical.setVisibility(View.VISIBLE);
        getBinding().userListHorizontal.setVisibility(View.GONE);
    }

    /**
     * Mirror of showFollowers: the followers list's listener is disabled before the following
     * list's is enabled, and navNext is marked selected.
     */
    private final void showFollowing() {
        getBinding().userListVertical.setScrollListenerActive(false);
        getBinding().userListHorizontal.setContactType(ContactsAdapter.ContactFilter.FOLLOWING);
        getBinding().userListHorizontal.setScrollListenerActive(true);
        getBinding().navBack.setSelected(false);
        getBinding().navNext.setSelected(true);
        getBinding().userListHorizontal.setVisibility(View.VISIBLE);
        getBinding().userListVertical.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        this.binding = ContactPickerBinding.inflate(layoutInflater, viewGroup, false);
        RelativeLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both listeners stay off until onResume turns the visible panel's one back on.
        getBinding().userListHorizontal.setScrollListenerActive(false);
        getBinding().userListVertical.setScrollListenerActive(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Visibility, set by showFollowers or showFollowing, decides which list gets its listener
        // back: with followers shown, vertical gets true and horizontal false, and the reverse
        // otherwise.
        boolean followersVisible = getBinding().userListVertical.getVisibility() == View.VISIBLE;
        getBinding().userListVertical.setScrollListenerActive(followersVisible);
        getBinding().userListHorizontal.setScrollListenerActive(!followersVisible);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        // The else branch runs only for request code 100 whose first result is 0
        // (PackageManager.PERMISSION_GRANTED). Any other code, an empty result array or a denial
        // lands here instead: if isSoundEnabled() is false, vibration is switched on; otherwise
        // loading is stopped.
        if (requestCode != 100 || grantResults.length == 0 || grantResults[0] != 0) {
            if (!getPreferences().isSoundEnabled()) {
                getPreferences().setVibrationEnabled(true);
            } else {
                getViewModel().stopLoading();
            }
        } else {
            // Loading starts before the sync. Of the two callbacks, the first only reloads the
            // list, and the second also stops loading and returns to the following tab.
            getViewModel().startLoading();
            getContactManager().startContactSync(getUseCases(), true, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    refreshCurrentList();
                    return Unit.INSTANCE;
                }
            }, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    resetContacts();
                    return Unit.INSTANCE;
                }
            });
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // navNext asks for following and navBack for followers; the selected states change only
        // when the follow-type observer below reacts.
        getBinding().navNext.setOnClickListener(view1 -> getViewModel().showFollowing());
        getBinding().navBack.setOnClickListener(view1 -> getViewModel().showFollowers());
        // Tapping imageView mutes, and focus arriving on infoDescr unmutes; losing focus changes
        // nothing.
        getBinding().imageView.setOnClickListener(view1 -> getUseCases().setMuted(true));
        getBinding().infoDescr.setOnFocusChangeListener((view1, hasFocus) -> {
            if (hasFocus) {
                getUseCases().setMuted(false);
            }
        });
        getViewModel().getFollowType().observe(getViewLifecycleOwner(), new FunctionObserver(new Function1<app.chat.ContactsViewModel.ContactTab, Unit>() {
            @Override
            public Unit invoke(app.chat.ContactsViewModel.ContactTab followType) {
                // Anything other than the followers tab, including null, shows the following list.
                if (followType == app.chat.ContactsViewModel.ContactTab.FOLLOWERS) {
                    showFollowers();
                } else {
                    showFollowing();
                }
                return Unit.INSTANCE;
            }
        }));
        getUseCases().getLiveData().observe(getViewLifecycleOwner(), new FunctionObserver(new Function1<String, Unit>() {
            @Override
            public Unit invoke(String message) {
                // Null and empty values are skipped. After a message is shown, the live data is
                // reset to an empty string, so the same text is not shown again when a later
                // observer, such as one from a recreated view, receives the current value.
                // Messages containing "deleted" trigger a contact refresh, and all others are
                // logged as exceptions.
                if (message != null && message.length() != 0) {
                    showMessage(message);
                    LiveDataUtils.setValue(getUseCases().getLiveData(), "");
                    if (message.contains("deleted")) {
                        getViewModel().getRepository().refreshContacts();
                    } else {
                        Logger.logException(new Exception(message));
                    }
                }
                return Unit.INSTANCE;
            }
        }));
        // Starts the first load of the following list as soon as the view is ready.
        refreshCurrentList();
    }

    /**
     * Throws UninitializedPropertyAccessException when the field was never injected, so the return
     * after it is never reached. The three getters below follow the same pattern.
     */
    public final ContactsSyncManager getContactManager() {
        ContactsSyncManager contactsSyncManager = this.contactManager;
        if (contactsSyncManager != null) {
            return contactsSyncManager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("contactManager");
        return null;
    }

    public final AppSettings getPreferences() {
        AppSettings appSettings = this.preferences;
        if (appSettings != null) {
            return appSettings;
        }
        Intrinsics.throwUninitializedPropertyAccessException("preferences");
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

    public final void scrollToTop() {
        // Runs on the main thread because it touches views. The list is found by IdIds.detailList
        // across the whole activity layout, not this fragment's binding, and the cast requires
        // that view to be a RecyclerView.
        ThreadUtils.runOnMainThread(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                ((RecyclerView) ContactsFragment.this.requireActivity().findViewById(IdIds.detailList)).smoothScrollToPosition(0);
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 130 is handled here and never passed to super; any other code gets the
        // default handling.
        if (requestCode != 130) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        PermissionHelper permissionHelper = PermissionHelper.INSTANCE;
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
        // requestContacts runs only if READ_CONTACTS is already granted; otherwise nothing
        // happens.
        if (permissionHelper.hasPermission(requireContext, "android.permission.READ_CONTACTS")) {
            FragmentActivity requireActivity = requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity(...)");
            permissionHelper.requestContacts(requireActivity);
        }
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Injection runs after super.onAttach and before onCreateView, so the getters and the lazy
        // view model work from view creation onward.
        AndroidSupportInjection.inject(this);
    }
}
