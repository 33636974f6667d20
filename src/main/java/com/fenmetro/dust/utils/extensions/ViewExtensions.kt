/*
 * View helpers render text into a bitmap, run short slide and zoom animations and resolve theme
 * attributes to colors or resources. They also hide the keyboard, build styled text and format
 * millisecond timestamps. Each slide or zoom animation first puts the view in a start state and
 * becomes visible when the animation begins.
 */
package com.fenmetro.dust.utils.extensions

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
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
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListenerAdapter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Draws the text centered on a solid background, shows the bitmap in this ImageView and returns
 * the same bitmap.
 */
fun ImageView.drawText(
        text: String,
        width: Int,
        height: Int,
        textSize: Float,
        textColor: Int,
        typeface: Typeface,
        backgroundColor: Int
): Bitmap {
    val bitmap: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)

    val paint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    paint.color = textColor
    paint.textAlign = Paint.Align.CENTER
    paint.typeface = typeface
    paint.textSize = textSize

    val xPos: Float = canvas.width / 2f
    // Ascent is negative, so with height 100, ascent -30 and descent 8 this gives 50 + 11 = 61,
    // centering the glyphs vertically.
    val yPos = (canvas.height / 2f - (paint.descent() + paint.ascent()) / 2)

    canvas.drawColor(backgroundColor)

    canvas.drawText(text, xPos, yPos, paint)

    setImageBitmap(bitmap)

    return bitmap
}

fun ScrollView.scrollToBottom() {
    // With smooth scrolling off, fullScroll jumps to the end instead of animating.
    isSmoothScrollingEnabled = false
    // Posting defers the scroll until after pending layout, so newly added content counts toward
    // the bottom.
    post {
        fullScroll(View.FOCUS_DOWN)
    }
}

fun View.animateViewInFromTop() {
    visibility = View.INVISIBLE
    // Starts one full height above its place: a 120 px view begins at -120. A view not yet laid
    // out has height 0 and does not move.
    translationY = this.height.toFloat() * -1
    ViewCompat.animate(this)
        .translationY(0f)
        .setInterpolator(LinearInterpolator())
        .setDuration(100)
        .setListener(object : ViewPropertyAnimatorListenerAdapter() {
            override fun onAnimationStart(view: View) {
                visibility = View.VISIBLE
            }
        })
        .start()
}

fun View.animateViewOutToTop() {
    ViewCompat.animate(this)
        .translationY(this.height.toFloat() * -1)
        .setInterpolator(LinearInterpolator())
        .setDuration(100)
        .setListener(object : ViewPropertyAnimatorListenerAdapter() {
            override fun onAnimationStart(view: View) {
            }

            // Becoming GONE only at the end keeps the view on screen while it slides up by its own
            // height.
            override fun onAnimationEnd(view: View) {
                visibility = View.GONE
            }
        })
        .start()
}

fun View.animateViewZoomInBottomNavBar(duration : Long) {
    // Starts hidden, transparent, at 20 % scale and 500 px up, then grows back to normal over the
    // given duration.
    visibility = View.GONE
    alpha = 0f
    scaleX = 0.2f
    scaleY = 0.2f
    translationY = -500f

    ViewCompat.animate(this)
        .alpha(1f)
        .scaleY(1f)
        .scaleX(1f)
        .translationY(0f)
        .setInterpolator(LinearInterpolator())
        .setDuration(duration)
        .setListener(object : ViewPropertyAnimatorListenerAdapter() {
            override fun onAnimationStart(view: View) {
                visibility = View.VISIBLE
            }
        })
        .start()
}

fun View.hideSoftKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Uses this view's window token, so the view should belong to the window whose keyboard is
    // showing.
    imm.hideSoftInputFromWindow(windowToken, 0)
}

fun View.enableView(enabled: Boolean, attr: Int) {
    this.isEnabled = enabled
    this.setBackgroundColor(this.context.getColorFromAttr(attr))
}

fun TextView.enableTextView(enabled: Boolean, attr: Int) {
    this.isEnabled = enabled
    this.setTextColor(this.context.getColorFromAttr(attr))
}

/**
 * resolveAttribute with resolveRefs true follows references to the final color resource id. The
 * Activity overload below does the same.
 */
fun Context.getColorFromAttr(attr: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(attr, typedValue, true)
    return ContextCompat.getColor(this, typedValue.resourceId)
}

fun Activity.getColorFromAttr(attr: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(attr, typedValue, true)
    return ContextCompat.getColor(this, typedValue.resourceId)
}

/**
 * Returns the resource id the theme attribute resolves to, for callers loading drawables or other
 * resources.
 */
fun Context.getResFromAttr(attr: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(attr, typedValue, true)
    return typedValue.resourceId
}

fun Context.getDrawableFromAttr(attr: Int): Drawable? {
    return ContextCompat.getDrawable(this, getResFromAttr(attr))
}


fun String.toSpanned(): Spanned {
    // Legacy mode separates block elements such as paragraphs with blank lines.
    return HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
}

/**
 * For example, "Read terms" with "terms" underlines the range 5 to 10. If the substring is absent,
 * the text comes back unstyled.
 */
fun String.underlineSpan(textToUnderline: String): SpannableString {
    val string = SpannableString(this)
    if (this.contains(textToUnderline)) {
        // Underlines the first match only.
        string.setSpan(UnderlineSpan(), this.indexOf(textToUnderline), this.indexOf(textToUnderline) + textToUnderline.length, 0)
    }
    return string
}

/**
 * Treats the receiver as epoch milliseconds and formats it in the default locale and time zone as
 * month abbreviation, day, then 12-hour time with an AM/PM marker.
 */
fun Long.getFormattedTimestamp() : String {
    val dateFormat = SimpleDateFormat("MMM d, h:mm a", Locale.getDefault())
    val date = Date(this)
    return dateFormat.format(date)
}
