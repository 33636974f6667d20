/*
 * Shows the login form: username and password fields, a "Forgot password?" line with a bolded "tap
 * here" link, and a login button. onCreateView binds the views, sets a centered LOGIN title and
 * attaches watchers and listeners, each given this fragment. The static accessors expose the
 * fields, the host activity, the input manager, validateInput and performLogin. Every time the
 * fragment comes back to the foreground, onResume re-enables the button, focuses the username
 * field and asks for the keyboard. The login request goes through AccountService, with a callback
 * that holds both the fragment and the password used.
 */
package com.fenmetro.cyberdust.fragments.login;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.activities.LauncherActivity;
import com.fenmetro.cyberdust.service.AccountService;
import com.fenmetro.cyberdust.service.NetworkClient;
import com.fenmetro.cyberdust.utils.common.helpers.AccountValidationHelper;
import com.fenmetro.cyberdust.utils.common.helpers.AuxiliaryHelper;
import com.fenmetro.cyberdust.views.common.FormButton;

import unnamed.UsernameWatcher;
import unnamed.PasswordWatcher;
import unnamed.ForgotPasswordClickListener;
import unnamed.LoginTouchListener;
import unnamed.LoginCallback;

public class LoginFragment extends Fragment
{
    public static final String TAG = "CyberDust - LogInFragment";

    private LauncherActivity activity;
    private ActionBar actionBar;
    private NetworkClient networkClient;

    private View rootView;
    private EditText usernameField;
    private EditText passwordField;
    private TextView forgotPasswordBox;
    private TextView forgotPasswordTapHere;
    private FormButton loginButton;

    private InputMethodManager inputMethodManager;

    //region Getters/Setters

    public static EditText getPasswordField( LoginFragment loginFragment )
    {
        return loginFragment.passwordField;
    }

    /**
     * Static entry point that starts the login request for the given credentials.
     */
    public static void login( LoginFragment loginFragment, String username, String password )
    {
        loginFragment.performLogin( username, password );
    }

    public static FormButton getLoginButton( LoginFragment loginFragment )
    {
        return loginFragment.loginButton;
    }

    public static EditText getUsernameField( LoginFragment loginFragment )
    {
        return loginFragment.usernameField;
    }

    public static LauncherActivity getHostActivity( LoginFragment loginFragment )
    {
        return loginFragment.activity;
    }

    public static InputMethodManager getInputMethod( LoginFragment loginFragment )
    {
        return loginFragment.inputMethodManager;
    }

    /**
     * Returns null when both fields pass validation, otherwise the first error message.
     */
    public static String getValidationMessage( LoginFragment loginFragment )
    {
        return loginFragment.validateInput();
    }

    public static TextView getForgotPasswordBox( LoginFragment loginFragment )
    {
        return loginFragment.forgotPasswordBox;
    }

    public static TextView getForgotPasswordTapHere( LoginFragment loginFragment )
    {
        return loginFragment.forgotPasswordTapHere;
    }

    //endregion

    //region Lifecycle

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        // The cast throws ClassCastException unless the host is a LauncherActivity.
        activity = (LauncherActivity)getActivity();
        networkClient = new NetworkClient( getActivity() );

        // With ADJUST_RESIZE the window shrinks for the soft keyboard instead of the keyboard
        // covering the form.
        activity.getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE );

        inputMethodManager = (InputMethodManager)activity.getSystemService( Context.INPUT_METHOD_SERVICE );

        rootView = inflater.inflate( R.layout.login_fragment_layout, null );

        usernameField = (EditText)rootView.findViewById( R.id.login_frag_username_edit_text );

        passwordField = (EditText)rootView.findViewById( R.id.login_frag_password_edit_text );

        forgotPasswordBox = (TextView)rootView.findViewById( R.id.login_frag_forgot_password_box );

        forgotPasswordTapHere = (TextView)rootView.findViewById( R.id.login_frag_forgot_password_tap_here );

        loginButton = (FormButton)rootView.findViewById( R.id.login_frag_login_button );

        actionBar = activity.getActionBar();

        if ( actionBar != null )
        {
            actionBar.setDisplayShowHomeEnabled( false );
            actionBar.setDisplayShowTitleEnabled( false );
            actionBar.setDisplayUseLogoEnabled( false );
            actionBar.setCustomView( R.layout.actionbar_title_center );
            actionBar.setDisplayOptions( ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME );

            // Shows the bar if it is currently hidden, so the LOGIN title is visible.
            if ( !actionBar.isShowing() )
            {
                actionBar.show();
            }

            TextView mTitle = (TextView)actionBar.getCustomView().findViewById( R.id.actionbar_title );
            mTitle.setTypeface( AuxiliaryHelper.getInstance().getLightFont() );
            mTitle.setText( "LOGIN" );

        }

        usernameField.addTextChangedListener( new UsernameWatcher( this ) );

        passwordField.addTextChangedListener( new PasswordWatcher( this ) );

        // BufferType.SPANNABLE makes getText return a Spannable, which the cast on the next line
        // needs.
        forgotPasswordTapHere.setText( "Forgot password? tap here", TextView.BufferType.SPANNABLE );

        // "Forgot password? tap here" is 25 characters. The span runs from 25 - 9 = 16 to 25 and
        // covers " tap here", including the leading space, so changing the text means updating
        // that 9.
        Spannable spannableTapHere = (Spannable)forgotPasswordTapHere.getText();

        // Bold the trailing "tap here"
        spannableTapHere.setSpan( new StyleSpan( Typeface.BOLD ), spannableTapHere.length() - 9, spannableTapHere.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );

        forgotPasswordTapHere.setOnClickListener( new ForgotPasswordClickListener( this ) );

        loginButton.setOnTouchListener( new LoginTouchListener( this ) );

        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // A button that was disabled elsewhere becomes usable again whenever the fragment resumes.
        loginButton.setEnabled( true );

        usernameField.setFocusable( true );

        // Focus must land on the field before showSoftInput, which only acts on the focused view.
        usernameField.requestFocus();

        // The manager is fetched again rather than reusing the one from onCreateView.
        inputMethodManager = (InputMethodManager)activity.getSystemService( Context.INPUT_METHOD_SERVICE );

        inputMethodManager.showSoftInput( usernameField, InputMethodManager.SHOW_IMPLICIT );
    }

    //endregion

    //region Helpers

    private String validateInput()
    {
        String errorMessage = null;

        // The username is checked first, and the password only when the username passes, so when
        // both are invalid the username message is the one returned.
        errorMessage = AccountValidationHelper.getUsernameValidationMessage( usernameField.getText().toString() );

        if ( errorMessage == null )
        {
            errorMessage = AccountValidationHelper.getPasswordValidationMessage( passwordField.getText().toString() );
        }

        return errorMessage;
    }

    private void performLogin( String username, String password )
    {
        // LoginCallback receives the password as well as the fragment.
        AccountService.login( networkClient, username, password, new LoginCallback( this, password ) );
    }

    //endregion
}
