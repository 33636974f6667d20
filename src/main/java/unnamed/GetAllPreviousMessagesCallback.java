/*
 * Turns the server's reply for a room and its pending messages into a ChatRoomInformation and
 * passes it to the handler, with the success flag, error and warning.
 */
package unnamed;

import com.fenmetro.cyberdust.common.completionhandlers.ChatRoomInformationCompletionHandler;
import com.fenmetro.cyberdust.common.dtos.ChatRoomInformation;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;
import com.fenmetro.cyberdust.common.dtos.ServerResponse;
import com.google.gson.reflect.TypeToken;

/**
 * Reads the server's reply with a room with its pending messages (rooms/get/all/previous/messages)
 * for the handler, which may be null.
 */
public class GetAllPreviousMessagesCallback extends ServerReply<ChatRoomInformation> {

    private final ChatRoomInformationCompletionHandler handler;

    public GetAllPreviousMessagesCallback(ChatRoomInformationCompletionHandler handler) {
        // The anonymous TypeToken subclass keeps the full generic type
        // ServerResponse<ChatRoomInformation>, which Gson needs because erasure drops it at run
        // time.
        super(new TypeToken<ServerResponse<ChatRoomInformation>>() {});
        this.handler = handler;
    }

    @Override
    public void onComplete(boolean success, ChatRoomInformation result, CustomError customError, CustomWarning customWarning) {
        // A null handler means the reply is dropped.
        if (handler != null) {
            handler.onComplete(success, result, customError, customWarning);
        }
    }
}
