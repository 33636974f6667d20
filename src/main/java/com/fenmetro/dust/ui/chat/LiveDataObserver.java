/*
 * Adapts a Kotlin one-argument function into a LiveData Observer: onChanged passes each value to
 * the wrapped function, and getFunctionDelegate exposes that function.
 */
package com.fenmetro.dust.ui.chat;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Function;
final class LiveDataObserver implements Observer, FunctionAdapter {
   private final Function1 function;

   @Override
   public final Function getFunctionDelegate() {
      return this.function;
   }

   @Override
   public final void onChanged(Object value) {
      this.function.invoke(value);
   }

   LiveDataObserver(Function1 function) {
      Intrinsics.checkNotNullParameter(function, "function");
      this.function = function;
   }

   /**
    * Two adapters are equal when their wrapped functions are equal, so wrapping the same function
    * twice gives equal observers with matching hash codes.
    */
   @Override
   public final boolean equals(Object other) {
      boolean result = false;
      if (other instanceof Observer && other instanceof FunctionAdapter) {
         result = Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionAdapter)other).getFunctionDelegate());
      }
      return result;
   }

   @Override
   public final int hashCode() {
      return this.getFunctionDelegate().hashCode();
   }
}
