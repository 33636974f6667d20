/*
 * Runs when a list row's swipe animation ends: it gets the dismiss callbacks from the swipe touch
 * listener, wires the row's delete text to report presses for that row, then reports the swipe as
 * complete.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.listadapters.SwipeDismissListViewTouchListener;

/**
 * Once a row has slid open, its delete button reports presses, and the row is reported swiped.
 */
public class SwipeAnimationEndListener extends AnimatorListenerAdapter {

    private final SwipeDismissListViewTouchListener touchListener;
    private final View dismissView;
    private final RelativeLayout buttonSafeArea;
    /**
     * The row's list position when the swipe started; both callbacks report this value, including
     * delete presses that come later.
     */
    private final int dismissPosition;

    public SwipeAnimationEndListener(SwipeDismissListViewTouchListener touchListener, View dismissView,
                                     RelativeLayout buttonSafeArea, int dismissPosition) {
        this.touchListener = touchListener;
        this.dismissView = dismissView;
        this.buttonSafeArea = buttonSafeArea;
        this.dismissPosition = dismissPosition;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        final SwipeDismissListViewTouchListener.DismissCallbacks callbacks = SwipeDismissListViewTouchListener.getCallbacks(touchListener);
        View deleteView = dismissView.findViewById(R.id.chat_friend_listitem_delete_text_view);
        // Rows without a delete view only get the completion report.
        if (deleteView != null) {
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callbacks.buttonPushed(dismissPosition);
                }
            });
        }
        // This is reported after the delete listener is attached, so the row can already take a
        // press when the callbacks learn of the swipe.
        callbacks.onSwipeComplete(dismissPosition, true);
    }
}
