/*
 * Static view helpers: position within the window, size inside the padding, and showing the soft
 * keyboard for a view.
 */
package com.fenmetro.cyberdust.utils.common.helpers;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ViewHelper {

    public static int getTopInWindow(View view) {
        int[] location = new int[2];
        // getLocationInWindow fills the array as [x, y], so index 1 is the top and index 0 is the
        // left.
        view.getLocationInWindow(location);

        return location[1];
    }

    public static int getLeftInWindow(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);

        return location[0];
    }

    public static int getRealViewHeight(View view) {
        // Padding is subtracted: a height of 100 with 8 top and 8 bottom padding gives 84.
        return view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
    }

    public static int getRealViewWidth(View view) {
        return view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
    }

    public static void showKeyboard(View v) {
        // The view is focused first because the input method shows the keyboard for the focused
        // view.
        v.requestFocus();
        android.view.inputmethod.InputMethodManager imm =
                (android.view.inputmethod.InputMethodManager)v.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT);
    }
}
