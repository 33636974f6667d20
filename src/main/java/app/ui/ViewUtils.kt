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
import androidx.core.view.j0_2
import androidx.core.view.s0_2

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun View.slideIn() {
    visibility = View.INVISIBLE
    translationY = -height.toFloat()
    j0_2.e(this).m(0f).g(LinearInterpolator()).f(100).h(
        object : s0_2() {
            override fun c(view: View) {
                visibility = View.VISIBLE
            }
        },
    ).l()
}

fun View.slideOut() {
    j0_2.e(this).m(-height.toFloat()).g(LinearInterpolator()).f(100).h(
        object : s0_2() {
            override fun b(view: View) {
                visibility = View.GONE
            }

            override fun c(view: View) {
            }
        },
    ).l()
}

fun ImageView.renderTextToImage(
    text: String,
    width: Int,
    height: Int,
    textSize: Float,
    textColor: Int,
    typeface: Typeface,
    backgroundColor: Int,
): Bitmap {
    // The bitmap is exactly width × height; text that is wider than the bitmap is clipped, not
    // scaled.
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)

    val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = textColor
        textAlign = Paint.Align.CENTER
        this.typeface = typeface
        this.textSize = textSize
    }

    // With CENTER alignment, x is the horizontal midpoint of the text rather than its left edge.
    val x: Float = (canvas.width / 2f)
    // Ascent is negative and descent positive, so half their sum is the glyph midline's offset
    // from the baseline. For example, ascent -28 and descent 8 give -10, so the baseline sits 10px
    // below centre and the text is vertically centred.
    val y: Float = (canvas.height / 2f) - (paint.descent() + paint.ascent()) / 2
    canvas.drawColor(backgroundColor)
    canvas.drawText(text, x, y, paint)
    this.setImageBitmap(bitmap)
    return bitmap
}

fun Activity.getThemeColor(attr: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(attr, typedValue, true)
    // The attribute must resolve to a colour resource. If it holds a literal colour, resourceId
    // stays 0.
    return ContextCompat.getColor(this, typedValue.resourceId)
}

fun Context.getThemeColor(attr: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(attr, typedValue, true)
    return ContextCompat.getColor(this, typedValue.resourceId)
}

fun formatDateTime(time: Long): String {
    // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
    // threads.
    val sdf = SimpleDateFormat("MMM d, h:mm a", Locale.getDefault())
    return sdf.format(Date(time))
}

fun Context.getThemeResourceId(attr: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(attr, typedValue, true)
    return typedValue.resourceId
}

fun View.hideKeyboard() {
    val imm: InputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(this.windowToken, 0) //hide keyboard
}

fun ScrollView.scrollToBottom() {
    // With smooth scrolling off, fullScroll jumps straight to the bottom instead of animating.
    this.isSmoothScrollingEnabled = false
    // Posting defers the scroll until after pending layout, so newly added content counts toward
    // the height.
    post {
        scrollToBottomNow()
    }
}

private fun ScrollView.scrollToBottomNow() {
    fullScroll(View.FOCUS_DOWN)
}

fun String.parseHtml(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)

fun String.underlineText(textToUnderline: String): SpannableString {
    val spannableString = SpannableString(this)
    // Without this check, indexOf would return -1, which is not a valid span start.
    if (this.contains(textToUnderline)) {
        spannableString.setSpan(
            UnderlineSpan(), this.indexOf(textToUnderline), this.length,
            0
        )
    }
    return spannableString
}
