/*
 * A CheckedTextView that, in each of its constructors, turns on subpixel text positioning and
 * replaces the typeface with the font from AuxiliaryHelper.
 */
package com.fenmetro.cyberdust.common.racomponents;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

import com.fenmetro.cyberdust.utils.common.helpers.AuxiliaryHelper;

public class RACheckedTextView extends CheckedTextView {

    public RACheckedTextView(Context context) {
        super(context);
        // OR-ing the flag keeps the paint flags the superclass set. Setting the typeface after
        // super overrides any typeface given in XML attributes.
        setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        setTypeface(AuxiliaryHelper.getInstance().getFont());
    }

    public RACheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        setTypeface(AuxiliaryHelper.getInstance().getFont());
    }

    public RACheckedTextView(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        setTypeface(AuxiliaryHelper.getInstance().getFont());
    }

}
