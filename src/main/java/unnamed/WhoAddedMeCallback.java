/*
 * Fills the who-added-me screen from a server result, posted to the host activity's UI thread.
 * Nothing happens if the fragment no longer has an activity. On a clean result, the fragment's own
 * friend list is cleared and refilled in place. Each user already in FriendStore is skipped, and
 * then the adapter is told of the change. In every other case that reaches the end, the progress
 * bar is set to 100 and displayResults is called, whatever the outcome.
 */
package unnamed;

import android.app.Activity;

import com.fenmetro.cyberdust.common.completionhandlers.FriendContainerCompletionHandler;
import com.fenmetro.cyberdust.common.datastore.FriendStore;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;
import com.fenmetro.cyberdust.common.dtos.Friend;
import com.fenmetro.cyberdust.common.dtos.FriendContainer;
import com.fenmetro.cyberdust.fragments.addfriends.AddFriendsWhoAddedMeFragment;
import com.fenmetro.cyberdust.utils.common.helpers.AlertHelper;

import java.util.List;

/**
 * Lists the users who added the account and are not friends yet.
 */
public class WhoAddedMeCallback implements FriendContainerCompletionHandler {

    private final AddFriendsWhoAddedMeFragment fragment;

    public WhoAddedMeCallback(AddFriendsWhoAddedMeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(final boolean success, final FriendContainer container, final CustomError customError, CustomWarning customWarning) {
        // The activity is captured before posting and is used only for the error dialog. The guard
        // below checks fragment.getActivity() again when the code runs.
        final Activity activity = AddFriendsWhoAddedMeFragment.getHostActivity(fragment);
        activity.runOnUiThread(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                // The list can answer after the user has left the screen; then there is no screen
                // to show it on, nor a live activity for the error dialog.
                if (fragment.getActivity() == null) {
                    return;
                }
                // A null container or a null friend list makes the result count as failed, even
                // when success is true.
                if (success && customError == null && container != null && container.getFriends() != null) {
                    List<Friend> friends = AddFriendsWhoAddedMeFragment.getFriends(fragment);
                    friends.clear();
                    // Example: the server lists A, B and C, and FriendStore already holds B, so
                    // the list becomes A and C.
                    for (Friend friend : container.getFriends()) {
                        if (!FriendStore.getInstance().containsFriend(friend)) {
                            friends.add(friend);
                        }
                    }
                    AddFriendsWhoAddedMeFragment.getAdapter(fragment).notifyDataSetChanged();
                } else if (customError != null) {
                    AlertHelper.showErrorDialog(activity, customError);
                }
                AddFriendsWhoAddedMeFragment.getProgressBar(fragment).setProgress(100);
                AddFriendsWhoAddedMeFragment.displayResults(fragment);
            }
        });
    }
}
