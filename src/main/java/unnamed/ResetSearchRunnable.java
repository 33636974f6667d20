package unnamed;

import com.fenmetro.cyberdust.fragments.addfriends.AddFriendsSearchFragment;

/**
 * Once the account looked for is highlighted, the search box is cleared for the next search.
 */
public class ResetSearchRunnable implements Runnable {

    private final AddFriendsSearchFragment fragment;

    public ResetSearchRunnable(AddFriendsSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        AddFriendsSearchFragment.getSearchBox(fragment).setText("");
    }
}
