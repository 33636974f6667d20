/*
 * Prunes the fragment's contact list and then shows it. Each contact the FriendStore already
 * contains is removed, the add-all button is enabled, the spinner is hidden, the list is shown and
 * the adapter is told of the change.
 */
package unnamed;

import android.view.View;

import com.fenmetro.cyberdust.common.datastore.FriendStore;
import com.fenmetro.cyberdust.common.dtos.BasicContact;
import com.fenmetro.cyberdust.fragments.addfriends.AddFriendsAddressBookFragment;

import java.util.Iterator;

/**
 * Drops the contacts who became friends meanwhile and shows the list again.
 */
public class RefreshContactsRunnable implements Runnable {

    private final AddFriendsAddressBookFragment fragment;

    public RefreshContactsRunnable(AddFriendsAddressBookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Removing through the iterator avoids the ConcurrentModificationException that the list's
        // own remove would raise during iteration; the list must support iterator removal.
        Iterator<BasicContact> contacts = AddFriendsAddressBookFragment.getContacts(fragment).iterator();
        while (contacts.hasNext()) {
            if (FriendStore.getInstance().contains(contacts.next())) {
                contacts.remove();
            }
        }
        AddFriendsAddressBookFragment.getAddAllButton(fragment).setEnabled(true);
        AddFriendsAddressBookFragment.getLoadingSpinner(fragment).setVisibility(View.GONE);
        AddFriendsAddressBookFragment.getListContainer(fragment).setVisibility(View.VISIBLE);
        // This runs after pruning, so the adapter redraws with the reduced list.
        AddFriendsAddressBookFragment.notifyAdapterChangedOf(fragment);
    }
}
