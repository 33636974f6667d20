/*
 * The four states ContactsFoundViewModel publishes for the contacts screen, covering both the
 * permission and sync steps and the result of the contact lookup.
 */
package app.blasts;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ContactsSyncState {
   NEED_PERMISSION,
   NEED_SYNC,
   CONTACTS_FOUND,
   NO_CONTACTS_FOUND;

   private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
