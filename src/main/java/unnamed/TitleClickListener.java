package unnamed;

import android.view.View;

import com.fenmetro.cyberdust.fragments.blast.groups.CreateEditBlastGroupFragment;

/**
 * A tap on the group's title lets the user rename it.
 */
public class TitleClickListener implements View.OnClickListener {

    private final CreateEditBlastGroupFragment fragment;

    public TitleClickListener(CreateEditBlastGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        CreateEditBlastGroupFragment.callShowTitleEdit(fragment, view);
    }
}
