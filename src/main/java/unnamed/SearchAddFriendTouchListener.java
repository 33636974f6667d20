package unnamed;

import android.app.Activity;

import com.fenmetro.cyberdust.common.dtos.Account;
import com.fenmetro.cyberdust.listadapters.HomeAddFriendsFromSearchAdapter;
import com.fenmetro.cyberdust.service.NetworkClient;

/**
 * The home screen's search row: its button adds the found account as a friend, as
 * {@link SearchAccountTouchListener} does for the add-friends search, through this adapter.
 */
public class SearchAddFriendTouchListener extends SearchAccountTouchListener {

    private final HomeAddFriendsFromSearchAdapter adapter;

    public SearchAddFriendTouchListener(HomeAddFriendsFromSearchAdapter adapter, Account account) {
        super(account);
        this.adapter = adapter;
    }

    @Override
    protected Activity activity() {
        return HomeAddFriendsFromSearchAdapter.getActivity(adapter);
    }

    @Override
    protected NetworkClient networkClient() {
        return HomeAddFriendsFromSearchAdapter.getNetworkClient(adapter);
    }

    @Override
    protected void added() {
        if (HomeAddFriendsFromSearchAdapter.getOnAddedListener(adapter) != null) {
            HomeAddFriendsFromSearchAdapter.getOnAddedListener(adapter).onAdded();
        }
    }
}
