/*
 * Coach-mark overlay: inflates coach_mark_view into itself and shows an HTML-formatted message in
 * its text view.
 */
package com.fenmetro.cyberdust.views.common;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmetro.cyberdust.R;

/**
 * CoachMarkView
 * RelativeLayout
 */
public class CoachMarkView extends RelativeLayout {

    private TextView messageView;
    private View contentView;


    public CoachMarkView(Context context) {
        super(context);
        initViews(context);
    }

    public CoachMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CoachMarkView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {

        final String infService = Context.LAYOUT_INFLATER_SERVICE;
        final LayoutInflater layoutInflater;

        layoutInflater = (LayoutInflater) context.getSystemService(infService);
        if (layoutInflater != null) {

            // Inflating with this layout as root attaches the layout's views as children and
            // returns this layout, so the lookup below searches its own tree.
            contentView = layoutInflater.inflate(R.layout.coach_mark_view, this);
            this.messageView = (TextView) contentView.findViewById(R.id.coach_mark_text_view);

        }
    }

    public void setMessage(String message) {
        if (messageView != null) {
            // The message is parsed as HTML, so tags such as <b> become formatting and a literal <
            // or & must be escaped.
            messageView.setText(Html.fromHtml(message));
        }
    }

}
