package com.fenmetro.dust.utils.extensions

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * On the main thread the value is set at once. From other threads it is posted, and only the
 * latest of several quick posts is delivered.
 */
infix fun <T> MutableLiveData<T>.accept(value: T?) {
    if (Looper.getMainLooper().thread == Thread.currentThread()) {
        setValue(value)
    } else {
        postValue(value)
    }
}
