/*
 * On each animation frame, copies the animator's current integer value into the row's layout
 * height. It then reapplies the params to the item view held by the animation listener.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.fenmetro.cyberdust.fragments.addfriends.SetAddedAndRemoveListItemAnimationManager;

/**
 * Applies each step of the collapse to the row's height.
 */
public class AnimationHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final SetAddedAndRemoveListItemAnimationManager<?>.AddedAnimationListener listener;
    private final ViewGroup.LayoutParams layoutParams;

    public AnimationHeightUpdateListener(SetAddedAndRemoveListItemAnimationManager<?>.AddedAnimationListener listener,
                                         ViewGroup.LayoutParams layoutParams) {
        this.listener = listener;
        this.layoutParams = layoutParams;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values; any other value type fails this cast.
        layoutParams.height = (Integer) animation.getAnimatedValue();
        // The params are set on the view again so it lays out with the new height.
        SetAddedAndRemoveListItemAnimationManager.getItemView(listener).setLayoutParams(layoutParams);
    }
}
