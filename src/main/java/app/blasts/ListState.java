/*
 * Three states a list can show: Empty, NotEmpty or Loading; entries caches the constants as
 * EnumEntries.
 */
package app.blasts;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
public enum ListState {
    Empty,
    NotEmpty,
    Loading;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(ListState.values());
}
