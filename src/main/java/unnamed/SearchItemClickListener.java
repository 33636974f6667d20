/*
 * Forwards each item click in the search results list to the add-friends search fragment's static
 * handler. The parent, view, position and id are passed on unchanged, and the fragment decides the
 * outcome.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.fenmetro.cyberdust.fragments.addfriends.AddFriendsSearchFragment;

/**
 * A tapped search result is added as a friend.
 */
public class SearchItemClickListener implements AdapterView.OnItemClickListener {

    private final AddFriendsSearchFragment fragment;

    public SearchItemClickListener(AddFriendsSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AddFriendsSearchFragment.handleItemClick(fragment, parent, view, position, id);
    }
}
