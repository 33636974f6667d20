/*
 * Lets a span draw text in any Typeface object, not only a named family. When the old paint's
 * style is bold or italic and the new typeface lacks it, the span fakes bold or skews the text.
 */
package com.fenmetro.dust.dustapp.fragments

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

class CustomTypefaceSpan(family: String, private val newType: Typeface) : TypefaceSpan(family) {

    override fun updateDrawState(ds: TextPaint) {
        applyCustomTypeFace(ds, newType)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyCustomTypeFace(paint, newType)
    }

    private fun applyCustomTypeFace(paint: Paint, tf: Typeface) {
        val oldStyle: Int
        val old: Typeface? = paint.typeface
        oldStyle = old?.style ?: 0
        // These are the style bits the old typeface has and the new one lacks. Old BOLD_ITALIC
        // with a new NORMAL typeface gives both bits. A null old typeface counts as style 0, so
        // nothing is faked.
        val fake: Int = oldStyle and tf.style.inv()
        if (fake and Typeface.BOLD != 0) {
            paint.isFakeBoldText = true
        }
        if (fake and Typeface.ITALIC != 0) {
            paint.textSkewX = -0.25f
        }
        paint.typeface = tf
    }
}
