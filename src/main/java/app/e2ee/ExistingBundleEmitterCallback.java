/*
 * Adapts a (Throwable, receipt key) completion to a SingleEmitter on the path where a stored
 * bundle already exists.
 */
package app.e2ee;

import kotlin.jvm.functions.Function2;

import io.reactivex.SingleEmitter;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

final class ExistingBundleEmitterCallback extends Lambda<Unit> implements Function2<Throwable, String, Unit> {
    final SingleEmitter emitter;

    ExistingBundleEmitterCallback(SingleEmitter emitter) {
        super(2);
        this.emitter = emitter;
    }

    @Override
    public Unit invoke(Throwable throwable, String key) {
        // Success requires both no error and a non-null key; otherwise the error, which may be
        // null, becomes the cause.
        if (throwable == null && key != null) {
            emitter.onSuccess(key);
        } else {
            emitter.onError(new Exception("Failed to initialize e2ee", throwable));
        }
        return Unit.INSTANCE;
    }

}
