/*
 * Sets the sort order for contact entries: names that tie are broken by id, so only entries with
 * the same id compare equal.
 */
package unnamed;

import com.fenmetro.cyberdust.common.datastore.ContactStore;
import com.fenmetro.cyberdust.common.dtos.ContactHashedObject;

import java.util.Comparator;

/**
 * Orders contacts to invite by name, ignoring case. Entries with the same contact id are the same
 * contact.
 */
public class InviteComparator implements Comparator<ContactHashedObject> {

    private final ContactStore store;

    public InviteComparator(ContactStore store) {
        this.store = store;
    }

    @Override
    public int compare(ContactHashedObject first, ContactHashedObject second) {
        // Equal ids return 0 before any name is read, so a contact listed twice keeps one entry in
        // a sorted set.
        if (first.getContactId() == second.getContactId()) {
            return 0;
        }
        // A null name counts as the empty string, so nameless contacts sort first.
        String firstName = first.getContactName() == null ? "" : first.getContactName();
        String secondName = second.getContactName() == null ? "" : second.getContactName();
        int byName = firstName.compareToIgnoreCase(secondName);
        // Equal names fall back to id order, so different contacts sharing a name stay distinct:
        // "ann" with id 4 against "Ann" with id 9 gives a negative result.
        return byName != 0 ? byName : Integer.compare(first.getContactId(), second.getContactId());
    }
}
