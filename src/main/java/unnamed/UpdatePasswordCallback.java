/*
 * Handles a password-change reply in one of two modes, fixed by the constructor. The Boolean
 * onComplete from ServerReply converts the result and calls the primitive overload. In one mode
 * that overload forwards to the stored completion handler. In the other, used for the new-password
 * screen, it moves to the main screen on success, or re-enables the submit button and shows an
 * error on failure.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.fenmetro.cyberdust.activities.MessagingActivity;
import com.fenmetro.cyberdust.common.completionhandlers.BooleanCompletionHandler;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;
import com.fenmetro.cyberdust.common.dtos.ServerResponse;
import com.fenmetro.cyberdust.fragments.login.ChooseNewPasswordFragment;
import com.fenmetro.cyberdust.utils.common.helpers.AlertHelper;
import com.google.gson.reflect.TypeToken;

/**
 * Two roles. Built with a completion handler, it reads the reply of a password change
 * (accounts/edit/password) for it. Built with the new-password screen, it is that screen's
 * handler: once the new password is set, the user goes on to the main screen.
 */
public class UpdatePasswordCallback extends ServerReply<Boolean> implements BooleanCompletionHandler {

    private BooleanCompletionHandler completion;
    /**
     * Set only by the second constructor; when it is non-null it selects the screen mode and
     * completion is ignored.
     */
    private ChooseNewPasswordFragment fragment;

    public UpdatePasswordCallback(BooleanCompletionHandler completion) {
        super(new TypeToken<ServerResponse<Boolean>>() {});
        this.completion = completion;
    }

    public UpdatePasswordCallback(ChooseNewPasswordFragment fragment) {
        super(new TypeToken<ServerResponse<Boolean>>() {});
        this.fragment = fragment;
    }

    @Override
    public void onComplete(boolean success, Boolean result, CustomError customError, CustomWarning customWarning) {
        // The argument is a primitive boolean, so this call resolves to the boolean overload below
        // rather than back to itself; a null result becomes false.
        onComplete(success, result != null && result, customError, customWarning);
    }

    @Override
    public void onComplete(final boolean success, final boolean result, final CustomError customError, CustomWarning customWarning) {
        if (fragment == null) {
            // In forward mode, a null handler means the result is dropped.
            if (completion != null) {
                completion.onComplete(success, result, customError, customWarning);
            }
            return;
        }
        final Activity activity = ChooseNewPasswordFragment.getHostActivity(fragment);
        // The screen changes are posted to the UI thread, where Android requires view and activity
        // work to run.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // All three must hold; a successful request that returns false still counts as a
                // failure.
                if (success && result && customError == null) {
                    activity.startActivity(new Intent(activity, MessagingActivity.class));
                    activity.finish();
                } else {
                    // Re-enables the button that SubmitTouchListener disabled, so the user can try
                    // again.
                    ChooseNewPasswordFragment.getSubmitButton(fragment).setEnabled(true);
                    if (customError != null) {
                        AlertHelper.showInformationDialog(activity, customError);
                    } else {
                        AlertHelper.showInformationMessage(activity, "The password could not be changed");
                    }
                }
            }
        });
    }
}
