package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.fenmetro.cyberdust.fragments.onboarding.OnboardingScreenEmailInviteFragment;

/**
 * A tapped address toggles its tick, and the invite button follows the count.
 */
public class ContactItemClickListener2 implements AdapterView.OnItemClickListener {

    private final OnboardingScreenEmailInviteFragment fragment;

    public ContactItemClickListener2(OnboardingScreenEmailInviteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OnboardingScreenEmailInviteFragment.refreshInviteButton(fragment);
    }
}
