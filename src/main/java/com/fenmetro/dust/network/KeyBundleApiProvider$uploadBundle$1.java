/*
 * Observer for the uploadKeyBundle request. It reports the outcome through the caller's Function2
 * as (error, deviceId).
 */
package com.fenmetro.dust.network;

import com.fenmetro.dust.model.UploadBundleResponse;

import io.reactivex.SingleObserver;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public final class KeyBundleApiProvider$uploadBundle$1 implements SingleObserver {
    /**
     * May be null, in which case the result and any error are dropped silently.
     */
    final Function2 $responseCallback;

    KeyBundleApiProvider$uploadBundle$1(Function2 function2) {
        this.$responseCallback = function2;
    }

    @Override
    public void onSubscribe(Disposable d) {
        Intrinsics.checkNotNullParameter(d, "d");
    }

    @Override
    public void onSuccess(Object o) {
        // The untyped RxJava callback casts the value and forwards it to the typed overload.
        onSuccess((UploadBundleResponse) o);
    }

    public void onSuccess(UploadBundleResponse t) {
        Intrinsics.checkNotNullParameter(t, "t");
        Function2 function2 = this.$responseCallback;
        if (function2 != null) {
            // On success the error slot is null and the second argument is the device id from the
            // response.
            function2.invoke(null, t.getDeviceId());
        }
    }

    @Override
    public void onError(Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");
        Function2 function2 = this.$responseCallback;
        if (function2 != null) {
            // On failure both slots are used the other way round: the error is given and the
            // device id is null.
            function2.invoke(e, null);
        }
    }
}
