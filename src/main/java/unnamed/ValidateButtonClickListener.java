/*
 * On a click, the fragment's button text is set to "Sending..." and then the fragment's static
 * callSendVerificationSms helper is called, in that order.
 */
package unnamed;

import android.view.View;

import com.fenmetro.cyberdust.fragments.settings.ValidateNumberFragment;

/**
 * Sends the verification text message.
 */
public class ValidateButtonClickListener implements View.OnClickListener {

    private final ValidateNumberFragment fragment;

    public ValidateButtonClickListener(ValidateNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ValidateNumberFragment.getButtonText(fragment).setText("Sending...");
        ValidateNumberFragment.callSendVerificationSms(fragment);
    }
}
