/*
 * Backs a camera screen: it keeps the chosen flash mode in shared preferences, passes captured
 * media and an optional thumbnail to the media repository for upload, and drives a recording
 * progress counter. startProgressAnim and stopProgressAnim share one disposable, so a new start
 * cancels the earlier ticker, and onCleared disposes it with the view model.
 */
package dust.app.viewmodel

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.otaliastudios.cameraview.controls.Flash
import dust.domain.SharedPreferenceHelper
import dust.domain.repositories.MediaRepository
import dust.domain.utils.ioThread
import dust.domain.viewmodel.accept
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class CameraViewModel @Inject constructor(
        val sharedPreferenceHelper: SharedPreferenceHelper,
        val mediaRepository: MediaRepository
) : ViewModel() {
    var videoMode = false
    private var progressDisposable: Disposable? = null
    private val videoStartDelay = 1000L
    val maxDuration = 10000L
    val animInterval = 50L
    /**
     * Holds a tick count, not a percentage; it starts at 0 and startProgressAnim raises it to 200.
     */
    val progressPercent = MutableLiveData<Int>().apply {
        accept(0)
    }

    /**
     * The thumbnail is saved to local storage on the calling thread, and only the upload object is
     * created on the IO thread. A null thumbnail gives a null thumbnail path.
     */
    fun sendMedia(path: String, thumbnail: Bitmap? = null) {
        val thumbFile = thumbnail?.let {
            File(saveBitmap(it).path!!)
        }

        ioThread {
            mediaRepository.createMediaUploadObject(path, thumbFile?.path)
        }
    }

    fun saveBitmap(bitmap: Bitmap): Uri = mediaRepository.saveImageLocal(bitmap)

    fun getLocalMediaDir(context: Context): File {
        return mediaRepository.getInternalMediaDir(context, null)
    }

    fun getFlashSetting(): Flash {
        // A missing key yields Flash.OFF, while a stored name goes back through valueOf, which
        // throws if it matches no Flash constant.
        val flash = sharedPreferenceHelper.getString("savedFlashMode")
                ?: return Flash.OFF

        return Flash.valueOf(flash)
    }

    fun saveFlashSetting(flash: Flash) {
        sharedPreferenceHelper.setPreference("savedFlashMode", flash.name)
    }

    fun startProgressAnim() {
        progressDisposable?.dispose()
        // Emits 201 ticks (10000 / 50 + 1): the first after the 1000 ms delay, then one every 50
        // ms, so the counter reaches 200 about 11000 ms after the start.
        progressDisposable = Observable.intervalRange(
                0,
                maxDuration / animInterval + 1,
                videoStartDelay,
                animInterval,
                TimeUnit.MILLISECONDS
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { seconds: Long ->
                    progressPercent.accept(seconds.toInt())
                }
    }

    fun stopProgressAnim() {
        progressDisposable?.dispose()
        progressPercent.accept(0)
    }

    override fun onCleared() {
        progressDisposable?.dispose()
        super.onCleared()
    }
}
