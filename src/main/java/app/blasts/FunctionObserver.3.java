package app.blasts;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

/**
 * Lets a Kotlin Function1 act as a LiveData Observer.
 */
final class FunctionObserver implements Observer, FunctionAdapter {
   private final Function1 function;

   FunctionObserver(Function1 function) {
      this.function = function;
   }

   @Override
   public final Function getFunctionDelegate() {
      return this.function;
   }

   @Override
   public final void onChanged(Object value) {
      this.function.invoke(value);
   }

   /**
    * Two adapters are equal when they wrap the same function. LiveData then treats them as the
    * same observer and rejects it under a different owner.
    */
   @Override
   public final boolean equals(Object other) {
      if (other instanceof Observer && other instanceof FunctionAdapter) {
         FunctionAdapter otherAdapter = (FunctionAdapter)other;
         return Intrinsics.areEqual(this.getFunctionDelegate(), otherAdapter.getFunctionDelegate());
      }

      return false;
   }

   @Override
   public final int hashCode() {
      // Follows the delegate so it stays consistent with equals.
      return this.getFunctionDelegate().hashCode();
   }
}
