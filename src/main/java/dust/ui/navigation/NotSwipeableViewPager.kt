/*
 * A ViewPager that never claims or consumes touch events, so swipes don't change pages and only
 * setCurrentItem moves it.
 */
package dust.ui.navigation

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * View pager for bottom navigation
 */
internal class NotSwipeableViewPager : ViewPager {
    /**
     * Chains with null attributes for creation from code.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }
}
