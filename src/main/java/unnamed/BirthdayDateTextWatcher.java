/*
 * Re-runs the age validation every time the birthday field's text changes and sets the
 * create-account button's alpha to match; the two other TextWatcher callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import com.fenmetro.cyberdust.fragments.onboarding.OnboardingScreenBirthdayFragment;
import com.fenmetro.cyberdust.utils.common.helpers.AccountValidationHelper;

/**
 * Dims the create-account button while the picked birthday is less than 13 years ago.
 */
public class BirthdayDateTextWatcher implements TextWatcher {

    private final OnboardingScreenBirthdayFragment fragment;

    public BirthdayDateTextWatcher(OnboardingScreenBirthdayFragment fragment) {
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
        // Uses the same validation helper as the create-account touch listener, so the look
        // matches what a release would decide.
        boolean oldEnough = AccountValidationHelper.getBirthdayValidationMessage(OnboardingScreenBirthdayFragment.getAge(fragment)) == null;
        // Only alpha changes; the enabled state is untouched, so the button still reacts at 0.5.
        OnboardingScreenBirthdayFragment.getCreateAccountButton(fragment).setAlpha(oldEnough ? 1.0f : 0.5f);
    }
}
