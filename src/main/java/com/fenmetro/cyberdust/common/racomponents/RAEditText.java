/*
 * An EditText with the app font that lets a listener intercept the Back key before the input
 * method sees it. If the listener returns true the key is consumed; otherwise normal Back handling
 * runs.
 */
package com.fenmetro.cyberdust.common.racomponents;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.fenmetro.cyberdust.utils.common.helpers.AuxiliaryHelper;

public class RAEditText extends EditText {

    private OnBackKeyPressedListener backKeyListener;

    public RAEditText(Context context) {
        super(context);
        setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        setTypeface(AuxiliaryHelper.getInstance().getFont());
    }

    public RAEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        setTypeface(AuxiliaryHelper.getInstance().getFont());
    }

    public RAEditText(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        setTypeface(AuxiliaryHelper.getInstance().getFont());
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        boolean consumed = false;
        if (backKeyListener != null) {
            // The listener is called only on key up, so one press is handled once.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                consumed = backKeyListener.onBackKeyPressed(this);
            }
        }
        // Key down events, other keys, and Back with no listener or with a listener that returns
        // false all go to the superclass unchanged.
        if (!consumed) {
            return super.onKeyPreIme(keyCode, event);
        } else {
            return consumed;
        }
    }

    public void setOnBackKeyPressedListener(OnBackKeyPressedListener listener) {
        backKeyListener = listener;
    }

    /**
     * Return true to mark the Back press as handled. The view passed in is the RAEditText that
     * received the key.
     */
    public static interface OnBackKeyPressedListener {
        public boolean onBackKeyPressed(View v);
    }

}
