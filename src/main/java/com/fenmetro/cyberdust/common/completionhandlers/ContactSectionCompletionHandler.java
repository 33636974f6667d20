/*
 * Callback for a request returning a ContactSectionContainer, delivered with a success flag and an
 * error and a warning.
 */
package com.fenmetro.cyberdust.common.completionhandlers;

import com.fenmetro.cyberdust.common.dtos.ContactSectionContainer;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;

public interface ContactSectionCompletionHandler {
    public void onComplete(boolean success, ContactSectionContainer contactSectionContainer, CustomError customError, CustomWarning customWarning);
}
