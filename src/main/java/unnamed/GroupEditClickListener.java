/*
 * Routes a tap on a group row's edit control to the adapter's edit listener, handing over the
 * group at that row's position.
 */
package unnamed;

import android.view.View;

import com.fenmetro.cyberdust.common.dtos.BlastGroup;
import com.fenmetro.cyberdust.listadapters.BlastGroupsListAdapter;

/**
 * A group's edit action hands the group to the adapter's owner for editing.
 */
public class GroupEditClickListener implements View.OnClickListener {

    private final BlastGroupsListAdapter adapter;
    private final int groupPosition;

    public GroupEditClickListener(BlastGroupsListAdapter adapter, int groupPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
    }

    @Override
    public void onClick(View view) {
        if (adapter.editListener != null) {
            // The position is fixed when the listener is built, so the group is looked up only at
            // tap time. With no edit listener set, the tap does nothing.
            adapter.editListener.editGroup((BlastGroup) adapter.getGroup(groupPosition));
        }
    }
}
