/*
 * After each edit of the confirmation field, asks PasswordTextWatcher's shared check for a
 * password error and sets the create-account button to full alpha when there is none, half
 * otherwise.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import com.fenmetro.cyberdust.fragments.onboarding.OnboardingScreenPasswordFragment;

/**
 * Dims the create-account button until the password is valid and typed the same twice.
 */
public class ConfirmPasswordTextWatcher implements TextWatcher {

    private final OnboardingScreenPasswordFragment fragment;

    public ConfirmPasswordTextWatcher(OnboardingScreenPasswordFragment fragment) {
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
        // Reusing the same static check as the password field's watcher keeps both fields judging
        // the pair alike; the enabled state is left alone.
        OnboardingScreenPasswordFragment.getCreateAccountButton(fragment).setAlpha(
                PasswordTextWatcher.getPasswordError(fragment) == null ? 1.0f : 0.5f);
    }
}
