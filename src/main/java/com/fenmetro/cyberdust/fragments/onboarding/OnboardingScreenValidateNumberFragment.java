/*
 * Asks the user to validate their number by sending an SMS from the device, then tracks whether
 * that send succeeded. Each send carries a fresh random token, and the sent-result broadcast is
 * acted on only when it carries the latest token. A successful send calls the server's
 * pseudo-verify, and a successful reply opens the invite-friends step. Skip, or having no
 * SmsManager, opens that step directly. The title can be set before the view exists, since
 * onCreateView applies a stored titleMessage. The receiver is registered in onResume and
 * unregistered in onPause.
 */
package com.fenmetro.cyberdust.fragments.onboarding;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.activities.LauncherActivity;
import com.fenmetro.cyberdust.common.businessutils.BusinessUtils;
import com.fenmetro.cyberdust.common.datastore.AccountStore;
import com.fenmetro.cyberdust.common.dtos.Account;
import com.fenmetro.cyberdust.common.dtos.AppInfo;
import com.fenmetro.cyberdust.service.AccountService;
import com.fenmetro.cyberdust.service.NetworkClient;
import com.fenmetro.cyberdust.service.handlers.AccountHandler;
import com.fenmetro.cyberdust.utils.common.helpers.AlertHelper;
import com.fenmetro.cyberdust.utils.common.helpers.AuxiliaryHelper;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class OnboardingScreenValidateNumberFragment extends Fragment  {
	public static final String TAG = "CyberDust - OnboardingScreenValidateNumberFragment";

	private LauncherActivity activity;
	private NetworkClient networkClient;
	private InputMethodManager inputMethodManager;
	
	private TextView titleText;
	/**
	 * Title chosen by setNoFriends or setAddedFriends; it is kept here because those calls may
	 * come before onCreateView has created titleText.
	 */
	private String titleMessage = null; 
	private TextView okButton;
	private TextView skipButton;

	private View rootView;
	
	private SmsManager smsManager;
	
	private static final String EXTRA_SMS_TOKEN = "sms_token";
	private final SecureRandom secureRandom = new SecureRandom();
	/**
	 * Token of the most recent send; null until the first send, and while null every broadcast is
	 * ignored.
	 */
	private String smsToken;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = (LauncherActivity)getActivity();
		networkClient = new NetworkClient(getActivity());
		smsManager = SmsManager.getDefault();
		inputMethodManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		rootView = inflater.inflate(R.layout.onboarding_screen_validate_number_layout, null);
		
		okButton = (TextView)rootView.findViewById(R.id.onboarding_6_ok);
		skipButton = (TextView)rootView.findViewById(R.id.onboarding_6_skip);
		titleText = (TextView)rootView.findViewById(R.id.onboarding_validate_title);
		
		TextView description = (TextView)rootView.findViewById(R.id.onboarding_validate_description);
		description.setTypeface(AuxiliaryHelper.getInstance().getLightFont());
		
		if (titleMessage != null) {
		    titleText.setText(titleMessage);
		}
		
		okButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sendValidationSms();
			}
		});
		
		skipButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				activity.openFragment(new OnboardingScreenInviteFriendsFragment(), false, true);
			}
		});
		
		return rootView;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		if (LauncherActivity.isSoftKeyboardOpen()) {
			inputMethodManager.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
		}
	}
	
	@Override
    public void onResume() {
        super.onResume();

        if (activity != null) {
            Log.i(TAG, "==== Registering verificationSMSReceiver ====");
            // Paired with the unregister in onPause, so the receiver is registered only while the
            // fragment is resumed; send results that arrive while paused are not handled.
            activity.registerReceiver(smsReceiver, new IntentFilter("SMS_SENT"));
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
        if (activity != null) {
            Log.i(TAG, "==== Unregistering verificationSMSReceiver ====");
            activity.unregisterReceiver(smsReceiver);
        }
    }
    
    private BroadcastReceiver smsReceiver = new BroadcastReceiver(){
        
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without the current token, such as those from an earlier send, are
            // ignored.
            String token = intent.getStringExtra(EXTRA_SMS_TOKEN);
            if (smsToken == null || !smsToken.equals(token)) {
                return;
            }
            // The result code is the one the SMS system set for the sent PendingIntent; only
            // RESULT_OK moves on to verification, and any other code asks the user to retry.
            switch (getResultCode()) {
                case Activity.RESULT_OK:
                    verifyAccount();
                    break;
                default:
                    AlertHelper.showInformationMessage(activity, "Message not sent. Please try again and make sure a telephoning service is available.");
                    break;
            }
        }
    };
    
    public void setNoFriends() {
        titleMessage = "You're the first of your friends on Cyber Dust!";
        
        if (titleText != null) {
            titleText.setText(titleMessage);
        }
    }
    
    public void setAddedFriends(int numberOfFriends) {
        // For example, 3 gives "Congrats, you just added 3 friends!"; the text is applied at once
        // if the view exists and in onCreateView otherwise.
        titleMessage = "Congrats, you just added " + String.valueOf(numberOfFriends) + " friends!";
        
        if (titleText != null) {
            titleText.setText(titleMessage);
        }
    }
    
    private void sendValidationSms() {
        if (smsManager != null) {
            BusinessUtils.trackEvent("Validate", "validate");

            ArrayList<PendingIntent> piList = new ArrayList<PendingIntent>();
            // 130 random bits written in base 32 give at most 26 characters, which become a new
            // token for every send and replace the previous one.
            smsToken = new BigInteger(130, secureRandom).toString(32);
            Intent sentIntent = new Intent("SMS_SENT");
            // Limiting the intent to this app's package keeps the sent result from being delivered
            // to other apps.
            sentIntent.setPackage(activity.getPackageName());
            sentIntent.putExtra(EXTRA_SMS_TOKEN, smsToken);
            // With request code 0 and FLAG_UPDATE_CURRENT, an existing matching PendingIntent gets
            // its extras replaced, so the broadcast carries the newest token.
            piList.add(PendingIntent.getBroadcast(activity, 0, sentIntent, PendingIntent.FLAG_UPDATE_CURRENT));
            
            ArrayList<String> messageParts = new ArrayList<String>();
            // The body is one part: the configured prefix followed by the logged-in account's
            // unique hash in parentheses, so one sent PendingIntent covers it.
            messageParts.add(AppInfo.getInstance().getSmsValidationTextPrepend() + " (" + AccountStore.getInstance().getLoggedInAccount().getUniqueHash() + ")");

            // No delivery intents are passed, so only the sent result is reported back to
            // smsReceiver.
            smsManager.sendMultipartTextMessage("15555550100", null, messageParts, piList, null);
        } else {
            // Without an SmsManager, validation is skipped and onboarding continues at the
            // invite-friends step.
            Toast.makeText(activity, "Can't Send SMS", Toast.LENGTH_SHORT).show();
            activity.openFragment(new OnboardingScreenInviteFriendsFragment(), false, true);
        }
    }
    
    private void verifyAccount() {
        // Sends the logged-in account's id for server-side verification; a failure shows its
        // message and leaves the user on this screen to retry.
        AccountService.pseudoVerifyAccount(networkClient, AccountStore.getInstance().getAccount(AuxiliaryHelper.getLoggedInAccountId()).getId(), new AccountHandler() {

            @Override
            public void onFailure(Throwable e) {
                AlertHelper.showInformationMessage(activity, e.getLocalizedMessage());
            }

            @Override
            public void onSuccess(Account account) {
                activity.openFragment(new OnboardingScreenInviteFriendsFragment(), false, true);
            }

            @Override
            public void onSuccess(List<Account> accounts) {}

            @Override
            public void onCancel() {}
        });
    }

}
