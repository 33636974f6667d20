/*
 * Adapts a Kotlin one-argument function to a LiveData Observer: each onChanged value is passed
 * straight to the wrapped function and its result is dropped. Equality and hash follow the wrapped
 * function, so two wrappers around the same function instance compare equal. Any Observer that
 * also exposes a function delegate can match as well.
 */
package com.fenmetro.dust.ui.chat;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class FunctionObserver implements Observer, FunctionAdapter {
    private final Function1 function;

    FunctionObserver(Function1 function) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final Function getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final void onChanged(Object object) {
        this.function.invoke(object);
    }

    @Override
    public final boolean equals(Object rhs) {
        if ((rhs instanceof Observer) && (rhs instanceof FunctionAdapter)) {
            return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) rhs).getFunctionDelegate());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
