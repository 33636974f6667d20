package unnamed;

import com.fenmetro.cyberdust.common.dtos.Friend;
import com.fenmetro.cyberdust.listadapters.AddFriendsBaseAdapter;
import com.fenmetro.cyberdust.listadapters.AddFriendsBlastGroupAdapter;

/**
 * Finds the first friend who is not a member of the group, where the second header goes.
 */
public class MemberFinder implements AddFriendsBaseAdapter.Finder<Friend> {

    private final AddFriendsBlastGroupAdapter adapter;

    public MemberFinder(AddFriendsBlastGroupAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean evaluate(int index, Friend item) {
        return !adapter.isItemChecked(item);
    }
}
