/*
 * Opens the settings screen from the main menu: it gets the messaging activity from the menu
 * adapter and asks it to show a settings fragment.
 */
package unnamed;

import android.view.View;

import com.fenmetro.cyberdust.activities.MessagingActivity;
import com.fenmetro.cyberdust.listadapters.MainMenuArrayAdapter;
import com.fenmetro.cyberdust.fragments.settings.SettingsFragment;

/**
 * Opens the settings.
 */
public class SettingsMenuClickListener implements View.OnClickListener {

    private final MainMenuArrayAdapter adapter;

    public SettingsMenuClickListener(MainMenuArrayAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        MessagingActivity activity = MainMenuArrayAdapter.getActivity(adapter);
        // A new settings fragment is built on every tap rather than reused.
        activity.openFragment(new SettingsFragment(), true, true);
    }
}
