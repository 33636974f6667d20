/*
 * Shows snackbars, bottom sheets, confirmation dialogs and fragment overlays for the app's
 * screens. Most dialog methods do nothing on a null context and follow one pattern: a themed
 * AlertDialog that closes on an outside touch or on back, with the caller's listeners on its
 * buttons. The progress dialog is the one stateful part. One dialog and its 40-second timeout are
 * held in this object, so showProgressDialog and dismissProgressDialog work as a pair, and the
 * timeout always runs on the main looper.
 */
package com.fenmetro.dust.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.ui.onboarding.PhoneNumberExplanationFragment
import com.fenmetro.dust.ui.profile.DeleteAccountFragment
import com.fenmetro.dust.utils.extensions.openFragment

object AlertHelper {

    fun showSnackbar(activity: Activity?, message: String?) {
        // Any exception from finding the view or showing the snackbar is swallowed. A null
        // activity, a missing content view or a null or blank message also show nothing.
        try {
            val rootView = activity?.findViewById<View?>(android.R.id.content)
            if (rootView != null) {
                if (!message.isNullOrBlank()) {
                    val snackbar = Snackbar.make(rootView, message, Snackbar.LENGTH_LONG)
                    snackbar.show()
                }
            }
        } catch (e: Exception) {
        }
    }



    fun showChoosePhotoPickerDialog(
        context: Context?,
        makePhotoOnClickListener: View.OnClickListener,
        chooseFromGalleryOnClickListener: View.OnClickListener
    ) {
        // Each option runs the caller's listener first and then dismisses the sheet; with a null
        // context no sheet is created.
        context?.let {
            val dialogView: View =
                LayoutInflater.from(context).inflate(R.layout.view_photo_picker_dialog, null)

            val dialog = BottomSheetDialog(context)
            dialog.setContentView(dialogView)

            val buttonMakePhoto: TextView = dialogView.findViewById(R.id.tv_make_a_photo)
            val chooseFromGallery: TextView = dialogView.findViewById(R.id.tv_choose_from_gallery)

            buttonMakePhoto.setOnClickListener {
                makePhotoOnClickListener.onClick(it)
                dialog.dismiss()
            }
            chooseFromGallery.setOnClickListener {
                chooseFromGalleryOnClickListener.onClick(it)
                dialog.dismiss()
            }
            dialog.show()
        }
    }

    /**
     * Shared state for the single progress dialog. The handler and runnable are assigned only
     * after a dialog has been shown, which is what lets dismissProgressDialog use them once it
     * sees a showing dialog.
     */
    private var progressDialog: AlertDialog? = null
    private lateinit var progressTimeoutHandler: Handler
    private lateinit var progressTimeoutRunnable: Runnable

    /**
     * The dialog cannot be cancelled by touch or back, so only dismissProgressDialog, the
     * timeout or the next call closes it.
     */
    fun showProgressDialog(activity: Activity?) {
        activity?.let { act ->
            // A dialog still showing from an earlier call is dismissed, and its timeout removed.
            dismissProgressDialog()
            val dialogView: View =
                LayoutInflater.from(act).inflate(R.layout.view_progress_bar, null)
            progressDialog = AlertDialog.Builder(act, R.style.ProgressDialogTheme).create()
            progressDialog?.let {
                val dialogWindow = it.window
                // Only a dialog with a window is shown and given a timeout; otherwise an error is
                // logged and progressDialog keeps the unshown dialog.
                if(dialogWindow != null) {
                    it.setView(dialogView)

                    it.setCanceledOnTouchOutside(false)
                    it.setCancelable(false)

                    it.show()
                    progressTimeoutHandler = Handler(Looper.getMainLooper())
                    // Dismisses the current progress dialog if it is still showing after the timeout
                    progressTimeoutRunnable = Runnable {
                        // Reads the field rather than the dialog built here, so it acts on
                        // whichever progress dialog is current; it is skipped once the activity is
                        // finishing.
                        if (progressDialog?.isShowing == true && !act.isFinishing) {
                            progressDialog?.dismiss()
                            showSnackbar(act, "Failed to load, please try again")
                        }
                    }
                    // 40000 ms: a dialog still up 40 seconds after it was shown is closed, and a
                    // retry snackbar appears.
                    progressTimeoutHandler.postDelayed(progressTimeoutRunnable, 40000L)
                } else {
                    Log.e("ERROR: DIALOG ALREADY OPEN")
                }
            }

        }
    }

    fun dismissProgressDialog() {

        // Does nothing when no dialog is showing, including after the timeout has already closed
        // it, so the timeout callback is removed only for a dialog that is still up.
        if (progressDialog?.isShowing == true) {
            progressTimeoutHandler.removeCallbacks(progressTimeoutRunnable)
            progressDialog?.dismiss()
        }

    }

    /**
     * permissionText completes the sentence "We need your permission to …". There is only an Ok
     * button, so closing by back or by an outside touch calls no listener.
     */
    fun showPermissionDialog(
        context: Context?,
        permissionText: String,
        positiveOnClickListener: DialogInterface.OnClickListener
    ) {
        context?.let {
            val confirmDialog =
                AlertDialog.Builder(context, R.style.AlertDialogTheme).create()

            confirmDialog.apply {
                setCanceledOnTouchOutside(true)
                setCancelable(true)
                setTitle("Need Permission")
                setMessage("We need your permission to $permissionText")
                setButton(AlertDialog.BUTTON_POSITIVE, "Ok", positiveOnClickListener)
                show()
            }
        }
    }

    /**
     * Cancelling by back or by an outside touch calls neither listener; only the two buttons do.
     */
    fun showEnableNotificationDialog(
        context: Context?,
        positiveOnClickListener: DialogInterface.OnClickListener,
        negativeOnClickListener: DialogInterface.OnClickListener
    ) {
        context?.let {
            val confirmDialog =
                AlertDialog.Builder(context, R.style.AlertDialogTheme).create()

            confirmDialog.apply {
                setCanceledOnTouchOutside(true)
                setCancelable(true)
                setTitle(context.getString(R.string.notifications))
                setMessage(context.getString(R.string.notification_enable_message_dialog))
                setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.settings_text), positiveOnClickListener)
                setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(R.string.cancel), negativeOnClickListener)
                show()
            }
        }
    }

    /**
     * By default, Ok just dismisses the dialog.
     */
    fun showErrorDialog(
        context: Context?,
        message: String,
        positiveOnClickListener: DialogInterface.OnClickListener = DialogInterface.OnClickListener { dialogInterface, _ -> dialogInterface.dismiss() }
    ) {
        context?.let {
            val confirmDialog =
                AlertDialog.Builder(context, R.style.AlertDialogTheme).create()

            confirmDialog.apply {
                setCanceledOnTouchOutside(true)
                setCancelable(true)
                setTitle(context.getString(R.string.error_occurred))
                setMessage(message)
                setButton(AlertDialog.BUTTON_POSITIVE, "Ok", positiveOnClickListener)
                show()
            }
        }
    }

    fun showLogoutDialog(
        context: Context?,
        positiveOnClickListener: DialogInterface.OnClickListener,
        negativeOnClickListener: DialogInterface.OnClickListener
    ) {
        context?.let {
            val confirmDialog =
                AlertDialog.Builder(context, R.style.AlertDialogTheme).create()

            confirmDialog.apply {
                setCanceledOnTouchOutside(true)
                setCancelable(true)
                setTitle("Logout")
                setMessage("Are you sure you want to logout?")
                setButton(AlertDialog.BUTTON_POSITIVE, "Ok", positiveOnClickListener)
                setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", negativeOnClickListener)
                // Back or an outside touch is reported to the negative listener as
                // BUTTON_NEGATIVE, so callers treat cancel and the Cancel button alike.
                setOnCancelListener {
                    negativeOnClickListener.onClick(it, DialogInterface.BUTTON_NEGATIVE)
                }
                show()
            }
        }
    }

    /**
     * Both listeners are optional. A null one leaves its button only closing the dialog, and
     * cancel is forwarded to the negative listener only when it is given.
     */
    fun showLeaveGroupDialog(
        context: Context?,
        positiveOnClickListener: DialogInterface.OnClickListener? = null,
        negativeOnClickListener: DialogInterface.OnClickListener? = null
    ) {
        context?.let {
            val confirmDialog =
                AlertDialog.Builder(context, R.style.AlertDialogTheme).create()

            confirmDialog.apply {
                setCanceledOnTouchOutside(true)
                setCancelable(true)
                setTitle("Leave Group")
                setMessage("Are you sure you want to leave the group?")
                setButton(AlertDialog.BUTTON_POSITIVE, "Ok", positiveOnClickListener)
                setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", negativeOnClickListener)
                setOnCancelListener {
                    negativeOnClickListener?.onClick(it, DialogInterface.BUTTON_NEGATIVE)
                }
                show()
            }
        }
    }

    fun showPhoneNumberExplanationDialog(activity: FragmentActivity?) {
        // The fragment is added over the activity's content view and onto the back stack, so its
        // click listener and the back button both remove it by popping. With a null activity, the
        // fragment is created but never added.
        val fragment = PhoneNumberExplanationFragment().apply {
            setOnClickListener {
                activity?.supportFragmentManager?.popBackStack()
            }
        }
        // commitAllowingStateLoss permits this commit even after the activity's state has been
        // saved.
        activity?.supportFragmentManager?.beginTransaction()?.apply {
            add(android.R.id.content, fragment)
            addToBackStack(null)
            commitAllowingStateLoss()
        }
    }

    fun showDeleteAccountPopup(activity: FragmentActivity?) {
        // Nothing happens for a null activity; otherwise the fragment is opened through the
        // openFragment extension with the flags true and false.
        activity?.let {
            val deleteAccount = DeleteAccountFragment()
            activity.openFragment(deleteAccount, true, false)
        }
    }

    fun showUnblockUserDialog(
        context: Context,
        positiveOnClickListener: DialogInterface.OnClickListener,
        negativeOnClickListener: DialogInterface.OnClickListener,
    ) {
        // Unlike the other dialogs, this one has no null check because context is non-null, and
        // cancel is forwarded to the negative listener as in showLogoutDialog.
        val confirmDialog =
            AlertDialog.Builder(context, R.style.AlertDialogTheme).create()

        confirmDialog.apply {
            setCanceledOnTouchOutside(true)
            setCancelable(true)
            setTitle("Unblock")
            setMessage("Do you want to unblock this user?")
            setButton(AlertDialog.BUTTON_POSITIVE, "Ok", positiveOnClickListener)
            setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", negativeOnClickListener)
            setOnCancelListener {
                negativeOnClickListener.onClick(it, DialogInterface.BUTTON_NEGATIVE)
            }
            show()
        }
    }
}
