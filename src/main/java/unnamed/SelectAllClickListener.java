/*
 * Toggles every row of the onboarding invite list. Whether the rows become checked depends only on
 * row 0, and the invite button is refreshed afterwards.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;

import com.fenmetro.cyberdust.fragments.onboarding.OnboardingScreenEmailInviteFragment;

/**
 * Ticks every address when the first one is unticked, and clears them all otherwise.
 */
public class SelectAllClickListener implements View.OnClickListener {

    private final OnboardingScreenEmailInviteFragment fragment;

    public SelectAllClickListener(OnboardingScreenEmailInviteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ListView listView = OnboardingScreenEmailInviteFragment.getContactsListView(fragment);
        // For example, with three rows and row 0 checked, check is false and all three are
        // cleared; an empty list also gives false, and the loop does nothing.
        boolean check = listView.getCount() > 0 && !listView.isItemChecked(0);
        for (int i = 0; i < listView.getCount(); i++) {
            listView.setItemChecked(i, check);
        }
        OnboardingScreenEmailInviteFragment.refreshInviteButton(fragment);
    }
}
