/*
 * Animates a list row out after its item is added: the row's inner layout slides right over 500 ms
 * and waits a second, then the row's height is animated to zero and the item is removed from the
 * shared list. pendingQueue holds the items whose animation is running, and removeItem only
 * removes items that are queued. abortRemoval puts an item back after a failed request. Each step
 * checks that the item is still queued and its row still on screen; if not, it resets the row and
 * removes the item at once.
 */
package com.fenmetro.cyberdust.fragments.addfriends;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import unnamed.RemoveAfterDelayRunnable;
import unnamed.AnimationHeightUpdateListener;

public class SetAddedAndRemoveListItemAnimationManager<T> {

    private List<T> items;
    private ConcurrentLinkedQueue<T> pendingQueue = new ConcurrentLinkedQueue<>();
    private ListView listView;
    private BaseAdapter adapter;

    public SetAddedAndRemoveListItemAnimationManager(List<T> items, ListView listView) {
        // The wrapper writes through to the caller's list, which the adapter also displays, so
        // removals here change the rows the adapter shows.
        this.items = Collections.synchronizedList(items);
        this.listView = listView;
        // When this runs, the list view must already have its adapter, and that adapter must be a
        // BaseAdapter.
        adapter = (BaseAdapter) listView.getAdapter();
    }

    public boolean startAddedAnimation(View addedView, int position, int relativeLayoutId) {
        boolean isStarted = false;
        // Example: with 3 items, position 3 fails the size check and false is returned.
        if (items.size() > position) {
            T item = items.get(position);
            if (!hasInQueue(item)) {
                // removeItem acts only on queued items, and this item is not queued here. So a
                // click on an off-screen row changes nothing and returns false.
                if (!isPositionVisible(position)) {
                    removeItem(item);
                } else {
                    pendingQueue.add(item);
                    View view = addedView.findViewById(relativeLayoutId);
                    // A view animation only moves how the row is drawn, not its real X, so the end
                    // listener sets X itself to keep the row slid out.
                    TranslateAnimation animation =
                        new TranslateAnimation(0, addedView.getWidth(), 0, 0);
                    animation.setDuration(500);
                    animation.setAnimationListener(new AddedAnimationListener(item, addedView,
                        view));
                    view.startAnimation(animation);
                    view.invalidate();
                    isStarted = true;
                }
            }
        }

        return isStarted;
    }

    public void removeFromQueue(T friend) {
        pendingQueue.remove(friend);
    }

    public void abortRemoval(View animatedView, int position, int relativeLayoutId, T item) {
        if (!items.contains(item)) {
            // Example: the item was at position 5 but the list now has 3 items, so it is appended
            // at index 3 instead.
            if (position >= items.size()) {
                items.add(item);
            } else {
                items.add(position, item);
            }
        }
        adapter.notifyDataSetChanged();
        // Only rows that are still on screen, still queued and still attached are reset. The item
        // stays in the queue here.
        if (isItemAnimatable(item) && animatedView.getParent() != null) {
            animatedView.clearAnimation();
            View innerView = animatedView.findViewById(relativeLayoutId);
            if (innerView != null) {
                innerView.clearAnimation();
                innerView.setX(0);
            }
            animatedView.forceLayout();
        }
    }

    private void removeItem(T friend) {
        // Null and unqueued items are ignored, and the adapter is notified only when the list
        // actually changed.
        if (friend != null && pendingQueue.contains(friend)) {
            if (items.remove(friend)) {
                adapter.notifyDataSetChanged();
            }
            pendingQueue.remove(friend);
        }
    }

    public boolean hasInQueue(T item) {
        return pendingQueue.contains(item);
    }

    private boolean isItemAnimatable(T item) {
        // A removed item has index -1, which is never visible, so it is never animatable.
        return isPositionVisible(items.indexOf(item)) && hasInQueue(item);
    }

    private boolean isPositionVisible(int position) {
        final int first = listView.getFirstVisiblePosition();
        // Example: first visible position 4 with 6 children covers positions 4 through 9.
        return first <= position && first + listView.getChildCount() > position;
    }

    public static void finishRemoval(SetAddedAndRemoveListItemAnimationManager<?>.AddedAnimationListener listener) {
        listener.runFinish();
    }

    public static View getItemView(SetAddedAndRemoveListItemAnimationManager<?>.AddedAnimationListener listener) {
        return listener.itemView;
    }

    public class AddedAnimationListener implements Animation.AnimationListener {

        private T item;
        private View itemView;
        private View actionView;

        public AddedAnimationListener(T item, View itemView, View actionView) {
            this.itemView = itemView;
            this.actionView = actionView;
            this.item = item;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // If the row scrolled away or the item left the queue during the slide, the row is
            // reset and the item removed now.
            if (!isItemAnimatable(item)) {
                itemView.forceLayout();
                actionView.setX(0);
                removeItem(item);
            } else {
                actionView.setX(itemView.getWidth());
                // A runnable holding this listener is posted on the row to run after 1000 ms.
                itemView.postDelayed(new RemoveAfterDelayRunnable(this), 1000);
            }
        }

        private void runFinish() {
            if (!isItemAnimatable(item)) {
                itemView.forceLayout();
                actionView.setX(0);
                removeItem(item);
            } else {
                final ViewGroup.LayoutParams lp = itemView.getLayoutParams();

                // The height goes from the row's current pixel height down to 0, and the update
                // listener gets the row's layout params.
                ValueAnimator animation = ValueAnimator.ofInt(itemView.getHeight(), 0);
                animation.addListener(new RemoveAnimatorListener(item, itemView, actionView));
                animation.addUpdateListener(new AnimationHeightUpdateListener(this, lp));
                animation.start();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    class RemoveAnimatorListener extends AnimatorListenerAdapter {

        private final ViewGroup.LayoutParams layoutParams;
        private T item;
        private View itemView;
        private View actionView;

        public RemoveAnimatorListener(T item, View itemView, View actionView) {
            // The params are captured now so the end handler can set the height to 0 on the same
            // object.
            layoutParams = itemView.getLayoutParams();
            this.item = item;
            this.itemView = itemView;
            this.actionView = actionView;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // The X reset and forceLayout always run. Removal and the zero height happen only if
            // the item is still queued and visible.
            actionView.setX(0);
            if (isItemAnimatable(item)) {
                removeItem(item);
                layoutParams.height = 0;
                itemView.setLayoutParams(layoutParams);
            }
            itemView.forceLayout();
        }
    }
}
