/*
 * Shows one of three contact lists (following, followers, blocked) in a RecyclerView, with a
 * loading bar and an empty-state view as alternatives. The constructor injects dependencies, takes
 * a ContactsViewModel scoped to the host activity, and observes its loading flag, list state and
 * three lists, plus the user-photo map. Each list observer pushes data into the adapter only while
 * its own tab is selected. setContactType switches tabs and refills the adapter from the cached
 * LiveData values. setScrollListenerActive turns paging on or off. The host context must be both a
 * FragmentActivity and a LifecycleOwner.
 */
package com.fenmetro.dust.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.alerts.ContactsAdapter;
import app.analytics.TextViewLinkKt;
import app.blasts.ContactsViewModel;
import app.blasts.ListState;
import app.chat.MediaRepository;
import app.paging.PagingScrollListener;
import app.res.StringValueIds;
import app.session.ChatViewModel;
import app.ui.ViewUtils;
import app.ui.binding.DetailScrollBinding;

import com.fenmetro.dust.component.DustAndroidApp;
import com.fenmetro.dust.component.DustAppInjector;
import com.fenmetro.dust.model.Contact;

import java.lang.ref.Reference;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DustContactsView
extends FrameLayout
implements ContactsAdapter.ContactListener {
    /**
     * The three public fields are filled by the injector in the constructor. The getters below
     * throw UninitializedPropertyAccessException while a field is still null.
     */
    public MediaRepository mediaRepository;
    public ChatViewModel useCases;
    public ViewModelProvider.Factory viewModelFactory;
    private final DetailScrollBinding binding;
    /**
     * Shared by the footer click and the clickable span in the empty-state text.
     */
    private final Function0 emptyActionCallback;
    private final ContactsAdapter contactsAdapter;
    private final LinearLayoutManager layoutManager;
    private final ContactsViewModel viewModel;
    private Function1 onContactClickListener;
    private PagingScrollListener pagingScrollListener;

    public DustContactsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Created before injection because it needs only the context.
        this.emptyActionCallback = new DustContactsView$ActivityCallback(context);
        this.binding = DetailScrollBinding.inflate(LayoutInflater.from(context), this, true);
        // If the app reference, the app or its component is null, injection is skipped and
        // getViewModelFactory on the next lines throws.
        Reference reference = DustAndroidApp.Companion.getInstance();
        if (reference != null) {
            DustAndroidApp app = (DustAndroidApp) reference.get();
            if (app != null) {
                DustAppInjector injector = app.getAppComponent();
                if (injector != null) {
                    injector.inject(this);
                }
            }
        }
        // The view model is owned by the activity, so other users of ContactsViewModel in the same
        // activity get the same instance and the same selected tab.
        FragmentActivity activity = (FragmentActivity) context;
        this.viewModel = new ViewModelProvider(activity, this.getViewModelFactory()).get(ContactsViewModel.class);
        this.contactsAdapter = new ContactsAdapter(activity, this, this.getMediaRepository());
        // The layout manager is also kept in a field so that PagingScrollListener can be built
        // from it later.
        this.layoutManager = new DustContactsView$SafeLayoutManager(context);
        this.binding.itemList.setLayoutManager(this.layoutManager);
        this.binding.itemList.setAdapter(this.contactsAdapter);
        this.binding.footerText.setOnClickListener(view -> onEmptyActionClick(this, view));
        LiveData liveData = this.viewModel.getLoading();
        // Each observer below is tied to this lifecycle, so it receives updates only while the
        // host is active.
        LifecycleOwner lifecycleOwner = (LifecycleOwner) context;

        // Forwards the loading flag to the adapter's selectable setting. A null value is ignored.
        final class LoadingHandler extends Lambda implements Function1 {
            public final void handleToggle(Boolean loading) {
                if (loading != null) {
                    DustContactsView.getAdapterOf(DustContactsView.this).setSelectable(loading);
                }
            }

            @Override
            public Object invoke(Object object) {
                this.handleToggle((Boolean) object);
                return Unit.INSTANCE;
            }

            LoadingHandler() {
                super(1);
            }
        }
        liveData.observe(lifecycleOwner, new DustContactsView$FunctionObserver(new LoadingHandler()));
        liveData = this.viewModel.getStateLiveData();

        // Maps a ListState to one visible view. A null state shows the empty view, and any value
        // not listed leaves the views unchanged.
        final class StateHandler extends Lambda implements Function1 {
            public final void handleState(ListState listState) {
                if (listState != null) {
                    switch (listState) {
                        case Empty: {
                            DustContactsView.showEmptyViewFor(DustContactsView.this);
                            return;
                        }
                        case NotEmpty: {
                            DustContactsView.showListViewFor(DustContactsView.this);
                            return;
                        }
                        case Loading: {
                            DustContactsView.showLoadingViewFor(DustContactsView.this);
                            return;
                        }
                        default: {
                            return;
                        }
                    }
                }
                DustContactsView.showEmptyViewFor(DustContactsView.this);
            }

            @Override
            public Object invoke(Object object) {
                this.handleState((ListState) object);
                return Unit.INSTANCE;
            }

            StateHandler() {
                super(1);
            }
        }
        liveData.observe(lifecycleOwner, new DustContactsView$FunctionObserver(new StateHandler()));
        liveData = this.viewModel.getFollowingList();

        // Ignores updates while another tab is selected. checkNotNull throws NullPointerException
        // if a null list arrives for the selected tab.
        final class FollowingHandler extends Lambda implements Function1 {
            public final void handleFollowing(List list) {
                if (DustContactsView.getViewModelOf(DustContactsView.this).getSelectedTab() == ContactsAdapter.ContactFilter.FOLLOWING) {
                    Intrinsics.checkNotNull(list);
                    DustContactsView.showContactsFor(DustContactsView.this, list);
                }
            }

            @Override
            public Object invoke(Object object) {
                this.handleFollowing((List) object);
                return Unit.INSTANCE;
            }

            FollowingHandler() {
                super(1);
            }
        }
        liveData.observe(lifecycleOwner, new DustContactsView$FunctionObserver(new FollowingHandler()));
        liveData = this.viewModel.getFollowersList();

        // Same rule as the following handler, gated on the FOLLOWERS tab.
        final class FollowersHandler extends Lambda implements Function1 {
            public final void handleFollowers(List list) {
                if (DustContactsView.getViewModelOf(DustContactsView.this).getSelectedTab() == ContactsAdapter.ContactFilter.FOLLOWERS) {
                    Intrinsics.checkNotNull(list);
                    DustContactsView.showContactsFor(DustContactsView.this, list);
                }
            }

            @Override
            public Object invoke(Object object) {
                this.handleFollowers((List) object);
                return Unit.INSTANCE;
            }

            FollowersHandler() {
                super(1);
            }
        }
        liveData.observe(lifecycleOwner, new DustContactsView$FunctionObserver(new FollowersHandler()));
        liveData = this.viewModel.getBlockedList();

        // Same rule again, gated on the BLOCKED tab. updateContacts may then switch to the empty
        // view.
        final class BlockedHandler extends Lambda implements Function1 {
            public final void handleBlocked(List list) {
                if (DustContactsView.getViewModelOf(DustContactsView.this).getSelectedTab() == ContactsAdapter.ContactFilter.BLOCKED) {
                    Intrinsics.checkNotNull(list);
                    DustContactsView.showContactsFor(DustContactsView.this, list);
                }
            }

            @Override
            public Object invoke(Object object) {
                this.handleBlocked((List) object);
                return Unit.INSTANCE;
            }

            BlockedHandler() {
                super(1);
            }
        }
        liveData.observe(lifecycleOwner, new DustContactsView$FunctionObserver(new BlockedHandler()));
        liveData = this.getMediaRepository().getUserPhotoLiveData();

        // The map contents are not read. Any change rebinds every row so that rows pick up newly
        // loaded photos.
        final class PhotosHandler extends Lambda implements Function1 {
            public final void handleRefresh(Map map) {
                DustContactsView.getAdapterOf(DustContactsView.this).notifyDataSetChanged();
            }

            @Override
            public Object invoke(Object object) {
                this.handleRefresh((Map) object);
                return Unit.INSTANCE;
            }

            PhotosHandler() {
                super(1);
            }
        }
        liveData.observe(lifecycleOwner, new DustContactsView$FunctionObserver(new PhotosHandler()));
    }

    private static final void onEmptyActionClick(DustContactsView dustContactsView, View view) {
        dustContactsView.emptyActionCallback.invoke();
    }

    /**
     * The static accessors from here on let the local handler classes reach private members.
     */
    public static final ContactsAdapter getAdapterOf(DustContactsView dustContactsView) {
        return dustContactsView.contactsAdapter;
    }

    public static final ContactsViewModel getViewModelOf(DustContactsView dustContactsView) {
        return dustContactsView.viewModel;
    }

    public static final void showListViewFor(DustContactsView dustContactsView) {
        dustContactsView.showListView();
    }

    public static final void showLoadingViewFor(DustContactsView dustContactsView) {
        dustContactsView.showLoadingView();
    }

    public static final void showEmptyViewFor(DustContactsView dustContactsView) {
        dustContactsView.showEmptyView();
    }

    public static final void showContactsFor(DustContactsView dustContactsView, List list) {
        dustContactsView.updateContacts(list);
    }

    /**
     * Exactly one of the empty scroll view, the header bar and the list is visible at a time.
     */
    private final void showListView() {
        this.binding.scrollView.setVisibility(View.GONE);
        this.binding.headerBar.getRoot().setVisibility(View.GONE);
        this.binding.itemList.setVisibility(View.VISIBLE);
    }

    /**
     * The header bar serves as the loading indicator while the list and the empty view are hidden.
     */
    private final void showLoadingView() {
        this.binding.scrollView.setVisibility(View.GONE);
        this.binding.itemList.setVisibility(View.GONE);
        this.binding.headerBar.getRoot().setVisibility(View.VISIBLE);
    }

    private final void showEmptyView() {
        this.binding.itemList.setVisibility(View.GONE);
        this.binding.headerBar.getRoot().setVisibility(View.GONE);
        this.binding.scrollView.setVisibility(View.VISIBLE);
        // Called after the visibility change, so the scroll view is already shown when it scrolls.
        ViewUtils.scrollToBottom(this.binding.scrollView);
    }

    /**
     * Records whether the page just received is the last one for the current tab, then stores the
     * list and hands it to the adapter. For example, with a page limit of 20, a list of 15 sets
     * last page to true, while a list of exactly 20 leaves it false, so paging may still ask for
     * more.
     */
    private final void updateContacts(List list) {
        boolean lastPage = false;
        switch (this.viewModel.getSelectedTab()) {
            case FOLLOWING: {
                // A page shorter than the page limit marks the end of the list
                if (list.size() < this.viewModel.getPageLimit()) {
                    lastPage = true;
                }
                this.viewModel.setFollowingLastPage(lastPage);
                break;
            }
            case FOLLOWERS: {
                if (list.size() < this.viewModel.getPageLimit()) {
                    lastPage = true;
                }
                this.viewModel.setFollowersLastPage(lastPage);
                break;
            }
            // Blocked contacts have no last-page flag. An empty list only switches to the empty
            // view here, and the list is still stored and set below.
            case BLOCKED: {
                if (list.isEmpty()) {
                    this.showEmptyView();
                }
                break;
            }
            default: {
                break;
            }
        }
        // This runs for every tab, including values outside the three handled cases.
        this.persistContacts(list);
        this.contactsAdapter.setContacts(list);
    }

    @Override
    public void onContactSelected(Contact contact) {
        if (this.viewModel.getSelectedTab() != ContactsAdapter.ContactFilter.BLOCKED) {
            this.getUseCases().loadChat(contact.getId(), null);
        } else {
            Function1 listener = this.onContactClickListener;
            if (listener != null) {
                listener.invoke(contact);
            }
        }
    }

    @Override
    public void onAddContactClick() {
        // Passes null to onChatSelected instead of a contact.
        this.getUseCases().onChatSelected(null);
    }

    public final MediaRepository getMediaRepository() {
        MediaRepository mediaRepository = this.mediaRepository;
        if (mediaRepository == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mediaRepository");
        }
        return mediaRepository;
    }

    public final ChatViewModel getUseCases() {
        ChatViewModel chatViewModel = this.useCases;
        if (chatViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("useCases");
        }
        return chatViewModel;
    }

    public final ViewModelProvider.Factory getViewModelFactory() {
        ViewModelProvider.Factory factory = this.viewModelFactory;
        if (factory == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
        }
        return factory;
    }

    public final void reload() {
        this.viewModel.reload();
    }

    /**
     * Only raises the view model's search-pending flag. Loading is left to the view model.
     */
    public final void startRefreshing() {
        this.viewModel.setSearchPending(true);
    }

    public final void persistContacts(List list) {
        this.viewModel.updateState(list);
    }

    /**
     * The observers keep updating contactsAdapter even after another adapter replaces it on the
     * list.
     */
    public final void setAdapter(RecyclerView.Adapter adapter) {
        this.binding.itemList.setAdapter(adapter);
    }

    /**
     * The tab is stored first and then read back to choose the branch. Each branch sets the
     * empty-state text, footer and adapter filter, then fills the adapter from the cached LiveData
     * value, using an empty list when nothing has loaded yet.
     */
    public final void setContactType(ContactsAdapter.ContactFilter contactType) {
        this.viewModel.setSelectedTab(contactType);
        switch (this.viewModel.getSelectedTab()) {
            case FOLLOWING: {
                this.binding.emptyText.setText(this.getResources().getString(StringValueIds.following_empty_text));
                TextView textView = this.binding.emptyText;
                String string = this.getResources().getString(StringValueIds.following_empty_body);
                String string2 = this.getResources().getString(StringValueIds.empty_body_link);
                // Turns the link text inside the body into a span that runs the same callback as
                // the footer click.
                TextViewLinkKt.setClickableSpan(textView, string, string2, this.emptyActionCallback);
                this.binding.footerText.setVisibility(View.VISIBLE);
                this.contactsAdapter.setFilter(ContactsAdapter.ContactFilter.FOLLOWING);
                ContactsAdapter adapter = this.contactsAdapter;
                List list = (List) this.viewModel.getFollowingList().getValue();
                adapter.setContacts(list == null ? CollectionsKt.emptyList() : list);
                // Unlike the adapter call above, the raw value is stored, so null is passed when
                // the list has not loaded.
                this.persistContacts((List) this.viewModel.getFollowingList().getValue());
                break;
            }
            case FOLLOWERS: {
                this.binding.emptyText.setText(this.getResources().getString(StringValueIds.followers_empty_text));
                TextView textView = this.binding.emptyText;
                String string = this.getResources().getString(StringValueIds.followers_empty_body);
                String string3 = this.getResources().getString(StringValueIds.empty_body_link);
                TextViewLinkKt.setClickableSpan(textView, string, string3, this.emptyActionCallback);
                this.binding.footerText.setVisibility(View.VISIBLE);
                this.contactsAdapter.setFilter(ContactsAdapter.ContactFilter.FOLLOWERS);
                ContactsAdapter adapter = this.contactsAdapter;
                List list = (List) this.viewModel.getFollowersList().getValue();
                adapter.setContacts(list == null ? CollectionsKt.emptyList() : list);
                this.persistContacts((List) this.viewModel.getFollowersList().getValue());
                break;
            }
            case BLOCKED: {
                this.binding.emptyText.setText(this.getResources().getString(StringValueIds.blocked_empty_text));
                this.binding.emptyText.setText(this.getResources().getString(StringValueIds.blocked_empty_body));
                // The blocked tab has no footer action.
                this.binding.footerText.setVisibility(View.GONE);
                this.contactsAdapter.setFilter(ContactsAdapter.ContactFilter.BLOCKED);
                ContactsAdapter adapter = this.contactsAdapter;
                List list = (List) this.viewModel.getBlockedList().getValue();
                adapter.setContacts(list == null ? CollectionsKt.emptyList() : list);
                List blockedList = (List) this.viewModel.getBlockedList().getValue();
                // Only a loaded, empty list shows the empty view. If the value is null (not loaded
                // yet), the list view is shown instead.
                if (blockedList != null && blockedList.size() == 0) {
                    this.showEmptyView();
                    break;
                }
                this.showListView();
                break;
            }
            default: {
                break;
            }
        }
    }

    public final void setMediaRepository(MediaRepository mediaRepository) {
        this.mediaRepository = mediaRepository;
    }

    public final void setOnContactClickListener(Function1 function1) {
        this.onContactClickListener = function1;
    }

    /**
     * Each call with true replaces the PagingScrollListener bound to this view model and layout
     * manager; false removes it.
     */
    public final void setScrollListenerActive(boolean active) {
        if (active) {
            // The old listener is detached before a new one is created, so at most one paging
            // listener is attached at a time. Passing false when none is attached does nothing.
            if (this.pagingScrollListener != null) {
                this.binding.itemList.removeOnScrollListener(this.pagingScrollListener);
            }
            this.pagingScrollListener = new PagingScrollListener(this.viewModel, this.layoutManager);
            this.binding.itemList.addOnScrollListener(this.pagingScrollListener);
        } else if (this.pagingScrollListener != null) {
            this.binding.itemList.removeOnScrollListener(this.pagingScrollListener);
            this.pagingScrollListener = null;
        }
    }

    public final void setUseCases(ChatViewModel chatViewModel) {
        this.useCases = chatViewModel;
    }

    public final void setViewModelFactory(ViewModelProvider.Factory factory) {
        this.viewModelFactory = factory;
    }
}
