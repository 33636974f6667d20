/*
 * Adapts a Kotlin Function1 to a LiveData Observer by handing each onChanged value straight to the
 * wrapped function.
 */
package app.blasts;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

final class LambdaObserver implements Observer, FunctionAdapter {
   @NotNull
   private final Function1 function;

   LambdaObserver(@NotNull Function1 function) {
      super();
      Intrinsics.checkNotNullParameter(function, "function");
      this.function = function;
   }

   public final Function getFunctionDelegate() {
      return this.function;
   }

   public final void onChanged(Object value) {
      this.function.invoke(value);
   }

   /**
    * Equality depends on the wrapped function, so two LambdaObserver instances around the same
    * function compare equal. Any object that is both an Observer and a FunctionAdapter can match.
    */
   public final boolean equals(Object other) {
      boolean result;
      if (other instanceof Observer && other instanceof FunctionAdapter) {
         result = Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionAdapter)other).getFunctionDelegate());
      } else {
         result = false;
      }

      return result;
   }

   /**
    * Uses the delegate's hash to stay consistent with equals.
    */
   public final int hashCode() {
      return this.getFunctionDelegate().hashCode();
   }
}
