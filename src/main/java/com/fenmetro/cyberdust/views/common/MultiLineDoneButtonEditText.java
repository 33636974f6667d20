/*
 * Edit text that gives the soft keyboard a DONE action even when it is multi-line.
 */
package com.fenmetro.cyberdust.views.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.fenmetro.cyberdust.common.racomponents.RAEditText;

/**
 * MultiLineDoneButtonEditText
 * RAEditText
 */
public class MultiLineDoneButtonEditText extends RAEditText  {




    public MultiLineDoneButtonEditText(Context context) {
        super(context);
    }

    public MultiLineDoneButtonEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiLineDoneButtonEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // Keeps only the action bits. Any action sharing a bit with DONE (6) is replaced by DONE:
        // SEARCH (3) & 6 = 2, so it is swapped; UNSPECIFIED (0) and NONE (1) are left as they are.
        int imeActions = outAttrs.imeOptions & EditorInfo.IME_MASK_ACTION;
        if ((imeActions & EditorInfo.IME_ACTION_DONE) != 0) {
            // clear the existing action
            outAttrs.imeOptions ^= imeActions;
            // set the DONE action
            outAttrs.imeOptions |= EditorInfo.IME_ACTION_DONE;
        }
        // Multi-line text views set this flag, which makes the enter key insert a newline;
        // clearing it lets the key show and send the action instead.
        if ((outAttrs.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        }
        return connection;
    }





}
