/*
 * An EditText that uses the shared app font with subpixel text positioning, and that prepares an
 * opaque white paint with the SRC_ATOP transfer mode when constructed.
 */
package com.fenmetro.cyberdust.common.racomponents;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.EditText;

import com.fenmetro.cyberdust.utils.common.helpers.AuxiliaryHelper;

public class RABackgroundSearchView extends EditText {

    private Paint paint;

    public RABackgroundSearchView(Context context) {
        super(context);
        initPaint();
    }

    public RABackgroundSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public RABackgroundSearchView(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    /**
     * Each constructor calls this after super, so the typeface set here replaces any typeface from
     * XML attributes or styles. OR-ing the flag keeps the paint flags already set.
     */
    private void initPaint() {
        // Apply font
        setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        setTypeface(AuxiliaryHelper.getInstance().getFont());

        // Apply background
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setARGB(255, 255, 255, 255);
        // SRC_ATOP draws the source only where the destination already has pixels and keeps the
        // destination's alpha.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

}
