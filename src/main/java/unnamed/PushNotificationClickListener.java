/*
 * On click, disables the clicked button, then opens NotificationSettingsFragment through the
 * settings fragment's messaging activity.
 */
package unnamed;

import android.view.View;

import com.fenmetro.cyberdust.fragments.settings.NotificationSettingsFragment;
import com.fenmetro.cyberdust.fragments.settings.SettingsFragment;

/**
 * Opens the notification settings. The button stays disabled until the settings screen resumes.
 */
public class PushNotificationClickListener implements View.OnClickListener {

    private final SettingsFragment fragment;

    public PushNotificationClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Disabling first stops a quick second tap from opening the screen twice.
        view.setEnabled(false);
        SettingsFragment.getMessagingActivity(fragment).openFragment(new NotificationSettingsFragment(), true, true);
    }
}
