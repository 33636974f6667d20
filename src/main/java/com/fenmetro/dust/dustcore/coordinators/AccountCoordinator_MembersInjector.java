/*
 * Fills the dependency fields of an already constructed AccountCoordinator from sixteen Provider
 * objects, one per field. The providers are handed in once, through the constructor or the static
 * create method, and kept unchanged. Each injectMembers call then asks every provider for a value
 * and stores it with the matching static inject method. Those static setters can also be called on
 * their own to set one field without an injector. Because the fields are written directly,
 * AccountCoordinator cannot declare them private.
 */
package com.fenmetro.dust.dustcore.coordinators;

import android.content.Context;

import com.fenmetro.dust.dustcore.components.DustAndroidApp;
import com.fenmetro.dust.dustcore.datastore.AccountStore;
import com.fenmetro.dust.dustcore.datastore.TokenStore;

import dagger.MembersInjector;

import dust.domain.SharedPreferenceHelper;
import dust.domain.SharedPreferencesPort;
import dust.domain.SocketPort;
import dust.domain.UseCases;
import dust.domain.repositories.DustMessagesRepository;
import dust.domain.repositories.DustUserAccountRepository;
import dust.domain.repositories.MasterRepository;
import dust.domain.repositories.MediaRepository;
import dust.domain.repositories.MixpanelRepository;
import dust.e2ee.E2eeCoordinator;

import javax.inject.Provider;

/**
 * Holds no state beyond the final provider references, so one injector can be reused for any
 * number of AccountCoordinator instances; it never creates the coordinator itself, which must
 * already exist when injectMembers is called.
 */
public final class AccountCoordinator_MembersInjector implements MembersInjector<AccountCoordinator> {
  /**
   * Each provider is read only in injectMembers, where get() is called afresh every time, so
   * whether the coordinator receives a shared object or a new one depends on how that provider was
   * built.
   */
  private final Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider;

  private final Provider<SharedPreferencesPort> sharedPreferencesPortProvider;

  private final Provider<AccountStore> accountStoreProvider;

  private final Provider<Context> contextProvider;

  private final Provider<TokenStore> tokenStoreProvider;

  private final Provider<SocketPort> socketPortProvider;

  private final Provider<FirebaseSessionCoordinator> firebaseSessionCoordinatorProvider;

  private final Provider<MasterRepository> masterRepositoryProvider;

  private final Provider<E2eeCoordinator> e2eeCoordinatorProvider;

  private final Provider<MixpanelRepository> mixpanelProvider;

  private final Provider<DustUserAccountRepository> dustUserAccountRepositoryProvider;

  private final Provider<DustAndroidApp> applicationProvider;

  private final Provider<MediaRepository> mediaRepositoryProvider;

  private final Provider<DustMessagesRepository> dustMessagesRepositoryProvider;

  private final Provider<DeviceCoordinator> deviceCoordinatorProvider;

  private final Provider<UseCases> useCasesProvider;

  /**
   * Stores the sixteen providers with no null checks, so a null provider is only noticed later,
   * when injectMembers calls get() on it and a NullPointerException is thrown. Every parameter has
   * a distinct type, so passing arguments out of order fails to compile rather than wiring a
   * provider to the wrong field.
   */
  public AccountCoordinator_MembersInjector(
      Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider,
      Provider<SharedPreferencesPort> sharedPreferencesPortProvider,
      Provider<AccountStore> accountStoreProvider, Provider<Context> contextProvider,
      Provider<TokenStore> tokenStoreProvider, Provider<SocketPort> socketPortProvider,
      Provider<FirebaseSessionCoordinator> firebaseSessionCoordinatorProvider,
      Provider<MasterRepository> masterRepositoryProvider,
      Provider<E2eeCoordinator> e2eeCoordinatorProvider,
      Provider<MixpanelRepository> mixpanelProvider,
      Provider<DustUserAccountRepository> dustUserAccountRepositoryProvider,
      Provider<DustAndroidApp> applicationProvider,
      Provider<MediaRepository> mediaRepositoryProvider,
      Provider<DustMessagesRepository> dustMessagesRepositoryProvider,
      Provider<DeviceCoordinator> deviceCoordinatorProvider,
      Provider<UseCases> useCasesProvider) {
    this.sharedPreferenceHelperProvider = sharedPreferenceHelperProvider;
    this.sharedPreferencesPortProvider = sharedPreferencesPortProvider;
    this.accountStoreProvider = accountStoreProvider;
    this.contextProvider = contextProvider;
    this.tokenStoreProvider = tokenStoreProvider;
    this.socketPortProvider = socketPortProvider;
    this.firebaseSessionCoordinatorProvider = firebaseSessionCoordinatorProvider;
    this.masterRepositoryProvider = masterRepositoryProvider;
    this.e2eeCoordinatorProvider = e2eeCoordinatorProvider;
    this.mixpanelProvider = mixpanelProvider;
    this.dustUserAccountRepositoryProvider = dustUserAccountRepositoryProvider;
    this.applicationProvider = applicationProvider;
    this.mediaRepositoryProvider = mediaRepositoryProvider;
    this.dustMessagesRepositoryProvider = dustMessagesRepositoryProvider;
    this.deviceCoordinatorProvider = deviceCoordinatorProvider;
    this.useCasesProvider = useCasesProvider;
  }

  /**
   * Only forwards the same sixteen arguments, in the same order, to the constructor, and returns
   * the result typed as the MembersInjector interface rather than the concrete class.
   */
  public static MembersInjector<AccountCoordinator> create(
      Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider,
      Provider<SharedPreferencesPort> sharedPreferencesPortProvider,
      Provider<AccountStore> accountStoreProvider, Provider<Context> contextProvider,
      Provider<TokenStore> tokenStoreProvider, Provider<SocketPort> socketPortProvider,
      Provider<FirebaseSessionCoordinator> firebaseSessionCoordinatorProvider,
      Provider<MasterRepository> masterRepositoryProvider,
      Provider<E2eeCoordinator> e2eeCoordinatorProvider,
      Provider<MixpanelRepository> mixpanelProvider,
      Provider<DustUserAccountRepository> dustUserAccountRepositoryProvider,
      Provider<DustAndroidApp> applicationProvider,
      Provider<MediaRepository> mediaRepositoryProvider,
      Provider<DustMessagesRepository> dustMessagesRepositoryProvider,
      Provider<DeviceCoordinator> deviceCoordinatorProvider,
      Provider<UseCases> useCasesProvider) {
    return new AccountCoordinator_MembersInjector(sharedPreferenceHelperProvider, sharedPreferencesPortProvider, accountStoreProvider, contextProvider, tokenStoreProvider, socketPortProvider, firebaseSessionCoordinatorProvider, masterRepositoryProvider, e2eeCoordinatorProvider, mixpanelProvider, dustUserAccountRepositoryProvider, applicationProvider, mediaRepositoryProvider, dustMessagesRepositoryProvider, deviceCoordinatorProvider, useCasesProvider);
  }

  /**
   * Assigns the fields in a fixed sequence, from the shared-preference helper through to the use
   * cases. If one provider's get() throws, the fields before it are already set and the ones after
   * it keep their previous values, so the coordinator is left half filled. Calling this twice on
   * the same instance calls all sixteen providers again and overwrites every field.
   */
  @Override
  public void injectMembers(AccountCoordinator instance) {
    injectSharedPreferenceHelper(instance, sharedPreferenceHelperProvider.get());
    injectSharedPreferencesPort(instance, sharedPreferencesPortProvider.get());
    injectAccountStore(instance, accountStoreProvider.get());
    injectContext(instance, contextProvider.get());
    injectTokenStore(instance, tokenStoreProvider.get());
    injectSocketPort(instance, socketPortProvider.get());
    injectFirebaseSessionCoordinator(instance, firebaseSessionCoordinatorProvider.get());
    injectMasterRepository(instance, masterRepositoryProvider.get());
    injectE2eeCoordinator(instance, e2eeCoordinatorProvider.get());
    injectMixpanel(instance, mixpanelProvider.get());
    injectDustUserAccountRepository(instance, dustUserAccountRepositoryProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectMediaRepository(instance, mediaRepositoryProvider.get());
    injectDustMessagesRepository(instance, dustMessagesRepositoryProvider.get());
    injectDeviceCoordinator(instance, deviceCoordinatorProvider.get());
    injectUseCases(instance, useCasesProvider.get());
  }

  /**
   * Writes the value straight into the field with no null check or validation; injectMembers
   * relies on this setter and the fifteen after it, and each can be called directly to replace one
   * dependency without touching the others.
   */
  public static void injectSharedPreferenceHelper(AccountCoordinator instance,
      SharedPreferenceHelper sharedPreferenceHelper) {
    instance.sharedPreferenceHelper = sharedPreferenceHelper;
  }

  public static void injectSharedPreferencesPort(AccountCoordinator instance,
      SharedPreferencesPort sharedPreferencesPort) {
    instance.sharedPreferencesPort = sharedPreferencesPort;
  }

  public static void injectAccountStore(AccountCoordinator instance, AccountStore accountStore) {
    instance.accountStore = accountStore;
  }

  /**
   * Stores whatever Context the provider gave, with no check on its kind, and the coordinator
   * keeps that reference for as long as the coordinator itself is reachable.
   */
  public static void injectContext(AccountCoordinator instance, Context context) {
    instance.context = context;
  }

  public static void injectTokenStore(AccountCoordinator instance, TokenStore tokenStore) {
    instance.tokenStore = tokenStore;
  }

  public static void injectSocketPort(AccountCoordinator instance, SocketPort socketPort) {
    instance.socketPort = socketPort;
  }

  public static void injectFirebaseSessionCoordinator(AccountCoordinator instance,
      FirebaseSessionCoordinator firebaseSessionCoordinator) {
    instance.firebaseSessionCoordinator = firebaseSessionCoordinator;
  }

  public static void injectMasterRepository(AccountCoordinator instance,
      MasterRepository masterRepository) {
    instance.masterRepository = masterRepository;
  }

  public static void injectE2eeCoordinator(AccountCoordinator instance,
      E2eeCoordinator e2eeCoordinator) {
    instance.e2eeCoordinator = e2eeCoordinator;
  }

  public static void injectMixpanel(AccountCoordinator instance, MixpanelRepository mixpanel) {
    instance.mixpanel = mixpanel;
  }

  public static void injectDustUserAccountRepository(AccountCoordinator instance,
      DustUserAccountRepository dustUserAccountRepository) {
    instance.dustUserAccountRepository = dustUserAccountRepository;
  }

  /**
   * Sets an application-typed reference alongside the plain Context set by injectContext; the two
   * come from separate providers, so nothing here ensures they are the same object.
   */
  public static void injectApplication(AccountCoordinator instance, DustAndroidApp application) {
    instance.application = application;
  }

  public static void injectMediaRepository(AccountCoordinator instance,
      MediaRepository mediaRepository) {
    instance.mediaRepository = mediaRepository;
  }

  public static void injectDustMessagesRepository(AccountCoordinator instance,
      DustMessagesRepository dustMessagesRepository) {
    instance.dustMessagesRepository = dustMessagesRepository;
  }

  /**
   * Which DeviceCoordinator arrives depends on the provider passed in, not on
   * DeviceCoordinator_Factory in this package.
   */
  public static void injectDeviceCoordinator(AccountCoordinator instance,
      DeviceCoordinator deviceCoordinator) {
    instance.deviceCoordinator = deviceCoordinator;
  }

  public static void injectUseCases(AccountCoordinator instance, UseCases useCases) {
    instance.useCases = useCases;
  }
}
