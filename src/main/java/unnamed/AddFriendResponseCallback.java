/*
 * Handles the add-friend reply for a home-screen chat row, on the UI thread of the adapter's
 * context. On success the friend returned by the server is stored, the passed view is hidden and
 * the adapter is refreshed. On failure the error message or a fallback is shown.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.fenmetro.cyberdust.common.completionhandlers.FriendCompletionHandler;
import com.fenmetro.cyberdust.common.datastore.FriendStore;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;
import com.fenmetro.cyberdust.common.dtos.Friend;
import com.fenmetro.cyberdust.listadapters.HomeScreenChatsAdapter;
import com.fenmetro.cyberdust.utils.common.helpers.AlertHelper;

/**
 * The chat partner added as a friend joins the friend store, and the row's "+" goes away.
 */
public class AddFriendResponseCallback implements FriendCompletionHandler {

    private final HomeScreenChatsAdapter adapter;
    private final Friend friend;
    private final View view;

    public AddFriendResponseCallback(HomeScreenChatsAdapter adapter, Friend friend, View view) {
        this.adapter = adapter;
        this.friend = friend;
        this.view = view;
    }

    @Override
    public void onComplete(final boolean success, final Friend added, final CustomError customError, CustomWarning customWarning) {
        // The cast throws if the adapter's context is not an Activity.
        final Activity activity = (Activity) HomeScreenChatsAdapter.getContext(adapter);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (success && customError == null && added != null) {
                    FriendStore.getInstance().addFriend(added);
                    // Hiding the passed view gives immediate feedback; notifyDataSetChanged then
                    // rebinds the rows from current data.
                    view.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                } else {
                    // A failure without an error object falls back to fixed text.
                    AlertHelper.showInformationMessage(activity, customError != null ? customError.getMessage() : "The friend could not be added");
                }
            }
        });
    }
}
