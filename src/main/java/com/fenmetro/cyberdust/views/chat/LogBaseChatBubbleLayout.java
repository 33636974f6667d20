/*
 * Shows a log entry as a full-width, 40dp-high brand-red strip with centered, lower-cased white
 * text whose links can be tapped. The constructor builds the single TextView and registers it as
 * the bubble's content view. Only string content is shown; the int, bitmap and location setters
 * leave the view unchanged.
 */
package com.fenmetro.cyberdust.views.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.util.Linkify;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.locationmodule.response.Location;
import com.fenmetro.cyberdust.utils.common.helpers.PixelHelper;

/**
 *
 * Base log chat bubble, displays centered log message on background
 *
 */
public class LogBaseChatBubbleLayout extends BaseChatBubbleLayout {

    private TextView textView;

    @Override
    public void setMessageContent(int content) {
        //does nothing
    }

    @Override
    public void setMessageContent(String content) {
        // Lower-casing uses the default locale, and the autolink mask set in setUpLayout then
        // turns web addresses, email addresses, phone numbers and map addresses in the result into
        // links.
        textView.setText(content.toLowerCase());
    }

    @Override
    public void setMessageLocation(Location location, String locationName) {

    }

    @Override
    public void setMessageContent(Bitmap bitmap) {
        //does nothing ...
    }

    private void setUpLayout(Context context) {
        super.init();

        textView = new TextView(context);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) PixelHelper.convertDpToPixel(40.0F, context)
        );

        // The same params object sizes both this layout and the text view; these margins are raw
        // pixels, unlike the dp-converted height.
        params.setMargins(0, 4, 0, 4);

        setLayoutParams(params);
        textView.setLayoutParams(params);

        textView.setGravity(Gravity.CENTER);

        textView.setBackgroundColor(context.getResources().getColor(R.color.color_cyberdust_brand_red));
        // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
        textView.setTextColor(-1);
        textView.setAutoLinkMask(Linkify.ALL);
        textView.setTextSize(20);

        addView(textView);

        //set content view here
        setContentView(textView);

        setCanAnimate(false);
    }

    public LogBaseChatBubbleLayout(Context context, boolean isMy) {
        super(context, isMy ? MessageAlignment.Right : MessageAlignment.Left);

        setUpLayout(context);
    }
}
