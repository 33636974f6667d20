/*
 * Runs the home screen inside MessagingActivity: a pull-to-refresh list of chat rooms and friends
 * taken from MessageStore and FriendStore, plus a left drawer menu, a search field in the action
 * bar and a dust blast overlay. onCreateView builds the action bar and wires every control.
 * onResume clears the list, rebuilds it and registers store listeners; onPause removes them and
 * sets paused, so later rebuild requests are ignored. Every rebuild goes through updateList, which
 * lists a Chats header, rooms with duplicate ids dropped, a Friends header and the friends, then
 * pads the list with a footer. Tapping a room opens ChatRoomFragment, while tapping a friend first
 * asks ChatRoomService to create a room.
 */
package com.fenmetro.cyberdust.fragments;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActionBar;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.activities.MessagingActivity;
import com.fenmetro.cyberdust.common.datastore.AccountStore;
import com.fenmetro.cyberdust.common.datastore.FriendStore;
import com.fenmetro.cyberdust.common.datastore.MessageStore;
import com.fenmetro.cyberdust.common.dtos.ChatRoom;
import com.fenmetro.cyberdust.common.dtos.Friend;
import com.fenmetro.cyberdust.common.completionhandlers.ChatRoomInformationCompletionHandler;
import com.fenmetro.cyberdust.common.completionhandlers.StringCompletionHandler;
import com.fenmetro.cyberdust.common.dtos.ChatRoomInformation;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;
import com.fenmetro.cyberdust.fragments.chat.ChatRoomFragment;
import com.fenmetro.cyberdust.listadapters.HomeAddFriendsFromSearchAdapter;
import com.fenmetro.cyberdust.listadapters.HomeScreenChatsAdapter;
import com.fenmetro.cyberdust.listadapters.MainMenuArrayAdapter;
import com.fenmetro.cyberdust.listadapters.SwipeDismissListViewTouchListener;
import com.fenmetro.cyberdust.service.ChatRoomService;
import com.fenmetro.cyberdust.service.GCMService;
import com.fenmetro.cyberdust.service.NetworkClient;
import com.fenmetro.cyberdust.tasks.GetAllInformationTask;
import com.fenmetro.cyberdust.utils.common.helpers.ActivityHelper;
import com.fenmetro.cyberdust.utils.common.helpers.AlertHelper;
import com.fenmetro.cyberdust.utils.common.helpers.PixelHelper;
import com.fenmetro.cyberdust.utils.common.helpers.ThreadHelper;
import com.fenmetro.cyberdust.views.common.ListViewHeaderView;
import com.fenmetro.cyberdust.views.home.DustBlastView;
import com.fenmetro.cyberdust.views.home.PullToRefreshListView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@SuppressWarnings("deprecation")
public class HomeScreenFragment extends Fragment {

    /**
     * Tag for this class's log output.
     */
    public static final String TAG = "CyberDust - HomeScreenFragment";

    // membership
    private MessagingActivity messagingActivity;

    /**
     * Created again on each onCreateView; used to create chat rooms and to send the registration
     * id.
     */
    private NetworkClient networkClient;

    // views
    private View rootView;

    /**
     * Links the action bar home icon to the drawer. Its indicator is turned off in onPause and
     * back on in onResume.
     */
    private ActionBarDrawerToggle drawerToggle;

    private DrawerLayout drawerLayout;

    private ActionBar actionBar;

    private InputMethodManager inputMethodManager;

    private EditText searchEditText;

    private DustBlastView dustBlastView;

    private PullToRefreshListView pullToRefreshListView;

    private ImageView loadingView;

    private View footerView;

    private HomeScreenChatsAdapter chatsAdapter;

    private HomeAddFriendsFromSearchAdapter addFriendsAdapter;

    /**
     * A new task is built for every pull, because an AsyncTask instance can be executed only once.
     */
    private ChatRefreshTask refreshTask;

    /**
     * Overwritten on each show or hide of the dust blast overlay; runs together with slideAnimator
     * for 250 ms.
     */
    private ObjectAnimator fadeAnimator;

    private ObjectAnimator slideAnimator;

    /**
     * Handles row swipes and also supplies the list's scroll listener, which finishRefresh
     * installs again after each refresh.
     */
    private SwipeDismissListViewTouchListener swipeListener;

    // listeners
    private MessageStore.MessageStoreRoomDataChangeListener messageStoreListener;

    /**
     * Both store listener fields are recreated in onResume and removed in onPause through these
     * same references, so removal matches what was added.
     */
    private FriendStore.FriendStoreDataChangeListener friendStoreListener;

    // flags, variables
    private boolean searchVisible = false;

    private boolean menuToggled = false;

    /**
     * True between onPause and onResume; while it is set, updateList leaves the list untouched.
     */
    private boolean paused = false;

    /**
     * Set by the pull-to-refresh callback and cleared by ChatRefreshTask.doInBackground once it
     * has scheduled the fetch.
     */
    private boolean needsUpdate = false;

    private boolean showEmptyState = false;

    /**
     * Set in onCreateView and onResume, so the next non-empty rebuild hands the list view to
     * dustBlastView once.
     */
    private boolean firstLoad = false;

    /**
     * Largest root view height seen so far. updateFooter sizes its padding from it, and it never
     * shrinks.
     */
    private int maxHeight = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Needed so that onOptionsItemSelected receives the home icon taps that open the drawer.
        setHasOptionsMenu(true);

        // The host activity must be a MessagingActivity, or this cast throws.
        messagingActivity = (MessagingActivity) getActivity();
        networkClient = new NetworkClient(getActivity());

        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);

        // Makes the window resize when the keyboard appears, so the search field and list stay
        // visible.
        messagingActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // initialize view reference
        rootView = inflater.inflate(R.layout.home_screen_fragment_layout, container, false);

        pullToRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.main_screen_listview);

        loadingView = (ImageView) rootView.findViewById(R.id.main_screen_loading_view);

        // set up action bar, drawer layout, etc.
        drawerLayout = (DrawerLayout) rootView.findViewById(R.id.drawer_layout);

        ListView drawerListView = (ListView) rootView.findViewById(R.id.left_drawer);
        // The drawer menu adapter gets this fragment as well as the activity, along with the menu
        // strings.
        drawerListView.setAdapter(new MainMenuArrayAdapter(messagingActivity, this, getResources().getStringArray(R.array.main_menu_array)));

        actionBar = messagingActivity.getActionBar();

        View actionBarView = inflater.inflate(R.layout.actionbar_main_screen, null);

        ActionBar.LayoutParams actionBarParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);

        // The custom view must be set before the findViewById calls below, since the search field
        // and buttons are looked up inside it.
        actionBar.setCustomView(actionBarView, actionBarParams);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setLogo(R.drawable.android_title_cyberdust);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // setDisplayOptions replaces all display flags, so only these four stay in effect.
        actionBar.setDisplayOptions(
                ActionBar.DISPLAY_HOME_AS_UP |
                ActionBar.DISPLAY_SHOW_HOME |
                ActionBar.DISPLAY_USE_LOGO |
                ActionBar.DISPLAY_SHOW_CUSTOM);

        searchEditText = (EditText) actionBar.getCustomView().findViewById(R.id.actionbar_search);

        ImageView dustBlastButton = (ImageView) actionBar.getCustomView().findViewById(R.id.actionbar_dust_blast);

        // The Done key is handled by the editor action listener set further down.
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);

        dustBlastView = (DustBlastView) rootView.findViewById(R.id.main_screen_dust_blast_view);
        dustBlastView.setFragment(this);

        dustBlastView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View view, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    int[] coords = new int[2];
                    dustBlastView.getLocationInWindow(coords);

                    // getY is relative to the overlay, and coords[1] is the overlay's top in the
                    // window. With a height of 1000 and a top of 150, a press at y 800 toggles the
                    // overlay and is consumed, while a press at y 900 falls through to the views
                    // below.
                    if (event.getY() < dustBlastView.getHeight() - coords[1]) {

                        toggleDustBlast();
                        return true;
                    }
                }
                return false;
            }
        });

        dustBlastButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                toggleDustBlast();
            }
        });

        View addFriendsButton = actionBar.getCustomView().findViewById(R.id.actionbar_add_friends_button);

        addFriendsButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                toggleDrawer();
            }
        });

        // The same string resource is passed as both the open and the close description.
        drawerToggle = new ActionBarDrawerToggle(messagingActivity, drawerLayout, R.drawable.ic_drawer, R.string.app_name, R.string.app_name);
        drawerLayout.setDrawerListener(drawerToggle);

        View searchButton = actionBar.getCustomView().findViewById(R.id.actionbar_search_button);

        // toggle search
        searchButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                // Each tap flips the search mode. The logo is cleared while the field shows and
                // restored when it hides.
                searchVisible = !searchVisible;

                if (searchVisible) {

                    actionBar.setLogo(null);

                } else {

                    actionBar.setLogo(R.drawable.android_title_cyberdust);
                }

                if (searchVisible) {

                    inputMethodManager.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);

                } else {

                    inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                }

                searchEditText.setVisibility(searchVisible ? View.VISIBLE : View.GONE);
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {}

            public void afterTextChanged(Editable editable) {}

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                if (searchVisible) {

                    // Non-empty text replaces the friend rows with FriendStore.search results.
                    // Clearing the text brings back the full friend list, and room rows are always
                    // the full set.
                    if (charSequence.toString().length() > 0) {

                        updateList(MessageStore.getInstance().getRooms(), FriendStore.getInstance().search(charSequence.toString()));

                    } else {

                        updateList(MessageStore.getInstance().getRooms(), FriendStore.getInstance().getFriends());
                    }
                }
            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            public boolean onEditorAction(TextView textView, int action, KeyEvent keyEvent) {

                if (action == EditorInfo.IME_ACTION_DONE) {

                    searchVisible = false;

                    searchEditText.setVisibility(View.GONE);

                    inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);

                    // Done also closes the search. If both stores are empty at that point, a
                    // message points the user to the side menu.
                    if (FriendStore.getInstance().getCount() == 0 && MessageStore.getInstance().getRoomCount() == 0) {

                        AlertHelper.showInformationMessage(messagingActivity, "Please add friends by using the side menu");
                    }

                    return true;

                } else {

                    return false;
                }
            }
        });

        // set up listening animations
        swipeListener = new SwipeDismissListViewTouchListener(pullToRefreshListView, new SwipeDismissListViewTouchListener.DismissCallbacks() {

            public boolean canDismiss(int position) {

                // Header rows cannot be swiped away, and no row can while the dust blast overlay
                // is visible.
                return !(chatsAdapter.getItem(position) instanceof ListViewHeaderView) && dustBlastView.getVisibility() != View.VISIBLE;
            }

            public void onSwipeStart() {}

            public void onSwipeComplete(int position, boolean itemMovedOnScreen) {

                // Records on the adapter whether the swiped row was left moved on screen.
                chatsAdapter.setSwiped(position, itemMovedOnScreen);
            }

            public void buttonPushed(int position) {

                Object item = chatsAdapter.getItem(position);

                // Only chat room rows are hidden by their delete button; friend rows are left alone.
                if (item instanceof ChatRoom) {

                    MessageStore.getInstance().hideRoom((ChatRoom) item, position);
                }
            }
        });

        // Touch and scroll both go to the swipe listener, so scrolling can interrupt a swipe in
        // progress.
        pullToRefreshListView.setOnTouchListener(swipeListener);
        pullToRefreshListView.setOnScrollListener(swipeListener.makeScrollListener());
        pullToRefreshListView.setOnItemClickListener(itemClickListener);

        addFriendsAdapter = new HomeAddFriendsFromSearchAdapter(messagingActivity);

        // update footer
        updateFooter(0, 0);

        chatsAdapter = new HomeScreenChatsAdapter(messagingActivity);
        pullToRefreshListView.setAdapter(chatsAdapter);

        // Lets the first non-empty list build attach the list to the dust blast view.
        firstLoad = true;

        pullToRefreshListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

            public void onRefresh() {

                // Set before execute so that doInBackground sees it and schedules the fetch.
                needsUpdate = true;

                refreshTask = new ChatRefreshTask();
                refreshTask.execute();
            }
        });

        // Matches the drawer indicator to the drawer's current open or closed state.
        drawerToggle.syncState();

        checkPlayServices();

        return rootView;
    }

    @Override
    public void onPause() {

        super.onPause();

        // Stops store change callbacks while the screen is not in front. The paused flag below
        // also blocks rebuilds that are already queued.
        MessageStore.getInstance().removeMessageStoreDataChangeListener(messageStoreListener);
        FriendStore.getInstance().removeFriendStoreDataChangeListener(friendStoreListener);

        // Turns off the home-as-drawer indicator and closes the drawer, so another screen does not
        // start with it open.
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerLayout.closeDrawer(Gravity.LEFT);

        paused = true;
    }

    @Override
    public void onResume() {

        super.onResume();

        // The action bar is shown again, with animation, only if something hid it.
        if (actionBar != null && !actionBar.isShowing()) {

            actionBar.show();

            ActivityHelper.setActionBarAnimation(actionBar, true);
        }

        paused = false;

        // remove any existing data and reload
        chatsAdapter.clearData();

        reloadChats();

        // A data change or a hidden room both trigger a full rebuild, not an edit of the affected
        // row.
        messageStoreListener = new MessageStore.MessageStoreRoomDataChangeListener() {

            public void dataChanged(Object data) {

                reloadChats();
            }

            public void roomHidden(ChatRoom room, int pos) {

                reloadChats();
            }
        };

        friendStoreListener = new FriendStore.FriendStoreDataChangeListener() {

            public void dataChanged(Object data) {

                // Passes no friend. notifyFriendChanged uses only the status, which here always
                // leads to a full rebuild.
                notifyFriendChanged(null, FriendStore.FriendStoreDataChangeListener.FRIEND_STATUS_UPDATED);
            }
        };

        // Set again so the rebuild after each resume reattaches the list to the dust blast view.
        firstLoad = true;

        drawerToggle.setDrawerIndicatorEnabled(true);

        messagingActivity.getWindow().setBackgroundDrawableResource(R.color.color_light_gray_background);

        drawerLayout.closeDrawer(Gravity.LEFT);

        // register our listeners
        registerListeners();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean responded = false;

        // The home icon toggles the drawer. The settings item is consumed with no action, and
        // other items go to the superclass.
        switch (item.getItemId()) {

            case android.R.id.home: {

                    toggleDrawer();

                    responded = true;
                }
                break;

            case R.id.action_settings: {

                    responded = true;
                }
                break;

            default: {

                    responded = super.onOptionsItemSelected(item);
                }
        }

        return responded;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {

        super.onConfigurationChanged(configuration);

        // pass along to drawer toggle
        drawerToggle.onConfigurationChanged(configuration);
    }

    /**
     * Closes the keyboard and the search field and restores the logo before opening or closing the
     * drawer, so search mode never stays on across a drawer toggle.
     */
    private void toggleDrawer() {

        inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);

        searchEditText.setVisibility(View.GONE);

        actionBar.setLogo(R.drawable.android_title_cyberdust);

        searchVisible = false;

        if (!drawerLayout.isDrawerOpen(Gravity.LEFT)) {

            drawerLayout.openDrawer(Gravity.LEFT);

        } else {

            drawerLayout.closeDrawer(Gravity.LEFT);
        }

        menuToggled = !menuToggled;
    }

    /**
     * Rebuilds the whole adapter from the given lists. It is synchronized, and it is called on the
     * UI thread from the search watcher and from reloadChats. count counts only room and friend
     * rows, and header rows are left out of it.
     */
    private synchronized void updateList(List<ChatRoom> roomList, List<Friend> friendsList) {

        if (!paused) {

            Set<String> roomIds = new HashSet<String>();

            chatsAdapter.clearData();

            int count = 0;

            // With no rooms and no friends the adapter stays cleared. The empty-state view is
            // shown only when showEmptyState is set.
            if (roomList.size() == 0 && friendsList.size() == 0) {

                if (showEmptyState) {

                    loadingView.setVisibility(View.GONE);

                    pullToRefreshListView.setEmptyView(rootView.findViewById(R.id.no_friends_view));

                    chatsAdapter.notifyDataSetChanged();
                }

            } else {

                // Starts at 1 for the Friends header, which is always added, and becomes 2 when a
                // Chats header is added too.
                int extraItems = 1;

                if (roomList.size() > 0) {

                    extraItems++;

                    ListViewHeaderView listViewHeader = new ListViewHeaderView(messagingActivity);
                    listViewHeader.setText("Chats");

                    chatsAdapter.addItem(listViewHeader);

                    for (final ChatRoom roomModel : roomList) {

                        // Keeps only the first room with a given id, so duplicates in roomList
                        // show once. Friends are not checked for duplicates.
                        if (!roomIds.contains(roomModel.getId())) {

                            roomIds.add(roomModel.getId());

                            chatsAdapter.addItem(roomModel);

                            count++;
                        }
                    }
                }

                // add header
                ListViewHeaderView listViewHeader = new ListViewHeaderView(messagingActivity);
                // The header shows FriendStore's total count even when friendsList is a filtered
                // search result.
                listViewHeader.setText(String.format("Friends (%d)", FriendStore.getInstance().getCount()));

                chatsAdapter.addItem(listViewHeader);

                for (final Friend friendModel : friendsList) {

                    chatsAdapter.addItem(friendModel);

                    count++;
                }

                loadingView.setVisibility(View.GONE);

                updateFooter(count, extraItems);

                chatsAdapter.notifyDataSetChanged();

                if (firstLoad) {

                    firstLoad = false;

                    pullToRefreshListView.setRefreshViewBackgroundResource(R.color.color_light_gray_background);

                    // The list is given to dustBlastView 200 ms later, after this rebuild has been
                    // posted to the list.
                    pullToRefreshListView.postDelayed(new Runnable() {

                        public void run() {

                            dustBlastView.setContent(pullToRefreshListView);
                        }
                    }, 200);
                }
            }
        }
    }

    /**
     * Adds a white footer so that the rows plus the footer fill about maxHeight. For example, with
     * maxHeight 1600 px, 60 dp equal to 120 px and 28 dp equal to 56 px, five rows and two headers
     * give 1600 - 600 - 112 + 1 = 889 px of padding. If the rows already fill the height, the
     * padding is 0 or less and no footer is added.
     */
    private void updateFooter(int count, int extraItems) {

        // pad the content
        if (rootView.getHeight() > maxHeight) {

            maxHeight = rootView.getHeight();
        }

        int paddingHeight = maxHeight;

        // The previous footer is always removed first, so only one padding footer is ever
        // attached.
        pullToRefreshListView.removeFooterView(footerView);

        if (count > 0) {

            paddingHeight -= count * PixelHelper.convertDpToPixel(60, messagingActivity);

            paddingHeight -= extraItems * PixelHelper.convertDpToPixel(28, messagingActivity);

            // The extra pixel makes rows plus footer exceed maxHeight by one, so the content is
            // never exactly the root height.
            paddingHeight = paddingHeight + 1;
        }

        if (paddingHeight > 0) {

            footerView = new View(messagingActivity);
            footerView.setBackgroundColor(Color.WHITE);
            footerView.setLayoutParams(new AbsListView.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, paddingHeight));

            // Passing false makes the footer unselectable; clicks on it also find neither a room
            // nor a friend.
            pullToRefreshListView.addFooterView(footerView, null, false);
        }
    }

    /**
     * Asks the server to create a room between the logged-in account and this friend. Nothing
     * happens on failure, and the chat opens only after the room is returned.
     */
    private void startChat(Friend friendModel) {

        ChatRoomService.createChatRoom(networkClient, AccountStore.getInstance().getLoggedInAccountId(), friendModel.getId(), new ChatRoomInformationCompletionHandler() {

            public void onComplete(boolean success, ChatRoomInformation information, CustomError error, CustomWarning warning) {

                // All four checks must pass. A warning alone does not stop the room from opening.
                if (success && error == null && information != null && information.getRoom() != null) {

                    final ChatRoom roomModel = information.getRoom();

                    // The new room is stored before its chat opens.
                    MessageStore.getInstance().addRoomFromClient(roomModel);

                    // The completion handler may run off the UI thread, so the fragment
                    // transaction is posted to the UI thread.
                    messagingActivity.runOnUiThread(new Runnable() {

                        public void run() {

                            openChat(roomModel);
                        }
                    });
                }
            }
        });
    }

    /**
     * Pushes a ChatRoomFragment for the room through the activity's openFragment.
     */
    private void openChat(ChatRoom roomModel) {

        ChatRoomFragment chatRoomFragment = new ChatRoomFragment();
        chatRoomFragment.setChatInformation(roomModel);
        messagingActivity.openFragment(chatRoomFragment, true, true);
    }

    private void toggleDustBlast() {

        if (dustBlastView.getVisibility() == View.VISIBLE) {

            fadeAnimator = ObjectAnimator.ofFloat(dustBlastView, "alpha", 1.0f, 0.0f);
            // Hiding slides the overlay up by the full root height while fading it out, both over
            // 250 ms.
            slideAnimator = ObjectAnimator.ofFloat(dustBlastView, "y", 0, rootView.getHeight() * -1);
            fadeAnimator.setDuration(250);
            slideAnimator.setDuration(250);
            // Only the fade animator sets GONE when it ends, so the overlay stays VISIBLE and
            // keeps catching touches until the fade finishes.
            fadeAnimator.addListener(new Animator.AnimatorListener() {

                public void onAnimationStart(Animator animator) {

                }

                public void onAnimationEnd(Animator animator) {

                    dustBlastView.setVisibility(View.GONE);
                }

                public void onAnimationCancel(Animator animator) {

                }

                public void onAnimationRepeat(Animator animator) {

                }
            });
            fadeAnimator.start();
            slideAnimator.start();

        } else {

            showDustBlast();
        }
    }

    /**
     * Shows the overlay only when search is off and at least one friend exists, and closes the
     * drawer first if it is open.
     */
    private void showDustBlast() {

        if (!searchVisible) {

            if (FriendStore.getInstance().getCount() > 0) {

                if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {

                    drawerLayout.closeDrawer(Gravity.LEFT);
                }

                // Animates only from GONE, so calling this while the overlay is already showing
                // does nothing.
                if (dustBlastView.getVisibility() == View.GONE) {

                    dustBlastView.setVisibility(View.VISIBLE);
                    dustBlastView.postInvalidate();

                    fadeAnimator = ObjectAnimator.ofFloat(dustBlastView, "alpha", 0, 1.0f);
                    slideAnimator = ObjectAnimator.ofFloat(dustBlastView, "y", rootView.getHeight() * -1, 0);
                    fadeAnimator.setDuration(250);
                    slideAnimator.setDuration(250);

                    fadeAnimator.start();
                    slideAnimator.start();
                }

            } else {

                AlertHelper.showInformationMessage(messagingActivity, "You need more friends to send a mass message.");
            }
        }
    }

    /**
     * Checks the push service: it asks for an APK download if one is needed, or else fetches a
     * registration id when none is stored. If the service is unavailable, it only logs.
     */
    private void checkPlayServices() {

        if (GCMService.isPlayServiceAvailable()) {

            // update if required
            if (GCMService.requiresPlayServiceAPKDownload()) {

                // When a download is requested, the registration id check below is skipped for
                // this call.
                GCMService.showPlayServiceDownloadAPKRequest(messagingActivity);

            } else {

                // check registration id
                if (!GCMService.isRegistrationIdPresent()) {

                    // The null argument means no completion handler is given for the server
                    // update.
                    GCMService.getRegistrationId(new StringCompletionHandler() {

                        public void onComplete(boolean success, String registrationId) {

                            // The new id is sent to the server for the logged-in account.
                            if (success && registrationId != null) {

                                GCMService.updateRegistrationId(networkClient, AccountStore.getInstance().getLoggedInAccountId(), registrationId, null);
                            }
                        }
                    });
                }
            }

        } else {

            Log.i(TAG, "No valid Google Play Services APK found.");
        }
    }

    /**
     * Runs the refresh in the background. The task never touches the list rows; new data reaches
     * them through the store listeners registered in onResume.
     */
    public class ChatRefreshTask extends AsyncTask<Void, Void, Long> {

        /**
         * The private constructor keeps creation inside this fragment, which builds one on each
         * pull.
         */
        private ChatRefreshTask() {}

        @Override
        protected Long doInBackground(Void... params) {

            Log.i(TAG, "**** Updating Chat List ****");

            // Without the flag, the task only ends the refresh indicator.
            if (needsUpdate) {

                needsUpdate = false;

                GetAllInformationTask updateTask = new GetAllInformationTask(messagingActivity, AccountStore.getInstance().getLoggedInAccountId());

                ThreadHelper.getInstance().scheduleTask(updateTask);

                try {
                    // Waits one second after scheduling the fetch, so the refresh indicator stays
                    // up at least that long. An interruption is printed and ignored.
                    Thread.sleep(1000);

                } catch (Exception e) { e.printStackTrace(); }
            }

            // Always returns null, and finishRefresh does not use the value.
            return null;
        }

        @Override
        protected void onPostExecute(Long aLong) {

            finishRefresh(aLong);
        }

        protected void finishRefresh(Long aLong) {

            // Ends the pull indicator and scrolls back to the first row.
            pullToRefreshListView.onRefreshComplete();
            pullToRefreshListView.smoothScrollToPosition(0);
            // A fresh scroll listener from the swipe listener is installed after each refresh.
            pullToRefreshListView.setOnScrollListener(swipeListener.makeScrollListener());
        }
    }

    /**
     * Rebuilds from the full room and friend lists on the UI thread, so store callbacks from any
     * thread can use it. A search filter in effect is dropped.
     */
    private void reloadChats() {

        messagingActivity.runOnUiThread(new Runnable () {

            public void run() {

                updateList(MessageStore.getInstance().getRooms(), FriendStore.getInstance().getFriends());
            }
        });
    }

    private void registerListeners() {

        MessageStore.getInstance().addMessageStoreDataChangeListener(messageStoreListener);

        FriendStore.getInstance().addFriendStoreDataChangeListener(friendStoreListener);
    }

    /**
     * Positions are looked up directly in chatsAdapter, and rows are dispatched by the type of the
     * item at that position.
     */
    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            final Object item = chatsAdapter.getItem(position);

            // Header and footer rows are neither ChatRoom nor Friend, so clicks on them do
            // nothing. A friend row creates a room first, through startChat.
            if (item instanceof ChatRoom) {

                openChat((ChatRoom) item);

            } else if (item instanceof Friend) {

                Friend friendModel = (Friend) item;

                startChat(friendModel);
            }
        }
    };

    /**
     * Only FRIEND_STATUS_UPDATED leads to a rebuild; any other status is ignored. The friend
     * argument is not read.
     */
    private void notifyFriendChanged(final Friend friendModel, final int status) {

        messagingActivity.runOnUiThread(new Runnable () {

            public void run() {

                switch (status) {

                    case FriendStore.FriendStoreDataChangeListener.FRIEND_STATUS_UPDATED:

                        reloadChats();

                        break;
                }

            }
        });

    }

}
