/*
 * On a finger lift, reads the typed email and either shows the validator's message or starts
 * account creation with it, plus the username, password and date the fragment already holds. A
 * null message from the validator means the address passed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.fenmetro.cyberdust.fragments.onboarding.OnboardingScreenEmailFragment;
import com.fenmetro.cyberdust.utils.common.helpers.AccountValidationHelper;
import com.fenmetro.cyberdust.utils.common.helpers.AlertHelper;

/**
 * On release, checks the email address and creates the account with it.
 */
public class EmailCreateAccountTouchListener implements View.OnTouchListener {

    private final OnboardingScreenEmailFragment fragment;

    public EmailCreateAccountTouchListener(OnboardingScreenEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only the release acts; down and move events fall through to the return below.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            String email = OnboardingScreenEmailFragment.getEmailEditText(fragment).getText().toString();
            String error = AccountValidationHelper.getEmailAddressValidationMessage(email);
            if (error != null) {
                AlertHelper.showInformationMessage(OnboardingScreenEmailFragment.getLauncherActivity(fragment), error);
            } else {
                // The create-account button is disabled before the request goes out, so it can't
                // start a second one while this one is pending.
                OnboardingScreenEmailFragment.getCreateAccountButton(fragment).setEnabled(false);
                OnboardingScreenEmailFragment.getInputMethodManager(fragment).hideSoftInputFromWindow(view.getWindowToken(), 0);
                OnboardingScreenEmailFragment.requestCreateAccount(fragment,
                        OnboardingScreenEmailFragment.getUsername(fragment),
                        OnboardingScreenEmailFragment.getPassword(fragment),
                        OnboardingScreenEmailFragment.getDate(fragment),
                        email);
            }
        }
        // Every event is consumed, so the view gets no default touch or click handling of its own.
        return true;
    }
}
