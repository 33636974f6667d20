/*
 * Static setters through which injection fills LauncherActivity's public dependency fields. Each
 * method sets one field by plain assignment of its argument, with no checks.
 */
package app.base;

import app.analytics.AppSettings;
import app.main.AppNavigator;
import app.main.RemoteConfig;
import app.session.FirebaseAuthManager;
import app.session.NetworkConnectionManager;
import app.session.SessionManager;

import com.fenmetro.dust.component.DustAndroidApp;
import com.fenmetro.dust.ui.LauncherActivity;

import dagger.MembersInjector;

/**
 * Field setters for LauncherActivity. The target is given by the parameter, not the method name:
 * injectAdsManager sets appNavigator, injectRouter sets firebaseAuthManager, and
 * injectNavigation sets networkConnectionManager.
 */
public abstract class LauncherActivityInjector implements MembersInjector {
   /**
    * The SessionManager lands in the field named accountManager, not in a field named after its
    * type.
    */
   public static void injectSessionManager(LauncherActivity instance, SessionManager accountManager) {
      instance.accountManager = accountManager;
   }

   public static void injectAdsManager(LauncherActivity instance, AppNavigator appNavigator) {
      instance.androidPort = appNavigator;
   }

   public static void injectApp(LauncherActivity instance, DustAndroidApp app) {
      instance.app = app;
   }

   /**
    * The parameter is named appSettings but has type FirebaseAuthManager. The AppSettings value
    * reaches the activity only through injectPreferences.
    */
   public static void injectRouter(LauncherActivity instance, FirebaseAuthManager appSettings) {
      instance.firebaseAuthManager = appSettings;
   }

   public static void injectNavigation(LauncherActivity instance, NetworkConnectionManager networkConnectionManager) {
      instance.networkConnectionManager = networkConnectionManager;
   }

   /**
    * These fields end in Port (remoteConfigPort, sharedPreferencesPort, and androidPort above),
    * while the parameter types are RemoteConfig, AppSettings and AppNavigator.
    */
   public static void injectLauncherRemoteConfig(LauncherActivity instance, RemoteConfig remoteConfigPort) {
      instance.remoteConfigPort = remoteConfigPort;
   }

   public static void injectPreferences(LauncherActivity instance, AppSettings sharedPreferencesPort) {
      instance.sharedPreferencesPort = sharedPreferencesPort;
   }
}
