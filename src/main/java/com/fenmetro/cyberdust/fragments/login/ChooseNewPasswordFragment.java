/*
 * Shows a form where the logged-in user picks a new password, with the username read from the
 * account store and the old password prefilled. onCreateView sets the action bar title, binds the
 * fields and attaches two text watchers and a touch listener, each given this fragment. The static
 * accessors expose the fields, the host activity, validatePasswords and updatePassword. The old
 * password can be set before or after the view exists: setOldPassword writes to the field only
 * once it is bound, and onCreateView copies the stored value in.
 */
package com.fenmetro.cyberdust.fragments.login;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.activities.LauncherActivity;
import com.fenmetro.cyberdust.common.datastore.AccountStore;
import com.fenmetro.cyberdust.service.AccountService;
import com.fenmetro.cyberdust.service.NetworkClient;
import com.fenmetro.cyberdust.utils.common.helpers.AccountValidationHelper;
import com.fenmetro.cyberdust.utils.common.helpers.AuxiliaryHelper;
import com.fenmetro.cyberdust.views.common.FormButton;

import unnamed.NewPasswordWatcher;
import unnamed.RetypePasswordWatcher;
import unnamed.SubmitTouchListener;
import unnamed.UpdatePasswordCallback;

public class ChooseNewPasswordFragment extends Fragment
{
    public static final String TAG = "CyberDust - ChooseNewPasswordFragment";

    private Activity activity;
    private NetworkClient networkClient;
    private EditText oldPasswordField;
    private EditText newPasswordField;
    private EditText retypePasswordField;
    private FormButton submitButton;

    /**
     * Kept apart from the field so that a value set before onCreateView survives until the view is
     * built. updatePassword sends this value, not the current text of the old-password field.
     */
    private String oldPassword;

    private InputMethodManager inputMethodManager;

    /**
     * Android recreates fragments through a public no-argument constructor, so one must stay.
     */
    public ChooseNewPasswordFragment() {}

    //region Getters/Setters

    public static EditText getRetypePasswordField( ChooseNewPasswordFragment chooseNewPasswordFragment )
    {
        return chooseNewPasswordFragment.retypePasswordField;
    }

    /**
     * Sends the given password as the new one, paired with the stored oldPassword.
     */
    public static void submitNewPassword( ChooseNewPasswordFragment chooseNewPasswordFragment, String password )
    {
        chooseNewPasswordFragment.updatePassword( password );
    }

    public static FormButton getSubmitButton( ChooseNewPasswordFragment chooseNewPasswordFragment )
    {
        return chooseNewPasswordFragment.submitButton;
    }

    public static EditText getNewPasswordField( ChooseNewPasswordFragment chooseNewPasswordFragment )
    {
        return chooseNewPasswordFragment.newPasswordField;
    }

    /**
     * Returns null when the new password passes validation and both entries match, otherwise the
     * first error found.
     */
    public static String getPasswordError( ChooseNewPasswordFragment chooseNewPasswordFragment )
    {
        return chooseNewPasswordFragment.validatePasswords();
    }

    public static Activity getHostActivity( ChooseNewPasswordFragment chooseNewPasswordFragment )
    {
        return chooseNewPasswordFragment.activity;
    }

    //endregion

    //region Lifecycle

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        //Need a reference to the current activity
        this.activity = getActivity();
        // A new NetworkClient is built each time the view is created, bound to the current host
        // activity.
        networkClient = new NetworkClient( getActivity() );
        inputMethodManager = (InputMethodManager)activity.getSystemService( Context.INPUT_METHOD_SERVICE );

        //Reset the soft input mode for the activity to resize the layout of this fragment only
        activity.getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE );

        //Setup the action bar
        ActionBar actionBar = activity.getActionBar();

        // getActivity().getActionBar() returns null when the activity has no action bar, and then
        // all title setup is skipped.
        if ( actionBar != null )
        {
            actionBar.setDisplayShowHomeEnabled( false );
            actionBar.setDisplayShowTitleEnabled( false );
            actionBar.setDisplayUseLogoEnabled( false );
            actionBar.setCustomView( R.layout.actionbar_title_center );
            // This mask replaces every display option, so the default title stays hidden and only
            // the custom centered view shows.
            actionBar.setDisplayOptions( ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME );
            // The title view lives inside the custom layout, so it can only be found after
            // setCustomView.
            TextView mTitle = (TextView) actionBar.getCustomView().findViewById( R.id.actionbar_title );
            mTitle.setTypeface( AuxiliaryHelper.getInstance().getLightFont() );
            mTitle.setText( "NEW PASSWORD" );
        }

        //Collect references to the UI elements
        View mRootView = inflater.inflate( R.layout.create_account_new_password_fragment_layout, null );
        // Only a local: it is filled once from the logged-in account and never read again here.
        EditText usernameField = (EditText)mRootView.findViewById( R.id.new_password_frag_username_edit_text );
        oldPasswordField = (EditText)mRootView.findViewById( R.id.new_password_frag_old_password_edit_text );
        newPasswordField = (EditText)mRootView.findViewById( R.id.new_password_frag_new_password_edit_text );
        retypePasswordField = (EditText)mRootView.findViewById( R.id.new_password_frag_retype_new_password_edit_text );
        submitButton = (FormButton)mRootView.findViewById( R.id.new_password_frag_login_button );

        //Add and set data to UI elements
        usernameField.setText( AccountStore.getInstance().getAccount( AuxiliaryHelper.getLoggedInAccountId() ).getUserName() );

        // Copies in any old password set before the view existed; a null value leaves the field
        // empty.
        oldPasswordField.setText( oldPassword );

        newPasswordField.addTextChangedListener( new NewPasswordWatcher( this ) );

        retypePasswordField.addTextChangedListener( new RetypePasswordWatcher( this ) );

        submitButton.setOnTouchListener( new SubmitTouchListener( this ));

        return mRootView;
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // toggleSoftInput flips the keyboard's state, so when the launcher reports it open this
        // call closes it.
        if ( LauncherActivity.isSoftKeyboardOpen() )
        {
            inputMethodManager.toggleSoftInput( InputMethodManager.SHOW_IMPLICIT, 0 );
        }
    }

    //endregion

    //region Helpers

    private String validatePasswords()
    {
        // Format rules are checked on the new password first, and the match check runs only when
        // they pass. A new password that breaks a rule while the retyped one differs reports the
        // rule message, not the mismatch.
        String errorMessage = AccountValidationHelper.getPasswordValidationMessage( newPasswordField.getText().toString() );

        if ( errorMessage == null )
        {
            if ( !newPasswordField.getText().toString().equals( retypePasswordField.getText().toString() ) )
            {
                errorMessage = "The passwords entered do not match";
            }
        }

        return errorMessage;
    }

    private void updatePassword( String newPassword )
    {
        // Passes the logged-in account id, the stored oldPassword and the new password, and
        // UpdatePasswordCallback receives the outcome.
        AccountService.updateResetPassword( networkClient,
                AccountStore.getInstance().getLoggedInAccountId(),
                oldPassword,
                newPassword,
                new UpdatePasswordCallback( this ) );
    }

    //endregion

    //region Setters

    public void setOldPassword( String oldPassword )
    {
        this.oldPassword = oldPassword;

        // Before onCreateView the field is null, so only the stored value is updated.
        if ( oldPasswordField != null )
        {
            oldPasswordField.setText( this.oldPassword );
        }
    }

    //endregion
}
