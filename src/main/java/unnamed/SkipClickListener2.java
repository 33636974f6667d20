/*
 * Leaves onboarding from the email invite screen: the host launcher activity clears its onboarding
 * flag, starts the messaging activity and finishes itself.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.fenmetro.cyberdust.activities.LauncherActivity;
import com.fenmetro.cyberdust.activities.MessagingActivity;
import com.fenmetro.cyberdust.fragments.onboarding.OnboardingScreenEmailInviteFragment;

/**
 * Ends onboarding without inviting anyone.
 */
public class SkipClickListener2 implements View.OnClickListener {

    private final OnboardingScreenEmailInviteFragment fragment;

    public SkipClickListener2(OnboardingScreenEmailInviteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        LauncherActivity activity = OnboardingScreenEmailInviteFragment.getHostActivity(fragment);
        activity.setInOnboarding(false);
        activity.startActivity(new Intent(activity, MessagingActivity.class));
        // Finishing the launcher takes it off the back stack, so Back from the main screen does
        // not return to onboarding.
        activity.finish();
    }
}
