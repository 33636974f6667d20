/*
 * Works in one of two modes, chosen by the constructor. With a completion handler, it parses the
 * reply as a ServerResponse of Friend and forwards the result unchanged. With the address book
 * fragment, it applies the result to that screen on the host activity's UI thread. The fragment
 * field is null exactly in the first mode, and onComplete branches on it.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.fenmetro.cyberdust.common.completionhandlers.FriendCompletionHandler;
import com.fenmetro.cyberdust.common.datastore.FriendStore;
import com.fenmetro.cyberdust.common.dtos.BasicContact;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;
import com.fenmetro.cyberdust.common.dtos.Friend;
import com.fenmetro.cyberdust.common.dtos.ServerResponse;
import com.fenmetro.cyberdust.fragments.addfriends.AddFriendsAddressBookFragment;
import com.google.gson.reflect.TypeToken;

/**
 * Two roles. Built with a completion handler, it reads the added friend (accounts/add/friend) for
 * it. Built with the address book tab, it is that tab's handler: the new friend joins the friend
 * store, and a failed add puts the contact's row back.
 */
public class AddFriendCallback extends ServerReply<Friend> implements FriendCompletionHandler {

    /**
     * Set only by the first constructor. If it is null, the result is discarded.
     */
    private FriendCompletionHandler completion;

    /**
     * Set only by the second constructor, together with the contact, row view and position needed
     * to restore the row.
     */
    private AddFriendsAddressBookFragment fragment;
    private BasicContact contact;
    private View view;
    private int position;

    public AddFriendCallback(FriendCompletionHandler completion) {
        // The anonymous TypeToken subclass captures the generic type ServerResponse<Friend>, so
        // the parent can deserialize into it.
        super(new TypeToken<ServerResponse<Friend>>() {});
        this.completion = completion;
    }

    public AddFriendCallback(AddFriendsAddressBookFragment fragment, BasicContact contact, View view, int position) {
        super(new TypeToken<ServerResponse<Friend>>() {});
        this.fragment = fragment;
        this.contact = contact;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onComplete(final boolean success, final Friend friend, final CustomError customError, CustomWarning customWarning) {
        // A null fragment marks the forwarding mode.
        if (fragment == null) {
            if (completion != null) {
                completion.onComplete(success, friend, customError, customWarning);
            }
            return;
        }
        Activity activity = AddFriendsAddressBookFragment.getHostActivity(fragment);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A success flag without a friend object falls to the failure branch.
                if (success && customError == null && friend != null) {
                    FriendStore.getInstance().addFriend(friend);
                } else {
                    // The fragment receives the view, position, contact and error, so it can put
                    // the contact's row back.
                    AddFriendsAddressBookFragment.finishAddFriendOf(fragment, view, position, contact, customError);
                }
            }
        });
    }
}
