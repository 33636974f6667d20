package unnamed;

import com.fenmetro.cyberdust.common.completionhandlers.FriendCompletionHandler;
import com.fenmetro.cyberdust.common.completionhandlers.TypedResponseCompletionHandler;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;
import com.fenmetro.cyberdust.common.dtos.Friend;
import com.fenmetro.cyberdust.common.dtos.ServerResponse;
import com.google.gson.reflect.TypeToken;

/**
 * Reads the server's reply with the removed friend (accounts/delete/friend) for the handler, which may be null.
 */
public class RemoveFriendCallback extends TypedResponseCompletionHandler<Friend> {

    private final FriendCompletionHandler handler;

    public RemoveFriendCallback(FriendCompletionHandler handler) {
        this.handler = handler;
    }

    @Override
    public TypeToken<ServerResponse<Friend>> getResponseType() {
        return new TypeToken<ServerResponse<Friend>>() {};
    }

    /**
     * Reached when the request failed before a reply could be read.
     */
    @Override
    public void onComplete(boolean success, String result, CustomError customError, CustomWarning customWarning) {
        if (handler != null) {
            handler.onComplete(success, null, customError, customWarning);
        }
    }

    @Override
    public void onComplete(boolean success, Friend result, CustomError customError, CustomWarning customWarning) {
        if (handler != null) {
            handler.onComplete(success, result, customError, customWarning);
        }
    }
}
