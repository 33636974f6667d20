/*
 * Shows the app's short-lived UI: snackbars, a bottom-sheet photo picker, a single shared progress
 * dialog with a timeout, alert dialogs, and two popups opened as fragments. Most methods take a
 * nullable Context or Activity and do nothing when it is null. The progress dialog is the only
 * state kept between calls. showProgressDialog stores the dialog, a Handler and a timeout Runnable
 * in the object's fields, and dismissProgressDialog relies on those fields being set by an earlier
 * show call. Dialogs that offer Cancel also pass a back press or outside tap to the negative
 * listener.
 */
package com.fenmetro.dust.dustcore.utils.helpers

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustapp.fragments.popup.PhoneNumberExplanationFragment
import com.fenmetro.dust.dustcore.components.RABaseActivity

import dust.app.ui.fragments.DeleteAccountFragment
import dust.domain.constants.AppConstants

import trikita.log.Log

object AlertHelper {
    /**
     * Assigned on each showProgressDialog call. dismissProgressDialog reads these lateinit fields
     * only after it sees the dialog showing, and a showing dialog means they have been set.
     */
    private lateinit var progressTimeoutHandler: Handler
    private lateinit var progressTimeoutRunnable: Runnable
    /**
     * Holds the one progress dialog at a time. It is replaced on each showProgressDialog call and
     * stays non-null after it is dismissed.
     */
    private var progressDialog: AlertDialog? = null

    /**
     * Shows a long snackbar on the activity's content root view. A null activity, a missing view,
     * or a null or blank message shows nothing. Any exception thrown while making or showing the
     * snackbar is swallowed.
     */
    fun showSnackbar(activity: Activity?, message: String?) {
        try {
            val view = activity?.findViewById<View?>(android.R.id.content)
            if (view != null && !message.isNullOrBlank()) {
                Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Tapping an option passes the tapped TextView to the matching listener and then dismisses the
     * sheet, so the caller's code runs before the sheet closes. A null context shows nothing.
     */
    fun showChoosePhotoPickerDialog(
        context: Context?, makePhotoOnClickListener: View.OnClickListener,
        chooseFromGalleryOnClickListener: View.OnClickListener
    ) {
        context?.let {
            val photoPickerView =
                LayoutInflater.from(it).inflate(R.layout.view_photo_picker_dialog, null)
            val photoPickerDialog = BottomSheetDialog(it)
            photoPickerDialog.setContentView(photoPickerView)

            val makePhotoTv = photoPickerView.findViewById<TextView>(R.id.tv_make_a_photo)
            val chooseFromGalleryTv =
                photoPickerView.findViewById<TextView>(R.id.tv_choose_from_gallery)
            makePhotoTv.setOnClickListener {
                makePhotoOnClickListener.onClick(it)
                photoPickerDialog.dismiss()
            }
            chooseFromGalleryTv.setOnClickListener {
                chooseFromGalleryOnClickListener.onClick(it)
                photoPickerDialog.dismiss()
            }
            photoPickerDialog.show()
        }
    }

    /**
     * The timeout closes the dialog after AppConstants.PROGRESS_BAR_TIMEOUT milliseconds and shows
     * a retry snackbar, unless dismissProgressDialog runs first.
     */
    fun showProgressDialog(activity: Activity?) {
        activity?.let { activity ->
            // A dialog still showing from an earlier call is dismissed, and its timeout removed.
            dismissProgressDialog()
            val view = LayoutInflater.from(activity).inflate(R.layout.view_progress_bar, null)
            progressDialog = AlertDialog.Builder(activity, R.style.ProgressDialogTheme).create()
            // If the created dialog has no window, nothing is shown, no timeout is posted and only
            // an error is logged.
            if (progressDialog?.window != null) {
                progressDialog?.setView(view)
                // The user cannot close the dialog by tapping outside or pressing back. Only
                // dismissProgressDialog, the timeout below or the next call closes it.
                progressDialog?.setCanceledOnTouchOutside(false)
                progressDialog?.setCancelable(false)
                progressDialog?.show()
                // Handler() binds to the calling thread's looper, so the timeout runs on that
                // thread. Each call replaces the previous handler in the field.
                progressTimeoutHandler = Handler()
                // Closes the dialog and tells the user if loading takes too long
                progressTimeoutRunnable = Runnable {
                    // Does nothing if the dialog has already closed or the activity is finishing,
                    // so a late timeout cannot touch a dead screen.
                    if (progressDialog?.isShowing == true && !activity.isFinishing) {
                        progressDialog?.dismiss()
                        showSnackbar(activity, "Failed to load, please try again")
                    }
                }
                progressTimeoutHandler.postDelayed(
                    progressTimeoutRunnable,
                    AppConstants.PROGRESS_BAR_TIMEOUT
                )
            } else {
                Log.e("ERROR: DIALOG ALREADY OPEN")
            }
        }
    }

    /**
     * Does nothing unless the stored dialog is showing. It removes the pending timeout before
     * dismissing. Otherwise the old runnable, which reads the shared field, could later close a
     * newer dialog and show a false failure snackbar.
     */
    fun dismissProgressDialog() {
        if (progressDialog?.isShowing == true) {
            progressTimeoutHandler.removeCallbacks(progressTimeoutRunnable)
            progressDialog?.dismiss()
        }
    }

    /**
     * The message is "We need your permission to " followed by permissionText, so the text must
     * read as the end of that sentence. Only Ok calls the listener. Back or an outside tap closes
     * the dialog with no callback.
     */
    fun showPermissionDialog(
        context: Context?,
        permissionText: String,
        positiveOnClickListener: DialogInterface.OnClickListener
    ) {
        context?.let {
            val alertDialog = AlertDialog.Builder(context, R.style.AlertDialogTheme).create()
            alertDialog.setCanceledOnTouchOutside(true)
            alertDialog.setCancelable(true)
            alertDialog.setTitle("Need Permission")
            alertDialog.setMessage("We need your permission to $permissionText")
            alertDialog.setButton(
                AlertDialog.BUTTON_POSITIVE, "Ok", positiveOnClickListener
            )
            alertDialog.show()
        }
    }

    /**
     * The positive button is labelled with the settings text and the negative with cancel. Back or
     * an outside tap closes the dialog without calling either listener.
     */
    fun showEnableNotificationDialog(
        context: Context?,
        positiveOnClickListener: DialogInterface.OnClickListener,
        negativeOnClickListener: DialogInterface.OnClickListener
    ) {
        context?.let {
            val alertDialog = AlertDialog.Builder(context, R.style.AlertDialogTheme).create()
            alertDialog.setCanceledOnTouchOutside(true)
            alertDialog.setCancelable(true)
            alertDialog.setTitle(context.getString(R.string.notifications))
            alertDialog.setMessage(context.getString(R.string.notification_enable_message_dialog))
            alertDialog.setButton(
                AlertDialog.BUTTON_POSITIVE, context.getString(R.string.settings_text),
                positiveOnClickListener
            )
            alertDialog.setButton(
                DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.cancel),
                negativeOnClickListener
            )
            alertDialog.show()
        }
    }

    /**
     * Shows the given message under the error_occurred title. Only Ok calls the listener, and
     * cancelling calls nothing.
     */
    fun showErrorDialog(
        context: Context?, message: String, positiveOnClickListener: DialogInterface.OnClickListener
    ) {
        context?.let {
            val alertDialog = AlertDialog.Builder(context, R.style.AlertDialogTheme).create()
            alertDialog.setCanceledOnTouchOutside(true)
            alertDialog.setCancelable(true)
            alertDialog.setTitle(context.getString(R.string.error_occurred))
            alertDialog.setMessage(message)
            alertDialog.setButton(
                AlertDialog.BUTTON_POSITIVE, "Ok", positiveOnClickListener
            )
            alertDialog.show()

        }
    }

    fun showLogoutDialog(
        context: Context?,
        positiveOnClickListener: DialogInterface.OnClickListener,
        negativeOnClickListener: DialogInterface.OnClickListener
    ) {
        context?.let {
            val alertDialog = AlertDialog.Builder(context, R.style.AlertDialogTheme).create()
            alertDialog.setCanceledOnTouchOutside(true)
            alertDialog.setCancelable(true)
            alertDialog.setTitle("Logout")
            alertDialog.setMessage("Are you sure you want to logout?")
            alertDialog.setButton(
                AlertDialog.BUTTON_POSITIVE, "Ok", positiveOnClickListener
            )
            alertDialog.setButton(
                DialogInterface.BUTTON_NEGATIVE, "Cancel",
                negativeOnClickListener
            )
            // Back or an outside tap is reported to the negative listener as BUTTON_NEGATIVE, so
            // callers handle every exit other than Ok in one place.
            alertDialog.setOnCancelListener {
                negativeOnClickListener.onClick(
                    it, DialogInterface.BUTTON_NEGATIVE
                )
            }
            alertDialog.show()
        }
    }

    fun showLeaveGroupDialog(
        context: Context?,
        positiveOnClickListener: DialogInterface.OnClickListener,
        negativeOnClickListener: DialogInterface.OnClickListener
    ) {
        context?.let {
            val alertDialog = AlertDialog.Builder(context, R.style.AlertDialogTheme).create()
            alertDialog.setCanceledOnTouchOutside(true)
            alertDialog.setCancelable(true)
            alertDialog.setTitle("Leave Group")
            alertDialog.setMessage("Are you sure you want to leave the group?")
            alertDialog.setButton(
                AlertDialog.BUTTON_POSITIVE, "Ok", positiveOnClickListener
            )
            alertDialog.setButton(
                DialogInterface.BUTTON_NEGATIVE, "Cancel",
                negativeOnClickListener
            )
            // Cancelling counts as a negative click, as in showLogoutDialog.
            alertDialog.setOnCancelListener {
                negativeOnClickListener.onClick(
                    it, DialogInterface.BUTTON_NEGATIVE
                )
            }
            alertDialog.show()
        }
    }

    /**
     * Adds the explanation fragment to the back stack. Its click listener pops the latest
     * back-stack entry to close it. The activity must be an RABaseActivity, or the cast throws.
     */
    fun showPhoneNumberExplanationDialog(activity: FragmentActivity) {
        PhoneNumberExplanationFragment().apply {
            setOnClickListener {
                with(activity) {
                    supportFragmentManager.popBackStack()
                }
            }
        }.also {
            with(activity as RABaseActivity) {
                openFragment(
                    it, addToBackStack = true, withAnimation = false
                )
            }
        }
    }

    /**
     * The activity must be a non-null RABaseActivity. A null or any other activity makes the cast
     * throw, rather than the call doing nothing as the other nullable-taking methods do.
     */
    fun showDeleteAccountPopup(activity: Activity?) {
        DeleteAccountFragment().also {
            (activity as RABaseActivity).openFragment(
                it, addToBackStack = true, withAnimation = false
            )
        }
    }

    /**
     * Unlike the other dialogs here, this one requires a non-null context. Cancelling counts as a
     * negative click, as in showLogoutDialog.
     */
    fun showUnblockUserDialog(
        context: Context,
        positiveOnClickListener: DialogInterface.OnClickListener,
        negativeOnClickListener: DialogInterface.OnClickListener
    ) {
        val alertDialog = AlertDialog.Builder(context, R.style.AlertDialogTheme).create()
        alertDialog.setCanceledOnTouchOutside(true)
        alertDialog.setCancelable(true)
        alertDialog.setTitle("Unblock")
        alertDialog.setMessage("Do you want to unblock this user?")
        alertDialog.setButton(
            AlertDialog.BUTTON_POSITIVE,
            "Ok",
            positiveOnClickListener
        )
        alertDialog.setButton(
            DialogInterface.BUTTON_NEGATIVE,
            "Cancel",
            negativeOnClickListener
        )
        alertDialog.setOnCancelListener {
            negativeOnClickListener.onClick(
                it,
                DialogInterface.BUTTON_NEGATIVE
            )
        }
        alertDialog.show()
    }

}
