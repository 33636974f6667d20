package unnamed;

import com.fenmetro.cyberdust.common.completionhandlers.ChatRoomCompletionHandler;
import com.fenmetro.cyberdust.common.completionhandlers.TypedResponseCompletionHandler;
import com.fenmetro.cyberdust.common.dtos.ChatRoomContainer;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;
import com.fenmetro.cyberdust.common.dtos.ServerResponse;
import com.google.gson.reflect.TypeToken;

/**
 * Reads the server's reply with the account, rooms and friends (rooms/get/all) for the handler, which may be null.
 */
public class GetAllRoomsCallback extends TypedResponseCompletionHandler<ChatRoomContainer> {

    private final ChatRoomCompletionHandler handler;

    public GetAllRoomsCallback(ChatRoomCompletionHandler handler) {
        this.handler = handler;
    }

    @Override
    public TypeToken<ServerResponse<ChatRoomContainer>> getResponseType() {
        return new TypeToken<ServerResponse<ChatRoomContainer>>() {};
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
    public void onComplete(boolean success, ChatRoomContainer result, CustomError customError, CustomWarning customWarning) {
        if (handler != null) {
            handler.onComplete(success, result, customError, customWarning);
        }
    }
}
