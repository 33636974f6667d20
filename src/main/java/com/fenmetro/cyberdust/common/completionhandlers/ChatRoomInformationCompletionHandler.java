/*
 * Callback for a request returning ChatRoomInformation, delivered with a success flag and an error
 * and a warning.
 */
package com.fenmetro.cyberdust.common.completionhandlers;

import com.fenmetro.cyberdust.common.dtos.ChatRoomInformation;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;

public interface ChatRoomInformationCompletionHandler {
    public void onComplete(boolean success, ChatRoomInformation chatRoomInformation, CustomError customError, CustomWarning customWarning);
}
