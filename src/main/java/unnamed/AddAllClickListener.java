/*
 * When clicked, adds every listed address-book contact as a friend, provided the fragment already
 * has its mapping adapter.
 */
package unnamed;

import android.view.View;

import com.fenmetro.cyberdust.fragments.addfriends.AddFriendsAddressBookFragment;

/**
 * Adds every contact the list shows as a friend.
 */
public class AddAllClickListener implements View.OnClickListener {

    private final AddFriendsAddressBookFragment fragment;

    public AddAllClickListener(AddFriendsAddressBookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Until the mapping adapter exists, the click is ignored.
        if (AddFriendsAddressBookFragment.getMappingAdapter(fragment) != null) {
            AddFriendsAddressBookFragment.addAllFriendsOf(fragment);
        }
    }
}
