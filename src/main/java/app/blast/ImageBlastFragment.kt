/*
 * Editor screen for composing a blast, opened with the text field focused and the keyboard shown.
 * Tapping the toolbar title sends non-empty text through BlastsViewModel and goes back, and
 * tapping the logo only goes back. Tapping the hint opens CaptureFragment once camera and audio
 * permissions are held, requesting them first when needed. The capture result arrives in
 * onActivityResult, where its URI is turned into a file path and sent as an image blast. The view
 * model is scoped to the activity, so it is shared with other fragments of the same activity.
 */
package app.blast

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.analytics.DialogHelper
import app.analytics.GalleryLoader
import app.analytics.KeyboardHelper
import app.analytics.Logger
import app.analytics.PermissionHelper
import app.base.BaseFragment
import app.blasts.BlastsViewModel
import dagger.android.support.AndroidSupportInjection as FragmentInjector
import app.ui.ActivityResultHelper
import app.ui.BackNavigator
import app.ui.FragmentNavigator
import app.ui.ViewUtils
import app.ui.binding.EditorBinding
import javax.inject.Inject

class ImageBlastFragment : BaseFragment() {

    /**
     * Filled in onAttach, which must happen before blastViewModel is first read.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created lazily on first use and stored in the activity's ViewModelStore.
     */
    private val blastViewModel by lazy { ViewModelProvider(requireActivity(), viewModelFactory)[BlastsViewModel::class.java] }
    /**
     * Non-null only between onCreateView and onDestroyView, and requireBinding throws outside that
     * window.
     */
    private var binding: EditorBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        KeyboardHelper.prepareKeyboard(requireActivity())
        binding = EditorBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment does not keep the destroyed view hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding().editText.requestFocus()
        KeyboardHelper.showKeyboard(requireBinding().editText)
        requireBinding().editorLogoImage.setOnClickListener {
            ViewUtils.hideKeyboard(view)
            BackNavigator.navigateBack(this)
        }
        requireBinding().toolbarTitle.setOnClickListener {
            // Empty text is ignored, so the tap does nothing and the keyboard stays open.
            if (requireBinding().editText.text.isNotEmpty()) {
                blastViewModel.sendTextBlast(requireBinding().editText.text.toString())
                ViewUtils.hideKeyboard(view)
                BackNavigator.navigateBack(this)
            }
        }

        requireBinding().hintTextView.setOnClickListener {
            ViewUtils.hideKeyboard(view)
            checkPermissionAndPick()
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the factory is set before any later lifecycle
        // callback can use it.
        FragmentInjector.inject(this)
        super.onAttach(context)
    }

    private fun checkPermissionAndPick() {
        // Without both permissions a request is made, and the picker is opened later from
        // onRequestPermissionsResult.
        if (PermissionHelper.hasAudioAndCamera(requireActivity())) {
            openImagePicker()
        } else {
            PermissionHelper.requestCameraAndAudio(requireActivity())
        }
    }

    private fun openImagePicker() {
        val args = Bundle()
        args.putBoolean("mediaBlast", true)
        val cameraXFragment = CaptureFragment()
        cameraXFragment.arguments = args
        // 406 is the capture request code checked in onActivityResult
        cameraXFragment.setTargetFragment(this, 406)
        activity?.let {
            FragmentNavigator.showFragment(it, cameraXFragment, true, false)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 103 and 104 are the camera and audio permission requests
        if ((requestCode == 103 || requestCode == 104)
                && grantResults.size > 1
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            openImagePicker()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or other result codes are ignored without any message.
        if (requestCode == 406 && resultCode == Activity.RESULT_OK) {
            // A missing intent, extras or "data" value leaves null, and the non-null cast then
            // throws inside tryOrNull.
            val uri = ActivityResultHelper.tryOrNull { data?.extras?.get("data") as Uri } as Uri?
            val filePath = uri?.let {
                if (it.toString().startsWith("content:")) {
                    GalleryLoader.INSTANCE.getImagePath(requireActivity(), it)
                } else {
                    it.path
                }
            }
            // A null path, from a missing URI or failed resolution, shows a snackbar and logs an
            // exception.
            if (filePath != null) {
                blastViewModel.sendImageBlast(filePath)
            } else {
                DialogHelper.showSnackbar(activity, "Failed to send Image blast")
                Logger.logException(Exception("Failed to send image blast"))
            }
        }
    }

    private fun requireBinding() = binding!!
}
