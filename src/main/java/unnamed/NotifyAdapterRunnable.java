/*
 * Tells the fragment's mapping adapter that its data changed so the list rebinds its rows; as a
 * Runnable it can be posted to run later.
 */
package unnamed;

import com.fenmetro.cyberdust.fragments.addfriends.AddFriendsAddressBookFragment;

/**
 * Redraws the contacts list.
 */
public class NotifyAdapterRunnable implements Runnable {

    private final AddFriendsAddressBookFragment fragment;

    public NotifyAdapterRunnable(AddFriendsAddressBookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        AddFriendsAddressBookFragment.getMappingAdapter(fragment).notifyDataSetChanged();
    }
}
