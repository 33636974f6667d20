/*
 * Passes each item click in the address book list, with the row view and its position, to the
 * fragment's static startAddFriendOf helper; the adapter view and row id are not passed on.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.fenmetro.cyberdust.fragments.addfriends.AddFriendsAddressBookFragment;

/**
 * A tapped contact is added as a friend.
 */
public class ContactItemClickListener implements AdapterView.OnItemClickListener {

    private final AddFriendsAddressBookFragment fragment;

    public ContactItemClickListener(AddFriendsAddressBookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AddFriendsAddressBookFragment.startAddFriendOf(fragment, view, position);
    }
}
