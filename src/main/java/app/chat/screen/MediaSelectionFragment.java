/*
 * Screen for picking items from a searchable list and confirming the choice. Typing in the search
 * field calls ChatViewModel.search, and item taps go to SearchViewModel.setItemSelected. Four
 * LiveData streams from the SearchViewModel drive the chip field, the confirm button visibility,
 * the counter text and colour, and list refreshes. Dependencies are injected in onAttach before
 * any view work. The view binding exists only between onCreateView and onDestroyView. Confirming
 * calls startChat and pops the back stack only when that call returns true.
 */
package app.chat.screen;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import app.alerts.ChatMessageAdapterCallbacks;
import app.alerts.SearchResultsRecyclerAdapter;
import app.analytics.KeyboardHelper;
import app.base.BaseActivity;
import app.base.BaseFragment;
import app.blasts.SearchViewModel;
import app.chat.ContactsViewModel;
import app.chat.MediaRepository;
import app.chat.NavigationController;
import app.res.AnimIds;
import app.res.AttrIds;
import app.res.ColorIds;
import app.res.IdIds;
import app.session.ChatViewModel;
import app.ui.BackNavigator;
import app.ui.ViewUtils;
import app.ui.binding.ComposeActivityBinding;

import com.fenmetro.dust.model.Displayable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;

import kotlin.text.StringsKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import dagger.android.support.AndroidSupportInjection;

public final class MediaSelectionFragment extends BaseFragment {

    /**
     * Singleton holder for the static show method that opens this screen.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Built lazily with LazyThreadSafetyMode.NONE, so the first access must not race across
     * threads. It is keyed to this fragment through ViewModelProvider(this, ...), so the view
     * model outlives view recreation.
     */
    private final Lazy viewModelDelegate;

    public ContactsViewModel messageRepository;

    public MediaRepository mediaRepository;

    public NavigationController uploadRepository;

    public ChatViewModel useCases;

    public ViewModelProvider.Factory viewModelFactory;

    /**
     * Non-null only while the view exists. It is set in onCreateView and cleared in onDestroyView.
     */
    private ComposeActivityBinding binding;

    public MediaSelectionFragment() {
        // The factory is read only on first getValue, so the constructor runs safely before
        // injection fills viewModelFactory.
        this.viewModelDelegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> (SearchViewModel) new ViewModelProvider(this, getViewModelFactory()).get(SearchViewModel.class));
    }

    /**
     * Static access points that the listener and observer lambdas below use to reach the private
     * binding and view model.
     */
    public static final ComposeActivityBinding bindingOf(MediaSelectionFragment mediaSelectionFragment) {
        return mediaSelectionFragment.requireBinding();
    }

    public static final SearchViewModel viewModelOf(MediaSelectionFragment mediaSelectionFragment) {
        return mediaSelectionFragment.getViewModel();
    }

    /**
     * Throws if called before onCreateView or after onDestroyView. The observers stay within that
     * window because they use getViewLifecycleOwner.
     */
    private final ComposeActivityBinding requireBinding() {
        ComposeActivityBinding composeActivityBinding = binding;
        Intrinsics.checkNotNull(composeActivityBinding);
        return composeActivityBinding;
    }

    private final SearchViewModel getViewModel() {
        return (SearchViewModel) viewModelDelegate.getValue();
    }

    private static final void onBackClick(MediaSelectionFragment mediaSelectionFragment, View view) {
        Intrinsics.checkNotNullParameter(mediaSelectionFragment, "this$0");
        // The keyboard is hidden before leaving, so it does not remain open over the screen
        // underneath.
        KeyboardHelper.INSTANCE.hideKeyboard(mediaSelectionFragment.getActivity());
        BackNavigator.navigateBack(mediaSelectionFragment);
    }

    private static final void onConfirmClick(MediaSelectionFragment mediaSelectionFragment, View view) {
        Intrinsics.checkNotNullParameter(mediaSelectionFragment, "this$0");
        // A false result from startChat leaves this screen showing. Only true pops the fragment
        // added by Companion.show.
        if (mediaSelectionFragment.getViewModel().startChat()) {
            mediaSelectionFragment.requireActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Passes false for attachToParent, because the fragment manager attaches the returned root
        // itself.
        this.binding = ComposeActivityBinding.inflate(layoutInflater, viewGroup, false);
        LinearLayout root = requireBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding means a fragment kept on the back stack holds no destroyed views.
        // requireBinding then throws until the view is recreated.
        this.binding = null;
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        requireBinding().composeLogoImageView.setOnClickListener((v) -> onBackClick(MediaSelectionFragment.this, v));
        // A null Editable becomes an empty query, and otherwise surrounding spaces are trimmed, so
        // "  ann " searches for "ann". The query goes to the injected ChatViewModel, not to the
        // SearchViewModel.
        requireBinding().dustBubbleToField.setTextChangedListener((obj) -> {
            ChatViewModel useCases = getUseCases();
            String query;
            if (obj == null || (query = StringsKt.trim((Editable) obj).toString()) == null) {
                query = "";
            }
            useCases.search(query);
            return Unit.INSTANCE;
        });
        requireBinding().dustBubbleToField.setSelectItemCallback((displayable, obj) -> {
            // The selected flag arrives boxed and is unboxed here, so a null value would throw.
            final boolean selected = (Boolean) obj;
            Intrinsics.checkNotNullParameter((Displayable) displayable, "item");
            viewModelOf(MediaSelectionFragment.this).setItemSelected((Displayable) displayable, selected);
            return Unit.INSTANCE;
        });
        // These three calls run on every onViewCreated, including when the view is recreated from
        // the back stack, and always before any observer is registered.
        getViewModel().clearHistory();
        getViewModel().resetSearch();
        getViewModel().clearSelection();
        requireBinding().statusView.setOnClickListener((v) -> onConfirmClick(MediaSelectionFragment.this, v));
        // One adapter instance is built per view. The canSelectMore and pager observers below
        // capture it, to switch its selection mode and to refresh it.
        SearchResultsRecyclerAdapter adapter = new SearchResultsRecyclerAdapter(this, getViewModel(), new ChatMessageAdapterCallbacks(getViewModel(), getUseCases()), false, true, true, getMediaRepository());
        requireBinding().contactsListView.setAdapter(adapter);
        requireBinding().contactsListView.setScrollListenerActive(true);
        // A null list is ignored. A non-null list goes both to the view model and to the search
        // view, as a set made by CollectionsKt.toSet.
        getViewModel().getCaptureEnabled().observe(getViewLifecycleOwner(), new FunctionObserver(value -> {
            final List<Displayable> items = (List<Displayable>) value;
            if (items != null) {
                viewModelOf(MediaSelectionFragment.this).updateSelection(items);
                ComposeActivityBinding compose = bindingOf(MediaSelectionFragment.this);
                compose.dustBubbleToField.setSelectedItems(CollectionsKt.toSet(items));
            }
            return Unit.INSTANCE;
        }));
        getViewModel().getHasSelection().observe(getViewLifecycleOwner(), new FunctionObserver(value -> {
            final Boolean hasSelection = (Boolean) value;
            // statusView is the button that onConfirmClick is wired to.
            View startChatButton = bindingOf(this).statusView;
            // A null emission throws here. GONE also removes the button from layout space, not
            // just from sight.
            Intrinsics.checkNotNull(hasSelection);
            startChatButton.setVisibility(hasSelection.booleanValue() ? View.VISIBLE : View.GONE);
            return Unit.INSTANCE;
        }));
        getViewModel().getCanSelectMore().observe(getViewLifecycleOwner(), new FunctionObserver(value -> {
            final Boolean canSelectMore = (Boolean) value;
            // areEqual against TRUE treats a null value like false, giving the inactive colour and
            // selection mode off.
            if (Intrinsics.areEqual(canSelectMore, Boolean.TRUE)) {
                bindingOf(this).newGroupTextView.setTextColor(ContextCompat.getColor(requireContext(), ColorIds.selectionActive));
                adapter.setSelectionMode(true);
            } else {
                TextView textView = bindingOf(this).newGroupTextView;
                FragmentActivity activity = requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
                // The inactive colour is resolved from a theme attribute against the activity,
                // while the active one comes from a fixed colour resource.
                textView.setTextColor(ViewUtils.getThemeColor(activity, AttrIds.selectionInactive));
                adapter.setSelectionMode(false);
            }
            return Unit.INSTANCE;
        }));
        getViewModel().getSelectionCounter().observe(getViewLifecycleOwner(), new FunctionObserver(text -> {
            // The cast string replaces the label text. A null value shows an empty label.
            bindingOf(this).newGroupTextView.setText((String) text);
            return Unit.INSTANCE;
        }));
        getViewModel().getPagerAdapter().observe(getViewLifecycleOwner(), new FunctionObserver(value -> {
            // The emitted list is never handed to the adapter. A non-null emission only triggers
            // notifyDataSetChanged and a reload of the list view.
            List<Displayable> items = (List<Displayable>) value;
            if (items != null) {
                adapter.notifyDataSetChanged();
                bindingOf(this).contactsListView.reload();
            }
            return Unit.INSTANCE;
        }));
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Fields are injected before super.onAttach, so they are set before onCreateView or
        // anything that reads the lazy view model.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Each call creates a new instance and adds it rather than replacing, so the current
         * screen stays underneath. The back-stack entry is what popBackStack in onConfirmClick and
         * back navigation remove. commit is scheduled, not run immediately.
         */
        public static void show(BaseActivity baseActivity) {
            Intrinsics.checkNotNullParameter(baseActivity, "activity");
            MediaSelectionFragment mediaSelectionFragment = new MediaSelectionFragment();
            FragmentTransaction transaction = baseActivity.getSupportFragmentManager().beginTransaction();
            // The four animations are, in order, enter, exit, pop enter and pop exit.
            transaction.setCustomAnimations(AnimIds.fragmentEnter, AnimIds.fragmentExit, AnimIds.fragmentPopEnter, AnimIds.fragmentPopExit);
            transaction.add(IdIds.fragmentContainer, mediaSelectionFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    /**
     * Each getter throws UninitializedPropertyAccessException naming the field if injection has
     * not filled it. The return null after the throw is never reached.
     */
    public final MediaRepository getMediaRepository() {
        MediaRepository mediaRepository = this.mediaRepository;
        if (mediaRepository != null) {
            return mediaRepository;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mediaRepository");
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
}
