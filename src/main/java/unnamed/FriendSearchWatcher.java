/*
 * Re-filters the friends list of the blast group editor with the search text after each edit.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenmetro.cyberdust.fragments.blast.groups.CreateEditBlastGroupFragment;

/**
 * Narrows the friends list to the names matching the search text.
 */
public class FriendSearchWatcher implements TextWatcher {

    private final CreateEditBlastGroupFragment fragment;

    public FriendSearchWatcher(CreateEditBlastGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The adapter may not exist yet when typing starts, and edits are then ignored.
        // Filter.filter works on a background thread and publishes results later, so the list
        // updates after this returns.
        if (CreateEditBlastGroupFragment.getFriendsAdapter(fragment) != null) {
            CreateEditBlastGroupFragment.getFriendsAdapter(fragment).getFilter().filter(s);
        }
    }
}
