/*
 * Empty-result placeholder that inflates no_results_view into itself in every constructor.
 */
package com.fenmetro.cyberdust.views.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.fenmetro.cyberdust.R;

/**
 * NoResultsView
 * RelativeLayout
 */
public class NoResultsView extends RelativeLayout {

    public NoResultsView(Context context) {
        super(context);
        inflateLayout(context);

    }

    public NoResultsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public NoResultsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {

        String infService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater layoutInflater;
        layoutInflater = (LayoutInflater) context.getSystemService(infService);
        if (layoutInflater != null) {
            // Inflated with this view as root, so the layout's views become its children; nothing
            // is added if the inflater service is unavailable.
            layoutInflater.inflate(R.layout.no_results_view, this);
        }
    }

}
