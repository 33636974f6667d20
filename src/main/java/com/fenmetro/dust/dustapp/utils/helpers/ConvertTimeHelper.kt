/*
 * Turns a message's creation time into a "deletes in N hours" label and compares timestamps by
 * whole hours. Hours remaining are the expiration period in hours minus the hours since creation,
 * both cut down by integer division.
 */
package com.fenmetro.dust.dustapp.utils.helpers

import android.content.Context

import com.fenmetro.cyberdust.R

import dust.domain.constants.AppConstants

import java.util.Calendar

fun getMessageExpiredTime(
		messageCreatedTime: Long,
		context: Context,
		isLessOneHour: Boolean = false
): String {
	val hoursLeft = if (!isLessOneHour) {
		getHoursRemaining(messageCreatedTime)
	} else {
		// Skips the clock and forces the zero-hours label.
		0L
	}
	return getFormattedTime(hoursLeft, context)
}

private fun getFormattedTime(hoursLeft: Long, context: Context): String {
	// Zero or negative, meaning under an hour left or already past expiry, falls to the zero-hours
	// string.
	return if (hoursLeft > 0) {
		context.getString(R.string.deletes_in) + " " + hoursLeft + " " + context.resources.getQuantityString(
				R.plurals.state_hours,
				hoursLeft.toInt()
		)
	} else {
		context.getString(R.string.deletes_in_zero_hours)
	}
}

fun isSameTime(firstTime: Long, secondTime: Long): Boolean {
	val timeLeftFromFirst = getHoursRemaining(firstTime)
	val timeLeftFromSecond = getHoursRemaining(secondTime)
	return timeLeftFromFirst == timeLeftFromSecond
}

fun isLessThanOneHour(previousMessageTime: Long, currentMessageTime: Long): Boolean {
	// E.g. a 3,599,999 ms gap gives 0 hours, so true; a negative gap also counts as under one
	// hour.
	return getHours(currentMessageTime - previousMessageTime) < 1
}

private fun getHoursRemaining(ts: Long): Long {
	val milliseconds = Calendar.getInstance().timeInMillis - ts
	val hoursPassed = getHours(milliseconds)
	val hoursMax = getHours(AppConstants.MESSAGE_EXPIRATION_TIME.toLong())
	return hoursMax - hoursPassed
}

private fun getHours(milliseconds: Long): Long {
	// Integer division truncates, e.g. 5,400,000 ms is 1 hour.
	return milliseconds / 1000 / 60 / 60
}
