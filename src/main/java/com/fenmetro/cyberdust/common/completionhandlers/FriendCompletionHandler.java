/*
 * Callback for a friend request, receiving a success flag, the Friend, and an error and a warning.
 */
package com.fenmetro.cyberdust.common.completionhandlers;

import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;
import com.fenmetro.cyberdust.common.dtos.Friend;

public interface FriendCompletionHandler {
    public void onComplete(boolean success, Friend friend, CustomError customError, CustomWarning customWarning);
}
