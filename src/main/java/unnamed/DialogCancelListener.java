/*
 * Dismisses the dialog given at construction and re-enables the reset screen's reset button, so
 * another password request can be made from the same screen.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.fenmetro.cyberdust.fragments.login.ResetPasswordFragment;

/**
 * Closes the "Password Sent" dialog and stays on the reset screen.
 */
public class DialogCancelListener implements DialogInterface.OnClickListener {

    private final ResetPasswordFragment fragment;
    private final AlertDialog dialog;

    public DialogCancelListener(ResetPasswordFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialog.dismiss();
        ResetPasswordFragment.getResetButton(fragment).setEnabled(true);
    }
}
