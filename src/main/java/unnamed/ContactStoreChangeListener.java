package unnamed;

import com.fenmetro.cyberdust.common.datastore.ContactStore;
import com.fenmetro.cyberdust.fragments.addfriends.AddFriendsAddressBookFragment;

/**
 * When the contacts who use the app change, the list drops those who are friends by now.
 */
public class ContactStoreChangeListener implements ContactStore.ContactStoreDataChangeListener {

    private final AddFriendsAddressBookFragment fragment;

    public ContactStoreChangeListener(AddFriendsAddressBookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void withAppChanged(Object data) {
        AddFriendsAddressBookFragment.refreshContactsOf(fragment);
    }
}
