package com.fenmetro.dust.utils

/**
 * The program's log: messages go to logcat under one tag; logException records a failure that
 * should not happen, with its stack trace.
 */
object Log {

    private const val TAG = "Dust"

    @JvmStatic
    fun d(message: String) {
        android.util.Log.d(TAG, message)
    }

    @JvmStatic
    fun i(message: String) {
        android.util.Log.i(TAG, message)
    }

    @JvmStatic
    fun i(tag: String, message: String) {
        android.util.Log.i(tag, message)
    }

    @JvmStatic
    fun w(message: String) {
        android.util.Log.w(TAG, message)
    }

    @JvmStatic
    @JvmOverloads
    fun e(message: String, exception: Throwable? = null) {
        android.util.Log.e(TAG, message, exception)
    }

    @JvmStatic
    fun logException(throwable: Throwable?) {
        android.util.Log.e(TAG, throwable?.message ?: "exception", throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun logException(message: String, throwable: Throwable? = null) {
        android.util.Log.e(TAG, message, throwable)
    }
}
