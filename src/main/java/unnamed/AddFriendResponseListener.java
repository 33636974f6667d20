/*
 * Handles the add-friend reply for an address-book contacts row, on the UI thread of the adapter's
 * context, which is cast to Activity. On success the returned friend is stored and the row's add
 * button is relabelled. On failure the server's message or a fallback is shown.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.common.completionhandlers.FriendCompletionHandler;
import com.fenmetro.cyberdust.common.datastore.FriendStore;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;
import com.fenmetro.cyberdust.common.dtos.Friend;
import com.fenmetro.cyberdust.listadapters.AddFriendsFromContactsAdapter;
import com.fenmetro.cyberdust.utils.common.helpers.AlertHelper;

/**
 * The added friend joins the friend store and the row's button says so.
 */
public class AddFriendResponseListener implements FriendCompletionHandler {

    private final AddFriendsFromContactsAdapter adapter;
    private final View view;

    public AddFriendResponseListener(AddFriendsFromContactsAdapter adapter, View view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onComplete(final boolean success, final Friend friend, final CustomError customError, CustomWarning customWarning) {
        ((Activity) AddFriendsFromContactsAdapter.getAdapterContext(adapter)).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A success flag without a friend object is treated as a failure.
                if (success && customError == null && friend != null) {
                    FriendStore.getInstance().addFriend(friend);
                    // The button is looked up inside the row view passed in, so this must be the
                    // row that started the request.
                    TextView button = (TextView) view.findViewById(R.id.add_friend_contacts_listitem_button);
                    // If the row has no such button, the label stays as it is, but the friend is
                    // still stored.
                    if (button != null) {
                        button.setText("added");
                    }
                } else {
                    // The adapter's context serves as the message context, the same object that
                    // was cast to Activity above.
                    AlertHelper.showInformationMessage(AddFriendsFromContactsAdapter.getAdapterContext(adapter),
                            customError != null ? customError.getMessage() : "The friend could not be added");
                }
            }
        });
    }
}
