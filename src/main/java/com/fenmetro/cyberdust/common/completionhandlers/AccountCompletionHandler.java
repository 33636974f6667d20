/*
 * Callback for an account request, receiving a success flag, the account, and an error and a
 * warning.
 */
package com.fenmetro.cyberdust.common.completionhandlers;

import com.fenmetro.cyberdust.common.dtos.Account;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;

public interface AccountCompletionHandler {
    public void onComplete(boolean success, Account account, CustomError customError, CustomWarning customWarning);
}
