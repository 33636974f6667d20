/*
 * Shows a search screen that pushes every edit of its input field to the injected ChatViewModel's
 * search method and lists results through an adapter that reads a fragment-scoped
 * SearchContactsViewModel. Dependencies are injected in onAttach, and that view model is built
 * lazily from the injected factory on first use, so nothing may read it before attachment. The
 * binding exists only between onCreateView and onDestroyView. Companion.launch adds the fragment
 * onto the back stack with an include-chats flag, and the searchButton click pops that entry and
 * hides the keyboard.
 */
package app.blast;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.alerts.ChatMessageAdapterCallbacks;
import app.alerts.SearchResultsRecyclerAdapter;
import app.analytics.KeyboardHelper;
import app.analytics.Logger;
import app.base.BaseActivity;
import app.base.BaseFragment;
import app.blasts.SearchContactsViewModel;
import app.chat.ContactsViewModel;
import app.chat.NavigationController;
import app.chat.MediaRepository;
import app.res.IdIds;
import app.session.ChatViewModel;
import app.ui.binding.SearchBinding;

import dagger.android.support.AndroidSupportInjection;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SearchFragment extends BaseFragment {
    public static final Companion Companion = new Companion(null);

    public ViewModelProvider.Factory viewModelFactory;
    public ChatViewModel useCases;
    public ContactsViewModel mediaDataSource;
    public NavigationController settingsRepository;
    public MediaRepository mediaRepository;

    private BaseActivity activity;
    private SearchBinding binding;
    /**
     * Built on the first getViewModel call and scoped to this fragment as its ViewModelStoreOwner;
     * NONE mode takes no lock, so first access must come from one thread.
     */
    private final Lazy viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0() {
        public final SearchContactsViewModel invoke() {
            return new ViewModelProvider(SearchFragment.this, SearchFragment.this.getViewModelFactory()).get(SearchContactsViewModel.class);
        }
    });

    /**
     * Throws when binding is null, which is the case before onCreateView and after onDestroyView.
     */
    private final SearchBinding getBinding() {
        SearchBinding searchBinding = this.binding;
        Intrinsics.checkNotNull(searchBinding);
        return searchBinding;
    }

    private final SearchContactsViewModel getViewModel() {
        return (SearchContactsViewModel) this.viewModel.getValue();
    }

    @Override
    public void onAttach(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Injection fills the public fields through SearchFragmentInjector; the getters below
        // throw if this step has not run.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
        // Throws ClassCastException if the host activity is not a BaseActivity.
        this.activity = (BaseActivity) context;
    }

    // Inflates the binding and returns its root view.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        this.binding = SearchBinding.inflate(inflater, container, false);
        LinearLayout root = this.getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    // when the fragment view is destroyed, delete the reference to the inflated view.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets the view hierarchy be collected while the fragment waits on the back stack;
        // getBinding throws from here on.
        this.binding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    @Override
    public void onPause() {
        this.getBinding().searchInput.clearFocus();
        super.onPause();
    }

    /**
     * Throws UninitializedPropertyAccessException when injection never set the field; the return
     * null after it is not reached.
     */
    public final MediaRepository getMediaRepository() {
        MediaRepository photoManager = this.mediaRepository;
        if (photoManager != null) {
            return photoManager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mediaRepository");
        return null;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        View resultsView = view.findViewById(IdIds.searchResults);

        Intrinsics.checkNotNullExpressionValue(resultsView, "findViewById(...)");
        RecyclerView recyclerView = (RecyclerView) resultsView;
        recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
        // Both result sets are cleared before the adapter is attached, so a view model kept from
        // an earlier view of this fragment shows no stale results.
        this.getViewModel().resetResults();
        this.getViewModel().clearSearchContacts();

        boolean includeChats = false;

        // Missing arguments leave includeChats false, and getBoolean also returns false when the
        // key is absent.
        Bundle arguments = this.getArguments();

        if (null != arguments) {
            boolean includeChatsArgument = arguments.getBoolean("INCLUDE_CHATS");

            includeChats = includeChatsArgument;
        }

        // The adapter and its callbacks share the same view model instance, so callbacks and list
        // see the same state.
        recyclerView.setAdapter(new SearchResultsRecyclerAdapter(this, this.getViewModel(), new ChatMessageAdapterCallbacks(this.getViewModel(), this.getUseCases()), includeChats, true, false, this.getMediaRepository()));
        View searchFieldView = view.findViewById(IdIds.searchInput);

        Intrinsics.checkNotNullExpressionValue(searchFieldView, "findViewById(...)");
        final EditText searchField = (EditText) searchFieldView;
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including deleting down to an empty string, and always
                // passes the whole current text rather than the change.
                SearchFragment.this.getUseCases().search(String.valueOf(s));
            }
        });
        searchField.requestFocus();
        View cancelButtonView = view.findViewById(IdIds.searchButton);

        Intrinsics.checkNotNullExpressionValue(cancelButtonView, "findViewById(...)");
        ((Button) cancelButtonView).setOnClickListener((view1) -> {
            searchField.clearFocus();
            this.getViewModel().resetResults();
            try {
                // requireActivity throws IllegalStateException when detached, and popBackStack
                // throws it once the fragment manager has saved its state; either is logged and
                // the keyboard is still hidden.
                this.requireActivity().getSupportFragmentManager().popBackStack();
            } catch (IllegalStateException e) {
                Logger.logException(e);
            }

            KeyboardHelper.INSTANCE.hideKeyboard(this.activity);
        });
    }

    public final ChatViewModel getUseCases() {
        ChatViewModel chatViewModel = this.useCases;
        if (chatViewModel != null) {
            return chatViewModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("useCases");
        return null;
    }

    /**
     * Read by the lazy view model initializer, so a missing injection surfaces on the first
     * getViewModel call.
     */
    public final ViewModelProvider.Factory getViewModelFactory() {
        ViewModelProvider.Factory factory = this.viewModelFactory;
        if (factory != null) {
            return factory;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
            return null;
        }
    }

    // region Companion
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * Stores the flag under INCLUDE_CHATS, the same key onViewCreated reads back.
         */
        public static void launch(BaseActivity activity, boolean includeChats) {
            Intrinsics.checkNotNullParameter(activity, "activity");

            Fragment fragment = new SearchFragment();
            Bundle arguments = new Bundle();

            arguments.putBoolean("INCLUDE_CHATS", includeChats);

            fragment.setArguments(arguments);

            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            // add rather than replace keeps the previous fragment in place beneath this one;
            // addToBackStack lets back or the searchButton remove it again.
            transaction.add(IdIds.fragment_container, fragment);
            transaction.addToBackStack(null);
            // commit is asynchronous, so the fragment is attached only when the manager runs its
            // pending transactions.
            transaction.commit();
        }
    }

    // endregion
}
