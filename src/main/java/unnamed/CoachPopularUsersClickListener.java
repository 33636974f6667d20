package unnamed;

import android.view.View;

import com.fenmetro.cyberdust.fragments.addfriends.AddFriendsCoachFragment;

/**
 * Goes to the popular users tab; the coach is page 0, so that tab is page 4.
 */
public class CoachPopularUsersClickListener implements View.OnClickListener {

    private final AddFriendsCoachFragment fragment;

    public CoachPopularUsersClickListener(AddFriendsCoachFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AddFriendsCoachFragment.switchToPageOf(fragment, 4);
    }
}
