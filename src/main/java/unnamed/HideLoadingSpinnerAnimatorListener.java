/*
 * When a fade on the who-added-me screen ends, its loading spinner is set to GONE. The other
 * animation callbacks keep the adapter's empty defaults.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.fenmetro.cyberdust.fragments.addfriends.AddFriendsWhoAddedMeFragment;

/**
 * Takes the faded-out spinner out of the layout.
 */
public class HideLoadingSpinnerAnimatorListener extends AnimatorListenerAdapter {

    private final AddFriendsWhoAddedMeFragment fragment;

    public HideLoadingSpinnerAnimatorListener(AddFriendsWhoAddedMeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // GONE rather than INVISIBLE frees the spinner's space in the layout. This also runs after
        // a cancelled animation.
        AddFriendsWhoAddedMeFragment.getLoadingSpinner(fragment).setVisibility(View.GONE);
    }
}
