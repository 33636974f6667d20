/*
 * Each call either writes a message through the Log wrapper while enabled is true, or goes to
 * recordException, which writes under the same check and then records with Crashlytics. Most
 * methods only forward to another overload, so the real behaviour lives in debug, info, warn,
 * error and recordException. logError(message, throwable) and reportError first wrap their text in
 * a new Exception.
 */
package app.analytics

import com.fenmetro.dust.utils.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * The program's log. Messages go to logcat while logging is enabled; failures are also recorded
 * with Crashlytics, whatever the logging state.
 */
object Logger {

    @Volatile
    private var enabled = true

    @JvmStatic
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    @JvmStatic
    fun debug(message: String) {
        if (enabled) Log.d(message)
    }

    @JvmStatic
    fun debug(tag: String, message: String) {
        if (enabled) Log.i(tag, message)
    }

    @JvmStatic
    fun debug(message: String, throwable: Throwable) {
        // Unlike the other throwable overloads, this one only writes to the log and never reaches
        // Crashlytics.
        if (enabled) Log.e(message, throwable)
    }

    @JvmStatic
    fun info(message: String) {
        if (enabled) Log.i(message)
    }

    @JvmStatic
    fun info(tag: String, message: String) {
        if (enabled) Log.i(tag, message)
    }

    @JvmStatic
    fun logInfo(message: String) = info(message)

    @JvmStatic
    fun log(message: String) = info(message)

    @JvmStatic
    fun logMessage(message: String) = info(message)

    @JvmStatic
    fun warn(message: String) {
        if (enabled) Log.w(message)
    }

    @JvmStatic
    fun warn(throwable: Throwable) = recordException(throwable)

    @JvmStatic
    fun error(message: String) {
        if (enabled) Log.e(message)
    }

    /**
     * Joins tag and message, so tag "Chat" and "failed" give "Chat: failed". The result is logged
     * as a plain message, not sent to Crashlytics.
     */
    @JvmStatic
    fun error(tag: String, message: String) = error("$tag: $message")

    /**
     * The throwable becomes the cause of a new Exception carrying message, so Crashlytics gets
     * both. A null throwable gives an exception with no cause.
     */
    @JvmStatic
    fun error(message: String, throwable: Throwable?) = recordException(Exception(message, throwable))

    @JvmStatic
    fun error(throwable: Throwable) = recordException(throwable)

    @JvmStatic
    fun log(throwable: Throwable) = recordException(throwable)

    @JvmStatic
    fun e(throwable: Throwable) = recordException(throwable)

    @JvmStatic
    fun logError(message: String) = error(message)

    @JvmStatic
    fun logError(message: String, throwable: Throwable?) = error(message, throwable)

    @JvmStatic
    fun logError(throwable: Throwable) = recordException(throwable)

    @JvmStatic
    fun logException(throwable: Throwable) = recordException(throwable)

    @JvmStatic
    fun report(throwable: Throwable) = recordException(throwable)

    @JvmStatic
    fun reportException(throwable: Throwable) = recordException(throwable)

    @JvmStatic
    fun reportError(message: String) = recordException(Exception(message))

    @JvmStatic
    fun recordException(throwable: Throwable) {
        if (enabled) Log.logException(throwable)
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }
}
