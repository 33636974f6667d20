/*
 * An EditText using the app font with subpixel text that fills its whole area opaque white on
 * every draw, before its text is drawn. It also prepares a white SRC_ATOP paint when constructed.
 */
package com.fenmetro.cyberdust.common.racomponents;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.EditText;

import com.fenmetro.cyberdust.utils.common.helpers.AuxiliaryHelper;

public class RASearchView extends EditText {

    private Paint paint;

    public RASearchView(Context context) {
        super(context);
        initPaint();
    }

    public RASearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public RASearchView(Context context, AttributeSet attrs,
                         int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    /**
     * Called after super in each constructor, so the typeface set here replaces any typeface from
     * XML attributes.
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
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // View.draw paints the background before calling onDraw, so this fill covers the
        // background drawable. It must run before super.onDraw, or the fill would hide the text.
        canvas.drawARGB(255, 255, 255, 255);
        super.onDraw(canvas);
    }
}
