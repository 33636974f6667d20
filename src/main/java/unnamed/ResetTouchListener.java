/*
 * Acts when the finger lifts from the reset button. It validates the typed email address. It then
 * either shows the validation message, or disables the button, hides the keyboard and starts the
 * password reset. ResetCallback later re-enables the button on failure.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.fenmetro.cyberdust.fragments.login.ResetPasswordFragment;
import com.fenmetro.cyberdust.utils.common.helpers.AccountValidationHelper;
import com.fenmetro.cyberdust.utils.common.helpers.AlertHelper;

/**
 * On release, checks the email address and asks for a temporary password. The button stays
 * disabled while the request runs.
 */
public class ResetTouchListener implements View.OnTouchListener {

    private final ResetPasswordFragment fragment;

    public ResetTouchListener(ResetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            String email = ResetPasswordFragment.getEmailField(fragment).getText().toString();
            String validationMessage = AccountValidationHelper.getEmailAddressValidationMessage(email);
            if (validationMessage != null) {
                AlertHelper.showInformationMessage(ResetPasswordFragment.getHostActivity(fragment), validationMessage);
            } else {
                // Disabled before the request starts so further taps cannot send it again while it
                // runs.
                ResetPasswordFragment.getResetButton(fragment).setEnabled(false);
                ResetPasswordFragment.getInputMethod(fragment).hideSoftInputFromWindow(view.getWindowToken(), 0);
                ResetPasswordFragment.resetPassword(fragment);
            }
        }
        // Every touch event is consumed, including the down and move events, so the view's own
        // click handling never runs.
        return true;
    }
}
