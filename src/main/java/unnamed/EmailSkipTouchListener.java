/*
 * Skips the email step: on release, account creation is requested with the username, password and
 * date held by the fragment and an empty email, so no address validation runs.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.fenmetro.cyberdust.fragments.onboarding.OnboardingScreenEmailFragment;

/**
 * On release, creates the account without an email address.
 */
public class EmailSkipTouchListener implements View.OnTouchListener {

    private final OnboardingScreenEmailFragment fragment;

    public EmailSkipTouchListener(OnboardingScreenEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Disabled first so the create-account button can't start another request while this
            // one is out.
            OnboardingScreenEmailFragment.getCreateAccountButton(fragment).setEnabled(false);
            OnboardingScreenEmailFragment.requestCreateAccount(fragment,
                    OnboardingScreenEmailFragment.getUsername(fragment),
                    OnboardingScreenEmailFragment.getPassword(fragment),
                    OnboardingScreenEmailFragment.getDate(fragment),
                    "");
        }
        return true;
    }
}
