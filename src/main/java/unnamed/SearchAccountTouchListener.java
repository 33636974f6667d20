/*
 * Adds a found account as a friend when the user lifts a finger on its row button, then handles
 * the server's reply. A touch first checks the friend store: a known friend gets a message, and
 * otherwise the add request goes out with this object as its completion handler. On success the
 * friend is stored and added() informs the adapter's listener; on failure a message is shown.
 * Subclasses reuse this flow by overriding activity(), networkClient() and added().
 */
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
import com.fenmetro.cyberdust.listadapters.AddFriendsFromSearchAdapter;
import com.fenmetro.cyberdust.service.AccountService;
import com.fenmetro.cyberdust.service.NetworkClient;
import com.fenmetro.cyberdust.utils.common.helpers.AlertHelper;

/**
 * The row's button adds the found account as a friend when the finger lifts. The new friend joins
 * the friend store, and the adapter's listener hears of it.
 */
public class SearchAccountTouchListener implements View.OnTouchListener, FriendCompletionHandler {

    private final AddFriendsFromSearchAdapter adapter;
    private final Account account;

    public SearchAccountTouchListener(AddFriendsFromSearchAdapter adapter, Account account) {
        this.adapter = adapter;
        this.account = account;
    }

    /** For a listener of another search adapter, which answers the three hooks below itself. */
    protected SearchAccountTouchListener(Account account) {
        // Leaves the adapter null, so a subclass built this way must override all three hooks.
        this(null, account);
    }

    /**
     * Reads from the adapter, so it needs a non-null adapter.
     */
    protected Activity activity() {
        return AddFriendsFromSearchAdapter.getActivity(adapter);
    }

    protected NetworkClient networkClient() {
        return AddFriendsFromSearchAdapter.getNetworkClient(adapter);
    }

    protected void added() {
        if (AddFriendsFromSearchAdapter.getOnAddedListener(adapter) != null) {
            AddFriendsFromSearchAdapter.getOnAddedListener(adapter).onAdded();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Checked against the local store so no request is sent for an account that is already
            // a friend.
            if (FriendStore.getInstance().containsFriend(account.getId())) {
                AlertHelper.showInformationMessage(activity(), "You're already friends with this user");
            } else {
                // This object is the completion handler, so the reply comes back in onComplete
                // below.
                AccountService.addFriend(networkClient(),
                        AccountStore.getInstance().getLoggedInAccountId(), account.getId(), this);
            }
        }
        return true;
    }

    @Override
    public void onComplete(final boolean success, final Friend friend, final CustomError customError, CustomWarning customWarning) {
        final Activity activity = activity();
        // The store update and the alert run on the UI thread; the activity is fetched once and
        // reused inside the runnable.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null friend counts as failure even when success is reported with no error.
                if (success && customError == null && friend != null) {
                    FriendStore.getInstance().addFriend(friend);
                    added();
                } else {
                    AlertHelper.showInformationMessage(activity, customError != null ? customError.getMessage() : "The friend could not be added");
                }
            }
        });
    }
}
