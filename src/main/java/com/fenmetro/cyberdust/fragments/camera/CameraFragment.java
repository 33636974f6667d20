/*
 * As soon as the fragment is first created, it fires the system image-capture intent. The result
 * goes to OnPictureTakenListener: a bitmap with its bytes from ImageHelper, or null for both when
 * the capture is cancelled, returns nothing, or no camera app exists. Its own view is only a black
 * placeholder. The listener also hears about this fragment's pause and resume, which happen while
 * the camera app is in front.
 */
package com.fenmetro.cyberdust.fragments.camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenmetro.cyberdust.utils.common.helpers.ImageHelper;

/**
 * Takes a picture with the device's camera app and hands it to the listener as a bitmap and JPEG
 * bytes. A cancelled or failed capture is handed over as null.
 */
public class CameraFragment extends Fragment {

    public interface OnPictureTakenListener {
        void onPictureTaken(Bitmap bitmap, byte[] imageBytes);

        void onFragmentPaused(Fragment fragment);

        void onFragmentResumed(Fragment fragment);
    }

    /**
     * The request code checked in onActivityResult. Results with any other code are passed to
     * super and otherwise ignored.
     */
    private static final int CAPTURE_IMAGE_REQUEST = 100;

    /**
     * Every call through this listener checks for null first. A result that arrives while no
     * listener is set is dropped, including the null that onCreate reports when there is no camera
     * app.
     */
    private OnPictureTakenListener onPictureTakenListener;

    public void setOnPictureTakenListener(OnPictureTakenListener onPictureTakenListener) {
        this.onPictureTakenListener = onPictureTakenListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Launched only on first creation. After the fragment is recreated, the earlier request
        // still returns to onActivityResult, so launching again would open a second capture.
        if (savedInstanceState == null) {
            try {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAPTURE_IMAGE_REQUEST);
            } catch (ActivityNotFoundException e) {
                // No app handles ACTION_IMAGE_CAPTURE, so the listener receives nulls at once,
                // while still inside onCreate.
                deliver(null);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The camera app shows the preview; this screen stays black behind it.
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setBackgroundColor(Color.BLACK);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAPTURE_IMAGE_REQUEST) {
            Bitmap bitmap = null;
            // A cancelled capture (RESULT_CANCELED) or a result with no extras leaves the bitmap
            // null.
            if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                // Without EXTRA_OUTPUT, the camera app returns a small preview bitmap under the
                // "data" extra.
                bitmap = (Bitmap) data.getExtras().get("data");
            }
            deliver(bitmap);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (onPictureTakenListener != null) {
            onPictureTakenListener.onFragmentResumed(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (onPictureTakenListener != null) {
            onPictureTakenListener.onFragmentPaused(this);
        }
    }

    private void deliver(Bitmap bitmap) {
        if (onPictureTakenListener != null) {
            // Bytes are made only from a real bitmap, so a null bitmap gives null for both
            // arguments.
            onPictureTakenListener.onPictureTaken(bitmap, bitmap == null ? null : ImageHelper.getImageBytes(bitmap));
        }
    }
}
