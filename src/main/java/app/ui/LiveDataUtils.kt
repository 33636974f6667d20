package app.ui

import androidx.lifecycle.MutableLiveData
import com.fenmetro.dust.utils.extensions.accept

/**
 * Sets a LiveData value from any thread: directly on the main thread, posted from others.
 */
object LiveDataUtils {

    @JvmStatic
    fun <T> setValue(liveData: MutableLiveData<T>, value: T) = liveData.accept(value)

    @JvmStatic
    fun <T> postValue(liveData: MutableLiveData<T>, value: T) = liveData.accept(value)

    @JvmStatic
    fun <T> update(liveData: MutableLiveData<T>, value: T) = liveData.accept(value)

    @JvmStatic
    fun <T> updateValue(liveData: MutableLiveData<T>, value: T) = liveData.accept(value)
}
