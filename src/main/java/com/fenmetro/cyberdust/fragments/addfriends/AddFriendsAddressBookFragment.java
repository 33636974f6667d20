/*
 * Lists the user's address-book contacts who are not yet friends and lets the user add them one by
 * one or all at once. An upload through UploadContactsMapperTask starts on resume, when the page
 * becomes visible, or from either resync button. loadContacts drops contacts already in
 * FriendStore and the logged-in account, copies the name table, and posts ContactsLoadedRunnable
 * to the UI thread. rebuildAdapter pairs each contact with its name and replaces the list adapter
 * and the row animation manager. A single add starts a row animation before calling
 * AccountService.addFriend, and finishAddFriend shows any error and calls abortRemoval on that
 * row.
 */
package com.fenmetro.cyberdust.fragments.addfriends;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.common.businessutils.BusinessUtils;
import com.fenmetro.cyberdust.common.datastore.AccountStore;
import com.fenmetro.cyberdust.common.datastore.ContactStore;
import com.fenmetro.cyberdust.common.datastore.FriendStore;
import com.fenmetro.cyberdust.common.dtos.AbstractBasicAccount;
import com.fenmetro.cyberdust.common.dtos.BasicContact;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.racomponents.RATextView;
import com.fenmetro.cyberdust.listadapters.AddFriendsMappingAdapter;
import com.fenmetro.cyberdust.service.AccountService;
import com.fenmetro.cyberdust.service.NetworkClient;
import com.fenmetro.cyberdust.tasks.UploadContactsMapperTask;
import com.fenmetro.cyberdust.utils.common.helpers.AlertHelper;
import com.fenmetro.cyberdust.utils.common.helpers.AuxiliaryHelper;
import com.fenmetro.cyberdust.utils.common.helpers.StringHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.InviteOkClickListener;
import unnamed.NotifyAdapterRunnable;
import unnamed.UiStateRunnable;
import unnamed.ShowSpinnerRunnable;
import unnamed.ContactsLoadedRunnable;
import unnamed.AddFriendsCallback;
import unnamed.AddFriendCallback;
import unnamed.AddAllClickListener;
import unnamed.SearchEditorActionListener;
import unnamed.SearchTextWatcher;
import unnamed.ContactItemClickListener;
import unnamed.ContactsUploadCallback;
import unnamed.ContactStoreChangeListener;
import unnamed.RefreshContactsRunnable;

public class AddFriendsAddressBookFragment extends Fragment {
    private Activity hostActivity;
    private View loadingSpinner;
    private View listContainer;
    private NetworkClient networkClient;

    private ListView listView;
    private View noFriendsView;

    /**
     * Contact names keyed by the contact id parsed as an int; rebuildAdapter reads it with
     * Integer.parseInt(contact.getContactId()).
     */
    private SparseArray<String> contactNames;
    /**
     * Filtered copy built by loadContacts; stays null until a load with non-null arguments, and
     * refreshContacts does nothing while it is null.
     */
    private List<BasicContact> contacts;
    private AddFriendsMappingAdapter mappingAdapter;
    private SetAddedAndRemoveListItemAnimationManager<BasicContact> animationManager;
    private int animTime;

    private ProgressBar progressBar;
    /**
     * Latest upload task, kept so that restartUpload can cancel it before starting another.
     */
    private AsyncTask uploadTask;
    private Button addAllButton;
    private final Object lock = new Object();
    private ContactStoreChangeListener contactStoreListener;

    // Accessors used by the listener, callback and runnable classes
    public static Activity getHostActivity(AddFriendsAddressBookFragment fragment) {
        return fragment.hostActivity;
    }

    public static View getLoadingSpinner(AddFriendsAddressBookFragment fragment) {
        return fragment.loadingSpinner;
    }

    public static View getListContainer(AddFriendsAddressBookFragment fragment) {
        return fragment.listContainer;
    }

    public static View getNoFriendsView(AddFriendsAddressBookFragment fragment) {
        return fragment.noFriendsView;
    }

    public static AddFriendsMappingAdapter getMappingAdapter(AddFriendsAddressBookFragment fragment) {
        return fragment.mappingAdapter;
    }

    public static List<BasicContact> getContacts(AddFriendsAddressBookFragment fragment) {
        return fragment.contacts;
    }

    public static ProgressBar getProgressBar(AddFriendsAddressBookFragment fragment) {
        return fragment.progressBar;
    }

    public static Button getAddAllButton(AddFriendsAddressBookFragment fragment) {
        return fragment.addAllButton;
    }

    public static int getAnimTime(AddFriendsAddressBookFragment fragment) {
        return fragment.animTime;
    }

    public static void finishAddFriendOf(AddFriendsAddressBookFragment fragment, View view, int position,
                                         BasicContact account, CustomError error) {
        fragment.finishAddFriend(view, position, account, error);
    }

    public static void refreshContactsOf(AddFriendsAddressBookFragment fragment) {
        fragment.refreshContacts();
    }

    public static void notifyAdapterChangedOf(AddFriendsAddressBookFragment fragment) {
        fragment.notifyAdapterChanged();
    }

    public static void rebuildAdapterOf(AddFriendsAddressBookFragment fragment) {
        fragment.rebuildAdapter();
    }

    public static void loadContactsOf(AddFriendsAddressBookFragment fragment, List<BasicContact> contacts,
                                      SparseArray<String> contactNames) {
        fragment.loadContacts(contacts, contactNames);
    }

    public static void addAllFriendsOf(AddFriendsAddressBookFragment fragment) {
        fragment.addAllFriends();
    }

    public static void startAddFriendOf(AddFriendsAddressBookFragment fragment, View view, int position) {
        fragment.startAddFriend(view, position);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.add_friends_addressbook_layout, container, false);
        networkClient = new NetworkClient(hostActivity);
        loadingSpinner = view.findViewById(R.id.loading_spinner);
        listContainer = view.findViewById(R.id.add_friends_list_container);
        listContainer.setVisibility(View.GONE);

        noFriendsView = view.findViewById(R.id.add_friends_no_friends_found_view);
        RATextView actionText = (RATextView) view.findViewById(R.id.add_friends_invite_action_ok);
        actionText.setOnClickListener(new InviteOkClickListener(this));

        // Platform medium animation duration in milliseconds, exposed through getAnimTime.
        this.animTime = this.getResources().getInteger(android.R.integer.config_mediumAnimTime);

        addAllButton = (Button) view.findViewById(R.id.add_friend_addressbook_button_add_all);
        addAllButton.setOnClickListener(new AddAllClickListener(this));

        // Makes the root view focusable in touch mode and requests focus for it, so it can hold
        // focus itself.
        view.setFocusableInTouchMode(true);
        view.requestFocus();

        ImageButton resync = (ImageButton) view.findViewById(R.id.add_friend_addressbook_button_resync);
        ImageButton resync2 = (ImageButton) view.findViewById(R.id.add_friends_resync_action);

        ResyncClickListener resyncClickListener = AddFriendsAddressBookFragment.this.new ResyncClickListener();
        resync.setOnClickListener(resyncClickListener);
        resync2.setOnClickListener(resyncClickListener);

        TextView searchBox = (TextView)view.findViewById(R.id.add_friends_fragment_search_box);

        searchBox.setOnEditorActionListener(new SearchEditorActionListener(this, searchBox));

        searchBox.addTextChangedListener(new SearchTextWatcher(this));

        listView = (ListView) view.findViewById(R.id.add_friends_addressbook_list);
        // Multiple-choice mode lets several rows be checked at the same time.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // On first creation mappingAdapter is still null, so the list has no adapter until
        // rebuildAdapter installs one.
        listView.setAdapter(mappingAdapter);
        listView.setOnItemClickListener(new ContactItemClickListener(AddFriendsAddressBookFragment.this));
        progressBar = (ProgressBar) view.findViewById(R.id.add_friends_progress_bar);
        progressBar.setProgress(20);
        // Paired with the removal in onDestroyView, so each created view has exactly one store
        // listener.
        registerContactListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // restartUpload does nothing unless isResumed() reports true.
        restartUpload();
        // Re-enables Add All, which may have been left disabled by an earlier add-all.
        addAllButton.setEnabled(true);
    }

    /**
     * Shows the spinner through a UI-thread post, so it can be called from any thread. It replaces
     * uploadTask without cancelling the task that was held there before.
     */
    private void startContactsUpload() {
        showLoadingSpinner();
        progressBar.setVisibility(View.VISIBLE);
        uploadTask = new UploadContactsMapperTask(hostActivity, new ContactsUploadCallback(this)).execute();
    }

    private void registerContactListener() {
        contactStoreListener = new ContactStoreChangeListener(this);
        ContactStore.getInstance().addContactStoreDataChangeListener(contactStoreListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with registerContactListener in onCreateView, so a new view adds no second listener.
        ContactStore.getInstance().removeContactStoreDataChangeListener(contactStoreListener);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // ViewPager may call this before the view exists; restartUpload's isResumed() guard keeps
        // those early calls from touching views.
        if (isVisibleToUser) {
            restartUpload();
        }
    }

    private void finishAddFriend(View view, int position, BasicContact account, CustomError error) {
        // A null activity means the fragment has been detached, so it returns before opening a
        // dialog or touching the animation manager.
        if (getActivity() == null) {
            return;
        }
        if (error != null) {
            Log.i("CyberDust - AddFriendsAddressBook", error.getMessage());
            AlertHelper.showErrorDialog(hostActivity, error);
        }
        // Runs whether or not there was an error, so every finished single add ends with
        // abortRemoval on its row.
        this.animationManager.abortRemoval(view, position, R.id.top_layout, account);
    }

    class ResyncClickListener implements View.OnClickListener {
        private ResyncClickListener() {
        }

        @Override
        public void onClick(View v) {
            // Resets the progress to 0 before the new upload; startContactsUpload also makes the
            // bar visible.
            progressBar.setProgress(0);
            progressBar.setVisibility(View.VISIBLE);
            startContactsUpload();
        }
    }

    private void restartUpload() {
        // Skips the upload until the fragment is resumed. cancel(true) may interrupt the old
        // task's thread, so at most one task started here is left running.
        if (this.isResumed()) {
            if (uploadTask != null) {
                uploadTask.cancel(true);
            }

            startContactsUpload();
        }
    }

    private void refreshContacts() {
        // Does nothing before the first successful load or while the fragment is not resumed.
        if (this.isResumed()) {
            if (this.contacts != null) {
                this.hostActivity.runOnUiThread(new RefreshContactsRunnable(this));
            }
        }
    }

    private void notifyAdapterChanged() {
        if (mappingAdapter != null) {
            this.hostActivity.runOnUiThread(new NotifyAdapterRunnable(this));
        }
    }

    private void showAddingState() {
        this.hostActivity.runOnUiThread(new UiStateRunnable(this));
    }

    private void showLoadingSpinner() {
        this.hostActivity.runOnUiThread(new ShowSpinnerRunnable(this));
    }

    /**
     * Requires loadContacts to have set both contacts and contactNames; a contact id that is not a
     * decimal int makes parseInt throw.
     */
    private void rebuildAdapter() {
        HashMap<String, String> map = new HashMap<String, String>(contacts.size());

        for (BasicContact contact : contacts) {
            // Example: contact id "42" reads contactNames.get(42); an id missing from the table
            // puts null into the map as the name.
            String contactName = contactNames.get(Integer.parseInt(contact.getContactId()));
            // The map is keyed by the account id, so a duplicate id keeps only the last name.
            map.put(contact.getId(), contactName);
        }

        mappingAdapter = new AddFriendsMappingAdapter(this.hostActivity, contacts, map);
        listView.setAdapter(mappingAdapter);
        // The manager is built on the same contacts list the adapter shows, so row animations and
        // adapter items line up by position.
        this.animationManager = new SetAddedAndRemoveListItemAnimationManager<BasicContact>(contacts, listView);
        if (progressBar != null) progressBar.setVisibility(View.INVISIBLE);
        notifyAdapterChanged();
    }

    private void loadContacts(List<BasicContact> contacts, SparseArray<String> contactNames) {
        // If either argument is null nothing changes and the previous list stays on screen.
        if (contacts != null && contactNames != null) {
            // Builds a new list rather than filtering in place, so the caller's list is left
            // unchanged.
            this.contacts = new ArrayList<BasicContact>(contacts.size());
            final String loggedInId = AccountStore.getInstance().getLoggedInAccountId();

            for (BasicContact contact : contacts) {
                // Example: of three contacts, one already a friend and one being the logged-in
                // account, only the third is kept.
                if (!FriendStore.getInstance().contains(contact) && !contact.getId().equals(loggedInId)) {
                    this.contacts.add(contact);
                }
            }

            // SparseArray.clone gives the fragment its own table, so later changes to the caller's
            // table do not affect it.
            this.contactNames = contactNames.clone();
            this.hostActivity.runOnUiThread(new ContactsLoadedRunnable(this));
        }
    }

    private void addAllFriends() {
        // Adds only the rows the current search filter shows, not the whole contact list.
        List<BasicContact> toAdds = mappingAdapter.getFilteredResults();
        showAddingState();
        sendAddFriends(toAdds);
    }

    private void sendAddFriends(List<? extends AbstractBasicAccount> toAdd) {
        // Every account in the list goes into one comma-separated id string sent as a single
        // request.
        String ids = StringHelper.getCommaSeparatedIds(toAdd);
        BusinessUtils.trackEvent("add");

        AccountService.addFriends(networkClient, AuxiliaryHelper.getLoggedInAccountId(), ids,
                new AddFriendsCallback(AddFriendsAddressBookFragment.this, toAdd));
    }

    private void startAddFriend(View view, int position) {
        // The position indexes the adapter's items, so it refers to the filtered rows, not to the
        // contacts list.
        BasicContact toAdd = this.mappingAdapter.getItem(position);

        // The request is sent only when the manager starts the animation; when it returns false,
        // nothing is sent.
        if (this.animationManager.startAddedAnimation(view, position, R.id.top_layout)) {
            AccountService.addFriend(
                    networkClient,
                    AccountStore.getInstance().getLoggedInAccountId(), toAdd.getId(),
                    new AddFriendCallback(AddFriendsAddressBookFragment.this, toAdd, view, position));
        }
    }
}
