/*
 * Small helpers turn exceptions into null and run Rx Singles and Completables on the IO scheduler,
 * delivering results on the Android main thread.
 */
package com.fenmetro.dust.utils.extensions

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Returns null both when body yields null and when it throws, printing the stack trace.
 */
inline fun <T> tryOrNull(body: () -> T?): T? {
    return try {
        body()
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun <T> Single<T>.ioSubscribe(
        callback: ((T, Throwable?) -> Unit)? = null
) {
    subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { t1, t2  ->
            callback?.invoke(t1, t2)
        }
}

fun Completable.ioSubscribe(
    callback: (() -> Unit)? = null
) : Disposable {
   return subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe {
            callback?.invoke()
        }
}
