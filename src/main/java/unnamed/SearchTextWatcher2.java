/*
 * Filters the who-added-me fragment's adapter by the current search text after each edit; the
 * before and during callbacks are left empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenmetro.cyberdust.fragments.addfriends.AddFriendsWhoAddedMeFragment;

/**
 * Narrows the list to the users matching the search text.
 */
public class SearchTextWatcher2 implements TextWatcher {

    private final AddFriendsWhoAddedMeFragment fragment;

    public SearchTextWatcher2(AddFriendsWhoAddedMeFragment fragment) {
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
        // No filtering happens while the adapter is null. The filter works asynchronously and
        // publishes its results to the list later.
        if (AddFriendsWhoAddedMeFragment.getAdapter(fragment) != null) {
            AddFriendsWhoAddedMeFragment.getAdapter(fragment).getFilter().filter(s);
        }
    }
}
