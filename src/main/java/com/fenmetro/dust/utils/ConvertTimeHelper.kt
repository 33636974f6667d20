/*
 * Builds "deletes in N hours" labels for messages that expire 24 hours after creation, and
 * compares message times in whole hours. Every duration is truncated to whole hours and measured
 * from the device clock.
 */
package com.fenmetro.dust.utils

import android.content.Context

import com.fenmetro.cyberdust.R

import java.util.Calendar

fun getMessageExpiredTime(messageCreatedTime: Long, context: Context, isLessOneHour: Boolean = false) : String {

    // Passing isLessOneHour forces the zero-hours text whatever the timestamp.
    val hoursLeft = if (!isLessOneHour) getHoursRemaining(messageCreatedTime) else 0L
    return getFormattedTime(hoursLeft, context)
}

private fun getFormattedTime(hoursLeft: Long, context: Context) =
    if (hoursLeft > 0L) {
        context.getString(R.string.deletes_in) + " ${hoursLeft} ${context.resources.getQuantityString(R.plurals.state_hours, hoursLeft.toInt())}"
    } else {
        context.getString(R.string.deletes_in_zero_hours)
    }


fun isSameTime(firstTime: Long, secondTime: Long): Boolean {
    return getHoursRemaining(firstTime) == getHoursRemaining(secondTime)
}

fun isLessThanOneHour(previousMessageTime: Long, currentMessageTime: Long): Boolean {
    // True when the gap is under 3,600,000 ms, and also for any negative gap.
    return getHours(currentMessageTime - previousMessageTime) < 1
}

// Hours left until a message created at ts reaches 24 hours of age
private fun getHoursRemaining(ts: Long): Long {
    // Example: a message created 5.5 hours ago has 5 elapsed hours, so 24 − 5 = 19 hours are left;
    // a message older than 24 hours gets a negative count, which getFormattedTime shows as the
    // zero-hours text.
    return getHours(Calendar.getInstance().timeInMillis - ts).let { getHours(86400000L) - it }
}

private fun getHours(millis: Long) = millis / 1000 / 60 / 60
