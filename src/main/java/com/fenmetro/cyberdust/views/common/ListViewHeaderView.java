/*
 * Text view styled as a list section header: full width, 28 dp tall, black 18 sp text vertically
 * centered on a gray background.
 */
package com.fenmetro.cyberdust.views.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.common.racomponents.RATextView;
import com.fenmetro.cyberdust.utils.common.helpers.PixelHelper;

/**
 * ListViewHeaderView
 * RATextView
 */
public class ListViewHeaderView extends RATextView {


    public ListViewHeaderView(Context context) {
        super(context);
        applyStyle(context);
    }

    public ListViewHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle(context);

    }

    public ListViewHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyStyle(context);

    }

    private void applyStyle(Context context) {

        // AbsListView layout params, so the view can be added to a ListView as a header or row
        // without a params type mismatch.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        setTextSize(18);
        setTextColor(getResources().getColor(R.color.color_black));
        setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        int height = (int)PixelHelper.convertDpToPixel(28,context);
        setHeight(height);
        setBackgroundColor(getResources().getColor(R.color.color_medium_gray_background));
        // The 60 left padding is in raw pixels, not dp, unlike the height above.
        setPadding (60, 0 ,0 ,0);

    }
}
