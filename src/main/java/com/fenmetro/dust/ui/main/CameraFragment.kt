/*
 * Runs a full-screen camera that takes photos, hold-to-record videos, or gallery picks, previews
 * the result, and then sends it or hands it back. Button and touch listeners drive the CameraView,
 * whose listener callbacks fill one of the pending-media fields and show the preview overlay. The
 * send button then hands off to sendPhoto or sendVideo, which close the screen. Flash state is
 * kept in sync between the camera, the flash icon and the view model through setFlash. Video mode
 * and record-progress timing are held in CameraViewModel.
 */
package com.fenmetro.dust.ui.main

import android.animation.Animator
import android.animation.AnimatorInflater
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.provider.MediaStore
import android.util.Size
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.VideoView

import androidx.core.content.ContextCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.ViewModelProvider

import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraUtils
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.VideoResult
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.controls.Mode
import com.otaliastudios.cameraview.gesture.Gesture
import com.otaliastudios.cameraview.gesture.GestureAction
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.data.viewmodel.CameraViewModel
import com.fenmetro.dust.ui.RABaseFragment
import com.fenmetro.dust.utils.AlertHelper
import com.fenmetro.dust.utils.GalleryViewHelper
import com.fenmetro.dust.utils.Log
import com.fenmetro.dust.utils.extensions.pressBackButton

import dagger.android.support.AndroidSupportInjection

import java.io.File

import javax.inject.Inject

import kotlin.LazyThreadSafetyMode

/**
 * Works in one of three ways, set from the arguments: media blast or profile photo, which return
 * photos to the target fragment and offer the gallery, or plain mode, which sends through the view
 * model and can switch to video.
 */
class CameraFragment : RABaseFragment() {

    /**
     * Injected in onAttach before super.onAttach, so it is set before the lazy view model below is
     * first read.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The view model is built on first access, which happens on the main thread from lifecycle
     * callbacks and listeners, so no synchronisation is requested.
     */
    private val viewModel: CameraViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, viewModelFactory)[CameraViewModel::class.java]
    }

    /**
     * Last flash mode chosen by the user in photo mode; only toggleFlash in photo mode writes it,
     * and setCameraMode restores it when leaving video mode. It stays null until the user first
     * taps the flash button in photo mode.
     */
    private var photoFlashMode: Flash? = null
    private var profilePhoto: Boolean = false
    private var mediaBlast: Boolean = false
    private var recording: Boolean = false
    /**
     * The pending media is held in bitmap, video and photoUri. The send button checks them in that
     * order, and the close-preview and back actions null all three.
     */
    private var bitmap: Bitmap? = null
    private var video: File? = null
    private var recordButtonAnim: Animator? = null
    /**
     * Y position of the finger at ACTION_DOWN on the record button; upward drags during recording
     * are measured from it to compute zoom.
     */
    private var startY: Float = 0.0F

    private var photoUri: Uri? = null

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    /**
     * Closing the camera here releases it while the fragment is in the background. An in-progress
     * recording is stopped and its animation and progress are reset, so the hold gesture cannot be
     * left half-finished.
     */
    override fun onPause() {
        super.onPause()
        requireView().findViewById<CameraView>(R.id.camera_view).close()
        if (recording) {
            stopVideoButtonAnim()
            requireView().findViewById<CameraView>(R.id.camera_view).stopVideo()
            viewModel.stopProgressAnim()
            recording = false
        }
    }

    /**
     * Reopens the camera closed in onPause and reapplies the saved flash, the controls and the
     * last mode from the view model. A video still pending from before the pause is replayed in
     * the preview.
     */
    override fun onResume() {
        super.onResume()
        try {
            if (requireView().findViewById<CameraView>(R.id.camera_view) != null
                && !requireView().findViewById<CameraView>(R.id.camera_view).isOpened) {
                requireView().findViewById<CameraView>(R.id.camera_view).open()
                setFlash(viewModel.getFlashSetting())
                showCameraControls()
                setCameraMode(viewModel.videoMode)
            }
            video?.let { showVideoPreview(it) }
        } catch (e: Exception) {
            AlertHelper.showSnackbar(requireActivity(), "Error opening camera view")
            Log.logException(Throwable("Failed to start camera view: $e"))
        }
    }

    /**
     * While the preview overlay is shown, back discards the pending media and returns to the live
     * camera instead of leaving the screen.
     */
    override fun onBackPressed() {
        if (requireView().findViewById<RelativeLayout>(R.id.media_preview_container).visibility == View.VISIBLE) {
            requireView().findViewById<RelativeLayout>(R.id.media_preview_container).visibility = View.GONE
            requireView().findViewById<SubsamplingScaleImageView>(R.id.photo_preview).recycle()
            if (requireView().findViewById<VideoView>(R.id.video_preview) != null
                && requireView().findViewById<VideoView>(R.id.video_preview).isPlaying) {
                requireView().findViewById<VideoView>(R.id.video_preview).suspend()
                requireView().findViewById<VideoView>(R.id.video_preview).visibility = View.GONE
            }
            bitmap = null
            video = null
            photoUri = null
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_camera, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If both flags are true, mediaBlast wins in the mode choice at the end of this method.
        arguments?.let {
            profilePhoto = it.getBoolean("profilePhoto")
            mediaBlast = it.getBoolean("mediaBlast")
        }

        requireView().findViewById<ImageView>(R.id.take_photo_button).setOnClickListener {
            requireView().findViewById<CameraView>(R.id.camera_view).takePicture()
        }

        requireView().findViewById<ImageView>(R.id.camera_flash_button).setOnClickListener {
            toggleFlash()
        }

        requireView().findViewById<ImageView>(R.id.close_camera_button).setOnClickListener {
            requireView().findViewById<CameraView>(R.id.camera_view).destroy()
            pressBackButton()
        }

        requireView().findViewById<ImageView>(R.id.flip_camera_button).setOnClickListener {
            requireView().findViewById<ImageView>(R.id.flip_camera_button).rotationY += 180F
            requireView().findViewById<CameraView>(R.id.camera_view).toggleFacing()
        }

        requireView().findViewById<ImageView>(R.id.close_preview_button).setOnClickListener {
            requireView().findViewById<RelativeLayout>(R.id.media_preview_container).visibility = View.GONE
            requireView().findViewById<SubsamplingScaleImageView>(R.id.photo_preview).recycle()
            if (requireView().findViewById<VideoView>(R.id.video_preview) != null
                && requireView().findViewById<VideoView>(R.id.video_preview).isPlaying) {
                requireView().findViewById<VideoView>(R.id.video_preview).suspend()
                requireView().findViewById<VideoView>(R.id.video_preview).visibility = View.GONE
            }
            bitmap = null
            video = null
            photoUri = null
        }

        // Priority is bitmap, then video, then gallery photoUri. For a video the preview is hidden
        // and a loading bar is shown, because building the thumbnail in sendVideo runs on this
        // thread.
        requireView().findViewById<TextView>(R.id.send_button).setOnClickListener {
            when {
                bitmap != null -> {
                    sendPhoto(viewModel.saveBitmap(bitmap!!))
                }
                video != null -> {
                    requireView().findViewById<VideoView>(R.id.video_preview).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.video_loading_bar).visibility = View.VISIBLE
                    sendVideo(video!!)
                }
                photoUri != null -> {
                    sendPhoto(photoUri!!)
                }
                else -> {
                    AlertHelper.showSnackbar(requireActivity(), "An error occurred")
                    Log.logException(RuntimeException("Media is null"))
                }
            }
        }

        // Hold to record; dragging upwards while recording zooms in
        requireView().findViewById<ImageView>(R.id.record_video_button).setOnTouchListener { v, event ->
            when (event?.action) {
                // The recording guard ignores a second DOWN while already recording. The file is
                // named by the current time in milliseconds, inside the view model's local media
                // directory.
                MotionEvent.ACTION_DOWN -> {
                    if (!recording) {
                        recording = true
                        startY = event.y
                        startVideoButtonAnim()
                        val file = File(viewModel.getLocalMediaDir(requireContext()),
                                "${System.currentTimeMillis()}.mp4")
                        requireView().findViewById<CameraView>(R.id.camera_view).takeVideo(file)
                        // Flash ON is only an instantaneous photo flash, so it is switched to
                        // TORCH for continuous light while recording and switched back on release.
                        if (requireView().findViewById<CameraView>(R.id.camera_view)?.flash == Flash.ON) {
                            requireView().findViewById<CameraView>(R.id.camera_view)?.flash = Flash.TORCH
                        }
                        viewModel.startProgressAnim()
                    }
                    true
                }
                // Release or cancel always stops recording, even if DOWN did nothing, and resets
                // zoom to 0. performClick is called so the touch is also reported as a click.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (requireView().findViewById<CameraView>(R.id.camera_view)?.flash == Flash.TORCH) {
                        requireView().findViewById<CameraView>(R.id.camera_view)?.flash = Flash.ON
                    }
                    requireView().findViewById<CameraView>(R.id.camera_view).stopVideo()
                    stopVideoButtonAnim()
                    viewModel.stopProgressAnim()
                    recording = false
                    requireView().findViewById<CameraView>(R.id.camera_view).zoom = 0F
                    v.performClick()
                    true
                }
                // Zoom starts only after a 100 px upward drag and grows by 1 for every 500 px
                // beyond that. For example, startY 800 and y 450 gives (800 - 100 - 450) / 500 =
                // 0.5. At y 300 the value is 0.8, which is above the 0.7 cap, so the zoom stays at
                // its previous value.
                MotionEvent.ACTION_MOVE -> {
                    if (recording) {
                        if (event.y <= startY - 100) {
                            val zoomValue = (startY - 100 - event.y) / 500F
                            if (zoomValue <= 0.7F) {
                                requireView().findViewById<CameraView>(R.id.camera_view).zoom = zoomValue
                            }
                        } else {
                            // Moving back within 100 px of the start position resets zoom to 0.
                            // The check avoids setting the same value on every move event.
                            if (requireView().findViewById<CameraView>(R.id.camera_view).zoom != 0F) {
                                requireView().findViewById<CameraView>(R.id.camera_view).zoom = 0F
                            }
                        }
                    }
                    true
                }
                else -> true
            }
        }

        requireView().findViewById<CameraView>(R.id.camera_view).addCameraListener(object : CameraListener() {
            // The size is logged in whole megabytes using integer division, so a 900 KB photo logs
            // as 0.
            override fun onPictureTaken(result: PictureResult) {
                Log.d("photo Size: ${result.data.size / 1024 / 1024} mb")
                showPhotoPreview(result.data)
            }

            override fun onVideoTaken(result: VideoResult) {
                // Recordings shorter than 2 by the view model's counter, which is logged as
                // seconds, are not previewed or kept in the video field.
                if (viewModel.videoRecordLength >= 2) {
                    video = result.file
                    showVideoPreview(video)
                    Log.d("Video length: ${viewModel.videoRecordLength} sec")
                } else {
                    AlertHelper.showSnackbar(requireActivity(), "Video too short")
                }
            }

            // Any camera error clears the recording flag. Only unrecoverable errors also log the
            // exception and leave the screen.
            override fun onCameraError(exception: CameraException) {
                Log.e("onCameraError: $exception")
                recording = false
                if (exception.isUnrecoverable) {
                    Log.logException(exception)
                    AlertHelper.showSnackbar(activity, "Error during camera setup")
                    pressBackButton()
                }
            }
        })

        // Each progress value from the view model's recording timer moves the record progress bar;
        // its max is set in setVideoSettings.
        viewModel.progressPercent.observe(viewLifecycleOwner) {
            if (it != null) {
                requireView().findViewById<ContentLoadingProgressBar>(R.id.record_progress).progress = it
            }
        }

        // Only plain mode gets the photo/video toggle and the video settings. Blast and profile
        // modes are photo-only and offer a gallery pick instead.
        if (mediaBlast) {
            requireView().findViewById<TextView>(R.id.send_button).setText(R.string.blast)
            requireView().findViewById<ImageView>(R.id.gallery_button).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.gallery_button).setOnClickListener {
                choosePhotoFromGallery()
            }
        } else if (profilePhoto) {
            requireView().findViewById<TextView>(R.id.send_button).setText(R.string.next)
            requireView().findViewById<ImageView>(R.id.gallery_button).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.gallery_button).setOnClickListener {
                choosePhotoFromGallery()
            }
        } else {
            setVideoSettings()
            requireView().findViewById<ImageView>(R.id.toggle_camera_mode).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.toggle_camera_mode).setOnClickListener {
                setCameraMode(!viewModel.videoMode)
            }
        }
    }

    /**
     * Handles the gallery pick started by choosePhotoFromGallery, matched by the shared request
     * code 405. The uri is stored even when no file path is resolved, but the preview is only
     * shown when a path is found.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 405 && data != null) {
            val selectedImageUri = data.data
            if (selectedImageUri != null) {

                val filePath = GalleryViewHelper.getPathFromUri(requireActivity(), selectedImageUri)
                photoUri = selectedImageUri
                if (filePath.isNotBlank()) {
                    requireView().findViewById<RelativeLayout>(R.id.media_preview_container).visibility = View.VISIBLE
                    requireView().findViewById<SubsamplingScaleImageView>(R.id.photo_preview).setImage(ImageSource.uri(selectedImageUri))
                } else {
                    AlertHelper.showSnackbar(requireActivity(), "Error opening file")
                }
            }
        }
    }

    /**
     * Opens a chooser for any image type. The result comes back to onActivityResult with request
     * code 405.
     */
    private fun choosePhotoFromGallery() {
        val i = Intent(Intent.ACTION_PICK)
        i.type = "image/*"
        startActivityForResult(Intent.createChooser(i,
                "Select Picture"), 405)
    }

    private inner class BitmapNullException : RuntimeException()

    /**
     * The bitmap is decoded asynchronously by CameraUtils. The preview container becomes visible
     * right away, before the callback sets the image or reports a failed decode.
     */
    private fun showPhotoPreview(photoByteArray: ByteArray) {
        CameraUtils.decodeBitmap(photoByteArray) { it ->
            it?.let {
                bitmap = it
                requireView().findViewById<SubsamplingScaleImageView>(R.id.photo_preview)?.setImage(ImageSource.bitmap(it))
            } ?: let {
                AlertHelper.showSnackbar(activity, "Failed to load image")
                Log.logException(BitmapNullException())
            }
        }
        requireView().findViewById<RelativeLayout>(R.id.media_preview_container).visibility = View.VISIBLE
    }

    private inner class VideoNullException : RuntimeException()

    /**
     * Starts playback in the preview and shows the overlay. A null file, or a file with no path,
     * only reports an error and leaves the overlay as it was.
     */
    private fun showVideoPreview(videoFile: File?) {
        videoFile?.path?.let {
            requireView().findViewById<VideoView>(R.id.video_preview).setVideoPath(it)
            requireView().findViewById<VideoView>(R.id.video_preview).start()
            requireView().findViewById<VideoView>(R.id.video_preview).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.media_preview_container).visibility = View.VISIBLE
        } ?: let {
            AlertHelper.showSnackbar(activity, "Error loading video, try again")
            Log.logException(VideoNullException())
        }
    }

    /**
     * In video mode the pinch and vertical-scroll zoom gestures are removed, because vertical
     * drags on the record button control zoom instead. Flash AUTO has no meaning in the video
     * flash cycle, so it is turned OFF. The mode is saved in the view model so onResume can
     * restore it.
     */
    private fun setCameraMode(isVideo: Boolean) {
        if (isVideo) {
            requireView().findViewById<CameraView>(R.id.camera_view).mode = Mode.VIDEO
            requireView().findViewById<CameraView>(R.id.camera_view).clearGesture(Gesture.PINCH)
            requireView().findViewById<CameraView>(R.id.camera_view).clearGesture(Gesture.SCROLL_VERTICAL)
            requireView().findViewById<ImageView>(R.id.take_photo_button).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.record_video_button_container).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.toggle_camera_mode).setImageResource(R.drawable.ic_camera_button)
            if (requireView().findViewById<CameraView>(R.id.camera_view)?.flash == Flash.AUTO) {
                setFlash(Flash.OFF)
            }
            viewModel.videoMode = true
        } else {
            // Photo mode maps pinch and vertical scroll back to zoom. It reapplies the user's last
            // photo flash choice, if there is one.
            requireView().findViewById<CameraView>(R.id.camera_view).mode = Mode.PICTURE
            requireView().findViewById<CameraView>(R.id.camera_view).mapGesture(Gesture.PINCH, GestureAction.ZOOM)
            requireView().findViewById<CameraView>(R.id.camera_view).mapGesture(Gesture.SCROLL_VERTICAL, GestureAction.ZOOM)
            requireView().findViewById<RelativeLayout>(R.id.record_video_button_container).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.take_photo_button).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.toggle_camera_mode).setImageResource(R.drawable.ic_videocam_button)
            photoFlashMode?.let { setFlash(it) }
            viewModel.videoMode = false
        }
    }

    /**
     * The flash button is shown only for the back-facing camera. Its visibility is checked here
     * only, not after the camera is flipped.
     */
    private fun showCameraControls() {
        requireView().findViewById<ImageView>(R.id.close_camera_button).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.take_photo_button).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.flip_camera_button).visibility = View.VISIBLE
        if (requireView().findViewById<CameraView>(R.id.camera_view).facing == Facing.BACK) {
            requireView().findViewById<ImageView>(R.id.camera_flash_button).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.camera_flash_button).visibility = View.GONE
        }
    }

    /**
     * In video mode the flash cycles between OFF and ON, and TORCH or AUTO both go to OFF. In
     * photo mode it cycles OFF, ON, AUTO, then OFF again, with TORCH treated like ON and moving on
     * to AUTO. Only the photo cycle records its choice in photoFlashMode.
     */
    private fun toggleFlash() {
        if (viewModel.videoMode) {
            when (requireView().findViewById<CameraView>(R.id.camera_view).flash) {
                Flash.ON -> setFlash(Flash.OFF)
                Flash.OFF -> setFlash(Flash.ON)
                Flash.TORCH -> setFlash(Flash.OFF)
                Flash.AUTO -> setFlash(Flash.OFF)
                else -> {}
            }
        } else {
            when (requireView().findViewById<CameraView>(R.id.camera_view).flash) {
                Flash.ON -> {
                    photoFlashMode = Flash.AUTO
                    setFlash(Flash.AUTO)
                }
                Flash.OFF -> {
                    photoFlashMode = Flash.ON
                    setFlash(Flash.ON)
                }
                Flash.AUTO -> {
                    photoFlashMode = Flash.OFF
                    setFlash(Flash.OFF)
                }
                Flash.TORCH -> {
                    photoFlashMode = Flash.AUTO
                    setFlash(Flash.AUTO)
                }
                else -> {}
            }
        }
    }

    /**
     * Applies the mode to the camera, saves it through the view model for the next onResume, and
     * updates the icon. TORCH uses the same icon as ON.
     */
    private fun setFlash(flash: Flash) {
        requireView().findViewById<CameraView>(R.id.camera_view).flash = flash
        viewModel.saveFlashSetting(flash)
        when (flash) {
            Flash.AUTO -> requireView().findViewById<ImageView>(R.id.camera_flash_button)
                .setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.icon_camera_flash_auto))
            Flash.ON -> requireView().findViewById<ImageView>(R.id.camera_flash_button)
                .setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.icon_camera_flash_on))
            Flash.OFF -> requireView().findViewById<ImageView>(R.id.camera_flash_button)
                .setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.icon_camera_flash_off))
            Flash.TORCH -> requireView().findViewById<ImageView>(R.id.camera_flash_button)
                .setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.icon_camera_flash_on))
            else -> {}
        }
    }

    /**
     * Blast and profile modes return the uri to the target fragment, as an extra named "data" on
     * the activity's intent. Plain mode sends the file path through the view model, which requires
     * the uri to have a path. Blast mode pops two back-stack entries, which also closes the screen
     * below this one.
     */
    private fun sendPhoto(imageUri: Uri) {
        if (profilePhoto || mediaBlast) {
            targetFragment?.onActivityResult(targetRequestCode,
                    Activity.RESULT_OK, requireActivity().intent.putExtra("data", imageUri))
        } else {
            viewModel.sendMedia(imageUri.path!!)
        }
        requireView().findViewById<CameraView>(R.id.camera_view).destroy()
        requireActivity().cacheDir.deleteOnExit()
        requireActivity().supportFragmentManager.popBackStack()
        if (mediaBlast) {
            requireActivity().supportFragmentManager.popBackStack()
        }
    }

    /**
     * On API 29 and above the File-based thumbnail API is used, with a 20x20 size. Older versions
     * use the deprecated path-based MICRO_KIND call. Either way the thumbnail may be null, and it
     * is passed on as it is.
     */
    private fun sendVideo(video: File) {
        val thumbnail: Bitmap?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            thumbnail = ThumbnailUtils.createVideoThumbnail(video,
                    Size(20, 20), CancellationSignal())
        } else {
            @Suppress("DEPRECATION")
            thumbnail = ThumbnailUtils.createVideoThumbnail(video.path,
                    MediaStore.Video.Thumbnails.MICRO_KIND)
        }
        viewModel.sendMedia(video.path, thumbnail)
        requireView().findViewById<CameraView>(R.id.camera_view).destroy()
        requireActivity().cacheDir.deleteOnExit()
        requireActivity().supportFragmentManager.popBackStack()
    }

    /**
     * The progress bar steps once per animation interval. For example, if maxDuration were 10000
     * and animInterval 100, the bar's max would be 100. The camera's maximum video length is set
     * from the same maxDuration, and the preview is set to loop once it is prepared.
     */
    private fun setVideoSettings() {
        requireView().findViewById<ContentLoadingProgressBar>(R.id.record_progress).max = viewModel.maxDuration.toInt() / viewModel.animInterval.toInt()
        requireView().findViewById<CameraView>(R.id.camera_view).videoMaxDuration = viewModel.maxDuration.toInt()
        requireView().findViewById<CameraView>(R.id.camera_view).videoMaxSize
        requireView().findViewById<VideoView>(R.id.video_preview).setOnPreparedListener { it.isLooping = true }
    }

    /**
     * A new animator is loaded on each recording start and kept so stopVideoButtonAnim can cancel
     * it.
     */
    private fun startVideoButtonAnim() {
        recordButtonAnim = AnimatorInflater.loadAnimator(context, R.animator.record_button_anim)
        recordButtonAnim?.setTarget(requireView().findViewById<ImageView>(R.id.record_video_button))
        recordButtonAnim?.start()
    }

    /**
     * Cancelling leaves the animated properties at whatever values they had mid-animation. The
     * colour filter and scale are therefore reset by hand to their resting values.
     */
    private fun stopVideoButtonAnim() {
        recordButtonAnim?.cancel()
        requireView().findViewById<ImageView>(R.id.record_video_button).setColorFilter(ContextCompat.getColor(requireContext(), R.color.color_white))
        requireView().findViewById<ImageView>(R.id.record_video_button).scaleX = 1F
        requireView().findViewById<ImageView>(R.id.record_video_button).scaleY = 1F
    }

}
