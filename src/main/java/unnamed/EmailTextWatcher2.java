package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fenmetro.cyberdust.fragments.onboarding.OnboardingScreenEmailFragment;

/**
 * Offers to skip the email address while none is typed.
 */
public class EmailTextWatcher2 implements TextWatcher {

    private final OnboardingScreenEmailFragment fragment;

    public EmailTextWatcher2(OnboardingScreenEmailFragment fragment) {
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
        // The email address is optional: "skip" is offered only while none is typed.
        OnboardingScreenEmailFragment.getSkipText(fragment).setVisibility(s.length() == 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
