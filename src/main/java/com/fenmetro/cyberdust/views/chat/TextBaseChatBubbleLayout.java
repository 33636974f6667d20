/*
 * Shows a text message bubble whose text gets tappable "+name" contact links and an optional
 * tappable location line. For the user's own right-aligned bubbles only, it also supports pinning.
 * setPinned records the pin state and date, posts a PinStatusRunnable to the UI thread and then
 * tells the status listener. showPinnedMessage and showBubbleContent swap between the pinned
 * wrapper and the normal bubble. While a bubble is pinned, setMessageSubText leaves the visible
 * sub text alone and the disappearing timer does not start. Public static accessors let the
 * separate listener classes read this state and trigger these actions. The animation length comes
 * from the message's computed read time.
 */
package com.fenmetro.cyberdust.views.chat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.common.businessutils.BusinessUtils;
import com.fenmetro.cyberdust.common.dtos.Account;
import com.fenmetro.cyberdust.locationmodule.response.Location;
import com.fenmetro.cyberdust.service.NetworkClient;
import com.fenmetro.cyberdust.utils.CustomTextLinker;
import com.fenmetro.cyberdust.utils.common.helpers.StringHelper;
import com.fenmetro.cyberdust.views.chat.bubbles.AnimationContainer;

import java.util.Date;
import java.util.regex.Pattern;

import unnamed.PinnedWrapperClickListener;
import unnamed.MessageClickListener;
import unnamed.PinStatusRunnable;
import unnamed.ContactLinkHandler;
import unnamed.TextLocationClickListener;
import unnamed.AddContactClickListener;

/**
 * Chat bubble used for text messages
 */
public class TextBaseChatBubbleLayout extends BaseChatBubbleLayout {

    private TextView messageTextView;
    private TextView locationNameView;
    /**
     * Original sub text colors, captured at inflation when a sub text view exists.
     */
    private ColorStateList subTextColors;
    private String subText;
    private boolean pinned;
    private View pinnedWrapper;
    private View bubbleWrapper;
    private TextView pinnedMessageText;
    private TextView tapToPinView;
    /**
     * True for the user's own bubble; setPinned ignores every call otherwise.
     */
    private boolean rightAligned;
    private Date pinnedDate;
    private NetworkClient networkClient;

    // accessors used by the listener classes
    public static void openAddContactDialog(TextBaseChatBubbleLayout layout, String contactName, Account contact) {
        layout.showAddContactDialog(contactName, contact);
    }

    /**
     * These static accessors give the listener classes, which receive the layout as an argument,
     * access to private state and actions.
     */
    public static boolean isLayoutPinned(TextBaseChatBubbleLayout layout) {
        return layout.pinned;
    }

    public static void showBubbleContentOf(TextBaseChatBubbleLayout layout) {
        layout.showBubbleContent();
    }

    public static String subTextOf(TextBaseChatBubbleLayout layout) {
        return layout.subText;
    }

    public static TextView tapToPinViewOf(TextBaseChatBubbleLayout layout) {
        return layout.tapToPinView;
    }

    public static void showPinnedMessageOf(TextBaseChatBubbleLayout layout) {
        layout.showPinnedMessage();
    }

    public static NetworkClient networkClientOf(TextBaseChatBubbleLayout layout) {
        return layout.networkClient;
    }

    @Override
    public void setMessageContent(String content) {
        // The link movement method must be set for the link spans added below to receive taps.
        messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
        messageTextView.setText(content, TextView.BufferType.SPANNABLE);
        // With BufferType.SPANNABLE the view holds a Spannable, so the cast succeeds and the
        // linker marks up the displayed text in place.
        Spannable s = (Spannable) messageTextView.getText();
        CustomTextLinker linker = new CustomTextLinker(s);

        // A plus sign followed by 6 to 20 word characters becomes a contact link: "+abcdef"
        // matches, while "+abc" is too short.
        linker.addRule(Pattern.compile("\\+\\w{6,20}"),new ContactLinkHandler(this,activity,linker));

        // Only right bubbles have a pinned text view, and it receives the plain content without
        // the contact links.
        if (pinnedMessageText != null) {
            pinnedMessageText.setText(content);
        }
    }

    @Override
    public void setMessageSubText(String text) {
        // The text is stored whatever the pin state, so subTextOf can read it; while the bubble is
        // pinned, the visible sub text is left unchanged.
        this.subText = text;

        if (!isPinned()) {
            super.setMessageSubText(text);
        }
    }

    public void setPinningMessageContent() {
        if (getPinnedDate() != null) {
            // Formats the time since the pin date into the pinning string and shows it through the
            // base setter, which bypasses the pinned check in setMessageSubText; with no stored
            // date, nothing changes.
            String friendlyDateAgo = getResources().getString(R.string.text_bubble_chat_pinning_time_reference, StringHelper.formatTimeDifference(getPinnedDate().getTime()));

            super.setMessageSubText(friendlyDateAgo);
        }
    }

    @Override
    public void setMessageLocation(Location location, String locationName) {
        if (locationNameView != null) {
            locationNameView.setVisibility(VISIBLE);

            String text = getContext().getString(R.string.text_bubble_chat_location_sent_from).replace("###", locationName);
            SpannableString underlinedText = new SpannableString(text);
            underlinedText.setSpan(new UnderlineSpan(), 0, underlinedText.length(), 0);

            locationNameView.setText(underlinedText);
            locationNameView.setOnClickListener(new TextLocationClickListener(this, locationName, location));
        }
    }

    @Override
    public void setMessageContent(Bitmap bitmap) {
        //does nothing
    }

    @Override
    public void setMessageContent(int content) {
        //does nothing
    }

    private void inflateViews(Context context, boolean isMy) {
        super.init();

        this.rightAligned = isMy;

        LayoutInflater inflater = LayoutInflater.from(context);

        if (inflater != null) {
            View view;

            // Only the right layout has the time text, the pinned wrapper and the tap-to-pin view;
            // a left bubble keeps these null.
            if (isMy) {
                view = inflater.inflate(R.layout.chat_bubble_view_right, this);
                messageSubText = (TextView) view.findViewById(R.id.chat_bubble_view_time_text);

                pinnedWrapper = view.findViewById(R.id.pinned_message_wrapper);
                pinnedMessageText = (TextView) pinnedWrapper.findViewById(R.id.pinned_message_text);
                tapToPinView = (TextView) view.findViewById(R.id.tap_to_pin);

                pinnedWrapper.setOnClickListener(new PinnedWrapperClickListener(this));
            } else {
                view = inflater.inflate(R.layout.chat_bubble_view_left, this);
            }

            messageTextView = (TextView) view.findViewById(R.id.chat_bubble_view_message_text);

            animationContainer = (AnimationContainer) view.findViewById(R.id.chat_bubble_animation_layout);
            timerView = (DissapearingMessageTimerView) view.findViewById(R.id.chat_bubble_view_shrinking_dot);
            resendButton = (ImageView) view.findViewById(R.id.chat_bubble_view_resend);
            bubbleWrapper = view.findViewById(R.id.chat_bubble_wrapper);
            locationNameView = (TextView) view.findViewById(R.id.chat_bubble_view_location_name);

            if (messageSubText != null) {
                subTextColors = messageSubText.getTextColors();
            }
            //sets content view to text view
            setContentView(messageTextView);

            setCanAnimate(false);

            messageTextView.setOnClickListener(new MessageClickListener(this));
        }
    }

    @Override
    public boolean isPinned() {
        return pinned;
    }

    @Override
    public void setPinned(boolean pinned) {
        setPinned(pinned, null);
    }

    @Override
    public void setPinned(boolean pinned, Date pinDate) {
        if (rightAligned) {
            //only for my bubbles
            boolean changed = this.pinned != pinned;

            // Setting the current state again does nothing, so the runnable and the listener fire
            // only on a real change.
            if (changed) {
                this.pinned = pinned;

                // pinnedDate ends as pinDate. The exception is pinning with pinDate null, which keeps
                // the stored date, or uses the current time when none is stored.
                if (pinned && pinDate == null) {
                    pinDate = pinnedDate != null ? pinnedDate : new Date();
                } else {
                    pinnedDate = null;
                }

                this.pinnedDate = pinDate;
            // notifyPinStatus runs right after the runnable is posted, so the listener can be
            // called before the view update has run.
            activity.runOnUiThread(new PinStatusRunnable(this, pinned));

                notifyPinStatus();
            }
        }
    }

    private boolean notifyPinStatus() {
        boolean result = false;

        // Returns true only when a status listener exists and has been told pinned or unpinned,
        // based on the state setPinned has just stored.
        if (getChatBubbleStatusListener() != null) {
            if (isPinned()) {
                getChatBubbleStatusListener().pinned();
            } else {
                getChatBubbleStatusListener().unpinned();
            }

            result = true;
        }
        return result;
    }

    private void showAddContactDialog(String contactName, final Account contact) {
        // The contact name is formatted into the want_to_add string; the No button has no
        // listener, so it only dismisses the dialog.
        String message = getResources().getString(R.string.want_to_add, contactName);

        new AlertDialog.Builder(activity)
                // Set Dialog Message
                .setMessage(message)

                        // Positive button
                .setPositiveButton(getResources().getString(R.string.yes),
                        new AddContactClickListener(this, contactName, contact))

                        // Negative Button
                .setNegativeButton(getResources().getString(R.string.no),
                        null)
                .show();
    }


    @Override
    public Date getPinnedDate() {
        return pinnedDate;
    }

    @Override
    public void setPinnedDate(Date date) {
        // Changes only the date, not the pin state; a later setPinned(true) with a null date
        // reuses it.
        this.pinnedDate = date;
    }

    private void showPinnedMessage() {
        // Both swap methods do nothing for left bubbles, which have no pinned wrapper.
        if (pinnedWrapper != null) {
            pinnedWrapper.setVisibility(VISIBLE);
            bubbleWrapper.setVisibility(GONE);
        }
    }

    private void showBubbleContent() {
        if (pinnedWrapper != null) {
            pinnedWrapper.setVisibility(GONE);
            bubbleWrapper.setVisibility(VISIBLE);
        }
    }

    @Override
    public void startTimerAnimation() {
        // A pinned message does not start the disappearing timer.
        if (!isPinned()) {
            super.startTimerAnimation();
        }
    }

    public TextBaseChatBubbleLayout(Context context, boolean isMy) {
        super(context, isMy ? MessageAlignment.Right : MessageAlignment.Left);
        inflateViews(context, isMy);
        // The client is created after inflation from the activity held by the base class.
        networkClient = new NetworkClient(activity);
    }

    @Override
    public int getAnimationDuration() {
        //using read time of message to determine the animation duration
        String text = "";

        // When there is no view or text, the read time is computed for an empty string.
        if (messageTextView != null && messageTextView.getText() != null)
            text = messageTextView.getText().toString();

        float duration = BusinessUtils.getChatMessageReadTime(text);

        // Dividing by 0.5 doubles the read time before rounding: a read time of 3.2 becomes 6.4
        // and returns 6.
        return Math.round(duration / 0.5F);
    }
}
