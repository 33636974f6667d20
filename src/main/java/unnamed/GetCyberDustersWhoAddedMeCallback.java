/*
 * Decodes the list of users who added the account and wraps it with the bearer's user id in a
 * FriendContainer for the handler. The wrapper is built whenever there is no error, even if
 * success is false.
 */
package unnamed;

import com.fenmetro.cyberdust.common.completionhandlers.FriendContainerCompletionHandler;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;
import com.fenmetro.cyberdust.common.dtos.Friend;
import com.fenmetro.cyberdust.common.dtos.FriendContainer;
import com.fenmetro.cyberdust.common.dtos.ServerResponse;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the users who added the account (accounts/get/friendsAddedMe) and hands them on with the
 * id of the account they belong to.
 */
public class GetCyberDustersWhoAddedMeCallback extends ServerReply<List<Friend>> {

    private final String bearerUserId;
    private final FriendContainerCompletionHandler handler;

    public GetCyberDustersWhoAddedMeCallback(String bearerUserId, FriendContainerCompletionHandler handler) {
        super(new TypeToken<ServerResponse<List<Friend>>>() {});
        this.bearerUserId = bearerUserId;
        this.handler = handler;
    }

    @Override
    public void onComplete(boolean success, List<Friend> result, CustomError customError, CustomWarning customWarning) {
        // With no handler, nothing is built and the reply is dropped.
        if (handler != null) {
            // With an error the container is null. Without one, a null list becomes an empty one,
            // so a reply with no result still yields a container with zero friends.
            FriendContainer container = customError == null
                    ? new FriendContainer(bearerUserId, result == null ? new ArrayList<Friend>() : result)
                    : null;
            handler.onComplete(success, container, customError, customWarning);
        }
    }
}
