/*
 * Commits the group title edit from the keyboard when the user presses Done or Next.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.fenmetro.cyberdust.fragments.blast.groups.CreateEditBlastGroupFragment;

/**
 * "Done" on the keyboard applies the new group name.
 */
public class TitleEditorActionListener implements TextView.OnEditorActionListener {

    private final CreateEditBlastGroupFragment fragment;

    public TitleEditorActionListener(CreateEditBlastGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Next is treated like Done, so either key ends the edit.
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
            CreateEditBlastGroupFragment.callCommitTitleEdit(fragment, view);
            // Returning true marks the action as handled; any other action returns false and falls
            // through to the editor's default handling.
            return true;
        }
        return false;
    }
}
