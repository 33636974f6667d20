/*
 * Converts the decoded reply to a sent emoji message into a single message plus room for the
 * handler. The reply is dropped when no handler was given.
 */
package unnamed;

import com.fenmetro.cyberdust.common.completionhandlers.ChatMessageChatRoomCompletionHandler;
import com.fenmetro.cyberdust.common.dtos.ChatRoomInformation;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;
import com.fenmetro.cyberdust.common.dtos.ServerResponse;
import com.google.gson.reflect.TypeToken;

/**
 * Reads the server's reply with a sent emoji message and its room (rooms/add/emoji) for the
 * handler, which may be null.
 */
public class SendCustomEmojiCallback extends ServerReply<ChatRoomInformation> {

    private final ChatMessageChatRoomCompletionHandler handler;

    public SendCustomEmojiCallback(ChatMessageChatRoomCompletionHandler handler) {
        // An anonymous TypeToken captures ServerResponse<ChatRoomInformation> with its type
        // argument intact.
        super(new TypeToken<ServerResponse<ChatRoomInformation>>() {});
        this.handler = handler;
    }

    @Override
    public void onComplete(boolean success, ChatRoomInformation result, CustomError customError, CustomWarning customWarning) {
        if (handler != null) {
            // The message is taken at index 0 only from a non-empty list, so an empty list gives
            // null instead of an exception. A null result yields null for both message and room.
            handler.onComplete(success, result == null || result.getMessages() == null || result.getMessages().isEmpty() ? null : result.getMessages().get(0),
                    result == null ? null : result.getRoom(), customError, customWarning);
        }
    }
}
