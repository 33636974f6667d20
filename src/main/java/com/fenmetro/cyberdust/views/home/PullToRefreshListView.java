/*
 * Extends ListView with a header row that the user drags down to start a refresh. Touch moves set
 * the header's top padding from the drag distance, and onScroll compares the header's bottom with
 * an 80dp threshold to show the image and enter PULL_TO_REFRESH. Releasing past the threshold
 * enters REFRESHING and calls the refresh listener, and the padding animates back over ten draw
 * passes. The state stays REFRESHING until onRefreshComplete is called. setSelection(1) scrolls
 * the header out of view, and scroll callbacks are handled here first and then forwarded to the
 * caller's listener.
 */
package com.fenmetro.cyberdust.views.home;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.utils.common.helpers.PixelHelper;

public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

	private ImageView headerImage;
	private RelativeLayout headerView;

	private static final int TAP_TO_REFRESH = 1;
	private static final int PULL_TO_REFRESH = 2;
	private static final int REFRESHING = 3;

	/**
	 * Holds one of the three constants above.
	 */
	private int refreshState;

	private int refreshThreshold;
	private int initialPaddingTop;

	private int touchStartY;
	private int scrollState;

	/**
	 * Animation state set by resetPaddingAnimation and used by onDraw, one step per draw pass.
	 */
	private int stepsRemaining;
	private int paddingStep;

	/**
	 * Set when a fling reaches the header so that later fling scrolls keep row 1 selected; cleared
	 * by the next touch or when scrolling goes idle.
	 */
	private boolean keepSelection;

	private OnScrollListener scrollListener;
	private OnRefreshListener refreshListener;

	public PullToRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// attachToRoot is false because addHeaderView attaches the header, and a ListView does not
		// accept children added directly.
		headerView = (RelativeLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.pull_to_refresh_listview, this, false);

		headerImage = (ImageView) headerView.findViewById(R.id.pull_to_refresh_image);

		setRefreshViewBackgroundResource(R.color.color_transparent);

		// Recorded so that every reset animation returns the header to its layout padding.
		initialPaddingTop = headerView.getPaddingTop();

		addHeaderView(headerView);

		refreshThreshold = (int) PixelHelper.convertDpToPixel(80, context);
		refreshState = TAP_TO_REFRESH;

		// The superclass setter registers this view itself, because the override below only stores
		// the caller's listener.
		super.setOnScrollListener(this);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Position 0 is the header, so selecting 1 starts the list with the header scrolled out of
		// view.
		setSelection(1);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		setSelection(1);
	}

	@Override
	public void setOnScrollListener(OnScrollListener scrollListener_) {
		// Stored rather than registered; onScroll and onScrollStateChanged forward to it after
		// their own handling.
		this.scrollListener = scrollListener_;
	}

	public void setOnRefreshListener(OnRefreshListener refreshListener_) {
		this.refreshListener = refreshListener_;
	}

	public void setRefreshViewBackgroundResource(int resid) {
		headerView.setBackgroundResource(resid);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch ends the fling pinning that onScroll may have set.
		keepSelection = false;

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN :
				touchStartY = (int) event.getY();
				break;

			case MotionEvent.ACTION_MOVE :
				updatePadding(event);
				break;

			case MotionEvent.ACTION_CANCEL :
				// When a gesture is cancelled, the pulled header snaps back and is hidden unless a
				// refresh is running.
				if (getFirstVisiblePosition() == 0 && refreshState != REFRESHING) {
					resetPaddingAnimation();
					setSelection(1);
				}
				break;

			case MotionEvent.ACTION_UP :
				// if scrolled to top
				if (getFirstVisiblePosition() == 0) {
					// While refreshing, the header keeps its padding until onRefreshComplete
					// resets it.
					if (refreshState == REFRESHING) {
						// already refreshing, nothing to do
					} else if (headerView.getBottom() >= refreshThreshold) {
						refreshState = REFRESHING;
						resetPaddingAnimation();
						onRefresh();
					} else {
						resetPaddingAnimation();
						setSelection(1);
					}
				}
				break;
			default :
				break;
		}
		// The superclass still receives every event, so normal scrolling and item clicks keep
		// working.
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (stepsRemaining > 0) {
			// The last step sets the initial padding exactly, which absorbs the remainder that
			// integer division dropped from paddingStep.
			int top = stepsRemaining == 1 ? initialPaddingTop : headerView.getPaddingTop() - paddingStep;
			headerView.setPadding(headerView.getPaddingLeft(), top, headerView.getPaddingRight(),
					headerView.getPaddingBottom());
			--stepsRemaining;
		}
	}

	private void updatePadding(MotionEvent event) {
		for (int i = 0; i < event.getHistorySize(); ++i) {
			int historicalY = (int) event.getHistoricalY(i);
			// Dividing by 3 damps the pull: a 90px drag gives 30px of padding. Dragging above the
			// start point gives negative padding.
			int paddingTop = (int) ((historicalY - touchStartY) / 3f);

			headerView.setPadding(headerView.getPaddingLeft(), paddingTop, headerView.getPaddingRight(), headerView.getPaddingBottom());
		}
	}

	private void resetPaddingAnimation() {
		int stepCount = 10;
		// Integer division, so a header at 47px over an initial 0 moves 4px per frame for nine
		// frames, and the last frame lands on the initial padding.
		paddingStep = (int) ((headerView.getPaddingTop() - initialPaddingTop) / stepCount);
		stepsRemaining = stepCount;
	}

	private void resetState() {
		// When the state is already TAP_TO_REFRESH, nothing changes and no animation restarts.
		if (refreshState != TAP_TO_REFRESH) {
			refreshState = TAP_TO_REFRESH;

			// Hide header image
			headerImage.setVisibility(View.INVISIBLE);

			resetPaddingAnimation();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The state is only updated while a finger is dragging, and never during a refresh.
		if (scrollState == SCROLL_STATE_TOUCH_SCROLL && refreshState != REFRESHING) {
			if (firstVisibleItem == 0) {
				// With an 80dp threshold that is 240px on a 3x screen, a header bottom of 250px
				// enters PULL_TO_REFRESH and a bottom of 200px returns to TAP_TO_REFRESH.
				if (headerView.getBottom() >= refreshThreshold && refreshState != PULL_TO_REFRESH) {

					headerImage.setVisibility(VISIBLE);

					refreshState = PULL_TO_REFRESH;
				} else if (headerView.getBottom() < refreshThreshold && refreshState != TAP_TO_REFRESH) {
					headerImage.setVisibility(View.INVISIBLE);
					refreshState = TAP_TO_REFRESH;
				}

			} else {
				// Once the header has scrolled off, the pull is abandoned and the padding animates
				// back.
				headerImage.setVisibility(View.INVISIBLE);
				resetState();
			}
		} else if (scrollState == SCROLL_STATE_FLING && firstVisibleItem == 0 && refreshState != REFRESHING) {
			setSelection(1);
			keepSelection = true;
		} else if (keepSelection && scrollState == SCROLL_STATE_FLING) {
			setSelection(1);
		}
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState_) {
		this.scrollState = scrollState_;
		if (this.scrollState == SCROLL_STATE_IDLE) {
			keepSelection = false;
		}
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState_);
		}
	}

	/**
	 * Calling this directly notifies the listener but does not change refreshState.
	 */
	public void onRefresh() {
		Log.d("PullToRefreshListView", "onRefresh");

		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	/**
	 * Must be called once the refresh work ends, because until then refreshState stays REFRESHING
	 * and further releases start no new refresh.
	 */
	public void onRefreshComplete() {
		Log.d("PullToRefreshListView", "onRefreshComplete");

		resetState();

		// If refresh view is visible when loading completes, scroll down to
		// the next item.
		if (getFirstVisiblePosition() == 0) {
			invalidateViews();
			setSelection(1);
		}
	}

	public interface OnRefreshListener {
		public abstract void onRefresh();
	}
}
