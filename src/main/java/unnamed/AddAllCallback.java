/*
 * Handles the reply to adding back a batch of users who added the current user, on the host
 * activity's UI thread. On success each user is stored as a friend and removed from the contact
 * store's added-me set and from the fragment's list, and the adapter is refreshed. On failure the
 * server's message or a fallback text is shown. The results are displayed again in both cases.
 */
package unnamed;

import android.app.Activity;

import com.fenmetro.cyberdust.common.completionhandlers.BooleanCompletionHandler;
import com.fenmetro.cyberdust.common.datastore.ContactStore;
import com.fenmetro.cyberdust.common.datastore.FriendStore;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;
import com.fenmetro.cyberdust.common.dtos.Friend;
import com.fenmetro.cyberdust.fragments.addfriends.AddFriendsWhoAddedMeFragment;
import com.fenmetro.cyberdust.utils.common.helpers.AlertHelper;

import java.util.List;

/**
 * The users added back all at once become friends and leave the list.
 */
public class AddAllCallback implements BooleanCompletionHandler {

    private final AddFriendsWhoAddedMeFragment fragment;
    private final List<Friend> added;

    public AddAllCallback(AddFriendsWhoAddedMeFragment fragment, List<Friend> added) {
        this.fragment = fragment;
        this.added = added;
    }

    @Override
    public void onComplete(final boolean success, final boolean result, final CustomError customError, CustomWarning customWarning) {
        final Activity activity = AddFriendsWhoAddedMeFragment.getHostActivity(fragment);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // All three must hold, so a completed call whose result is false counts as a
                // failure.
                if (success && result && customError == null) {
                    for (Friend friend : added) {
                        FriendStore.getInstance().addFriend(friend);
                    }
                    // The store and the fragment's list are separate collections, so both are
                    // updated.
                    ContactStore.getInstance().removeAllAddedMe(added);
                    AddFriendsWhoAddedMeFragment.getFriends(fragment).removeAll(added);
                    AddFriendsWhoAddedMeFragment.getAdapter(fragment).notifyDataSetChanged();
                } else {
                    AlertHelper.showInformationMessage(activity, customError != null ? customError.getMessage() : "The friends could not be added");
                }
                // Runs on both paths, so the screen reflects the outcome even when nothing was
                // removed.
                AddFriendsWhoAddedMeFragment.displayResults(fragment);
            }
        });
    }
}
