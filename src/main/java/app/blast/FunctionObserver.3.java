package app.blast;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adapts a Kotlin Function1 to a LiveData Observer.
 */
final class FunctionObserver implements Observer, FunctionAdapter {
    private final Function1 function;

    FunctionObserver( Function1 function) {
        this.function = function;
    }

    @Override
    public final Function getFunctionDelegate() {
        return(Function) this.function;
    }

    @Override
    public final void onChanged(Object value) {
        this.function.invoke(value);
    }

    /**
     * Two adapters are equal when they wrap the same function, which lets a second wrapper of one
     * lambda match the first.
     */
    @Override
    public final boolean equals(Object other) {
        boolean result = false;
        boolean isAdapter;
        if(other instanceof Observer && other instanceof FunctionAdapter) {
            isAdapter = true;
        } else {
            isAdapter = false;
        }

        if(isAdapter) {
            result = Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionAdapter)other).getFunctionDelegate());
        }

        return result;
    }

    @Override
    public final int hashCode() {
        // The hash is taken from the wrapped function to match equals.
        return this.getFunctionDelegate().hashCode();
    }
}
