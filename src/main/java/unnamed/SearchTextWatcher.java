/*
 * Filters the address-book fragment's mapping adapter by the current search text after every edit;
 * the other two TextWatcher callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenmetro.cyberdust.fragments.addfriends.AddFriendsAddressBookFragment;

/**
 * Narrows the contacts list to the names matching the search text.
 */
public class SearchTextWatcher implements TextWatcher {

    private final AddFriendsAddressBookFragment fragment;

    public SearchTextWatcher(AddFriendsAddressBookFragment fragment) {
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
        // Skipped while the fragment has no adapter. Filter.filter runs asynchronously, so the
        // list changes after this method returns.
        if (AddFriendsAddressBookFragment.getMappingAdapter(fragment) != null) {
            AddFriendsAddressBookFragment.getMappingAdapter(fragment).getFilter().filter(s);
        }
    }
}
