/*
 * Common base for the app's activities. On creation it installs the splash screen, receives its
 * three managers by injection, applies the current theme and reapplies the notification sound.
 * Stopping marks the session locked, so on the next resume any activity other than
 * LauncherActivity shows the lock screen when foreground authentication is on. Back presses go to
 * an optional handler before falling back to the default behaviour.
 */
package app.base;

import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.AppCompatActivity;

import app.analytics.DialogHelper;
import app.session.BiometricAuthHelper;
import app.session.NotificationSoundManager;
import app.session.ThemeManager;
import androidx.core.splashscreen.SplashScreen;

import com.fenmetro.dust.ui.LauncherActivity;

import dagger.android.AndroidInjection;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseActivity extends AppCompatActivity {
   /**
    * BaseActivityInjector fills these three fields during AndroidInjection.inject. The getters
    * below throw UninitializedPropertyAccessException while a field is still null, so the trailing
    * return null is never reached.
    */
   public ThemeManager themeManager;
   public NotificationSoundManager notificationSoundManager;
   public BiometricAuthHelper biometricsManager;
   /**
    * When non-null, this replaces the default back behaviour entirely; setting it back to null
    * restores the default.
    */
   private Function0 backPressHandler;
   private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;

   public final BiometricAuthHelper getBiometricsManager() {
      BiometricAuthHelper manager = this.biometricsManager;
      if (manager != null) {
         return manager;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("biometricsManager");
         return null;
      }
   }

   public final NotificationSoundManager getNotificationSoundManager() {
      NotificationSoundManager manager = this.notificationSoundManager;
      if (manager != null) {
         return manager;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("notificationSoundManager");
         return null;
      }
   }

   public final ThemeManager getThemeManager() {
      ThemeManager manager = this.themeManager;
      if (manager != null) {
         return manager;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("themeManager");
         return null;
      }
   }

   public final Function0 getBackPressHandler() {
      return this.backPressHandler;
   }

   public final void setBackPressHandler(Function0 handler) {
      this.backPressHandler = handler;
   }

   @Override
   public void onBackPressed() {
      Function0 handler = this.backPressHandler;
      if (handler != null) {
         if (handler != null) {
            handler.invoke();
         }
      } else {
         super.onBackPressed();
      }

   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      // The splash screen is installed before super.onCreate, as the splash screen API expects.
      // Injection must also come before the getter calls below, or they throw.
      SplashScreen.Companion.installSplashScreen(this);
      AndroidInjection.inject(this);
      super.onCreate(savedInstanceState);
      StrictMode.setThreadPolicy((new StrictMode.ThreadPolicy.Builder()).permitAll().build());
      this.getThemeManager().applyCurrentTheme(this);
      this.getNotificationSoundManager().reapplySound();
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      DialogHelper.INSTANCE.hideProgress();
   }

   @Override
   protected void onResume() {
      super.onResume();
      // Shows the lock screen unless this is the launcher or the session was unlocked since the
      // last onStop. It passes no result callback, which leaves the helper's default in place.
      if (!(this instanceof LauncherActivity) && this.getBiometricsManager().isForegroundAuthEnabled() && !this.getBiometricsManager().isSessionUnlocked()) {
         BiometricAuthHelper.showLockScreen$default(this.getBiometricsManager(), this, (Function1)null, 2, (Object)null);
      }

   }

   @Override
   protected void onStop() {
      super.onStop();
      // Clearing the flag on every stop makes the check in onResume pass again. Coming back to the
      // activity then asks for authentication whenever it is enabled.
      this.getBiometricsManager().setSessionUnlocked(false);
   }

   public final void unregisterKeyboardListener(View rootView) {
      Intrinsics.checkNotNullParameter(rootView, "rootView");
      // Does nothing when no listener is stored. The field keeps its reference after the listener
      // is removed.
      ViewTreeObserver.OnGlobalLayoutListener listener = this.keyboardLayoutListener;
      if (listener != null) {
         rootView.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
      }

   }
}
