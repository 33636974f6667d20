/*
 * Orders friends so that any friend the adapter reports as checked sorts ahead of an unchecked
 * one, and within each part names compare case-insensitively. The checked state is read afresh on
 * every comparison, so a sort reflects the checks at the moment it runs.
 */
package unnamed;

import com.fenmetro.cyberdust.common.dtos.Friend;
import com.fenmetro.cyberdust.listadapters.AddFriendsBlastGroupAdapter;

import java.util.Comparator;

/**
 * The group's members (checked friends) come first, then everyone else; each part by username,
 * ignoring case.
 */
public class NameComparator implements Comparator<Friend> {

    private final AddFriendsBlastGroupAdapter adapter;

    public NameComparator(AddFriendsBlastGroupAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(Friend first, Friend second) {
        boolean firstMember = adapter.isItemChecked(first);
        boolean secondMember = adapter.isItemChecked(second);
        if (firstMember != secondMember) {
            // Example: first checked and second not gives -1, so first sorts earlier; the reverse
            // gives 1.
            return firstMember ? -1 : 1;
        }
        // A null username counts as empty, so it sorts before any named friend in its part.
        String firstName = first.getUserName() == null ? "" : first.getUserName();
        String secondName = second.getUserName() == null ? "" : second.getUserName();
        return firstName.compareToIgnoreCase(secondName);
    }
}
