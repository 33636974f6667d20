/*
 * Bridges a Play services Task into coroutines by suspending until it finishes. await then returns
 * the task's result, rethrows its exception, or throws CancellationException if the task was
 * cancelled. A task that has already finished is answered at once. Otherwise a completion listener
 * resumes the suspended coroutine.
 */
package app.tasks

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

import java.util.concurrent.CancellationException

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Suspends the current coroutine until the [Task] completes.
 */
suspend fun <T> Task<T>.await(): T = awaitInternal(null)

/**
 * Internal implementation of [Task.await].
 */
@Suppress("DeferredResultUnused")
private suspend fun <T> Task<T>.awaitInternal(cancellationTokenSource: CancellationTokenSource?): T {
    // fast path
    if (isComplete) {
        val e = exception
        if (e != null) throw e
        @Suppress("UNCHECKED_CAST")
        return if (isCanceled) throw CancellationException("Task $this was cancelled normally.") else result
    }

    return suspendCancellableCoroutine { cont ->
        addOnCompleteListener(DirectExecutor, OnCompleteListener {
            val ex = it.exception
            if (ex == null) {
                // A cancelled task cancels the continuation, so the awaiting caller sees a
                // CancellationException rather than a null result.
                if (it.isCanceled) cont.cancel() else cont.resume(it.result)
            } else {
                cont.resumeWithException(ex)
            }
        })
        // This only runs when a token source is given, so that cancelling the coroutine also
        // cancels the token; await passes null, so it is skipped there.
        cancellationTokenSource?.also { source -> cont.invokeOnCancellation { source.cancel() } }
    }
}
