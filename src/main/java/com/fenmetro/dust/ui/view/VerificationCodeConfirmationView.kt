/*
 * A horizontal row of SymbolView boxes that acts as its own text editor for a numeric verification
 * code. Digits, delete and enter arrive as key events. Multi-digit input method commits and
 * clipboard pastes from the long-press popup or the context menu also feed the code. Each path
 * ends by assigning enteredCode, whose setter checks the length and calls updateSymbolViews to
 * redraw the boxes and notify codeEnteredCallback. Style holds the code length and the sizes, and
 * changing it rebuilds the children. The code survives state restore through SavedCodeState, and
 * attachToActivity must run before a long press can show the menu.
 */
package com.fenmetro.dust.ui.view

import app.analytics.KeyboardHelper
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.InputType
import android.util.AttributeSet
import android.view.ContextMenu
import android.view.GestureDetector
import android.view.Gravity
import android.view.KeyEvent
import android.view.MenuInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.Space
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.children
import res.R
import app.ui.ViewUtils

class VerificationCodeConfirmationView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayoutCompat(context, attrs) {
    /*
     * The listener that is fired when a code is entered.
     * The first parameter of the callback indicates if the code has complete.
     */
    internal var codeEnteredCallback: ((Boolean, String) -> Unit)? = null

    /**
     * The setter throws IllegalArgumentException for a code longer than codeLength. Every
     * assignment, even of the same value, runs updateSymbolViews and so fires the callback.
     */
    private var enteredCode = ""
        set(enteredCode) {
            require(enteredCode.length <= codeLength) {
                "enteredCode=$enteredCode is longer than $codeLength"
            }
            field = enteredCode
            updateSymbolViews()
        }

    /*
     * The number of symbols in the code.
     */
    private val codeLength: Int
        get() = style.codeLength

    /**
     * Space children are filtered out, so counting this sequence counts boxes only.
     */
    private val symbolSubviews: Sequence<SymbolView>
        get() = children.filterIsInstance<SymbolView>()

    private var popupMenu: PopupMenu? = null

    data class Style(
        val codeLength: Int,
        val symbolsSpacing: Int,
        val symbolViewStyle: SymbolView.Style
    )

    private var style = createStyle(context)
        set(newStyle) {
            /**
             * An equal style changes nothing; any other style clears every child so
             * updateSymbolViews recreates the boxes.
             */
            if (field == newStyle) {
                return
            }
            field = newStyle
            removeAllViews()
            updateSymbolViews()
        }

    private val gestureDetector: GestureDetectorCompat

    init {
        orientation = HORIZONTAL
        isFocusable = true
        isFocusableInTouchMode = true
        style = createStyle(context)
        // A property initializer does not run the custom setter, so this call builds the boxes for
        // the starting style.
        updateSymbolViews()

        gestureDetector = GestureDetectorCompat(
            context,
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onLongPress(e: MotionEvent) {
                    // popupMenu is null until attachToActivity runs, so before that a long press
                    // does nothing.
                    popupMenu?.show()
                }

                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    KeyboardHelper.showKeyboard(this@VerificationCodeConfirmationView)
                    return super.onSingleTapUp(e)
                }
            },
        )
    }

    /**
     * The code length is always DEFAULT_CODE_LENGTH, and the filled and empty backgrounds read the
     * same theme attribute.
     */
    private fun createStyle(context: Context): Style {
        val resources = context.resources
        return Style(
            codeLength = DEFAULT_CODE_LENGTH,
            symbolsSpacing = resources.getDimensionPixelSize(R.dimen.symbols_spacing),
            symbolViewStyle = SymbolView.Style(
                isRounded = false,
                width = resources.getDimensionPixelSize(R.dimen.symbol_width),
                height = resources.getDimensionPixelSize(R.dimen.symbol_height),
                textColor = ViewUtils.getThemeColor(context, R.attr.symbol_textColor),
                backgroundColorFilled = ViewUtils.getThemeColor(context, R.attr.symbol_backgroundColor),
                backgroundColorEmpty = ViewUtils.getThemeColor(context, R.attr.symbol_backgroundColor),
                cornerRadius = resources.getDimensionPixelSize(R.dimen.symbol_cornerRadius),
                borderWidth = resources.getDimension(R.dimen.border_width),
                borderColor = ViewUtils.getThemeColor(context, R.attr.symbol_borderColor),
                strokeWidth = resources.getDimensionPixelSize(R.dimen.stroke_width)
            )
        )
    }

    fun attachToActivity(activity: Activity) {
        popupMenu = PopupMenu(
            /* context = */ activity,
            /* anchor = */ this,
            /* gravity = */ Gravity.RIGHT
        )
            .apply {
                inflate(R.menu.verificationMenu)
            }

        popupMenu?.setOnMenuItemClickListener {
            when (it.itemId) {
                // Items other than paste are ignored, but the click is still reported as handled.
                R.id.paste -> pasteFromClipboard()
            }

            return@setOnMenuItemClickListener true
        }
    }

    private fun appendDigit(char: Char) {
        // Extra digits are dropped: with 6 of 6 entered, a seventh key press leaves the code
        // unchanged.
        if (enteredCode.length == codeLength) {
            return
        }
        enteredCode += char
    }

    private fun deleteLastChar() {
        if (enteredCode.isEmpty()) {
            return
        }
        // Drops the last character, so "123" becomes "12".
        enteredCode = enteredCode.substring(0, enteredCode.length - 1)
    }

    /**
     * For a length of 6, this adds 6 boxes and 5 Spaces between them, 11 children in all.
     */
    private fun rebuildSymbolViews() {
        removeAllViews()
        for (i in 0 until codeLength) {
            val symbol = SymbolView(context, style.symbolViewStyle)
            // The cursor marks the first empty box. A full code has no cursor, since i only goes
            // up to codeLength - 1.
            val isCursor = i == enteredCode.length
            symbol.state = SymbolView.State(
                isCursor = isCursor
            )
            addView(symbol)

            if (i < codeLength - 1) {
                val space = Space(context)
                space.layoutParams = ViewGroup.LayoutParams(style.symbolsSpacing, 0)
                addView(space)
            }
        }
    }

    private fun handleKeyEvent(keyCode: Int, event: KeyEvent): Boolean {
        // Only key-down is handled, so each press acts once and the matching key-up is left
        // unhandled.
        if (event.action != KeyEvent.ACTION_DOWN) {
            return false
        }
        if (isDigitKey(event)) {
            // getNumber maps the key to its digit character, so KEYCODE_7 gives '7'.
            val digit = event.keyCharacterMap.getNumber(keyCode)
            appendDigit(digit)
            return true
        } else if (event.keyCode == KeyEvent.KEYCODE_DEL) {
            deleteLastChar()
            return true
        }

        if (event.keyCode == KeyEvent.KEYCODE_ENTER) {
            // Enter only hides the keyboard and leaves the code as it is.
            KeyboardHelper.hideKeyboard(this)
            return true
        }

        return false
    }

    private fun isDigitKey(event: KeyEvent): Boolean {
        val keyCode = event.keyCode
        return keyCode in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The key listener is set on attach, and focus is requested so that key events reach this
        // view.
        setOnKeyListener { _, keyCode, event -> handleKeyEvent(keyCode, event) }
        requestFocus()
    }

    override fun onCheckIsTextEditor(): Boolean {
        // Returning true lets the input method treat this view as an editor and show a keyboard
        // for it.
        return true
    }

    override fun onCreateContextMenu(menu: ContextMenu) {
        super.onCreateContextMenu(menu)
        MenuInflater(context).inflate(R.menu.verificationMenu, menu)
        // Only the first item gets the paste action; returning false leaves the rest of menu
        // handling to proceed as usual.
        menu.getItem(0).setOnMenuItemClickListener {
            pasteFromClipboard()
            false
        }
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE
        // With fullEditor false, text the input method commits comes back to this view as key
        // events, handled by the key listener and onKeyMultiple.
        return BaseInputConnection(this, false)
    }

    /**
     * A multi-character commit from the input method arrives as one ACTION_MULTIPLE event with
     * KEYCODE_UNKNOWN, and its digits are entered as if typed one by one.
     */
    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_UNKNOWN &&
            event.action == KeyEvent.ACTION_MULTIPLE &&
            repeatCount == 0
        ) {
            // Non-digits are dropped and digits past the length are ignored by appendDigit, so
            // "12-34" enters "1234".
            event.characters?.filter { it.isDigit() }?.forEach { appendDigit(it) }
        }
        return super.onKeyMultiple(keyCode, repeatCount, event)
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // Any state not made by this class goes to the superclass unchanged.
        if (state !is SavedCodeState) {
            super.onRestoreInstanceState(state)
            return
        }
        super.onRestoreInstanceState(state.superState)
        // Restoring through the setter redraws the boxes and fires codeEnteredCallback.
        enteredCode = state.enteredCode
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        return SavedCodeState(superState, enteredCode)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        // Claiming every touch event lets the detector see each full gesture, including the long
        // press and the tap-up.
        return true
    }

    private fun pasteFromClipboard() {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        if (!clipboard.hasPrimaryClip()) {
            return
        }
        if (clipboard.primaryClip == null || clipboard.primaryClip?.itemCount!! <= 0) {
            return
        }
        val clip = clipboard.primaryClip
        // The first item's text can be null for a clip that is not text, and then nothing is
        // pasted.
        var text = clip?.getItemAt(0)?.text ?: return
        if (text.isEmpty()) {
            return
        }
        // Make sure all characters are digits.
        for (i in 0 until text.length) {
            if (!Character.isDigit(text[i])) {
                // A single non-digit rejects the whole clip, so "12 345" pastes nothing.
                return
            }
        }
        if (text.length > DEFAULT_CODE_LENGTH) {
            // Longer clips are cut to 6 digits, so "12345678" becomes "123456".
            text = text.subSequence(0, DEFAULT_CODE_LENGTH)
        }
        // The pasted digits replace the current code rather than adding to it.
        enteredCode = text.toString()
    }

    private fun setCodeLength(codeLength: Int) {
        require(codeLength >= 0) { "invalid code length - $codeLength" }
        // Going through the style setter makes the boxes rebuild for the new length.
        style = style.copy(codeLength = codeLength)
    }

    private fun updateSymbolViews() {
        // A rebuild happens only when the box count differs, as after a style change has removed
        // all children.
        if (codeLength != symbolSubviews.count()) {
            rebuildSymbolViews()
        }

        // The boxes are rewritten only when their shown characters differ from enteredCode. Each
        // box gets the character at its index or null, and the cursor goes to the first empty
        // index.
        if (enteredCode != symbolSubviews.map { it.state.character }.filterNotNull().joinToString(separator = "")) {
            symbolSubviews.forEachIndexed { i, symbolView ->
                symbolView.state = SymbolView.State(
                    character = enteredCode.getOrNull(i),
                    isCursor = enteredCode.length == i
                )
            }
        }

        // The flag is true only for a full code, for example "123456" with a length of 6.
        codeEnteredCallback?.invoke(enteredCode.length == codeLength, enteredCode)
    }

    private class SavedCodeState : View.BaseSavedState {
        val enteredCode: String

        constructor(superState: Parcelable?, enteredCode: String) : super(superState) {
            this.enteredCode = enteredCode
        }

        constructor(source: Parcel) : super(source) {
            // Fields must be read in the order writeToParcel wrote them: superclass state first,
            // then the code.
            enteredCode = source.readString()!!
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeString(enteredCode)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SavedCodeState> {
                override fun createFromParcel(source: Parcel) = SavedCodeState(source)
                override fun newArray(size: Int) = arrayOfNulls<SavedCodeState>(size)
            }
        }
    }

    companion object {
        private const val DEFAULT_CODE_LENGTH = 6
    }
}
