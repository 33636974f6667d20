/*
 * Handles a click on a group row's check mark. The group's checked state flips in the adapter, the
 * row's view is updated to match, and the owner's select listener, if any, is told with the
 * position, view and group.
 */
package unnamed;

import android.view.View;
import android.widget.Checkable;

import com.fenmetro.cyberdust.common.dtos.BlastGroup;
import com.fenmetro.cyberdust.listadapters.BlastGroupsSelectorAdapter;

/**
 * The check mark of a group row selects or deselects the whole group, and the adapter's listener
 * hears of it.
 */
public class GroupCheckClickListener extends BlastGroupsSelectorAdapter.OnItemClickListener {

    private final BlastGroupsSelectorAdapter owner;

    public GroupCheckClickListener(BlastGroupsSelectorAdapter owner, int position, BlastGroup group, View view,
                                   BlastGroupsSelectorAdapter adapter) {
        super(position, group, view, adapter);
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        mAdapter.toggleItemChecked(mGroup);
        // The state is read back after the toggle, so the view shows what the adapter holds rather
        // than a local flip.
        boolean checked = mAdapter.isItemChecked(mGroup);
        if (mView instanceof Checkable) {
            ((Checkable) mView).setChecked(checked);
        } else {
            mView.setActivated(checked);
        }
        if (BlastGroupsSelectorAdapter.getSelectListener(owner) != null) {
            BlastGroupsSelectorAdapter.getSelectListener(owner).onGroupSelected(mAdapter, mPosition, mView, mGroup);
        }
    }
}
