/*
 * Builds AccountManager objects for Dagger from sixteen Provider handles that the constructor
 * stores and that are not resolved until needed. Each get() call creates a new AccountManager
 * through the no-argument constructor. It then reads one value from each provider and passes it to
 * the matching static setter on AccountManager_MembersInjector, which does the field write. The
 * factory keeps no state besides the providers, and the two classes must list the same
 * dependencies in the same order. create is a static alternative to the constructor with identical
 * parameters, and newInstance exposes the bare constructor call.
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

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each field holds a Provider rather than a value, so nothing is resolved when the factory is
 * built. Values are fetched only inside get, one per provider per call.
 */
public final class AccountManager_Factory implements Factory<AccountManager> {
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
   * Stores each handle as given, with no null check, so a null provider only fails later when get
   * calls it. The parameter order must match create, which forwards its arguments positionally.
   */
  public AccountManager_Factory(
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

  @Override
  public AccountManager get() {
    // The object exists here with none of the sixteen fields below assigned by this method yet.
    AccountManager instance = newInstance();
    AccountManager_MembersInjector.injectSharedPrefs(instance, sharedPrefsProvider.get());
    AccountManager_MembersInjector.injectSharedPreferencesPort(instance, sharedPreferencesPortProvider.get());
    AccountManager_MembersInjector.injectAccountStore(instance, accountStoreProvider.get());
    AccountManager_MembersInjector.injectContext(instance, contextProvider.get());
    AccountManager_MembersInjector.injectTokenStore(instance, tokenStoreProvider.get());
    AccountManager_MembersInjector.injectSocketPort(instance, socketPortProvider.get());
    AccountManager_MembersInjector.injectFirebaseManager(instance, firebaseManagerProvider.get());
    AccountManager_MembersInjector.injectMasterRepository(instance, masterRepositoryProvider.get());
    AccountManager_MembersInjector.injectE2EeManager(instance, e2EeManagerProvider.get());
    AccountManager_MembersInjector.injectMixpanel(instance, mixpanelProvider.get());
    AccountManager_MembersInjector.injectDustUserAccountRepository(instance, dustUserAccountRepositoryProvider.get());
    AccountManager_MembersInjector.injectApplication(instance, applicationProvider.get());
    AccountManager_MembersInjector.injectMediaRepository(instance, mediaRepositoryProvider.get());
    AccountManager_MembersInjector.injectDustMessagesRepository(instance, dustMessagesRepositoryProvider.get());
    AccountManager_MembersInjector.injectDeviceManager(instance, deviceManagerProvider.get());
    // useCases is the last field written, so by this point every provider has been read exactly
    // once for this instance.
    AccountManager_MembersInjector.injectUseCases(instance, useCasesProvider.get());
    return instance;
  }

  /**
   * Every parameter has a different Provider type argument, so passing arguments to the
   * constructor in the wrong order here would be caught at compile time rather than wiring the
   * wrong object.
   */
  public static AccountManager_Factory create(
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
    return new AccountManager_Factory(sharedPrefsProvider, sharedPreferencesPortProvider, accountStoreProvider, contextProvider, tokenStoreProvider, socketPortProvider, firebaseManagerProvider, masterRepositoryProvider, e2EeManagerProvider, mixpanelProvider, dustUserAccountRepositoryProvider, applicationProvider, mediaRepositoryProvider, dustMessagesRepositoryProvider, deviceManagerProvider, useCasesProvider);
  }

  /**
   * Only the no-argument constructor is called, so AccountManager must keep a no-argument
   * constructor reachable from this package. All sixteen dependencies arrive afterwards through
   * field assignment.
   */
  public static AccountManager newInstance() {
    return new AccountManager();
  }
}
