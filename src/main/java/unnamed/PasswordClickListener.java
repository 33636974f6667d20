package unnamed;

import android.view.View;

import com.fenmetro.cyberdust.fragments.settings.ChangePasswordFragment;
import com.fenmetro.cyberdust.fragments.settings.SettingsFragment;

/**
 * Opens the password change screen. The button stays disabled until the settings screen resumes.
 */
public class PasswordClickListener implements View.OnClickListener {

    private final SettingsFragment fragment;

    public PasswordClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        view.setEnabled(false);
        SettingsFragment.getMessagingActivity(fragment).openFragment(new ChangePasswordFragment(), true, true);
    }
}
