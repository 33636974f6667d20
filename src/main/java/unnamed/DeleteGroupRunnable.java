/*
 * Asks GroupStore to delete the fragment's original group using the fragment's network client. It
 * passes an EditGroupCallback bound to the fragment, so the screen closes on success, or
 * re-enables its button and shows a message on failure.
 */
package unnamed;

import com.fenmetro.cyberdust.common.datastore.GroupStore;
import com.fenmetro.cyberdust.fragments.blast.groups.CreateEditBlastGroupFragment;

/**
 * Deletes the group being edited; the group screen closes once it is gone.
 */
public class DeleteGroupRunnable implements Runnable {

    private final CreateEditBlastGroupFragment fragment;

    public DeleteGroupRunnable(CreateEditBlastGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        GroupStore.getInstance().deleteGroup(CreateEditBlastGroupFragment.getNetworkClient(fragment),
                CreateEditBlastGroupFragment.getOriginalGroup(fragment), new EditGroupCallback(fragment));
    }
}
