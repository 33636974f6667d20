/*
 * Shows a picture given through setImage in an AnimatedGifImageView; TextOverlayTouchListener
 * handles the caption's text view and edit box. setImage may be called before or after the view
 * exists. Both paths go through showImage, which does nothing until the view and at least one
 * image form are present. On Send, isAnimatedGifImage decides what goes out: the stored bytes for
 * a GIF, otherwise a snapshot of the whole frame. Both branches pass a null location.
 */
package com.fenmetro.cyberdust.fragments.camera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.common.racomponents.RAEditText;
import com.fenmetro.cyberdust.common.racomponents.RATextView;
import com.fenmetro.cyberdust.locationmodule.response.SimpleLocationInfo;
import com.fenmetro.cyberdust.views.chat.AnimatedGifImageView;

import java.io.FileNotFoundException;

/**
 * Shows a taken picture with a caption the user can type and drag up and down. Send hands the
 * picture with its caption to the listener (an animated GIF goes as its own bytes); Retake asks
 * for a new picture.
 */
public class ImageTextOverlayFragment extends Fragment {

    public interface OnImageSelectedListener {
        void onImageSelected(Bitmap bitmap, SimpleLocationInfo locationInfo);

        void onImageGifSelected(byte[] imageBytes, SimpleLocationInfo locationInfo);

        void onNewImageRequested();
    }

    private OnImageSelectedListener onImageSelectedListener;
    /**
     * Kept alongside imageBytes so that showImage can run again when onCreateView comes after
     * setImage.
     */
    private Bitmap bitmap;
    private byte[] imageBytes;
    private View photoFrame;
    /**
     * Null until onCreateView runs; showImage checks for that.
     */
    private AnimatedGifImageView photoView;

    public void setOnImageSelectedListener(OnImageSelectedListener onImageSelectedListener) {
        this.onImageSelectedListener = onImageSelectedListener;
    }

    public void setImage(Bitmap bitmap, byte[] imageBytes) {
        this.bitmap = bitmap;
        this.imageBytes = imageBytes;
        showImage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_text_overlay, container, false);
        photoFrame = view.findViewById(R.id.image_overlay_frame);
        photoView = (AnimatedGifImageView) view.findViewById(R.id.image_overlay_photo);
        RATextView captionView = (RATextView) view.findViewById(R.id.image_overlay_caption);
        RAEditText captionEdit = (RAEditText) view.findViewById(R.id.image_overlay_caption_edit);
        captionView.setOnTouchListener(new TextOverlayTouchListener(getActivity(), captionView, captionEdit, null));

        view.findViewById(R.id.image_overlay_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onImageSelectedListener == null) {
                    return;
                }
                // The GIF branch sends the stored bytes unchanged. The frame snapshot, and with it
                // the caption, is used only for still pictures.
                if (photoView.isAnimatedGifImage()) {
                    onImageSelectedListener.onImageGifSelected(imageBytes, null);
                } else {
                    onImageSelectedListener.onImageSelected(renderWithCaption(), null);
                }
            }
        });
        view.findViewById(R.id.image_overlay_retake).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onImageSelectedListener != null) {
                    onImageSelectedListener.onNewImageRequested();
                }
            }
        });
        showImage();
        return view;
    }

    private void showImage() {
        if (photoView != null && (bitmap != null || imageBytes != null)) {
            try {
                // Both image forms go to the view. Send later uses isAnimatedGifImage to choose
                // between the bytes and a rendered still.
                photoView.setAnimatedGif(imageBytes, bitmap, AnimatedGifImageView.TYPE.FIT_CENTER);
            } catch (FileNotFoundException e) {
                // If setAnimatedGif throws FileNotFoundException, the still bitmap is shown
                // instead. When bitmap is also null, the view is left without an image.
                photoView.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * The picture as shown, caption included.
     */
    private Bitmap renderWithCaption() {
        // Before layout the frame's size is zero, and Bitmap.createBitmap throws on a zero width
        // or height. In that case the bare picture is returned without the caption.
        if (photoFrame.getWidth() == 0 || photoFrame.getHeight() == 0) {
            return bitmap;
        }
        // The snapshot has the frame's on-screen pixel size, whatever the source resolution. For
        // example, a 1080 by 1440 frame gives an ARGB_8888 bitmap of 1080 × 1440 × 4 ≈ 6.2 MB.
        Bitmap rendered = Bitmap.createBitmap(photoFrame.getWidth(), photoFrame.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the frame and everything laid out inside it into the new bitmap.
        photoFrame.draw(new Canvas(rendered));
        return rendered;
    }
}
