package unnamed;

import com.fenmetro.cyberdust.common.datastore.ContactStore;
import com.fenmetro.cyberdust.common.dtos.Friend;

import java.util.Comparator;

/**
 * Orders contacts who use the app by username, ignoring case. Accounts with the same id are the
 * same contact.
 */
public class ContactFriendComparator implements Comparator<Friend> {

    private final ContactStore store;

    public ContactFriendComparator(ContactStore store) {
        this.store = store;
    }

    @Override
    public int compare(Friend first, Friend second) {
        return FriendComparator.compareAccounts(first, second);
    }
}
