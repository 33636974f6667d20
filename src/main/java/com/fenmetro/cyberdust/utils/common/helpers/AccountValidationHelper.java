/*
 * Checks sign-up fields and returns a user-facing error string, or null when the value passes, so
 * callers test the result for null. Each method applies its rules in a fixed order and reports
 * only the first rule that fails.
 */
package com.fenmetro.cyberdust.utils.common.helpers;

import java.util.regex.Pattern;

import com.fenmetro.cyberdust.utils.common.constants.AccountConstants;

import org.joda.time.Years;

/**
 * Validation helper
 */

public class AccountValidationHelper {

    public static String getEmailAddressValidationMessage(String emailAddress) {
        String validationError = null;
        if (!Pattern.matches("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,6}", emailAddress)) {
            validationError = "Not a valid email address.";
        }
        return validationError;
    }

    public static String getPasswordValidationMessage(String password) {
        String validationError;
        // A null password is reported as too short before the ASCII check ever sees it.
        if (password == null || password.length() < AccountConstants.PASSWORD_MINIMUM_LENGTH) {
            validationError = "Password too short. Must contain at least 6 characters.";
        } else if (!StringHelper.isPureAscii(password)) {
            validationError = "Password contains invalid characters.";
        } else {
            validationError = null;
        }
        return validationError;
    }

    public static String getBirthdayValidationMessage(Years age) {
        String validationError = null;
        // isLessThan is strict, so an age exactly equal to the minimum passes.
        if (age.isLessThan(Years.years(AccountConstants.MINIMUM_USER_AGE))) {
            validationError = "You must be at least 13 years old to use Cyber Dust.";
        }
        return validationError;
    }

    public static String getUsernameValidationMessage(String username) {
        String validationError;
        // Checks run in the order short, long, non-ASCII, whitespace, so a short name that also
        // holds a space gets only the too-short message.
        if (username == null || username.length() < AccountConstants.USERNAME_MINIMUM_LENGTH) {
            validationError = "Username too short. Must contain at least 6 characters.";
        } else if (username == null || username.length() > AccountConstants.USERNAME_MAXIMUM_LENGTH) {
            validationError = "Username too long. Can only contain 20 characters.";
        } else if (!StringHelper.isPureAscii(username)) {
            validationError = "Username contains invalid characters.";
        } else if (StringHelper.containsWhitespace(username)) {
            validationError = "Username cannot contain spaces or tabs.";
        } else {
            validationError = null;
        }
        return validationError;
    }

}
