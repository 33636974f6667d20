package unnamed;

import android.view.View;

import com.fenmetro.cyberdust.fragments.addfriends.AddFriendsAddressBookFragment;

/**
 * While everyone listed is being added, the spinner shows and "add all" can't be pressed again.
 */
public class UiStateRunnable implements Runnable {

    private final AddFriendsAddressBookFragment fragment;

    public UiStateRunnable(AddFriendsAddressBookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        AddFriendsAddressBookFragment.getAddAllButton(fragment).setEnabled(false);
        AddFriendsAddressBookFragment.getLoadingSpinner(fragment).setVisibility(View.VISIBLE);
        AddFriendsAddressBookFragment.getListContainer(fragment).setVisibility(View.GONE);
    }
}
