/*
 * Works in one of two modes, chosen by the constructor. With a completion handler, it parses the
 * reply as a ServerResponse of Boolean and forwards the result. With the address book fragment, it
 * applies the result on the host activity's UI thread. The boxed onComplete called by the parser
 * feeds the primitive one, which branches on whether a fragment is set. In fragment mode a success
 * turns each added account into a friend, a failure shows a message, and the list is refreshed in
 * both cases.
 */
package unnamed;

import android.app.Activity;

import com.fenmetro.cyberdust.common.completionhandlers.BooleanCompletionHandler;
import com.fenmetro.cyberdust.common.datastore.FriendStore;
import com.fenmetro.cyberdust.common.dtos.AbstractBasicAccount;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;
import com.fenmetro.cyberdust.common.dtos.Friend;
import com.fenmetro.cyberdust.common.dtos.ServerResponse;
import com.fenmetro.cyberdust.fragments.addfriends.AddFriendsAddressBookFragment;
import com.fenmetro.cyberdust.utils.common.helpers.AlertHelper;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Two roles. Built with a completion handler, it reads the reply of adding several friends
 * (accounts/add/friends) for it. Built with the address book tab, it is that tab's handler: the
 * added contacts join the friend store and leave the list.
 */
public class AddFriendsCallback extends ServerReply<Boolean> implements BooleanCompletionHandler {

    /**
     * Set only by the first constructor. If it is null, the result is discarded.
     */
    private BooleanCompletionHandler completion;

    private AddFriendsAddressBookFragment fragment;
    /**
     * The accounts sent in the request. Only their id and username are used to build friends.
     */
    private List<? extends AbstractBasicAccount> added;

    public AddFriendsCallback(BooleanCompletionHandler completion) {
        // The TypeToken subclass keeps the generic type ServerResponse<Boolean> for the parent's
        // parsing.
        super(new TypeToken<ServerResponse<Boolean>>() {});
        this.completion = completion;
    }

    public AddFriendsCallback(AddFriendsAddressBookFragment fragment, List<? extends AbstractBasicAccount> added) {
        super(new TypeToken<ServerResponse<Boolean>>() {});
        this.fragment = fragment;
        this.added = added;
    }

    @Override
    public void onComplete(boolean success, Boolean result, CustomError customError, CustomWarning customWarning) {
        // A null result counts as false, so a reply with no value is handled as a failure.
        // Example: success true and result null become onComplete(true, false, ...), which takes
        // the error branch.
        onComplete(success, result != null && result, customError, customWarning);
    }

    @Override
    public void onComplete(final boolean success, final boolean result, final CustomError customError, CustomWarning customWarning) {
        // A null fragment marks the forwarding mode.
        if (fragment == null) {
            if (completion != null) {
                completion.onComplete(success, result, customError, customWarning);
            }
            return;
        }
        final Activity activity = AddFriendsAddressBookFragment.getHostActivity(fragment);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Success needs the server's true, not only a completed call.
                if (success && result && customError == null) {
                    // Friends are built locally from the sent accounts, because the reply carries
                    // only a boolean.
                    for (AbstractBasicAccount account : added) {
                        FriendStore.getInstance().addFriend(new Friend(account.getId(), account.getUserName()));
                    }
                } else {
                    AlertHelper.showInformationMessage(activity, customError != null ? customError.getMessage() : "The friends could not be added");
                }
                // Shows the list again, without whoever is a friend now.
                new RefreshContactsRunnable(fragment).run();
            }
        });
    }
}
