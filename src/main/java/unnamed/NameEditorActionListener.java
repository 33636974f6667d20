/*
 * Handles the keyboard's action key in the group name field. Done or Next hands the field to the
 * fragment's finish-name step and consumes the event; any other action is left to the default
 * handling.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.fenmetro.cyberdust.fragments.blast.groups.CreateEditBlastGroupFragment;

/**
 * "Done" on the keyboard finishes the name and goes on to choosing the members.
 */
public class NameEditorActionListener implements TextView.OnEditorActionListener {

    private final CreateEditBlastGroupFragment fragment;

    public NameEditorActionListener(CreateEditBlastGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
            CreateEditBlastGroupFragment.callFinishNameEntry(fragment, view);
            // Returning true marks the action as consumed, so the editor does not also run its own
            // default for it.
            return true;
        }
        return false;
    }
}
