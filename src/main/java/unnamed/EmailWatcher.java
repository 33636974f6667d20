/*
 * Runs the shared email validator on the reset screen's text after each edit. The reset button is
 * made fully opaque when the address passes and half transparent otherwise.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenmetro.cyberdust.fragments.login.ResetPasswordFragment;
import com.fenmetro.cyberdust.utils.common.helpers.AccountValidationHelper;

/**
 * Dims the reset button until the typed email address is valid.
 */
public class EmailWatcher implements TextWatcher {

    private final ResetPasswordFragment fragment;

    public EmailWatcher(ResetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean valid = AccountValidationHelper.getEmailAddressValidationMessage(s.toString()) == null;
        // Only the look changes here; the button is not disabled, so it can still be pressed with
        // an invalid address.
        ResetPasswordFragment.getResetButton(fragment).setAlpha(valid ? 1.0f : 0.5f);
    }
}
