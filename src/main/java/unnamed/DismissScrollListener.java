/*
 * Turns swipe-to-dismiss off while the list is being dragged by touch, and back on in every other
 * scroll state, so a vertical drag is not taken for a row swipe.
 */
package unnamed;

import android.widget.AbsListView;

import com.fenmetro.cyberdust.listadapters.SwipeDismissListViewTouchListener;

/**
 * Rows can't be swiped while the list scrolls under the finger.
 */
public class DismissScrollListener implements AbsListView.OnScrollListener {

    private final SwipeDismissListViewTouchListener touchListener;

    public DismissScrollListener(SwipeDismissListViewTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // For example, SCROLL_STATE_FLING and SCROLL_STATE_IDLE both leave swiping enabled; only
        // SCROLL_STATE_TOUCH_SCROLL disables it.
        touchListener.setEnabled(scrollState != AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
