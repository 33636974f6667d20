/*
 * Shows a text on a TextView with one clickable phrase that runs a callback when tapped.
 */
package com.fenmetro.dust.utils

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.widget.TextView

fun TextView.setClickableSpanText(text1: String, text2: String, clickFunc: () -> Unit) {
    val span = SpannableString(text1)
    // If text2 does not occur in text1 the start index is -1, and setSpan then throws.
    val startIndexOfLink = text1.indexOf(text2)
    val endIndexOfLink = startIndexOfLink + text2.length
    SpannableString(span).run {
        setSpan(ClickableSpanListener(context, clickFunc), startIndexOfLink, endIndexOfLink, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        text = this
        movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight hides the colored flash drawn when the link is pressed.
        highlightColor = Color.TRANSPARENT
        isEnabled = true
    }
}
