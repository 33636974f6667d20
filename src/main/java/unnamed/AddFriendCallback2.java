/*
 * Handles the add-friend reply for a row of the search results, on the UI thread of the fragment's
 * activity. On success the friend returned by the server is stored. Any other outcome hands the
 * row's view, position, account and error to the fragment's failure handler.
 */
package unnamed;

import android.view.View;

import com.fenmetro.cyberdust.common.completionhandlers.FriendCompletionHandler;
import com.fenmetro.cyberdust.common.datastore.FriendStore;
import com.fenmetro.cyberdust.common.dtos.Account;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;
import com.fenmetro.cyberdust.common.dtos.Friend;
import com.fenmetro.cyberdust.fragments.addfriends.AddFriendsSearchFragment;

/**
 * The account added from the search results joins the friend store; a failed add puts its row
 * back.
 */
public class AddFriendCallback2 implements FriendCompletionHandler {

    private final AddFriendsSearchFragment fragment;
    private final Account account;
    private final View view;
    private final int position;

    public AddFriendCallback2(AddFriendsSearchFragment fragment, Account account, View view, int position) {
        this.fragment = fragment;
        this.account = account;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onComplete(final boolean success, final Friend friend, final CustomError customError, CustomWarning customWarning) {
        // A detached fragment cannot post to the UI thread, so the reply is dropped, even a
        // successful one. That friend then never reaches the friend store.
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (success && customError == null && friend != null) {
                    FriendStore.getInstance().addFriend(friend);
                } else {
                    // A success flag without a friend object is handled here as a failure too.
                    AddFriendsSearchFragment.handleAddFailed(fragment, view, position, account, customError);
                }
            }
        });
    }
}
