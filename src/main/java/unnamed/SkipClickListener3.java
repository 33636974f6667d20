/*
 * Leaves the phone-number screen without verifying: the host activity starts the messaging
 * activity and then finishes, so Back from the main screen does not return here.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.fenmetro.cyberdust.activities.MessagingActivity;
import com.fenmetro.cyberdust.fragments.settings.ValidateNumberFragment;

/**
 * Skips phone verification and goes on to the main screen.
 */
public class SkipClickListener3 implements View.OnClickListener {

    private final ValidateNumberFragment fragment;

    public SkipClickListener3(ValidateNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The activity is read from the fragment on each tap, not stored in the listener.
        FragmentActivity activity = ValidateNumberFragment.getFragmentActivity(fragment);
        activity.startActivity(new Intent(activity, MessagingActivity.class));
        activity.finish();
    }
}
