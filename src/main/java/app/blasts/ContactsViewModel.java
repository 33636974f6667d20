/*
 * Backs a contacts screen with three tabs (following, followers and blocked). The lists for these
 * tabs are LiveData objects taken from the contacts repository, and this class only reads them.
 * loadSelectedTab fetches the next page for the selected tab, and marks a tab finished once a page
 * comes back shorter than pageLimit. reload runs all three fetches at once and keeps the
 * refreshing flag true until every one has answered. The state mediator follows only that
 * refreshing flag: true shows Loading, and false runs updateState on the selected tab's list
 * together with the current search hits. All subscriptions share one CompositeDisposable, which is
 * cleared in onCleared.
 */
package app.blasts;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.alerts.ContactsAdapter;
import app.analytics.AppSettings;
import app.analytics.Logger;

import app.chat.SearchStore;
import app.main.RemoteConfig;
import app.ui.LiveDataUtils;

import com.fenmetro.dust.model.Contact;
import com.fenmetro.dust.model.MatchedContacts;
import com.fenmetro.dust.model.SearchResult;
import com.fenmetro.dust.model.SearchUser;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ContactsViewModel extends ViewModel {
    /**
     * Source of the three contact lists and of every page request; the three lists are fetched
     * from it once, in the constructor.
     */
    private final app.chat.ContactsViewModel contactsRepository;
    private final SearchStore searchRepository;
    private AppSettings preferences;
    private final CompositeDisposable disposables;
    /**
     * The three list fields are the repository's own LiveData objects and the getters return them
     * as they are, so any value posted on them reaches observers of this class directly.
     */
    private final MutableLiveData followingLiveData;
    private final MutableLiveData followersLiveData;
    private final MutableLiveData blockedLiveData;
    /**
     * Holds a ListState; its only source is refreshingLiveData, added at the end of the
     * constructor.
     */
    private final MediatorLiveData stateLiveData;
    /**
     * Gate for loadSelectedTab: it starts as false, is set true while one page request runs, and
     * is set back to false by that request's callback, so a second call made during a request does
     * nothing.
     */
    private final MutableLiveData loadingLiveData;
    /**
     * True from the start of refreshAll until all three of its requests have answered; before the
     * first refresh it has no value, and the mediator observer ignores null.
     */
    private final MutableLiveData refreshingLiveData;
    /**
     * Set after each successful fetch, to whether the page held fewer than pageLimit items; while
     * it is true, loadSelectedTab makes no request for that tab. A failed fetch leaves the flag as
     * it was.
     */
    private boolean followingLastPage;
    private boolean followersLastPage;
    private boolean blockedLastPage;
    /**
     * Page size read once from remote config; each result's size is compared against it to detect
     * the last page.
     */
    private final int pageLimit;
    /**
     * Starts on FOLLOWING; chooses which list loadSelectedTab pages and which list the state
     * observer passes to updateState.
     */
    private ContactsAdapter.ContactFilter selectedTab;
    /**
     * When true, an empty tab list still counts as content in updateState, so Empty is not shown
     * for it.
     */
    private boolean searchPending;

    /**
     * Rejects null arguments. The list fields, page size and starting tab are fixed here, and the
     * state mediator is wired to the refreshing flag as the last step.
     */
    public ContactsViewModel(app.chat.ContactsViewModel dustContactsRepository, SearchStore searchContactsRepository, AppSettings appSettings, RemoteConfig remoteConfigPort) {
        super();
        Intrinsics.checkNotNullParameter(dustContactsRepository, "dustContactsRepository");
        Intrinsics.checkNotNullParameter(searchContactsRepository, "searchContactsRepository");
        Intrinsics.checkNotNullParameter(appSettings, "preferences");
        Intrinsics.checkNotNullParameter(remoteConfigPort, "remoteConfigPort");
        
        this.contactsRepository = dustContactsRepository;
        this.searchRepository = searchContactsRepository;
        this.preferences = appSettings;
        this.disposables = new CompositeDisposable();
        this.followingLiveData = dustContactsRepository.getContacts();
        this.followersLiveData = dustContactsRepository.getFollowers();
        this.blockedLiveData = dustContactsRepository.getBlockedContacts();
        this.stateLiveData = new MediatorLiveData();
        this.loadingLiveData = new MutableLiveData();
        // loadSelectedTab proceeds only when this value equals false, so it must be set before any
        // call; a null value would block every page load.
        LiveDataUtils.setValue(this.loadingLiveData, false);
        this.refreshingLiveData = new MutableLiveData();
        this.selectedTab = ContactsAdapter.ContactFilter.FOLLOWING;
        this.pageLimit = remoteConfigPort.getPeoplePagingSize();
        final class TabLoadingObserver extends Lambda implements Function1 {
            TabLoadingObserver() {
                super(1);
            }

            /**
             * Runs on each change of the refreshing flag: true shows Loading, and false recomputes
             * the state from the list of whichever tab is selected at that moment.
             */
            public final void handleLoadingChange(Boolean isLoading) {
                if (isLoading != null) {
                    ContactsViewModel viewModel = ContactsViewModel.this;
                    if (isLoading) {
                        viewModel.getStateLiveData().setValue(ListState.Loading);
                    } else {
                        // The tab is read when refreshing turns false, so a tab switch made during
                        // a refresh changes which list gets checked.
                        ContactsAdapter.ContactFilter tab = viewModel.getSelectedTab();
                        switch (tab) {
                            case FOLLOWING:
                                viewModel.updateState((List) viewModel.getFollowingList().getValue());
                                break;
                            case FOLLOWERS:
                                viewModel.updateState((List) viewModel.getFollowersList().getValue());
                                break;
                            case BLOCKED:
                                viewModel.updateState((List) viewModel.getBlockedList().getValue());
                                break;
                            default:
                                break;
                        }
                    }
                }
            }

            @Override
            public Object invoke(Object value) {
                handleLoadingChange((Boolean) value);
                return Unit.INSTANCE;
            }
        }
        TabLoadingObserver loadingObserver = new TabLoadingObserver();
        // Wraps the Kotlin function as an androidx Observer; from here on, each value set on
        // refreshingLiveData while the mediator is observed goes through handleLoadingChange.
        this.stateLiveData.addSource(this.refreshingLiveData, new ObserverAdapter(loadingObserver));
    }

    /**
     * Starts the first-page fetch of all three lists in parallel. pending begins at 3, and each
     * callback lowers it exactly once whether it got data or an error.
     */
    private final void refreshAll() {
        LiveDataUtils.setValue(this.refreshingLiveData, true);
        final AtomicInteger pending = new AtomicInteger(3);
        CompositeDisposable compositeDisposable = this.disposables;
        Disposable[] subscriptions = new Disposable[3];
        Single single = this.contactsRepository.loadContacts();
        final class FollowingFetchCallback extends Lambda implements Function2 {
            FollowingFetchCallback() {
                super(2);
            }

            /**
             * Whichever of the three callbacks finishes last clears the refreshing flag, so
             * Loading ends only when all three requests have finished.
             */
            public final void onFollowingFetched(List list, Throwable error) {
                // An error skips the last-page update, so the tab keeps its previous flag; the
                // error still counts below as one of the three answers.
                if (error != null) {
                    Logger.error(new ContactsLoadException("Error getting following: " + error.getMessage()));
                } else {
                    // Example: with pageLimit 20, a page of 12 items sets followingLastPage to
                    // true, while a full page of 20 leaves it false.
                    ContactsViewModel.this.setFollowingLastPage(list.size() < ContactsViewModel.this.getPageLimit());
                }
                if (pending.decrementAndGet() == 0) {
                    LiveDataUtils.setValue(ContactsViewModel.this.getRefreshing(), false);
                }
            }

            @Override
            public Object invoke(Object result, Object throwable) {
                onFollowingFetched((List) result, (Throwable) throwable);
                return Unit.INSTANCE;
            }
        }
        Function2 callback = new FollowingFetchCallback();
        // Subscribing starts the request; the disposable is kept in the array and added to the
        // composite after all three have started.
        subscriptions[0] = single.subscribe((list, throwable) -> dispatchFollowingResult(callback, list, throwable));
        Single single2 = this.contactsRepository.loadFollowers();
        final class FollowersFetchCallback extends Lambda implements Function2 {
            FollowersFetchCallback() {
                super(2);
            }

            public final void onFollowersFetched(MatchedContacts contacts, Throwable error) {
                if (error != null) {
                    Logger.error(new ContactsLoadException("Error getting followers: " + error.getMessage()));
                } else {
                    // Followers results wrap the page in MatchedContacts, so the last-page test
                    // uses the size of getMatched().
                    ContactsViewModel.this.setFollowersLastPage(contacts.getMatched().size() < ContactsViewModel.this.getPageLimit());
                }
                if (pending.decrementAndGet() == 0) {
                    LiveDataUtils.setValue(ContactsViewModel.this.getRefreshing(), false);
                }
            }

            @Override
            public Object invoke(Object result, Object throwable) {
                onFollowersFetched((MatchedContacts) result, (Throwable) throwable);
                return Unit.INSTANCE;
            }
        }
        Function2 followersCallback = new FollowersFetchCallback();
        subscriptions[1] = single2.subscribe((contacts, throwable) -> dispatchFollowersResult(followersCallback, contacts, throwable));
        // Loads the blocked users with the repository's default argument
        Single single3 = this.contactsRepository.loadBlocked(false);
        final class BlockedFetchCallback extends Lambda implements Function2 {
            BlockedFetchCallback() {
                super(2);
            }

            public final void onBlockedFetched(MatchedContacts contacts, Throwable error) {
                if (error != null) {
                    Logger.error(new ContactsLoadException("Error getting blocked users: " + error.getMessage()));
                } else {
                    ContactsViewModel.this.setBlockedLastPage(contacts.getMatched().size() < ContactsViewModel.this.getPageLimit());
                }
                if (pending.decrementAndGet() == 0) {
                    LiveDataUtils.setValue(ContactsViewModel.this.getRefreshing(), false);
                }
            }

            @Override
            public Object invoke(Object result, Object throwable) {
                onBlockedFetched((MatchedContacts) result, (Throwable) throwable);
                return Unit.INSTANCE;
            }
        }
        Function2 blockedCallback = new BlockedFetchCallback();
        subscriptions[2] = single3.subscribe((contacts, throwable) -> dispatchBlockedResult(blockedCallback, contacts, throwable));
        // Registering the three subscriptions lets onCleared dispose any that are still pending.
        compositeDisposable.addAll(subscriptions);
        // Both count calls run after the three list requests have started; their return values are
        // not used here.
        this.contactsRepository.loadContactsCount();
        this.contactsRepository.loadFollowersCount();
    }

    /**
     * Each static dispatch helper only forwards a subscription's value and error pair to its
     * Kotlin callback, after checking that the callback is not null.
     */
    private static final void dispatchFollowingResult(Function2 callback, Object list, Object throwable) {
        Intrinsics.checkNotNullParameter(callback, "$tmp0");
        callback.invoke(list, throwable);
    }

    private static final void dispatchFollowersResult(Function2 callback, Object contacts, Object throwable) {
        Intrinsics.checkNotNullParameter(callback, "$tmp0");
        callback.invoke(contacts, throwable);
    }

    private static final void dispatchBlockedResult(Function2 callback, Object contacts, Object throwable) {
        Intrinsics.checkNotNullParameter(callback, "$tmp0");
        callback.invoke(contacts, throwable);
    }

    /**
     * Same forwarding as the refresh helpers above, used for the page requests in loadSelectedTab.
     */
    private static final void dispatchFollowingLoad(Function2 callback, Object list, Object throwable) {
        Intrinsics.checkNotNullParameter(callback, "$tmp0");
        callback.invoke(list, throwable);
    }

    private static final void dispatchFollowersLoad(Function2 callback, Object contacts, Object throwable) {
        Intrinsics.checkNotNullParameter(callback, "$tmp0");
        callback.invoke(contacts, throwable);
    }

    private static final void dispatchBlockedLoad(Function2 callback, Object contacts, Object throwable) {
        Intrinsics.checkNotNullParameter(callback, "$tmp0");
        callback.invoke(contacts, throwable);
    }

    public final MutableLiveData getRefreshing() {
        return this.refreshingLiveData;
    }

    public final MutableLiveData getLoading() {
        return this.loadingLiveData;
    }

    /**
     * Requests the next page for the selected tab. The call is ignored unless loading is exactly
     * false, so overlapping calls cannot start a duplicate request; loading then stays true until
     * the callback answers, with data or an error.
     */
    public final void loadSelectedTab() {
        if (Intrinsics.areEqual(this.loadingLiveData.getValue(), false)) {
            LiveDataUtils.setValue(this.loadingLiveData, true);
            ContactsAdapter.ContactFilter tab = this.selectedTab;
            switch (tab) {
                case FOLLOWING:
                    // Once this tab is on its last page, no request is made and the gate is
                    // reopened at the end of this case.
                    if (!this.followingLastPage) {
                        Single following = this.contactsRepository.loadContacts();
                        final class FollowingLoadCallback extends Lambda implements Function2 {
                            FollowingLoadCallback() {
                                super(2);
                            }

                            public final void onFollowingLoaded(List list, Throwable error) {
                                if (error != null) {
                                    Logger.error(new ContactsLoadException("Error getting following: " + error.getMessage()));
                                } else {
                                    ContactsViewModel.this.setFollowingLastPage(list.size() < ContactsViewModel.this.getPageLimit());
                                }
                                // Cleared on both success and error, so the next page can be
                                // requested afterwards.
                                LiveDataUtils.setValue(ContactsViewModel.this.getLoading(), false);
                            }

                            @Override
                            public Object invoke(Object result, Object throwable) {
                                onFollowingLoaded((List) result, (Throwable) throwable);
                                return Unit.INSTANCE;
                            }
                        }
                        Function2 callback = new FollowingLoadCallback();
                        Disposable disposable = following.subscribe((list, throwable) -> dispatchFollowingLoad(callback, list, throwable));
                        Intrinsics.checkNotNullExpressionValue(disposable, "subscribe(...)");
                        this.disposables.add(disposable);
                        break;
                    }
                    // Reached only when followingLastPage is true: there is nothing to fetch, so
                    // the gate is opened again at once.
                    LiveDataUtils.setValue(this.loadingLiveData, false);
                    break;
                case FOLLOWERS:
                    if (!this.followersLastPage) {
                        Single followers = this.contactsRepository.loadFollowers();
                        final class FollowersLoadCallback extends Lambda implements Function2 {
                            FollowersLoadCallback() {
                                super(2);
                            }

                            public final void onFollowersLoaded(MatchedContacts contacts, Throwable error) {
                                if (error != null) {
                                    Logger.error(new ContactsLoadException("Error getting followers: " + error.getMessage()));
                                } else {
                                    // Same last-page rule as for following, measured on the
                                    // matched contacts of the page.
                                    ContactsViewModel.this.setFollowersLastPage(contacts.getMatched().size() < ContactsViewModel.this.getPageLimit());
                                }
                                LiveDataUtils.setValue(ContactsViewModel.this.getLoading(), false);
                            }

                            @Override
                            public Object invoke(Object result, Object throwable) {
                                onFollowersLoaded((MatchedContacts) result, (Throwable) throwable);
                                return Unit.INSTANCE;
                            }
                        }
                        Function2 callback2 = new FollowersLoadCallback();
                        Disposable disposable2 = followers.subscribe((contacts, throwable) -> dispatchFollowersLoad(callback2, contacts, throwable));
                        Intrinsics.checkNotNullExpressionValue(disposable2, "subscribe(...)");
                        this.disposables.add(disposable2);
                        break;
                    }
                    LiveDataUtils.setValue(this.loadingLiveData, false);
                    break;
                case BLOCKED:
                    if (!this.blockedLastPage) {
                        // Loads the blocked users with the repository's default argument
                        Single blocked = this.contactsRepository.loadBlocked(false);
                        final class BlockedLoadCallback extends Lambda implements Function2 {
                            BlockedLoadCallback() {
                                super(2);
                            }

                            public final void onBlockedLoaded(MatchedContacts contacts, Throwable error) {
                                if (error != null) {
                                    Logger.error(new ContactsLoadException("Error getting blocked users: " + error.getMessage()));
                                } else {
                                    // Same last-page rule, applied to the matched contacts of the
                                    // blocked page.
                                    ContactsViewModel.this.setBlockedLastPage(contacts.getMatched().size() < ContactsViewModel.this.getPageLimit());
                                }
                                LiveDataUtils.setValue(ContactsViewModel.this.getLoading(), false);
                            }

                            @Override
                            public Object invoke(Object result, Object throwable) {
                                onBlockedLoaded((MatchedContacts) result, (Throwable) throwable);
                                return Unit.INSTANCE;
                            }
                        }
                        Function2 callback3 = new BlockedLoadCallback();
                        Disposable disposable3 = blocked.subscribe((contacts, throwable) -> dispatchBlockedLoad(callback3, contacts, throwable));
                        Intrinsics.checkNotNullExpressionValue(disposable3, "subscribe(...)");
                        this.disposables.add(disposable3);
                        break;
                    }
                    LiveDataUtils.setValue(this.loadingLiveData, false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Fetches all three tabs again even when their last-page flags are set; each flag is
     * recomputed from the page that comes back.
     */
    public final void reload() {
        refreshAll();
    }

    public final void setBlockedLastPage(boolean blockedLastPage) {
        this.blockedLastPage = blockedLastPage;
    }

    /**
     * Only stores the tab; the caller must call loadSelectedTab to fetch it. The state observer
     * reads the new tab at the next change of refreshing.
     */
    public final void setSelectedTab(ContactsAdapter.ContactFilter contactFilter) {
        Intrinsics.checkNotNullParameter(contactFilter, "<set-?>");
        this.selectedTab = contactFilter;
    }

    public final void setFollowersLastPage(boolean followersLastPage) {
        this.followersLastPage = followersLastPage;
    }

    public final void setFollowingLastPage(boolean followingLastPage) {
        this.followingLastPage = followingLastPage;
    }

    /**
     * Read by updateState on its next run; setting it does not recompute the state by itself.
     */
    public final void setSearchPending(boolean searchPending) {
        this.searchPending = searchPending;
    }

    /**
     * Delegated to the repository; the blocked list and blockedLastPage are not changed here.
     */
    public final void unblockContact(Contact blockedUser) {
        Intrinsics.checkNotNullParameter(blockedUser, "blockedUser");
        this.contactsRepository.unblockContact(blockedUser);
    }

    /**
     * Chooses Empty or NotEmpty from the tab list and the number of current search hits. That
     * number is 0 when the search results, their SearchResult or its hit list is null. NotEmpty is
     * set whenever there are hits, the list has items, or the list is empty while searchPending or
     * isVibrationEnabled is true.
     */
    public final void updateState(List list) {
        Pair pair = (Pair) this.searchRepository.getResults().getValue();
        SearchResult result;
        List<SearchUser> hits;
        int size;
        if (pair != null && (result = (SearchResult) pair.getSecond()) != null && (hits = result.getHits()) != null) {
            size = hits.size();
        } else {
            size = 0;
        }
        boolean hasContent = list != null && list.size() == 0 && this.searchPending || list != null && list.size() > 0 || size > 0;
        boolean hasSuggestions = list != null && list.size() == 0 && this.preferences.isVibrationEnabled() || size > 0;
        // Empty is set only when showEmpty holds; otherwise the previous state stays. Example: a
        // null list with isVibrationEnabled true and no hits sets nothing, while an empty list
        // with both flags false and no hits sets Empty.
        boolean showEmpty = list != null && list.size() == 0 || !this.preferences.isVibrationEnabled();
        if (!hasContent && !hasSuggestions) {
            if (showEmpty) {
                LiveDataUtils.setValue(this.stateLiveData, ListState.Empty);
            }
        } else {
            LiveDataUtils.setValue(this.stateLiveData, ListState.NotEmpty);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        this.disposables.clear();
    }

    public final MutableLiveData getBlockedList() {
        return this.blockedLiveData;
    }

    public final boolean isBlockedLastPage() {
        return this.blockedLastPage;
    }

    public final boolean isFollowingLastPage() {
        return this.followingLastPage;
    }

    public final ContactsAdapter.ContactFilter getSelectedTab() {
        return this.selectedTab;
    }

    public final int getPageLimit() {
        return this.pageLimit;
    }

    /**
     * Observed by the screen; its values are set only by handleLoadingChange and updateState.
     */
    public final MediatorLiveData getStateLiveData() {
        return this.stateLiveData;
    }

    public final MutableLiveData getFollowersList() {
        return this.followersLiveData;
    }

    public final boolean isFollowersLastPage() {
        return this.followersLastPage;
    }

    public final MutableLiveData getFollowingList() {
        return this.followingLiveData;
    }

    /**
     * Carries only a message built from the failed request's error; here it is passed to
     * Logger.error and never thrown.
     */
    private static final class ContactsLoadException extends RuntimeException {
        public ContactsLoadException(String s) {
            super(s);
            Intrinsics.checkNotNullParameter(s, "s");
        }
    }
}
