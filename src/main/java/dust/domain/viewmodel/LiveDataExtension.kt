/*
 * Sets the value at once on the main thread and posts it from any other thread.
 */
package dust.domain.viewmodel

import android.os.Looper

import androidx.lifecycle.MutableLiveData

infix fun <T> MutableLiveData<T>.accept(value: T) {
    if (Looper.getMainLooper().thread == Thread.currentThread()) {
        this.value = value
    } else {
        // Delivered later on the main thread; if several posts land before it runs, only the last
        // value is kept.
        postValue(value)
    }
}
