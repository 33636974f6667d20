/*
 * Callback delivering a success flag and a long result, plus an error and a warning.
 */
package com.fenmetro.cyberdust.common.completionhandlers;

import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;

public interface LongCompletionHandler {
    public void onComplete(boolean success, long result, CustomError customError, CustomWarning customWarning);
}
