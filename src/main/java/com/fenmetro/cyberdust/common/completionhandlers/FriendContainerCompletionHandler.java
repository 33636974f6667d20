/*
 * Callback for a request returning a FriendContainer, with a success flag and an error and a
 * warning.
 */
package com.fenmetro.cyberdust.common.completionhandlers;

import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;
import com.fenmetro.cyberdust.common.dtos.FriendContainer;

public interface FriendContainerCompletionHandler {
    public void onComplete(boolean success, FriendContainer friendContainer, CustomError customError, CustomWarning customWarning);
}
