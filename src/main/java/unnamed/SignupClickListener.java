package unnamed;

import android.view.View;

import com.fenmetro.cyberdust.fragments.login.SplashScreenFragment;
import com.fenmetro.cyberdust.fragments.onboarding.OnboardingScreenUsernameFragment;

/**
 * Opens the sign-up screen. Both links stay disabled until the splash screen resumes, so a second tap
 * can't open a second screen.
 */
public class SignupClickListener implements View.OnClickListener {

    private final SplashScreenFragment fragment;

    public SignupClickListener(SplashScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        SplashScreenFragment.getLoginText(fragment).setEnabled(false);
        SplashScreenFragment.getSignupText(fragment).setEnabled(false);
        SplashScreenFragment.getHostActivity(fragment).openFragment(new OnboardingScreenUsernameFragment(), true, true);
    }
}
