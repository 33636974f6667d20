package unnamed;

import android.view.View;

import com.fenmetro.cyberdust.fragments.addfriends.AddFriendsCoachFragment;

/**
 * Goes to the address book tab; the coach is page 0, so that tab is page 1.
 */
public class CoachFindContactsClickListener implements View.OnClickListener {

    private final AddFriendsCoachFragment fragment;

    public CoachFindContactsClickListener(AddFriendsCoachFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AddFriendsCoachFragment.switchToPageOf(fragment, 1);
    }
}
