/*
 * Lets the user compose a blast as text or as a camera image and hands it to an activity-scoped
 * BlastsViewModel. Text is sent directly from the blast button, and the screen then pops back. The
 * camera button first checks the camera permission, requesting it if needed, and opens
 * CameraFragment once it is granted. That fragment's result returns through onActivityResult under
 * the same request code 406 set in openCamera, where the captured Uri is turned into a path and
 * sent as an image blast.
 */
package com.fenmetro.dust.ui.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.data.viewmodel.BlastsViewModel
import com.fenmetro.dust.ui.RABaseFragment
import com.fenmetro.dust.utils.AlertHelper
import com.fenmetro.dust.utils.GalleryViewHelper
import com.fenmetro.dust.utils.Log
import com.fenmetro.dust.utils.PermissionHelper
import com.fenmetro.dust.utils.ViewHelper
import com.fenmetro.dust.utils.extensions.hideSoftKeyboard
import com.fenmetro.dust.utils.extensions.openFragment
import com.fenmetro.dust.utils.extensions.pressBackButton
import com.fenmetro.dust.utils.extensions.tryOrNull
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class ComposeBlastFragment : RABaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to the activity, so every fragment using the same provider and activity shares this
     * instance. It is lazy and needs viewModelFactory, which is injected in onAttach before any
     * view callback runs.
     */
    private val viewModel: BlastsViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            viewModelFactory
        )[BlastsViewModel::class.java]
    }


    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so viewModelFactory is set before anything in the
        // lifecycle can touch viewModel.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        ViewHelper.hideSoftKeyboard(requireActivity())
        return inflater.inflate(R.layout.fragment_compose_blast, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<EditText>(R.id.blast_text).requestFocus()
        ViewHelper.showSoftKeyboard(view.findViewById<EditText>(R.id.blast_text))

        view.findViewById<ImageView>(R.id.back_button).setOnClickListener {
            view.hideSoftKeyboard()
            pressBackButton()
        }

        view.findViewById<TextView>(R.id.blast_button).setOnClickListener {
            // Empty text does nothing and the screen stays open. Whitespace-only text is not
            // empty, so it is still sent.
            if (view.findViewById<EditText>(R.id.blast_text).text.isNotEmpty()) {
                viewModel.sendTextBlast(view.findViewById<EditText>(R.id.blast_text).text.toString())
                view.hideSoftKeyboard()
                pressBackButton()
            }
        }

        view.findViewById<TextView>(R.id.camera_button).setOnClickListener {
            view.hideSoftKeyboard()
            checkCameraPermissions()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only results tagged with 406, the target request code given to CameraFragment, are
        // handled. Cancelled or other results are ignored.
        if (requestCode == 406 && resultCode == Activity.RESULT_OK) {
            // If the "data" extra is missing or is not a Uri, the non-null cast throws inside
            // tryOrNull.
            val capturedFile: Uri? =
                tryOrNull { data?.extras?.get("data") as Uri }            // extracting file

            // content URIs are resolved to a file path, others use their own path
            val path: String? =
                if (capturedFile != null && capturedFile.toString().contains("content:")) {
                    GalleryViewHelper.getPathFromUri(requireActivity(), capturedFile)
                } else {
                    capturedFile?.path
                }

            // A null path, from no Uri or a failed lookup, is reported to the user and logged
            // instead of being sent.
            if (path != null) {
                viewModel.sendImageBlast(path)
            } else {
                AlertHelper.showSnackbar(activity, "Failed to send Image blast")
                Log.logException(java.lang.Exception("Failed to send image blast"))
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            103, 104 -> {
                // Both request codes need at least two results, and the first two must be granted.
                // Any denial leaves the screen unchanged with no message.
                if (grantResults.size > 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED
                ) {
                    openCamera()
                }
            }
        }
    }

    private fun checkCameraPermissions() {
        // If permission is already held, the camera opens at once. Otherwise the outcome arrives
        // later in onRequestPermissionsResult.
        if (PermissionHelper.hasCameraPermission(requireActivity())) {
            openCamera()
        } else {
            PermissionHelper.requestCameraPermission(requireActivity(), this)
        }
    }

    private fun openCamera() {
        val bundle = Bundle()
        bundle.putBoolean("mediaBlast", true)

        val cameraFragment = CameraFragment()
        cameraFragment.arguments = bundle
        // This ties CameraFragment's result to this fragment's onActivityResult under code 406.
        cameraFragment.setTargetFragment(this, 406)
        activity?.openFragment(
            cameraFragment,
            true,
            false
        )
    }

}
