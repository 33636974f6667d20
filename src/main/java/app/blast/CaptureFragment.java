/*
 * A camera screen that takes a photo, records a press-and-hold video or picks a gallery image,
 * shows a preview, and then hands the confirmed media on. onViewCreated wires the buttons and a
 * CameraListener. Captured or picked media lands in one of three fields: photoBitmap from
 * onPictureTaken, videoFile from onVideoTaken and mediaUri from onActivityResult. The confirm
 * button reads those fields in that order and then calls finishWithResult or saveVideoThumbnail.
 * The view model keeps the video-mode flag, the saved flash mode and the elapsed timer across
 * recreation. onPause closes the camera and ends any recording in progress, and onResume reopens
 * it and restores the mode, flash and preview.
 */
package app.blast;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.provider.MediaStore;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.analytics.DialogHelper;
import app.analytics.GalleryLoader;
import app.analytics.Logger;
import app.base.BaseFragment;
import app.blasts.CaptureViewModel;
import dagger.android.support.AndroidSupportInjection;
import app.res.ColorIds;
import app.res.DrawableIds;
import app.res.StringIds;
import app.res.StringValueIds;
import app.ui.BackNavigator;
import app.ui.binding.CameraMediaBinding;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraUtils;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.gesture.Gesture;
import com.otaliastudios.cameraview.gesture.GestureAction;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

import javax.inject.Inject;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.UninitializedPropertyAccessException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class CaptureFragment extends BaseFragment {

    /**
     * Set by AndroidSupportInjection in onAttach; getViewModelFactory throws if it is read before
     * that.
     */
    @Inject
    public ViewModelProvider.Factory viewModelFactory;

    /**
     * Non-null only between onCreateView and onDestroyView; getBinding throws NullPointerException
     * outside that window.
     */
    private CameraMediaBinding binding;
    /**
     * Created on the first getViewModel call and scoped to this fragment; NONE locking relies on
     * every access coming from the main thread.
     */
    private final Lazy<CaptureViewModel> viewModel = LazyKt.lazy(
            LazyThreadSafetyMode.NONE,
            () -> new ViewModelProvider(this, getViewModelFactory()).get(CaptureViewModel.class)
    );

    /**
     * Read from the fragment arguments and left false when there are none; mediaBlast is checked
     * before profilePhoto wherever both matter.
     */
    private boolean profilePhoto;
    private boolean mediaBlast;

    /**
     * True only while a held video capture is running: set on ACTION_DOWN, cleared on ACTION_UP,
     * onPause and onCameraError. The view model's isRecording is a separate flag, written by
     * setVideoMode, that tracks video mode.
     */
    private boolean recording;
    /**
     * Y of the initial press on the record button, used as the base for swipe-up zoom.
     */
    private float touchStartY;
    /**
     * Last flash chosen by toggleFlash in picture mode, reapplied when setVideoMode returns to
     * picture mode; null until the first toggle.
     */
    private Flash flashMode;

    private Animator pulseAnimator;
    /**
     * Gallery selection. Back and retake do not clear it, so confirm falls back to it only when no
     * photo or video is pending.
     */
    private Uri mediaUri;

    /**
     * Current photo or video preview; both are cleared together by back and by the retake button.
     */
    private Bitmap photoBitmap;
    private File videoFile;

    private CameraMediaBinding getBinding() {
        return Objects.requireNonNull(binding);
    }

    private CaptureViewModel getViewModel() {
        return viewModel.getValue();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    ) {

        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = CameraMediaBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the old view tree be collected after the view is destroyed.
        binding = null;
    }

    @Override
    public void onPause() {
        super.onPause();

        // The camera is closed on every pause, so isOpened is false on resume and onResume reopens
        // it.
        getBinding().cameraView.close();

        // A finger-up may never arrive once the screen pauses, so the video, the animation and the
        // timer are stopped here.
        if (recording) {
            stopRecordAnimation();
            getBinding().cameraView.stopVideo();
            getViewModel().stopTimer();
            recording = false;
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        try {

            // Flash, controls and mode are restored only when the camera had to be reopened.
            if (!getBinding().cameraView.isOpened()) {

                getBinding().cameraView.open();
                applyFlash(getViewModel().getSavedFlashMode());
                showControls();

                // Initialize view mode from saved state
                boolean isRecording = getViewModel().isRecording();
                // The view model flag survives recreation, so the screen comes back in the same
                // picture or video mode.
                setVideoMode(isRecording);
            }

            // Restore existing video preview if one is captured
            if (videoFile != null) {
                // Restarts playback of a pending video preview that was shown before the pause.
                playVideoPreview(videoFile);
            }

        } catch (Exception e) {

            // Any failure while opening leaves the fragment on screen with a snackbar and a logged
            // exception.
            DialogHelper.INSTANCE.showSnackbar(
                    requireActivity(),
                    "Error opening camera view"
            );

            Logger.logException(new Throwable("Failed to start camera view: " + e));
        }
    }

    @Override
    public void onBackPressed() {

        // A visible container means a preview is shown, so back discards the preview (the same
        // steps as the retake button) instead of leaving the screen.
        if (getBinding().container.getVisibility() == View.VISIBLE) {

            getBinding().container.setVisibility(View.GONE);
            getBinding().subsamplingImage.recycle();

            if (getBinding().videoView.isPlaying()) {
                getBinding().videoView.suspend();
                getBinding().videoView.setVisibility(View.GONE);
            }

            // Reset state
            photoBitmap = null;
            videoFile = null;

        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            profilePhoto = bundle.getBoolean("profilePhoto");
            mediaBlast = bundle.getBoolean("mediaBlast");
        }

        // Shutter button; the picture arrives asynchronously in onPictureTaken.
        getBinding().imageLeft.setOnClickListener(v -> {
            getBinding().cameraView.takePicture();
        });

        // The thumbnail view serves as the flash toggle.
        getBinding().thumbnail.setOnClickListener(v -> {
            toggleFlash();
        });

        getBinding().imageFirst.setOnClickListener(v -> {
            // The camera is destroyed before navigating back so it is released even though onPause
            // runs later.
            getBinding().cameraView.destroy();
            BackNavigator.navigateBack(CaptureFragment.this);
        });

        getBinding().imageThird.setOnClickListener(v -> {
            // Adds 180 degrees to the icon's rotation on each tap as a visual cue for the facing
            // switch.
            getBinding().imageThird.setRotationY(getBinding().imageThird.getRotationY() + 180);
            getBinding().cameraView.toggleFacing();
        });

        // Retake: hides the preview and forgets the pending photo and video so the next capture
        // starts clean.
        getBinding().imageSecond.setOnClickListener(v -> {
            getBinding().container.setVisibility(View.GONE);
            getBinding().subsamplingImage.recycle();

            if (getBinding().videoView.isPlaying()) {
                getBinding().videoView.suspend();
                getBinding().videoView.setVisibility(View.GONE);
            }

            // Reset state
            photoBitmap = null;
            videoFile = null;
        });

        // Confirm. A photo is turned into a Uri by the view model and returned. A video hides
        // playback, shows linearContainer, then saves with a thumbnail and leaves. A gallery Uri
        // is returned as is. With none of the three set, the user sees an error snackbar.
        getBinding().captionText.setOnClickListener(v -> {

            if (photoBitmap != null) {

                Uri uri = getViewModel().bitmapToUri(photoBitmap);
                finishWithResult(uri);

            } else if (videoFile != null) {

                getBinding().videoView.setVisibility(View.GONE);
                getBinding().linearContainer.setVisibility(View.VISIBLE);
                saveVideoThumbnail(videoFile);

            } else if (mediaUri != null) {

                finishWithResult(mediaUri);

            } else {

                DialogHelper.INSTANCE.showSnackbar(
                        requireActivity(),
                        "An error occurred"
                );

                Logger.logException(
                        new RuntimeException("Media is null")
                );
            }
        });

        // Press-and-hold recording: DOWN starts, MOVE zooms, UP stops.
        getBinding().imageTop.setOnTouchListener((v, event) -> {

            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:

                    // Guards against a second DOWN starting a second recording.
                    if (!recording) {

                        recording = true;
                        touchStartY = event.getY();

                        startRecordAnimation();

                        // The output goes into the directory returned by the view model, named
                        // with the current time in milliseconds plus ".mp4".
                        File file = getViewModel()
                                .createOutputFile(requireContext());

                        String fileName = System.currentTimeMillis() + ".mp4";

                        File outputFile = new File(file, fileName);
                        getBinding().cameraView.takeVideo(outputFile);

                        // A flash set to ON is swapped for TORCH so the light stays on while
                        // filming; ACTION_UP swaps it back.
                        if (getBinding().cameraView.getFlash() == Flash.ON) {
                            getBinding().cameraView.setFlash(Flash.TORCH);
                        }

                        getViewModel().startTimer();
                    }

                    break;

                case MotionEvent.ACTION_MOVE:

                    if (recording) {

                        // Zoom starts only after the finger rises more than 100 px above the press
                        // point. Example: start 1200 gives offset 1100; a finger at 850 gives
                        // (1100-850)/500 = 0.5, which is applied; a finger at 700 gives 0.8, which
                        // is above the 0.7 cap, so the last applied zoom stays.
                        float offset = touchStartY - 100f;

                        if (event.getY() <= offset) {

                            float zoomValue = (offset - event.getY()) / 500;

                            if (zoomValue <= 0.7f) {
                                getBinding().cameraView.setZoom(zoomValue);
                            }

                        } else if (getBinding().cameraView.getZoom() != 0) {
                            // Dropping back below the threshold resets the zoom once, not on every
                            // move.
                            getBinding().cameraView.setZoom(0f);
                        }
                    }

                    break;

                // UP runs without checking recording: it restores the flash, stops the video and
                // the timer, and resets the zoom.
                case MotionEvent.ACTION_UP:

                    if (getBinding().cameraView.getFlash() == Flash.TORCH) {
                        getBinding().cameraView.setFlash(Flash.ON);
                    }

                    getBinding().cameraView.stopVideo();

                    stopRecordAnimation();
                    getViewModel().stopTimer();

                    recording = false;
                    getBinding().cameraView.setZoom(0);

                    // performClick is needed because this listener consumes the touch stream, so
                    // the view's click and accessibility handling would otherwise never fire.
                    v.performClick();

                    break;
            }

            // Returning true keeps MOVE and UP events coming to this listener.
            return true;
        });

        getBinding().cameraView.addCameraListener(
                new CameraListener() {

                    @Override
                    public void onCameraError(CameraException exception) {
                        Logger.logError("onCameraError: " + exception);
                        // Cleared on any error so the next press can start a new recording.
                        recording = false;

                        // Only unrecoverable errors close the screen; other errors are just
                        // logged.
                        if (exception.isUnrecoverable()) {

                            Logger.logException(exception);

                            DialogHelper.INSTANCE.showSnackbar(
                                    getActivity(),
                                    "Error during camera setup"
                            );

                            BackNavigator.navigateBack(CaptureFragment.this);
                        }
                    }

                    @Override
                    public void onPictureTaken(
                            PictureResult result
                    ) {

                        // Integer division truncates to whole megabytes: 3,500,000 bytes / 1024 =
                        // 3417, then / 1024 = 3; anything under 1 MB logs 0.
                        int size = (result.getData().length / 1024) / 1024;
                        Logger.logInfo("photo Size: " + size + " mb");

                        byte[] data = result.getData();
                        decodeAndShowPhoto(data);
                    }

                    @Override
                    public void onVideoTaken(
                            VideoResult video
                    ) {

                        // Clips shorter than 2 seconds by the view model timer are rejected with a
                        // snackbar and leave videoFile unset, so confirm ignores them.
                        if (getViewModel().getElapsedSeconds() >= 2) {

                            videoFile = video.getFile();
                            playVideoPreview(videoFile);

                            Logger.logInfo(
                                    "Video length: " +
                                            getViewModel().getElapsedSeconds() + " sec"
                            );

                        } else {
                            DialogHelper.INSTANCE.showSnackbar(
                                    requireActivity(),
                                    "Video too short"
                            );
                        }
                    }
                }
        );

        // Elapsed values go straight into the progress bar; binding to the view lifecycle stops
        // updates after onDestroyView.
        getViewModel().getElapsedLiveData().observe(getViewLifecycleOwner(), new FunctionObserver((Function1<Integer, Unit>) elapsed -> {
            if (elapsed != null) {
                getBinding().progressBar.setProgress(elapsed);
            }
            return Unit.INSTANCE;
        }));

        // mediaBlast and profilePhoto differ only in caption and both offer a gallery button; with
        // neither set, the screen gets the video progress setup and the picture/video mode switch.
        if (mediaBlast) {

            getBinding().captionText.setText(StringValueIds.mediaBlastCaption);

            getBinding().imageFourth.setVisibility(View.VISIBLE);

            getBinding().imageFourth.setOnClickListener(v -> {
                openGallery();
            });

        } else if (profilePhoto) {

            getBinding().captionText.setText(StringValueIds.profilePhotoCaption);

            getBinding().imageFourth.setVisibility(View.VISIBLE);

            getBinding().imageFourth.setOnClickListener(v -> {
                openGallery();
            });

        } else {

            setupVideoProgress();

            getBinding().imageRight.setVisibility(View.VISIBLE);

            getBinding().imageRight.setOnClickListener(v -> {
                // Flips between picture and video mode using the view model flag as the current
                // state.
                setVideoMode(!getViewModel().isRecording());
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // 405 matches the request code used by openGallery; resultCode is not checked, and a null
        // intent or Uri is simply ignored.
        if (requestCode == 405 && data != null) {

            Uri uri = data.getData();

            if (uri != null) {

                String path = GalleryLoader
                        .INSTANCE
                        .getImagePath(requireActivity(), uri);

                // Stored even when the path lookup comes back blank, so confirm can still return
                // this Uri.
                mediaUri = uri;

                // The resolved path only decides whether to preview; the preview itself loads from
                // the Uri.
                if (!StringsKt.isBlank(path)) {

                    getBinding().container.setVisibility(View.VISIBLE);

                    SubsamplingScaleImageView photoPreview =
                            getBinding().subsamplingImage;

                    photoPreview.setImage(ImageSource.uri(uri));

                } else {

                    DialogHelper.INSTANCE.showSnackbar(
                            requireActivity(),
                            "Error opening file"
                    );
                }
            }
        }
    }

    @Override
    public void onAttach( Context context) {

        // Injection runs before super.onAttach so viewModelFactory is set before any lifecycle
        // code reaches the view model.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    /**
     * Builds a small thumbnail with the API available on the device (a 20x20 Size on Q and later,
     * MICRO_KIND below), stores it with the video path through the view model, then leaves the
     * screen. Only the Q overload throws IOException, which is rethrown unchecked.
     */
    private void saveVideoThumbnail(File video) {
        try {
            Bitmap thumbnail;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                thumbnail = ThumbnailUtils.createVideoThumbnail(video, new Size(20, 20), new CancellationSignal());
            } else {
                thumbnail = ThumbnailUtils.createVideoThumbnail(video.getPath(), MediaStore.Video.Thumbnails.MICRO_KIND);
            }

            getViewModel().saveCapture(video.getPath(), thumbnail);
            getBinding().cameraView.destroy();
            requireActivity().getCacheDir().deleteOnExit();
            requireActivity().getSupportFragmentManager().popBackStack();

        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Picture mode maps pinch and vertical scroll to zoom and shows the shutter. Video mode clears
     * those gestures, leaving the record-button swipe as the only zoom, and shows the progress
     * layout. Either way the view model flag that onResume and toggleFlash read is updated.
     */
    private void setVideoMode(boolean isVideo) {

        if (!isVideo) {

            getBinding().cameraView.setMode(Mode.PICTURE);
            getBinding().cameraView.mapGesture(Gesture.PINCH, GestureAction.ZOOM);
            getBinding().cameraView.mapGesture(Gesture.SCROLL_VERTICAL, GestureAction.ZOOM);

            getBinding().layoutBottom.setVisibility(View.GONE);
            getBinding().imageLeft.setVisibility(View.VISIBLE);
            getBinding().imageRight.setImageResource(ColorIds.pictureModeIcon);

            // Restores the flash picked earlier in picture mode, if any.
            if (flashMode != null) {
                applyFlash(flashMode);
            }

            getViewModel().setRecording(false);

        } else {

            getBinding().cameraView.setMode(Mode.VIDEO);

            getBinding().cameraView.clearGesture(Gesture.PINCH);
            getBinding().cameraView.clearGesture(Gesture.SCROLL_VERTICAL);

            getBinding().imageLeft.setVisibility(View.GONE);
            getBinding().layoutBottom.setVisibility(View.VISIBLE);
            getBinding().imageRight.setImageResource(ColorIds.videoModeIcon);

            // AUTO has no place in the video-mode flash cycle, so it is replaced by OFF on entry.
            if (getBinding().cameraView.getFlash() == Flash.AUTO) {
                applyFlash(Flash.OFF);
            }

            getViewModel().setRecording(true);
        }
    }

    /**
     * Sets the camera flash, records it in the view model for onResume, and updates the toggle
     * icon; TORCH shares the ON icon.
     */
    private void applyFlash(Flash flash) {

        getBinding().cameraView.setFlash(flash);
        getViewModel().setSavedFlashMode(flash);

        switch (flash) {

            case OFF:
                getBinding().thumbnail.setImageDrawable(
                        ContextCompat.getDrawable(requireActivity(), ColorIds.flashOffIcon)
                );
                break;

            case ON:
            case TORCH:
                getBinding().thumbnail.setImageDrawable(
                        ContextCompat.getDrawable(requireActivity(), ColorIds.flashOnIcon)
                );
                break;

            case AUTO:
                getBinding().thumbnail.setImageDrawable(
                        ContextCompat.getDrawable(requireActivity(), ColorIds.flashAutoIcon)
                );
                break;
        }
    }

    private void setupVideoProgress() {

        // The casts apply before the division, so this is integer division: for example 30000 ms /
        // 100 ms gives a max of 300 steps. getStepMs must not be zero.
        getBinding().progressBar.setMax(
                (int) getViewModel().getMaxDurationMs() /
                        (int) getViewModel().getStepMs()
        );

        // Recording is capped at the same duration that the progress bar represents.
        getBinding().cameraView.setVideoMaxDuration(
                (int) getViewModel().getMaxDurationMs()
        );

        getBinding().cameraView.getVideoMaxSize();
        // The preview video loops until it is confirmed or discarded.
        getBinding().videoView.setOnPreparedListener(mp -> mp.setLooping(true));
    }

    private void showControls() {

        getBinding().imageFirst.setVisibility(View.VISIBLE);
        getBinding().imageLeft.setVisibility(View.VISIBLE);
        getBinding().imageThird.setVisibility(View.VISIBLE);

        // The flash toggle is shown only for the back camera, and only at the moment the controls
        // are shown.
        if (getBinding().cameraView.getFacing() == Facing.BACK) {
            getBinding().thumbnail.setVisibility(View.VISIBLE);
        } else {
            getBinding().thumbnail.setVisibility(View.GONE);
        }
    }

    /**
     * Decoding is asynchronous: the container appears right away and the image is filled in when
     * the callback delivers a bitmap. A null bitmap leaves photoBitmap unset, so confirm falls
     * through to the other sources.
     */
    private void decodeAndShowPhoto( byte[] photoData) {
        CameraUtils.decodeBitmap(photoData, bitmap -> {
            if (bitmap != null) {
                photoBitmap = bitmap;
                getBinding().subsamplingImage.setImage(ImageSource.bitmap(bitmap));
            } else {
                DialogHelper.INSTANCE.showSnackbar(getActivity(), "Failed to load image");
                Logger.logException(new ImageLoadException());
            }
        });
        getBinding().container.setVisibility(View.VISIBLE);
    }

    private void playVideoPreview(File videoFile) {
        // A null file shows a retry snackbar and logs VideoLoadException instead of starting
        // playback.
        if (videoFile != null) {
            // Show videoView and play
            getBinding().videoView.setVideoPath(videoFile.getPath());
            getBinding().videoView.start();
            getBinding().videoView.setVisibility(View.VISIBLE);
            getBinding().container.setVisibility(View.VISIBLE);
        } else {
            DialogHelper.INSTANCE.showSnackbar(getActivity(), "Error loading video, try again");
            Logger.logException(new VideoLoadException());
        }
    }

    /**
     * In profile or media-blast mode the Uri goes to the target fragment as the "data" extra with
     * RESULT_OK; otherwise its path is saved through the view model. In every case the camera is
     * destroyed and the back stack is popped, twice for mediaBlast. Without a target fragment
     * nothing is delivered, but the screen still closes.
     */
    private void finishWithResult( Uri path) {

        if (profilePhoto || mediaBlast) {

            Fragment targetFragment = getTargetFragment();

            if (targetFragment != null) {

                // getIntent returns the activity's own intent, so the "data" extra stays on it
                // afterwards.
                Intent intent = requireActivity().getIntent();
                intent.putExtra("data", path);

                targetFragment.onActivityResult(
                        getTargetRequestCode(),
                        Activity.RESULT_OK,
                        intent
                );
            }

        } else {

            String mediaPath = path.getPath();

            // Throws if the Uri has no path component.
            Objects.requireNonNull(mediaPath);

            getViewModel().saveCapture(mediaPath, null);
        }

        getBinding().cameraView.destroy();
        requireActivity().getCacheDir().deleteOnExit();
        requireActivity().getSupportFragmentManager().popBackStack();

        if (mediaBlast) {
            requireActivity().getSupportFragmentManager().popBackStack();
        }
    }

    private void openGallery() {
        // Image-only pick through a chooser; the result comes back to onActivityResult with
        // request code 405.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 405);
    }

    private void startRecordAnimation() {
        // A fresh animator is loaded for each recording and targeted at the record button.
        pulseAnimator = AnimatorInflater.loadAnimator(getContext(), DrawableIds.recordPulse);
        pulseAnimator.setTarget(getBinding().imageTop);
        pulseAnimator.start();
    }

    private void stopRecordAnimation() {
        if (pulseAnimator != null) {
            // Cancel leaves the button at whatever tint and scale the animation had reached, so
            // both are reset explicitly below.
            pulseAnimator.cancel();
        }

        getBinding().imageTop.setColorFilter(
                ContextCompat.getColor(requireContext(), StringIds.recordButtonTint));
        getBinding().imageTop.setScaleX(1f);
        getBinding().imageTop.setScaleY(1f);
    }

    /**
     * Video mode (the view model flag) cycles only OFF → ON → OFF, with TORCH or AUTO going to
     * OFF. Picture mode cycles OFF → ON → AUTO → OFF, treats TORCH like ON, and remembers the
     * choice in flashMode.
     */
    private void toggleFlash() {
        if (getViewModel().isRecording()) {
            switch (getBinding().cameraView.getFlash()) {
                case OFF:
                    applyFlash(Flash.ON);
                    break;
                case ON:
                case TORCH:
                case AUTO:
                    applyFlash(Flash.OFF);
                    break;
            }
        } else {
            switch (getBinding().cameraView.getFlash()) {
                case OFF:
                    flashMode = Flash.ON;
                    applyFlash(flashMode);
                    break;
                case ON:
                case TORCH:
                    flashMode = Flash.AUTO;
                    applyFlash(flashMode);
                    break;
                case AUTO:
                    flashMode = Flash.OFF;
                    applyFlash(flashMode);
                    break;
            }
        }
    }

    public ViewModelProvider.Factory getViewModelFactory() {
        // Throws the Kotlin uninitialized-property exception when injection has not run yet.
        if (viewModelFactory == null) {
            throw new UninitializedPropertyAccessException("viewModelFactory");
        } else {
            return viewModelFactory;
        }
    }

    // Rethrows a checked exception unchanged, without declaring or wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The RuntimeException return type lets callers write "throw sneakyThrow(e)" so the
        // compiler treats the branch as ending; the method itself never returns.
        throw (T) thrown;
    }

    /**
     * Logged when decoding the captured photo yields no bitmap.
     */
    private final class ImageLoadException extends RuntimeException {
    }

    /**
     * Logged when the video preview is asked to play without a file.
     */
    private final class VideoLoadException extends RuntimeException {
    }

}
