/*
 * TextWatcher base that forwards only onTextChanged, as a non-empty String or null.
 */
package com.fenmetro.dust.dustapp.utils.helpers

import android.text.Editable
import android.text.TextWatcher

abstract class TextChangedHelper : TextWatcher {
	override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

	override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
		// Empty text becomes null, so subclasses never receive "".
		if (s != null && s.toString().isNotEmpty()) {
			onTextChanged(s.toString())
		} else {
			onTextChanged(null)
		}
	}

	override fun afterTextChanged(s: Editable?) {}

	abstract fun onTextChanged(text: String?)
}
