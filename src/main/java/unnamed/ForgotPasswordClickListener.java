/*
 * Opens the password reset screen from the login screen, prefilled with whatever is in the
 * username field, which may be empty.
 */
package unnamed;

import android.view.View;

import com.fenmetro.cyberdust.fragments.login.LoginFragment;
import com.fenmetro.cyberdust.fragments.login.ResetPasswordFragment;

/**
 * Opens the password reset screen for the typed username.
 */
public class ForgotPasswordClickListener implements View.OnClickListener {

    private final LoginFragment fragment;

    public ForgotPasswordClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ResetPasswordFragment resetPasswordFragment = new ResetPasswordFragment();
        resetPasswordFragment.setUsername(LoginFragment.getUsernameField(fragment).getText().toString());
        // The keyboard is hidden before the switch so it doesn't stay up over the new screen.
        LoginFragment.getInputMethod(fragment).hideSoftInputFromWindow(view.getWindowToken(), 0);
        LoginFragment.getHostActivity(fragment).openFragment(resetPasswordFragment, true, true);
    }
}
