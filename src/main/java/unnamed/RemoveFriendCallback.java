/*
 * Builds on ServerReply with a Gson TypeToken for ServerResponse<Friend>, then forwards the
 * completion outcome to the handler unchanged.
 */
package unnamed;

import com.fenmetro.cyberdust.common.completionhandlers.FriendCompletionHandler;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;
import com.fenmetro.cyberdust.common.dtos.Friend;
import com.fenmetro.cyberdust.common.dtos.ServerResponse;
import com.google.gson.reflect.TypeToken;

/**
 * Reads the server's reply with the removed friend (accounts/delete/friend) for the handler, which
 * may be null.
 */
public class RemoveFriendCallback extends ServerReply<Friend> {

    private final FriendCompletionHandler handler;

    public RemoveFriendCallback(FriendCompletionHandler handler) {
        super(new TypeToken<ServerResponse<Friend>>() {});
        this.handler = handler;
    }

    @Override
    public void onComplete(boolean success, Friend result, CustomError customError, CustomWarning customWarning) {
        // With a null handler, the outcome is dropped and nothing is told of success or error.
        if (handler != null) {
            handler.onComplete(success, result, customError, customWarning);
        }
    }
}
