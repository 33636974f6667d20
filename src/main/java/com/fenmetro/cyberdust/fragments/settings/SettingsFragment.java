/*
 * Shows the settings screen for the logged-in account and lets the user edit it. onCreateView
 * configures the action bar, inflates the layout and fills in the email, username and verified
 * phone number from AccountStore. It then attaches outside listener objects to each control. Those
 * listeners reach the private views and methods only through the static accessor and call*
 * methods, each of which takes the fragment as its first argument. The hasPendingChanges flag
 * decides what saving does: with changes it validates the email and sends it to AccountService,
 * and without changes it pops the back stack.
 */
package com.fenmetro.cyberdust.fragments.settings;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.activities.MessagingActivity;
import com.fenmetro.cyberdust.common.businessutils.BusinessUtils;
import com.fenmetro.cyberdust.common.datastore.AccountStore;
import com.fenmetro.cyberdust.service.AccountService;
import com.fenmetro.cyberdust.service.NetworkClient;
import com.fenmetro.cyberdust.utils.common.helpers.AccountValidationHelper;
import com.fenmetro.cyberdust.utils.common.helpers.AlertHelper;
import com.fenmetro.cyberdust.utils.common.helpers.AuxiliaryHelper;
import com.fenmetro.cyberdust.utils.common.helpers.StringHelper;

import unnamed.EmailTextWatcher;
import unnamed.EmailUpdateCallback;
import unnamed.DeleteAccountConfirmListener;
import unnamed.DeleteAccountCancelListener;
import unnamed.DeleteAccountCallback;
import unnamed.PasswordClickListener;
import unnamed.MobileNumberClickListener;
import unnamed.PushNotificationClickListener;
import unnamed.BlockedUsersClickListener;
import unnamed.DeleteAccountClickListener;
import unnamed.SaveClickListener;
import unnamed.LogoutClickListener;
import unnamed.AccountChangeListener;

/**
 * This Fragment is responsible for showing the Settings
 *
 */

public class SettingsFragment extends Fragment {

    public static final String TAG = "CyberDust - SettingsFragment";

    /**
     * Set in onCreateView by casting getActivity(), so the host must be a MessagingActivity or
     * that cast throws ClassCastException.
     */
    private MessagingActivity activity;

    private TextView logoutButton;

    private EditText emailEditText;

    private EditText usernameEditText;

    private TextView passwordTextView;

    private TextView mobileNumberButton;

    private TextView blockedUsersButton;

    private TextView saveButton;

    private TextView pushNotificationButton;

    private TextView deleteAccountButton;

    private FragmentManager fragmentManager;

    /**
     * True once the user has unsaved edits. Listeners write it through setHasPendingChanges,
     * onResume resets it to false, and saveSettings and validateEmail read it to choose between
     * saving and going back.
     */
    private boolean hasPendingChanges = false;

    /**
     * Created in onCreateView and passed to every AccountService request made from this screen.
     */
    private NetworkClient networkClient;

    /**
     * Built once against the activity; showDeleteAccountDialog calls create() on it each time, so
     * every delete prompt is a new dialog.
     */
    private AlertDialog.Builder alertDialogBuilder;

    /**
     * Used only in onPause, to close the soft keyboard when the screen goes away.
     */
    private InputMethodManager inputMethodManager;

    /**
     * Empty public constructor, which the framework needs to re-create the fragment.
     */
    public SettingsFragment() {

    }

    // ACCESSORS USED BY THE LISTENER CLASSES
    public static TextView getPasswordTextView(SettingsFragment fragment) {
        return fragment.passwordTextView;
    }

    /**
     * Returns the value it just stored, so a caller can assign and test it in one expression.
     */
    public static boolean setHasPendingChanges(SettingsFragment fragment, boolean hasPendingChanges) {
        fragment.hasPendingChanges = hasPendingChanges;
        return hasPendingChanges;
    }

    public static MessagingActivity getMessagingActivity(SettingsFragment fragment) {
        return fragment.activity;
    }

    public static TextView getMobileNumberButton(SettingsFragment fragment) {
        return fragment.mobileNumberButton;
    }

    public static TextView getPushNotificationButton(SettingsFragment fragment) {
        return fragment.pushNotificationButton;
    }

    public static TextView getBlockedUsersButton(SettingsFragment fragment) {
        return fragment.blockedUsersButton;
    }

    public static TextView getDeleteAccountButton(SettingsFragment fragment) {
        return fragment.deleteAccountButton;
    }

    /**
     * The call* bridges let outside listener classes run private methods of the fragment passed to
     * them.
     */
    public static void callShowDeleteAccountDialog(SettingsFragment fragment) {
        fragment.showDeleteAccountDialog();
    }

    public static void callSaveSettings(SettingsFragment fragment) {
        fragment.saveSettings();
    }

    public static TextView getLogoutButton(SettingsFragment fragment) {
        return fragment.logoutButton;
    }

    public static void callLogout(SettingsFragment fragment) {
        fragment.logout();
    }

    public static EditText getUsernameEditText(SettingsFragment fragment) {
        return fragment.usernameEditText;
    }

    public static boolean getHasPendingChanges(SettingsFragment fragment) {
        return fragment.hasPendingChanges;
    }

    public static EditText getEmailEditText(SettingsFragment fragment) {
        return fragment.emailEditText;
    }

    public static TextView getSaveButton(SettingsFragment fragment) {
        return fragment.saveButton;
    }

    public static void callDeleteAccount(SettingsFragment fragment) {
        fragment.deleteAccount();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Ties this fragment to MessagingActivity; any other host fails at this cast.
        activity = (MessagingActivity) getActivity();
        networkClient = new NetworkClient(getActivity());
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // ADJUST_RESIZE makes the window resize instead of being covered when the soft keyboard
        // opens over the form fields.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // ENABLE THE OPTIONS MENU
        setHasOptionsMenu(true);

        // Kept for saveSettings, which pops the back stack when there is nothing to save.
        fragmentManager = getFragmentManager();

        alertDialogBuilder = new AlertDialog.Builder(activity);

        // SET THE ACTIONBAR
        ActionBar actionBar = activity.getActionBar();
        // The action bar is styled only when the host has one; otherwise the view is still built
        // normally.
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayUseLogoEnabled(true);
            actionBar.setLogo(R.drawable.android_title_setting);
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            // setDisplayOptions replaces the whole option mask, so these three flags are the final
            // display state whatever the setters above did.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_USE_LOGO);
        }
        // VIEW OBJECTS
        View rootView = inflater.inflate(R.layout.settings_fragment_layout, container, false);
        emailEditText = (EditText) rootView.findViewById(R.id.settings_fragment_email_edit_text);
        usernameEditText = (EditText) rootView.findViewById(R.id.settings_fragment_username_edit_text);
        passwordTextView = (TextView) rootView.findViewById(R.id.settings_fragment_password_edit_text);
        mobileNumberButton = (TextView) rootView.findViewById(R.id.settings_fragment_mobile_number_button);
        blockedUsersButton = (TextView) rootView.findViewById(R.id.settings_fragment_blocked_users_button);
        saveButton = (TextView) rootView.findViewById(R.id.settings_fragment_save_button);
        logoutButton = (TextView) rootView.findViewById(R.id.settings_fragment_logout_button);
        deleteAccountButton = (TextView) rootView.findViewById(R.id.settings_fragment_delete_account_button);
        pushNotificationButton = (TextView)rootView.findViewById(R.id.settings_fragment_push_notification_button);

        // DATA POPULATION
        if (AccountStore.getInstance().getLoggedInAccount() != null) {
            // EMAIL ADDRESS
            if (AccountStore.getInstance().getLoggedInAccount().getEmailAddress() != null) {
                // The null check reads getLoggedInAccount(), but the text comes from a separate
                // getAccount lookup by the id that AuxiliaryHelper returns.
                emailEditText.setText(AccountStore.getInstance().getAccount(
                        AuxiliaryHelper.getLoggedInAccountId()).getEmailAddress());
            }
            // USERNAME
            usernameEditText.setText(AccountStore.getInstance().getLoggedInAccount().getUserName());
            // MOBILE NUMBER
            if (AccountStore.getInstance().isLoggedInAccountVerified() &&
                    !StringHelper.isEmpty(AccountStore.getInstance().getLoggedInAccount().getPhoneNumber())) {
                // The number replaces the button text only when the account is verified and the
                // number is non-empty; otherwise the layout's own text stays.
                mobileNumberButton.setText(AccountStore.getInstance().getLoggedInAccount().getPhoneNumber());
            }
        }
        // The watcher is added after the fields are filled, so the setText calls above do not
        // reach it; only later edits do.
        emailEditText.addTextChangedListener(new EmailTextWatcher(this));

        // VIEW LISTENERS REGISTERATION
        passwordTextView.setOnClickListener(new PasswordClickListener(this));
        // Each listener gets this fragment and works on it through the static accessors.
        mobileNumberButton.setOnClickListener(new MobileNumberClickListener(this));
        pushNotificationButton.setOnClickListener(new PushNotificationClickListener(this));
        blockedUsersButton.setOnClickListener(new BlockedUsersClickListener(this));
        deleteAccountButton.setOnClickListener(new DeleteAccountClickListener(this));
        saveButton.setOnClickListener(new SaveClickListener(this));
        logoutButton.setOnClickListener(new LogoutClickListener(this));
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean retVal = true;
        // Only the home/up item is handled, by running the activity's back behaviour; any other
        // item goes to the superclass and its result is returned.
        switch (item.getItemId()) {
            // HANDLE THE ACTIONBAR CALLBACKS
            case android.R.id.home:
                activity.onBackPressed();
                break;
            default:
                retVal = super.onOptionsItemSelected(item);
        }
        return retVal;
    }

    @Override
    public void onResume() {

        super.onResume();
        // REGISTER NOTIFICATION CALLBACKS
        AccountStore.getInstance().setAccountListener(new AccountChangeListener(this));
        // Re-enables the controls, since saveSettings disables the save button while a request is
        // running; deleteAccountButton is not touched here.
        passwordTextView.setEnabled(true);
        pushNotificationButton.setEnabled(true);
        mobileNumberButton.setEnabled(true);
        blockedUsersButton.setEnabled(true);
        saveButton.setEnabled(true);
        logoutButton.setEnabled(true);
        // After a resume the next save tap pops the back stack unless a new edit sets the flag
        // again.
        hasPendingChanges = false;
    }

    @Override
    public void onPause() {

        super.onPause();
        // UNREGISTER NOTIFICATION CALLBACKS
        AccountStore.getInstance().setAccountListener(null);

        // toggleSoftInput flips the keyboard state, so it is called only when MessagingActivity
        // reports the keyboard open; called while closed it would open it.
        if (MessagingActivity.isSoftKeyboardOpen()) {
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }

    /**
     * Method to validate the email address
     *
     * @return the validation message, or null if the email address is valid or unchanged
     */

    private String validateEmail() {
        // With no pending changes the field is not checked, and null, meaning nothing to report,
        // is returned.
        if (hasPendingChanges) {
            String emailAddress = emailEditText.getText().toString();
            String message = AccountValidationHelper.getEmailAddressValidationMessage(emailAddress);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    /**
     * Method to update the Email of a user.
     */
    private void updateEmail() {

        // An empty email is not sent; the save button is re-enabled so the user can try again, and
        // no message is shown.
        final String emailAddress = emailEditText.getText().toString();
        if (StringHelper.isEmpty(emailAddress)) {
            saveButton.setEnabled(true);
            return;
        }
        // The sent address goes to EmailUpdateCallback too, so the reply handler can use the value
        // that was submitted.
        AccountService.updateEmail(networkClient, AccountStore.getInstance().getLoggedInAccountId(),
                emailAddress, new EmailUpdateCallback(this, emailAddress));

    }

    /**
     * Logs out user from the app.
     *
     */

    private void logout() {
        // Display confirmation message
        BusinessUtils.logout(activity, "LOGOUT",
                "Are you sure you want to log out of the app?", "Okay", "Cancel", false);
        // Re-enables the logout button as soon as BusinessUtils.logout returns.
        logoutButton.setEnabled(true);
    }

    private void showDeleteAccountDialog() {
        // A back press or a tap outside dismisses the dialog without calling either button
        // listener.
        AlertDialog ad = alertDialogBuilder.create();
        ad.setCanceledOnTouchOutside(true);
        ad.setCancelable(true);
        ad.setTitle("Delete Account");
        ad.setMessage("Are you sure you want to delete your account?");
        // Yes is handled by DeleteAccountConfirmListener, which holds the fragment and can reach
        // deleteAccount through callDeleteAccount.
        ad.setButton(DialogInterface.BUTTON_POSITIVE, "Yes",new DeleteAccountConfirmListener(this));

        // The cancel listener is given this dialog instance so it can act on it directly.
        ad.setButton(DialogInterface.BUTTON_NEGATIVE, "No",new DeleteAccountCancelListener(this, ad));
        ad.show();
    }

    private void deleteAccount() {
        // Deletes the account by the logged-in id; the result is handled in DeleteAccountCallback.
        AccountService.delete(networkClient, AccountStore.getInstance().getLoggedInAccountId(), new DeleteAccountCallback(this));
    }

    /**
     * Save the updated user settings to the server
     */

    private void saveSettings() {
        if (hasPendingChanges) {
            // Save is disabled before validating so repeat taps are ignored; the
            // validation-failure branch re-enables it along with logout.
            saveButton.setEnabled(false);
            String validationMessage = validateEmail();

            if (validationMessage != null) {
                saveButton.setEnabled(true);
                logoutButton.setEnabled(true);
                AlertHelper.showInformationMessage(activity, validationMessage);
                return;
            }

            // Save stays disabled here; updateEmail re-enables it only for empty input, and the
            // network path leaves it to EmailUpdateCallback.
            updateEmail();

        } else {
            // GO BACK
            fragmentManager.popBackStack();
        }
    }
}
