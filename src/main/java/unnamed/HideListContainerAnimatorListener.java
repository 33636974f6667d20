/*
 * When a fade on the who-added-me screen ends, the screen's no-friends view is set to GONE so it
 * no longer takes space.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.fenmetro.cyberdust.fragments.addfriends.AddFriendsWhoAddedMeFragment;

/**
 * Takes the faded-out "nobody found" view out of the layout.
 */
public class HideListContainerAnimatorListener extends AnimatorListenerAdapter {

    private final AddFriendsWhoAddedMeFragment fragment;

    public HideListContainerAnimatorListener(AddFriendsWhoAddedMeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // AnimatorListenerAdapter also calls this after a cancel, so the view is removed either
        // way.
        AddFriendsWhoAddedMeFragment.getNoFriendsView(fragment).setVisibility(View.GONE);
    }
}
