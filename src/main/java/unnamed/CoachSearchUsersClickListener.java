package unnamed;

import android.view.View;

import com.fenmetro.cyberdust.fragments.addfriends.AddFriendsCoachFragment;

/**
 * Goes to the username search tab; the coach is page 0, so that tab is page 3.
 */
public class CoachSearchUsersClickListener implements View.OnClickListener {

    private final AddFriendsCoachFragment fragment;

    public CoachSearchUsersClickListener(AddFriendsCoachFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AddFriendsCoachFragment.switchToPageOf(fragment, 3);
    }
}
