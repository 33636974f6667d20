package unnamed;

import android.widget.Filter;

import com.fenmetro.cyberdust.fragments.addfriends.AddFriendsWhoAddedMeFragment;

/**
 * After each filter pass, shows the list or the "nobody found" view.
 */
public class FilterResultsListener implements Filter.FilterListener {

    private final AddFriendsWhoAddedMeFragment fragment;

    public FilterResultsListener(AddFriendsWhoAddedMeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFilterComplete(int count) {
        AddFriendsWhoAddedMeFragment.displayResults(fragment);
    }
}
