/*
 * Forwards each click and its view to the coach fragment's public onHideAction, holding no state
 * besides that fragment.
 */
package unnamed;

import android.view.View;

import com.fenmetro.cyberdust.fragments.addfriends.AddFriendsCoachFragment;

/**
 * Dismisses the coach page for good.
 */
public class CoachHideClickListener implements View.OnClickListener {

    private final AddFriendsCoachFragment fragment;

    public CoachHideClickListener(AddFriendsCoachFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onHideAction(view);
    }
}
