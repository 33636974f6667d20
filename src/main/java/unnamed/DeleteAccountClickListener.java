/*
 * Forwards a click on the settings screen's delete-account view to the fragment, which shows the
 * confirmation dialog. No account change happens on this click.
 */
package unnamed;

import android.view.View;

import com.fenmetro.cyberdust.fragments.settings.SettingsFragment;

/**
 * Asks whether to delete the account.
 */
public class DeleteAccountClickListener implements View.OnClickListener {

    private final SettingsFragment fragment;

    public DeleteAccountClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        SettingsFragment.callShowDeleteAccountDialog(fragment);
    }
}
