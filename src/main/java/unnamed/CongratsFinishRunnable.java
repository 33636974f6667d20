/*
 * When run, ends onboarding the same way as the invite screen's complete button: clears the
 * launcher's onboarding flag, starts the messaging activity and finishes the launcher.
 */
package unnamed;

import android.content.Intent;

import com.fenmetro.cyberdust.activities.LauncherActivity;
import com.fenmetro.cyberdust.activities.MessagingActivity;
import com.fenmetro.cyberdust.fragments.onboarding.OnboardingScreenCongratsFragment;

/**
 * Ends onboarding: the main screen replaces the launcher.
 */
public class CongratsFinishRunnable implements Runnable {

    private final OnboardingScreenCongratsFragment fragment;

    public CongratsFinishRunnable(OnboardingScreenCongratsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        LauncherActivity activity = OnboardingScreenCongratsFragment.getLauncherActivity(fragment);
        activity.setInOnboarding(false);
        activity.startActivity(new Intent(activity, MessagingActivity.class));
        // finish comes last so the launcher is still the context for startActivity.
        activity.finish();
    }
}
