/*
 * Runs a one-to-one chat screen: it builds the views and listeners in onCreateView, reloads the
 * room's messages from MessageStore on resume and on every store change, and turns each message
 * into a bubble through createBubbleLayout and bindBubble. Messages received from the other
 * account, and all blast messages, are asked to be removed from the server as they load. Outgoing
 * text is shown at once as an own bubble, queued behind the previous one with nextScheduledTime
 * and scheduledStarts, then encrypted and sent. Emoji, images and actions go straight to
 * ChatRoomService, and every completion handler shares sentMessageIds. Photo capture goes through
 * the camera fragment and the image text overlay, with fullScreenActive and capturingImage
 * deciding when full screen and the loader end. chatRoom must be set by setChatInformation or
 * restoreChatInformation before onResume loads messages.
 */
package com.fenmetro.cyberdust.fragments.chat;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.activities.MessagingActivity;
import com.fenmetro.cyberdust.common.businessutils.ChatRoomBusinessUtils;
import com.fenmetro.cyberdust.common.datastore.AccountStore;
import com.fenmetro.cyberdust.common.datastore.FriendStore;
import com.fenmetro.cyberdust.common.datastore.MessageStore;
import com.fenmetro.cyberdust.common.dtos.Account;
import com.fenmetro.cyberdust.common.dtos.BasicAccount;
import com.fenmetro.cyberdust.common.dtos.ChatMessage;
import com.fenmetro.cyberdust.common.dtos.ChatRoom;
import com.fenmetro.cyberdust.common.dtos.Friend;
import com.fenmetro.cyberdust.common.racomponents.RAApplicationStateManager;
import com.fenmetro.cyberdust.fragments.camera.CameraFragment;
import com.fenmetro.cyberdust.fragments.camera.ImageTextOverlayFragment;
import com.fenmetro.cyberdust.locationmodule.response.Location;
import com.fenmetro.cyberdust.locationmodule.response.SimpleLocationInfo;
import com.fenmetro.cyberdust.service.AccountService;
import com.fenmetro.cyberdust.service.ChatRoomService;
import com.fenmetro.cyberdust.service.NetworkClient;
import com.fenmetro.cyberdust.tasks.ChatMessageEncryptorTask;
import com.fenmetro.cyberdust.utils.common.constants.AppConstants;
import com.fenmetro.cyberdust.utils.common.helpers.ActivityHelper;
import com.fenmetro.cyberdust.utils.common.helpers.AlertHelper;
import com.fenmetro.cyberdust.utils.common.helpers.AuxiliaryHelper;
import com.fenmetro.cyberdust.utils.common.helpers.ChatMessageHelper;
import com.fenmetro.cyberdust.utils.common.helpers.CoachMarkHelper;
import com.fenmetro.cyberdust.utils.common.helpers.ImageHelper;
import com.fenmetro.cyberdust.utils.common.helpers.PixelHelper;
import com.fenmetro.cyberdust.views.chat.BaseChatBubbleLayout;
import com.fenmetro.cyberdust.views.chat.EmojiBaseChatBubbleLayout;
import com.fenmetro.cyberdust.views.chat.LogBaseChatBubbleLayout;
import com.fenmetro.cyberdust.views.chat.PhotoBaseChatBubbleLayout;
import com.fenmetro.cyberdust.views.chat.TextBaseChatBubbleLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.cryptonode.jncryptor.AES256JNCryptor;
import org.cryptonode.jncryptor.CryptorException;
import org.cryptonode.jncryptor.JNCryptor;

import unnamed.ActionBarTouchListener;
import unnamed.AddFriendCompletionListener;
import unnamed.BlockUserCancelListener;
import unnamed.BlockUserConfirmListener;
import unnamed.EmojiButtonClickListener;
import unnamed.GlobalLayoutListener;
import unnamed.LoadMessagesTask;
import unnamed.MessageTextTouchListener;
import unnamed.NameOverlayClickListener;
import unnamed.PhotoButtonClickListener;
import unnamed.PhotoMessageTouchListener;
import unnamed.PhotoOverlayClickListener;
import unnamed.ResendCancelListener;
import unnamed.ResendConfirmListener;
import unnamed.ResizeEmojiKeyboardRunnable;
import unnamed.ScrollToBottomDelayedRunnable;
import unnamed.ScrollToBottomRunnable;
import unnamed.SendActionCompletionHandler;
import unnamed.SendTouchAreaClickListener;
import unnamed.UpdateBubbleRunnable;

/**
 * Takes results from both the camera fragment and the image text overlay. registerCameraListener
 * and captureImage make this instance the camera's listener, and onPictureTaken makes it the
 * overlay's listener before opening the overlay.
 */
public class ChatRoomFragment extends Fragment implements
        CameraFragment.OnPictureTakenListener, ImageTextOverlayFragment.OnImageSelectedListener
{
    /**
     * Set in onCreateView; loadMessages builds nothing while this is null, so no bubbles exist
     * before the view does.
     */
    private View rootView;
    private ChatRoomFragment currentFragment;
    private MessagingActivity messagingActivity;
    private ActionBar actionBar;

    // views and view utilities
    private View loaderView;
    private ImageView triangleView;
    /**
     * Obtained in onCreateView; used to hide the soft keyboard on pause and on entering full
     * screen, and to toggle it when the emoji keyboard expands.
     */
    private InputMethodManager inputMethodManager;
    private ScrollView scrollView;
    private EditText textBox;   // text box for sending messages
    /**
     * Created at the end of onCreateView; addTextBubble and scrollToBottomDelayed post to it, so
     * both need onCreateView to have run first.
     */
    private Handler handler;
    /**
     * A new instance is made on every onCreateView and given this fragment; onPause and
     * hideEmojiKeyboard dismiss it.
     */
    private EmojiKeyboardDialogFragment emojiKeyboardFragment;  // custom emoji keyboard for sending emojis
    private OverlayNameFragment nameOverlayFragment;
    private OverlayPhotoFragment photoOverlayFragment;
    /**
     * One overlay object is reused for every capture; onPictureTaken sets its listener and image
     * again each time before opening it.
     */
    private final ImageTextOverlayFragment imageTextOverlay = new ImageTextOverlayFragment();
    /**
     * Holds one bubble per message, each tagged with its message id; updateChatBubble and
     * removeChatViewById find bubbles through that tag.
     */
    private LinearLayout messageLayout;
    /**
     * showLoader and hideLoader swap this with loaderView, so one of the two is visible and the
     * other is gone.
     */
    private View chatRoomWrapper;

    // view setup information
    private int keyboardHeightPx;
    private int scrollDelta;
    private int scrollPosition;
    private boolean scrollPending;
    private boolean keyboardVisible;
    /**
     * Starting value until setAvailableHeight stores a measured one; only the collapse branch of
     * resizeEmojiKeyboard reads it.
     */
    private int availableHeight = 482;
    private float keyboardHeightDp = 300f;

    // network client and related data
    private NetworkClient networkClient;
    /** "in-flight" sent messages */
    private final Map<String, String> sentMessageIds = new HashMap<String, String>();
    /** store the recipient id and user name of the chat */
    private String recipientUsername = "";
    /**
     * Both recipient fields stay empty until setChatInformation or restoreChatInformation fills
     * them; every send passes recipientId to the service.
     */
    private String recipientId = "";


    // chat room information
    private ChatRoom chatRoom;

    // lifecycle booleans
    private boolean attached;
    /**
     * Guards enterFullScreenMode and exitFullScreenMode so each switch does its work once;
     * setupActionBar also keeps the action bar hidden while this is true.
     */
    private boolean fullScreenActive;
    /**
     * Set by captureImage and by a non-null picture, and cleared when an image is chosen or the
     * capture returns nothing; while it is true, exitFullScreenMode does nothing.
     */
    private boolean capturingImage;

    // blast message time information
    private long nextScheduledTime;
    /**
     * Start time per message id, read and written by sendMessage and by helpers through
     * getScheduledStarts; onCreate empties it. nextScheduledTime above is where the next text
     * bubble will start.
     */
    private final HashMap<String, Long> scheduledStarts = new HashMap<String, Long>();

    // data change listener for message store
    private final MessageStore.MessageStoreRoomDataChangeListener messageStoreListener =
            new MessageStore.MessageStoreRoomDataChangeListener()
            {
                // Reloads when the change is not about a ChatRoom, or is about this room; changes
                // to other rooms are ignored. It reads chatRoom, so a room must be set while the
                // listener is registered.
                @Override
                public void dataChanged(final Object data)
                {
                    // A change to another room is not for this chat.
                    if (!(data instanceof ChatRoom) || chatRoom.getId().equals(((ChatRoom) data).getId()))
                    {
                        loadMessages();
                    }
                }
            };

    // Accessors used by the listener, runnable and task classes
    public static MessagingActivity getMessagingActivity(final ChatRoomFragment fragment)
    {
        // Each accessor takes the fragment as an argument and returns the field's own reference,
        // so any change a helper makes through it is seen here too.
        return fragment.messagingActivity;
    }

    public static EditText getTextBox(final ChatRoomFragment fragment)
    {
        return fragment.textBox;
    }

    public static ScrollView getScrollView(final ChatRoomFragment fragment)
    {
        return fragment.scrollView;
    }

    public static LinearLayout getMessageLayout(final ChatRoomFragment fragment)
    {
        return fragment.messageLayout;
    }

    public static NetworkClient getNetworkClient(final ChatRoomFragment fragment)
    {
        return fragment.networkClient;
    }

    public static ChatRoom getChatRoom(final ChatRoomFragment fragment)
    {
        return fragment.chatRoom;
    }

    public static String getRecipientId(final ChatRoomFragment fragment)
    {
        return fragment.recipientId;
    }

    public static EmojiKeyboardDialogFragment getEmojiKeyboardFragment(final ChatRoomFragment fragment)
    {
        return fragment.emojiKeyboardFragment;
    }

    public static InputMethodManager getInputMethodManager(final ChatRoomFragment fragment)
    {
        return fragment.inputMethodManager;
    }

    public static boolean isKeyboardVisible(final ChatRoomFragment fragment)
    {
        return fragment.keyboardVisible;
    }

    /**
     * Only records the flag; no keyboard is shown or hidden here.
     */
    public static void setKeyboardVisible(final ChatRoomFragment fragment, final boolean keyboardVisible)
    {
        fragment.keyboardVisible = keyboardVisible;
    }

    /**
     * Nothing is resized here; the value takes effect on the next collapse in resizeEmojiKeyboard.
     */
    public static void setAvailableHeight(final ChatRoomFragment fragment, final int availableHeight)
    {
        fragment.availableHeight = availableHeight;
    }

    public static long getNextScheduledTime(final ChatRoomFragment fragment)
    {
        return fragment.nextScheduledTime;
    }

    /**
     * Lets helpers move the end of the queue that sendMessage uses as the start of the next text
     * bubble.
     */
    public static void setNextScheduledTime(final ChatRoomFragment fragment, final long nextScheduledTime)
    {
        fragment.nextScheduledTime = nextScheduledTime;
    }

    /**
     * Returns the live map, so an entry a caller adds is what sendMessage later finds for the same
     * id.
     */
    public static Map<String, Long> getScheduledStarts(final ChatRoomFragment fragment)
    {
        return fragment.scheduledStarts;
    }

    public static void toggleNameOverlay(final ChatRoomFragment fragment)
    {
        fragment.toggleNameOverlay();
    }

    public static void togglePhotoOverlay(final ChatRoomFragment fragment, final PhotoBaseChatBubbleLayout layout)
    {
        fragment.togglePhotoOverlay(layout);
    }

    public static void resendMessage(final ChatRoomFragment fragment, final ChatMessage chatMessage)
    {
        fragment.resendMessage(chatMessage);
    }

    /**
     * The result is null for message types createBubbleLayout does not handle, so callers must
     * check it.
     */
    public static BaseChatBubbleLayout createBubbleLayout(final ChatRoomFragment fragment, final ChatMessage chatMessage, final long scheduledStart)
    {
        return fragment.createBubbleLayout(chatMessage, scheduledStart);
    }

    public static void bindBubble(final ChatRoomFragment fragment, final BaseChatBubbleLayout layout, final ChatMessage message)
    {
        fragment.bindBubble(layout, message);
    }

    public static void scrollToBottomDelayed(final ChatRoomFragment fragment)
    {
        fragment.scrollToBottomDelayed();
    }

    /**
     * initActivity runs here and again in onCreate; each run creates a new networkClient and
     * retries the action bar setup.
     */
    @Override
    public void onAttach(final Activity activity)
    {
        super.onAttach(activity);
        attached = true;
        initActivity();
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        attached = false;
        // Bubbles are thrown away on detach and rebuilt by loadMessages on the next resume; with
        // attached false, store changes cannot rebuild them in between.
        if (messageLayout != null)
        {
            messageLayout.removeAllViews();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Runs in this order: activity and client, then the saved room, then the camera listener,
        // then an empty set of scheduled starts.
        initActivity();
        restoreChatInformation(savedInstanceState);
        registerCameraListener();
        scheduledStarts.clear();
    }

    /**
     * getActivity() is cast to MessagingActivity, so this fragment only works inside that
     * activity.
     */
    private void initActivity()
    {
        // store reference to activity for future use
        messagingActivity = (MessagingActivity) getActivity();

        // activate network client
        networkClient = new NetworkClient(getActivity());

        // setup action bar
        setupActionBar();
    }

    /**
     * Has two parts: first it shows an action bar that is already configured, unless in full
     * screen; then it does the one-time setup while no bar reference is held. Because
     * refreshActionBar fills actionBar, calling this again after full screen only shows the bar.
     */
    private void setupActionBar()
    {
        // make sure action bar is showing
        if (actionBar != null && !fullScreenActive)
        {
            actionBar.show();
        }

        // initialize the action bar if necessary
        if (messagingActivity != null)
        {
            if (actionBar == null)
            {
                actionBar = messagingActivity.getActionBar();
                if (actionBar != null)
                {
                    actionBar.setDisplayOptions(
                            ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_HOME |
                            ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_CUSTOM);
                    actionBar.setDisplayShowHomeEnabled(true);
                    actionBar.setHomeButtonEnabled(true);
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar.setDisplayUseLogoEnabled(true);
                    actionBar.setLogo(R.drawable.action_bar_logoicon_x4);
                    actionBar.setCustomView(R.layout.actionbar_title_center_chat);
                    // The arrow in the custom title; toggleNameOverlay flips it each time the name
                    // overlay opens or closes.
                    triangleView = (ImageView) actionBar.getCustomView()
                            .findViewById(R.id.btn_chatting_triangle);
                    final TextView titleTextView = (TextView) actionBar.getCustomView()
                            .findViewById(R.id.actionbar_title);
                    titleTextView.setTypeface(AuxiliaryHelper.getInstance().getFont());
                    // Touches on the custom title go to ActionBarTouchListener, which gets this
                    // fragment.
                    actionBar.getCustomView().setOnTouchListener(new ActionBarTouchListener(this));

                    // show the action bar last
                    if (!fullScreenActive)
                    {
                        actionBar.show();
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState)
    {
        // store reference to activity for future use
        messagingActivity = (MessagingActivity) getActivity();


        // get keyboard manager instance
        inputMethodManager = (InputMethodManager)
                messagingActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With ADJUST_RESIZE the window shrinks when the soft keyboard opens, instead of the
        // keyboard covering the text box.
        messagingActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Computed once from the fixed 300 dp; it does not change while the view exists.
        keyboardHeightPx = (int) PixelHelper.convertDpToPixel(keyboardHeightDp, messagingActivity);

        // inflate the layout for this fragment
        this.setRetainInstance(false);
        // Without this, Android does not call onCreateOptionsMenu or onOptionsItemSelected for
        // this fragment.
        this.setHasOptionsMenu(true);
        rootView = inflater.inflate(R.layout.chat_room_fragment_layout, container, false);

        // setup views and add listeners
        scrollView = (ScrollView) rootView.findViewById(R.id.chat_room_fragment_scroll_view);
        messageLayout = (LinearLayout) rootView.findViewById(R.id.chat_room_fragment_message_layout);
        textBox = (EditText) rootView.findViewById(R.id.chat_room_fragment_text_box);
        final ImageView photoButton = (ImageView) rootView.findViewById(R.id.chat_room_fragment_photo_button);
        final ImageView emojiButton = (ImageView) rootView.findViewById(R.id.chat_room_fragment_emoji_button);
        final ImageView sendButton = (ImageView) rootView.findViewById(R.id.chat_room_fragment_send_button);
        final View sendButtonTouchArea = rootView.findViewById(R.id.chat_room_fragment_send_button_touch_area);
        loaderView = rootView.findViewById(R.id.loader);
        chatRoomWrapper = rootView.findViewById(R.id.chat_room_wrapper);


        // setup emoji keyboard
        emojiKeyboardFragment = new EmojiKeyboardDialogFragment();
        // The emoji keyboard gets this fragment so it can call back into it.
        emojiKeyboardFragment.setChatRoomFragment(this);

        // setup name overlay
        nameOverlayFragment = new OverlayNameFragment();
        nameOverlayFragment.setOnClickListener(new NameOverlayClickListener(this));

        // setup photo overlay
        photoOverlayFragment = new OverlayPhotoFragment();
        photoOverlayFragment.setOnClickListener(new PhotoOverlayClickListener(this));

        // camera button
        photoButton.setOnClickListener(new PhotoButtonClickListener(this));

        // type text
        textBox.setOnTouchListener(new MessageTextTouchListener(this));

        // emoji keyboard button
        emojiButton.setOnClickListener(new EmojiButtonClickListener(this));

        // send chat button
        sendButtonTouchArea.setOnClickListener(new SendTouchAreaClickListener(this));

        // listen for layout changes
        final ViewTreeObserver observer = rootView.getViewTreeObserver();
        // The global layout listener gets this fragment and can report sizes back through
        // setAvailableHeight and setKeyboardVisible.
        observer.addOnGlobalLayoutListener(new GlobalLayoutListener(this));

        // show the pinning coach mark if needed
        CoachMarkHelper.checkChatRoomPinning(
                messagingActivity, (ViewGroup) rootView);

        currentFragment = this;
        handler = new Handler();
        return rootView;
    }

    @Override
    public void onResume()
    {
        Log.d("CyberDust - ChatRoomFragment", "onResume");
        super.onResume();

        messagingActivity.setCurrentFragment(this);
        setupActionBar();
        // The overlay shows the name in US-locale upper case here, while setChatInformation and
        // toggleNameOverlay pass it unchanged.
        nameOverlayFragment.setName(recipientUsername.toUpperCase(Locale.US));
        loadMessages();
        // Bubbles are loaded once directly, then the listener keeps them current until onPause
        // removes it.
        MessageStore.getInstance().addMessageStoreDataChangeListener(messageStoreListener);

        // make sure text box is focused
        textBox.requestFocus();
    }

    @Override
    public void onPause()
    {
        Log.d("CyberDust - ChatRoomFragment", "onPause");
        super.onPause();
        // Removing the listener stops store changes from rebuilding bubbles while the screen is
        // not in front; onResume adds it again.
        MessageStore.getInstance().
                removeMessageStoreDataChangeListener(messageStoreListener);

        // hide emoji keyboard or soft keyboard
        if (emojiKeyboardFragment != null && emojiKeyboardFragment.isVisible())
        {
            // If the emoji keyboard is showing, only it is dismissed; the soft keyboard is hidden
            // only when the emoji keyboard is not visible.
            emojiKeyboardFragment.dismiss();
        }
        else if (MessagingActivity.isSoftKeyboardOpen())
        {
            inputMethodManager.hideSoftInputFromWindow(textBox.getWindowToken(), 0);
        }
    }

    @Override
    public void onStart()
    {
        Log.d("CyberDust - ChatRoomFragment", "onStart");
        super.onStart();
        // The in-chat flag is true between onStart and onStop.
        RAApplicationStateManager.get().setInChat(true);
    }

    @Override
    public void onStop()
    {
        Log.d("CyberDust - ChatRoomFragment", "onStop");
        super.onStop();
        RAApplicationStateManager.get().setInChat(false);
    }

    /**
     * Add menu items to the action bar
     */
    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.chat_room_menu, menu);
    }

    /**
     * Handle action bar item clicks, including the home button
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        // Each case sets handled; anything not handled here goes to the superclass.
        final boolean handled;
        switch (item.getItemId())
        {
            // home - pass to activity
            case android.R.id.home:
                // Up navigation behaves like the back key of the activity.
                messagingActivity.onBackPressed();
                handled = true;
                break;

            // add friend
            case R.id.chat_room_menu_add_friend:
                addFriend();
                handled = true;
                break;

            // block user
            case R.id.chat_room_menu_block_user:
                blockUser();
                handled = true;
                break;

            // not handled
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    private void registerCameraListener()
    {
        // If a CameraFragment already sits in the container when this fragment is created, it is
        // made to report pictures to this instance.
        if (getFragmentManager() != null)
        {
            final Fragment fragment = getFragmentManager().findFragmentById(R.id.cyberdust_frag_container);
            if (fragment != null && fragment instanceof CameraFragment)
            {
                ((CameraFragment) fragment).setOnPictureTakenListener(this);
            }
        }
    }

    /**
     * Restore chat information from the bundle
     *
     * @param savedInstanceState bundle used to restore view
     */
    private void restoreChatInformation(final Bundle savedInstanceState)
    {
        // Restores only when the bundle has a room id and no room is set yet, so a room given by
        // setChatInformation is never overwritten. The keys must match those written in
        // onSaveInstanceState.
        if (savedInstanceState != null &&
                savedInstanceState.containsKey("CyberDust - ChatRoomFragment:chatInformationIdKey") &&
                chatRoom == null)
        {
            recipientId = savedInstanceState.getString(
                    "CyberDust - ChatRoomFragment:chatInformationRecipientIdKey");
            recipientUsername = savedInstanceState.getString(
                    "CyberDust - ChatRoomFragment:chatInformationRecipientUsernameKey");
            final List<BasicAccount> accounts = new ArrayList<BasicAccount>();
            accounts.add(new BasicAccount(recipientId, recipientUsername));
            // The rebuilt room holds only the recipient's account, an empty second value, no
            // messages and the current time.
            chatRoom = new ChatRoom(
                    savedInstanceState.getString("CyberDust - ChatRoomFragment:chatInformationIdKey"),
                    "",
                    accounts,
                    new ArrayList(),
                    new Date().getTime());
        }
    }

    /**
     * Store the chat information in the bundle
     */
    @Override
    public void onSaveInstanceState(final Bundle outState)
    {
        // Reads chatRoom.getId(), so a room must be set by the time state is saved.
        super.onSaveInstanceState(outState);
        outState.putString(
                "CyberDust - ChatRoomFragment:chatInformationIdKey", chatRoom.getId());
        outState.putString(
                "CyberDust - ChatRoomFragment:chatInformationRecipientUsernameKey", recipientUsername);
        outState.putString(
                "CyberDust - ChatRoomFragment:chatInformationRecipientIdKey", recipientId);
    }

    /**
     * Update the chat bubble with the given animation position on the UI thread
     *
     * @param messageId message/view id
     * @param animationPosition animation position to apply
     */
    private void updateChatBubble(final String messageId, final int animationPosition)
    {
        // The bubble is found by its message-id tag on the calling thread; only the visual update
        // is handed to the UI thread.
        View view = messageLayout.findViewWithTag(messageId);
        if (view != null && view instanceof BaseChatBubbleLayout)
        {
            final BaseChatBubbleLayout chatBubbleLayout = (BaseChatBubbleLayout) view;
            messagingActivity.runOnUiThread(new UpdateBubbleRunnable(
                    this, chatBubbleLayout, animationPosition));
        }
    }

    /**
     * Set the chat information and determine the recipient
     *
     * @param chatInformation chat information
     */
    public void setChatInformation(final ChatRoom chatInformation)
    {
        // store reference to chat information
        chatRoom = chatInformation;

        // get account store
        final Account loggedInAccount = AccountStore.getInstance().getLoggedInAccount();

        // determine user name
        if (chatInformation != null && loggedInAccount != null)
        {
            // Takes the account that is not the logged-in one. With accounts [me, bob] or [bob,
            // me], the recipient is bob either way. When the first entry is the logged-in account,
            // the list must have a second entry.
            if (chatInformation.getAccounts().get(0).getId().equals(loggedInAccount.getId()))
            {
                recipientUsername = chatInformation.getAccounts().get(1).getUserName();
                recipientId = chatInformation.getAccounts().get(1).getId();
            }
            else
            {
                recipientUsername = chatInformation.getAccounts().get(0).getUserName();
                recipientId = chatInformation.getAccounts().get(0).getId();
            }

            // update name overlay
            if (nameOverlayFragment != null)
            {
                // The overlay is null until onCreateView, so before that only the fields are
                // updated.
                nameOverlayFragment.setName(recipientUsername);
            }
        }
    }

    /**
     * Resize the emoji keyboard
     *
     * @param expanding true to expand the keyboard; false to collapse it
     * @param justEmojiPressed if emoji was just pressed
     */
    public void resizeEmojiKeyboard(final boolean expanding, final boolean justEmojiPressed)
    {
        if (expanding)
        {
            // When expanding, the scroll view fills the space from the top of the parent down to
            // the text box layout.
            final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.chat_room_fragment_text_box_layout);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

            if (scrollView != null && scrollView.getChildCount() > 0)
            {
                // Layout params are only changed once the scroll view has a child.
                scrollView.setLayoutParams(layoutParams);
            }

            // toggle the soft keyboard
            if (justEmojiPressed)
            {
                // Toggles the soft keyboard only when the emoji button started this call.
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                        InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }
        else
        {
            if (scrollView != null && scrollView.getChildCount() > 0)
            {
                // When collapsing, the height is availableHeight minus keyboardHeightPx plus two
                // text lines. For example, 1500 − 600 + 2 × 40 = 980 px.
                scrollView.setLayoutParams(
                        new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                availableHeight - keyboardHeightPx + (2 * textBox.getLineHeight())));
            }
        }
        // Posted to the scroll view's queue, so it runs later on the UI thread after this call
        // returns.
        scrollView.post(new ResizeEmojiKeyboardRunnable(this));
    }

    /**
     * Show the resend dialog
     *
     * @param chatMessage chat message to resend
     */
    protected void showResendDialog(final ChatMessage chatMessage)
    {
        // Both buttons' listeners get the message; the dialog also closes on a touch outside it or
        // on back.
        final AlertDialog alertDialog = new AlertDialog.Builder(messagingActivity).create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setCancelable(true);
        alertDialog.setTitle(R.string.resend_message_dialog_title);
        alertDialog.setMessage(getString(R.string.resend_message_dialog_message));

        // ok button
        alertDialog.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.ok_button),
                new ResendConfirmListener(this, chatMessage));

        // cancel button
        alertDialog.setButton(Dialog.BUTTON_NEGATIVE, getString(R.string.cancel_button),
                new ResendCancelListener(this, alertDialog, chatMessage));

        // show the dialog
        alertDialog.show();
    }

    private void resendMessage(final ChatMessage chatMessage)
    {
        // Message types are matched by the name string of the ChatMessageType value.
        if (chatMessage.getType().equals(AppConstants.ChatMessageType.Chat.name()))
        {
            sendMessage(chatMessage.getMessage());
        }
        else if (chatMessage.getType().equals(AppConstants.ChatMessageType.CustomEmoji.name()))
        {
            // The emoji message holds the resource id as a decimal string, as written by
            // sendEmoji's String.valueOf.
            sendEmoji(Integer.parseInt(chatMessage.getMessage()));
        }
        else if (chatMessage.getType().equals(AppConstants.ChatMessageType.Media.name()))
        {
            // Image data is decoded back into a bitmap and goes through sendImage, so it is
            // encoded again before sending.
            sendImage(BitmapFactory.decodeByteArray(
                    chatMessage.getImageData(), 0, chatMessage.getImageData().length));
        }
        // The old bubble is removed after the new send starts, whatever the message type.
        removeChatViewById(chatMessage.getId());
    }

    /**
     * Perform cleanup necessary before removing a chat bubble
     *
     * @param messageId message/view id
     */
    public void removeChatViewById(final String messageId)
    {
        // Only a view with this tag is removed; an unknown id changes nothing.
        final View view = messageLayout.findViewWithTag(messageId);
        if (view != null)
        {
            // A photo bubble releases its bitmap before the view leaves the layout.
            if (view instanceof PhotoBaseChatBubbleLayout)
            {
                ((PhotoBaseChatBubbleLayout) view).recycleBitmap();
            }
            messageLayout.removeView(view);
            messageLayout.invalidate();
        }
    }

    /**
     * Send chat message and add a chat bubble to the UI
     */
    public void sendMessage(final String message)
    {
        // clear existing message
        textBox.setText("");

        // track event
        ChatRoomBusinessUtils.trackSendEvent();

        // create message object
        final String chatMessageId = AuxiliaryHelper.getTemporaryUniqueId();
        // The id is temporary; sendMessage uses it as the bubble tag and as the key in
        // scheduledStarts.
        final ChatMessage chatMessage =
                ChatMessageHelper.createTempTextMessage(chatMessageId, chatRoom, message);

        // add new text bubble
        final TextBaseChatBubbleLayout textBaseChatBubbleLayout = addTextBubble(chatMessageId, message);

        // compute blast message timing
        if (nextScheduledTime < System.currentTimeMillis())
        {
            // If the queue end is already past, the bubble starts now. For example, with
            // nextScheduledTime at 1000 and the clock at 5000, it becomes 5000.
            nextScheduledTime = System.currentTimeMillis();
        }
        // A new id is normally not in the map, so its start is recorded. If it is already there,
        // the stored start is reused, so a bubble keeps a single start time.
        if (!scheduledStarts.containsKey(chatMessageId))
        {
            textBaseChatBubbleLayout.setScheduledStart(nextScheduledTime);
            scheduledStarts.put(chatMessageId, textBaseChatBubbleLayout.getScheduledStart());
        }
        else
        {
            textBaseChatBubbleLayout.setScheduledStart(scheduledStarts.get(chatMessageId));
        }
        // The queue end becomes this bubble's end. A bubble sent at 5000 that ends at 9000 makes a
        // message sent at 6000 start at 9000.
        nextScheduledTime = textBaseChatBubbleLayout.getScheduledEnd();

        // store reference to gesture layout inside chat bubble layout
        textBaseChatBubbleLayout.setChatBubbleStatusListener(
                new ChatRoomChatBubbleStatusListenerImpl(
                        chatMessage, textBaseChatBubbleLayout, messageLayout, this));

        // encrypt and send
        encryptAndSend(chatMessage, textBaseChatBubbleLayout);
    }

    private TextBaseChatBubbleLayout addTextBubble(final String chatMessageId,
                                                   final String message)
    {
        // The true argument builds the bubble as an own message; the tag lets later lookups by
        // message id find it.
        final TextBaseChatBubbleLayout textBaseChatBubbleLayout =
                new TextBaseChatBubbleLayout(messagingActivity, true);
        textBaseChatBubbleLayout.setMessageContent(message);
        textBaseChatBubbleLayout.setTag(chatMessageId);
        messageLayout.addView(textBaseChatBubbleLayout);

        // scroll to the bottom
        handler.postDelayed(new ScrollToBottomRunnable(this), 100);
        return textBaseChatBubbleLayout;
    }

    /**
     * Send the message typed in the text box, if there is one
     */
    public void finishMessageEditing()
    {
        // Text that is empty or only whitespace sends nothing and leaves the text box as it is.
        final String message = textBox.getText().toString().trim();
        if (message.length() > 0)
        {
            sendMessage(message);
        }
    }

    public void hideEmojiKeyboard()
    {
        // Dismisses only when the keyboard fragment is currently added, so calling this while the
        // keyboard is closed does nothing.
        if (emojiKeyboardFragment != null && emojiKeyboardFragment.isAdded())
        {
            emojiKeyboardFragment.dismiss();
        }
    }

    /**
     * Encrypt and send
     */
    private void encryptAndSend(final ChatMessage chatMessage,
                                final TextBaseChatBubbleLayout textBaseChatBubbleLayout)
    {
        // The encryptor task gets the client, room, message and recipient. Its completion handler
        // holds the shared sentMessageIds map and the bubble already on screen.
        new ChatMessageEncryptorTask(
                networkClient,
                chatRoom,
                chatMessage,
                recipientId,
                new ChatMessageChatRoomCompletionHandlerImpl(
                        messageLayout, sentMessageIds, chatMessage, textBaseChatBubbleLayout))
                .execute();
    }

    /**
     * Send custom emoji with specific resource id
     */
    public void sendEmoji(final int resourceId)
    {
        // track event
        ChatRoomBusinessUtils.trackSendEmojiEvent();

        // create message object and add to message store
        final String chatMessageId = AuxiliaryHelper.getTemporaryUniqueId();
        // Unlike sendMessage, no bubble is added here, and the completion handler gets null for
        // the bubble.
        final ChatMessage chatMessage =
                ChatMessageHelper.createTempCustomEmojiMessageAndAddToMessageStore(
                        chatMessageId, chatRoom, resourceId);

        // send chat message
        ChatRoomService.sendCustomEmoji(
                networkClient, String.valueOf(resourceId),
                chatRoom.getId(),
                AuxiliaryHelper.getLoggedInAccountId(),
                recipientId,
                new ChatMessageChatRoomCompletionHandlerImpl(
                        messageLayout, sentMessageIds, chatMessage, null));
    }

    /**
     * Launch the camera
     */
    public void captureImage()
    {
        // set state flag, depending on picture taken
        capturingImage = true;

        // launch the camera fragment
        final CameraFragment cameraFragment = new CameraFragment();
        // This fragment becomes the picture listener before the camera opens, so onPictureTaken
        // gets the result.
        cameraFragment.setOnPictureTakenListener(this);
        messagingActivity.openFragment(cameraFragment, true, false);
        // Full screen is entered after the camera opens; capturingImage, set above, stops
        // exitFullScreenMode until a result arrives.
        enterFullScreenMode();
    }

    /**
     * Send selected image
     */
    private void sendImage(final Bitmap selectedImageBitmap)
    {
        // track event
        ChatRoomBusinessUtils.trackSendImageEvent();

        // create message object and add to message store
        final String chatMessageId = AuxiliaryHelper.getTemporaryUniqueId();
        // The bitmap is converted to bytes once, and the same bytes go into the temporary message
        // and to the server.
        final byte[] imageBytes = ImageHelper.getImageBytes(selectedImageBitmap);
        final ChatMessage chatMessage =
                ChatMessageHelper.createTempImageMessageAndAddToMessageStore(
                        chatMessageId, chatRoom, imageBytes);

        // send chat message
        ChatRoomService.sendImage(
                networkClient, imageBytes,
                chatRoom.getId(),
                AuxiliaryHelper.getLoggedInAccountId(),
                recipientId,
                new ChatMessageChatRoomCompletionHandlerImpl(
                        messageLayout, sentMessageIds, chatMessage, null));
    }

    /**
     * Send selected image specified by a byte array
     */
    private void sendImageBytes(final byte[] imageBytes)
    {
        // track event
        ChatRoomBusinessUtils.trackSendImageEvent();

        // create message object and add to message store
        final String chatMessageId = AuxiliaryHelper.getTemporaryUniqueId();
        // The bytes are used as given, with no bitmap step; this is the path onImageGifSelected
        // takes.
        final ChatMessage chatMessage =
                ChatMessageHelper.createTempImageMessageAndAddToMessageStore(
                        chatMessageId, chatRoom, imageBytes);

        // send chat message
        ChatRoomService.sendImage(
                networkClient, imageBytes,
                chatRoom.getId(),
                AuxiliaryHelper.getLoggedInAccountId(),
                recipientId,
                new ChatMessageChatRoomCompletionHandlerImpl(
                        messageLayout, sentMessageIds, chatMessage, null));
    }

    /**
     * Send action message
     */
    public void sendAction(final String message)
    {
        // track event
        ChatRoomBusinessUtils.trackMessageActionEvent();

        // create message object and add to message store
        final String chatMessageId = AuxiliaryHelper.getTemporaryUniqueId();
        // An action goes out as a log-type message, and its completion handler also gets this
        // fragment.
        final ChatMessage chatMessage =
                ChatMessageHelper.createTempLogMessageAndAddToMessageStore(
                        chatMessageId, chatRoom, message);

        // send action message
        ChatRoomService.sendActionWithText(
                networkClient,
                message,
                chatRoom.getId(),
                AuxiliaryHelper.getLoggedInAccountId(),
                recipientId,
                new SendActionCompletionHandler(
                        this, messageLayout, sentMessageIds, chatMessage, null));
    }

    /**
     * Add friend to account
     */
    private void addFriend()
    {
        // The friend is the room account that is not the logged-in one.
        final BasicAccount basicAccount = chatRoom.getOtherAccount(
                AccountStore.getInstance().getLoggedInAccountId());
        final Friend friend = new Friend(basicAccount.getId(), basicAccount.getUserName());

        // check if the friend already exists
        if (FriendStore.getInstance().containsFriend(friend))
        {
            // If the friend is already in FriendStore, only a notice is shown and no request is
            // made.
            AlertHelper.showInformationMessage(
                    messagingActivity, getString(R.string.you_are_already_friend));
        }
        else
        {
            AccountService.addFriend(
                    networkClient,
                    AuxiliaryHelper.getLoggedInAccountId(),
                    friend.getId(),
                    new AddFriendCompletionListener(this));
        }
    }

    /**
     * Ask for confirmation before blocking the user
     */
    private void blockUser()
    {
        // Only builds and shows the confirmation; the work is left to the listener on the positive
        // button, which gets this fragment.
        final AlertDialog alertDialog = new AlertDialog.Builder(messagingActivity).create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setCancelable(true);
        alertDialog.setTitle(R.string.block_user_dialog_title);
        alertDialog.setMessage(getString(R.string.block_user_dialog_message));

        // ok button
        alertDialog.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.ok_button),
                new BlockUserConfirmListener(this));

        // cancel button
        alertDialog.setButton(Dialog.BUTTON_NEGATIVE, getString(R.string.cancel_button),
                new BlockUserCancelListener(this, alertDialog));

        // show the dialog
        alertDialog.show();
    }

    /**
     * Toggle the name overlay fragment
     */
    private void toggleNameOverlay()
    {
        // toggle name overlay
        if (nameOverlayFragment.isAdded())
        {
            // The overlay is animated out if it is added; otherwise its name is set and it is
            // animated in.
            messagingActivity.animateOutOverlayFragment(nameOverlayFragment);
        }
        else
        {
            nameOverlayFragment.setName(recipientUsername);
            messagingActivity.animateInOverlayFragment(nameOverlayFragment);
        }

        // animate triangle of dropdown menu
        if (triangleView.getScaleX() == 1f && triangleView.getScaleY() == 1f)
        {
            // A scale of −1 on both axes turns the arrow 180 degrees. Any other state resets it to
            // 1, so the arrow changes with every toggle.
            triangleView.setScaleX(-1f);
            triangleView.setScaleY(-1f);
        }
        else
        {
            triangleView.setScaleY(1f);
            triangleView.setScaleX(1f);
        }
    }

    private void togglePhotoOverlay(final PhotoBaseChatBubbleLayout photoBaseChatBubbleLayout)
    {
        // The photo is set only when showing the overlay; hiding ignores the bubble passed in.
        if (photoOverlayFragment.isAdded())
        {
            messagingActivity.animateOutOverlayFragment(photoOverlayFragment, R.animator.shrink_out);
        }
        else
        {
            photoOverlayFragment.setPhoto(photoBaseChatBubbleLayout);
            messagingActivity.animateInOverlayFragment(photoOverlayFragment, R.animator.expand_in);
        }
    }

    public void hideFullscreenPhotoView(final PhotoBaseChatBubbleLayout photoBaseChatBubbleLayout)
    {
        // Only hides: the overlay is toggled only if it is currently added.
        if (photoOverlayFragment != null && photoOverlayFragment.isAdded())
        {
            togglePhotoOverlay(photoBaseChatBubbleLayout);
        }
    }

    /**
     * Load messages and process them
     */
    private void loadMessages()
    {
        // Builds nothing while detached or before onCreateView. An empty or null result leaves the
        // existing bubbles as they are.
        if (attached && rootView != null)
        {
            // load messages
            final List<ChatMessage> messages =
                    MessageStore.getInstance().getMessages(chatRoom.getId(), true);
            if (messages != null && !messages.isEmpty())
            {
                // remove messages from server
                removeMessagesFromServer(messages);

                // process messages
                processMessages(messages);
            }
        }
    }

    /**
     * Remove messages from the server
     *
     * @param messages messages to remove
     */
    private void removeMessagesFromServer(final List<ChatMessage> messages)
    {
        // Blast messages are always asked to be removed; other messages only when another account
        // wrote them, so messages you sent stay on the server.
        for (ChatMessage msg : messages)
        {
            // blast messages are always removed
            if (msg.getType().equals(AppConstants.ChatMessageType.BlastChat.name()) ||
                msg.getType().equals(AppConstants.ChatMessageType.BlastImage.name()))
            {
                // No completion handler is passed, so the result of the removal is not used here.
                ChatRoomService.removeMessage(networkClient,
                        msg.getId(),
                        msg.getRoomId(),
                        AccountStore.getInstance().getLoggedInAccountId(),
                        null);
            }
            else
            {
                // regular messages are removed only if they belong to someone else
                if (!msg.getAccountId().equals(
                        AccountStore.getInstance().getLoggedInAccountId()))
                {
                    ChatRoomService.removeMessage(networkClient,
                            msg.getId(),
                            msg.getRoomId(),
                            AccountStore.getInstance().getLoggedInAccountId(),
                            null);
                }
            }
        }
    }

    @Override
    public void onPictureTaken(final Bitmap bitmap, final byte[] imageBytes)
    {
        // Does nothing while the fragment has no fragment manager.
        if (getFragmentManager() != null)
        {
            // A null bitmap means the capture produced nothing: the flag is cleared and full
            // screen ends. Otherwise the flag stays set and the editor opens.
            if (bitmap != null)
            {
                // set state flag
                capturingImage = true;

                // make sure we're full screen
                enterFullScreenMode();

                // pullup image editor
                getFragmentManager().popBackStack();
                // The listener and image are set again on each picture because the overlay object
                // is reused.
                imageTextOverlay.setOnImageSelectedListener(this);
                imageTextOverlay.setImage(bitmap, imageBytes);
                messagingActivity.openFragment(imageTextOverlay, true, false);
            }
            else
            {
                // set state flag
                capturingImage = false;
                exitFullScreenMode();
            }
        }
    }

    @Override
    public void onFragmentPaused(final Fragment fragment)
    {

    }

    @Override
    public void onFragmentResumed(final Fragment fragment)
    {
        // Each fragment resumed on top of this one puts the screen back in full screen.
        enterFullScreenMode();
    }

    private void refreshActionBar()
    {
        if (messagingActivity != null)
        {
            // After this actionBar is non-null, so setupActionBar skips its one-time setup and
            // only shows the bar.
            actionBar = messagingActivity.getActionBar();
        }
    }

    /**
     * Enter full screen mode
     */
    private void enterFullScreenMode()
    {
        // Runs once per switch into full screen; calling it again while active does nothing.
        if (!fullScreenActive)
        {
            fullScreenActive = true;

            // refresh the action bar reference
            refreshActionBar();

            // put up the loader and hide the soft keyboard
            if (getView() != null)
            {
                // The loader and keyboard change only while this fragment has a view; full screen
                // is entered either way.
                showLoader();
                inputMethodManager.hideSoftInputFromWindow(textBox.getWindowToken(), 0);
            }
            ActivityHelper.enterFullScreen(messagingActivity, false);
        }
    }

    /**
     * Exit full screen mode
     */
    private void exitFullScreenMode()
    {
        // Ends full screen only when no capture is pending and full screen is active. Callers
        // clear capturingImage first, or nothing happens.
        if (!capturingImage && fullScreenActive)
        {
            Log.d("CyberDust - ChatRoomFragment", "Exiting full screen");
            fullScreenActive = false;

            // exit full screen
            ActivityHelper.exitFullScreen(messagingActivity);

            // restore the action bar
            setupActionBar();

            // hide loader
            hideLoader();
        }
    }

    private void showLoader()
    {
        // Hides the chat content and shows the loader; hideLoader does the reverse.
        chatRoomWrapper.setVisibility(View.GONE);
        loaderView.setVisibility(View.VISIBLE);
    }

    private void hideLoader()
    {
        chatRoomWrapper.setVisibility(View.VISIBLE);
        loaderView.setVisibility(View.GONE);
    }

    /**
     * capturingImage is cleared before exitFullScreenMode, which would otherwise do nothing. The
     * overlay is popped, the bitmap is sent, and then full screen ends.
     */
    @Override
    public void onImageSelected(final Bitmap bitmap, final SimpleLocationInfo locationInfo)
    {
        // reset full screen
        capturingImage = false;

        // pop the back stack for image text overlay
        final FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null)
        {
            fragmentManager.popBackStack();
            sendImage(bitmap);
            exitFullScreenMode();
        }
    }

    /**
     * Same order as onImageSelected, but the bytes are sent as they are through sendImageBytes.
     */
    @Override
    public void onImageGifSelected(final byte[] imageBytes, final SimpleLocationInfo locationInfo)
    {
        // reset full screen
        capturingImage = false;

        // get fragment manager and pop back to camera
        getFragmentManager().popBackStack();
        sendImageBytes(imageBytes);
        exitFullScreenMode();
    }

    @Override
    public void onNewImageRequested()
    {
        if (getFragmentManager() != null)
        {
            // Shows the loader, pops the overlay at once, then opens a new camera.
            showLoader();
            // pop to camera fragment
            getFragmentManager().popBackStackImmediate();
            // popBackStackImmediate has already removed the overlay, so the camera opens on a back
            // stack without it.
            captureImage();
        }
    }

    /**
     * Bind a BaseChatBubbleLayout to a chat message instance
     *
     * @param baseChatBubbleLayout chat bubble to bind
     * @param message chat message to bind to chat bubble
     */
    private void bindBubble(final BaseChatBubbleLayout baseChatBubbleLayout,
                            final ChatMessage message)
    {
        // associate chat message with layout
        baseChatBubbleLayout.setTag(message.getId());

        // keep the pin state of the bubble and the message in sync
        if (baseChatBubbleLayout.isPinned())
        {
            // If the bubble is pinned, its pin state and animation progress are copied into the
            // message. Otherwise, a pin recorded in MessageStore is copied onto the bubble.
            message.setPinned(true);
            message.setPinningPreviousRemoveProcess(baseChatBubbleLayout.getAnimationProgress());
        }
        else if (MessageStore.getInstance().isPinned(message))
        {
            // Bubble and message agree on the pin after this step, whichever side held it.
            baseChatBubbleLayout.setPinned(message.isPinned(), message.getPinnedDate());
            baseChatBubbleLayout.setAnimationProgress(message.getPinningPreviousRemoveProcess());
        }

        // set chat bubble status listener
        baseChatBubbleLayout.setChatBubbleStatusListener(new ChatRoomChatBubbleStatusListenerImpl(
                message, baseChatBubbleLayout, messageLayout, this));

        // sync timer views if necessary
        baseChatBubbleLayout.syncTimerView();
    }

    /**
     * Create a chat bubble for the specified message
     *
     * @param chatMessage chat message used to create bubble
     * @return base chat bubble layout representing chat message
     */
    private BaseChatBubbleLayout createBubbleLayout(final ChatMessage chatMessage,
                                                    final long scheduledStart)
    {
        // Assigned by each supported type branch; an unknown type returns null before the shared
        // location and start steps.
        final BaseChatBubbleLayout baseChatBubbleLayout;

        // determine if the message was sent by the logged in user
        final boolean isOwnMessage =
                chatMessage.getAccountId().equals(AccountStore.getInstance().getLoggedInAccountId());

        // For Chat messages, encrypted text wins over plain text, and an empty string is used when
        // neither is present.
        if (chatMessage.getType().equals(AppConstants.ChatMessageType.Chat.name()))
        {
            // decrypt the message
            String message;
            if (chatMessage.getEncryptedMessage() != null)
            {
                // AES-256 decryption in the JNCryptor format, using the room id as the password.
                final JNCryptor cryptor = new AES256JNCryptor();
                final String loadedChatRoomId = chatRoom.getId();
                try
                {
                    final byte[] encryptedBytes =
                            cryptor.decryptData(chatMessage.getEncryptedMessage(),
                                    loadedChatRoomId.toCharArray());
                    // The decrypted bytes become text with the platform default charset.
                    message = new String(encryptedBytes);
                }
                catch (CryptorException e)
                {
                    // When decryption fails, the stack trace is printed and the bubble shows empty
                    // text.
                    e.printStackTrace();
                    message = "";
                }
            }
            else if (chatMessage.getMessage() != null)
            {
                message = chatMessage.getMessage();
            }
            else
            {
                message = "";
            }

            // create the gesture layout and set the message
            baseChatBubbleLayout = new TextBaseChatBubbleLayout(messagingActivity, isOwnMessage);
            baseChatBubbleLayout.setMessageContent(message);
        }
        else if (chatMessage.getType().equals(AppConstants.ChatMessageType.Media.name())
                || chatMessage.getType().equals(AppConstants.ChatMessageType.BlastImage.name()))
        {
            if (chatMessage.getAccountId().equals(AuxiliaryHelper.getLoggedInAccountId()))
            {
                baseChatBubbleLayout = new PhotoBaseChatBubbleLayout(messagingActivity, isOwnMessage);
            }
            else
            {
                baseChatBubbleLayout = new PhotoBaseChatBubbleLayout(messagingActivity, isOwnMessage);
            }
            ((PhotoBaseChatBubbleLayout) baseChatBubbleLayout).setMessageImageContent(
                    chatMessage.getImageData());
            // Image bytes are set on the bubble, and taps go to a PhotoMessageTouchListener that
            // gets this fragment and the bubble.
            final PhotoMessageTouchListener photoMessageTouchListener =
                    new PhotoMessageTouchListener(this, baseChatBubbleLayout);
            ((PhotoBaseChatBubbleLayout) baseChatBubbleLayout)
                    .setMessageImageTouchListener(photoMessageTouchListener);
        }
        else if (chatMessage.getType().equals(AppConstants.ChatMessageType.BlastChat.name()))
        {
            if (chatMessage.getAccountId().equals(AuxiliaryHelper.getLoggedInAccountId()))
            {
                baseChatBubbleLayout =
                        new TextBaseChatBubbleLayout(messagingActivity, isOwnMessage);
            }
            else
            {
                baseChatBubbleLayout =
                        new TextBaseChatBubbleLayout(messagingActivity, isOwnMessage);
            }
            // A BlastChat bubble shows getMessage() as stored; no decryption is tried, unlike
            // Chat.
            baseChatBubbleLayout.setMessageContent(chatMessage.getMessage());
        }
        else if (chatMessage.getType().equals(AppConstants.ChatMessageType.CustomEmoji.name()))
        {
            baseChatBubbleLayout = new EmojiBaseChatBubbleLayout(messagingActivity, isOwnMessage);
            // The message is parsed as an integer and turned into an emoji through
            // AuxiliaryHelper's lookup.
            baseChatBubbleLayout.setMessageContent(
                    AuxiliaryHelper.getInstance().lookupEmojiId(Integer.parseInt(chatMessage.getMessage())));
        }
        else if (chatMessage.getType().equals(AppConstants.ChatMessageType.Log.name()))
        {
            baseChatBubbleLayout = new LogBaseChatBubbleLayout(messagingActivity, isOwnMessage);
            baseChatBubbleLayout.setMessageContent(chatMessage.getMessage());
        }
        else
        {
            // unsupported message type
            return null;
        }

        // set location of message, if necessary
        if (chatMessage.getLocationName() != null && chatMessage.getLocationName().length() > 0)
        {
            // A location is added only when the location name is non-empty, using the message's
            // latitude and longitude.
            baseChatBubbleLayout.setMessageLocation(
                    new Location(chatMessage.getLatitude(), chatMessage.getLongitude()),
                    chatMessage.getLocationName());
        }

        // set scheduled start time
        baseChatBubbleLayout.setScheduledStart(scheduledStart);
        // Every returned bubble has a scheduled start set; pinning and listeners are left to
        // bindBubble.
        return baseChatBubbleLayout;
    }

    /**
     * Process and load messages
     *
     * @param messages messages to load
     */
    private void processMessages(final List<ChatMessage> messages)
    {
        // Loading is handed to LoadMessagesTask with this fragment and the loaded list.
        new LoadMessagesTask(this, messages).execute();
    }

    /**
     * Scroll to the bottom after a delay
     */
    private void scrollToBottomDelayed()
    {
        // Scrolls to the bottom 100 ms later, the same delay addTextBubble uses.
        handler.postDelayed(new ScrollToBottomDelayedRunnable(this), 100);
    }
}
