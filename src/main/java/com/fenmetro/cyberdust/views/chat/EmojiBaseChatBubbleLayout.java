/*
 * A chat bubble that shows one emoji image from a drawable resource id. The constructor picks the
 * right or left layout from the alignment flag, inflates it into this view and binds the base
 * class fields. Animation is turned off, so when the bubble disappears it is removed rather than
 * exploded. Text, bitmap and location content are ignored.
 */
package com.fenmetro.cyberdust.views.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.locationmodule.response.Location;
import com.fenmetro.cyberdust.views.chat.bubbles.AnimationContainer;

public class EmojiBaseChatBubbleLayout extends BaseChatBubbleLayout {

    private ImageView messageImage;

    public EmojiBaseChatBubbleLayout(Context context, boolean isRightAligned) {
        super(context, isRightAligned ? MessageAlignment.Right : MessageAlignment.Left);

        inflateLayout(context, isRightAligned);
    }

    private void inflateLayout(Context context, boolean isRightAligned) {
        // Runs before any views are bound. Because canAnimate is still false, only the tick
        // progress is reset.
        super.init();

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without an inflater no views are bound, and every view field stays null.
        if (layoutInflater != null) {
            View rootView;
            if (isRightAligned) {
                rootView = layoutInflater.inflate(R.layout.emoji_view_right, this);
                // Only the right-hand layout has the time text, so messageSubText stays null for
                // left-aligned emoji bubbles.
                messageSubText = (TextView) rootView.findViewById(R.id.emoji_view_time_text);
            } else {
                rootView = layoutInflater.inflate(R.layout.emoji_view_left, this);
            }

            messageImage = (ImageView) rootView.findViewById(R.id.emoji_view_image);
            animationContainer = (AnimationContainer) rootView.findViewById(R.id.emoji_view_animation_layout);
            timerView = (DissapearingMessageTimerView) rootView.findViewById(R.id.emoji_view_shrinking_dot);
            resendButton = (ImageView) rootView.findViewById(R.id.emoji_view_resend);

            setContentView(messageImage);
            setCanAnimate(false);
        }
    }

    @Override
    public void setMessageContent(String messageText) {
    }

    @Override
    public void setMessageContent(Bitmap bitmap) {
    }

    @Override
    public void setMessageContent(int id) {
        messageImage.setImageResource(id);
    }

    @Override
    public void setMessageLocation(Location location, String placeName) {

    }
}
