/*
 * Records short videos and photos for upload, and drives a recording progress indicator. Captured
 * media goes to MediaRepository: a thumbnail bitmap is saved locally first, then an upload object
 * is created off the main thread. The flash mode is kept in shared preferences as the Flash enum
 * name. A start/stop pair of calls shares videoRecordLength: start stores a start time in
 * milliseconds, and stop turns it into elapsed seconds. Meanwhile, an Rx interval feeds tick
 * counts into progressPercent.
 */
package com.fenmetro.dust.data.viewmodel

import android.content.Context
import android.graphics.Bitmap

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.otaliastudios.cameraview.controls.Flash
import com.fenmetro.dust.data.repository.MediaRepository
import com.fenmetro.dust.utils.ioThread
import com.fenmetro.dust.utils.SharedPreferenceHelper
import com.fenmetro.dust.utils.extensions.accept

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

    /**
     * Read by callers to tell video capture from photo capture; nothing in this class changes it.
     */
    var videoMode = false
    private val videoStartDelay = 1000L
    val maxDuration = 10000L
    /**
     * Holds the recording start time in epoch milliseconds between startProgressAnim and
     * stopProgressAnim, and the elapsed whole seconds afterwards.
     */
    var videoRecordLength = 0L
    val animInterval = 50L
    val progressPercent = MutableLiveData<Int>()
    private var progressDisposable: Disposable? = null

    init {
        progressPercent.accept(0)
    }

    fun sendMedia(path: String, thumbnail: Bitmap? = null) {
        // The thumbnail is written synchronously on the caller's thread, so its path exists before
        // the upload object is created.
        val thumbnailFile = thumbnail?.run { File(saveBitmap(this).path!!) }
        ioThread {
            mediaRepository.createMediaUploadObject(path, thumbnailFile?.path)
        }
    }

    fun saveBitmap(bitmap: Bitmap) = mediaRepository.saveImageLocal(bitmap)

    fun getLocalMediaDir(context: Context) = mediaRepository.getInternalMediaDir(context, null)

    fun getFlashSetting(): Flash {
        // The stored string must be a Flash constant name, as saved by saveFlashSetting; OFF is
        // used when nothing is stored.
        return sharedPreferenceHelper.getString("savedFlashMode")
            ?.run { Flash.valueOf(this) } ?: Flash.OFF
    }

    fun saveFlashSetting(flash: Flash) {
        sharedPreferenceHelper.setPreference(
            "savedFlashMode",
            flash.name
        )
    }

    fun startProgressAnim() {
        // With 10000 ms and 50 ms this gives 201 ticks, so progressPercent runs from 0 to 200 over
        // about ten seconds.
        val count = (maxDuration / animInterval) + 1
        videoRecordLength = System.currentTimeMillis()

        // Disposes any earlier run so two intervals never write progress at once.
        progressDisposable?.dispose()
        progressDisposable = Observable.intervalRange(
            0, count,
            videoStartDelay, animInterval, TimeUnit.MILLISECONDS
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Emits the tick index, not a percentage; the first value arrives after the
                // one-second start delay.
                progressPercent.accept(it.toInt())
            }
    }

    fun stopProgressAnim() {
        // For example, a start at 5000 ms and a stop at 8500 ms give 3500 / 1000 = 3 seconds, with
        // the fraction dropped.
        videoRecordLength = (System.currentTimeMillis() - videoRecordLength) / 1000
        progressDisposable?.dispose()
        progressPercent.accept(0)
    }

    override fun onCleared() {
        progressDisposable?.dispose()
        super.onCleared()
    }
}
