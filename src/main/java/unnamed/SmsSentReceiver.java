package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenmetro.cyberdust.fragments.settings.ValidateNumberFragment;
import com.fenmetro.cyberdust.utils.common.helpers.AlertHelper;

/**
 * Once the verification text has left the phone, the account is checked again; a text that was
 * not sent is reported.
 */
public class SmsSentReceiver extends BroadcastReceiver {

    private final ValidateNumberFragment fragment;

    public SmsSentReceiver(ValidateNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (getResultCode() == Activity.RESULT_OK) {
            ValidateNumberFragment.callVerifyAccount(fragment);
        } else {
            AlertHelper.showInformationMessage(ValidateNumberFragment.getFragmentActivity(fragment),
                    "Message not sent. Please try again and make sure a telephoning service is available.");
        }
    }
}
