/*
 * Handles the keyboard's action key on the address-book search box by hiding the soft keyboard,
 * whatever action id or key event arrives.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.fenmetro.cyberdust.fragments.addfriends.AddFriendsAddressBookFragment;

/**
 * The keyboard's action key closes the keyboard; the list is already filtered as the user types.
 */
public class SearchEditorActionListener implements TextView.OnEditorActionListener {

    private final AddFriendsAddressBookFragment fragment;
    private final TextView searchBox;

    public SearchEditorActionListener(AddFriendsAddressBookFragment fragment, TextView searchBox) {
        this.fragment = fragment;
        this.searchBox = searchBox;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // The input method service is fetched from the fragment's host activity on each press. The
        // window token comes from the stored search box, not the view passed in.
        InputMethodManager inputMethodManager = (InputMethodManager) AddFriendsAddressBookFragment.getHostActivity(fragment).getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
        return true;
    }
}
