/*
 * Shows the password-reset request form: a read-only username supplied through setUsername, an
 * email field and a reset button. onCreateView binds the views, sets the action bar title, keeps
 * an AlertDialog.Builder and the host's support fragment manager, and attaches an email watcher
 * and a reset touch listener, each given this fragment. The static accessors expose the fields,
 * the host, the input manager, the fragment manager, requestPasswordReset and showSentDialog. The
 * request pairs the stored username with the typed email, and showSentDialog builds a cancellable
 * confirmation dialog.
 */
package com.fenmetro.cyberdust.fragments.login;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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
import com.fenmetro.cyberdust.utils.common.helpers.AuxiliaryHelper;
import com.fenmetro.cyberdust.views.common.FormButton;

import unnamed.EmailWatcher;
import unnamed.ResetTouchListener;
import unnamed.ResetCallback;
import unnamed.DialogOkListener;
import unnamed.DialogCancelListener;

public class ResetPasswordFragment extends Fragment
{
    public static final String TAG = "CyberDust - ResetPasswordFragment";

    private LauncherActivity activity;
    private ActionBar actionBar;
    private NetworkClient networkClient;

    private View rootView;

    private EditText usernameField;

    private EditText emailField;

    private FormButton resetButton;

    /**
     * Kept apart from the field so that a value set before onCreateView survives.
     * requestPasswordReset sends this value, not the field's text.
     */
    private String username;

    private FragmentManager fragmentManager;

    private AlertDialog.Builder dialogBuilder;

    private InputMethodManager inputMethodManager;

    //region Getters/Setters

    public static EditText getUsernameField( ResetPasswordFragment resetPasswordFragment )
    {
        return resetPasswordFragment.usernameField;
    }

    public static FormButton getResetButton( ResetPasswordFragment resetPasswordFragment )
    {
        return resetPasswordFragment.resetButton;
    }

    public static EditText getEmailField( ResetPasswordFragment resetPasswordFragment )
    {
        return resetPasswordFragment.emailField;
    }

    public static LauncherActivity getHostActivity( ResetPasswordFragment resetPasswordFragment )
    {
        return resetPasswordFragment.activity;
    }

    public static InputMethodManager getInputMethod( ResetPasswordFragment resetPasswordFragment )
    {
        return resetPasswordFragment.inputMethodManager;
    }

    public static void resetPassword( ResetPasswordFragment resetPasswordFragment )
    {
        resetPasswordFragment.requestPasswordReset();
    }

    /**
     * Static entry point that builds and shows the "Password Sent" dialog.
     */
    public static void showDialogFor( ResetPasswordFragment resetPasswordFragment )
    {
        resetPasswordFragment.showSentDialog();
    }

    public static FragmentManager getFragmentManagerField( ResetPasswordFragment resetPasswordFragment )
    {
        return resetPasswordFragment.fragmentManager;
    }

    //endregion

    //region Lifecycle

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        rootView = inflater.inflate( R.layout.create_account_reset_password_fragment_layout, null );

        //Need a reference to the current activity
        activity = (LauncherActivity)getActivity();
        networkClient = new NetworkClient( getActivity() );
        // One builder per view creation, reused for every dialog that showSentDialog makes.
        dialogBuilder = new AlertDialog.Builder( activity );
        // The activity's support manager, not this fragment's child manager.
        fragmentManager = activity.getSupportFragmentManager();

        //Reset the soft input mode for the activity to resize the layout of this fragment only

        activity.getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE );

        inputMethodManager = (InputMethodManager)getActivity().getSystemService( Context.INPUT_METHOD_SERVICE );

        //Setup the action bar
        actionBar = activity.getActionBar();

        // getActionBar returns null when the activity has no action bar, and then title setup is
        // skipped.
        if ( actionBar != null )
        {
            actionBar.setDisplayShowHomeEnabled( false );
            actionBar.setDisplayShowTitleEnabled( false );
            actionBar.setDisplayUseLogoEnabled( false );
            actionBar.setCustomView( R.layout.actionbar_title_center );
            actionBar.setDisplayOptions( ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME );
            TextView mTitle = (TextView) actionBar.getCustomView().findViewById( R.id.actionbar_title );
            mTitle.setTypeface( AuxiliaryHelper.getInstance().getLightFont() );
            mTitle.setText( "NEW PASSWORD" );
        }

        //Collect references to the UI elements
        usernameField = (EditText)rootView.findViewById( R.id.forgot_password_frag_username_edit_text );

        emailField = (EditText)rootView.findViewById( R.id.forgot_password_frag_email_edit_text );

        resetButton = (FormButton)rootView.findViewById( R.id.forgot_password_frag_reset_button );

        //Add and set data to UI elements
        usernameField.setText( username );

        // Disabled so the username cannot be edited here.
        usernameField.setEnabled( false );

        emailField.addTextChangedListener( new EmailWatcher( this ) );

        resetButton.setOnTouchListener( new ResetTouchListener( this ) );

        return rootView;
    }

    @Override
    public void onResume()
    {
        // Re-enables the reset button each time the fragment resumes.
        resetButton.setEnabled( true );
        super.onResume();
    }

    //endregion

    //region Setters

    public void setUsername( String username )
    {
        this.username = username;

        // Before onCreateView the field is null, so only the stored value is updated.
        if ( usernameField != null )
        {
            usernameField.setText( this.username );
        }
    }

    //endregion

    //region Helpers

    private void requestPasswordReset()
    {
        // emailField is read directly, so this must only run after onCreateView has bound it.
        AccountService.resetPassword( networkClient, username, emailField.getText().toString(), new ResetCallback( this ) );
    }

    private void showSentDialog()
    {

        // Each call creates a new dialog from the shared builder.
        AlertDialog dialog = dialogBuilder.create();
        // Tapping outside the dialog or pressing back dismisses it without either button.
        dialog.setCanceledOnTouchOutside( true );
        dialog.setCancelable( true );
        dialog.setTitle( "Password Sent" );
        dialog.setMessage( "A temporary password has been sent to the email you provided at sign up." );
        dialog.setButton( AlertDialog.BUTTON_POSITIVE, "Okay", new DialogOkListener( this ) );
        // The Cancel listener is also handed the dialog instance.
        dialog.setButton( AlertDialog.BUTTON_NEGATIVE, "Cancel", new DialogCancelListener( this, dialog ) );
        dialog.show();
    }

    //endregion
}
