package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.fragments.addfriends.AddFriendsFragment;
import com.fenmetro.cyberdust.fragments.addfriends.invites.InviteFriendsFragment;

/**
 * The action bar's invite action opens the invite tabs in place of the add-friends tabs; Back
 * returns to them.
 */
public class InviteActionClickListener implements View.OnClickListener {

    private final AddFriendsFragment fragment;

    public InviteActionClickListener(AddFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        openInviteFriends(fragment.getFragmentManager());
    }

    /**
     * Reuses the invite tabs when they are already registered, as AddFriendsWhoAddedMeFragment
     * does.
     */
    static void openInviteFriends(FragmentManager fragmentManager) {
        String tag = InviteFriendsFragment.class.getName();
        Fragment inviteFragment = fragmentManager.findFragmentByTag(tag);
        if (inviteFragment == null) {
            inviteFragment = new InviteFriendsFragment();
        }
        fragmentManager.beginTransaction()
                .replace(R.id.container, inviteFragment, tag)
                .addToBackStack(null).commit();
    }
}
