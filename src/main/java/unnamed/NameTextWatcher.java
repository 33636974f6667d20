/*
 * After each edit of the name, enables the fragment's create button only when the text holds
 * something other than whitespace.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenmetro.cyberdust.fragments.blast.groups.CreateEditBlastGroupFragment;

/**
 * The group can go on to its members only once it has a name.
 */
public class NameTextWatcher implements TextWatcher {

    private final CreateEditBlastGroupFragment fragment;

    public NameTextWatcher(CreateEditBlastGroupFragment fragment) {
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
        // Trimming first means "   " gives length 0 and disables the button, while " a " gives 1
        // and enables it.
        CreateEditBlastGroupFragment.getCreateButton(fragment).setEnabled(s.toString().trim().length() > 0);
    }
}
