/*
 * Fills the dependency fields of a SessionManager, one static method per field, each doing a
 * single direct assignment. None of them checks for null or enforces an order, so a second call on
 * the same field simply overwrites the first. AppComponentProvider.get builds a bare
 * SessionManager and then calls every one of these methods on it. Because the methods write the
 * fields directly, SessionManager has to keep those fields visible inside the app.session package.
 */
package app.session;

import android.content.Context;

import dagger.MembersInjector;

import com.fenmetro.dust.component.DustAndroidApp;
import com.fenmetro.dust.data.manager.DeviceManager;
import com.fenmetro.dust.network.SocketPort;

import app.chat.AccountRepository;
import app.chat.AnalyticsTracker;
import app.chat.ChatRepository;
import app.chat.CompositeRepositoryClearer;
import app.chat.MediaRepository;

import account.AccountManager;
import account.SessionTimeout;

import app.analytics.AppSettings;
import app.analytics.PreferenceStore;

import app.e2ee.E2eeManager;

public  abstract class AppComponentInjector implements MembersInjector<SessionManager> {
  public static void setAccountStore(SessionManager instance, AccountManager accountStore) {
    instance.accountStore = accountStore;
  }

  public static void setApplication(SessionManager instance, DustAndroidApp application) {
    instance.dustAndroidApp = application;
  }

  public static void setContext(SessionManager instance, Context context) {
    instance.context = context;
  }

  public static void setDeviceManager(SessionManager instance, DeviceManager deviceManager) {
    instance.deviceManager = deviceManager;
  }

  /**
   * The ChatRepository is stored in dustMessagesRepository; AppComponentProvider passes it in from
   * its contactsRepositoryDependency provider.
   */
  public static void setNotificationRepository(SessionManager instance,
      ChatRepository notificationRepository) {
    instance.dustMessagesRepository = notificationRepository;
  }

  public static void setAuthRepository(SessionManager instance, AccountRepository authRepository) {
    instance.dustUserAccountRepository = authRepository;
  }

  public static void setSyncScheduler(SessionManager instance, E2eeManager syncScheduler) {
    instance.e2EeManager = syncScheduler;
  }

  /**
   * Stores the FirebaseAuthManager in firebaseManager; AppComponentProvider feeds it from its
   * analyticsTracker provider.
   */
  public static void setAnalyticsTracker(SessionManager instance,
      FirebaseAuthManager analyticsTracker) {
    instance.firebaseManager = analyticsTracker;
  }

  /**
   * The CompositeRepositoryClearer ends up in masterRepository.
   */
  public static void setNetworkConfig(SessionManager instance,
      CompositeRepositoryClearer networkConfig) {
    instance.masterRepository = networkConfig;
  }

  /**
   * Stores a MediaRepository in mediaRepository; AppComponentProvider passes it in from its
   * notificationRepository provider.
   */
  public static void setMixpanelRepository(SessionManager instance, MediaRepository mediaRepository) {
    instance.mediaRepository = mediaRepository;
  }

  /**
   * Stores an AnalyticsTracker in the mixpanel field; AppComponentProvider passes it in from its
   * mixpanelRepository provider.
   */
  public static void setSyncRepository(SessionManager instance, AnalyticsTracker mixpanel) {
    instance.mixpanel = mixpanel;
  }

  public static void setPreferencesStore(SessionManager instance, AppSettings preferences) {
    instance.sharedPreferencesPort = preferences;
  }

  public static void setSharedPrefs(SessionManager instance, PreferenceStore sharedPrefs) {
    instance.sharedPrefs = sharedPrefs;
  }

  public static void setSocketPort(SessionManager instance, SocketPort socketPort) {
    instance.socketPort = socketPort;
  }

  /**
   * Stores the SessionTimeout in tokenStore.
   */
  public static void setUserRepository(SessionManager instance, SessionTimeout userRepository) {
    instance.tokenStore = userRepository;
  }

  public static void setUseCases(SessionManager instance, ChatViewModel useCases) {
    instance.useCases = useCases;
  }
}
