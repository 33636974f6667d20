/*
 * Extension functions for Android views, contexts, strings and longs. They cover drawing text into
 * a bitmap, scrolling, short slide and zoom animations, hiding the keyboard, resolving theme
 * attributes, building spans and formatting timestamps. Each animation changes visibility from its
 * listener, either when the animation starts or when it ends. The attribute helpers build on each
 * other: enableView and enableTextView call getColorFromAttr, and getDrawableFromAttr calls
 * getResFromAttr.
 */
package com.fenmetro.dust.dustapp.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Html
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
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListenerAdapter

/**
 * Makes a bitmap of the given size, fills it with the background, draws the text centered, sets it
 * on this ImageView and returns it. Bitmap.createBitmap throws if width or height is zero or less.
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
    val bitmap: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444)
    val canvas: Canvas = Canvas(bitmap)
    val paint: Paint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    paint.color = textColor
    paint.textAlign = Paint.Align.CENTER
    paint.typeface = typeface
    paint.textSize = textSize
    // With Align.CENTER, xPos is the text's horizontal midpoint. For height 100, ascent -30 and
    // descent 8, yPos is 50 + 11 = 61.
    val xPos: Float = canvas.width / 2f
    // Center the text vertically around the baseline
    val yPos: Float =
        canvas.height / 2f - (paint.descent() + paint.ascent()) / 2
    // The fill must come first, since drawColor covers everything drawn before it.
    canvas.drawColor(backgroundColor)
    canvas.drawText(text, xPos, yPos, paint)
    setImageBitmap(bitmap)
    return bitmap
}

/**
 * Smooth scrolling is turned off so fullScroll jumps straight to the end, and post defers the jump
 * to the view's message queue.
 */
fun ScrollView.scrollToBottom() {
    isSmoothScrollingEnabled = false
    post {
        fullScroll(ScrollView.FOCUS_DOWN)
    }
}

/**
 * The view starts invisible, shifted up by its own height, and becomes visible only once the 100
 * ms slide begins. If the view has not been laid out yet, its height is 0, so nothing slides.
 */
fun View.animateViewInFromTop() {
    visibility = View.INVISIBLE
    translationY = -height.toFloat()
    ViewCompat.animate(this)
        .translationY(0f)
        .setInterpolator(LinearInterpolator())
        .setDuration(100)
        .setListener(object : ViewPropertyAnimatorListenerAdapter() {
            override fun onAnimationStart(view: View) {
                this@animateViewInFromTop.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(view: View) {}
        }).start()
}

/**
 * Visibility becomes GONE only at the end, so the view keeps its layout space while it slides out.
 */
fun View.animateViewOutToTop() {
    ViewCompat.animate(this)
        .translationY(-height.toFloat())
        .setInterpolator(LinearInterpolator())
        .setDuration(100)
        .setListener(object : ViewPropertyAnimatorListenerAdapter() {
            override fun onAnimationStart(view: View) {}

            override fun onAnimationEnd(view: View) {
                this@animateViewOutToTop.visibility = View.GONE
            }
        }).start()
}

/**
 * The view starts GONE, transparent, at 20% scale and 500 px above its spot. Over the given
 * duration it fades in, grows and drops into place.
 */
fun View.animateViewZoomInBottomNavBar(duration: Long) {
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
                this@animateViewZoomInBottomNavBar.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(view: View) {}
        }).start()
}

fun View.hideSoftKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager 
    imm.hideSoftInputFromWindow(windowToken, 0) 
}

/**
 * The attribute is applied whatever the enabled value is, so the caller must pass the attribute
 * that matches the state.
 */
fun View.enableView(enabled: Boolean, attr: Int) {
    isEnabled = enabled
    setBackgroundColor(context.getColorFromAttr(attr))
}

fun TextView.enableTextView(enabled: Boolean, attr: Int) {
    isEnabled = enabled
    setTextColor(context.getColorFromAttr(attr))
}

/**
 * Resolution follows references, and only resourceId is used. If the attribute does not resolve,
 * resourceId stays 0 and getColor throws.
 */
fun Context.getColorFromAttr(attr: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(attr, typedValue, true)
    return ContextCompat.getColor(this, typedValue.resourceId)
}

/**
 * Returns 0 when the attribute cannot be resolved.
 */
fun Context.getResFromAttr(attr: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(attr, typedValue, true)
    return typedValue.resourceId
}

fun Context.getDrawableFromAttr(attr: Int): Drawable? {
    return ContextCompat.getDrawable(this, getResFromAttr(attr))
}

@Suppress("DEPRECATION")
fun String.toSpanned(): Spanned {
    // Android N and later use legacy mode; older versions fall back to the deprecated one-argument
    // call.
    return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    } else {
        Html.fromHtml(this)
    }
}

fun String.underlineSpan(textToUnderline: String): SpannableString {
    val spannableString = SpannableString(this)
    if (this.contains(textToUnderline)) {
        // The underline covers the first match only. An empty textToUnderline matches at 0 and
        // underlines nothing.
        spannableString.setSpan(UnderlineSpan(), this.indexOf(textToUnderline), this.indexOf(textToUnderline) + textToUnderline.length, 0)
    }
    return spannableString
}

/**
 * The receiver is epoch milliseconds. The output shows the abbreviated month, day, 12-hour time
 * and AM/PM in the default locale and time zone, with no year.
 */
fun Long.getFormattedTimestamp(): String {
    val dateFormat = java.text.SimpleDateFormat("MMM d, h:mm a", java.util.Locale.getDefault())
    val date = java.util.Date(this)
    return dateFormat.format(date)
}
