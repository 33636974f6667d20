package unnamed;

import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;

import com.fenmetro.cyberdust.views.common.CoachMarkView;

/**
 * A touch slides the coach mark back down out of sight. The touch is not consumed.
 */
public class CoachMarkTouchListener implements View.OnTouchListener {

    private final CoachMarkView coachMarkView;

    public CoachMarkTouchListener(CoachMarkView coachMarkView) {
        this.coachMarkView = coachMarkView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(coachMarkView, "y", coachMarkView.getY(), 2000);
        animator.setDuration(250);
        animator.start();
        return false;
    }
}
