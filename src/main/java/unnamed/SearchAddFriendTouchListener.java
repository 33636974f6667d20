package unnamed;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.fenmetro.cyberdust.common.completionhandlers.FriendCompletionHandler;
import com.fenmetro.cyberdust.common.datastore.AccountStore;
import com.fenmetro.cyberdust.common.datastore.FriendStore;
import com.fenmetro.cyberdust.common.dtos.Account;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;
import com.fenmetro.cyberdust.common.dtos.Friend;
import com.fenmetro.cyberdust.listadapters.HomeAddFriendsFromSearchAdapter;
import com.fenmetro.cyberdust.service.AccountService;
import com.fenmetro.cyberdust.utils.common.helpers.AlertHelper;

/**
 * The row's button adds the found account as a friend when the finger lifts. The new friend joins
 * the friend store, and the adapter's listener hears of it.
 */
public class SearchAddFriendTouchListener implements View.OnTouchListener, FriendCompletionHandler {

    private final HomeAddFriendsFromSearchAdapter adapter;
    private final Account account;

    public SearchAddFriendTouchListener(HomeAddFriendsFromSearchAdapter adapter, Account account) {
        this.adapter = adapter;
        this.account = account;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (FriendStore.getInstance().containsFriend(account.getId())) {
                AlertHelper.showInformationMessage(HomeAddFriendsFromSearchAdapter.getActivity(adapter), "You're already friends with this user");
            } else {
                AccountService.addFriend(HomeAddFriendsFromSearchAdapter.getNetworkClient(adapter),
                        AccountStore.getInstance().getLoggedInAccountId(), account.getId(), this);
            }
        }
        return true;
    }

    @Override
    public void onComplete(final boolean success, final Friend friend, final CustomError customError, CustomWarning customWarning) {
        final Activity activity = HomeAddFriendsFromSearchAdapter.getActivity(adapter);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (success && customError == null && friend != null) {
                    FriendStore.getInstance().addFriend(friend);
                    if (HomeAddFriendsFromSearchAdapter.getOnAddedListener(adapter) != null) {
                        HomeAddFriendsFromSearchAdapter.getOnAddedListener(adapter).onAdded();
                    }
                } else {
                    AlertHelper.showInformationMessage(activity, customError != null ? customError.getMessage() : "The friend could not be added");
                }
            }
        });
    }
}
