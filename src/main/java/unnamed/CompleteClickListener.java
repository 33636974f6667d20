/*
 * On click, clears the launcher activity's onboarding flag, starts the messaging activity and
 * finishes the launcher.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.fenmetro.cyberdust.activities.LauncherActivity;
import com.fenmetro.cyberdust.activities.MessagingActivity;
import com.fenmetro.cyberdust.fragments.onboarding.OnboardingScreenInviteFriendsFragment;

/**
 * Ends onboarding: the main screen replaces the launcher.
 */
public class CompleteClickListener implements View.OnClickListener {

    private final OnboardingScreenInviteFriendsFragment fragment;

    public CompleteClickListener(OnboardingScreenInviteFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        LauncherActivity activity = OnboardingScreenInviteFriendsFragment.getHostActivity(fragment);
        // Clearing the flag first means it is already false when the new activity starts and the
        // launcher finishes.
        activity.setInOnboarding(false);
        activity.startActivity(new Intent(activity, MessagingActivity.class));
        // Finishing removes the launcher from the back stack, so back from the main screen does
        // not return to onboarding.
        activity.finish();
    }
}
