package unnamed;

import com.fenmetro.cyberdust.fragments.addfriends.AddFriendsFragment;
import com.fenmetro.cyberdust.fragments.addfriends.TabsAdapter;
import com.fenmetro.cyberdust.utils.common.helpers.SharedPreferencesHelper;

/**
 * Leaving the coach page counts as having seen it, so it is not shown again.
 */
public class PageChangeListener implements TabsAdapter.OnPageChangedListener {

    private final AddFriendsFragment fragment;

    public PageChangeListener(AddFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageChanged(int position) {
        if (position != 0) {
            SharedPreferencesHelper.getInstance().setPreference(AddFriendsFragment.COACH_TAB_TAG, false);
        }
    }
}
