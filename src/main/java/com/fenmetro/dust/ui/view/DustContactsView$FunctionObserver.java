/*
 * Adapts a Kotlin one-argument function to a LiveData Observer by passing each changed value to
 * that function. Equality and hash code come from the wrapped function, so two adapters around the
 * same function compare equal.
 */
package com.fenmetro.dust.ui.view;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class DustContactsView$FunctionObserver
implements Observer,
FunctionAdapter {
    private final Function1 function;

    DustContactsView$FunctionObserver(Function1 function) {
        this.function = function;
    }

    @Override
    public final boolean equals(Object object) {
        // Both interfaces are needed so that getFunctionDelegate can be read from the other
        // object.
        if (!(object instanceof Observer && object instanceof FunctionAdapter)) {
            return false;
        }
        return Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionAdapter) object).getFunctionDelegate());
    }

    @Override
    public final Function<?> getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final int hashCode() {
        return this.getFunctionDelegate().hashCode();
    }

    @Override
    public final void onChanged(Object object) {
        this.function.invoke(object);
    }
}
