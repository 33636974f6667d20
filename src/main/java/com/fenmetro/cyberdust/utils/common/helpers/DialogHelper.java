package com.fenmetro.cyberdust.utils.common.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class DialogHelper {

    /**
     * Shows a dialog with one "Okay" button. Either listener may be null; the button always closes
     * the dialog.
     */
    public static void showAlertDialogOkayButton(Activity activity, String title, String message,
                                                 DialogInterface.OnClickListener okayListener,
                                                 DialogInterface.OnCancelListener cancelListener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Okay", okayListener)
                .setOnCancelListener(cancelListener)
                .show();
    }
}
