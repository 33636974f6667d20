package unnamed;

import android.view.View;

import com.fenmetro.cyberdust.fragments.settings.BlockedUsersFragment;
import com.fenmetro.cyberdust.fragments.settings.SettingsFragment;

/**
 * Opens the list of blocked users. The button stays disabled until the settings screen resumes.
 */
public class BlockedUsersClickListener implements View.OnClickListener {

    private final SettingsFragment fragment;

    public BlockedUsersClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        view.setEnabled(false);
        SettingsFragment.getMessagingActivity(fragment).openFragment(new BlockedUsersFragment(), true, true);
    }
}
