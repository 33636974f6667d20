package unnamed;

import android.view.View;

import com.fenmetro.cyberdust.fragments.addfriends.AddFriendsAddressBookFragment;

/**
 * Shows the spinner in place of the list while the address book is read.
 */
public class ShowSpinnerRunnable implements Runnable {

    private final AddFriendsAddressBookFragment fragment;

    public ShowSpinnerRunnable(AddFriendsAddressBookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        AddFriendsAddressBookFragment.getLoadingSpinner(fragment).setVisibility(View.VISIBLE);
        AddFriendsAddressBookFragment.getListContainer(fragment).setVisibility(View.GONE);
        AddFriendsAddressBookFragment.getNoFriendsView(fragment).setVisibility(View.GONE);
    }
}
