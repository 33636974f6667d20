/*
 * Receives the outcome of a temporary-password request and updates the reset-password screen on
 * the UI thread. On success it shows the fragment's confirmation dialog; otherwise it re-enables
 * the reset button and shows the server's error or a fallback message.
 */
package unnamed;

import com.fenmetro.cyberdust.activities.LauncherActivity;
import com.fenmetro.cyberdust.common.completionhandlers.BooleanCompletionHandler;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;
import com.fenmetro.cyberdust.fragments.login.ResetPasswordFragment;
import com.fenmetro.cyberdust.utils.common.helpers.AlertHelper;

/**
 * Confirms a sent temporary password, or shows why it was not sent and lets the user try again.
 */
public class ResetCallback implements BooleanCompletionHandler {

    private final ResetPasswordFragment fragment;

    public ResetCallback(ResetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(final boolean success, final boolean result, final CustomError customError, CustomWarning customWarning) {
        final LauncherActivity activity = ResetPasswordFragment.getHostActivity(fragment);
        // runOnUiThread ensures the views are changed on the UI thread, whichever thread delivers
        // the reply.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // All three must hold: a reported success with a false result, or any error object
                // at all, is still handled as a failure.
                if (success && result && customError == null) {
                    ResetPasswordFragment.showDialogFor(fragment);
                } else {
                    // ResetTouchListener disabled this button when the request went out, so only a
                    // failure enables it again for another try.
                    ResetPasswordFragment.getResetButton(fragment).setEnabled(true);
                    if (customError != null) {
                        AlertHelper.showInformationDialog(activity, customError);
                    } else {
                        AlertHelper.showInformationMessage(activity, "The password could not be reset");
                    }
                }
            }
        });
    }
}
