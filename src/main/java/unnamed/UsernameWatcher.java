/*
 * Recomputes the forgot-password prompt after each username edit from the state of both login
 * fields, not from the edited text alone.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fenmetro.cyberdust.fragments.login.LoginFragment;

/**
 * Shows the "forgot password" prompt while a username is typed and the password field is empty.
 */
public class UsernameWatcher implements TextWatcher {

    private final LoginFragment fragment;

    public UsernameWatcher(LoginFragment fragment) {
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
        updateForgotPasswordPrompt(fragment);
    }

    static void updateForgotPasswordPrompt(LoginFragment fragment) {
        // With username "a" and an empty password the prompt shows; with password "x", or with an
        // empty username, it is hidden.
        boolean visible = LoginFragment.getUsernameField(fragment).getText().length() > 0
                && LoginFragment.getPasswordField(fragment).getText().length() == 0;
        // INVISIBLE rather than GONE keeps the prompt's space in the layout, so the form does not
        // shift when it appears.
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        LoginFragment.getForgotPasswordBox(fragment).setVisibility(visibility);
        LoginFragment.getForgotPasswordTapHere(fragment).setVisibility(visibility);
    }
}
