/*
 * Runs a function somewhere else. runInBackground queues it on one shared worker thread, so
 * background tasks run one at a time in the order they were submitted. runOnMainThread posts it to
 * the main looper, where it runs on a later pass of the loop even when the caller is already on
 * the main thread.
 */
package app.analytics;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ThreadUtils {

    private static final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    private static final void invokeTask(final Function0 $tmp0) {
        Intrinsics.checkNotNullParameter($tmp0, "$tmp0");
        $tmp0.invoke();
    }

    public static final void runInBackground(final Function0 f) {
        Intrinsics.checkNotNullParameter(f, "f");
        ThreadUtils.backgroundExecutor.execute(new Runnable() {
            @Override
            public final void run() {
                ThreadUtils.invokeTask(f);
            }
        });
    }

    private static final void invokeMainTask(final Function0 $f) {
        Intrinsics.checkNotNullParameter($f, "$f");
        $f.invoke();
    }

    public static final void runOnMainThread(final Function0 f) {
        Intrinsics.checkNotNullParameter(f, "f");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public final void run() {
                ThreadUtils.invokeMainTask(f);
            }
        });
    }

}
