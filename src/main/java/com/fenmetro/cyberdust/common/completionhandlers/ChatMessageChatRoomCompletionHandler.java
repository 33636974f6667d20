/*
 * Callback for a request that yields both a ChatMessage and its ChatRoom, together with a success
 * flag, an error and a warning.
 */
package com.fenmetro.cyberdust.common.completionhandlers;

import com.fenmetro.cyberdust.common.dtos.ChatMessage;
import com.fenmetro.cyberdust.common.dtos.ChatRoom;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;

public interface ChatMessageChatRoomCompletionHandler {
    public void onComplete(boolean success, ChatMessage chatMessage, ChatRoom chatRoom, CustomError customError, CustomWarning customWarning);
}
