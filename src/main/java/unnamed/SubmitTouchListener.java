/*
 * Validates and submits the chosen new password when the finger lifts from the submit button;
 * UpdatePasswordCallback re-enables the button if the change fails.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.fenmetro.cyberdust.fragments.login.ChooseNewPasswordFragment;
import com.fenmetro.cyberdust.utils.common.helpers.AlertHelper;

/**
 * On release, checks the new password and sends it. The button stays disabled while the request
 * runs.
 */
public class SubmitTouchListener implements View.OnTouchListener {

    private final ChooseNewPasswordFragment fragment;

    public SubmitTouchListener(ChooseNewPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A null error means the password passed the fragment's checks.
            String error = ChooseNewPasswordFragment.getPasswordError(fragment);
            if (error != null) {
                AlertHelper.showInformationMessage(ChooseNewPasswordFragment.getHostActivity(fragment), error);
            } else {
                // Disabling the button before the request goes out stops repeated taps from
                // sending it twice.
                ChooseNewPasswordFragment.getSubmitButton(fragment).setEnabled(false);
                ChooseNewPasswordFragment.submitNewPassword(fragment,
                        ChooseNewPasswordFragment.getNewPasswordField(fragment).getText().toString());
            }
        }
        // Returning true consumes every event of the gesture, so the button's own touch handling
        // and any click listener do not run.
        return true;
    }
}
