/*
 * Callback delivering a success flag separately from a boolean result, plus an error and a
 * warning.
 */
package com.fenmetro.cyberdust.common.completionhandlers;

import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;

public interface BooleanCompletionHandler {
    public void onComplete(boolean success, boolean result, CustomError customError, CustomWarning customWarning);
}
