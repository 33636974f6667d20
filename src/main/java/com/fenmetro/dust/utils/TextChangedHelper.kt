package com.fenmetro.dust.utils

import android.text.Editable
import android.text.TextWatcher

// This is a wrapper class to handle text edit listener.
abstract class TextChangedHelper : TextWatcher {

    /**
     * No-ops, so subclasses only implement onTextChanged(String?).
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(s: Editable?) {}

    // Empty text is passed on as null.
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Whitespace-only text is not empty and is passed on unchanged.
        onTextChanged(if (s != null && s.toString().isNotEmpty()) s.toString() else null)
    }

    // `text` parameter will be `null` when the target character sequence has nothing.
    abstract fun onTextChanged(text: String?)
}
