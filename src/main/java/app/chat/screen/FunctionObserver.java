/*
 * Wraps a one-argument Kotlin function as a LiveData Observer. Each value passed to onChanged goes
 * to the function, and the function's result is discarded.
 */
package app.chat.screen;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Function;
final class FunctionObserver implements Observer, FunctionAdapter {

    private final Function1 function;

    FunctionObserver(Function1 function) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final Function getFunctionDelegate() {
        return function;
    }

    @Override
    public final void onChanged(Object obj) {
        // The value is passed through uncast, so the function must cast it itself, as the lambdas
        // in MediaSelectionFragment do.
        function.invoke(obj);
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality needs the other object to be an Observer and a FunctionAdapter, not necessarily
        // this class, and to wrap an equal function. hashCode uses the same function, so equal
        // wrappers hash alike.
        return (obj instanceof Observer) && (obj instanceof FunctionAdapter) && Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
