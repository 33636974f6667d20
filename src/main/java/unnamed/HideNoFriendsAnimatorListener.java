/*
 * Once an animation ends, the who-added-me screen's list container is set to GONE, which frees its
 * space in the layout.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.fenmetro.cyberdust.fragments.addfriends.AddFriendsWhoAddedMeFragment;

/**
 * Takes the faded-out list out of the layout.
 */
public class HideNoFriendsAnimatorListener extends AnimatorListenerAdapter {

    private final AddFriendsWhoAddedMeFragment fragment;

    public HideNoFriendsAnimatorListener(AddFriendsWhoAddedMeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // This runs at the end of the animation, including a cancelled one, so the container is
        // hidden either way.
        AddFriendsWhoAddedMeFragment.getListContainer(fragment).setVisibility(View.GONE);
    }
}
