/*
 * Starts the account deletion through the settings fragment when the dialog button is chosen. The
 * dialog and the which-button arguments are not read.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenmetro.cyberdust.fragments.settings.SettingsFragment;

/**
 * "Yes" in the delete dialog deletes the account.
 */
public class DeleteAccountConfirmListener implements DialogInterface.OnClickListener {

    private final SettingsFragment fragment;

    public DeleteAccountConfirmListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SettingsFragment.callDeleteAccount(fragment);
    }
}
