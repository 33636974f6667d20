package com.fenmetro.cyberdust.listadapters;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.utils.common.helpers.PixelHelper;

import unnamed.DismissScrollListener;
import unnamed.SwipeAnimationEndListener;

/**
 * A {@link View.OnTouchListener} that makes the list items in a {@link ListView}
 * dismissable. {@link ListView} is given special treatment because by default it handles touches
 * for its list items... i.e. it's in charge of drawing the pressed state (the list selector),
 * handling list item clicks, etc.
 * <p/>
 * <p>After creating the listener, the caller should also call
 * {@link ListView#setOnScrollListener(android.widget.AbsListView.OnScrollListener)}, passing
 * in the scroll listener returned by {@link #makeScrollListener()}.</p>
 */
public class SwipeDismissListViewTouchListener implements View.OnTouchListener {
    // Cached ViewConfiguration and system-wide constant values
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private final long animationTime;

    // Fixed properties
    private final ListView listView;
    private final DismissCallbacks callbacks;
    /**
     * Starts at 1 so that onTouch reads the list's width lazily. It keeps re-reading while the
     * width is below 2 px, which covers the 0 width before layout.
     */
    private int viewWidth = 1;

    // Transient properties
    private float downX;
    private float downY;

    private VelocityTracker velocityTracker;
    private int downPosition;
    private View downView;
    private boolean paused;
    private boolean swiping;

    /**
     * The callback interface used by {@link SwipeDismissListViewTouchListener} to inform its client
     * about swipes on list item positions.
     */
    public interface DismissCallbacks {
        /**
         * Called to determine whether the given position can be dismissed.
         */
        boolean canDismiss(int position);

        /**
         * When the row is not on screen, animateDismiss calls this at once and passes !toRight as
         * itemMovedOnScreen.
         */
        void onSwipeComplete(int position, boolean itemMovedOnScreen);

        /**
         * Called when a touch on the list starts.
         */
        void onSwipeStart();

        void buttonPushed(int position);
    }

    /**
     * Constructs a new swipe-to-dismiss touch listener for the given list view.
     *
     * @param listView The list view whose items should be dismissable.
     * @param callbacks The callback to trigger when the user has indicated that she would like to
     *                  dismiss one or more list items.
     */
    public SwipeDismissListViewTouchListener(ListView listView, DismissCallbacks callbacks) {
        ViewConfiguration vc = ViewConfiguration.get(listView.getContext());
        touchSlop = vc.getScaledTouchSlop();
        // Only fast flicks count as a fling, because the limit is 16 times the system minimum. For
        // example, a system minimum of 50 px/s becomes 800 px/s.
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        // This is a fixed 100 ms for every reset and dismiss animation. The system animation
        // duration is not used.
        animationTime = 100;
        this.listView = listView;
        this.callbacks = callbacks;
    }

    /**
     * Enables or disables (pauses or resumes) watching for swipe-to-dismiss gestures.
     *
     * @param enabled Whether or not to watch for gestures.
     */
    public void setEnabled(boolean enabled) {
        paused = !enabled;
    }

    /**
     * Returns an {@link AbsListView.OnScrollListener} to be added to the {@link
     * ListView} using {@link ListView#setOnScrollListener(android.widget.AbsListView.OnScrollListener)}.
     *
     * @see SwipeDismissListViewTouchListener
     */
    public AbsListView.OnScrollListener makeScrollListener() {
        return new DismissScrollListener(this);
    }

    /**
     * Always dismisses "to the right", which slides the swipe area back to 0. If the row is off
     * screen, the call becomes onSwipeComplete(position, false).
     */
    public void dismiss(int position) {
        animateDismiss(getChildViewAt(position), position, true);
    }

    public static long getAnimationTime(SwipeDismissListViewTouchListener l) {
        return l.animationTime;
    }

    public static DismissCallbacks getCallbacks(SwipeDismissListViewTouchListener l) {
        return l.callbacks;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (viewWidth < 2) {
            viewWidth = listView.getWidth();
        }
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // While paused, the down is consumed but no tracker is created. The move, up and
                // cancel cases then all stop on the null tracker.
                if (paused) {
                    return true;
                }

                // This fires for every unpaused down, even when no row is hit or the row cannot be
                // dismissed.
                callbacks.onSwipeStart();
                // Find the child view that was touched (perform a hit test)
                Rect rect = new Rect();
                int childCount = listView.getChildCount();
                int[] listViewCoordinates = new int[2];
                listView.getLocationOnScreen(listViewCoordinates);
                // Hit rects are in list coordinates, so the raw screen position is shifted by the
                // list's on-screen origin.
                int x = (int) motionEvent.getRawX() - listViewCoordinates[0];
                int y = (int) motionEvent.getRawY() - listViewCoordinates[1];
                View child;
                for (int i = 0; i < childCount; i++) {
                    child = listView.getChildAt(i);
                    child.getHitRect(rect);
                    if (rect.contains(x, y)) {
                        downView = child;
                        break;
                    }
                }

                if (downView != null) {
                    downX = motionEvent.getRawX();
                    downY = motionEvent.getRawY();
                    downPosition = listView.getPositionForView(downView);
                    // A tracker exists only for a dismissable row. It is the flag the other cases
                    // check before acting, and downView is non-null whenever it exists.
                    if (callbacks.canDismiss(downPosition)) {
                        velocityTracker = VelocityTracker.obtain();
                        velocityTracker.addMovement(motionEvent);
                    } else {
                        downView = null;
                    }
                }
                // The down still goes to the list so it can draw the pressed state and handle
                // clicks. Returning true keeps the rest of the gesture coming here.
                view.onTouchEvent(motionEvent);
                return true;
            }

            case MotionEvent.ACTION_UP: {
                if (velocityTracker == null) {
                    break;
                }

                float deltaX = motionEvent.getRawX() - downX;
                velocityTracker.addMovement(motionEvent);
                // Velocity is in px per second, the same unit as the fling limits.
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                float absVelocityX = Math.abs(velocityX);
                float absVelocityY = Math.abs(velocityTracker.getYVelocity());
                boolean dismiss = false;
                boolean dismissRight = false;
                // A drag past a quarter of the width dismisses, using integer division: 1080 px
                // gives 270. Otherwise a mostly horizontal fling within the limits dismisses, in
                // the fling's direction.
                if (Math.abs(deltaX) > viewWidth / 4) {
                    dismiss = true;
                    dismissRight = deltaX > 0;
                } else if (minFlingVelocity <= absVelocityX && absVelocityX <= maxFlingVelocity
                        && absVelocityY < absVelocityX) {
                    // dismiss only if flinging in the same  direction as dragging
                    dismiss = (velocityX < 0) == (deltaX < 0);
                    dismissRight = velocityTracker.getXVelocity() > 0;
                }
                // Only a leftward dismiss slides the swipe area out. A rightward one resets it to
                // 0.
                if (dismiss) {
                    // dismiss
                    animateDismiss(downView, downPosition, dismissRight);
                } else {
                    // cancel
                    if (downView.findViewById(R.id.chat_friend_listitem_swipe_area) != null) {
                        downView.findViewById(R.id.chat_friend_listitem_swipe_area).animate()
                                .translationX(0)
                                .alpha(1)
                                .setDuration(animationTime)
                                .setListener(null);
                    }
                }
                // Clear every per-gesture field so the next down starts fresh. INVALID_POSITION
                // marks "no row".
                velocityTracker.recycle();
                velocityTracker = null;
                downX = 0;
                downY = 0;
                downView = null;
                downPosition = ListView.INVALID_POSITION;
                swiping = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (velocityTracker == null || paused) {
                    break;
                }

                velocityTracker.addMovement(motionEvent);
                float deltaX = motionEvent.getRawX() - downX;
                float deltaY = motionEvent.getRawY() - downY;
                // A horizontal drift past the slop starts a swipe. Parents stop intercepting, and
                // the list gets a cancel so the row loses its highlight and no click fires. The
                // cancel is re-sent on every later move past the slop.
                if (Math.abs(deltaX) > touchSlop) {
                    swiping = true;
                    listView.requestDisallowInterceptTouchEvent(true);

                    // Cancel ListView's touch (un-highlighting the item)
                    MotionEvent cancelEvent = MotionEvent.obtain(motionEvent);
                    // The pointer index bits of the original action are kept on the cancel.
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
                            (motionEvent.getActionIndex()
                                    << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                    listView.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }

                if (swiping) {
                    // Only leftward drags that stay within 40 raw pixels vertically move the swipe
                    // area. These moves are consumed; all others fall through to the list.
                    if ((deltaX < 0) && (downView != null) && (Math.abs(deltaY) <= 40)
                            && downView.findViewById(R.id.chat_friend_listitem_swipe_area) != null) {
                        downView.findViewById(R.id.chat_friend_listitem_swipe_area)
                                .setTranslationX(deltaX);
                        return true;
                    }
                }

                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                if (velocityTracker == null) {
                    break;
                }

                if (downView != null) {
                    // Unlike ACTION_UP, which resets only the swipe area, a cancel resets the
                    // whole row as well as the swipe area.
                    downView.animate()
                            .translationX(0)
                            .alpha(1)
                            .setDuration(animationTime)
                            .setListener(null);
                    View swipeArea = downView.findViewById(R.id.chat_friend_listitem_swipe_area);
                    if (swipeArea != null) {
                        swipeArea.animate()
                                .translationX(0)
                                .alpha(1)
                                .setDuration(animationTime)
                                .setListener(null);
                    }
                }
                velocityTracker.recycle();
                velocityTracker = null;
                downX = 0;
                downY = 0;
                downView = null;
                downPosition = ListView.INVALID_POSITION;
                swiping = false;
                break;
            }
        }
        // Returning false leaves unconsumed events to the list, so it can still scroll.
        return false;
    }

    private void animateDismiss(final View dismissView, final int dismissPosition, boolean toRight) {

        // A row scrolled off screen has no view to animate, so the callback fires immediately.
        if (dismissView == null) {
            callbacks.onSwipeComplete(dismissPosition, !toRight);
            return;
        }

        RelativeLayout buttonSafeArea = (RelativeLayout) dismissView.findViewById(R.id.chat_friend_listitem_swipe_area);

        if (buttonSafeArea != null) {

            if (toRight) {
                buttonSafeArea.animate()
                        .translationX(0)
                        .setDuration(animationTime)
                        .setListener(null);

                // Disallow button interaction
                if (dismissView instanceof RelativeLayout) {
                    // Rows that are RelativeLayouts must contain the delete text view, or this
                    // dereference fails.
                    TextView deleteTextView = (TextView) dismissView.findViewById(R.id.chat_friend_listitem_delete_text_view);
                    deleteTextView.setOnClickListener(null);
                    deleteTextView.setOnTouchListener(null);
                }
            } else {
                // The offset is 80 dp in pixels, negated so the area slides left.
                buttonSafeArea.animate()
                        .translationX(PixelHelper.convertDpToPixel(80.0F,
                                dismissView.getContext()) * -1.0F)
                        .setDuration(animationTime)
                        .setListener(new SwipeAnimationEndListener(this, dismissView, buttonSafeArea, dismissPosition));
            }
        }
    }

    private View getChildViewAt(int position) {
        // Header rows shift the numbering. For example, first visible 8 with 1 header gives first
        // = 7, so position 10 maps to child 3.
        int first = listView.getFirstVisiblePosition() - listView.getHeaderViewsCount();
        int wantedChild = position - first;
        // Say, first visible position is 8, you want position 10, wantedChild will now be 2
        // So that means your view is child #2 in the ViewGroup:
        if (wantedChild < 0 || wantedChild >= listView.getChildCount()) {
            return null;
        }
        return listView.getChildAt(wantedChild);
    }
}
