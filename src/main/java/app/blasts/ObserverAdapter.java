/*
 * Lets a Kotlin one-argument function serve as an androidx Observer: onChanged passes each value
 * to the function and drops its result. Two adapters are equal when their wrapped functions are
 * equal, so hash-based collections treat them as one observer.
 */
package app.blasts;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class ObserverAdapter implements Observer, FunctionAdapter {
    private final Function1 function;

    ObserverAdapter(Function1 function) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final Function getFunctionDelegate() {
        return this.function;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object t) {
        this.function.invoke(t);
    }

    /**
     * Any other object that is both an Observer and a FunctionAdapter is compared by its delegate.
     */
    public final boolean equals(Object other) {
        if (!(other instanceof Observer) || !(other instanceof kotlin.jvm.internal.FunctionAdapter)) {
            return false;
        }
        return Intrinsics.areEqual(getFunctionDelegate(), ((kotlin.jvm.internal.FunctionAdapter) other).getFunctionDelegate());
    }

    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
