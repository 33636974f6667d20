/*
 * Shows a chat photo or animated GIF full size over the chat, with the action bar hidden while the
 * fragment is attached. The activity reference and the action bar come from onAttach, which the
 * lifecycle runs before onCreateView. The photo bubble and click listener can be given before or
 * after the view exists. A back press acts like a tap on the photo.
 */
package com.fenmetro.cyberdust.fragments.chat;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.activities.MessagingActivity;
import com.fenmetro.cyberdust.utils.common.helpers.ActivityHelper;
import com.fenmetro.cyberdust.views.chat.AnimatedGifImageView;
import com.fenmetro.cyberdust.views.chat.PhotoBaseChatBubbleLayout;

import java.io.FileNotFoundException;

public class OverlayPhotoFragment extends OverlayFragment {
    public static final String TAG = "CyberDust - OverlayPhotoFragment";

    private MessagingActivity activity;
    private View rootView;
    private AnimatedGifImageView photoView;
    private PhotoBaseChatBubbleLayout photoBubble;
    private View.OnClickListener clickListener;
    private ActionBar actionBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the activity saved in onAttach.
        rootView = activity.getLayoutInflater().inflate(R.layout.fragment_overlay_photo, null);
        photoView = (AnimatedGifImageView)rootView.findViewById(R.id.overlay_photo_image);
        photoView.setOnClickListener(clickListener);

        if (photoBubble != null) {
            // A missing image file is only logged, leaving the view without an image.
            try {
                photoView.setAnimatedGif(photoBubble.getImageData(), AnimatedGifImageView.TYPE.FIT_CENTER);
            } catch (final FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MessagingActivity)activity;
        actionBar = activity.getActionBar();
        if (actionBar != null) {
            // Animation is switched off through ActivityHelper before the bar is hidden; onDetach
            // shows the bar first and only then switches animation back on.
            ActivityHelper.setActionBarAnimation(actionBar, false);
            actionBar.hide();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (actionBar != null) {
            actionBar.show();
            ActivityHelper.setActionBarAnimation(actionBar, true);
        }
    }


    //Setters
    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
        if (photoView != null)
            photoView.setOnClickListener(listener);
    }
    /**
     * photoBubble must not be null once the view exists, because it is read right away.
     */
    public void setPhoto(PhotoBaseChatBubbleLayout photoBubble) {
        this.photoBubble = photoBubble;
        if (photoView != null) {
            try {
                photoView.setAnimatedGif(photoBubble.getImageData(), AnimatedGifImageView.TYPE.FIT_CENTER);
            } catch (final FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }


    /**
    * Overrides
    **/
    @Override
    public void onBackPressed() {
        // Before the view exists, a back press does nothing.
        if (photoView != null)
            clickListener.onClick(photoView);
    }
}
