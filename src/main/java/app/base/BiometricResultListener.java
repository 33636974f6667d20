/*
 * Receives the boolean outcome of a biometric prompt for one BiometricFragment. On success it
 * removes that fragment in a transaction. In every case it then passes the outcome to the fragment
 * class's current static result callback, if one is set.
 */
package app.base;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class BiometricResultListener extends Lambda implements Function1 {
   final BiometricFragment fragment;

   BiometricResultListener(BiometricFragment fragment) {
      super(1);
      this.fragment = fragment;
   }

   public final void onResult(boolean isAuthenticated) {
      if (isAuthenticated) {
         this.fragment.requireActivity().getSupportFragmentManager().beginTransaction().remove(this.fragment).commit();
      }

      Function1 callback = BiometricFragment.Companion.getResultCallback();
      if (callback != null) {
         callback.invoke(isAuthenticated);
      }

   }

   @Override
   public Object invoke(Object value) {
      this.onResult(((Boolean)value).booleanValue());
      return Unit.INSTANCE;
   }
}
