/*
 * A ClickableSpan that runs clickFunc when tapped and draws its text without underline, in the
 * colorAccent resolved from context's theme.
 */
package com.fenmetro.dust.dustapp.utils.helpers

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import com.fenmetro.dust.dustapp.widget.getColorFromAttr

import dust.e2ee.R

internal class ClickableSpanListener(
		val context: Context,
		val clickFunc: () -> Unit
) : ClickableSpan() {

	override fun onClick(widget: View) {
		clickFunc()
	}

	override fun updateDrawState(ds: TextPaint) {
		// super sets the default link look first, which the next two lines then override.
		super.updateDrawState(ds)
		ds.isUnderlineText = false
		ds.color = context.getColorFromAttr(R.attr.colorAccent)
	}
}
