package unnamed;

import android.view.View;

import com.fenmetro.cyberdust.fragments.settings.SettingsFragment;

/**
 * Saves the changed email address, or goes back when nothing changed.
 */
public class SaveClickListener implements View.OnClickListener {

    private final SettingsFragment fragment;

    public SaveClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        SettingsFragment.callSaveSettings(fragment);
    }
}
