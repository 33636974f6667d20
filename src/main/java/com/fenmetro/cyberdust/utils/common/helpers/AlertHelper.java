/*
 * Shows short toasts and modal dialogs built from plain strings or from a CustomError's title,
 * message and button labels. The many overloads fill in defaults and funnel into one
 * information-dialog method and one error-dialog method, and each of those does nothing when the
 * context is null. Buttons appear only for listeners that are passed, so a dialog given no
 * listener has no button and is closed by back or an outside touch.
 */
package com.fenmetro.cyberdust.utils.common.helpers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomErrorType;
import com.fenmetro.cyberdust.common.racomponents.RATextView;

public class AlertHelper {

	public static void showInformationMessage(Context context, String message) {
		if(context != null) {
			Toast toast = createMessageToast(context, message);
			toast.show();
		}

	}

	public static void showInformationMessage(Context context, CustomError error) {
		if(context != null) {
			// The error is read only once the context is known to be non-null.
			Toast toast = createMessageToast(context, error.getMessage());
			toast.show();
		}

	}
	/**
	 * Builds a custom toast view: a black layout wraps a white text box, so the 2-pixel margins
	 * show as a black frame around the text.
	 */
	private static Toast createMessageToast(Context context, String message) {

		RelativeLayout layout = new RelativeLayout(context);
		layout.setBackgroundResource(R.color.color_black);

		RATextView text = new RATextView(context);
		text.setBackgroundResource(R.color.color_white);
        text.setTextColor(context.getResources().getColor(R.color.color_black));

		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		textParams.setMargins(2, 2, 2, 2);
		text.setPadding(40, 40, 40, 40);
		text.setLayoutParams(textParams);
		text.setTextSize(20.0f);
		text.setGravity(Gravity.CENTER);
		text.setText(message);

        layout.addView(text);

		Toast toast = new Toast(context);
		toast.setView(layout);
		// Pinned near the top of the screen, offset 400 pixels down.
		toast.setGravity(Gravity.TOP, 0, 400);
		toast.setDuration(Toast.LENGTH_SHORT);
		return toast;
	}

    public static void showInformationDialog(Context context, CustomError error) {
        showInformationDialog(context, error, null);
    }

    public static void showInformationDialog(Context context, CustomError error, DialogInterface.OnClickListener cancelListener) {
        showInformationDialog(context, error.getTitle(), error.getMessage(), error.getCancelButton(), cancelListener);
    }

    public static void showInformationDialog(Context context, String message) {
        showInformationDialog(context, message, null);
    }


	public static void showInformationDialog(Context context, String message, DialogInterface.OnClickListener cancelListener) {
		// The string-only forms default the title to "Error" and the button label to "OK", but the
		// button is shown only when a listener is given.
		showInformationDialog(context, "Error", message, "OK", cancelListener);

	}
	public static void showInformationDialog(Context context, String title, String message, String cancelTitle) {
        showInformationDialog(context, title, message, cancelTitle, null);
	}

	public static void showInformationDialog(Context context, String title, String message, String cancelTitle, DialogInterface.OnClickListener cancelListener) {
		if(context != null) {
			AlertDialog alertDialog =  new AlertDialog.Builder(context).create();
			// Both settings let the dialog be closed without a button, which matters when no
			// listener adds one.
			alertDialog.setCanceledOnTouchOutside(true);
			alertDialog.setCancelable(true);
			alertDialog.setTitle(title);
			alertDialog.setMessage(message);
			if(cancelListener != null) {
				alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancelTitle, cancelListener);
			}
			alertDialog.show();
		}
	}

    /**
     * Shows the generic error that a failed server request reports.
     */
    public static void showErrorDialog(Context context) {
        // Goes through showInformationDialog with no listener, so this dialog has a title and
        // message but no button.
        showInformationDialog(context, new CustomError(CustomErrorType.InternalServerError));
    }

    public static void showErrorDialog(Context context, CustomError error) {
        showErrorDialog(context, error, null);
    }

	public static void showErrorDialog(Context context, CustomError error, DialogInterface.OnClickListener otherListener) {
        showErrorDialog(context, error, otherListener, null);
    }

    public static void showErrorDialog(Context context, CustomError error, DialogInterface.OnClickListener otherListener, DialogInterface.OnClickListener cancelListener) {
        if (context != null) {
            AlertDialog alertDialog =  new AlertDialog.Builder(context).create();
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.setCancelable(true);
            alertDialog.setTitle(error.getTitle());
            alertDialog.setMessage(error.getMessage());
            if (otherListener != null) {
                // The positive button takes the error's other-button label and the negative button
                // its cancel label. Each is added independently, so zero, one or two buttons may
                // show.
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, error.getOtherButton(), otherListener);
            }
            if (cancelListener != null) {
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, error.getCancelButton(), cancelListener);
            }
            alertDialog.show();
        }
    }

}
