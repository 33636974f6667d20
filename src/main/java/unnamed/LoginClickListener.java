package unnamed;

import android.view.View;

import com.fenmetro.cyberdust.fragments.login.SplashScreenFragment;
import com.fenmetro.cyberdust.fragments.login.LoginFragment;

/**
 * Opens the login screen. Both links stay disabled until the splash screen resumes, so a second tap
 * can't open a second screen.
 */
public class LoginClickListener implements View.OnClickListener {

    private final SplashScreenFragment fragment;

    public LoginClickListener(SplashScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        SplashScreenFragment.getLoginText(fragment).setEnabled(false);
        SplashScreenFragment.getSignupText(fragment).setEnabled(false);
        SplashScreenFragment.getHostActivity(fragment).openFragment(new LoginFragment(), true, true);
    }
}
