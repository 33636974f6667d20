package unnamed;

import android.view.View;

import com.fenmetro.cyberdust.fragments.blast.groups.CreateEditBlastGroupFragment;

/**
 * The action button creates the group, or saves the changes to it.
 */
public class ActionClickListener implements View.OnClickListener {

    private final CreateEditBlastGroupFragment fragment;

    public ActionClickListener(CreateEditBlastGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        CreateEditBlastGroupFragment.callSaveGroup(fragment, view);
    }
}
