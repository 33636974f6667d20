/*
 * On click, disables the button and opens the finding-friends step in the launcher activity.
 */
package unnamed;

import android.view.View;

import com.fenmetro.cyberdust.fragments.onboarding.OnboardingScreenCongratsFragment;
import com.fenmetro.cyberdust.fragments.onboarding.OnboardingScreenFindingFriendsFragment;

/**
 * Goes on to look for friends in the address book.
 */
public class CongratsOkClickListener implements View.OnClickListener {

    private final OnboardingScreenCongratsFragment fragment;

    public CongratsOkClickListener(OnboardingScreenCongratsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Disabling first stops a double tap from opening the step twice.
        view.setEnabled(false);
        // openFragment gets false then true here, unlike the email step, which passes true twice.
        OnboardingScreenCongratsFragment.getLauncherActivity(fragment).openFragment(new OnboardingScreenFindingFriendsFragment(), false, true);
    }
}
