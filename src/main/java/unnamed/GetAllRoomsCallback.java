/*
 * Passes the decoded rooms/get/all reply, a container of the account, rooms and friends, unchanged
 * to the handler together with the success flag, error and warning.
 */
package unnamed;

import com.fenmetro.cyberdust.common.completionhandlers.ChatRoomCompletionHandler;
import com.fenmetro.cyberdust.common.dtos.ChatRoomContainer;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;
import com.fenmetro.cyberdust.common.dtos.ServerResponse;
import com.google.gson.reflect.TypeToken;

/**
 * Reads the server's reply with the account, rooms and friends (rooms/get/all) for the handler,
 * which may be null.
 */
public class GetAllRoomsCallback extends ServerReply<ChatRoomContainer> {

    private final ChatRoomCompletionHandler handler;

    public GetAllRoomsCallback(ChatRoomCompletionHandler handler) {
        // The TypeToken hands the parser the complete generic reply type, since Java erasure hides
        // it.
        super(new TypeToken<ServerResponse<ChatRoomContainer>>() {});
        this.handler = handler;
    }

    @Override
    public void onComplete(boolean success, ChatRoomContainer result, CustomError customError, CustomWarning customWarning) {
        // Without a handler the reply is ignored.
        if (handler != null) {
            handler.onComplete(success, result, customError, customWarning);
        }
    }
}
