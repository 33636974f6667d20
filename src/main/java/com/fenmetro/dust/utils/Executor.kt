/*
 * ioThread queues work on one shared background thread, so tasks run one at a time in the order
 * given. uiThread posts work to the main looper.
 */
package com.fenmetro.dust.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

private val IO_EXECUTOR = Executors.newSingleThreadExecutor()

fun ioThread(f: () -> Unit) {
    IO_EXECUTOR.execute(f)
}

fun uiThread(f: () -> Unit) {
    Handler(Looper.getMainLooper()).post { f() }
}
