package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import com.fenmetro.cyberdust.fragments.onboarding.OnboardingScreenPasswordFragment;
import com.fenmetro.cyberdust.utils.common.helpers.AccountValidationHelper;

/**
 * Dims the create-account button until the password is valid and typed the same twice.
 */
public class PasswordTextWatcher implements TextWatcher {

    private final OnboardingScreenPasswordFragment fragment;

    public PasswordTextWatcher(OnboardingScreenPasswordFragment fragment) {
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
        OnboardingScreenPasswordFragment.getCreateAccountButton(fragment).setAlpha(
                PasswordTextWatcher.getPasswordError(fragment) == null ? 1.0f : 0.5f);
    }

    /**
     * The first problem with the typed passwords, or null when they are valid and the same.
     */
    static String getPasswordError(OnboardingScreenPasswordFragment fragment) {
        String password = OnboardingScreenPasswordFragment.getPasswordEdit(fragment).getText().toString();
        String error = AccountValidationHelper.getPasswordValidationMessage(password);
        if (error == null && !password.equals(OnboardingScreenPasswordFragment.getConfirmPasswordEdit(fragment).getText().toString())) {
            error = "The passwords entered do not match";
        }
        return error;
    }
}
