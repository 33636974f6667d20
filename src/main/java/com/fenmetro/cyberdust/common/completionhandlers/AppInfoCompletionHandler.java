/*
 * Callback for an app-info request, receiving a success flag, the AppInfo, and an error and a
 * warning.
 */
package com.fenmetro.cyberdust.common.completionhandlers;

import com.fenmetro.cyberdust.common.dtos.AppInfo;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;

public interface AppInfoCompletionHandler {
    public void onComplete(boolean success, AppInfo appInfo, CustomError customError, CustomWarning customWarning);
}
