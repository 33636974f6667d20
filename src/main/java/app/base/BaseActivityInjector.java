/*
 * Static setters through which injection fills BaseActivity's three public manager fields. Each
 * one assigns its argument straight to the field of the same name, so a null argument leaves that
 * getter throwing.
 */
package app.base;

import app.session.BiometricAuthHelper;
import app.session.NotificationSoundManager;
import app.session.ThemeManager;

import dagger.MembersInjector;

public abstract class BaseActivityInjector implements MembersInjector {
   public static void injectBiometricsManager(BaseActivity instance, BiometricAuthHelper biometricsManager) {
      instance.biometricsManager = biometricsManager;
   }

   public static void injectNotificationSoundManager(BaseActivity instance, NotificationSoundManager notificationSoundManager) {
      instance.notificationSoundManager = notificationSoundManager;
   }

   public static void injectThemeManager(BaseActivity instance, ThemeManager themeManager) {
      instance.themeManager = themeManager;
   }
}
