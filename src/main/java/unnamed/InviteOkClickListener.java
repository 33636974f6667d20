package unnamed;

import android.view.View;

import com.fenmetro.cyberdust.fragments.addfriends.AddFriendsAddressBookFragment;

/**
 * Opens the invite tabs in place of the add-friends tabs; Back returns here.
 */
public class InviteOkClickListener implements View.OnClickListener {

    private final AddFriendsAddressBookFragment fragment;

    public InviteOkClickListener(AddFriendsAddressBookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        InviteActionClickListener.openInviteFriends(fragment.getParentFragment().getFragmentManager());
    }
}
