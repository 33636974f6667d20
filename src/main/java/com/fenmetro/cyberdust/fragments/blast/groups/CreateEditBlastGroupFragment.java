/*
 * Runs a two-screen form for creating or editing a blast group: first a name screen, then a
 * friends list whose checked rows become the group's members. setGroup copies the given group into
 * a working copy. loadFriends fills the list from FriendStore and pre-checks that copy's members.
 * The listener and callback objects built in onViewCreated and setUpAddFriendsScreenActionBar get
 * back into the fragment through the static accessors. Saving first commits any title edit, then
 * sends either a create or an edit through GroupStore, depending on whether the working copy is
 * persisted.
 */
package com.fenmetro.cyberdust.fragments.blast.groups;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ListFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.common.datastore.FriendStore;
import com.fenmetro.cyberdust.common.datastore.GroupStore;
import com.fenmetro.cyberdust.common.dtos.BlastGroup;
import com.fenmetro.cyberdust.common.dtos.Friend;
import com.fenmetro.cyberdust.listadapters.AddFriendsBlastGroupAdapter;
import com.fenmetro.cyberdust.service.NetworkClient;
import com.fenmetro.cyberdust.views.common.FormButton;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionClickListener;
import unnamed.CreateGroupCallback;
import unnamed.CreateButtonClickListener;
import unnamed.DeleteGroupRunnable;
import unnamed.EditGroupCallback;
import unnamed.FriendSearchWatcher;
import unnamed.NameEditorActionListener;
import unnamed.NameTextWatcher;
import unnamed.TitleClickListener;
import unnamed.TitleEditorActionListener;

public class CreateEditBlastGroupFragment extends ListFragment {
    private NetworkClient networkClient;

    private View addFriendsScreen;
    private View nameScreen;
    private EditText nameEdit;
    private EditText friendsSearch;
    private EditText titleEdit;
    private FormButton createButton;
    private TextView titleView;
    private TextView actionButton;

    /**
     * Group exactly as handed to setGroup, passed to GroupStore.editGroup next to the new name;
     * renames go to the separate working copy in group, so this object's name stays as it arrived.
     */
    private BlastGroup originalGroup = new BlastGroup();
    private BlastGroup group = new BlastGroup();
    private AddFriendsBlastGroupAdapter friendsAdapter;
    /**
     * Backing list given to friendsAdapter at construction; loadFriends clears and refills this
     * same instance rather than assigning a new list.
     */
    private List<Friend> allFriends = new ArrayList<>();
    private List<Friend> pendingFriends = new ArrayList<>();
    private List<Friend> removedFriends = new ArrayList<>();

    private TextWatcher searchWatcher = new FriendSearchWatcher(this);

    // Accessors used by the listener and callback classes.
    public static AddFriendsBlastGroupAdapter getFriendsAdapter(CreateEditBlastGroupFragment fragment) {
        return fragment.friendsAdapter;
    }

    public static void callSaveGroup(CreateEditBlastGroupFragment fragment, View view) {
        fragment.saveGroup(view);
    }

    public static FormButton getCreateButton(CreateEditBlastGroupFragment fragment) {
        return fragment.createButton;
    }

    public static void callFinishNameEntry(CreateEditBlastGroupFragment fragment, View view) {
        fragment.finishNameEntry(view);
    }

    public static NetworkClient getNetworkClient(CreateEditBlastGroupFragment fragment) {
        return fragment.networkClient;
    }

    public static void callShowTitleEdit(CreateEditBlastGroupFragment fragment, View view) {
        fragment.showTitleEdit(view);
    }

    public static BlastGroup getOriginalGroup(CreateEditBlastGroupFragment fragment) {
        return fragment.originalGroup;
    }

    public static void callCommitTitleEdit(CreateEditBlastGroupFragment fragment, View view) {
        fragment.commitTitleEdit(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_create_blast_group, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);

        networkClient = new NetworkClient(getActivity());

        ActionBar actionBar = getSafeActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setLogo(R.drawable.android_title_blast);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM |
                ActionBar.DISPLAY_HOME_AS_UP |
                ActionBar.DISPLAY_SHOW_HOME |
                ActionBar.DISPLAY_USE_LOGO);

        nameScreen = view.findViewById(R.id.name_screen);
        addFriendsScreen = view.findViewById(R.id.add_friends_screen);
        nameEdit = (EditText) view.findViewById(R.id.name);
        createButton = (FormButton) view.findViewById(R.id.create_blast_group_button);
        actionButton = (TextView) view.findViewById(R.id.action_create_group);
        friendsSearch = (EditText) view.findViewById(R.id.friends_search_box);

        // The row layout is picked once, here, from the working copy's persisted flag, so an
        // existing group must be passed to setGroup before the view is created to get the
        // add/remove rows.
        friendsAdapter = new AddFriendsBlastGroupAdapter(getActivity(), allFriends, getItemLayout());
        friendsAdapter.setFilterable(true);

        actionButton.setOnClickListener(new ActionClickListener(this));
        friendsSearch.addTextChangedListener(searchWatcher);
        nameEdit.requestFocus();
        nameEdit.addTextChangedListener(new NameTextWatcher(this));
        nameEdit.setOnEditorActionListener(new NameEditorActionListener(this));
        createButton.setOnClickListener(new CreateButtonClickListener(this));
        setListAdapter(friendsAdapter);
        // setGroup reloads only while the fragment is resumed, so a group set before the view
        // exists is loaded by this call.
        loadFriends();
    }

    public int getItemLayout() {
        // Persisted groups get add/remove rows, new groups get invite rows.
        return group.isPersisted() ? R.layout.layout_add_remove_friends_multi_select_list_item :
                R.layout.layout_invite_friends_multi_select_list_item;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A persisted group always lands on the friends screen; a new group goes back to the name
        // screen only if that screen was already visible.
        if (isNameScreenShown() && !group.isPersisted()) {
            showNameScreen();
        } else {
            showAddFriendsScreen();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.blast_group_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home/up button behaves exactly like the back key.
                getActivity().onBackPressed();
                handled = true;
                break;
            case R.id.delete_group:
                // Reachable only while the options menu is shown, which refreshOptionsMenu allows
                // for persisted groups alone.
                deleteGroup();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Toggles the row, redraws, then recounts so the action button always matches the current
        // number of checked friends.
        friendsAdapter.toggleItemChecked(position);
        friendsAdapter.notifyDataSetChanged();

        int count = friendsAdapter.getCheckedItemCount();
        updateActionButton(count);
    }

    /**
     * Example: 0 checked gives a disabled button reading no_friends_added; 3 checked on a new
     * group gives an enabled create_blast_group button; 3 checked on a persisted group gives an
     * enabled save button.
     */
    private void updateActionButton(int count) {
        actionButton.setEnabled(count != 0);
        int text = R.string.no_friends_added;
        if (count > 0) {
            if (group.isPersisted()) {
                actionButton.setEnabled(true);
                text = R.string.save;
            } else {
                text = R.string.create_blast_group;
            }
        }
        actionButton.setText(text);
    }

    public void setUpAddFriendsScreenActionBar() {
        // Old title views are dropped first, so if no action bar is available applyGroupName skips
        // them instead of writing into views from an earlier custom view.
        clearTitleViews();
        ActionBar actionBar = getSafeActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayUseLogoEnabled(true);
            actionBar.setLogo(R.drawable.android_title_blast);
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM |
                    ActionBar.DISPLAY_HOME_AS_UP |
                    ActionBar.DISPLAY_SHOW_HOME |
                    ActionBar.DISPLAY_USE_LOGO);
            actionBar.setCustomView(R.layout.actionbar_create_blast_group_add_friends_screen);
            View inflatedView = actionBar.getCustomView();
            titleView = (TextView) inflatedView.findViewById(R.id.title);
            titleEdit = (EditText) inflatedView.findViewById(R.id.title_edit);

            titleView.setOnClickListener(new TitleClickListener(this));
            titleEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
            titleEdit.setOnEditorActionListener(new TitleEditorActionListener(this));
            // Fills the newly inflated title views from the working copy's current name.
            applyGroupName(group.getName());
        }

    }

    private void showTitleEdit(View v) {
        // Enables the action button so a rename alone can be saved, even on a persisted group
        // whose button showAddFriendsScreen left disabled.
        actionButton.setEnabled(true);
        titleEdit.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.GONE);
        titleEdit.requestFocus();
    }

    private void commitTitleEdit(View v) {
        applyGroupName(titleEdit.getText().toString());
        titleEdit.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
        // Restores the options menu that matches the persisted state after editing ends.
        refreshOptionsMenu();
    }

    private void refreshOptionsMenu() {
        if (group.isPersisted()) {
            setHasOptionsMenu(true);
        } else {
            setHasOptionsMenu(false);
        }
    }

    private void applyGroupName(String name) {
        // The group stores the name before the null check, so a null name stays null on the group
        // while every view shows empty text. Example: "Team" shows as "TEAM" in the title and as
        // "Team" in both edit fields.
        group.setName(name);

        if (name == null) {
            name = "";
        }

        if (titleView != null) {
            titleView.setText(name.toUpperCase());
        }

        if (titleEdit != null) {
            titleEdit.setText(name);
        }

        if (nameEdit != null) {
            nameEdit.setText(name);
        }
    }

    private void finishNameEntry(View v) {
        applyGroupName(nameEdit.getText().toString());
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Hides the keyboard using the window token of the view that finished the entry.
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        showAddFriendsScreen();
    }

    private void saveGroup(View v) {
        // Commits the title edit first, so a name typed in the title field but not yet confirmed
        // is included in the save; this also switches the title views back to display mode.
        commitTitleEdit(v);
        if (group.isPersisted()) {
            updateGroup();
        } else {
            createNewGroup();
        }
    }

    private void deleteGroup() {
        // Posts the deletion to the UI thread rather than running it inline.
        getActivity().runOnUiThread(new DeleteGroupRunnable(this));
    }

    private void createNewGroup() {
        // Checked friends are appended to the working copy before it is sent, so the group created
        // holds exactly the selected friends.
        group.addFriends(friendsAdapter.getCheckedItems());
        GroupStore.getInstance().createGroup(networkClient, group, new CreateGroupCallback(this));
    }

    private void updateGroup() {
        List<Friend> pending = friendsAdapter.getCheckedItems();
        // Example: members A, B, C with A, C, D checked gives pending A, C, D and removed B;
        // pending still includes members that were already in the group.
        List<Friend> removed = getUncheckedFriends(pending);

        GroupStore.getInstance().editGroup(networkClient, originalGroup, group.getName(), pending, removed, new EditGroupCallback(this));
    }

    private List<Friend> getUncheckedFriends(List<Friend> checked) {
        List<Friend> unchecked = new ArrayList<>();
        for (Friend friend : group.getFriends()) {
            // Membership is decided by List.contains, so it depends on Friend's equals.
            if (!checked.contains(friend)) {
                unchecked.add(friend);
            }
        }
        return unchecked;
    }

    public ActionBar getSafeActionBar() {
        // Returns null when the fragment is detached from its activity.
        return getActivity() != null ? getActivity().getActionBar() : null;
    }

    private void clearTitleViews() {
        titleEdit = null;
        titleView = null;
    }

    public boolean isNameScreenShown() {
        return nameScreen.getVisibility() == View.VISIBLE;
    }

    public boolean isAddFriendsScreenShown() {
        return addFriendsScreen.getVisibility() == View.VISIBLE;
    }

    public void showAddFriendsScreen() {
        setUpAddFriendsScreenActionBar();
        // Sets the enabled state from the checked count, after which the lines below override the
        // label; a persisted group starts with the button disabled whatever the count, until a row
        // toggle or title edit enables it again.
        updateActionButton(friendsAdapter.getCheckedItemCount());
        if (group.isPersisted()) {
            actionButton.setText(R.string.save);
            actionButton.setEnabled(false);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } else {
            actionButton.setText(R.string.create_blast_group);
        }
        // Shows the menu with delete only for persisted groups.
        refreshOptionsMenu();
        addFriendsScreen.setVisibility(View.VISIBLE);
        nameScreen.setVisibility(View.GONE);
    }

    public void showNameScreen() {
        nameEdit.setText(group.getName());
        addFriendsScreen.setVisibility(View.GONE);
        nameScreen.setVisibility(View.VISIBLE);
        // The name screen never shows the options menu.
        setHasOptionsMenu(false);
    }

    public void setGroup(BlastGroup group) {
        this.originalGroup = group;
        // Edits go to a fresh copy that carries over the name, friends and persisted flag, so a
        // rename changes only the copy's name, not originalGroup's.
        this.group = new BlastGroup();
        this.group.setName(this.originalGroup.getName());
        this.group.addFriends(this.originalGroup.getFriends());
        this.group.setPersisted(this.originalGroup.isPersisted());
        // When not resumed, the loadFriends call in onViewCreated picks up the new group instead.
        if (isResumed()) {
            loadFriends();
        }
    }

    private void loadFriends() {
        // Clears first so that repeated loads do not duplicate friends.
        allFriends.clear();
        applyGroupName(group.getName());
        allFriends.addAll(FriendStore.getInstance().getFriends());

        for (Friend friend : group.getFriends()) {
            // Pre-checks current members, so in an edit they start selected and unchecking one
            // puts it in updateGroup's removed list.
            friendsAdapter.setItemChecked(friend, true);
        }

        friendsAdapter.notifyDataSetChanged();
    }
}
