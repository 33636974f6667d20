/*
 * Full-screen fragment that asks for biometric authentication every time it resumes and reports
 * the outcome to a callback held in a static field. Companion.show stores the callback and then
 * creates the fragment, so the new instance records that same callback in shownCallback. When
 * destroyed, the fragment clears the static field only if it still holds that callback. Results
 * arrive through BiometricResultListener, which removes the fragment on success.
 */
package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import app.analytics.ThreadUtils;
import app.session.BiometricAuthHelper;
import app.ui.FragmentNavigator;
import app.ui.binding.BiometricFragmentBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BiometricFragment extends BaseFragment {
   public BiometricAuthHelper biometricsManager;
   /**
    * Valid only between onCreateView and onDestroyView; outside that span getBinding throws
    * NullPointerException.
    */
   private BiometricFragmentBinding binding;
   // Receives the authentication result once the prompt completes.
   private static Function1 resultCallback;
   // The callback this fragment was shown with; a later show may already have replaced it.
   private final Function1 shownCallback = resultCallback;
   public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

   private final BiometricFragmentBinding getBinding() {
      BiometricFragmentBinding current = this.binding;
      Intrinsics.checkNotNull(current);
      return current;
   }

   @Override
   public void onAttach(android.content.Context context) {
      // Injection runs before super.onAttach, so biometricsManager is set before any later
      // lifecycle step reads it.
      dagger.android.support.AndroidSupportInjection.inject(this);
      super.onAttach(context);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      this.binding = BiometricFragmentBinding.inflate(inflater, container, false);
      RelativeLayout root = this.getBinding().getRoot();
      Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
      return root;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.binding = null;
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      FragmentActivity activity = this.getActivity();
      // The callback is kept during a configuration change, because the recreated fragment
      // captures the same stored callback when it is built. The identity check stops an older
      // fragment from clearing a newer show's callback. For example, after show(A) and then
      // show(B), destroying the first fragment leaves B in place.
      if ((activity == null || !activity.isChangingConfigurations()) && resultCallback == this.shownCallback) {
         resultCallback = null;
      }
   }

   @Override
   public void onResume() {
      super.onResume();
      // Runs on every resume, posted through ThreadUtils.runOnMainThread. It hands promptBiometric
      // the false flag and a listener bound to this fragment.
      Function0 action = new Function0() {
         @Override
         public Object invoke() {
            this.authenticate();
            return Unit.INSTANCE;
         }

         public final void authenticate() {
            BiometricFragment.this.getBiometricsManager().promptBiometric(BiometricFragment.this.requireActivity(), false, new BiometricResultListener(BiometricFragment.this));
         }
      };
      ThreadUtils.runOnMainThread(action);
   }

   public static final Function1 getResultCallback() {
      return resultCallback;
   }

   /**
    * Static, so it is shared by all fragment instances; the one shown with it clears it when
    * destroyed. A null value makes results go nowhere.
    */
   public static final void setResultCallback(Function1 callback) {
      resultCallback = callback;
   }

   public final BiometricAuthHelper getBiometricsManager() {
      BiometricAuthHelper manager = this.biometricsManager;
      if (manager != null) {
         return manager;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("biometricsManager");
         return null;
      }
   }

   public static final class Companion {
      public final Function1 getResultCallback() {
         return BiometricFragment.getResultCallback();
      }

      public final void setResultCallback(Function1 callback) {
         BiometricFragment.setResultCallback(callback);
      }

      public final void show(FragmentActivity activity, Function1 callback) {
         Intrinsics.checkNotNullParameter(activity, "activity");
         // The callback must be stored before the fragment is constructed, because shownCallback
         // copies the static field at construction. In the other order, onDestroy could not match
         // it and would never clear it.
         this.setResultCallback(callback);
         FragmentNavigator.navigateTo(activity, new BiometricFragment(), false, false);
      }

      private Companion() {
      }

      public Companion(DefaultConstructorMarker constructorMarker) {
         this();
      }
   }
}
