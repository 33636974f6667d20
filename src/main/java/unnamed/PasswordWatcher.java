/*
 * After each edit of the password field, reruns the update shared with UsernameWatcher, so both
 * fields drive the same forgot-password prompt rule.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenmetro.cyberdust.fragments.login.LoginFragment;

/**
 * Hides the "forgot password" prompt once a password is typed (see UsernameWatcher).
 */
public class PasswordWatcher implements TextWatcher {

    private final LoginFragment fragment;

    public PasswordWatcher(LoginFragment fragment) {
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
        // The edited text is not passed on; the update receives only the fragment.
        UsernameWatcher.updateForgotPasswordPrompt(fragment);
    }
}
