/*
 * Holds the length bounds for usernames and passwords and the minimum user age, as compile-time
 * integer constants.
 */
package com.fenmetro.cyberdust.utils.common.constants;

public class AccountConstants
{
    // Username constants
    public static final int USERNAME_MINIMUM_LENGTH = 6;
    public static final int USERNAME_MAXIMUM_LENGTH = 20;

    // Password constants
    public static final int PASSWORD_MINIMUM_LENGTH = 6;

    // User age constants
    public static final int MINIMUM_USER_AGE = 13;
}
