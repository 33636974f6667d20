/*
 * Drives a people search screen where the user picks one or more contacts to start a chat. Each
 * new result pair from the search store passes through SearchResultMapper. The mapper first
 * filters the local contacts by the pair's query into up to five matches, published through
 * getSelectedItems. It then keeps up to five search users who are not contacts yet, published
 * through getPagerAdapter. Chosen items live in the list behind getCaptureEnabled, capped at
 * maxSelection by setItemSelected, and startChat opens a single chat or creates a group from that
 * list.
 */
package app.blasts;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.chat.AnalyticsTracker;
import app.chat.ConversationCache;

import app.chat.SearchStore;
import app.main.RemoteConfig;
import app.session.ChatViewModel;
import app.ui.LiveDataUtils;
import kotlin.text.StringsKt;

import com.fenmetro.dust.model.Chat;
import com.fenmetro.dust.model.Contact;
import com.fenmetro.dust.model.Displayable;
import com.fenmetro.dust.model.SearchResult;
import com.fenmetro.dust.model.SearchUser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SearchViewModel extends BaseViewModel implements CameraUiState {
    private final SearchStore searchRepository;
    private final app.chat.ContactsViewModel contactsRepository;
    private final AnalyticsTracker mixpanel;
    private final ChatViewModel useCases;
    private final MutableLiveData searchInProgress;
    /**
     * Filtered local contacts for the current query, exposed through getSelectedItems.
     */
    private MutableLiveData suggestions;
    private final MutableLiveData createEnabled;
    /**
     * List of chosen Displayable items, exposed through getCaptureEnabled; its first value is the
     * empty ArrayList set by clearSelection.
     */
    private final MutableLiveData selectedItems;
    private final MutableLiveData hasSelection;
    private final MutableLiveData canSelectMore;
    private final MutableLiveData selectionCounter;
    /**
     * Mapped from the search store's results; since Transformations.map works lazily, it updates
     * only while it has an observer.
     */
    private final LiveData searchResults;
    private String query;
    /**
     * Largest selection allowed, from remote config; also the total shown in selectionCounter.
     */
    private final int maxSelection;

    public SearchViewModel(SearchStore searchResultsRepository, app.chat.ContactsViewModel dustContactsRepository, AnalyticsTracker mixpanel, ChatViewModel chatViewModel, ConversationCache conversationCache, RemoteConfig remoteConfigPort) {
        super(conversationCache);
        Intrinsics.checkNotNullParameter(searchResultsRepository, "searchContactsRepository");
        Intrinsics.checkNotNullParameter(dustContactsRepository, "dustContactsRepository");
        Intrinsics.checkNotNullParameter(mixpanel, "mixpanel");
        Intrinsics.checkNotNullParameter(chatViewModel, "useCases");
        Intrinsics.checkNotNullParameter(conversationCache, "notificationsRepository");
        Intrinsics.checkNotNullParameter(remoteConfigPort, "remoteConfigPort");
        
        this.searchRepository = searchResultsRepository;
        this.contactsRepository = dustContactsRepository;
        this.mixpanel = mixpanel;
        this.useCases = chatViewModel;
        this.searchInProgress = new MutableLiveData();
        this.suggestions = new MutableLiveData();
        this.createEnabled = new MutableLiveData();
        this.selectedItems = new MutableLiveData();
        this.hasSelection = new MutableLiveData();
        this.canSelectMore = new MutableLiveData();
        this.selectionCounter = new MutableLiveData();
        this.query = "";
        this.maxSelection = remoteConfigPort.getGroupMaxParticipantsCount();
        
        final class SearchResultMapper extends Lambda implements Function1 {
            SearchResultMapper() {
                super(1);
            }

            /**
             * Runs on every change of the store's results. Example: eight hits of which two share
             * a username with a contact leave six, and take keeps the first five in hit order.
             */
            public final List mapSearchResult(Pair result) {
                Intrinsics.checkNotNullParameter(result, "result");
                // Filtering contacts here keeps the local matches on the same query as the hits.
                filterContacts((String) result.getFirst());
                
                // Keep only users that are not contacts yet
                List filteredResults = CollectionsKt.take(
                    CollectionsKt.filter(
                        (Iterable) ((SearchResult) result.getSecond()).getHits(),
                        (searchUser) -> {
                            List contacts = (List) contactsRepository.getContacts().getValue();
                            // When the contacts list has no value yet, every hit is kept.
                            return contacts == null || isNewContact(contacts, (SearchUser) searchUser);
                        }
                    ),
                    5
                );
                
                return filteredResults;
            }

            @Override
            public Object invoke(Object value) {
                return mapSearchResult((Pair) value);
            }
        }

        // Must be assigned before resetSearch below, which reads it through getPagerAdapter.
        this.searchResults = Transformations.map(
            searchResultsRepository.getResults(),
            new SearchResultMapper()::invoke
        );
        // The four search lists are emptied first, then clearSelection gives the selection list
        // its first value.
        resetSearch();
        clearSelection();
    }

    /**
     * Returns true when no contact has the same username as the search user, compared with equals.
     * The loop stops at the first match, and an empty list gives true.
     */
    private final boolean isNewContact(List list, SearchUser searchUser) {
        Iterator it = list.iterator();
        while (true) {
            Object next;
            if (it.hasNext()) {
                next = it.next();
                if (!Intrinsics.areEqual(((Contact) next).getUsername_(), searchUser.getUsername_())) {
                    continue;
                }
            } else {
                next = null;
            }
            return next == null;
        }
    }

    /**
     * Stores the query and fills the list behind getSelectedItems. A blank query, including one
     * made only of spaces, clears the search lists and then shows all contacts unfiltered, or an
     * empty list when contacts have no value.
     */
    private final void filterContacts(String query) {
        this.query = query;
        if (StringsKt.isBlank(query)) {
            resetSearch();
            List contacts = (List) this.contactsRepository.getContacts().getValue();
            LiveDataUtils.setValue(getSelectedItems(), contacts == null ? CollectionsKt.emptyList() : contacts);
            return;
        }
        
        // Filter contacts based on query
        List filteredList = (List) this.contactsRepository.getContacts().getValue();
        List result = filteredList != null 
            ? CollectionsKt.take(
                CollectionsKt.filter(
                    (Iterable) filteredList,
                    (contact) -> StringsKt.contains(
                        ((Contact) contact).getDisplayName(), 
                        query, 
                        true
                    )
                ), 
                5
            )
            : CollectionsKt.emptyList();

        LiveDataUtils.setValue(getSelectedItems(), result);
    }

    /**
     * Delegates to the search store; the lists held here are left as they are.
     */
    public final void clearHistory() {
        this.searchRepository.clear();
    }

    public final void clearSelection() {
        LiveDataUtils.setValue(getCaptureEnabled(), new ArrayList());
    }

    /**
     * Returns false without any call when nothing is selected. One item opens that item's chat by
     * its id, and two or more create a group from all ids in selection order. Either way, the
     * callback sends an analytics event with the resulting Chat.
     */
    public final boolean startChat() {
        List list = (List) getCaptureEnabled().getValue();
        if (list == null || list.isEmpty()) {
            return false;
        }
        if (list.size() == 1) {
            final class SingleChatCallback extends Lambda implements Function1 {
                SingleChatCallback() {
                    super(1);
                }

                public final void onSingleChatSelected(Chat chat) {
                    Intrinsics.checkNotNullParameter(chat, "it");
                    SearchViewModel.this.mixpanel.trackItemOpened(chat.getConversationId());
                }

                @Override
                public Object invoke(Object value) {
                    onSingleChatSelected((Chat) value);
                    return Unit.INSTANCE;
                }
            }
            this.useCases.loadChat(((Displayable) list.get(0)).getId(), new SingleChatCallback());
        } else {
            ChatViewModel chatViewModel = this.useCases;

            // Collect the ids of the selected items
            List<String> ids = new ArrayList<>();
            for (Object value : list) {
                ids.add(((Displayable) value).getId());
            }
            String[] idsArray = ids.toArray(new String[0]);

            final class GroupChatCallback extends Lambda implements Function1 {
                GroupChatCallback() {
                    super(1);
                }

                public final void onMultiChatSelected(Chat chat) {
                    Intrinsics.checkNotNullParameter(chat, "it");
                    // list is the selection read at the start of startChat, so the count reports
                    // the members sent to createGroup.
                    SearchViewModel.this.mixpanel.trackItemCount(chat.getConversationId(), list.size());
                }

                @Override
                public Object invoke(Object value) {
                    onMultiChatSelected((Chat) value);
                    return Unit.INSTANCE;
                }
            }
            chatViewModel.createGroup(idsArray, new GroupChatCallback());
        }
        return true;
    }

    public final MutableLiveData getHasSelection() {
        return this.hasSelection;
    }

    public final MutableLiveData getSelectionCounter() {
        return this.selectionCounter;
    }

    public final MutableLiveData getCanSelectMore() {
        return this.canSelectMore;
    }

    /**
     * Sets three values from the given list; canSelectMore becomes true once the list size reaches
     * maxSelection. Example: with maxSelection 10, three items give "3/10", while one item or none
     * gives an empty counter.
     */
    public final void updateSelection(List list) {
        Intrinsics.checkNotNullParameter(list, "items");
        this.hasSelection.setValue(Boolean.valueOf(!list.isEmpty()));
        LiveDataUtils.setValue(this.canSelectMore, Boolean.valueOf(list.size() >= this.maxSelection));
        if (list.size() >= 2) {
            LiveDataUtils.setValue(this.selectionCounter, list.size() + "/" + this.maxSelection);
        } else {
            LiveDataUtils.setValue(this.selectionCounter, "");
        }
    }

    @Override // app.blasts.CameraUiState
    public MutableLiveData getPreviewImage() {
        return this.createEnabled;
    }

    @Override // app.blasts.CameraUiState
    public MutableLiveData getSelectedItems() {
        return this.suggestions;
    }

    /**
     * Copies the current selection into a new list and posts it. Selecting when the list already
     * holds maxSelection items posts the copy unchanged, so the cap is never passed, while
     * deselecting is always allowed. contains, which relies on the item's equals, keeps an item
     * from being added twice. Example: with maxSelection 3 and three chosen, selecting a fourth
     * leaves three.
     */
    @Override
    public void setItemSelected(Displayable item, boolean selected) {
        Intrinsics.checkNotNullParameter(item, "item");
        List currentSelected = (List) getCaptureEnabled().getValue();

        // Create a mutable list or empty list
        List newSelected = (currentSelected != null)
            ? new ArrayList(CollectionsKt.toMutableList(currentSelected))
            : new ArrayList<>();

        // Handle selection logic
        if (selected && newSelected.size() >= this.maxSelection) {
            LiveDataUtils.setValue(getCaptureEnabled(), newSelected);
        } else {
            if (selected) {
                if (!newSelected.contains(item)) {
                    newSelected.add(item);
                }
            } else {
                if (newSelected.contains(item)) {
                    newSelected.remove(item);
                }
            }

            LiveDataUtils.setValue(getCaptureEnabled(), newSelected);
        }
    }

    @Override // app.blasts.CameraUiState
    public MutableLiveData getCaptureEnabled() {
        return this.selectedItems;
    }

    @Override // app.blasts.CameraUiState
    public LiveData getPagerAdapter() {
        return this.searchResults;
    }

    @Override // app.blasts.CameraUiState
    public MutableLiveData getLoading() {
        return this.searchInProgress;
    }

    /**
     * Empties the mapped results (only when that LiveData is mutable) and then the values behind
     * getLoading, getSelectedItems and getPreviewImage. The selection list is not touched.
     */
    public void resetSearch() {
        LiveData pagerAdapter = getPagerAdapter();
        MutableLiveData mutableLiveData = pagerAdapter instanceof MutableLiveData ? (MutableLiveData) pagerAdapter : null;
        if (mutableLiveData != null) {
            LiveDataUtils.setValue(mutableLiveData, CollectionsKt.emptyList());
        }
        LiveDataUtils.setValue(getLoading(), CollectionsKt.emptyList());
        LiveDataUtils.setValue(getSelectedItems(), CollectionsKt.emptyList());
        LiveDataUtils.setValue(getPreviewImage(), CollectionsKt.emptyList());
    }
}
