/*
 * Passes each item click, with its parent, view, position and id unchanged, to the fragment's
 * static handleItemClick. The listener holds no state of its own beyond the fragment reference.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.fenmetro.cyberdust.fragments.addfriends.AddFriendsWhoAddedMeFragment;

/**
 * A tapped user is added back as a friend.
 */
public class WhoAddedMeItemClickListener implements AdapterView.OnItemClickListener {

    private final AddFriendsWhoAddedMeFragment fragment;

    public WhoAddedMeItemClickListener(AddFriendsWhoAddedMeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AddFriendsWhoAddedMeFragment.handleItemClick(fragment, parent, view, position, id);
    }
}
