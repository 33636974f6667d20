/*
 * Shows a photo message in a chat bubble, inflating the right or left layout depending on whether
 * the message is the user's own. An image arrives either as a Bitmap or as encoded bytes through
 * setMessageImageContent, which decodes the bytes and then keeps them. The held bitmap feeds the
 * rounded preview, getMessageImage and the fallback in getImageData. A location line appears once
 * setMessageLocation is called. Callers can attach a touch listener to the image or recycle the
 * bitmap when the bubble is done. Text and int content are ignored.
 */
package com.fenmetro.cyberdust.views.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.locationmodule.response.Location;
import com.fenmetro.cyberdust.utils.common.helpers.ImageHelper;
import com.fenmetro.cyberdust.views.chat.bubbles.AnimationContainer;

import java.nio.ByteBuffer;

import unnamed.PhotoLocationClickListener;

/**
 * Chat bubble type which displays photo
 */
public class PhotoBaseChatBubbleLayout extends BaseChatBubbleLayout {

    private ImageView imageView;
    private Bitmap bitmap;
    private byte[] imageData = null;

    private TextView locationNameView;

    @Override
    public void setMessageContent(int content) {
        //does nothing
    }

    @Override
    public void setMessageContent(String content) {
        //does nothing ...
    }

    @Override
    public void setMessageContent(Bitmap bitmap) {
        // A null bitmap, for example from bytes that BitmapFactory could not decode, leaves the
        // current image and the stored bitmap untouched.
        if (bitmap != null) {
            this.bitmap = bitmap;
            // The full bitmap is kept for getMessageImage and getImageData; only the rounded copy
            // built by ImageHelper is displayed.
            imageView.setImageBitmap(ImageHelper.getRoundedCornerSquareBitmap(this.bitmap, 160, 20));
        }
    }

    public void setMessageImageContent(byte[] image) {
        setMessageContent(BitmapFactory.decodeByteArray(image, 0, image.length));

        // The bytes are stored even when decoding failed, and getImageData prefers them over the
        // bitmap.
        imageData = image;
    }

    @Override
    public void setMessageLocation(Location location, String locationName) {
        if (locationNameView != null) {
            locationNameView.setVisibility(VISIBLE);

            // The "###" placeholder in the string resource is replaced by the location name, and
            // the whole sentence is underlined so it reads as tappable.
            String text = getContext().getString(R.string.text_bubble_chat_location_sent_from).replace("###", locationName);
            SpannableString underlinedText = new SpannableString(text);
            underlinedText.setSpan(new UnderlineSpan(), 0, underlinedText.length(), 0);

            locationNameView.setText(underlinedText);
            locationNameView.setOnClickListener(new PhotoLocationClickListener(this, locationName, location));
        }
    }

    public void recycleBitmap() {
        if (bitmap != null && !bitmap.isRecycled())
            bitmap.recycle();
    }

    public Bitmap getMessageImage() {
        return bitmap;
    }

    public void setMessageImageTouchListener(View.OnTouchListener touchListener) {
        if (touchListener != null && imageView != null) {
            imageView.setOnTouchListener(touchListener);
        }
    }

    public byte[] getImageData() {
        byte[] data = null;

        // Without stored bytes this falls back to the bitmap's raw pixel buffer, which holds
        // uncompressed pixels in the bitmap's config rather than an encoded image; the result is
        // null when neither exists.
        if (imageData != null) data = imageData;
        else if (bitmap != null) {
            ByteBuffer byteBuffer = ByteBuffer.allocate(bitmap.getByteCount());
            bitmap.copyPixelsToBuffer(byteBuffer);
            data = byteBuffer.array();
        }

        return data;
    }

    private void inflateViews(Context context, boolean isMy) {
        super.init();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (inflater != null) {
            View view = null;

            // Only the right-hand layout has a time text view, so a left bubble does not set
            // messageSubText here.
            if (isMy) {
                view = inflater.inflate(R.layout.photo_view_right, this);
                //display time for my bubbles
                messageSubText = (TextView) view.findViewById(R.id.photo_view_time_text);
            } else {
                view = inflater.inflate(R.layout.photo_view_left, this);
            }

            imageView = (ImageView) view.findViewById(R.id.photo_view_image);

            locationNameView = (TextView) view.findViewById(R.id.chat_bubble_view_location_name);

            animationContainer = (AnimationContainer) view.findViewById(R.id.photo_view_animation_layout);
            timerView = (DissapearingMessageTimerView) view.findViewById(R.id.photo_view_shrinking_dot);
            resendButton = (ImageView) view.findViewById(R.id.photo_view_resend);

            //sets content view to image view
            setContentView(imageView);

            setCanAnimate(false);

        }
    }

    public PhotoBaseChatBubbleLayout(Context context, boolean isMy) {
        super(context, isMy ? MessageAlignment.Right : MessageAlignment.Left);

        inflateViews(context, isMy);
    }
}
