/*
 * Handles the end of a touch on the birthday screen's create-account button by validating the age
 * held by the fragment, then either showing the validation text or opening a fresh email fragment
 * filled with the username, password and formatted date.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.fenmetro.cyberdust.activities.LauncherActivity;
import com.fenmetro.cyberdust.fragments.onboarding.OnboardingScreenBirthdayFragment;
import com.fenmetro.cyberdust.fragments.onboarding.OnboardingScreenEmailFragment;
import com.fenmetro.cyberdust.utils.common.helpers.AccountValidationHelper;
import com.fenmetro.cyberdust.utils.common.helpers.AlertHelper;

/**
 * On release, checks the age and goes on to the email step with everything collected so far.
 */
public class BirthdayCreateAccountTouchListener implements View.OnTouchListener {

    private final OnboardingScreenBirthdayFragment fragment;

    public BirthdayCreateAccountTouchListener(OnboardingScreenBirthdayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only ACTION_UP acts; down and move events are still consumed by the return below.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            LauncherActivity activity = OnboardingScreenBirthdayFragment.getLauncherActivity(fragment);
            // A null message means the age passed validation; any non-null text is the reason
            // shown to the user.
            String error = AccountValidationHelper.getBirthdayValidationMessage(OnboardingScreenBirthdayFragment.getAge(fragment));
            if (error != null) {
                AlertHelper.showInformationMessage(activity, error);
            } else {
                // Disabling the button first keeps a second quick release from opening the email
                // step twice.
                OnboardingScreenBirthdayFragment.getCreateAccountButton(fragment).setEnabled(false);
                OnboardingScreenEmailFragment emailFragment = new OnboardingScreenEmailFragment();
                emailFragment.setUsername(OnboardingScreenBirthdayFragment.getUsername(fragment));
                emailFragment.setPassword(OnboardingScreenBirthdayFragment.getPassword(fragment));
                emailFragment.setDate(OnboardingScreenBirthdayFragment.getFormattedDate(fragment));
                activity.openFragment(emailFragment, true, true);
            }
        }
        // Returning true consumes every event, so the view's own click handling never runs.
        return true;
    }
}
