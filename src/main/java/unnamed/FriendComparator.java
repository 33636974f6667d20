/*
 * Gives a total order on accounts. The same id means equal; otherwise usernames are compared
 * ignoring case, with null treated as empty, and the ids break ties.
 */
package unnamed;

import com.fenmetro.cyberdust.common.datastore.FriendStore;
import com.fenmetro.cyberdust.common.dtos.AbstractBasicAccount;

import java.util.Comparator;

/**
 * Orders friends by username, ignoring case. Accounts with the same id are the same friend.
 */
public class FriendComparator implements Comparator<AbstractBasicAccount> {

    private final FriendStore store;

    public FriendComparator(FriendStore store) {
        this.store = store;
    }

    @Override
    public int compare(AbstractBasicAccount first, AbstractBasicAccount second) {
        return compareAccounts(first, second);
    }

    /**
     * Ids must not be null. For example, "bob" with id 7 and "Bob" with id 3 tie on name, so the
     * id comparison puts id 3 first; distinct ids never return 0, so sorted sets keep both.
     */
    static int compareAccounts(AbstractBasicAccount first, AbstractBasicAccount second) {
        if (first.getId().equals(second.getId())) {
            return 0;
        }
        String firstName = first.getUserName() == null ? "" : first.getUserName();
        String secondName = second.getUserName() == null ? "" : second.getUserName();
        int byName = firstName.compareToIgnoreCase(secondName);
        return byName != 0 ? byName : first.getId().compareTo(second.getId());
    }
}
