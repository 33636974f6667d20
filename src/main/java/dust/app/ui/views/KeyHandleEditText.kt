/*
 * Reports key events from the soft keyboard's input connection to a listener before passing them
 * on. onCreateInputConnection wraps the connection, and the wrapper turns a one-character backward
 * delete into a DEL key-down event. This way backspace reaches the listener even when the keyboard
 * deletes text instead of sending keys.
 */
package dust.app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper

import androidx.appcompat.widget.AppCompatEditText

import dust.e2ee.R

class KeyHandleEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * lateinit: any key arriving before setKeyPressedListener is called throws.
     */
    private lateinit var keyPressed: (KeyEvent?) -> Unit

    fun setKeyPressedListener(keyPressed: (KeyEvent?) -> Unit) {
        this.keyPressed = keyPressed
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo?): InputConnection {
        // Each new input connection gets wrapped, so every keyboard session is observed.
        return CustomInputConnection(super.onCreateInputConnection(outAttrs), true)
    }

    inner class CustomInputConnection(
        target: InputConnection?,
        mutable: Boolean
    ) : InputConnectionWrapper(target, mutable) {
        override fun sendKeyEvent(event: KeyEvent?): Boolean {
            keyPressed.invoke(event)
            // The event still goes on to the wrapped connection, so the listener only observes and
            // cannot consume it.
            return super.sendKeyEvent(event)
        }

        override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
            // Backspace may arrive as deleteSurroundingText(1, 0); forward it as a DEL key event
            return if (beforeLength == 1 && afterLength == 0) {
                // Only a key-down is synthesized, and its result is whatever sendKeyEvent returns;
                // any other lengths, such as (2, 0), go straight to the wrapped connection.
                sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
            } else super.deleteSurroundingText(beforeLength, afterLength)
        }
    }

}
