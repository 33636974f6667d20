/*
 * Passes the boolean result of a biometric prompt on to the callback it wraps, without changing
 * it; a null result fails when it is unboxed.
 */
package app.profile;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ResultForwarder extends Lambda implements Function1 {
    final Function1 callback;

    ResultForwarder(Function1 callback) {
        super(1);
        this.callback = callback;
    }

    public final void onResult(boolean success) {
        callback.invoke(success);
    }

    @Override
    public Object invoke(Object value) {
        onResult((Boolean) value);
        return Unit.INSTANCE;
    }
}
