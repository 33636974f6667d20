/*
 * Three ways a message can be shown with respect to its date; entries caches the constants once
 * during static initialization.
 */
package com.fenmetro.dust.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MessageType {
    MESSAGE_WITH_DATE,
    MESSAGE_WITH_DATE_LESS_ONE_HOUR,
    MESSAGE_WITHOUT_DATE;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
