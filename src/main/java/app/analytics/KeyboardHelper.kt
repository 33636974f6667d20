package app.analytics

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import app.ui.ViewUtils

/**
 * Shows and hides the soft keyboard.
 */
object KeyboardHelper {

    @JvmStatic
    fun showKeyboard(view: View?) {
        view ?: return
        view.requestFocus()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun show(view: View?) = showKeyboard(view)

    @JvmStatic
    fun hideKeyboard(view: View?) {
        view?.let { ViewUtils.hideKeyboard(it) }
    }

    @JvmStatic
    fun hideKeyboardFrom(view: View?) = hideKeyboard(view)

    /**
     * Hides the keyboard from whatever view of the activity has the focus.
     */
    @JvmStatic
    fun hideKeyboard(activity: Activity?) {
        activity ?: return
        hideKeyboard(activity.currentFocus ?: activity.window.decorView)
    }

    /**
     * Lets the keyboard resize the activity's window rather than cover its content.
     */
    @JvmStatic
    fun prepareKeyboard(activity: Activity) {
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }
}
