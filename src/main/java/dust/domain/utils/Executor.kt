/*
 * Runs blocks either on one shared background thread, so ioThread tasks run one at a time in
 * order, or on the main thread.
 */
package dust.domain.utils

import android.os.Handler
import android.os.Looper

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

private val IO_EXECUTOR: ExecutorService = Executors.newSingleThreadExecutor()

fun ioThread(f: () -> Unit) {
    IO_EXECUTOR.execute { f() }
}

fun uiThread(f: () -> Unit) {
    Handler(Looper.getMainLooper()).post { f() }
}
