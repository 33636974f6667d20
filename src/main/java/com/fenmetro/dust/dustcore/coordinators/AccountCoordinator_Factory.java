/*
 * Builds AccountCoordinator objects and fills their sixteen dependencies. Each call to get makes a
 * bare object through the no-argument constructor, then asks every stored Provider for a value in
 * a fixed order and passes it to a static setter on AccountCoordinator_MembersInjector. The
 * factory keeps no cache, so each get yields a new AccountCoordinator and asks all sixteen
 * providers again. Because values are set only after construction, code inside the
 * AccountCoordinator constructor sees none of them. Holding Providers rather than values lets this
 * factory take a Provider of DustAndroidApp even though DustAndroidApp is itself injected with an
 * AccountCoordinator provider.
 */
package com.fenmetro.dust.dustcore.coordinators;

import android.content.Context;

import com.fenmetro.dust.dustcore.components.DustAndroidApp;
import com.fenmetro.dust.dustcore.datastore.AccountStore;
import com.fenmetro.dust.dustcore.datastore.TokenStore;

import dagger.internal.Factory;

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

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AccountCoordinator_Factory implements Factory<AccountCoordinator> {
  // Each field stores a Provider so no dependency is looked up until get runs.
  private final Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider;

  private final Provider<SharedPreferencesPort> sharedPreferencesPortProvider;

  private final Provider<AccountStore> accountStoreProvider;

  private final Provider<Context> contextProvider;

  private final Provider<TokenStore> tokenStoreProvider;

  private final Provider<SocketPort> socketPortProvider;

  private final Provider<FirebaseSessionCoordinator> firebaseSessionCoordinatorProvider;

  private final Provider<MasterRepository> masterRepositoryProvider;

  private final Provider<E2eeCoordinator> e2eeCoordinatorProvider;

  // Supplies the MixpanelRepository that get passes to injectMixpanel.
  private final Provider<MixpanelRepository> mixpanelProvider;

  private final Provider<DustUserAccountRepository> dustUserAccountRepositoryProvider;

  // Supplies the DustAndroidApp that get passes to injectApplication; no provider is asked for a
  // value until get runs, even though the application and this coordinator each depend on the
  // other.
  private final Provider<DustAndroidApp> applicationProvider;

  private final Provider<MediaRepository> mediaRepositoryProvider;

  private final Provider<DustMessagesRepository> dustMessagesRepositoryProvider;

  private final Provider<DeviceCoordinator> deviceCoordinatorProvider;

  private final Provider<UseCases> useCasesProvider;

  // Only stores the sixteen providers and calls none of them.
  public AccountCoordinator_Factory(
      Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider,
      Provider<SharedPreferencesPort> sharedPreferencesPortProvider,
      Provider<AccountStore> accountStoreProvider,
      Provider<Context> contextProvider,
      Provider<TokenStore> tokenStoreProvider,
      Provider<SocketPort> socketPortProvider,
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

  // Builds a new object on every call, so two calls give two distinct coordinators, each filled by
  // fresh get calls on all sixteen providers.
  @Override
  public AccountCoordinator get() {
    // The object starts with every injected field unset; they are filled only by the steps that
    // follow.
    AccountCoordinator instance = newInstance();
    // The assignments run in the order the providers are declared. If one get throws, the object
    // is dropped without being returned, though the providers called before it have already been
    // asked.
    AccountCoordinator_MembersInjector.injectSharedPreferenceHelper(instance, sharedPreferenceHelperProvider.get());
    AccountCoordinator_MembersInjector.injectSharedPreferencesPort(instance, sharedPreferencesPortProvider.get());
    AccountCoordinator_MembersInjector.injectAccountStore(instance, accountStoreProvider.get());
    AccountCoordinator_MembersInjector.injectContext(instance, contextProvider.get());
    AccountCoordinator_MembersInjector.injectTokenStore(instance, tokenStoreProvider.get());
    AccountCoordinator_MembersInjector.injectSocketPort(instance, socketPortProvider.get());
    AccountCoordinator_MembersInjector.injectFirebaseSessionCoordinator(instance, firebaseSessionCoordinatorProvider.get());
    AccountCoordinator_MembersInjector.injectMasterRepository(instance, masterRepositoryProvider.get());
    AccountCoordinator_MembersInjector.injectE2eeCoordinator(instance, e2eeCoordinatorProvider.get());
    AccountCoordinator_MembersInjector.injectMixpanel(instance, mixpanelProvider.get());
    AccountCoordinator_MembersInjector.injectDustUserAccountRepository(instance, dustUserAccountRepositoryProvider.get());
    AccountCoordinator_MembersInjector.injectApplication(instance, applicationProvider.get());
    AccountCoordinator_MembersInjector.injectMediaRepository(instance, mediaRepositoryProvider.get());
    AccountCoordinator_MembersInjector.injectDustMessagesRepository(instance, dustMessagesRepositoryProvider.get());
    AccountCoordinator_MembersInjector.injectDeviceCoordinator(instance, deviceCoordinatorProvider.get());
    AccountCoordinator_MembersInjector.injectUseCases(instance, useCasesProvider.get());
    // Only reached after all sixteen setters have run, so a returned coordinator has every field
    // assigned, possibly to null if a provider gave null.
    return instance;
  }

  // Static twin of the constructor; the sixteen arguments must come in the same order, and nothing
  // is resolved here.
  public static AccountCoordinator_Factory create(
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
    return new AccountCoordinator_Factory(sharedPreferenceHelperProvider, sharedPreferencesPortProvider, accountStoreProvider, contextProvider, tokenStoreProvider, socketPortProvider, firebaseSessionCoordinatorProvider, masterRepositoryProvider, e2eeCoordinatorProvider, mixpanelProvider, dustUserAccountRepositoryProvider, applicationProvider, mediaRepositoryProvider, dustMessagesRepositoryProvider, deviceCoordinatorProvider, useCasesProvider);
  }

  // Returns an object with no dependencies set; anyone using it directly must set the fields
  // themselves, since get is the only path here that fills them.
  public static AccountCoordinator newInstance() {
    return new AccountCoordinator();
  }
}
