/*
 * Lets the user pick blast recipients from friends and groups, then sends the held text or image
 * to them. The owning BlastActivity hands in the message through setMessageText or
 * setMessageImage. onCreateView wires the search box, the list and the send button, and builds a
 * combined selector adapter over a friends adapter and a groups adapter. Every selection change
 * goes through updateSendButton, which counts distinct friend ids taken from checked friends and
 * from members of checked groups. Sending takes the text or the image path; on success a slide-in
 * confirmation ends by calling the activity's onSentClicked, and on failure a toast shows and the
 * button is restored.
 */
package com.fenmetro.cyberdust.fragments.blast;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.activities.BlastActivity;
import com.fenmetro.cyberdust.activities.MessagingActivity;
import com.fenmetro.cyberdust.common.businessutils.BusinessUtils;
import com.fenmetro.cyberdust.common.completionhandlers.BooleanCompletionHandler;
import com.fenmetro.cyberdust.common.datastore.FriendStore;
import com.fenmetro.cyberdust.common.datastore.GroupStore;
import com.fenmetro.cyberdust.common.dtos.AppInfo;
import com.fenmetro.cyberdust.common.dtos.BlastGroup;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;
import com.fenmetro.cyberdust.common.dtos.Friend;
import com.fenmetro.cyberdust.listadapters.BlastGroupsSelectorAdapter;
import com.fenmetro.cyberdust.listadapters.BlastSelectorAdapter;
import com.fenmetro.cyberdust.listadapters.MultiSelectFriendsAdapter;
import com.fenmetro.cyberdust.lists.AnimatedExpandableListView;
import com.fenmetro.cyberdust.locationmodule.response.SimpleLocationInfo;
import com.fenmetro.cyberdust.service.ChatRoomService;
import com.fenmetro.cyberdust.service.NetworkClient;
import com.fenmetro.cyberdust.utils.common.helpers.AuxiliaryHelper;
import com.fenmetro.cyberdust.utils.common.helpers.CoachMarkHelper;
import com.fenmetro.cyberdust.views.chat.AnimatedGifImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class BlastChooseFriendsFragment extends Fragment implements BlastGroupsSelectorAdapter.OnSelectGroupListener {

    public static final String TAG = "CyberDust - DustBlastChooseFriendsFragment";

    private BlastActivity activity;

    private View rootView;

    private EditText searchInput;

    private AnimatedGifImageView photoPreview;

    private AnimatedExpandableListView friendsList;

    private BlastSelectorAdapter selectorAdapter;
    private BlastGroupsSelectorAdapter groupsAdapter;
    private MultiSelectFriendsAdapter friendsAdapter;

    /**
     * Set by the activity before or after the view exists; a non-null bitmap or byte array makes
     * sendBlast take the image path instead of the text path.
     */
    private Bitmap messageBitmap;
    private String messageText;
    private byte[] messageImageBytes;

    private TextView sendButton;

    private TextView sentView;
    private ObjectAnimator alphaAnimator;
    private ObjectAnimator yAnimator;

    /**
     * Location given to whichever message setter ran last; passed unchanged to the send call and
     * may be null.
     */
    private SimpleLocationInfo locationInfo;

    private NetworkClient networkClient;

    /**
     * JPEG encoding of messageBitmap made once in setMessageImage; sent instead of
     * messageImageBytes unless the preview shows an animated GIF.
     */
    private byte[] jpegBytes;

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.blast_choose_friends_fragment_layout, null);

        activity = (BlastActivity) getActivity();

        networkClient = new NetworkClient(getActivity());

        searchInput = (EditText) rootView.findViewById(R.id.blast_friends_search_input);
        photoPreview = (AnimatedGifImageView) rootView.findViewById(R.id.dust_blast_photo_preview);
        friendsList = (AnimatedExpandableListView) rootView.findViewById(R.id.dust_blast_friends_list);
        sendButton = (TextView) rootView.findViewById(R.id.dust_blast_send_button);
        sentView = (TextView) rootView.findViewById(R.id.dust_blast_sent_view);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter is null if setupAdapters skipped it, and text can change before
                // that. A filter pass leaves sending on only while recipients are selected.
                if (BlastChooseFriendsFragment.this.selectorAdapter != null && BlastChooseFriendsFragment.this.selectorAdapter.getFilter() != null) {
                    BlastChooseFriendsFragment.this.selectorAdapter.getFilter().filter(s, new BlastSelectorAdapter.OnItemsFilteredListener() {
                        @Override
                        public void onFiltered() {
                            BlastChooseFriendsFragment.this.sendButton.setEnabled(getSelectedFriendIds().size() > 0);
                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // nothing
            }
        });
        // The Done key only hides the keyboard; returning true consumes the action so no further
        // default handling runs.
        searchInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                return true;
            }
        });
        friendsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);

                // The selector maps the flat list position into its own indexing; a negative
                // result leaves the click without any toggle.
                int index = selectorAdapter.getAdaptedPosition(position);
                if (index >= 0) {
                    boolean wasChecked = selectorAdapter.isItemChecked(position);
                    selectorAdapter.setItemChecked(position, !wasChecked);
                    // Toggling here refreshes the send button.
                    updateSendButton();
                }
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendBlast();
            }
        });

        // Covers an image set before the view existed, when loadPreviewImage did nothing because
        // photoPreview was still null.
        loadPreviewImage(messageBitmap, messageImageBytes);

        friendsList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);

                // Returning false leaves the click unconsumed, so the list still expands or
                // collapses the group.
                return false;
            }
        });

        // The adapters read the friend and group stores at this moment; this call does not track
        // later store changes.
        setupAdapters(FriendStore.getInstance().getFriends());

        CoachMarkHelper.checkBlastSendScreen(activity, (ViewGroup)rootView);

        // Starts gray; updateSendButton then sets the color, text and enabled state for whatever
        // is checked.
        sendButton.setBackgroundResource(R.drawable.gray_color_statelist);
        updateSendButton();

        return rootView;
    }

    /**
     * Selecting checks each friend row and each group one index at a time, while deselecting
     * clears both adapters at once; only the friends adapter is told to redraw here.
     */
    private void setAllSelected(boolean selected) {
        if (selected) {
            for (int i = 0; i < friendsAdapter.getCount(); i++) {
                friendsAdapter.setItemChecked(i, selected);
            }
            for (int i = 0; i < groupsAdapter.getGroupCount(); i++) {
                groupsAdapter.setItemChecked(i, selected);
            }
        } else {
            friendsAdapter.clearChecked();
            groupsAdapter.clearChecked();
        }
        friendsAdapter.notifyDataSetChanged();
        updateSendButton();
    }

    private void updateSendButton() {
        // Clearing the search box fires the TextWatcher, which reruns the selector filter with
        // empty text, so the full list shows again after any selection change.
        searchInput.getText().clear();

        // Example: friend A checked directly plus a checked group holding A and B gives two
        // distinct ids, so the button reads "Send to 2 friends".
        int selectedCount = getSelectedFriendIds().size();
        if (selectedCount == 0){
            sendButton.setBackgroundResource(R.drawable.gray_color_statelist);
            sendButton.setText("Send to your friends");
            sendButton.setEnabled(false);
        }else if (selectedCount == 1){
            sendButton.setBackgroundResource(R.drawable.green_color_statelist);
            sendButton.setText("Send to 1 friend");
            sendButton.setEnabled(true);
        }else{
            sendButton.setBackgroundResource(R.drawable.green_color_statelist);
            sendButton.setText("Send to " + selectedCount + " friends");
            sendButton.setEnabled(true);
        }
    }

    public void setMessageText(String text, SimpleLocationInfo locationInfo) {
        messageText = text;
        this.locationInfo = locationInfo;
    }

    public void setMessageImage(Bitmap bitmap, byte[] imageBytes, SimpleLocationInfo locationInfo) {
        messageBitmap = bitmap;
        messageImageBytes = imageBytes;
        this.locationInfo = locationInfo;
        // Shows nothing yet if the view isn't created; onCreateView repeats the load.
        loadPreviewImage(messageBitmap, messageImageBytes);
        if (messageBitmap != null) {
            try {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // The quality setting is cast to int for compress; encoding here means sending
                // later needs the JPEG bytes, not the bitmap.
                messageBitmap.compress(Bitmap.CompressFormat.JPEG, (int)AppInfo.getInstance().getJpegImageQualityCompression(), stream);
                jpegBytes = stream.toByteArray();
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void loadPreviewImage(Bitmap bitmap, byte[] imageBytes) {
        // Tests the fields, not the parameters; both callers pass the fields, so the two agree.
        // With no image, the preview only gets a white background.
        if ((messageBitmap != null || messageImageBytes != null) && photoPreview != null) {
            try {
                photoPreview.setAnimatedGif(imageBytes, bitmap, AnimatedGifImageView.TYPE.FIT_CENTER);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else if (photoPreview != null) {
            photoPreview.setBackgroundResource(R.color.color_white);
        }
    }

    private void setupAdapters(List<Friend> friends) {
        if (friendsList != null) {
            // Groups allow several checks at once, and this fragment is the group listener, so
            // each group selection refreshes the button through onGroupSelected.
            groupsAdapter = new BlastGroupsSelectorAdapter(activity, GroupStore.getInstance().getGroups(), this);
            groupsAdapter.setMultiChecked(true);
            friendsAdapter = new MultiSelectFriendsAdapter(activity, friends);
            selectorAdapter = new BlastSelectorAdapter(friendsAdapter, groupsAdapter, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    // The header toggle selects every friend and group, or none.
                    setAllSelected(isChecked);
                }
            });
            friendsList.setAdapter(selectorAdapter);
        }
    }

    /**
     * Merges members across groups in order of first appearance; a friend in two groups appears
     * once, as decided by Friend's equality and hash.
     */
    private List<Friend> collectGroupFriends(List<BlastGroup> groups) {
        Set<Friend> uniqueFriends = new LinkedHashSet<>();
        for (BlastGroup group : groups) {
            uniqueFriends.addAll(group.getFriends());
        }
        return new ArrayList<>(uniqueFriends);
    }

    @Override
    public void onGroupSelected(BlastGroupsSelectorAdapter adapter, int position, View contentView, BlastGroup item) {
        updateSendButton();
    }

    /**
     * Rebuilt on every call from the adapters' current checks; both adapters must already exist,
     * which setupAdapters ensures only when the list view was found.
     */
    private List<String> getSelectedFriendIds() {
        List<String> recipients = new ArrayList<>();
        Set<Friend> recipientFriends = new LinkedHashSet<>();

        recipientFriends.addAll(friendsAdapter.getCheckedItems());
        recipientFriends.addAll(collectGroupFriends(groupsAdapter.getCheckedItems()));

        for (Friend friend : recipientFriends) {
            recipients.add(friend.getId());
        }

        return recipients;
    }

    private void sendBlast() {
        // The label changes before the network call; failure later rewrites it through
        // updateSendButton.
        sendButton.setText("Sending....");
        List<String> recipients = getSelectedFriendIds();

        if (recipients.size() > 0) {
            // Either image form selects the image path; otherwise messageText is sent.
            if (messageBitmap == null && messageImageBytes == null) {
                sendTextBlast(recipients);
            } else {
                sendImageBlast(recipients);
            }
        } else {
            // With nothing selected, no blast is sent: the user goes to the messaging screen and
            // this activity closes.
            Intent intent = new Intent(activity, MessagingActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    private void sendTextBlast(List<String> recipients) {
        BusinessUtils.trackEvent("IntendDustMessage", "send");
        ChatRoomService.sendTextBlastMessage(networkClient, messageText, AuxiliaryHelper.getLoggedInAccountId(), recipients, locationInfo, new BooleanCompletionHandler() {

            @Override
            public void onComplete(boolean success, boolean result, CustomError customError, CustomWarning customWarning) {
                // Success needs both the flag and no error object; anything else counts as
                // failure.
                if (success && customError == null) {
                    // Posting through sentView runs the confirmation on the UI thread, whatever
                    // thread the handler was called on.
                    sentView.post(new Runnable() {
                        @Override
                        public void run() {
                            showSentConfirmation(recipients.size());
                        }
                    });
                } else {
                    onBlastFailed();
                }
            }
        });
    }

    private void onBlastFailed() {
        sentView.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, "Blast could not be sent", Toast.LENGTH_SHORT).show();
                updateSendButton();
            }
        });
    }

    private void sendImageBlast(List<String> recipients) {
        BusinessUtils.trackEvent("IntendDustImage", "send");
        // GIF previews send the original bytes to keep the animation; still images send the JPEG
        // made in setMessageImage.
        byte[] message = photoPreview.isAnimatedGifImage() ? messageImageBytes : jpegBytes;
        ChatRoomService.sendImageBlastMessage(networkClient, message, AuxiliaryHelper.getLoggedInAccountId(), recipients, locationInfo, new BooleanCompletionHandler() {

            @Override
            public void onComplete(boolean success, boolean result, CustomError customError, CustomWarning customWarning) {
                if (success && customError == null) {
                    sentView.post(new Runnable() {
                        @Override
                        public void run() {
                            showSentConfirmation(recipients.size());
                        }
                    });
                } else {
                    onBlastFailed();
                }
            }
        });

        // Runs right after the request starts, not on completion; the bitmap is removed from the
        // preview before it is recycled.
        photoPreview.setImageBitmap(null);
        if (messageBitmap != null) {
            messageBitmap.recycle();
        }
    }

    private void showSentConfirmation(int recipientsCount) {
        sentView.setVisibility(View.VISIBLE);
        if (recipientsCount == 1) {
            sentView.setText("Sent to 1 friend!");
        } else {
            sentView.setText("Sent to " + recipientsCount + " friends!");
        }

        // Fades from transparent to opaque while sliding from the root view's height up to the
        // top, both over 250 ms.
        alphaAnimator = ObjectAnimator.ofFloat(sentView, "alpha", 0, 1);
        yAnimator = ObjectAnimator.ofFloat(sentView, "y", rootView.getHeight(), 0);
        alphaAnimator.setDuration(250);
        yAnimator.setDuration(250);
        alphaAnimator.start();
        yAnimator.start();
        // The listener is attached after start, and the end callback hands control back to the
        // activity once the slide finishes.
        yAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                BlastChooseFriendsFragment.this.activity.onSentClicked();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
}
