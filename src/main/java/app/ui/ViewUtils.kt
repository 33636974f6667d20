/*
 * Stateless helpers for screens: slide animations that move a view by its own height, centred text
 * drawn into a bitmap, theme attributes resolved to colours or resource ids, timestamp formatting,
 * keyboard hiding, scrolling to the end, and spanned text built from HTML or an underlined
 * substring. Each call works only on its arguments and keeps nothing between calls.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.UnderlineSpan
import android.util.TypedValue
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.ScrollView

import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListenerAdapter

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * View helpers the screens share.
 */
object ViewUtils {

    @JvmStatic
    fun slideIn(view: View) = with(view) {
        visibility = View.INVISIBLE
        // The view starts one height above its place and becomes visible only when the animation
        // starts, so no frame shows it before it moves; if the view has not been laid out yet, its
        // height is 0 and there is no offset.
        translationY = -height.toFloat()
        ViewCompat.animate(this).translationY(0f).setInterpolator(LinearInterpolator()).setDuration(100).setListener(
            object : ViewPropertyAnimatorListenerAdapter() {
                override fun onAnimationStart(view: View) {
                    visibility = View.VISIBLE
                }
            },
        ).start()
    }

    @JvmStatic
    fun slideOut(view: View) = with(view) {
        ViewCompat.animate(this).translationY(-height.toFloat()).setInterpolator(LinearInterpolator()).setDuration(100).setListener(
            object : ViewPropertyAnimatorListenerAdapter() {
                override fun onAnimationEnd(view: View) {
                    // GONE at the end also frees the view's layout space; slideIn sets the view
                    // back to visible when its own animation starts.
                    visibility = View.GONE
                }

                override fun onAnimationStart(view: View) {
                }
            },
        ).start()
    }

    @JvmStatic
    fun renderTextToImage(
        imageView: ImageView,
        text: String,
        width: Int,
        height: Int,
        textSize: Float,
        textColor: Int,
        typeface: Typeface,
        backgroundColor: Int,
    ): Bitmap {
        // Width and height must be positive, or createBitmap throws.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = textColor
            // With CENTER alignment, drawText centres the text on x, so x is simply the canvas
            // midpoint.
            textAlign = Paint.Align.CENTER
            this.typeface = typeface
            this.textSize = textSize
        }

        val x: Float = (canvas.width / 2f)
        // Ascent is negative and descent positive, so this lowers the baseline until the glyph box
        // is centred; for example, height 100, ascent -30 and descent 8 give y = 50 - (-22)/2 =
        // 61.
        val y: Float = (canvas.height / 2f) - (paint.descent() + paint.ascent()) / 2
        canvas.drawColor(backgroundColor)
        canvas.drawText(text, x, y, paint)
        imageView.setImageBitmap(bitmap)
        // The bitmap is both set on the view and returned, so the caller can reuse it.
        return bitmap
    }

    @JvmStatic
    fun getThemeColor(activity: Activity, attr: Int): Int {
        val typedValue = TypedValue()
        activity.theme.resolveAttribute(attr, typedValue, true)
        // A colour resource is looked up; a literal colour in the theme leaves resourceId at 0 and
        // is used as it is.
        return if (typedValue.resourceId != 0) ContextCompat.getColor(activity, typedValue.resourceId) else typedValue.data
    }

    @JvmStatic
    fun getThemeColor(context: Context, attr: Int): Int {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(attr, typedValue, true)
        // The same rule as the Activity overload applies, using any Context's theme.
        return if (typedValue.resourceId != 0) ContextCompat.getColor(context, typedValue.resourceId) else typedValue.data
    }

    @JvmStatic
    fun formatDateTime(time: Long): String {
        // A new formatter is made on each call, giving the abbreviated month, the day, and 12-hour
        // time with an AM/PM marker, in the default locale and time zone.
        val sdf = SimpleDateFormat("MMM d, h:mm a", Locale.getDefault())
        return sdf.format(Date(time))
    }

    @JvmStatic
    fun getThemeResourceId(context: Context, attr: Int): Int {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(attr, typedValue, true)
        // This stays 0 when the attribute holds a literal value rather than a resource reference.
        return typedValue.resourceId
    }

    @JvmStatic
    fun hideKeyboard(view: View) {
        val imm: InputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The token comes from the view's window, so this only has an effect while the view is
        // attached.
        imm.hideSoftInputFromWindow(view.windowToken, 0) //hide keyboard
    }

    @JvmStatic
    fun scrollToBottom(scrollView: ScrollView) {
        scrollView.isSmoothScrollingEnabled = false
        // Posting defers the scroll until the pending layout has run, so the child's final height
        // is known; smooth scrolling stays disabled afterwards.
        scrollView.post {
            scrollToBottomNow(scrollView)
        }
    }

    private fun scrollToBottomNow(scrollView: ScrollView) {
        scrollView.fullScroll(View.FOCUS_DOWN)
    }

    @JvmStatic
    fun parseHtml(text: String): Spanned = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)

    @JvmStatic
    fun underlineText(text: String, textToUnderline: String): SpannableString {
        val spannableString = SpannableString(text)
        // Only the first occurrence is underlined; for example, "Tap here now" with "here" spans 4
        // to 8, and if the text is absent, the string is returned without a span.
        if (text.contains(textToUnderline)) {
            spannableString.setSpan(
                UnderlineSpan(), text.indexOf(textToUnderline), text.indexOf(textToUnderline) + textToUnderline.length,
                0
            )
        }
        return spannableString
    }
}
