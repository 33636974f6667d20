/*
 * Runs a username search for accounts and lets the user add a result as a friend with a slide-away
 * row animation. The search box's editor-action listener and the list's item-click listener are
 * built with this fragment. The public static accessors expose its private fields and methods to
 * outside classes. A search hides the keyboard, swaps the list for the loading spinner and hands
 * the query to AccountService with a callback. A click starts the row animation and only then
 * sends the add request, and a failed add puts the row back.
 */
package com.fenmetro.cyberdust.fragments.addfriends;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.common.datastore.AccountStore;
import com.fenmetro.cyberdust.common.dtos.Account;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.listadapters.AddFriendsSearchAdapter;
import com.fenmetro.cyberdust.service.AccountService;
import com.fenmetro.cyberdust.service.NetworkClient;
import com.fenmetro.cyberdust.utils.common.helpers.AlertHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.SearchEditorActionListener2;
import unnamed.SearchItemClickListener;
import unnamed.AddFriendCallback2;
import unnamed.ResetSearchRunnable;
import unnamed.RetryHighlightRunnable;
import unnamed.AccountSearchCallback;

public class AddFriendsSearchFragment extends Fragment {

    private AddFriendsSearchAdapter adapter;
    private ProgressBar progressBar;
    /**
     * Shares the accounts list with the adapter, so rows this manager removes or restores also
     * disappear from or reappear in the adapter.
     */
    private SetAddedAndRemoveListItemAnimationManager<Account> animationManager;
    private List<Account> accounts;
    private ListView resultsList;
    private EditText searchBox;
    private View loadingSpinner;
    private View resultsContainer;
    /**
     * Last query entered. highlightMatchedAccount keeps retrying only while this still equals the
     * search box text, and it is set to null once a match is highlighted.
     */
    private String searchQuery;
    private NetworkClient networkClient;

    public static String setSearchQuery(AddFriendsSearchFragment fragment, String searchQuery) {
        fragment.searchQuery = searchQuery;
        return searchQuery;
    }

    public static void triggerSearch(AddFriendsSearchFragment fragment) {
        fragment.startSearch();
    }

    public static void handleAddFailed(AddFriendsSearchFragment fragment, View view, int position,
                                       Account account, CustomError error) {
        fragment.onAddFailedInSearch(view, position, account, error);
    }

    public static void handleItemClick(AddFriendsSearchFragment fragment, AdapterView parent, View view,
                                       int position, long id) {
        fragment.addFriendFromList(parent, view, position, id);
    }

    public static void highlightAccount(AddFriendsSearchFragment fragment, Account account) {
        fragment.highlightMatchedAccount(account);
    }

    public static EditText getSearchBox(AddFriendsSearchFragment fragment) {
        return fragment.searchBox;
    }

    public static SetAddedAndRemoveListItemAnimationManager getAnimationManager(AddFriendsSearchFragment fragment) {
        return fragment.animationManager;
    }

    public static ListView getResultsList(AddFriendsSearchFragment fragment) {
        return fragment.resultsList;
    }

    public static void showResults(AddFriendsSearchFragment fragment) {
        fragment.showResultsView();
    }

    public static List getAccounts(AddFriendsSearchFragment fragment) {
        return fragment.accounts;
    }

    public static AddFriendsSearchAdapter getAdapter(AddFriendsSearchFragment fragment) {
        return fragment.adapter;
    }

    public static String getSearchQuery(AddFriendsSearchFragment fragment) {
        return fragment.searchQuery;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.add_friends_search_username_layout, null);
        return rootView;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        networkClient = new NetworkClient(getActivity());

        loadingSpinner = view.findViewById(R.id.loading_spinner);
        // Both fields look up the same view id, so showing or hiding the results container shows
        // or hides the list itself.
        resultsContainer = view.findViewById(R.id.add_friends_matched_username_list);
        resultsList = (ListView) view.findViewById(R.id.add_friends_matched_username_list);
        searchBox = (EditText) view.findViewById(R.id.add_friends_fragment_search_box);
        // The adapter and the animation manager both get this one list instance, which keeps what
        // they see of the data in step.
        accounts = new ArrayList<>();
        adapter = new AddFriendsSearchAdapter(getActivity(), accounts);
        progressBar = (ProgressBar) view.findViewById(R.id.add_friends_progress_bar);

        // The adapter must be set before the animation manager is built, because the manager's
        // constructor reads the adapter back from the list view.
        resultsList.setAdapter(adapter);
        animationManager = new SetAddedAndRemoveListItemAnimationManager<>(accounts, resultsList);

        // Nothing is loading yet, so the spinner takes no space, and the progress bar is hidden
        // but keeps its space.
        loadingSpinner.setVisibility(View.GONE);
        progressBar.setVisibility(View.INVISIBLE);

        resultsList.setFocusableInTouchMode(true);
        resultsList.requestFocus();
        searchBox.setOnEditorActionListener(new SearchEditorActionListener2(this));
        resultsList.setOnItemClickListener(new SearchItemClickListener(this));
    }

    /**
     * The manager returns false when the row is off screen, out of range or already waiting on an
     * add. So a second click on a pending row sends no second request. On true, the callback gets
     * the view and position so that a failure can restore the row in place.
     */
    private void addFriendFromList(final AdapterView<?> parent, final View view, final int position,
                                   final long id) {
        final Account account = adapter.getItem(position);
        if (animationManager != null) {
            boolean animStarted = animationManager.startAddedAnimation(view, position,
                R.id.top_layout);
            if (animStarted) {
                String accountId = AccountStore.getInstance().getLoggedInAccountId();
                AccountService.addFriend(networkClient, accountId, account.getId(),
                    new AddFriendCallback2(this, account, view, position));
            }
        }
    }

    /**
     * Linear scan by equals over the adapter's items. Example: the query "bob" is still in the box
     * and the account is not listed yet, so the method posts a retry every 1000 ms. It stops once
     * the account appears, the query is cleared or the box text changes.
     */
    private void highlightMatchedAccount(final Account account) {
        final ListAdapter adapter = resultsList.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            if (account.equals(adapter.getItem(i))) {
                // Only reset the query when highlighted
                searchQuery = null;

                // Leaving touch mode lets the checked and selected row be drawn as a highlight,
                // which the list does not show in touch mode.
                resultsList.requestFocusFromTouch();
                resultsList.setItemChecked(i, true);
                resultsList.setSelection(i);

                // The follow-up runnable is posted to run 100 ms later, after the check and
                // selection above have been applied.
                resultsList.postDelayed(new ResetSearchRunnable(this), 100);
                return;
            }
        }
        // Retry in a second
        if (searchQuery != null && searchBox.getText().toString().equals(searchQuery)) {
            searchBox.postDelayed(new RetryHighlightRunnable(this, account), 1000);
        }
    }

    /**
     * The keyboard is hidden using the box's window token. The query is whatever text the box
     * holds, an empty string included, with no trimming.
     */
    private void startSearch() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
            Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);

        String query = searchBox.getText().toString();
        searchAccounts(query);
    }

    /**
     * Public entry point: it fills the search box first, so that startSearch reads the given query
     * from the box.
     */
    public void doSearch(final String query) {
        searchBox.setText(query);
        startSearch();
    }

    private void searchAccounts(final String query) {
        // The spinner replaces the list before the request goes out, so the old results stay
        // hidden until showResultsView runs.
        showLoading();
        AccountService.getAccount(networkClient, query, new AccountSearchCallback(this));
    }

    private void onAddFailedInSearch(final View viewToAnimate, final int position,
                                     final Account account, final CustomError error) {
        // A callback can arrive after the fragment is detached. With no activity there is nothing
        // to show a dialog on, and the row is not restored either.
        if (getActivity() != null) {
            if (error != null) {
                Log.i("AddFriendsSearchUsername", error.getMessage());
                AlertHelper.showErrorDialog(getActivity(), error);
            }

            // Puts the account back at its old position, or at the end if the list has since
            // shrunk, and resets the row's sliding layout.
            animationManager.abortRemoval(viewToAnimate, position, R.id.top_layout, account);
        }
    }

    private void showResultsView() {
        resultsContainer.setVisibility(View.VISIBLE);
        loadingSpinner.setVisibility(View.GONE);
    }

    private void showLoading() {
        loadingSpinner.setVisibility(View.VISIBLE);
        resultsContainer.setVisibility(View.GONE);
    }

}
