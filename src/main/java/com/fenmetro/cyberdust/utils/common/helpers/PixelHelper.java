package com.fenmetro.cyberdust.utils.common.helpers;

import android.content.Context;
import android.util.TypedValue;

public class PixelHelper {

    /**
     * Converts density-independent pixels to pixels for the context's display.
     */
    public static float convertDpToPixel(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
