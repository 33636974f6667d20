/*
 * Acts on the password screen's create-account button when the finger is lifted. If
 * PasswordTextWatcher reports an error, that error is shown. Otherwise the button is disabled, the
 * keyboard is hidden, and a birthday fragment carrying the username and the typed password is
 * opened through the launcher activity.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.fenmetro.cyberdust.activities.LauncherActivity;
import com.fenmetro.cyberdust.fragments.onboarding.OnboardingScreenBirthdayFragment;
import com.fenmetro.cyberdust.fragments.onboarding.OnboardingScreenPasswordFragment;
import com.fenmetro.cyberdust.utils.common.helpers.AlertHelper;

/**
 * On release, checks the passwords and goes on to the birthday step with the username and password.
 */
public class CreateAccountTouchListener implements View.OnTouchListener {

    private final OnboardingScreenPasswordFragment fragment;

    public CreateAccountTouchListener(OnboardingScreenPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only ACTION_UP acts; down and move events are consumed with no effect.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            LauncherActivity activity = OnboardingScreenPasswordFragment.getHostActivity(fragment);
            String error = PasswordTextWatcher.getPasswordError(fragment);
            if (error != null) {
                AlertHelper.showInformationMessage(activity, error);
            } else {
                // Disabling the button keeps a further release from opening a second birthday
                // screen.
                OnboardingScreenPasswordFragment.getCreateAccountButton(fragment).setEnabled(false);
                OnboardingScreenPasswordFragment.getInputMethodManager(fragment).hideSoftInputFromWindow(view.getWindowToken(), 0);
                OnboardingScreenBirthdayFragment birthdayFragment = new OnboardingScreenBirthdayFragment();
                birthdayFragment.setUsername(OnboardingScreenPasswordFragment.getUsername(fragment));
                birthdayFragment.setPassword(OnboardingScreenPasswordFragment.getPasswordEdit(fragment).getText().toString());
                activity.openFragment(birthdayFragment, true, true);
            }
        }
        // Returning true for every event consumes the whole gesture, so the view's own touch and
        // click handling never runs.
        return true;
    }
}
