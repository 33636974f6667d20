/*
 * Runs once the address-book contacts are loaded. It rebuilds the list adapter and hides the
 * spinner. It then shows either the list or the no-friends view, depending on whether any contact
 * was found, and fades the list container in.
 */
package unnamed;

import android.view.View;

import com.fenmetro.cyberdust.fragments.addfriends.AddFriendsAddressBookFragment;

/**
 * Lists the contacts found, or says that none of them uses the app yet.
 */
public class ContactsLoadedRunnable implements Runnable {

    private final AddFriendsAddressBookFragment fragment;

    public ContactsLoadedRunnable(AddFriendsAddressBookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        AddFriendsAddressBookFragment.rebuildAdapterOf(fragment);
        boolean found = !AddFriendsAddressBookFragment.getContacts(fragment).isEmpty();
        AddFriendsAddressBookFragment.getLoadingSpinner(fragment).setVisibility(View.GONE);
        AddFriendsAddressBookFragment.getListContainer(fragment).setVisibility(found ? View.VISIBLE : View.GONE);
        AddFriendsAddressBookFragment.getNoFriendsView(fragment).setVisibility(found ? View.GONE : View.VISIBLE);
        // Alpha is reset to 0 and animated to 1 over the fragment's animation time.
        // setListener(null) clears any listener left on the view's animator from an earlier
        // animation.
        AddFriendsAddressBookFragment.getListContainer(fragment).setAlpha(0);
        AddFriendsAddressBookFragment.getListContainer(fragment).animate().alpha(1.0f).setDuration(AddFriendsAddressBookFragment.getAnimTime(fragment)).setListener(null);
    }
}
