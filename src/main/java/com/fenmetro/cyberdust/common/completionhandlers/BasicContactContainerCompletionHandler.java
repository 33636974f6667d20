/*
 * Callback for a request returning a BasicContactWrapper, with a success flag and an error and a
 * warning alongside it.
 */
package com.fenmetro.cyberdust.common.completionhandlers;

import com.fenmetro.cyberdust.common.dtos.BasicContactWrapper;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;

public interface BasicContactContainerCompletionHandler {
    public void onComplete(boolean success, BasicContactWrapper basicContactWrapper, CustomError customError, CustomWarning customWarning);
}
