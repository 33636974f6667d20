/*
 * Handles a settings button by passing logout to SettingsFragment.callLogout.
 */
package unnamed;

import android.view.View;

import com.fenmetro.cyberdust.fragments.settings.SettingsFragment;

/**
 * Asks whether to log out.
 */
public class LogoutClickListener implements View.OnClickListener {

    private final SettingsFragment fragment;

    public LogoutClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The button is disabled first, and this listener never enables it again.
        view.setEnabled(false);
        SettingsFragment.callLogout(fragment);
    }
}
