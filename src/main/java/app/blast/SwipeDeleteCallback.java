/*
 * ItemTouchHelper callback that lets a row be swiped left only far enough to uncover a delete
 * button, and runs buttonAction with the row's adapter position when that button is tapped. A
 * SwipeState held in live data moves from GONE to DRAGGING to LOADED and back to GONE. Each step
 * is driven by an OnTouchListener on the RecyclerView, replaced at each stage (drag, release,
 * swipe) and finally by one that ignores events. onChildDraw clamps the row's offset and records
 * the row. The owner must call drawOverlay to paint the button and set buttonWidth and
 * buttonBounds.
 */
package app.blast;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.res.ColorIds;
import app.ui.LiveDataUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SwipeDeleteCallback extends ItemTouchHelper.Callback {
    /**
     * Receives the adapter position of the row whose button was tapped; this class never removes
     * the row itself.
     */
    private final Function1<? super Integer, Unit> buttonAction;
    /**
     * Starts as an empty rectangle, so no touch can hit it before drawButton has run once.
     */
    private Rect buttonBounds;
    /**
     * Set in drawButton to 70% of the row height and 0 until then. It caps how far a row slides,
     * and a drag must exceed it to reach LOADED.
     */
    private int buttonWidth;
    /**
     * Last row passed to onChildDraw, beside which drawOverlay paints the button; cleared when the
     * button interaction ends.
     */
    private ViewHolder currentViewHolder;
    private final Resources resources;
    private final MutableLiveData<SwipeState> state = new MutableLiveData<>();

    @Override
    public boolean onMove(RecyclerView recyclerView, ViewHolder viewHolder, ViewHolder viewHolder2) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(viewHolder2, "target");
        return false;
    }

    @Override
    public void onSwiped(ViewHolder viewHolder, int i) {
        // A completed swipe has no effect here; removal only happens through buttonAction.
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
    }

    public SwipeDeleteCallback(Resources resources2, Function1<? super Integer, Unit> function1) {
        super();
        Intrinsics.checkNotNullParameter(resources2, "resources");
        Intrinsics.checkNotNullParameter(function1, "buttonAction");
        this.resources = resources2;
        this.buttonAction = function1;
        this.buttonBounds = new Rect(0, 0, 0, 0);
        LiveDataUtils.setValue(this.state, SwipeState.GONE);
    }

    public final MutableLiveData<SwipeState> getStateLiveData() {
        return this.state;
    }

    public final void drawOverlay(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "c");
        ViewHolder viewHolder = this.currentViewHolder;
        if (viewHolder != null) {
            drawButton(canvas, viewHolder);
        }
    }

    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        // While a row is held open, no swipe direction is reported, so ItemTouchHelper starts no
        // new swipe until the state leaves LOADED.
        if (this.state.getValue() == SwipeState.LOADED) {
            return 0;
        }
        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // No drag directions, left swipe only.
        return makeMovementFlags(0, ItemTouchHelper.LEFT);
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        Intrinsics.checkNotNullParameter(canvas, "c");
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // In LOADED the row is drawn at -max(dX, buttonWidth), which for a leftward dX is
        // -buttonWidth, so the row stays open exactly as wide as the button. Otherwise the drag
        // listener is re-attached on every frame with the current dX, so on release it sees the
        // latest offset.
        if (this.state.getValue() == SwipeState.LOADED) {
            super.onChildDraw(canvas, recyclerView, viewHolder, -Math.max(dX, (float) this.buttonWidth), dY, actionState, isCurrentlyActive);
        } else {
            attachDragListener(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
        // In GONE or DRAGGING the offset is capped at -buttonWidth: with buttonWidth 70, dX -200
        // draws at -70 and dX -30 draws at -30.
        if (this.state.getValue() == SwipeState.GONE || this.state.getValue() == SwipeState.DRAGGING) {
            super.onChildDraw(canvas, recyclerView, viewHolder, Math.max(dX, (float) (-this.buttonWidth)), dY, actionState, isCurrentlyActive);
        }
        this.currentViewHolder = viewHolder;
    }

    private final void drawButton(Canvas canvas, ViewHolder viewHolder) {
        if (this.state.getValue() != SwipeState.GONE) {
            int top = viewHolder.itemView.getTop();
            int bottom = viewHolder.itemView.getBottom();
            // A row from top 200 to bottom 300 gives a button 70 pixels wide, flush with the right
            // edge of the canvas clip and as tall as the row. While the state is GONE nothing is
            // drawn and the old bounds are kept.
            this.buttonWidth = (int) (((double) (bottom - top)) * 0.7d);
            this.buttonBounds = new Rect(canvas.getClipBounds().right - this.buttonWidth, top, canvas.getClipBounds().right, bottom);
            // The drawable is looked up on every draw with no theme, and checkNotNull throws if
            // the resource yields null.
            Drawable drawable = ResourcesCompat.getDrawable(this.resources, ColorIds.swipeDeleteButton, (Resources.Theme) null);
            Intrinsics.checkNotNull(drawable);
            drawable.setBounds(this.buttonBounds);
            drawable.draw(canvas);
        }
    }

    /**
     * Touches only the currently attached children; rows attached later keep their own clickable
     * setting.
     */
    private final void setChildrenClickable(RecyclerView recyclerView, boolean clickable) {
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            recyclerView.getChildAt(i).setClickable(clickable);
        }
    }

    /**
     * Once the row is LOADED, the next ACTION_DOWN swaps in the listener that checks for a
     * button hit. Returning false leaves every event to the list.
     */
    private static final boolean onReleaseTouch(SwipeDeleteCallback swipeDeleteCallback, Canvas canvas, RecyclerView recyclerView, ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive, View view, MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(swipeDeleteCallback, "this$0");
        Intrinsics.checkNotNullParameter(canvas, "$c");
        Intrinsics.checkNotNullParameter(recyclerView, "$recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "$viewHolder");
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            swipeDeleteCallback.attachSwipeListener(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
        return false;
    }

    private final void attachReleaseListener(Canvas canvas, RecyclerView recyclerView, ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // A view holds one OnTouchListener, so this replaces the drag listener and any listener
        // set earlier on the RecyclerView.
        recyclerView.setOnTouchListener((view, event) -> onReleaseTouch(this, canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive, view, event));
    }

    private static final boolean onDragTouch(SwipeDeleteCallback swipeDeleteCallback, float dX, Canvas canvas, RecyclerView recyclerView, ViewHolder viewHolder, float dY, int actionState, boolean isCurrentlyActive, View view, MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(swipeDeleteCallback, "this$0");
        Intrinsics.checkNotNullParameter(canvas, "$c");
        Intrinsics.checkNotNullParameter(recyclerView, "$recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "$viewHolder");
        // ACTION_MOVE marks DRAGGING. On ACTION_UP, the dX captured when this listener was
        // attached is compared with buttonWidth: past it the row becomes LOADED, otherwise GONE.
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            LiveDataUtils.setValue(swipeDeleteCallback.state, SwipeState.DRAGGING);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // With buttonWidth 70, a captured dX of -120 gives LOADED and -50 gives GONE. While
            // buttonWidth is still 0, any nonzero dX counts as past it.
            if (Math.abs(dX) > ((float) swipeDeleteCallback.buttonWidth)) {
                LiveDataUtils.setValue(swipeDeleteCallback.state, SwipeState.LOADED);
            } else {
                LiveDataUtils.setValue(swipeDeleteCallback.state, SwipeState.GONE);
            }
            // Opening the row hands touches to the release listener and makes rows unclickable, so
            // the next tap goes to the button check instead of a row's click handler.
            if (swipeDeleteCallback.state.getValue() == SwipeState.LOADED) {
                swipeDeleteCallback.attachReleaseListener(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                swipeDeleteCallback.setChildrenClickable(recyclerView, false);
            }
        }
        return false;
    }

    private final void attachDragListener(Canvas canvas, RecyclerView recyclerView, ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        recyclerView.setOnTouchListener((view, event) -> onDragTouch(this, dX, canvas, recyclerView, viewHolder, dY, actionState, isCurrentlyActive, view, event));
    }

    private static final boolean onSwipeTouch(Canvas canvas, SwipeDeleteCallback swipeDeleteCallback, RecyclerView recyclerView, ViewHolder viewHolder, float dY, int actionState, boolean isCurrentlyActive, View view, MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(canvas, "$c");
        Intrinsics.checkNotNullParameter(recyclerView, "$recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "$viewHolder");
        // The first move or lift after that down ends the open state. The row is drawn back at
        // offset 0, the touch listener and clickability are restored, the action runs only if the
        // point lies inside buttonBounds, and the state returns to GONE.
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE || motionEvent.getAction() == MotionEvent.ACTION_UP) {
            swipeDeleteCallback.drawChildDefault(canvas, recyclerView, viewHolder, 0.0f, dY, actionState, isCurrentlyActive);
            recyclerView.setOnTouchListener((view1, event1) -> ignoreTouch(view1, event1));
            swipeDeleteCallback.setChildrenClickable(recyclerView, true);
            if (swipeDeleteCallback.state.getValue() == SwipeState.LOADED && swipeDeleteCallback.buttonBounds.contains((int) motionEvent.getX(), (int) motionEvent.getY())) {
                // getAdapterPosition gives RecyclerView.NO_POSITION (-1) if the row is no longer
                // bound, and that value is passed on unchanged.
                swipeDeleteCallback.buttonAction.invoke(Integer.valueOf(viewHolder.getAdapterPosition()));
            }
            LiveDataUtils.setValue(swipeDeleteCallback.state, SwipeState.GONE);
            swipeDeleteCallback.currentViewHolder = null;
        }
        return false;
    }

    private final void attachSwipeListener(Canvas canvas, RecyclerView recyclerView, ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        recyclerView.setOnTouchListener((view, event) -> onSwipeTouch(canvas, this, recyclerView, viewHolder, dY, actionState, isCurrentlyActive, view, event));
    }

    /**
     * Installed once an interaction ends; returning false lets the list handle every event.
     */
    private static final boolean ignoreTouch(View view, MotionEvent motionEvent) {
        return false;
    }

    // Draws the child through the base implementation, skipping this class's swipe-button handling.
    private void drawChildDefault(Canvas canvas, RecyclerView recyclerView, ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
