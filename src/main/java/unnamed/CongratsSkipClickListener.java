/*
 * On click, disables the button so a second tap cannot trigger it again, then calls the congrats
 * fragment's static proceed helper with that fragment.
 */
package unnamed;

import android.view.View;

import com.fenmetro.cyberdust.fragments.onboarding.OnboardingScreenCongratsFragment;

/**
 * Skips the rest of onboarding.
 */
public class CongratsSkipClickListener implements View.OnClickListener {

    private final OnboardingScreenCongratsFragment fragment;

    public CongratsSkipClickListener(OnboardingScreenCongratsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        view.setEnabled(false);
        OnboardingScreenCongratsFragment.proceed(fragment);
    }
}
