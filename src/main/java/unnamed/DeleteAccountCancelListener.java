/*
 * Dismisses the dialog passed at construction rather than the DialogInterface given to onClick.
 * The settings screen and the account are left unchanged.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.fenmetro.cyberdust.fragments.settings.SettingsFragment;

/**
 * "No" in the delete dialog closes it.
 */
public class DeleteAccountCancelListener implements DialogInterface.OnClickListener {

    private final SettingsFragment fragment;
    private final AlertDialog dialog;

    public DeleteAccountCancelListener(SettingsFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialog.dismiss();
    }
}
