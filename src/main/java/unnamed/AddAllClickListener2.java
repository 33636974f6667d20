/*
 * Passes the click and its view to the fragment's handleAddAll, which adds back everyone in the
 * who-added-me list.
 */
package unnamed;

import android.view.View;

import com.fenmetro.cyberdust.fragments.addfriends.AddFriendsWhoAddedMeFragment;

/**
 * Adds back everyone the list shows.
 */
public class AddAllClickListener2 implements View.OnClickListener {

    private final AddFriendsWhoAddedMeFragment fragment;

    public AddAllClickListener2(AddFriendsWhoAddedMeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AddFriendsWhoAddedMeFragment.handleAddAll(fragment, view);
    }
}
