package app.ui

import android.content.Context
import android.text.format.DateUtils
import com.fenmetro.dust.utils.extensions.ioSubscribe
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

/**
 * Helpers the screens share: work on the io scheduler with results on the main thread, a guarded
 * call, and relative dates.
 */
object ActivityResultHelper {

    @JvmStatic
    fun subscribe(completable: Completable, onComplete: () -> Unit): Disposable =
        completable.ioSubscribe(onComplete)

    @JvmStatic
    fun <T> subscribe(single: Single<T>, callback: (T, Throwable?) -> Unit) =
        single.ioSubscribe(callback)

    @JvmStatic
    fun <T> tryOrNull(body: () -> T?): T? = com.fenmetro.dust.utils.extensions.tryOrNull(body)

    /**
     * Runs a cleanup step now, guarded so a failing step can't stop the caller.
     */
    @JvmStatic
    fun runCleanup(cleanup: () -> Unit) {
        tryOrNull(cleanup)
    }

    /**
     * "5 minutes ago" style text for an epoch-millisecond time.
     */
    @JvmStatic
    fun formatDate(time: Long, context: Context): String =
        DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS)
            .toString()
}
