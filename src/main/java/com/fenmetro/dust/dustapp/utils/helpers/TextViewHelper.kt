package com.fenmetro.dust.dustapp.utils.helpers

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.widget.TextView

fun TextView.setClickableSpanText(text1: String, text2: String, clickFunc: () -> Unit) {
	val spannableString = SpannableString(text1)
	// text2 must occur in text1. Only that substring becomes clickable.
	val startAcceptIndex = text1.indexOf(text2)
	val endAcceptIndex = startAcceptIndex + text2.length
	val s = SpannableString(spannableString)

	s.setSpan(
			ClickableSpanListener(context, clickFunc),
			startAcceptIndex,
			endAcceptIndex,
			Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
	)

	this.text = s
	this.movementMethod = LinkMovementMethod.getInstance()
	// A transparent highlight hides the tap flash on the span.
	this.highlightColor = Color.TRANSPARENT
	this.isEnabled = true
}
