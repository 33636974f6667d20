/*
 * Observer for the shouldGenerateMoreMessageKeys request. It turns the Single's outcome into one
 * call of the caller's Function2 with the arguments (error, flag).
 */
package com.fenmetro.dust.network;

import com.fenmetro.dust.model.ShouldGenerateMessageBundleResponse;

import io.reactivex.SingleObserver;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public final class KeyBundleApiProvider$shouldGenerateMoreMessageKeys$1 implements SingleObserver {
    /**
     * May be null, in which case both outcomes finish without calling anything.
     */
    final Function2 $responseCallback;

    KeyBundleApiProvider$shouldGenerateMoreMessageKeys$1(Function2 function2) {
        this.$responseCallback = function2;
    }

    @Override
    public void onSubscribe(Disposable d) {
        Intrinsics.checkNotNullParameter(d, "d");
    }

    @Override
    public void onSuccess(Object o) {
        // RxJava delivers the value through this untyped method, and the cast hands it to the
        // typed overload below.
        onSuccess((ShouldGenerateMessageBundleResponse) o);
    }

    public void onSuccess(ShouldGenerateMessageBundleResponse t) {
        Intrinsics.checkNotNullParameter(t, "t");
        Function2 function2 = this.$responseCallback;
        if (function2 != null) {
            // A null first argument marks success, and the flag is taken from the response
            // unchanged.
            function2.invoke(null, t.getShouldUpload());
        }
    }

    @Override
    public void onError(Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");
        Function2 function2 = this.$responseCallback;
        if (function2 != null) {
            // On failure the error goes with false, so a caller that reads only the flag sees
            // false.
            function2.invoke(e, false);
        }
    }
}
