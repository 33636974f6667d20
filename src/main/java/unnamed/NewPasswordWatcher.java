/*
 * After each edit, makes the submit button fully opaque when the fragment reports no password
 * error, and half transparent otherwise.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenmetro.cyberdust.fragments.login.ChooseNewPasswordFragment;

/**
 * Dims the submit button until the new password is valid and typed the same twice.
 */
public class NewPasswordWatcher implements TextWatcher {

    private final ChooseNewPasswordFragment fragment;

    public NewPasswordWatcher(ChooseNewPasswordFragment fragment) {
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
        boolean valid = ChooseNewPasswordFragment.getPasswordError(fragment) == null;
        // Only the alpha changes here; the button's enabled state is left untouched.
        ChooseNewPasswordFragment.getSubmitButton(fragment).setAlpha(valid ? 1.0f : 0.5f);
    }
}
