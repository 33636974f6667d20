/*
 * Callback for a blocked-users request, receiving a success flag, a BlockContainer, and an error
 * and a warning.
 */
package com.fenmetro.cyberdust.common.completionhandlers;

import com.fenmetro.cyberdust.common.dtos.BlockContainer;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;

public interface BlockedUsersCompletionHandler {
    public void onComplete(boolean success, BlockContainer blockContainer, CustomError customError, CustomWarning customWarning);
}
