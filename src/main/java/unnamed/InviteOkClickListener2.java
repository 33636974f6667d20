/*
 * Handles a button on the who-added-me screen by calling the fragment's own static
 * openInviteFriends; the clicked view plays no part.
 */
package unnamed;

import android.view.View;

import com.fenmetro.cyberdust.fragments.addfriends.AddFriendsWhoAddedMeFragment;

/**
 * Opens the invite tabs.
 */
public class InviteOkClickListener2 implements View.OnClickListener {

    private final AddFriendsWhoAddedMeFragment fragment;

    public InviteOkClickListener2(AddFriendsWhoAddedMeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AddFriendsWhoAddedMeFragment.openInviteFriends(fragment);
    }
}
