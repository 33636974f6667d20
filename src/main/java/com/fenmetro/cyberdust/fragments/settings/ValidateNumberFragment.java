/*
 * Verifies the user's phone number by SMS. The device sends a fixed number a text built from
 * AppInfo's prefix and the account's unique hash, with a sent-status PendingIntent for the
 * "SMS_SENT" action. SmsSentReceiver, registered in onResume and unregistered in onPause, receives
 * that broadcast. Outside listener classes drive the steps through the static call* and accessor
 * methods: sending the SMS, asking AccountService to re-read the account, and reaching the
 * AccountValidationListener. removeVerificationSms deletes that text from the sent folder. The
 * action bar and the skip button are set up differently depending on which activity hosts the
 * fragment.
 */
package com.fenmetro.cyberdust.fragments.settings;

import android.app.ActionBar;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.activities.AddFriendsActivity;
import com.fenmetro.cyberdust.activities.MessagingActivity;
import com.fenmetro.cyberdust.common.businessutils.BusinessUtils;
import com.fenmetro.cyberdust.common.datastore.AccountStore;
import com.fenmetro.cyberdust.common.dtos.AppInfo;
import com.fenmetro.cyberdust.service.AccountService;
import com.fenmetro.cyberdust.service.NetworkClient;
import com.fenmetro.cyberdust.utils.common.helpers.AlertHelper;
import com.fenmetro.cyberdust.views.common.FormButton;

import unnamed.SmsSentReceiver;
import unnamed.ValidateButtonClickListener;
import unnamed.SkipClickListener3;
import unnamed.VerifyAccountCallback;

/**
 * This Fragment is responsible for Validate Mobile Number
 *
 */
public class ValidateNumberFragment extends Fragment {

    public static final String TAG = "CyberDust - ValidateNumberFragment";

    /**
     * Captured in onCreateView; onResume and onPause check it for null because they use it to
     * register and unregister the receiver.
     */
    private FragmentActivity activity;

    private ActionBar actionBar;

    private View rootView;

    private RelativeLayout buttonLayout;

    private TextView buttonText;

    private NetworkClient networkClient;

    private FormButton skipButton;

    /**
     * Created along with the fragment, before any view exists, and the same instance is used for
     * every register and unregister pair.
     */
    private BroadcastReceiver smsSentReceiver = new SmsSentReceiver(this);

    private SmsManager smsManager;

    private AccountValidationListener validationListener;

    public ValidateNumberFragment() {

    }

    // ACCESSORS USED BY THE LISTENER CLASSES
    public static FragmentActivity getFragmentActivity(ValidateNumberFragment fragment) {
        return fragment.activity;
    }

    public static void callVerifyAccount(ValidateNumberFragment fragment) {
        fragment.verifyAccount();
    }

    public static AccountValidationListener getValidationListener(ValidateNumberFragment fragment) {
        return fragment.validationListener;
    }

    public static TextView getButtonText(ValidateNumberFragment fragment) {
        return fragment.buttonText;
    }

    public static void callSendVerificationSms(ValidateNumberFragment fragment) {
        fragment.sendVerificationSms();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        activity = getActivity();
        networkClient = new NetworkClient(getActivity());
        // Stored so sendVerificationSms can check it for null before sending.
        smsManager = SmsManager.getDefault();

        // ENABLE THE OPTIONS MENU
        setHasOptionsMenu(true);

        // SET THE ACTIONBAR
        actionBar = activity.getActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setLogo(R.drawable.android_title_addfriends);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_USE_LOGO);

        //Initializing all the UI components
        rootView = inflater.inflate(R.layout.validate_mobile_number_fragment_layout, null);
        // INITIALIZE VIEWS
        buttonLayout = (RelativeLayout) rootView.findViewById(R.id.validate_number_button_layout);
        buttonText = (TextView) rootView.findViewById(R.id.validate_number_button_text);
        skipButton = (FormButton) rootView.findViewById(R.id.validate_number_skip_button);
              //Setting listener to button
        buttonLayout.setOnClickListener(new ValidateButtonClickListener(this));

        // This compares exact classes, so subclasses of these activities take the else branch. In
        // the two named hosts the skip button is hidden and up navigation stays. Any other host
        // hides home and logo and gets a working skip button.
        if (activity.getClass() == AddFriendsActivity.class || activity.getClass() == MessagingActivity.class) {
            skipButton.setVisibility(View.GONE);
        } else {
            // Passing only DISPLAY_SHOW_CUSTOM clears the home-as-up, show-home and logo flags set
            // earlier.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setLogo(null);
            skipButton.setOnClickListener(new SkipClickListener3(this));
        }

        return rootView;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean retVal = true;
        // Home/up runs the activity's back behaviour; other items are passed to the superclass.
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
        if (activity != null) {
            Log.i(TAG, "==== Registering verificationSMSReceiver ====");
            // The filter action matches the intent built in sendVerificationSms, so the send
            // result reaches SmsSentReceiver while the screen is resumed.
            activity.registerReceiver(smsSentReceiver, new IntentFilter("SMS_SENT"));
        }
    }

    @Override
    public void onPause() {

        super.onPause();
        if (activity != null) {
            Log.i(TAG, "==== Unregistering verificationSMSReceiver ====");
            // Paired with the registration in onResume; both use the same receiver instance.
            activity.unregisterReceiver(smsSentReceiver);
        }
    }

    /**
     * Method to send the validation SMS from the user's mobile number.
     */

    private void sendVerificationSms() {
        // Without a logged-in account there is no hash for the body, so a connection-error dialog
        // is shown and nothing is sent.
        if(AccountStore.getInstance().getLoggedInAccount() == null) {
            AlertHelper.showInformationDialog(activity, getString(R.string.connection_error));
            return;
        }

        // If the stored SmsManager is null, a toast reports the failure instead of sending.
        if (smsManager != null) {
            BusinessUtils.trackEvent("Validate", "validate");
            Intent sendSMSIntent = new Intent("SMS_SENT");
            // Request code 0 and flags 0: repeat calls match an existing broadcast PendingIntent
            // with the same action and request code.
            PendingIntent sendPendingIntent = PendingIntent.getBroadcast(activity, 0, sendSMSIntent, 0);
            // The body is prefix + " (" + uniqueHash + ")"; for example, prefix P and hash abc
            // give "P (abc)". Only the sent-status intent is passed, and delivery reports are not
            // requested.
            smsManager.sendTextMessage("15555550123", null,
                    AppInfo.getInstance().getSmsValidationTextPrepend() + " (" +
                            AccountStore.getInstance().getLoggedInAccount().getUniqueHash() + ")",
                    sendPendingIntent, null);
        } else {
            Toast.makeText(activity, "Can't Send SMS", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This method is used to re read the account details from server(which gets updated as soon as the Mobile number is verified)
     */
    private void verifyAccount() {
        // SEND SERVICE CALL
        AccountService.pseudoVerifyAccount(networkClient, AccountStore.getInstance().getLoggedInAccountId(),
                new VerifyAccountCallback(this));
    }

    /**
     * Sets the listener notified on account validation.
     *
     */

    public void setValidationListener(AccountValidationListener listener) {
        // Stores the listener; it stays null until this is called, and listener classes read it
        // through getValidationListener.
        this.validationListener = listener;
    }

    /**
     * Callback type the fragment stores for an account-validation outcome; the fragment never
     * calls it itself.
     */
    public interface AccountValidationListener {
        public void onAccountValidation();
    }


    /**
     * Method to Remove the auto generated Sent Message in Sent Folder of SMS app
    */
    public void removeVerificationSms() {
        Uri mSmsqueryUri = Uri.parse("content://sms/sent");
        // Queries every row of the sent folder, with no selection or sort order.
        Cursor cursor = activity.getContentResolver().query(mSmsqueryUri, null, null, null, null);
        // Ties the cursor to the activity lifecycle; it is released with stopManagingCursor before
        // close at the end.
        activity.startManagingCursor(cursor);
        // Read once before the loop, so the number of iterations is fixed at this count.
        int totalSMS = cursor.getCount();
        // Rebuilt the same way as in sendVerificationSms. With no logged-in account it is null,
        // body.equals(null) is false, and nothing is deleted.
        String verificationBody = AccountStore.getInstance().getLoggedInAccount() == null ? null
                : AppInfo.getInstance().getSmsValidationTextPrepend() + " ("
                        + AccountStore.getInstance().getLoggedInAccount().getUniqueHash() + ")";

        if (cursor.moveToFirst()) {
            for (int i = 0; i < totalSMS; i++) {
                // Columns are looked up by name on each row; getColumnIndexOrThrow throws if a
                // column is missing.
                String message_id = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
                String address = cursor.getString(cursor.getColumnIndexOrThrow("address"));
                String body = cursor.getString(cursor.getColumnIndexOrThrow("body"));

                // A row is deleted only when both the address and the body match the sent
                // verification message exactly.
                if (address.equals("15555550123") &&
                        body.equals(verificationBody)) {
                    deleteSms(message_id);
                }
                // The cursor advances after the check on every iteration, whether or not the row
                // was deleted.
                cursor.moveToNext();
            }
        }
        activity.stopManagingCursor(cursor);
        cursor.close();
    }

    public boolean deleteSms(String message_id) {
        boolean smsDeleted = false;
        try {
            activity.getContentResolver().delete(Uri.parse("content://sms/" + message_id), null, null);
            smsDeleted = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return smsDeleted;
    }
}
