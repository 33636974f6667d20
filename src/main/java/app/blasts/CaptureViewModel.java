/*
 * Supports a camera capture screen: it stores the flash mode in preferences, writes captured
 * bitmaps through the media repository and reports recording progress as a tick count in
 * elapsedLiveData. startTimer and stopTimer bracket a recording and share elapsedSeconds. That
 * field first holds the start timestamp in milliseconds and, after stopTimer, the elapsed whole
 * seconds. The single timer subscription is replaced on each start and disposed on stop or in
 * onCleared.
 */
package app.blasts;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.analytics.PreferenceStore;
import app.analytics.ThreadUtils;
import app.chat.MediaRepository;
import app.ui.LiveDataUtils;

import com.otaliastudios.cameraview.controls.Flash;

import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import io.reactivex.Observable;
import kotlin.jvm.internal.Ref.ObjectRef;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import java.io.File;
import java.util.concurrent.TimeUnit;

public final class CaptureViewModel extends ViewModel {
    private final MediaRepository mediaRepository;
    private final MutableLiveData elapsedLiveData;
    private boolean recording;
    private long elapsedSeconds;
    /** Length of the timer in milliseconds. */
    private final long maxDurationMs = 10_000;
    /**
     * Used as the delay before the first tick, not as the tick spacing; stepMs is the spacing.
     */
    private final long tickIntervalMs = 1_000;
    private final long stepMs = 50;
    private Disposable timerSubscription;
    private final PreferenceStore preferences;


    public CaptureViewModel(
            PreferenceStore sharedPreferenceHelper,
            MediaRepository mediaRepository
    ) {
        this.preferences = sharedPreferenceHelper;
        this.mediaRepository = mediaRepository;
        elapsedLiveData = new MutableLiveData<>();
        LiveDataUtils.setValue(elapsedLiveData, 0);
    }

    public final File createOutputFile(Context context) {
        return mediaRepository.createCacheFile(context, null);
    }

    public final void setSavedFlashMode(Flash flash) {
        // Stores the enum constant's name so getSavedFlashMode can turn it back with
        // Flash.valueOf.
        preferences.putStringValue("savedFlashMode", flash.name());
    }

    /**
     * Falls back to OFF when nothing is stored; a stored name that is no Flash constant makes
     * valueOf throw IllegalArgumentException.
     */
    public final Flash getSavedFlashMode() {
        Flash mode;
        String flash = preferences.getStringOrNull("savedFlashMode");
        if (flash != null) {
            mode = Flash.valueOf(flash);
        } else {
            mode = Flash.OFF;
        }
        return mode;
    }

    public final long getMaxDurationMs() {
        return maxDurationMs;
    }

    public final long getStepMs() {
        return stepMs;
    }

    public final Uri bitmapToUri(Bitmap bitmap) {
        return mediaRepository.saveBitmap(bitmap);
    }

    /**
     * A given bitmap is saved on the calling thread; only the updateMedia call runs in the
     * background, receiving the saved file's path or null. fileRef carries that File into the
     * anonymous class.
     */
    public final void saveCapture(String path, Bitmap bitmap) {
        final ObjectRef fileRef = new ObjectRef();

        if (bitmap != null) {
            fileRef.element = new File(bitmapToUri(bitmap).getPath());
        }

        ThreadUtils.runInBackground(new Function0() {
            @Override
            public Object invoke() {
                this.updateMedia();
                return Unit.INSTANCE;
            }

            public final void updateMedia() {
                CaptureViewModel.this.getMediaRepository().updateMedia(path, (File) fileRef.element != null ? ((File) fileRef.element).getPath() : null);
            }
        });
    }

    public final void startTimer() {
        // One more tick than steps so both ends are emitted: 10,000 / 50 + 1 = 201 ticks numbered
        // 0 to 200. The first comes 1,000 ms after subscribing and the last 1,000 + 200 × 50 =
        // 11,000 ms after.
        long totalTicks = (maxDurationMs / stepMs) + 1;
        elapsedSeconds = System.currentTimeMillis();
        // Emission is scheduled on an io thread but delivered on the Android main thread, where
        // onTick writes the tick index into elapsedLiveData.
        Observable tick = Observable.intervalRange(0L, totalTicks, tickIntervalMs,
                        stepMs, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        Function1 tickListener = new Function1() {
            @Override
            public Object invoke(Object value) {
                this.onTick((Long) value);
                return Unit.INSTANCE;
            }

            public final void onTick(final Long tick) {
                LiveDataUtils.setValue(CaptureViewModel.this.getElapsedLiveData(), (int) tick.longValue());
            }
        };

        // Disposes a running timer first so two subscriptions never write to elapsedLiveData at
        // once.
        if (timerSubscription != null)
            timerSubscription.dispose();
        timerSubscription = tick.subscribe(value -> invokeTick(tickListener, value));
    }

    public final void stopTimer() {
        // Turns the start timestamp into whole seconds by integer division, so stopping 4,500 ms
        // after startTimer stores 4. This relies on startTimer having run first to store that
        // timestamp.
        elapsedSeconds = (System.currentTimeMillis() - elapsedSeconds) / 1000;
        Disposable subscription = timerSubscription;

        if (subscription != null)
            subscription.dispose();

        // Reset after disposal, so the shown progress ends at 0.
        LiveDataUtils.setValue(elapsedLiveData, 0);
    }

    private static void invokeTick(Function1 listener, Object value) {
        listener.invoke(value);
    }

    @Override
    protected void onCleared() {
        if (timerSubscription != null)
            timerSubscription.dispose();
        super.onCleared();
    }

    public final MediaRepository getMediaRepository() {
        return mediaRepository;
    }

    public final long getElapsedSeconds() {
        return elapsedSeconds;
    }

    public final MutableLiveData getElapsedLiveData() {
        return elapsedLiveData;
    }

    public final boolean isRecording() {
        return recording;
    }

    public final void setRecording(boolean recording) {
        this.recording = recording;
    }

    // Default-argument bridge: the 2 bit of the mask means the bitmap was left out.
    public static void saveCapture(CaptureViewModel viewModel, String path, Bitmap bitmap, int mask, Object marker) {
        // Only the 2 bit is tested, so mask 3 also drops the bitmap and mask 1 keeps it; marker is
        // never read.
        if ((mask & 2) != 0) {
            bitmap = (Bitmap)null;
        }
        viewModel.saveCapture(path, bitmap);
    }
}
