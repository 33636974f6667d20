package unnamed;

import android.view.View;

import com.fenmetro.cyberdust.fragments.addfriends.AddFriendsCoachFragment;

/**
 * Goes to the tab of users who added the account; the coach is page 0, so that tab is page 2.
 */
public class CoachFindAddedMeClickListener implements View.OnClickListener {

    private final AddFriendsCoachFragment fragment;

    public CoachFindAddedMeClickListener(AddFriendsCoachFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AddFriendsCoachFragment.switchToPageOf(fragment, 2);
    }
}
