/*
 * Loads the people who added the logged-in user as contacts and lets the user add them one by one,
 * add every friend the current filter shows, or open the invite screen. The list of Friend objects
 * is shared by the adapter and the row animation manager, so rows the manager removes or restores
 * change what the adapter shows. onAttach stores the host activity, which is later used for the
 * network client, the adapter and the dialogs. Views, listeners and the initial load are all set
 * up in onViewCreated. The public static accessors expose private fields and methods to outside
 * classes, such as the callbacks and listeners created here with this fragment.
 */
package com.fenmetro.cyberdust.fragments.addfriends;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.common.businessutils.BusinessUtils;
import com.fenmetro.cyberdust.common.datastore.AccountStore;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.Friend;
import com.fenmetro.cyberdust.common.racomponents.RATextView;
import com.fenmetro.cyberdust.fragments.addfriends.invites.InviteFriendsFragment;
import com.fenmetro.cyberdust.listadapters.AddFriendsAddressBookAdapter;
import com.fenmetro.cyberdust.service.AccountService;
import com.fenmetro.cyberdust.service.ContactService;
import com.fenmetro.cyberdust.service.NetworkClient;
import com.fenmetro.cyberdust.utils.common.helpers.AlertHelper;
import com.fenmetro.cyberdust.utils.common.helpers.AuxiliaryHelper;
import com.fenmetro.cyberdust.utils.common.helpers.StringHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.SearchTextWatcher2;
import unnamed.HideListContainerAnimatorListener;
import unnamed.AddAllCallback;
import unnamed.FilterResultsListener;
import unnamed.WhoAddedMeItemClickListener;
import unnamed.InviteOkClickListener2;
import unnamed.AddAllClickListener2;
import unnamed.WhoAddedMeCallback;
import unnamed.WhoAddedMeAddCallback;
import unnamed.HideLoadingSpinnerAnimatorListener;
import unnamed.HideNoFriendsAnimatorListener;

public class AddFriendsWhoAddedMeFragment extends Fragment {

    private View listContainer;
    private ProgressBar progressBar;
    private List<Friend> friends;
    private AddFriendsAddressBookAdapter adapter;
    private SetAddedAndRemoveListItemAnimationManager<Friend> animationManager;
    private View loadingSpinner;
    private View noFriendsView;
    /**
     * Taken from the platform's medium animation time and used for every fade in and out in this
     * fragment.
     */
    private int animationDuration;

    /**
     * Set in onAttach. onViewCreated builds the network client and adapter from it, so attach must
     * come first, which the fragment lifecycle provides.
     */
    private Activity hostActivity;
    private NetworkClient networkClient;
    /**
     * Created once along with the fragment and attached to the search box in onViewCreated.
     */
    private final TextWatcher searchWatcher = new SearchTextWatcher2(this);

    public static AddFriendsAddressBookAdapter getAdapter(AddFriendsWhoAddedMeFragment fragment) {
        return fragment.adapter;
    }

    public static void handleAddAll(AddFriendsWhoAddedMeFragment fragment, View view) {
        fragment.addAllFriends(view);
    }

    public static void handleAddFailed(AddFriendsWhoAddedMeFragment fragment, View view, int position,
                                       Friend friend, CustomError error) {
        fragment.onAddFailedInList(view, position, friend, error);
    }

    public static void handleItemClick(AddFriendsWhoAddedMeFragment fragment, AdapterView parent, View view,
                                       int position, long id) {
        fragment.addFriendFromList(parent, view, position, id);
    }

    public static View getListContainer(AddFriendsWhoAddedMeFragment fragment) {
        return fragment.listContainer;
    }

    public static void displayResults(AddFriendsWhoAddedMeFragment fragment) {
        fragment.showResults();
    }

    public static void openInviteFriends(AddFriendsWhoAddedMeFragment fragment) {
        fragment.openInviteFriendsFragment();
    }

    public static Activity getHostActivity(AddFriendsWhoAddedMeFragment fragment) {
        return fragment.hostActivity;
    }

    public static List getFriends(AddFriendsWhoAddedMeFragment fragment) {
        return fragment.friends;
    }

    public static ProgressBar getProgressBar(AddFriendsWhoAddedMeFragment fragment) {
        return fragment.progressBar;
    }

    public static SetAddedAndRemoveListItemAnimationManager getAnimationManager(AddFriendsWhoAddedMeFragment fragment) {
        return fragment.animationManager;
    }

    public static View getLoadingSpinner(AddFriendsWhoAddedMeFragment fragment) {
        return fragment.loadingSpinner;
    }

    public static View getNoFriendsView(AddFriendsWhoAddedMeFragment fragment) {
        return fragment.noFriendsView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.hostActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        return inflater.inflate(R.layout.add_friends_who_added_me_layout, container, false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        networkClient = new NetworkClient(hostActivity);

        loadingSpinner = rootView.findViewById(R.id.loading_spinner);
        listContainer = rootView.findViewById(R.id.add_friends_list_container);
        noFriendsView = rootView.findViewById(R.id.add_friends_no_friends_found_view);

        RATextView searchOk = (RATextView) rootView.findViewById(R.id.add_friends_invite_action_ok);
        animationDuration = getResources().getInteger(android.R.integer.config_mediumAnimTime);
        Button addAllButton = (Button) rootView.findViewById(R.id.add_friend_added_me_button_add_all);
        TextView searchBox = (TextView) rootView.findViewById(R.id.add_friends_fragment_search_box);
        ListView friendsList = (ListView) rootView.findViewById(R.id.add_friends_added_me_list);
        progressBar = (ProgressBar) rootView.findViewById(R.id.add_friends_progress_bar);

        // The same list instance goes to both the adapter and the animation manager. The adapter
        // must be on the list view before the manager is built, because the manager reads it back
        // from the list view.
        friends = new ArrayList<>();
        adapter = new AddFriendsAddressBookAdapter(hostActivity, friends);
        adapter.setFilterListener(new FilterResultsListener(this));
        friendsList.setAdapter(adapter);
        animationManager = new SetAddedAndRemoveListItemAnimationManager<>(friends, friendsList);

        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();

        // Neither the list nor the empty view is shown until showResults picks one based on the
        // adapter's count.
        noFriendsView.setVisibility(View.GONE);
        listContainer.setVisibility(View.GONE);

        searchBox.addTextChangedListener(searchWatcher);
        friendsList.setOnItemClickListener(new WhoAddedMeItemClickListener(this));
        // The progress bar starts at 20 before the load request goes out.
        progressBar.setProgress(20);
        searchOk.setOnClickListener(new InviteOkClickListener2(this));
        addAllButton.setOnClickListener(new AddAllClickListener2(this));
        // The load is started last, once every view field and listener it may use has been set.
        loadCyberDustersWhoAddedMe();
    }

    private void loadCyberDustersWhoAddedMe() {
        String accountId = AuxiliaryHelper.getLoggedInAccountId();
        ContactService.getCyberDustersWhoAddedMe(networkClient, accountId,
            new WhoAddedMeCallback(this));
    }

    /**
     * Same flow as in the search screen: the add request goes out only when the row animation has
     * started. Off-screen rows, out-of-range positions and rows already waiting on an add send
     * nothing.
     */
    private void addFriendFromList(final AdapterView<?> parent, final View view, final int
        position, final long id) {
        final Friend friend = adapter.getItem(position);
        boolean animStarted = animationManager.startAddedAnimation(view, position,
            R.id.top_layout);
        if (animStarted) {
            String accountId = AccountStore.getInstance().getLoggedInAccountId();
            AccountService.addFriend(networkClient, accountId, friend.getId(),
                new WhoAddedMeAddCallback(this, friend, view, position));
        }
    }

    private void onAddFailedInList(final View viewToAnimate, final int position,
                                   final Friend friend, final CustomError error) {
        // A late callback after detach does nothing: there is no dialog and no row restore.
        if (getActivity() == null) {
            return;
        }
        if (error != null) {
            Log.i("AddFriendsWhoAddedMe", error.getMessage());
            AlertHelper.showErrorDialog(hostActivity, error);
        }

        // Reinserts the friend at its old position or at the end and notifies the adapter. The row
        // itself is reset only if it is still on screen and pending.
        animationManager.abortRemoval(viewToAnimate, position, R.id.top_layout, friend);
    }

    /**
     * Example: with zero rows the empty view fades from alpha 0 to 1 and the list stays gone; with
     * any rows it is the reverse. In both cases the spinner then fades out.
     */
    private void showResults() {
        if (adapter.getCount() > 0) {
            noFriendsView.setVisibility(View.GONE);
            listContainer.setVisibility(View.VISIBLE);
            listContainer.setAlpha(0);
            // Passing null clears any listener left from an earlier fade-out on this view, since a
            // view's property animator keeps its listener across animate() calls.
            listContainer.animate().alpha(1.0f).setDuration(animationDuration)
                .setListener(null);
        } else {
            listContainer.setVisibility(View.GONE);
            noFriendsView.setVisibility(View.VISIBLE);
            noFriendsView.setAlpha(0);
            noFriendsView.animate().alpha(1.0f).setDuration(animationDuration)
                .setListener(null);
        }

        loadingSpinner.animate().alpha(0).setDuration(animationDuration)
            .setListener(new HideLoadingSpinnerAnimatorListener(this));

    }

    /**
     * Only panels that are currently shown are faded out, so a hidden panel gets no end listener.
     */
    private void showLoading() {
        loadingSpinner.setVisibility(View.VISIBLE);
        loadingSpinner.setAlpha(0);
        loadingSpinner.animate().alpha(1.0f).setDuration(animationDuration)
            .setListener(null);

        if (listContainer.isShown()) {
            listContainer.animate().alpha(0.0f).setDuration(animationDuration)
                .setListener(new HideNoFriendsAnimatorListener(this));
        }

        if (noFriendsView.isShown()) {
            noFriendsView.animate().alpha(0.0f).setDuration(animationDuration)
                .setListener(new HideListContainerAnimatorListener(this));
        }
    }

    /**
     * Requires this fragment to be nested, because it uses the parent fragment's manager. The
     * class name is used as the tag, so an existing invite fragment is reused rather than a second
     * one being made. Adding to the back stack lets the back button return here.
     */
    private void openInviteFriendsFragment() {
        String inviteAddressBookFragmentTag = InviteFriendsFragment.class.getName();
        FragmentManager fm = getParentFragment().getFragmentManager();
        Fragment currentFragment = fm.findFragmentByTag(inviteAddressBookFragmentTag);
        if (currentFragment == null) {
            currentFragment = new InviteFriendsFragment();
        }

        fm.beginTransaction()
            .replace(R.id.container, currentFragment, inviteAddressBookFragmentTag)
            .addToBackStack(null).commit();
    }

    /**
     * Adds only the friends in the adapter's filtered results. They are sent as one
     * comma-separated id string in a single request, and the callback receives the same list.
     */
    private void addAllFriends(final View view) {
        BusinessUtils.trackEvent("add_all");
        List<Friend> filteredFriends = adapter.getFilteredResults();
        String friendIds = StringHelper.getCommaSeparatedIds(filteredFriends);
        // The loading state is shown before the request, so the list fades out while the request
        // runs.
        showLoading();
        String accountId = AccountStore.getInstance().getLoggedInAccountId();
        AccountService.addFriends(networkClient, accountId, friendIds,
            new AddAllCallback(this, filteredFriends));
    }
}
