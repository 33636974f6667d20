/*
 * FrameLayout for a single child that is measured at its natural width, even past this layout's
 * width, with the horizontal scroll range following the child's right edge. Both measure hooks
 * give the child an UNSPECIFIED width while fitting its height to this layout's padding; onMeasure
 * then remeasures a child narrower than the layout against the real width spec so it can fill it.
 * Each addView overload rejects a second child, and scrollTo skips calls that would not move the
 * view.
 */
package com.fenmetro.cyberdust.views.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A {@link android.widget.FrameLayout} hosting a single child
 * that may be measured wider than the layout itself.
 */
public class InfiniteFrameLayout extends FrameLayout {

    public InfiniteFrameLayout(Context context) {
        this(context, null);
    }

    public InfiniteFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InfiniteFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        configure();
    }


    /**
     * Configure the view
     */
    private void configure() {
        // Makes the layout focusable while letting its child take focus first, and clears the
        // will-not-draw flag so onDraw runs.
        setFocusable(true);
        setDescendantFocusability(FrameLayout.FOCUS_AFTER_DESCENDANTS);
        setWillNotDraw(false);
    }

    @Override
    public void addView(View child) {
        // Throws once any child is present, so these overloads admit at most one.
        if (getChildCount() > 0) {
            throw new IllegalStateException("InfiniteFrameLayout can host only one direct child");
        }

        super.addView(child);
    }

    @Override
    public void addView(View child, int index) {
        if (getChildCount() > 0) {
            throw new IllegalStateException("InfiniteFrameLayout can host only one direct child");
        }

        super.addView(child, index);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if (getChildCount() > 0) {
            throw new IllegalStateException("InfiniteFrameLayout can host only one direct child");
        }

        super.addView(child, params);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (getChildCount() > 0) {
            throw new IllegalStateException("InfiniteFrameLayout can host only one direct child");
        }

        super.addView(child, index, params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            // Nothing to adjust when the width is unconstrained
        } else if (getChildCount() > 0) {
            final View view = getChildAt(0);
            final int widthSize = getMeasuredWidth();
            final int heightSize = getMeasuredHeight();
            // Example: layout measured 400 px wide with an EXACTLY 400 spec, child came out 250 px
            // with width MATCH_PARENT and no padding; it is remeasured EXACTLY 400. A WRAP_CONTENT
            // child gets AT_MOST 400 instead.
            if (view.getMeasuredWidth() < widthSize) {
                FrameLayout.LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
                int heightPadding = getPaddingTop() + getPaddingBottom();
                int heightSpec = getChildMeasureSpec(heightMeasureSpec, heightPadding, layoutParams.height);
                int widthPadding = getPaddingLeft() + getPaddingRight();
                int widthSpec = getChildMeasureSpec(widthMeasureSpec, widthPadding, layoutParams.width);
                view.measure(widthSpec, heightSpec);

            }
        }
    }

    @Override
    protected int computeHorizontalScrollRange() {
        // The range is the child's right edge, or this layout's own width when empty, so scrolling
        // spans the child even when wider than the view.
        return getChildCount() == 0 ? getWidth() : getChildAt(0).getRight();
    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();

        int heightPadding = getPaddingTop() + getPaddingBottom();
        int heightSpec = getChildMeasureSpec(parentHeightMeasureSpec, heightPadding, lp.height);

        // Size 0 in UNSPECIFIED mode imposes no limit; the child picks its own width.
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(widthMeasureSpec, heightSpec);
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
                                           int parentHeightMeasureSpec, int heightUsed) {
        final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

        // Example: parent height EXACTLY 500, padding 10 top and 10 bottom, margins 5 and 5,
        // heightUsed 0 and a MATCH_PARENT child yield EXACTLY 470.
        int heightPadding = getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin + heightUsed;
        final int heightSpec = getChildMeasureSpec(parentHeightMeasureSpec, heightPadding, lp.height);

        // The margin sum is passed only as a size hint; UNSPECIFIED lets the child choose any
        // width.
        final int widthMeasureSpec = MeasureSpec.makeMeasureSpec(lp.leftMargin + lp.rightMargin, MeasureSpec.UNSPECIFIED);
        child.measure(widthMeasureSpec, heightSpec);
    }


    public void requestLayout() {
        super.requestLayout();
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        scrollTo(getScrollX(), getScrollY());
    }


    public void scrollTo(int x, int y) {
        // Skips the call when the position is unchanged.
        if (x != getScrollX() || y != getScrollY())
            super.scrollTo(x, y);
    }

}
