/*
 * Callback receiving a ChatRoomContainer with a success flag, an error and a warning; its
 * signature matches ChatRoomCompletionHandler.
 */
package com.fenmetro.cyberdust.common.completionhandlers;

import com.fenmetro.cyberdust.common.dtos.ChatRoomContainer;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;

public interface ChatMessageCompletionHandler {
    public void onComplete(boolean success, ChatRoomContainer chatRoomContainer, CustomError customError, CustomWarning customWarning);
}
