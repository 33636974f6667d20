/*
 * Starts a search on the add-friends search screen when the keyboard's action key is pressed,
 * unless the box is empty or holds only whitespace.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.fenmetro.cyberdust.fragments.addfriends.AddFriendsSearchFragment;

/**
 * The keyboard's action key searches for the typed username.
 */
public class SearchEditorActionListener2 implements TextView.OnEditorActionListener {

    private final AddFriendsSearchFragment fragment;

    public SearchEditorActionListener2(AddFriendsSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Returning false for blank text leaves the event unhandled, so the system applies its
        // default action.
        if (view.getText().toString().trim().length() == 0) {
            return false;
        }
        AddFriendsSearchFragment.triggerSearch(fragment);
        return true;
    }
}
