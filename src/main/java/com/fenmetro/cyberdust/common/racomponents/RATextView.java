/*
 * A TextView that, in each constructor, turns on subpixel text positioning and applies the font
 * from AuxiliaryHelper after the superclass has applied XML attributes.
 */
package com.fenmetro.cyberdust.common.racomponents;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fenmetro.cyberdust.utils.common.helpers.AuxiliaryHelper;

public class RATextView extends TextView {

    public RATextView(Context context) {
        super(context);
        // OR-ing keeps the existing paint flags, and the typeface set here overrides any typeface
        // given in XML.
        setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        setTypeface(AuxiliaryHelper.getInstance().getFont());
    }

    public RATextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        setTypeface(AuxiliaryHelper.getInstance().getFont());
    }

    public RATextView(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        setTypeface(AuxiliaryHelper.getInstance().getFont());
    }

}
