package unnamed;

import android.view.View;

import com.fenmetro.cyberdust.fragments.settings.ValidateNumberFragment;
import com.fenmetro.cyberdust.fragments.settings.SettingsFragment;

/**
 * Opens the phone number verification screen. The button stays disabled until the settings screen resumes.
 */
public class MobileNumberClickListener implements View.OnClickListener {

    private final SettingsFragment fragment;

    public MobileNumberClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        view.setEnabled(false);
        SettingsFragment.getMessagingActivity(fragment).openFragment(new ValidateNumberFragment(), true, true);
    }
}
