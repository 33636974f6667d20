/*
 * Collects and confirms a password for a username supplied from outside, as one step of
 * onboarding. setUsername can run before or after the view exists: the value is stored, then shown
 * at once or when onCreateView builds the view. The text watchers on both fields and the touch
 * listener on the create-account button get this fragment and reach its private fields through the
 * static accessors. The action bar's home button acts as back, and creating the view marks the
 * launcher as in onboarding.
 */
package com.fenmetro.cyberdust.fragments.onboarding;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.activities.LauncherActivity;
import com.fenmetro.cyberdust.utils.common.helpers.AuxiliaryHelper;
import com.fenmetro.cyberdust.views.common.FormButton;

import unnamed.PasswordTextWatcher;
import unnamed.ConfirmPasswordTextWatcher;
import unnamed.CreateAccountTouchListener;

public class OnboardingScreenPasswordFragment extends Fragment {
    public static final String TAG = "CyberDust - OnboardingScreenPasswordFragment";

    private LauncherActivity activity;
    private View rootView;
    private TextView usernameText;
    private EditText passwordEdit;
    private EditText confirmPasswordEdit;
    private FormButton createAccountButton;
    private ActionBar actionBar;
    /**
     * Can be set before the view exists; onCreateView copies it into usernameText.
     */
    private String username;

    // For the keyboard
    private InputMethodManager inputMethodManager;

    // Accessors used by the watcher and touch listener classes
    public static LauncherActivity getHostActivity(OnboardingScreenPasswordFragment s) { return s.activity; }
    public static EditText getPasswordEdit(OnboardingScreenPasswordFragment s) { return s.passwordEdit; }
    public static EditText getConfirmPasswordEdit(OnboardingScreenPasswordFragment s) { return s.confirmPasswordEdit; }
    public static FormButton getCreateAccountButton(OnboardingScreenPasswordFragment s) { return s.createAccountButton; }
    public static String getUsername(OnboardingScreenPasswordFragment s) { return s.username; }
    public static InputMethodManager getInputMethodManager(OnboardingScreenPasswordFragment s) { return s.inputMethodManager; }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the host to be LauncherActivity; any other host throws
        // ClassCastException here.
        activity = (LauncherActivity)getActivity();
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        activity.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Inflated without a parent, so the root element's layout params are not resolved against
        // a container.
        rootView = inflater.inflate(R.layout.onboarding_screen_2_layout, null);
        usernameText = (TextView)rootView.findViewById(R.id.onboarding_2_username_text);
        passwordEdit = (EditText)rootView.findViewById(R.id.onboarding_2_password_edit_text);
        confirmPasswordEdit = (EditText)rootView.findViewById(R.id.onboarding_2_password_confirm_edit_text);
        createAccountButton = (FormButton) rootView.findViewById(R.id.onboaring_2_create_account_button);

        passwordEdit.setTypeface(AuxiliaryHelper.getInstance().getLightFont());
        confirmPasswordEdit.setTypeface(AuxiliaryHelper.getInstance().getLightFont());

        // Marks onboarding as in progress; the email invite step clears this flag when onboarding
        // completes.
        activity.setInOnboarding(true);

        // Required for onOptionsItemSelected below to receive the home button press.
        setHasOptionsMenu(true);

        actionBar = activity.getActionBar();
        // getActivity's action bar can be null, for example under a theme without one, so all
        // styling is skipped then.
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayUseLogoEnabled(true);
            actionBar.setLogo(R.drawable.action_bar_logoicon);
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            // Replaces all display options with logo, home and up; since DISPLAY_SHOW_TITLE is not
            // included, the title is hidden.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP);
        }

        passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
        confirmPasswordEdit.addTextChangedListener(new ConfirmPasswordTextWatcher(this));

        createAccountButton.setOnTouchListener(new CreateAccountTouchListener(this));

        // Shows a username that was set before the view existed.
        usernameText.setText(username);

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            // The up arrow behaves exactly like the back button.
            case android.R.id.home:
                activity.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        // Re-enables the button every time the screen resumes, before super.onResume runs, in case
        // it was disabled earlier.
        createAccountButton.setEnabled(true);
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Focus the password field and request the keyboard so typing can start right away.
        passwordEdit.requestFocus();
        inputMethodManager.showSoftInput(passwordEdit, InputMethodManager.SHOW_IMPLICIT);
    }

    public void setUsername(String username) {
        this.username = username;

        // Before onCreateView the label is still null, so only the field is stored; a null
        // username leaves the current label unchanged.
        if (usernameText != null && username != null) {
            usernameText.setText(username);
        }
    }
}
