/*
 * Callback delivering a success flag and a raw String result, plus an error and a warning.
 */
package com.fenmetro.cyberdust.common.completionhandlers;

import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;

public interface ResponseCompletionHandler {
    public void onComplete(boolean success, String result, CustomError customError, CustomWarning customWarning);
}
