/*
 * Shows the user's blocked contacts and lets them unblock one after confirming in a dialog. Dagger
 * fills viewModelFactory in onAttach, and the view model is built lazily from it on first use and
 * scoped to the host activity. The view binding lives from onCreateView until onDestroy, and the
 * lifecycle callbacks in between switch the list's scroll listener on and off. A tap on the image
 * view leaves the screen through BackNavigator.
 */
package app.profile;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.alerts.ContactsAdapter;
import app.analytics.DialogHelper;
import app.base.BaseFragment;
import app.blasts.ContactsViewModel;
import dagger.android.support.AndroidSupportInjection;
import app.ui.BackNavigator;
import app.ui.binding.ContactsViewBinding;

import com.fenmetro.dust.model.Contact;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class BlockedContactsFragment extends BaseFragment {
    /**
     * Set by injection in onAttach and read through getViewModelFactory, which throws while it is
     * still null.
     */
    public ViewModelProvider.Factory viewModelFactory;
    /**
     * Resolved on the first getValue, not at construction, because requireActivity throws before
     * the fragment is attached. It is keyed to the activity, so other fragments of the same
     * activity that ask for ContactsViewModel get the same instance.
     */
    private final Lazy viewModel$delegate = LazyKt.lazy(new Function0<ContactsViewModel>() {
        public final ContactsViewModel invoke() {
            FragmentActivity requireActivity = BlockedContactsFragment.this.requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity(...)");
            return (ContactsViewModel) new ViewModelProvider(requireActivity, BlockedContactsFragment.this.getViewModelFactory()).get(ContactsViewModel.class);
        }
    });

    private ContactsViewBinding binding;

    /**
     * Fails with a null-check error if called before onCreateView or after onDestroy clears the
     * field.
     */
    private final ContactsViewBinding getBinding() {
        ContactsViewBinding contactsViewBinding = this.binding;
        Intrinsics.checkNotNull(contactsViewBinding);
        return contactsViewBinding;
    }

    private final ContactsViewModel getViewModel() {
        return (ContactsViewModel) this.viewModel$delegate.getValue();
    }

    private static final void onBackClicked$lambda$0(BlockedContactsFragment blockedContactsFragment, View view) {
        Intrinsics.checkNotNullParameter(blockedContactsFragment, "this$0");
        BackNavigator.navigateBack(blockedContactsFragment);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        this.binding = ContactsViewBinding.inflate(layoutInflater, viewGroup, false);
        RelativeLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, every getBinding call throws.
        this.binding = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing turns off the list's scroll listener; onViewCreated and onResume turn it on.
        getBinding().contacts.setScrollListenerActive(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        getBinding().contacts.setScrollListenerActive(true);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        getBinding().contacts.setScrollListenerActive(true);
        // Restricts the contacts list to blocked entries.
        ContactsAdapter.ContactFilter contactFilter = ContactsAdapter.ContactFilter.BLOCKED;
        getBinding().contacts.setContactType(contactFilter);
        // Clicking a blocked contact asks for confirmation before unblocking it
        getBinding().contacts.setOnContactClickListener(new Function1<Contact, Unit>() {
            @Override
            public Unit invoke(Contact contact) {
                Context requireContext = requireContext();
                // The positive action unblocks this contact through the view model. The negative
                // action does nothing, so the contact stays blocked.
                DialogHelper.showUnblockDialog(requireContext,
                        (dialogInterface, which) -> getViewModel().unblockContact(contact),
                        (dialogInterface, which) -> { });
                return Unit.INSTANCE;
            }
        });
        getBinding().image.setOnClickListener(clickedView -> onBackClicked$lambda$0(this, clickedView));
    }

    /**
     * Returns the injected factory or throws UninitializedPropertyAccessException naming the
     * field; the return after the throw is never reached.
     */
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
        super.onAttach(context);
        // Runs after super.onAttach here. The factory only has to be set before viewModel is first
        // read, and the only read is in a dialog's positive action.
        AndroidSupportInjection.inject(this);
    }
}
