/*
 * Makes one part of a TextView's text tappable through ClickableSpanListener.
 */
package com.fenmetro.dust.dustapp.utils.helpers

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.widget.TextView

fun TextView.setClickableSpanText(fullText: String, clickableText: String, clickFunc: () -> Unit) {
	val spannableString = SpannableString(fullText)
	// clickableText must occur in fullText. Only that substring becomes clickable.
	val startAcceptIndex = fullText.indexOf(clickableText)
	// E.g. "Read the terms" with "terms" gives start 9 and end 14; only the first occurrence is
	// used.
	val endAcceptIndex = startAcceptIndex + clickableText.length
	val s = SpannableString(spannableString)

	s.setSpan(
			ClickableSpanListener(context, clickFunc),
			startAcceptIndex,
			endAcceptIndex,
			Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
	)

	this.text = s
	this.movementMethod = LinkMovementMethod.getInstance()
	// Hides the highlight that would otherwise show over the span when it is tapped.
	this.highlightColor = Color.TRANSPARENT
	this.isEnabled = true
}
