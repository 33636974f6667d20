/*
 * The three phases of SwipeDeleteCallback: idle, finger dragging, and row held open showing the
 * button.
 */
package app.blast;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SwipeState {
    GONE,
    DRAGGING,
    LOADED;

    private static final EnumEntries<SwipeState> allStates = EnumEntriesKt.enumEntries(values());

    private SwipeState() {
    }
}
