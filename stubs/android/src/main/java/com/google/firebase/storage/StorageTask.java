// Stand-in for com.google.firebase.storage.StorageTask: a finished storage task. Listeners run at
// once, on the caller's thread.
package com.google.firebase.storage;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Already finished: listeners run at once on the calling thread, not on Android's main thread.
 */
public abstract class StorageTask<T> {
    private final T result;
    private final Exception exception;

    StorageTask(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public StorageTask<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        if (exception == null) listener.onSuccess(result);
        return this;
    }

    public StorageTask<T> addOnFailureListener(OnFailureListener listener) {
        if (exception != null) listener.onFailure(exception);
        return this;
    }

    public boolean isInProgress() {
        return false;
    }

    public boolean cancel() {
        return false;
    }
}
