/*
 * Fills the dependency fields of an AccountManager that already exists. Built with sixteen
 * providers, the injector's injectMembers fetches one value per provider and passes it to a
 * matching static inject method. Each of those methods writes one field of the target directly.
 * AccountManager_Factory.get also calls these static methods on its own, repeating the same
 * sequence, so the set and order of dependencies here and there need to stay alike. The class
 * keeps no state beyond the provider handles.
 */
package com.fenmetro.dust.data.manager;

import android.content.Context;

import com.fenmetro.dust.component.DustAndroidApp;
import com.fenmetro.dust.data.repository.DustMessagesRepository;
import com.fenmetro.dust.data.repository.DustUserAccountRepository;
import com.fenmetro.dust.data.repository.MasterRepository;
import com.fenmetro.dust.data.repository.MediaRepository;
import com.fenmetro.dust.data.repository.MixpanelRepository;
import com.fenmetro.dust.data.store.AccountStore;
import com.fenmetro.dust.data.store.TokenStore;
import com.fenmetro.dust.e2ee.manager.E2eeManager;
import com.fenmetro.dust.network.SocketPort;
import com.fenmetro.dust.utils.SharedPreferenceHelper;
import com.fenmetro.dust.utils.SharedPreferencesPort;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Because the static setters write AccountManager's fields directly, those fields must be visible
 * inside com.fenmetro.dust.data.manager, so none of them can be private.
 */
public final class AccountManager_MembersInjector implements MembersInjector<AccountManager> {
  private final Provider<SharedPreferenceHelper> sharedPrefsProvider;

  private final Provider<SharedPreferencesPort> sharedPreferencesPortProvider;

  private final Provider<AccountStore> accountStoreProvider;

  private final Provider<Context> contextProvider;

  private final Provider<TokenStore> tokenStoreProvider;

  private final Provider<SocketPort> socketPortProvider;

  private final Provider<FirebaseManager> firebaseManagerProvider;

  private final Provider<MasterRepository> masterRepositoryProvider;

  private final Provider<E2eeManager> e2EeManagerProvider;

  private final Provider<MixpanelRepository> mixpanelProvider;

  private final Provider<DustUserAccountRepository> dustUserAccountRepositoryProvider;

  private final Provider<DustAndroidApp> applicationProvider;

  private final Provider<MediaRepository> mediaRepositoryProvider;

  private final Provider<DustMessagesRepository> dustMessagesRepositoryProvider;

  private final Provider<DeviceManager> deviceManagerProvider;

  private final Provider<UseCases> useCasesProvider;

  /**
   * Stores the handles without resolving them. Nothing is fetched until injectMembers runs, so a
   * failing provider only shows up then.
   */
  public AccountManager_MembersInjector(
      Provider<SharedPreferenceHelper> sharedPrefsProvider,
      Provider<SharedPreferencesPort> sharedPreferencesPortProvider,
      Provider<AccountStore> accountStoreProvider,
      Provider<Context> contextProvider,
      Provider<TokenStore> tokenStoreProvider,
      Provider<SocketPort> socketPortProvider,
      Provider<FirebaseManager> firebaseManagerProvider,
      Provider<MasterRepository> masterRepositoryProvider,
      Provider<E2eeManager> e2EeManagerProvider,
      Provider<MixpanelRepository> mixpanelProvider,
      Provider<DustUserAccountRepository> dustUserAccountRepositoryProvider,
      Provider<DustAndroidApp> applicationProvider,
      Provider<MediaRepository> mediaRepositoryProvider,
      Provider<DustMessagesRepository> dustMessagesRepositoryProvider,
      Provider<DeviceManager> deviceManagerProvider,
      Provider<UseCases> useCasesProvider) {
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.sharedPreferencesPortProvider = sharedPreferencesPortProvider;
    this.accountStoreProvider = accountStoreProvider;
    this.contextProvider = contextProvider;
    this.tokenStoreProvider = tokenStoreProvider;
    this.socketPortProvider = socketPortProvider;
    this.firebaseManagerProvider = firebaseManagerProvider;
    this.masterRepositoryProvider = masterRepositoryProvider;
    this.e2EeManagerProvider = e2EeManagerProvider;
    this.mixpanelProvider = mixpanelProvider;
    this.dustUserAccountRepositoryProvider = dustUserAccountRepositoryProvider;
    this.applicationProvider = applicationProvider;
    this.mediaRepositoryProvider = mediaRepositoryProvider;
    this.dustMessagesRepositoryProvider = dustMessagesRepositoryProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.useCasesProvider = useCasesProvider;
  }

  /**
   * Returns the interface type MembersInjector<AccountManager> rather than this class, so callers
   * see only injectMembers. The arguments go to the constructor in the same order.
   */
  public static MembersInjector<AccountManager> create(
      Provider<SharedPreferenceHelper> sharedPrefsProvider,
      Provider<SharedPreferencesPort> sharedPreferencesPortProvider,
      Provider<AccountStore> accountStoreProvider,
      Provider<Context> contextProvider,
      Provider<TokenStore> tokenStoreProvider,
      Provider<SocketPort> socketPortProvider,
      Provider<FirebaseManager> firebaseManagerProvider,
      Provider<MasterRepository> masterRepositoryProvider,
      Provider<E2eeManager> e2EeManagerProvider,
      Provider<MixpanelRepository> mixpanelProvider,
      Provider<DustUserAccountRepository> dustUserAccountRepositoryProvider,
      Provider<DustAndroidApp> applicationProvider,
      Provider<MediaRepository> mediaRepositoryProvider,
      Provider<DustMessagesRepository> dustMessagesRepositoryProvider,
      Provider<DeviceManager> deviceManagerProvider,
      Provider<UseCases> useCasesProvider) {
    return new AccountManager_MembersInjector(sharedPrefsProvider, sharedPreferencesPortProvider, accountStoreProvider, contextProvider, tokenStoreProvider, socketPortProvider, firebaseManagerProvider, masterRepositoryProvider, e2EeManagerProvider, mixpanelProvider, dustUserAccountRepositoryProvider, applicationProvider, mediaRepositoryProvider, dustMessagesRepositoryProvider, deviceManagerProvider, useCasesProvider);
  }

  @Override
  public void injectMembers(AccountManager instance) {
    injectSharedPrefs(instance, sharedPrefsProvider.get());
    injectSharedPreferencesPort(instance, sharedPreferencesPortProvider.get());
    injectAccountStore(instance, accountStoreProvider.get());
    injectContext(instance, contextProvider.get());
    injectTokenStore(instance, tokenStoreProvider.get());
    injectSocketPort(instance, socketPortProvider.get());
    injectFirebaseManager(instance, firebaseManagerProvider.get());
    injectMasterRepository(instance, masterRepositoryProvider.get());
    injectE2EeManager(instance, e2EeManagerProvider.get());
    injectMixpanel(instance, mixpanelProvider.get());
    injectDustUserAccountRepository(instance, dustUserAccountRepositoryProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectMediaRepository(instance, mediaRepositoryProvider.get());
    injectDustMessagesRepository(instance, dustMessagesRepositoryProvider.get());
    injectDeviceManager(instance, deviceManagerProvider.get());
    injectUseCases(instance, useCasesProvider.get());
  }

  /**
   * Assigns the value as given, with no null check, so a null argument simply stores null. The
   * same holds for every inject method below.
   */
  public static void injectSharedPrefs(AccountManager instance,
      SharedPreferenceHelper sharedPrefs) {
    instance.sharedPrefs = sharedPrefs;
  }

  public static void injectSharedPreferencesPort(AccountManager instance,
      SharedPreferencesPort sharedPreferencesPort) {
    instance.sharedPreferencesPort = sharedPreferencesPort;
  }

  public static void injectAccountStore(AccountManager instance, AccountStore accountStore) {
    instance.accountStore = accountStore;
  }

  /**
   * Stores whatever Context the provider supplies; nothing here checks which kind of Context it
   * is.
   */
  public static void injectContext(AccountManager instance, Context context) {
    instance.context = context;
  }

  public static void injectTokenStore(AccountManager instance, TokenStore tokenStore) {
    instance.tokenStore = tokenStore;
  }

  public static void injectSocketPort(AccountManager instance, SocketPort socketPort) {
    instance.socketPort = socketPort;
  }

  public static void injectFirebaseManager(AccountManager instance,
      FirebaseManager firebaseManager) {
    instance.firebaseManager = firebaseManager;
  }

  public static void injectMasterRepository(AccountManager instance,
      MasterRepository masterRepository) {
    instance.masterRepository = masterRepository;
  }

  /**
   * The field name e2EeManager must match this spelling exactly, including the capital E in the
   * middle, for the assignment to compile.
   */
  public static void injectE2EeManager(AccountManager instance, E2eeManager e2EeManager) {
    instance.e2EeManager = e2EeManager;
  }

  /**
   * The parameter and field are named mixpanel but hold a MixpanelRepository, matching the
   * provider field mixpanelProvider.
   */
  public static void injectMixpanel(AccountManager instance, MixpanelRepository mixpanel) {
    instance.mixpanel = mixpanel;
  }

  public static void injectDustUserAccountRepository(AccountManager instance,
      DustUserAccountRepository dustUserAccountRepository) {
    instance.dustUserAccountRepository = dustUserAccountRepository;
  }

  /**
   * Typed as DustAndroidApp and filled from its own provider, separately from the Context field
   * written by injectContext.
   */
  public static void injectApplication(AccountManager instance, DustAndroidApp application) {
    instance.application = application;
  }

  public static void injectMediaRepository(AccountManager instance,
      MediaRepository mediaRepository) {
    instance.mediaRepository = mediaRepository;
  }

  public static void injectDustMessagesRepository(AccountManager instance,
      DustMessagesRepository dustMessagesRepository) {
    instance.dustMessagesRepository = dustMessagesRepository;
  }

  public static void injectDeviceManager(AccountManager instance, DeviceManager deviceManager) {
    instance.deviceManager = deviceManager;
  }

  /**
   * Runs last in injectMembers, so if any earlier provider throws, this field is left unassigned
   * by that call.
   */
  public static void injectUseCases(AccountManager instance, UseCases useCases) {
    instance.useCases = useCases;
  }
}
