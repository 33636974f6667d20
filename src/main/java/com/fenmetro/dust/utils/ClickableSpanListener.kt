/*
 * Clickable text span that runs a callback on each tap and draws its text without an underline, in
 * the colour resolved from the context's colorAccent theme attribute.
 */
package com.fenmetro.dust.utils

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import com.airbnb.lottie.R
import com.fenmetro.dust.utils.extensions.getColorFromAttr

class ClickableSpanListener(val context: Context, val clickFunc: () -> Unit) : ClickableSpan() {
    override fun onClick(widget: View) {
        clickFunc()
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
        ds.color = context.getColorFromAttr(R.attr.colorAccent)
    }

}
