/*
 * Takes the reply to adding a friend from a link. On the URL handler's Android Handler, it stores
 * the new friend and says so, or shows the server's error.
 */
package unnamed;

import com.fenmetro.cyberdust.common.businessutils.CustomURLHandler;
import com.fenmetro.cyberdust.common.completionhandlers.FriendCompletionHandler;
import com.fenmetro.cyberdust.common.datastore.FriendStore;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;
import com.fenmetro.cyberdust.common.dtos.Friend;
import com.fenmetro.cyberdust.utils.common.helpers.AlertHelper;

/**
 * The friend added from a link joins the friend store, and the user is told.
 */
public class FriendAddHandler implements FriendCompletionHandler {

    private final CustomURLHandler urlHandler;

    public FriendAddHandler(CustomURLHandler urlHandler) {
        this.urlHandler = urlHandler;
    }

    @Override
    public void onComplete(final boolean success, final Friend friend, final CustomError customError, CustomWarning customWarning) {
        // The work is posted to the handler's thread, so the store and the message are touched
        // there rather than on the thread that delivered the reply.
        CustomURLHandler.getHandler(urlHandler).post(new Runnable() {
            @Override
            public void run() {
                if (success && customError == null && friend != null) {
                    FriendStore.getInstance().addFriend(friend);
                    AlertHelper.showInformationMessage(CustomURLHandler.getContext(urlHandler), friend.getUserName() + " was added");
                } else if (customError != null) {
                    AlertHelper.showInformationMessage(CustomURLHandler.getContext(urlHandler), customError);
                }
            }
        });
    }
}
