/*
 * Handles the answer to adding back one user from the who-added-me list. The work runs on the host
 * activity's UI thread. A result counts as success only when success is true, there is no error
 * and a friend is returned. Then the returned friend goes into FriendStore and the tapped entry
 * leaves ContactStore. Any other result passes the saved view, position, entry and error to the
 * fragment's handleAddFailed.
 */
package unnamed;

import android.view.View;

import com.fenmetro.cyberdust.common.completionhandlers.FriendCompletionHandler;
import com.fenmetro.cyberdust.common.datastore.ContactStore;
import com.fenmetro.cyberdust.common.datastore.FriendStore;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;
import com.fenmetro.cyberdust.common.dtos.Friend;
import com.fenmetro.cyberdust.fragments.addfriends.AddFriendsWhoAddedMeFragment;

/**
 * A user added back becomes a friend and leaves the who-added-me list; a failed add puts the row
 * back.
 */
public class WhoAddedMeAddCallback implements FriendCompletionHandler {

    private final AddFriendsWhoAddedMeFragment fragment;
    /**
     * This is the entry that was tapped, captured when the add began. It can differ from the
     * Friend object the server returns.
     */
    private final Friend friend;
    private final View view;
    private final int position;

    /**
     * The view and position are kept only to pass to the failure handler.
     */
    public WhoAddedMeAddCallback(AddFriendsWhoAddedMeFragment fragment, Friend friend, View view, int position) {
        this.fragment = fragment;
        this.friend = friend;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onComplete(final boolean success, final Friend added, final CustomError customError, CustomWarning customWarning) {
        AddFriendsWhoAddedMeFragment.getHostActivity(fragment).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A call with success=true but a null friend still takes the failure branch.
                if (success && customError == null && added != null) {
                    FriendStore.getInstance().addFriend(added);
                    // The captured entry is removed, not the returned one, so the removal uses the
                    // same object the list held when the add began.
                    ContactStore.getInstance().removeAddedMe(friend);
                } else {
                    AddFriendsWhoAddedMeFragment.handleAddFailed(fragment, view, position, friend, customError);
                }
            }
        });
    }
}
