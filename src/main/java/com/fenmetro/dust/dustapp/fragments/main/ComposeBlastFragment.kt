/*
 * Lets the user compose a text or image blast through a BlastsViewModel that is scoped to the host
 * activity. The factory for it is injected when the fragment attaches. The send button posts
 * non-empty text and goes back. The camera button makes sure the camera and storage permissions
 * are held, asking for them when missing, and then opens a CameraFragment with this fragment as
 * its target. A result that carries the camera request code and RESULT_OK is turned into a file
 * path and sent as an image blast.
 */
package com.fenmetro.dust.dustapp.fragments.main

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.PermissionChecker
import androidx.lifecycle.ViewModelProvider
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustapp.fragments.camera.CameraFragment
import com.fenmetro.dust.dustapp.fragments.pressBackButton
import com.fenmetro.dust.dustapp.utils.helpers.GalleryViewHelper
import com.fenmetro.dust.dustapp.widget.hideSoftKeyboard
import com.fenmetro.dust.dustcore.components.RABaseActivity
import com.fenmetro.dust.dustcore.components.RABaseFragment
import com.fenmetro.dust.dustcore.utils.helpers.PermissionHelper
import com.fenmetro.dust.dustcore.utils.helpers.ViewHelper
import dagger.android.support.AndroidSupportInjection
import dust.app.viewmodel.BlastsViewModel
import dust.domain.constants.AppConstants
import kotlinx.android.synthetic.main.fragment_compose_blast.*
import javax.inject.Inject

class ComposeBlastFragment : RABaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * The view model is lazy so that viewModelFactory is read only after onAttach has injected it,
     * and scoping it to requireActivity() lets other fragments of the same activity get the same
     * instance.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory).get(BlastsViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the factory is set before any later lifecycle
        // step can touch viewModel.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        ViewHelper.hideSoftKeyboard(requireActivity() as Activity)

        return inflater.inflate(R.layout.fragment_compose_blast, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The text field takes focus first so that the soft keyboard shown next opens on it.
        blast_text.requestFocus()

        ViewHelper.showSoftKeyboard(blast_text)

        back_button.setOnClickListener {
            view.hideSoftKeyboard()
            pressBackButton()
        }

        blast_button.setOnClickListener {
            val input = blast_text.text
            // With empty input the click does nothing: nothing is sent and the screen and keyboard
            // stay as they are.
            if (input.isNotEmpty()) {
                viewModel.sendTextBlast(blast_text.text.toString())
                view.hideSoftKeyboard()
                pressBackButton()
            }
        }

        camera_button.setOnClickListener {
            view.hideSoftKeyboard()
            openCameraPermissions()
        }
    }

    override fun onResume() {
        super.onResume()
        // Setting this on every resume makes the activity window resize above the keyboard rather
        // than be covered by it.
        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == AppConstants.CAMERA_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val extras = data?.extras
            val photo = extras?.get("data") as Uri
            val path = if (photo.toString().contains("content:"))
                GalleryViewHelper.getPathFromUri(requireActivity(), photo)
            else
                photo.path!!
            viewModel.sendImageBlast(path)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The camera opens only when at least two results came back and the first two are both
        // granted.
        if (requestCode == AppConstants.PERMISSION_REQUEST_CAMERA &&
            grantResults.size > 1 &&
            grantResults[0] == PermissionChecker.PERMISSION_GRANTED &&
            grantResults[1] == PermissionChecker.PERMISSION_GRANTED
        ) {
            openCamera()
        }
    }

    private fun openCameraPermissions() {
        activity?.let {
            // Both permissions are needed. If either is missing, both are requested together with
            // the rationale text, and the answer arrives in onRequestPermissionsResult.
            if (PermissionHelper.hasPermission(it, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && PermissionHelper.hasPermission(it, Manifest.permission.CAMERA)) {
                openCamera()
            }
            else {
                PermissionHelper.requestPermission(it, this,
                    getString(R.string.rationale_camera),
                    Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }

    }

    private fun openCamera() {

        val bundle = Bundle()
        bundle.putBoolean("mediaBlast", true)
        val fragment = CameraFragment()
        fragment.arguments = bundle
        // The target request code is the same CAMERA_REQUEST_CODE that onActivityResult checks
        // for.
        fragment.setTargetFragment(this, AppConstants.CAMERA_REQUEST_CODE)

        // The host is cast to RABaseActivity to open the camera screen, and nothing happens when
        // the fragment has no activity.
        activity?.let {
            (it as RABaseActivity).openFragment(fragment, true, false)
        }
    }
}
