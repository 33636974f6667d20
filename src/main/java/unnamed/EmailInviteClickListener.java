/*
 * Each click opens a fresh email invite fragment through the invite-friends fragment's host
 * activity; nothing from the current screen is handed to it.
 */
package unnamed;

import android.view.View;

import com.fenmetro.cyberdust.fragments.onboarding.OnboardingScreenEmailInviteFragment;
import com.fenmetro.cyberdust.fragments.onboarding.OnboardingScreenInviteFriendsFragment;

/**
 * Opens the email invite step.
 */
public class EmailInviteClickListener implements View.OnClickListener {

    /**
     * Kept only to reach its host activity.
     */
    private final OnboardingScreenInviteFriendsFragment fragment;

    public EmailInviteClickListener(OnboardingScreenInviteFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        OnboardingScreenInviteFriendsFragment.getHostActivity(fragment).openFragment(new OnboardingScreenEmailInviteFragment(), true, true);
    }
}
