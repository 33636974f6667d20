/*
 * Runs a camera screen that takes a photo, records a video while the record button is held, or
 * picks an image from the gallery, then previews the result and hands it on. CameraView callbacks
 * and the gallery result each store their media in one of three nullable fields (bitmap, video,
 * photoUri) and show the preview container. The send button takes the first field that is set and
 * routes it to sendPhoto or sendVideo. Those pass the media to the view model or back to the
 * target fragment, then pop the back stack. The recording flag is shared by the touch listener,
 * the camera callbacks and onPause, while the flash and photo/video mode are kept in the view
 * model so onResume can reapply them.
 */
package com.fenmetro.dust.dustapp.fragments.camera

import android.animation.Animator
import android.animation.AnimatorInflater
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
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
import com.fenmetro.dust.dustapp.utils.helpers.GalleryViewHelper
import com.fenmetro.dust.dustcore.components.RABaseFragment
import com.fenmetro.dust.dustcore.utils.helpers.AlertHelper

import dagger.android.support.AndroidSupportInjection

import dust.app.viewmodel.CameraViewModel
import dust.domain.constants.AppConstants

import java.io.File

import javax.inject.Inject

import com.fenmetro.dust.utils.Log

class CameraFragment : RABaseFragment() {

    /**
     * Set by AndroidSupportInjection.inject in onAttach; it must be set before viewModel is first
     * read.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created on first access and scoped to this fragment. NONE skips locking, so it must only be
     * touched from the main thread.
     */
    private val viewModel: CameraViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, viewModelFactory).get(CameraViewModel::class.java)
    }

    /**
     * Read from the arguments in onViewCreated. When both flags are true, mediaBlast wins the when
     * in onViewCreated, and sendPhoto pops an extra back stack entry for it.
     */
    private var mediaBlast: Boolean = false
    private var profilePhoto: Boolean = false
    /**
     * Set on ACTION_DOWN and cleared only by onVideoTaken, onCameraError and onPause. It blocks a
     * second takeVideo and gates zoom during ACTION_MOVE.
     */
    private var recording: Boolean = false
    /**
     * Y of the press that started recording, in the record button's coordinates; the zoom drag is
     * measured from here.
     */
    private var startY: Float = 0f

    /**
     * Last flash chosen in picture mode, restored when switching back from video mode, which turns
     * AUTO off. It stays null until the first toggle in picture mode, so nothing is restored
     * before then.
     */
    private var photoFlashMode: Flash? = null
    /**
     * photoUri, bitmap and video are the pending media. The close-preview button and back press
     * clear all three together.
     */
    private var photoUri: Uri? = null
    private var bitmap: Bitmap? = null
    private var video: File? = null
    /**
     * Loaded anew on each press and kept so stopVideoButtonAnim can cancel it.
     */
    private var recordButtonAnim: Animator? = null

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so viewModelFactory is ready before anything reads
        // viewModel.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onPause() {
        super.onPause()
        // Releases the camera. onResume reopens it because isOpened is then false.
        view?.findViewById<CameraView>(R.id.camera_view)?.close()
        // A recording in progress is stopped and its button animation and progress bar reset, so
        // the screen is idle when it comes back.
        if (recording) {
            stopVideoButtonAnim()
            view?.findViewById<CameraView>(R.id.camera_view)?.stopVideo()
            viewModel.stopProgressAnim()
            recording = false
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            // Comparing with false skips the block when there is no view. Reopening reapplies the
            // saved flash, the controls and the saved mode, since the view model holds them across
            // the pause.
            if (view?.findViewById<CameraView>(R.id.camera_view)?.isOpened == false) {
                view?.findViewById<CameraView>(R.id.camera_view)?.open()
                setFlash(viewModel.getFlashSetting())
                showCameraControls()
                setCameraMode(viewModel.getVideoMode())
            }

            // Shows a recorded clip that is still waiting to be sent again after returning to the
            // screen.
            if (video != null) {
                showVideoPreview(video)
            }
        } catch (e: Exception) {
            // Any failure while opening or reapplying settings leaves the fragment in place with a
            // snackbar and a logged exception.
            AlertHelper.showSnackbar(requireActivity(), "Error opening camera view")
            Log.logException(Throwable("Failed to start camera view: $e"))
        }
    }

    override fun onBackPressed() {
        // The first back press only dismisses the preview and discards the pending media, the same
        // as close_preview_button. Only when no preview is shown does it fall through to the base
        // class.
        if (view?.findViewById<RelativeLayout>(R.id.media_preview_container)?.visibility == View.VISIBLE) {
            view?.findViewById<RelativeLayout>(R.id.media_preview_container)?.visibility = View.GONE
            // Frees the decoded image held by the zoomable preview.
            view?.findViewById<SubsamplingScaleImageView>(R.id.photo_preview)?.recycle()
            if (view?.findViewById<VideoView>(R.id.video_preview)?.isPlaying == true) {
                view?.findViewById<VideoView>(R.id.video_preview)?.suspend()
                view?.findViewById<VideoView>(R.id.video_preview)?.visibility = View.GONE
            }
            bitmap = null
            video = null
            photoUri = null
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_camera, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val extras = arguments
        if (extras != null) {
            // getBoolean gives false for a missing key, so a fragment without these arguments uses
            // the plain camera branch below.
            profilePhoto = extras.getBoolean("profilePhoto")
            mediaBlast = extras.getBoolean("mediaBlast")
        }

        view.findViewById<ImageView>(R.id.take_photo_button)?.setOnClickListener {
            // The JPEG bytes arrive later in onPictureTaken.
            view.findViewById<CameraView>(R.id.camera_view)?.takePicture()
        }

        view.findViewById<ImageView>(R.id.camera_flash_button)?.setOnClickListener {
            toggleFlash()
        }

        view.findViewById<ImageView>(R.id.close_camera_button)?.setOnClickListener {
            // Releases the camera before leaving through the activity's back handling.
            view.findViewById<CameraView>(R.id.camera_view)?.destroy()
            requireActivity().onBackPressed()
        }

        view.findViewById<ImageView>(R.id.flip_camera_button)?.setOnClickListener {
            view.findViewById<ImageView>(R.id.flip_camera_button).apply {
                // Adds 180 degrees on each tap (0, 180, 360, ...) so the icon mirrors with every
                // facing change.
                rotationY = this.rotationY + 180
            }
            view.findViewById<CameraView>(R.id.camera_view)?.toggleFacing()
        }

        view.findViewById<ImageView>(R.id.close_preview_button)?.setOnClickListener {
            view.findViewById<RelativeLayout>(R.id.media_preview_container)?.visibility = View.GONE
            view.findViewById<SubsamplingScaleImageView>(R.id.photo_preview)?.recycle()
            if (view.findViewById<VideoView>(R.id.video_preview)?.isPlaying == true) {
                view.findViewById<VideoView>(R.id.video_preview)?.suspend()
                view.findViewById<VideoView>(R.id.video_preview)?.visibility = View.GONE
            }
            bitmap = null
            video = null
            photoUri = null
        }

        view.findViewById<TextView>(R.id.send_button)?.setOnClickListener {
            val localBitmap = bitmap
            val localVideo = video
            val localUri = photoUri
            // The order of precedence is captured bitmap, then recorded video, then gallery uri.
            // The local copies let the mutable properties smart-cast.
            when {
                localBitmap != null -> {
                    // saveBitmap turns the captured bitmap into a Uri that sendPhoto can forward.
                    sendPhoto(viewModel.saveBitmap(localBitmap))
                }
                localVideo != null -> {
                    // Hides the preview and shows the loading bar while the thumbnail is made and
                    // the send starts.
                    view.findViewById<VideoView>(R.id.video_preview)?.visibility = View.GONE
                    view.findViewById<LinearLayout>(R.id.video_loading_bar)?.visibility = View.VISIBLE
                    sendVideo(localVideo)
                }
                localUri != null -> {
                    sendPhoto(localUri)
                }
                else -> {
                    AlertHelper.showSnackbar(requireActivity(), "An error occurred")
                    Log.logException(RuntimeException("Media is null"))
                }
            }
        }

        // Press to start, release to stop, drag up to zoom. Returning true consumes every event so
        // the gesture stays with this button.
        view.findViewById<ImageView>(R.id.record_video_button)?.setOnTouchListener { _, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Because recording is cleared only by the callbacks, a press before the
                    // previous clip has been delivered is ignored.
                    if (!recording) {
                        recording = true
                        startY = event.y
                        startVideoButtonAnim()
                        val mediaDir = viewModel.getLocalMediaDir(requireContext())
                        // The file is named with epoch milliseconds, for example
                        // 1700000000000.mp4, in the view model's media directory.
                        val videoFileName = System.currentTimeMillis().toString() + ".mp4"
                        val newVideo = File(mediaDir, videoFileName)
                        view.findViewById<CameraView>(R.id.camera_view)?.takeVideo(newVideo)

                        // In video mode a flash set to ON becomes a continuous torch for the
                        // recording. The release branch turns it back to ON.
                        if (view.findViewById<CameraView>(R.id.camera_view)?.flash == Flash.ON) {
                            view.findViewById<CameraView>(R.id.camera_view)?.flash = Flash.TORCH
                        }

                        viewModel.startProgressAnim()
                    }
                }
                // Stops recording on release or cancel. The recording flag stays true until
                // onVideoTaken or onCameraError runs.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (view.findViewById<CameraView>(R.id.camera_view)?.flash == Flash.TORCH) {
                        view.findViewById<CameraView>(R.id.camera_view)?.flash = Flash.ON
                    }

                    view.findViewById<CameraView>(R.id.camera_view)?.stopVideo()
                    stopVideoButtonAnim()
                    viewModel.stopProgressAnim()
                }
                MotionEvent.ACTION_MOVE -> {
                    if (recording) {
                        // Dragging upward past the threshold zooms in while recording
                        if (event.y <= startY - 150f) {
                            // Zoom grows by 1 per 600 px beyond a 150 px dead zone. With startY
                            // 800 and y 500, (800 - 150 - 500) / 600 = 0.25.
                            val zoom = (startY - 150f - event.y) / 600
                            if (zoom > 0.7f) {
                                // Past 0.7 (for example y 200 gives 0.75), setZoom is skipped, so
                                // the zoom stays at its last value below the cap.
                                return@setOnTouchListener true
                            } else {
                                view.findViewById<CameraView>(R.id.camera_view)?.setZoom(zoom)
                            }
                        } else if (view.findViewById<CameraView>(R.id.camera_view)?.zoom != 0f) {
                            // Moving back within 150 px of the start resets the zoom to none.
                            view.findViewById<CameraView>(R.id.camera_view)?.setZoom(0f)
                        }
                    }
                }
            }
            return@setOnTouchListener true
        }

        view.findViewById<CameraView>(R.id.camera_view)?.addCameraListener(object : CameraListener() {
            override fun onPictureTaken(result: PictureResult) {
                // Integer division, so a 900 KiB photo logs as 0 mb.
                Log.d("photo Size: " + result.data.size / 1024 / 1024 + " mb")
                showPhotoPreview(result.data)
            }

            override fun onVideoTaken(result: VideoResult) {
                // The size is in KiB. Clips under 400 KiB are neither previewed nor kept.
                // The log divides again by 1024 as an integer, so 1500 KiB logs as 1 mb.
                val fileSize = result.file.length() / 1024
                if (fileSize >= 400) {
                    video = result.file
                    showVideoPreview(video)
                    Log.d("Video Size: ${fileSize / 1024} mb")
                } else {
                    AlertHelper.showSnackbar(requireActivity(), "Video too short")
                }
                // Cleared whether or not the clip was kept, so the next press can start a new
                // recording.
                recording = false
            }

            override fun onCameraError(exception: CameraException) {
                Log.e("onCameraError: " + exception.reason)
                recording = false

                // Shown whenever no recorded clip is pending, whatever the error was.
                if (video == null) {
                    AlertHelper.showSnackbar(activity, "Video too short")
                }

                // For errors the camera cannot recover from, the error is logged and the screen is
                // left through the activity's back handling.
                if (exception.isUnrecoverable) {
                    Log.logException(exception)
                    AlertHelper.showSnackbar(activity, "Error during camera setup")
                    activity?.onBackPressed()
                }
            }
        })

        viewModel.progressPercent.observe(viewLifecycleOwner) {
            // Each value is written straight to record_progress, whose max setVideoSettings sets.
            it?.let { view.findViewById<ContentLoadingProgressBar>(R.id.record_progress)?.progress = it }
        }

        when {
            mediaBlast -> {
                view.findViewById<TextView>(R.id.send_button)?.setText(R.string.blast)

                view.findViewById<ImageView>(R.id.gallery_button)?.visibility = View.VISIBLE
                view.findViewById<ImageView>(R.id.gallery_button)?.setOnClickListener {
                    choosePhotoFromGallery()
                }
            }
            profilePhoto -> {
                view.findViewById<TextView>(R.id.send_button)?.setText(R.string.next)

                view.findViewById<ImageView>(R.id.gallery_button)?.visibility = View.VISIBLE
                view.findViewById<ImageView>(R.id.gallery_button)?.setOnClickListener {
                    choosePhotoFromGallery()
                }
            }
            else -> {
                setVideoSettings()

                view.findViewById<ImageView>(R.id.toggle_camera_mode)?.visibility = View.VISIBLE
                view.findViewById<ImageView>(R.id.toggle_camera_mode)?.setOnClickListener {
                    setCameraMode(!viewModel.getVideoMode())
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only a result with the gallery request code and non-null data.
        if (requestCode == AppConstants.GALLERY_REQUEST_CODE && data != null) {
            val selectedImage = data.data
            if (selectedImage != null) {
                // The resolved path only serves as a check that the Uri maps to a file. The
                // preview and the later send both use the Uri itself.
                val imageFile = GalleryViewHelper.getPathFromUri(requireActivity(), selectedImage)
                photoUri = selectedImage

                if (imageFile.isNotBlank()) {
                    view?.findViewById<RelativeLayout>(R.id.media_preview_container)?.visibility = View.VISIBLE

                    view?.findViewById<SubsamplingScaleImageView>(R.id.photo_preview)?.setImage(ImageSource.uri(selectedImage))
                } else {
                    AlertHelper.showSnackbar(requireActivity(), "Error opening file")
                }
            }
        }
    }

    private fun choosePhotoFromGallery() {
        // A pick intent for any image subtype, wrapped in a chooser. The result comes back to
        // onActivityResult with GALLERY_REQUEST_CODE.
        val photoPickerIntent = Intent(Intent.ACTION_PICK)
        photoPickerIntent.type = "${AppConstants.INTENT_TYPE_IMAGE}/*"
        startActivityForResult(Intent.createChooser(photoPickerIntent, "Select Picture"), AppConstants.GALLERY_REQUEST_CODE)
    }

    private fun showPhotoPreview(photoByteArray: ByteArray) {
        // Decoding finishes in a callback, while the container is made visible at once below, so
        // the image fills in once the decode completes.
        CameraUtils.decodeBitmap(photoByteArray) { bitmap ->
            bitmap?.let {
                // this.bitmap names the field, because the lambda parameter has the same name.
                this.bitmap = it
                view?.findViewById<SubsamplingScaleImageView>(R.id.photo_preview)?.setImage(ImageSource.bitmap(it))
            } ?: run {
                AlertHelper.showSnackbar(activity, "Failed to load image")
                Log.logException(BitmapNullException())
            }
        }

        view?.findViewById<RelativeLayout>(R.id.media_preview_container)?.visibility = View.VISIBLE
    }

    /**
     * Takes a nullable File because callers pass the mutable video field.
     */
    private fun showVideoPreview(videoFile: File?) {
        if (videoFile != null) {
            // Looping is turned on by the prepared listener that setVideoSettings installs.
            view?.findViewById<VideoView>(R.id.video_preview)?.setVideoPath(videoFile.path)
            view?.findViewById<VideoView>(R.id.video_preview)?.start()
            view?.findViewById<VideoView>(R.id.video_preview)?.visibility = View.VISIBLE

            view?.findViewById<RelativeLayout>(R.id.media_preview_container)?.visibility = View.VISIBLE
        } else {
            AlertHelper.showSnackbar(activity, "Failed to load video")
            Log.logException(VideoNullException())
        }
    }

    /**
     * Picture mode maps pinch and vertical scroll to zoom. Video mode clears them, since zoom is
     * driven by dragging the record button. The mode is saved in the view model, which is what
     * onResume and the toggle read.
     */
    private fun setCameraMode(isVideo: Boolean) {
        if (!isVideo) {
            view?.findViewById<CameraView>(R.id.camera_view)?.mode = Mode.PICTURE
            view?.findViewById<CameraView>(R.id.camera_view)?.mapGesture(Gesture.PINCH, GestureAction.ZOOM)
            view?.findViewById<CameraView>(R.id.camera_view)?.mapGesture(Gesture.SCROLL_VERTICAL, GestureAction.ZOOM)

            view?.findViewById<RelativeLayout>(R.id.record_video_button_container)?.visibility = View.GONE
            view?.findViewById<ImageView>(R.id.take_photo_button)?.visibility = View.VISIBLE

            view?.findViewById<ImageView>(R.id.toggle_camera_mode)?.setImageResource(R.drawable.ic_videocam_button)

            photoFlashMode?.let {
                setFlash(it)
            }

            viewModel.setVideoMode(false)
        } else {
            view?.findViewById<CameraView>(R.id.camera_view)?.mode = Mode.VIDEO
            view?.findViewById<CameraView>(R.id.camera_view)?.clearGesture(Gesture.PINCH)
            view?.findViewById<CameraView>(R.id.camera_view)?.clearGesture(Gesture.SCROLL_VERTICAL)

            view?.findViewById<ImageView>(R.id.take_photo_button)?.visibility = View.GONE
            view?.findViewById<RelativeLayout>(R.id.record_video_button_container)?.visibility = View.VISIBLE

            view?.findViewById<ImageView>(R.id.toggle_camera_mode)?.setImageResource(R.drawable.ic_camera_button)

            // Video mode offers no AUTO (toggleFlash cycles only OFF and ON there), so AUTO is
            // turned off.
            if (view?.findViewById<CameraView>(R.id.camera_view)?.flash == Flash.AUTO) {
                setFlash(Flash.OFF)
            }

            viewModel.setVideoMode(true)
        }
    }

    private fun showCameraControls() {
        view?.findViewById<ImageView>(R.id.close_camera_button)?.visibility = View.VISIBLE
        view?.findViewById<ImageView>(R.id.take_photo_button)?.visibility = View.VISIBLE
        view?.findViewById<ImageView>(R.id.flip_camera_button)?.visibility = View.VISIBLE

        // The flash button is shown only for the back camera, judged by the facing at the time of
        // the call.
        if (view?.findViewById<CameraView>(R.id.camera_view)?.facing == Facing.BACK) {
            view?.findViewById<ImageView>(R.id.camera_flash_button)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<ImageView>(R.id.camera_flash_button)?.visibility = View.GONE
        }
    }

    /**
     * Video mode cycles OFF to ON and anything else to OFF. Picture mode cycles OFF to ON to AUTO
     * to OFF, sends TORCH to AUTO, and records each choice in photoFlashMode.
     */
    private fun toggleFlash() {
        if (viewModel.getVideoMode()) {
            when (view?.findViewById<CameraView>(R.id.camera_view)?.flash) {
                Flash.OFF -> setFlash(Flash.ON)
                Flash.ON ->  setFlash(Flash.OFF)
                Flash.TORCH ->  setFlash(Flash.OFF)
                Flash.AUTO -> setFlash(Flash.OFF)
                else -> {}
            }
        } else {
            when (view?.findViewById<CameraView>(R.id.camera_view)?.flash) {
                Flash.OFF -> {
                    photoFlashMode = Flash.ON
                    setFlash(Flash.ON)
                }
                Flash.ON ->  {
                    photoFlashMode = Flash.AUTO
                    setFlash(Flash.AUTO)
                }
                Flash.TORCH ->  {
                    photoFlashMode = Flash.AUTO
                    setFlash(Flash.AUTO)
                }
                Flash.AUTO -> {
                    photoFlashMode = Flash.OFF
                    setFlash(Flash.OFF)
                }
                else -> {}
            }
        }
    }

    /**
     * Applies the flash to the camera, saves it in the view model and updates the icon; TORCH
     * shares the ON icon. The record button swaps ON and TORCH directly on the CameraView, so
     * TORCH is not saved through here.
     */
    private fun setFlash(flash: Flash) {
        view?.findViewById<CameraView>(R.id.camera_view)?.flash = flash
        viewModel.saveFlashSetting(flash)
        when (flash) {
            Flash.OFF -> { view?.findViewById<ImageView>(R.id.camera_flash_button)?.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.icon_camera_flash_off)) }
            Flash.ON ->  { view?.findViewById<ImageView>(R.id.camera_flash_button)?.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.icon_camera_flash_on)) }
            Flash.TORCH ->  { view?.findViewById<ImageView>(R.id.camera_flash_button)?.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.icon_camera_flash_on)) }
            Flash.AUTO ->  { view?.findViewById<ImageView>(R.id.camera_flash_button)?.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.icon_camera_flash_auto)) }
        }
    }

    private fun sendPhoto(imageUri: Uri) {
        when {
            // For profile and blast, the Uri goes back to the target fragment as a "data" extra on
            // the activity's intent. Otherwise the view model sends the file path.
            profilePhoto || mediaBlast -> {
                targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, requireActivity().intent.putExtra("data", imageUri))
            }
            else -> {
                // Throws if the Uri has no path component.
                viewModel.sendMedia(imageUri.path!!)
            }
        }

        // Releases the camera, then leaves the screen.
        view?.findViewById<CameraView>(R.id.camera_view)?.destroy()
        requireActivity().cacheDir.deleteOnExit()
        requireActivity().supportFragmentManager.popBackStack()

        if (mediaBlast)
            // Blast pops a second back stack entry as well.
            requireActivity().supportFragmentManager.popBackStack()
    }

    private fun sendVideo(video: File) {
        // A micro-sized frame from the clip. ThumbnailUtils returns null when it cannot decode the
        // video.
        val videoThumbnail = ThumbnailUtils.createVideoThumbnail(
            video.path,
            MediaStore.Images.Thumbnails.MICRO_KIND
        )
        viewModel.sendMedia(video.path, videoThumbnail)

        view?.findViewById<CameraView>(R.id.camera_view)?.destroy()
        requireActivity().cacheDir.deleteOnExit()
        requireActivity().supportFragmentManager.popBackStack()
    }

    private fun setVideoSettings() {
        view?.findViewById<ContentLoadingProgressBar>(R.id.record_progress)
            ?.max = viewModel.getMaxDuration().toInt() / viewModel.getAnimInterval().toInt()
        view?.findViewById<CameraView>(R.id.camera_view)?.videoMaxDuration =  viewModel.getMaxDuration().toInt()
        view?.findViewById<CameraView>(R.id.camera_view)?.videoMaxSize
        view?.findViewById<VideoView>(R.id.video_preview)?.setOnPreparedListener { mp -> mp.isLooping = true }
    }

    private fun startVideoButtonAnim() {
        // Loaded fresh on each start and aimed at the record button.
        recordButtonAnim = AnimatorInflater.loadAnimator(context, R.animator.record_button_anim)
        recordButtonAnim?.setTarget(view?.findViewById<ImageView>(R.id.record_video_button))
        recordButtonAnim?.start()
    }

    private fun stopVideoButtonAnim() {
        // Cancelling leaves the properties where the animation stopped, so the color and scale are
        // reset by hand afterwards.
        recordButtonAnim?.cancel()
        view?.findViewById<ImageView>(R.id.record_video_button)?.setColorFilter(ContextCompat.getColor(requireContext(), R.color.color_white))
        view?.findViewById<ImageView>(R.id.record_video_button)?.scaleX = 1f
        view?.findViewById<ImageView>(R.id.record_video_button)?.scaleY = 1f
    }

    /**
     * Marker exceptions that only label logged failures.
     */
    private inner class BitmapNullException : RuntimeException()
    private inner class PhotoByteArrayMissingException : RuntimeException()
    private inner class VideoNullException : RuntimeException()
}
