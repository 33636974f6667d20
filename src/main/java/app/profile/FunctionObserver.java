/*
 * Adapts a one-argument Kotlin function to a LiveData Observer, forwarding each changed value to
 * that function.
 */
package app.profile;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class FunctionObserver implements Observer, FunctionAdapter {
    private final Function1 function;

    FunctionObserver(Function1 function) {
        super();
        // A null function throws here at once rather than on the first update.
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final void onChanged(Object value) {
        this.function.invoke(value);
    }

    @Override
    public final Function getFunctionDelegate() {
        return this.function;
    }

    /**
     * Two observers are equal when both are FunctionAdapter observers wrapping equal functions, so
     * wrapping the same function twice gives equal observers; hashCode uses the same function so
     * that it agrees with this.
     */
    @Override
    public final boolean equals(Object other) {
        boolean isObserver = other instanceof Observer;
        boolean matches = isObserver;
        if (isObserver) {
            matches = other instanceof FunctionAdapter;
        }

        return matches ? Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate()) : false;
    }

    @Override
    public final int hashCode() {
        return this.getFunctionDelegate().hashCode();
    }
}
