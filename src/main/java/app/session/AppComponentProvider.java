/*
 * Builds a SessionManager by field injection through Dagger's Factory interface. get first creates
 * an empty instance with the no-argument constructor. It then pulls one value from each of the
 * sixteen stored providers and hands it to the AppComponentInjector setter that takes that type.
 * The providers are captured once at construction but queried again on every get call, so each
 * SessionManager receives whatever its providers return at that moment. Pairing goes by type, so a
 * provider field and the setter it feeds often carry different names.
 */
package app.session;

import android.content.Context;

import com.fenmetro.dust.component.DustAndroidApp;
import com.fenmetro.dust.data.manager.DeviceManager;
import com.fenmetro.dust.network.SocketPort;

import dagger.internal.Factory;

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

import javax.inject.Provider;

public final class AppComponentProvider implements Factory<SessionManager> {
  private final Provider<PreferenceStore> sharedPrefs;

  private final Provider<AppSettings> preferencesStore;

  private final Provider<AccountManager> accountStore;

  private final Provider<Context> context;

  private final Provider<SessionTimeout> userRepository;

  private final Provider<SocketPort> socketPort;

  private final Provider<FirebaseAuthManager> analyticsTracker;

  private final Provider<CompositeRepositoryClearer> networkConfig;

  private final Provider<E2eeManager> syncScheduler;

  private final Provider<AnalyticsTracker> mixpanelRepository;

  private final Provider<AccountRepository> authRepository;

  private final Provider<DustAndroidApp> application;

  private final Provider<MediaRepository> notificationRepository;

  private final Provider<ChatRepository> contactsRepositoryDependency;

  private final Provider<DeviceManager> deviceManager;

  private final Provider<ChatViewModel> useCases;

  /**
   * Only stores the providers and queries none of them here, so any failure to produce a
   * dependency surfaces from get, not from construction.
   */
  public AppComponentProvider(Provider<PreferenceStore> sharedPrefs,
      Provider<AppSettings> preferencesStore,
      Provider<AccountManager> accountStore, Provider<Context> context,
      Provider<SessionTimeout> userRepository,
      Provider<SocketPort> socketPort,
      Provider<FirebaseAuthManager> analyticsTracker,
      Provider<CompositeRepositoryClearer> networkConfig,
      Provider<E2eeManager> syncScheduler,
      Provider<AnalyticsTracker> mixpanelRepository,
      Provider<AccountRepository> authRepository,
      Provider<DustAndroidApp> application,
      Provider<MediaRepository> notificationRepository,
      Provider<ChatRepository> contactsRepositoryDependency,
      Provider<DeviceManager> deviceManager,
      Provider<ChatViewModel> useCases) {
    this.sharedPrefs = sharedPrefs;
    this.preferencesStore = preferencesStore;
    this.accountStore = accountStore;
    this.context = context;
    this.userRepository = userRepository;
    this.socketPort = socketPort;
    this.analyticsTracker = analyticsTracker;
    this.networkConfig = networkConfig;
    this.syncScheduler = syncScheduler;
    this.mixpanelRepository = mixpanelRepository;
    this.authRepository = authRepository;
    this.application = application;
    this.notificationRepository = notificationRepository;
    this.contactsRepositoryDependency = contactsRepositoryDependency;
    this.deviceManager = deviceManager;
    this.useCases = useCases;
  }

  /**
   * Takes the same parameters in the same order as the constructor, which it simply calls.
   */
  public static  AppComponentProvider create(Provider<PreferenceStore> sharedPrefs,
      Provider<AppSettings> preferencesStore,
      Provider<AccountManager> accountStore, Provider<Context> context,
      Provider<SessionTimeout> userRepository,
      Provider<SocketPort> socketPort,
      Provider<FirebaseAuthManager> analyticsTracker,
      Provider<CompositeRepositoryClearer> networkConfig,
      Provider<E2eeManager> syncScheduler,
      Provider<AnalyticsTracker> mixpanelRepository,
      Provider<AccountRepository> authRepository,
      Provider<DustAndroidApp> application,
      Provider<MediaRepository> notificationRepository,
      Provider<ChatRepository> contactsRepositoryDependency,
      Provider<DeviceManager> deviceManager,
      Provider<ChatViewModel> useCases) {
    return new AppComponentProvider(sharedPrefs, preferencesStore, accountStore, context, userRepository, socketPort, analyticsTracker, networkConfig, syncScheduler, mixpanelRepository, authRepository, application, notificationRepository, contactsRepositoryDependency, deviceManager, useCases);
  }

  /**
   * Uses the no-argument constructor, so nothing in SessionManager's constructor can rely on the
   * injected fields: they stay unset until get has run every setter below.
   */
  public static SessionManager createComponent() {
    return new SessionManager();
  }

  @Override
  public SessionManager get() {
    SessionManager instance = createComponent();
    AppComponentInjector.setSharedPrefs(instance, sharedPrefs.get());
    AppComponentInjector.setPreferencesStore(instance, preferencesStore.get());
    AppComponentInjector.setAccountStore(instance, accountStore.get());
    AppComponentInjector.setContext(instance, context.get());
    AppComponentInjector.setUserRepository(instance, userRepository.get());
    AppComponentInjector.setSocketPort(instance, socketPort.get());
    AppComponentInjector.setAnalyticsTracker(instance, analyticsTracker.get());
    AppComponentInjector.setNetworkConfig(instance, networkConfig.get());
    AppComponentInjector.setSyncScheduler(instance, syncScheduler.get());
    // The AnalyticsTracker from mixpanelRepository goes through setSyncRepository into the
    // mixpanel field.
    AppComponentInjector.setSyncRepository(instance, mixpanelRepository.get());
    AppComponentInjector.setAuthRepository(instance, authRepository.get());
    AppComponentInjector.setApplication(instance, application.get());
    // The MediaRepository held in notificationRepository goes through setMixpanelRepository. The
    // next line sends the ChatRepository from contactsRepositoryDependency through
    // setNotificationRepository.
    AppComponentInjector.setMixpanelRepository(instance, notificationRepository.get());
    AppComponentInjector.setNotificationRepository(instance, contactsRepositoryDependency.get());
    AppComponentInjector.setDeviceManager(instance, deviceManager.get());
    AppComponentInjector.setUseCases(instance, useCases.get());
    // Every provider is queried on each call, so two SessionManagers share a dependency only if
    // that provider itself returns the same object.
    return instance;
  }
}
