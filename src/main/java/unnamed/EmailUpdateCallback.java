/*
 * Handles the reply to an email update on the UI thread. It re-enables Save, then either clears
 * the pending-changes flag and confirms the new address, or shows the server's error or a stock
 * message.
 */
package unnamed;

import com.fenmetro.cyberdust.activities.MessagingActivity;
import com.fenmetro.cyberdust.common.completionhandlers.BooleanCompletionHandler;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;
import com.fenmetro.cyberdust.fragments.settings.SettingsFragment;
import com.fenmetro.cyberdust.utils.common.helpers.AlertHelper;

/**
 * Confirms the new email address, or says why it was not saved. Save is usable again either way.
 */
public class EmailUpdateCallback implements BooleanCompletionHandler {

    private final SettingsFragment fragment;
    /**
     * The address that was sent, used only in the confirmation text.
     */
    private final String emailAddress;

    public EmailUpdateCallback(SettingsFragment fragment, String emailAddress) {
        this.fragment = fragment;
        this.emailAddress = emailAddress;
    }

    @Override
    public void onComplete(final boolean success, final boolean result, final CustomError customError, CustomWarning customWarning) {
        final MessagingActivity activity = SettingsFragment.getMessagingActivity(fragment);
        // The reply may arrive off the main thread, and views may only be touched on the UI
        // thread, so all the work is posted there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SettingsFragment.getSaveButton(fragment).setEnabled(true);
                // All three must hold: transport success, a true result and no error. For example,
                // success with result false ends in the stock message.
                if (success && result && customError == null) {
                    SettingsFragment.setHasPendingChanges(fragment, false);
                    AlertHelper.showInformationMessage(activity, "Your email address is now " + emailAddress);
                } else {
                    AlertHelper.showInformationMessage(activity, customError != null ? customError.getMessage() : "The email address could not be saved");
                }
            }
        });
    }
}
