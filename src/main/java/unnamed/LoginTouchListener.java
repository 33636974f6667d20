/*
 * Drives login from raw touches, reading the fragment's fields and helpers through its static
 * accessors.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.fenmetro.cyberdust.fragments.login.LoginFragment;
import com.fenmetro.cyberdust.utils.common.helpers.AlertHelper;

/**
 * On release, validates the fields and logs in. The button stays disabled while the request runs;
 * LoginCallback enables it again on failure.
 */
public class LoginTouchListener implements View.OnTouchListener {

    private final LoginFragment fragment;

    public LoginTouchListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A null message means the fields passed validation.
            String validationMessage = LoginFragment.getValidationMessage(fragment);
            if (validationMessage != null) {
                AlertHelper.showInformationMessage(LoginFragment.getHostActivity(fragment), validationMessage);
            } else {
                LoginFragment.getLoginButton(fragment).setEnabled(false);
                // The keyboard is closed using the window token of the touched view.
                LoginFragment.getInputMethod(fragment).hideSoftInputFromWindow(view.getWindowToken(), 0);
                LoginFragment.login(fragment,
                        LoginFragment.getUsernameField(fragment).getText().toString(),
                        LoginFragment.getPasswordField(fragment).getText().toString());
            }
        }
        // Every event is consumed, so the button's own click handling never sees them and only the
        // ACTION_UP path above logs in.
        return true;
    }
}
