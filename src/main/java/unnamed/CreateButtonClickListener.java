package unnamed;

import android.view.View;

import com.fenmetro.cyberdust.fragments.blast.groups.CreateEditBlastGroupFragment;

/**
 * The button under the name goes on to choosing the members.
 */
public class CreateButtonClickListener implements View.OnClickListener {

    private final CreateEditBlastGroupFragment fragment;

    public CreateButtonClickListener(CreateEditBlastGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        CreateEditBlastGroupFragment.callFinishNameEntry(fragment, view);
    }
}
