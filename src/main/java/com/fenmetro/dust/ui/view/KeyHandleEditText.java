/*
 * An EditText that reports key events to a listener from its input connection, so soft-keyboard
 * input can be observed as key presses. A single-character backward delete from the keyboard
 * becomes a DEL key-down that the listener also sees. A listener must be set before any key event
 * arrives, or the connection throws.
 */
package com.fenmetro.dust.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class KeyHandleEditText
extends AppCompatEditText {
    private Function1 keyPressedListener;

    public KeyHandleEditText(Context context, AttributeSet attributeSet) {
        // A mask of 4 keeps the given attributeSet and replaces the style argument with
        // editTextStyle.
        this(context, attributeSet, 0, 4, null);
    }

    public static final Function1 getKeyPressedListener(KeyHandleEditText keyHandleEditText) {
        return keyHandleEditText.keyPressedListener;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        // The wrapper is created mutable (true), so the wrapped connection can be replaced later.
        return new KeyEventInputConnection(super.onCreateInputConnection(editorInfo), true);
    }

    public final void setKeyPressedListener(Function1<? super KeyEvent, kotlin.Unit> function1) {
        this.keyPressedListener = function1;
    }

    public KeyHandleEditText(Context context, AttributeSet attributeSet, int n, int mask, DefaultConstructorMarker marker) {
        // Bit 2 of the mask discards the attribute set, and bit 4 discards n in favour of the
        // default text style.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? androidx.appcompat.R.attr.editTextStyle : n);
    }

    public KeyHandleEditText(Context context, AttributeSet attributeSet, int n) {
        super(context, attributeSet, n);
    }

    public final class KeyEventInputConnection
    extends InputConnectionWrapper {
        public KeyEventInputConnection(InputConnection inputConnection, boolean bl) {
            super(inputConnection, bl);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // A single backspace is reported as a DEL key press
            if (beforeLength == 1 && afterLength == 0) {
                // The event goes through sendKeyEvent below, so the listener sees it. Only a down
                // event is sent.
                return this.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent keyEvent) {
            // If no listener is set, this throws UninitializedPropertyAccessException.
            Function1 function1 = KeyHandleEditText.getKeyPressedListener(KeyHandleEditText.this);
            if (function1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("keyPressed");
                function1 = null;
            }
            function1.invoke(keyEvent);
            // The event is still forwarded after the listener runs, so the listener can observe
            // key presses but cannot block them.
            return super.sendKeyEvent(keyEvent);
        }
    }
}
