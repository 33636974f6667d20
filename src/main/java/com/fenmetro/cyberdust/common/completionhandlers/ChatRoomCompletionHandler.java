/*
 * Callback receiving a ChatRoomContainer with a success flag, an error and a warning; its
 * signature matches ChatMessageCompletionHandler.
 */
package com.fenmetro.cyberdust.common.completionhandlers;

import com.fenmetro.cyberdust.common.dtos.ChatRoomContainer;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;

public interface ChatRoomCompletionHandler {
    public void onComplete(boolean success, ChatRoomContainer chatRoomContainer, CustomError customError, CustomWarning customWarning);
}
