/*
 * Handles the add-friend reply from a chat room on the UI thread. On success the returned friend
 * is stored and its username is confirmed. Anything else shows the server's message or a fallback
 * text.
 */
package unnamed;

import android.app.Activity;

import com.fenmetro.cyberdust.common.completionhandlers.FriendCompletionHandler;
import com.fenmetro.cyberdust.common.datastore.FriendStore;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;
import com.fenmetro.cyberdust.common.dtos.Friend;
import com.fenmetro.cyberdust.fragments.chat.ChatRoomFragment;
import com.fenmetro.cyberdust.utils.common.helpers.AlertHelper;

/**
 * The chat partner added as a friend joins the friend store.
 */
public class AddFriendCompletionListener implements FriendCompletionHandler {

    private final ChatRoomFragment fragment;

    public AddFriendCompletionListener(ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(final boolean success, final Friend friend, final CustomError customError, CustomWarning customWarning) {
        // The activity is read once and captured, so the Runnable uses the same activity even if
        // the fragment detaches later.
        final Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // All three conditions are needed; a success flag with a null friend goes to the
                // error branch.
                if (success && customError == null && friend != null) {
                    FriendStore.getInstance().addFriend(friend);
                    AlertHelper.showInformationMessage(activity, friend.getUserName() + " was added");
                } else {
                    // A failure without an error object still gets the fallback message.
                    AlertHelper.showInformationMessage(activity, customError != null ? customError.getMessage() : "The friend could not be added");
                }
            }
        });
    }
}
