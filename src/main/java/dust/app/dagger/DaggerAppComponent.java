/*
 * Builds the app's dependency graph around one DustAndroidApp instance and hands its objects to
 * the app, to three custom views and to 42 activity and fragment classes. The Builder checks that
 * an application was supplied. The constructor then fills every provider field in two passes,
 * ordered so that each factory only captures providers that are already assigned. Providers
 * wrapped in DoubleCheck create their object on the first get and return that same object
 * afterwards, so they act as one shared instance per component. Screens reach the graph through a
 * DispatchingAndroidInjector whose class-keyed map yields a small per-screen subcomponent that
 * sets the screen's fields. View models reach screens through one cached ViewModelFactory built
 * over a map of 18 view-model providers.
 */
package dust.app.dagger;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.google.firebase.iid.FirebaseInstanceId;
import com.fenmetro.dust.dustapp.activities.chatsettings.ChatSettingsActivity;
import com.fenmetro.dust.dustapp.activities.chatsettings.ChatSettingsActivity_MembersInjector;
import com.fenmetro.dust.dustapp.activities.conversations.ChatFragment;
import com.fenmetro.dust.dustapp.activities.conversations.ChatFragment_MembersInjector;
import com.fenmetro.dust.dustapp.activities.launcher.LauncherActivity;
import com.fenmetro.dust.dustapp.activities.launcher.LauncherActivity_MembersInjector;
import com.fenmetro.dust.dustapp.activities.main.MessengerActivity;
import com.fenmetro.dust.dustapp.activities.main.MessengerActivity_MembersInjector;
import com.fenmetro.dust.dustapp.activities.onboarding.OnboardingActivity;
import com.fenmetro.dust.dustapp.activities.onboarding.OnboardingActivity_MembersInjector;
import com.fenmetro.dust.dustapp.fragments.AddUserFragment;
import com.fenmetro.dust.dustapp.fragments.AddUserFragment_MembersInjector;
import com.fenmetro.dust.dustapp.fragments.StealthSearchFragment;
import com.fenmetro.dust.dustapp.fragments.StealthSearchFragment_MembersInjector;
import com.fenmetro.dust.dustapp.fragments.WhatIsStealthSearchFragment;
import com.fenmetro.dust.dustapp.fragments.camera.CameraFragment;
import com.fenmetro.dust.dustapp.fragments.camera.CameraFragment_MembersInjector;
import com.fenmetro.dust.dustapp.fragments.chatsettings.EditGroupTitleFragment;
import com.fenmetro.dust.dustapp.fragments.chatsettings.EditGroupTitleFragment_MembersInjector;
import com.fenmetro.dust.dustapp.fragments.main.BlastFragment;
import com.fenmetro.dust.dustapp.fragments.main.BlastFragment_MembersInjector;
import com.fenmetro.dust.dustapp.fragments.main.BlastsFragment;
import com.fenmetro.dust.dustapp.fragments.main.BlastsFragment_MembersInjector;
import com.fenmetro.dust.dustapp.fragments.main.ChatsFragment;
import com.fenmetro.dust.dustapp.fragments.main.ChatsFragment_MembersInjector;
import com.fenmetro.dust.dustapp.fragments.main.ComposeBlastFragment;
import com.fenmetro.dust.dustapp.fragments.main.ComposeBlastFragment_MembersInjector;
import com.fenmetro.dust.dustapp.fragments.main.ContactsFragment;
import com.fenmetro.dust.dustapp.fragments.main.ContactsFragment_MembersInjector;
import com.fenmetro.dust.dustapp.fragments.main.InviteFragment;
import com.fenmetro.dust.dustapp.fragments.main.InviteFragment_MembersInjector;
import com.fenmetro.dust.dustapp.fragments.main.SettingsFragment;
import com.fenmetro.dust.dustapp.fragments.main.SettingsFragment_MembersInjector;
import com.fenmetro.dust.dustapp.fragments.onboarding.SignUpFragment;
import com.fenmetro.dust.dustapp.fragments.onboarding.SignUpFragment_MembersInjector;
import com.fenmetro.dust.dustapp.fragments.onboarding.SignUpPhoneFragment;
import com.fenmetro.dust.dustapp.fragments.onboarding.SignUpPhoneFragment_MembersInjector;
import com.fenmetro.dust.dustapp.fragments.onboarding.WalkthroughFragment;
import com.fenmetro.dust.dustapp.fragments.popup.PhoneNumberExplanationFragment;
import com.fenmetro.dust.dustapp.fragments.popup.WatchdogCancelFragment;
import com.fenmetro.dust.dustapp.fragments.popup.permission.ContactsPermissionFragment;
import com.fenmetro.dust.dustapp.fragments.settings.PrivacySettingsFragment;
import com.fenmetro.dust.dustapp.fragments.settings.PrivacySettingsFragment_MembersInjector;
import com.fenmetro.dust.dustapp.fragments.watchdog.WatchdogAlertsFragment;
import com.fenmetro.dust.dustapp.fragments.watchdog.WatchdogAlertsFragment_MembersInjector;
import com.fenmetro.dust.dustapp.fragments.watchdog.WatchdogHomeFragment;
import com.fenmetro.dust.dustapp.fragments.watchdog.WatchdogHomeFragment_MembersInjector;
import com.fenmetro.dust.dustapp.fragments.watchdog.WatchdogProFragment;
import com.fenmetro.dust.dustapp.fragments.watchdog.WatchdogProFragment_MembersInjector;
import com.fenmetro.dust.dustapp.fragments.watchdog.WatchdogSettingsFragment;
import com.fenmetro.dust.dustapp.fragments.watchdog.WatchdogSettingsFragment_MembersInjector;
import com.fenmetro.dust.dustapp.fragments.watchdog.WhatIsWatchdogFragment;
import com.fenmetro.dust.dustcore.components.DustAndroidApp;
import com.fenmetro.dust.dustcore.components.DustAndroidApp_MembersInjector;
import com.fenmetro.dust.dustcore.components.RABaseActivity_MembersInjector;
import com.fenmetro.dust.dustcore.coordinators.AccountCoordinator;
import com.fenmetro.dust.dustcore.coordinators.AccountCoordinator_Factory;
import com.fenmetro.dust.dustcore.coordinators.DeviceCoordinator;
import com.fenmetro.dust.dustcore.coordinators.DeviceCoordinator_Factory;
import com.fenmetro.dust.dustcore.coordinators.FirebaseSessionCoordinator;
import com.fenmetro.dust.dustcore.coordinators.FirebaseSessionCoordinator_Factory;
import com.fenmetro.dust.dustcore.coordinators.OnboardingCoordinator;
import com.fenmetro.dust.dustcore.coordinators.OnboardingCoordinator_Factory;
import com.fenmetro.dust.dustcore.datastore.AccountStore;
import com.fenmetro.dust.dustcore.datastore.AccountStore_Factory;
import com.fenmetro.dust.dustcore.datastore.TokenStore;
import com.fenmetro.dust.dustcore.datastore.TokenStore_Factory;
import com.fenmetro.dust.dustcore.manager.NotificationSoundManager;
import com.fenmetro.dust.dustcore.manager.NotificationSoundManager_Factory;
import com.fenmetro.dust.dustcore.manager.ThemeManager;
import com.fenmetro.dust.dustcore.service.ContactService;
import com.fenmetro.dust.dustcore.service.ContactService_Factory;
import com.fenmetro.dust.dustcore.service.ContactService_MembersInjector;
import com.fenmetro.dust.dustcore.utils.helpers.AuxiliaryHelper;
import com.fenmetro.dust.dustcore.utils.helpers.AuxiliaryHelper_Factory;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import dust.app.AndroidPortAdapter;
import dust.app.AndroidPortAdapter_Factory;
import dust.app.AppRatingHelperAdapter;
import dust.app.AppRatingHelperAdapter_Factory;
import dust.app.RemoteConfigAdapter;
import dust.app.RemoteConfigAdapter_Factory;
import dust.app.SharedPreferencesPortAdapter;
import dust.app.SharedPreferencesPortAdapter_Factory;
import dust.app.ui.activities.StealthBrowserFragment;
import dust.app.ui.activities.StealthBrowserFragment_MembersInjector;
import dust.app.ui.activities.WebViewActivity;
import dust.app.ui.activities.WebViewActivity_MembersInjector;
import dust.app.ui.fragments.AppRatingFragment;
import dust.app.ui.fragments.AppRatingFragment_MembersInjector;
import dust.app.ui.fragments.BlockedUsersFragment;
import dust.app.ui.fragments.BlockedUsersFragment_MembersInjector;
import dust.app.ui.fragments.ComposeFragment;
import dust.app.ui.fragments.ComposeFragment_MembersInjector;
import dust.app.ui.fragments.DeleteAccountFragment;
import dust.app.ui.fragments.DeleteAccountFragment_MembersInjector;
import dust.app.ui.fragments.GroupProfileFragment;
import dust.app.ui.fragments.GroupProfileFragment_MembersInjector;
import dust.app.ui.fragments.NotificationSoundFragment;
import dust.app.ui.fragments.NotificationSoundFragment_MembersInjector;
import dust.app.ui.fragments.ProfileFragment;
import dust.app.ui.fragments.ProfileFragment_MembersInjector;
import dust.app.ui.fragments.SearchFragment;
import dust.app.ui.fragments.SearchFragment_MembersInjector;
import dust.app.ui.fragments.SelfProfileFragment;
import dust.app.ui.fragments.SelfProfileFragment_MembersInjector;
import dust.app.ui.fragments.ThemesFragment;
import dust.app.ui.fragments.ThemesFragment_MembersInjector;
import dust.app.ui.views.AddressBookView;
import dust.app.ui.views.AddressBookView_MembersInjector;
import dust.app.ui.views.BlastListView;
import dust.app.ui.views.BlastListView_MembersInjector;
import dust.app.ui.views.DustContactsView;
import dust.app.ui.views.DustContactsView_MembersInjector;
import dust.app.viewmodel.AddressBookViewModel;
import dust.app.viewmodel.AddressBookViewModel_Factory;
import dust.app.viewmodel.BlastsViewModel;
import dust.app.viewmodel.BlastsViewModel_Factory;
import dust.app.viewmodel.CameraViewModel;
import dust.app.viewmodel.CameraViewModel_Factory;
import dust.app.viewmodel.ChatListViewModel;
import dust.app.viewmodel.ChatListViewModel_Factory;
import dust.app.viewmodel.ChatSettingsViewModel;
import dust.app.viewmodel.ChatSettingsViewModel_Factory;
import dust.app.viewmodel.ComposeViewModel;
import dust.app.viewmodel.ComposeViewModel_Factory;
import dust.app.viewmodel.ContactsTabViewModel;
import dust.app.viewmodel.ContactsTabViewModel_Factory;
import dust.app.viewmodel.ConversationViewModel;
import dust.app.viewmodel.ConversationViewModel_Factory;
import dust.app.viewmodel.DustContactsViewModel;
import dust.app.viewmodel.DustContactsViewModel_Factory;
import dust.app.viewmodel.InAppNotificationsViewModel;
import dust.app.viewmodel.InAppNotificationsViewModel_Factory;
import dust.app.viewmodel.MainViewModel;
import dust.app.viewmodel.MainViewModel_Factory;
import dust.app.viewmodel.PrivacySettingsViewModel;
import dust.app.viewmodel.PrivacySettingsViewModel_Factory;
import dust.app.viewmodel.ProfileViewModel;
import dust.app.viewmodel.ProfileViewModel_Factory;
import dust.app.viewmodel.SearchContactsViewModel;
import dust.app.viewmodel.SearchContactsViewModel_Factory;
import dust.app.viewmodel.SettingsViewModel;
import dust.app.viewmodel.SettingsViewModel_Factory;
import dust.app.viewmodel.StealthSearchViewModel;
import dust.app.viewmodel.StealthSearchViewModel_Factory;
import dust.app.viewmodel.WatchdogAlertsViewModel;
import dust.app.viewmodel.WatchdogAlertsViewModel_Factory;
import dust.app.viewmodel.WatchdogViewModel;
import dust.app.viewmodel.WatchdogViewModel_Factory;
import dust.domain.DomainModule_BindServerUrlsFactory;
import dust.domain.DustApiPort;
import dust.domain.DustApiProvider;
import dust.domain.DustApiProvider_Factory;
import dust.domain.NetworkConnectionManager;
import dust.domain.NetworkConnectionManager_Factory;
import dust.domain.RoomModule_ProvidesBlastsDaoFactory;
import dust.domain.RoomModule_ProvidesChatListDaoFactory;
import dust.domain.RoomModule_ProvidesContactsDaoFactory;
import dust.domain.RoomModule_ProvidesKeyBundleDaoFactory;
import dust.domain.RoomModule_ProvidesPhotoUrlDaoFactory;
import dust.domain.RoomModule_ProvidesRoomDbFactory;
import dust.domain.SettingsStore;
import dust.domain.SettingsStore_Factory;
import dust.domain.SharedPreferenceHelper;
import dust.domain.SharedPreferenceHelper_Factory;
import dust.domain.SocketPortAdapter;
import dust.domain.SocketPortAdapter_Factory;
import dust.domain.UseCases;
import dust.domain.UseCases_Factory;
import dust.domain.crypto.D2DEApiProvider;
import dust.domain.crypto.D2DEApiProvider_Factory;
import dust.domain.dao.BlastsDao;
import dust.domain.dao.ChatListDao;
import dust.domain.dao.ContactsDao;
import dust.domain.dao.KeyBundleDao;
import dust.domain.dao.RoomDb;
import dust.domain.dao.UserPhotoUrlDao;
import dust.domain.repositories.AddressBookRepository;
import dust.domain.repositories.AddressBookRepository_Factory;
import dust.domain.repositories.AppRatingRepository;
import dust.domain.repositories.AppRatingRepository_Factory;
import dust.domain.repositories.BillingRepository;
import dust.domain.repositories.BillingRepository_Factory;
import dust.domain.repositories.BlastsRepository;
import dust.domain.repositories.BlastsRepository_Factory;
import dust.domain.repositories.ChatListRepository;
import dust.domain.repositories.ChatListRepository_Factory;
import dust.domain.repositories.DustContactsRepository;
import dust.domain.repositories.DustContactsRepository_Factory;
import dust.domain.repositories.DustInAppNotificationsRepository;
import dust.domain.repositories.DustInAppNotificationsRepository_Factory;
import dust.domain.repositories.DustMessagesRepository;
import dust.domain.repositories.DustMessagesRepository_Factory;
import dust.domain.repositories.DustUserAccountRepository;
import dust.domain.repositories.DustUserAccountRepository_Factory;
import dust.domain.repositories.MasterRepository;
import dust.domain.repositories.MasterRepository_Factory;
import dust.domain.repositories.MediaRepository;
import dust.domain.repositories.MediaRepository_Factory;
import dust.domain.repositories.MixpanelRepository;
import dust.domain.repositories.MixpanelRepository_Factory;
import dust.domain.repositories.NavigationRepository;
import dust.domain.repositories.NavigationRepository_Factory;
import dust.domain.repositories.SearchContactsRepository;
import dust.domain.repositories.SearchContactsRepository_Factory;
import dust.domain.repositories.UrlRepository;
import dust.domain.repositories.UrlRepository_Factory;
import dust.domain.repositories.WatchdogRepository;
import dust.domain.repositories.WatchdogRepository_Factory;
import dust.e2ee.E2eeCoordinator;
import dust.e2ee.E2eeCoordinator_Factory;
import dust.e2ee.android.ReceiptStoragePortAdapter;
import dust.e2ee.android.ReceiptStoragePortAdapter_Factory;
import dust.e2ee.config.DefaultConfigPortAdapter_Factory;
import dust.e2ee.storage.KeyBundleStorage;
import dust.e2ee.storage.KeyBundleStorage_Factory;
import dust.ui.navigation.BottomNavFragment;
import dust.ui.navigation.BottomNavFragment_MembersInjector;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Not cached: each get asks AppModule_ProvideContextFactory for a Context derived from
   * applicationProvider. Many platform-facing factories in initialize capture this provider, so it
   * is assigned right after applicationProvider and before any of them.
   */
  private Provider<Context> provideContextProvider;

  /**
   * Always returns the very DustAndroidApp object given to the builder. It is the root of the
   * graph and must be the first field assigned in initialize, because the Context provider and
   * several factories capture it.
   */
  private Provider<DustAndroidApp> applicationProvider;

  /**
   * Not wrapped in DoubleCheck, so each get goes back through the factory with the current
   * Context. In this graph its only reader is the factory of the cached E2eeCoordinator, which
   * receives it through a raw Provider cast.
   */
  private Provider<ReceiptStoragePortAdapter> receiptStoragePortAdapterProvider;

  /**
   * Cached app-level remote config of type dust.app.RemoteConfigAdapter. It is a different class
   * from the one held in remoteConfigAdapterProvider2, despite the same simple name. The raw casts
   * at the call sites would hide a swap between the two until runtime.
   */
  private Provider<RemoteConfigAdapter> remoteConfigAdapterProvider;

  /**
   * Cached preferences adapter. TokenStore, every ThemeManager and NotificationSoundManager,
   * several repositories and view models, and the launcher and messenger activities all receive
   * this one object, so they read and write through the same adapter.
   */
  private Provider<SharedPreferencesPortAdapter> sharedPreferencesPortAdapterProvider;

  private Provider<AppRatingHelperAdapter> appRatingHelperAdapterProvider;

  /**
   * Not cached; each get builds a D2DEApiProvider over the shared RoomDb and the current
   * DustApiPort. Its only consumer here is the E2eeCoordinator factory.
   */
  private Provider<D2DEApiProvider> d2DEApiProvider;

  /**
   * Not cached: every consumer that pulls from this provider gets its own SharedPreferenceHelper
   * over the same Context. sharedPreferenceHelper() further down builds one in the same way
   * without going through this field.
   */
  private Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider;

  /**
   * Cached account store. The socket adapter, DeviceCoordinator, most repositories, several view
   * models and many screens all receive this same instance, and so does every ContactService built
   * by injectContactService.
   */
  private Provider<AccountStore> accountStoreProvider;

  /**
   * Cached coordinator with the longest dependency list in the graph, sixteen providers. It is
   * therefore assigned near the end of initialize, after UseCases, DustMessagesRepository and
   * DeviceCoordinator exist, and SettingsViewModel in initialize2 captures it.
   */
  private Provider<AccountCoordinator> accountCoordinatorProvider;

  /**
   * Cached token store built over the preferences adapter. FirebaseSessionCoordinator,
   * DeviceCoordinator, AccountCoordinator and every ContactService receive this one instance.
   */
  private Provider<TokenStore> tokenStoreProvider;

  /**
   * Cached session coordinator. The socket adapter and DustApiProvider both take it through raw
   * casts, so both hold the same object, and it is also injected into the onboarding activity and
   * the phone sign-up fragment.
   */
  private Provider<FirebaseSessionCoordinator> firebaseSessionCoordinatorProvider;

  private Provider<NetworkConnectionManager> networkConnectionManagerProvider;

  /**
   * Cached socket adapter. Chat list, messages and in-app notifications repositories, two view
   * models, AccountCoordinator and the app object all receive this single instance.
   */
  private Provider<SocketPortAdapter> socketPortAdapterProvider;

  private Provider<AuxiliaryHelper> auxiliaryHelperProvider;

  /**
   * Cached API provider and the single source behind both bindServerUrlsProvider and
   * dustApiPort(), each of which passes it through DomainModule's bindServerUrls to obtain a
   * DustApiPort. ContactService also receives it directly.
   */
  private Provider<DustApiProvider> dustApiProvider;

  /**
   * Holds a DustApiPort despite its name. It is not cached here: each get re-runs bindServerUrls
   * on the cached DustApiProvider, so whether consumers share one port object depends on that
   * module method.
   */
  private Provider<DustApiPort> bindServerUrlsProvider;

  private Provider<DeviceCoordinator> deviceCoordinatorProvider;

  /**
   * Second remote config, of type dust.e2ee.config.RemoteConfigAdapter. The numeric suffix only
   * separates the field from remoteConfigAdapterProvider; E2eeCoordinator is its only consumer in
   * this graph.
   */
  private Provider<dust.e2ee.config.RemoteConfigAdapter> remoteConfigAdapterProvider2;

  /**
   * Cached Room database. All five DAO providers are derived from it, so they share one database,
   * and MessengerActivity receives this same instance directly.
   */
  private Provider<RoomDb> providesRoomDbProvider;

  private Provider<ContactsDao> providesContactsDaoProvider;

  private Provider<DustContactsRepository> dustContactsRepositoryProvider;

  private Provider<MixpanelRepository> mixpanelRepositoryProvider;

  /**
   * Not cached ContactService provider, read only by the AndroidPortAdapter factory.
   * ContactsFragment instead receives an object built by contactService(), so the two paths never
   * hand out the same ContactService.
   */
  private Provider<ContactService> contactServiceProvider;

  private Provider<ChatListDao> providesChatListDaoProvider;

  private Provider<ChatListRepository> chatListRepositoryProvider;

  private Provider<NavigationRepository> navigationRepositoryProvider;

  private Provider<AndroidPortAdapter> androidPortAdapterProvider;

  private Provider<SearchContactsRepository> searchContactsRepositoryProvider;

  private Provider<UseCases> useCasesProvider;

  private Provider<UserPhotoUrlDao> providesPhotoUrlDaoProvider;

  private Provider<MediaRepository> mediaRepositoryProvider;

  /**
   * Not cached; AccountCoordinator's factory is its only reader here. It bundles the contacts,
   * search, navigation, chat list and media repositories, all of which are cached, so every
   * MasterRepository built wraps the same five objects.
   */
  private Provider<MasterRepository> masterRepositoryProvider;

  private Provider<KeyBundleStorage> keyBundleStorageProvider;

  /**
   * Cached end-to-end coordinator shared by DustMessagesRepository, AccountCoordinator and
   * ChatFragment, so message handling and the chat screen work with one instance.
   */
  private Provider<E2eeCoordinator> e2eeCoordinatorProvider;

  private Provider<DustUserAccountRepository> dustUserAccountRepositoryProvider;

  private Provider<KeyBundleDao> providesKeyBundleDaoProvider;

  private Provider<AppRatingRepository> appRatingRepositoryProvider;

  private Provider<DustMessagesRepository> dustMessagesRepositoryProvider;

  private Provider<BlastsDao> providesBlastsDaoProvider;

  private Provider<BlastsRepository> blastsRepositoryProvider;

  /**
   * Not cached, like most view-model providers: each get through the ViewModelFactory map builds a
   * new ChatListViewModel from the cached repositories it depends on.
   */
  private Provider<ChatListViewModel> chatListViewModelProvider;

  private Provider<UrlRepository> urlRepositoryProvider;

  private Provider<BlastsViewModel> blastsViewModelProvider;

  private Provider<WatchdogRepository> watchdogRepositoryProvider;

  private Provider<BillingRepository> billingRepositoryProvider;

  private Provider<WatchdogViewModel> watchdogViewModelProvider;

  private Provider<WatchdogAlertsViewModel> watchdogAlertsViewModelProvider;

  private Provider<StealthSearchViewModel> stealthSearchViewModelProvider;

  private Provider<DustContactsViewModel> dustContactsViewModelProvider;

  private Provider<SettingsStore> settingsStoreProvider;

  private Provider<DustInAppNotificationsRepository> dustInAppNotificationsRepositoryProvider;

  private Provider<NotificationSoundManager> notificationSoundManagerProvider;

  /**
   * Wrapped in DoubleCheck, unlike most view models, so every request for SearchContactsViewModel
   * returns the same object for the lifetime of this component.
   */
  private Provider<SearchContactsViewModel> searchContactsViewModelProvider;

  private Provider<ContactsTabViewModel> contactsTabViewModelProvider;

  private Provider<AddressBookRepository> addressBookRepositoryProvider;

  private Provider<AddressBookViewModel> addressBookViewModelProvider;

  private Provider<ConversationViewModel> conversationViewModelProvider;

  private Provider<ChatSettingsViewModel> chatSettingsViewModelProvider;

  /**
   * Also cached: ComposeViewModel is one shared instance for every screen that asks the
   * ViewModelFactory for it.
   */
  private Provider<ComposeViewModel> composeViewModelProvider;

  private Provider<InAppNotificationsViewModel> inAppNotificationsViewModelProvider;

  private Provider<ProfileViewModel> profileViewModelProvider;

  private Provider<PrivacySettingsViewModel> privacySettingsViewModelProvider;

  private Provider<SettingsViewModel> settingsViewModelProvider;

  private Provider<MainViewModel> mainViewModelProvider;

  private Provider<CameraViewModel> cameraViewModelProvider;

  /**
   * Provider of the class-to-provider map filled in initialize2. ViewModelFactory is built over
   * this provider, so it must be assigned before viewModelFactoryProvider.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>>
      mapOfClassOfAndProviderOfViewModelProvider;

  /**
   * Cached ViewModelFactory. Every activity, fragment and view that takes a factory receives this
   * single instance, and it reaches view models only through the 18-entry map.
   */
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * Cached and built with no inputs. SignUpFragment and SignUpPhoneFragment both receive this same
   * instance.
   */
  private Provider<OnboardingCoordinator> onboardingCoordinatorProvider;

  /**
   * Each get on this and on the following subcomponent-factory fields returns a freshly created
   * factory object. They are only read through the 42-entry map returned by
   * mapOfClassOfAndProviderOfAndroidInjectorFactoryOf.
   */
  private Provider<BuildersModule_BindLauncherActivity$dust_app_prodRelease.LauncherActivitySubcomponent.Factory>
      launcherActivitySubcomponentFactoryProvider;

  private Provider<BuildersModule_BindOnboardingActivity$dust_app_prodRelease.OnboardingActivitySubcomponent.Factory>
      onboardingActivitySubcomponentFactoryProvider;

  private Provider<BuildersModule_BindChatSettingsActivity$dust_app_prodRelease.ChatSettingsActivitySubcomponent.Factory>
      chatSettingsActivitySubcomponentFactoryProvider;

  private Provider<BuildersModule_BindWebViewActivity$dust_app_prodRelease.WebViewActivitySubcomponent.Factory>
      webViewActivitySubcomponentFactoryProvider;

  private Provider<BuildersModule_BindStealthBrowserFragment$dust_app_prodRelease.StealthBrowserFragmentSubcomponent.Factory>
      stealthBrowserFragmentSubcomponentFactoryProvider;

  private Provider<BuildersModule_BindProfileFragment$dust_app_prodRelease.ProfileFragmentSubcomponent.Factory>
      profileFragmentSubcomponentFactoryProvider;

  private Provider<BuildersModule_BindGroupProfileFragment$dust_app_prodRelease.GroupProfileFragmentSubcomponent.Factory>
      groupProfileFragmentSubcomponentFactoryProvider;

  private Provider<BuildersModule_BindPrivacySettingsFragment$dust_app_prodRelease.PrivacySettingsFragmentSubcomponent.Factory>
      privacySettingsFragmentSubcomponentFactoryProvider;

  private Provider<BuildersModule_BlockedUsersFragment$dust_app_prodRelease.BlockedUsersFragmentSubcomponent.Factory>
      blockedUsersFragmentSubcomponentFactoryProvider;

  private Provider<BuildersModule_ThemesFragment$dust_app_prodRelease.ThemesFragmentSubcomponent.Factory>
      themesFragmentSubcomponentFactoryProvider;

  private Provider<BuildersModule_NotificationSoundFragment$dust_app_prodRelease.NotificationSoundFragmentSubcomponent.Factory>
      notificationSoundFragmentSubcomponentFactoryProvider;

  private Provider<BuildersModule_BindAddUserFragment$dust_app_prodRelease.AddUserFragmentSubcomponent.Factory>
      addUserFragmentSubcomponentFactoryProvider;

  /**
   * Its map key is SearchFragment.class, so this is the factory used when a SearchFragment is
   * injected.
   */
  private Provider<BuildersModule_BindSearchResultsFragment$dust_app_prodRelease.SearchFragmentSubcomponent.Factory>
      searchFragmentSubcomponentFactoryProvider;

  private Provider<BuildersModule_BindSignUpFragment$dust_app_prodRelease.SignUpFragmentSubcomponent.Factory>
      signUpFragmentSubcomponentFactoryProvider;

  private Provider<BuildersModule_BindSignUpPhoneFragment$dust_app_prodRelease.SignUpPhoneFragmentSubcomponent.Factory>
      signUpPhoneFragmentSubcomponentFactoryProvider;

  private Provider<BuildersModule_BindCameraFragment$dust_app_prodRelease.CameraFragmentSubcomponent.Factory>
      cameraFragmentSubcomponentFactoryProvider;

  private Provider<BuildersModule_BindWalkthroughFragment$dust_app_prodRelease.WalkthroughFragmentSubcomponent.Factory>
      walkthroughFragmentSubcomponentFactoryProvider;

  private Provider<BuildersModule_BindContactsPermissionFragment$dust_app_prodRelease.ContactsPermissionFragmentSubcomponent.Factory>
      contactsPermissionFragmentSubcomponentFactoryProvider;

  private Provider<BuildersModule_BindPhoneNumberExplanationFragment$dust_app_prodRelease.PhoneNumberExplanationFragmentSubcomponent.Factory>
      phoneNumberExplanationFragmentSubcomponentFactoryProvider;

  private Provider<BuildersModule_BindWhatIsWatchdogFragment$dust_app_prodRelease.WhatIsWatchdogFragmentSubcomponent.Factory>
      whatIsWatchdogFragmentSubcomponentFactoryProvider;

  private Provider<BuildersModule_BindWhatIsStealthSearchFragment$dust_app_prodRelease.WhatIsStealthSearchFragmentSubcomponent.Factory>
      whatIsStealthSearchFragmentSubcomponentFactoryProvider;

  private Provider<BuildersModule_BindChatFragment$dust_app_prodRelease.ChatFragmentSubcomponent.Factory>
      chatFragmentSubcomponentFactoryProvider;

  private Provider<BuildersModule_BindBottomNavFragment$dust_app_prodRelease.BottomNavFragmentSubcomponent.Factory>
      bottomNavFragmentSubcomponentFactoryProvider;

  private Provider<BuildersModule_BindComposeFragment$dust_app_prodRelease.ComposeFragmentSubcomponent.Factory>
      composeFragmentSubcomponentFactoryProvider;

  /**
   * Its map key is MessengerActivity.class; the map key, not the module name in the type, decides
   * which screen this factory serves.
   */
  private Provider<BuildersModule_BindMainActivity$dust_app_prodRelease.MessengerActivitySubcomponent.Factory>
      messengerActivitySubcomponentFactoryProvider;

  /**
   * Its map key is ContactsFragment.class, so a ContactsFragment is injected through this factory.
   */
  private Provider<BuildersModule_BindPeopleFragment$dust_app_prodRelease.ContactsFragmentSubcomponent.Factory>
      contactsFragmentSubcomponentFactoryProvider;

  private Provider<BuildersModule_BindChatsFragment$dust_app_prodRelease.ChatsFragmentSubcomponent.Factory>
      chatsFragmentSubcomponentFactoryProvider;

  private Provider<BuildersModule_BindBlastsFragment$dust_app_prodRelease.BlastsFragmentSubcomponent.Factory>
      blastsFragmentSubcomponentFactoryProvider;

  private Provider<BuildersModule_BindBlastFragment$dust_app_prodRelease.BlastFragmentSubcomponent.Factory>
      blastFragmentSubcomponentFactoryProvider;

  private Provider<BuildersModule_BindComposeBlastFragment$dust_app_prodRelease.ComposeBlastFragmentSubcomponent.Factory>
      composeBlastFragmentSubcomponentFactoryProvider;

  private Provider<BuildersModule_BindWatchdogHomeFragment$dust_app_prodRelease.WatchdogHomeFragmentSubcomponent.Factory>
      watchdogHomeFragmentSubcomponentFactoryProvider;

  private Provider<BuildersModule_BindStealthSearchFragment$dust_app_prodRelease.StealthSearchFragmentSubcomponent.Factory>
      stealthSearchFragmentSubcomponentFactoryProvider;

  private Provider<BuildersModule_BindSettingsFragment$dust_app_prodRelease.SettingsFragmentSubcomponent.Factory>
      settingsFragmentSubcomponentFactoryProvider;

  private Provider<BuildersModule_BindEditGroupTitleFragment$dust_app_prodRelease.EditGroupTitleFragmentSubcomponent.Factory>
      editGroupTitleFragmentSubcomponentFactoryProvider;

  private Provider<BuildersModule_BindDeleteAccountFragment$dust_app_prodRelease.DeleteAccountFragmentSubcomponent.Factory>
      deleteAccountFragmentSubcomponentFactoryProvider;

  private Provider<BuildersModule_BindAppRatingFragment$dust_app_prodRelease.AppRatingFragmentSubcomponent.Factory>
      appRatingFragmentSubcomponentFactoryProvider;

  private Provider<BuildersModule_BindInviteFragment$dust_app_prodRelease.InviteFragmentSubcomponent.Factory>
      inviteFragmentSubcomponentFactoryProvider;

  private Provider<BuildersModule_BindWatchdogAlertsFragment$dust_app_prodRelease.WatchdogAlertsFragmentSubcomponent.Factory>
      watchdogAlertsFragmentSubcomponentFactoryProvider;

  private Provider<BuildersModule_BindWatchdogSettingsFragmentt$dust_app_prodRelease.WatchdogSettingsFragmentSubcomponent.Factory>
      watchdogSettingsFragmentSubcomponentFactoryProvider;

  private Provider<BuildersModule_BindWatchdogProFragment$dust_app_prodRelease.WatchdogProFragmentSubcomponent.Factory>
      watchdogProFragmentSubcomponentFactoryProvider;

  private Provider<BuildersModule_BindSelfProfileFragment$dust_app_prodRelease.SelfProfileFragmentSubcomponent.Factory>
      selfProfileFragmentSubcomponentFactoryProvider;

  private Provider<BuildersModule_BindWatchdogCancelFragment$dust_app_prodRelease.WatchdogCancelFragmentSubcomponent.Factory>
      watchdogCancelFragmentSubcomponentFactoryProvider;

  /**
   * The same application object that applicationProvider returns. context(), injectContactService
   * and the launcher injector read it directly where a plain instance rather than a provider is
   * needed.
   */
  private final DustAndroidApp application;

  /**
   * Private, so components are only created through Builder, which rejects a missing application
   * before this runs.
   */
  private DaggerAppComponent(DustAndroidApp applicationParam) {
    this.application = applicationParam;
    // initialize must finish before initialize2. The second pass captures providers such as the
    // messages, chat list and in-app notifications repositories, the sound manager and
    // AccountCoordinator; if it ran first, those fields would be captured as null and fail only at
    // the first get.
    initialize(applicationParam);
    initialize2(applicationParam);
  }

  /**
   * Callers set the application on the returned builder and then call build(); each build() yields
   * a separate component with its own cached objects.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * First wiring pass. Each create call copies the current values of the provider fields it is
   * given, so every provider must be assigned above the first line that passes it. Moving a line
   * above its dependencies leaves a null inside the factory, which surfaces only at the first get.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final DustAndroidApp applicationParam) {
    // InstanceFactory rejects a null instance with a NullPointerException; the Builder has already
    // checked this.
    this.applicationProvider = InstanceFactory.create(applicationParam);
    this.provideContextProvider = AppModule_ProvideContextFactory.create(applicationProvider);
    this.sharedPreferenceHelperProvider =
        SharedPreferenceHelper_Factory.create(provideContextProvider);
    // DoubleCheck.provider wraps a factory so that the first get creates the object under a lock
    // and later gets return the stored one. This wrapping is what makes an object a single shared
    // instance within this component.
    this.sharedPreferencesPortAdapterProvider =
        DoubleCheck.provider(
            SharedPreferencesPortAdapter_Factory.create(
                sharedPreferenceHelperProvider,
                provideContextProvider));
    // TokenStore has to come after the preferences adapter it wraps and before
    // FirebaseSessionCoordinator and DeviceCoordinator, which both capture it.
    this.tokenStoreProvider =
        DoubleCheck.provider(TokenStore_Factory.create(sharedPreferencesPortAdapterProvider));
    this.firebaseSessionCoordinatorProvider =
        DoubleCheck.provider(FirebaseSessionCoordinator_Factory.create(tokenStoreProvider));
    this.networkConnectionManagerProvider =
        DoubleCheck.provider(NetworkConnectionManager_Factory.create(provideContextProvider));
    this.accountStoreProvider =
        DoubleCheck.provider(AccountStore_Factory.create(sharedPreferenceHelperProvider));
    // The raw (Provider) casts drop the generic type so that a provider of a concrete class can
    // fill a parameter typed for another type. The compiler no longer checks these, so if a
    // concrete class stopped matching what the consumer expects, the mismatch would show as a
    // ClassCastException at runtime rather than a build error.
    this.socketPortAdapterProvider =
        DoubleCheck.provider(
            SocketPortAdapter_Factory.create(
                (Provider) firebaseSessionCoordinatorProvider,
                networkConnectionManagerProvider,
                (Provider) accountStoreProvider));
    // Cached helper needed by DeviceCoordinator below and injected into every activity through the
    // RABaseActivity members.
    this.auxiliaryHelperProvider =
        DoubleCheck.provider(AuxiliaryHelper_Factory.create(provideContextProvider));
    // DustApiProvider takes the session coordinator through a raw cast, so it holds the same
    // session object as the socket adapter above.
    this.dustApiProvider =
        DoubleCheck.provider(
            DustApiProvider_Factory.create((Provider) firebaseSessionCoordinatorProvider));
    // Not cached: every get calls bindServerUrls on the cached DustApiProvider. It must precede
    // DeviceCoordinator and every repository that takes a DustApiPort.
    this.bindServerUrlsProvider = DomainModule_BindServerUrlsFactory.create(dustApiProvider);
    // DeviceCoordinator is assembled from four earlier providers. AccountCoordinator,
    // ContactService and several screens later receive this cached instance.
    this.deviceCoordinatorProvider =
        DoubleCheck.provider(
            DeviceCoordinator_Factory.create(
                accountStoreProvider,
                tokenStoreProvider,
                auxiliaryHelperProvider,
                bindServerUrlsProvider));
    // The database comes before any DAO provider. Each RoomModule DAO factory below calls into
    // this cached RoomDb, so the contacts, chat list, photo URL, key bundle and blasts DAOs all
    // come from one database.
    this.providesRoomDbProvider =
        DoubleCheck.provider(RoomModule_ProvidesRoomDbFactory.create(provideContextProvider));
    this.providesContactsDaoProvider =
        DoubleCheck.provider(RoomModule_ProvidesContactsDaoFactory.create(providesRoomDbProvider));
    // Has no inputs, but must still be assigned here, ahead of DustContactsRepository, the first
    // factory that captures it.
    this.remoteConfigAdapterProvider = DoubleCheck.provider(RemoteConfigAdapter_Factory.create());
    // Cached contacts repository combining the API port, account store, contacts DAO, preferences
    // adapter and remote config. ContactService, AndroidPortAdapter, MasterRepository, several
    // view models and screens share it.
    this.dustContactsRepositoryProvider =
        DoubleCheck.provider(
            DustContactsRepository_Factory.create(
                bindServerUrlsProvider,
                (Provider) accountStoreProvider,
                providesContactsDaoProvider,
                (Provider) sharedPreferencesPortAdapterProvider,
                (Provider) remoteConfigAdapterProvider));
    // Cached. Its factory receives a SharedPreferenceHelper from the unscoped helper provider, so
    // the helper it gets is built for it alone.
    this.mixpanelRepositoryProvider =
        DoubleCheck.provider(
            MixpanelRepository_Factory.create(
                sharedPreferenceHelperProvider, (Provider) accountStoreProvider, provideContextProvider));
    // Left unscoped: each get builds a ContactService from these seven providers. Its one reader
    // here, AndroidPortAdapter, is cached.
    this.contactServiceProvider =
        ContactService_Factory.create(
            accountStoreProvider,
            tokenStoreProvider,
            applicationProvider,
            dustApiProvider,
            dustContactsRepositoryProvider,
            deviceCoordinatorProvider,
            mixpanelRepositoryProvider);
    this.providesChatListDaoProvider =
        DoubleCheck.provider(RoomModule_ProvidesChatListDaoFactory.create(providesRoomDbProvider));
    // Cached chat list repository that reads the socket adapter through a raw cast. Many later
    // factories capture it, AndroidPortAdapter in two parameter slots.
    this.chatListRepositoryProvider =
        DoubleCheck.provider(
            ChatListRepository_Factory.create(
                bindServerUrlsProvider,
                (Provider) socketPortAdapterProvider,
                providesChatListDaoProvider,
                (Provider) remoteConfigAdapterProvider));
    // Cached and built with no inputs. UseCases, AndroidPortAdapter, several view models, a number
    // of fragments and the web-view and messenger activities all receive this one instance.
    this.navigationRepositoryProvider =
        DoubleCheck.provider(NavigationRepository_Factory.create());
    // The factory takes chatListRepositoryProvider in two parameter slots. Both receive the same
    // cached ChatListRepository, so the adapter sees one repository through either parameter.
    this.androidPortAdapterProvider =
        DoubleCheck.provider(
            AndroidPortAdapter_Factory.create(
                applicationProvider,
                contactServiceProvider,
                (Provider) accountStoreProvider,
                (Provider) remoteConfigAdapterProvider,
                chatListRepositoryProvider,
                navigationRepositoryProvider,
                bindServerUrlsProvider,
                chatListRepositoryProvider,
                dustContactsRepositoryProvider,
                mixpanelRepositoryProvider,
                sharedPreferenceHelperProvider));
    // Cached search repository that depends only on the DustApiPort; UseCases, MasterRepository
    // and three view models share it.
    this.searchContactsRepositoryProvider =
        DoubleCheck.provider(SearchContactsRepository_Factory.create(bindServerUrlsProvider));
    // UseCases needs AndroidPortAdapter, which in turn needs ContactService and
    // ChatListRepository, so it can only be assigned after all of them. The cached instance then
    // goes to the app, AccountCoordinator, view models and many screens.
    this.useCasesProvider =
        DoubleCheck.provider(
            UseCases_Factory.create(
                (Provider) androidPortAdapterProvider,
                (Provider) sharedPreferencesPortAdapterProvider,
                bindServerUrlsProvider,
                searchContactsRepositoryProvider,
                mixpanelRepositoryProvider,
                navigationRepositoryProvider,
                chatListRepositoryProvider));
    this.providesPhotoUrlDaoProvider =
        DoubleCheck.provider(RoomModule_ProvidesPhotoUrlDaoFactory.create(providesRoomDbProvider));
    // Cached media repository built over the photo URL DAO. It must precede MasterRepository,
    // DustUserAccountRepository and DustMessagesRepository, which all capture it.
    this.mediaRepositoryProvider =
        DoubleCheck.provider(
            MediaRepository_Factory.create(
                provideContextProvider,
                (Provider) accountStoreProvider,
                providesPhotoUrlDaoProvider,
                (Provider) remoteConfigAdapterProvider));
    // Not cached; read only by the AccountCoordinator factory, and every MasterRepository it
    // yields wraps the same five cached repositories.
    this.masterRepositoryProvider =
        MasterRepository_Factory.create(
            dustContactsRepositoryProvider,
            searchContactsRepositoryProvider,
            navigationRepositoryProvider,
            chatListRepositoryProvider,
            mediaRepositoryProvider);
    // Not cached; needs the database and the API port assigned above, and is consumed only by
    // E2eeCoordinator.
    this.d2DEApiProvider =
        D2DEApiProvider_Factory.create(providesRoomDbProvider, bindServerUrlsProvider);
    // Not cached; built from the Context on each get, with E2eeCoordinator as its only consumer.
    this.keyBundleStorageProvider = KeyBundleStorage_Factory.create(provideContextProvider);
    this.receiptStoragePortAdapterProvider =
        ReceiptStoragePortAdapter_Factory.create(provideContextProvider);
    // The e2ee package's own remote config, separate from remoteConfigAdapterProvider, cached and
    // used only by E2eeCoordinator.
    this.remoteConfigAdapterProvider2 =
        DoubleCheck.provider(dust.e2ee.config.RemoteConfigAdapter_Factory.create());
    // DefaultConfigPortAdapter_Factory.create() is passed inline, so that config port has no field
    // and no caching of its own. Four of the five inputs go through raw casts.
    this.e2eeCoordinatorProvider =
        DoubleCheck.provider(
            E2eeCoordinator_Factory.create(
                (Provider) d2DEApiProvider,
                keyBundleStorageProvider,
                (Provider) DefaultConfigPortAdapter_Factory.create(),
                (Provider) receiptStoragePortAdapterProvider,
                (Provider) remoteConfigAdapterProvider2));
    // Cached account repository; must come after MediaRepository and before AccountCoordinator and
    // ProfileViewModel, which capture it.
    this.dustUserAccountRepositoryProvider =
        DoubleCheck.provider(
            DustUserAccountRepository_Factory.create(
                bindServerUrlsProvider,
                accountStoreProvider,
                mediaRepositoryProvider));
    // Cached DAO taken from the shared RoomDb and read only by DustMessagesRepository below.
    this.providesKeyBundleDaoProvider =
        DoubleCheck.provider(RoomModule_ProvidesKeyBundleDaoFactory.create(providesRoomDbProvider));
    // Cached adapter over the application object; AppRatingRepository is its only consumer.
    this.appRatingHelperAdapterProvider =
        DoubleCheck.provider(AppRatingHelperAdapter_Factory.create(applicationProvider));
    // Must be assigned before DustMessagesRepository, which captures it. MessengerActivity,
    // ChatsFragment and AppRatingFragment receive this same cached instance.
    this.appRatingRepositoryProvider =
        DoubleCheck.provider(
            AppRatingRepository_Factory.create(
                sharedPreferenceHelperProvider,
                (Provider) accountStoreProvider,
                (Provider) remoteConfigAdapterProvider,
                (Provider) appRatingHelperAdapterProvider,
                mixpanelRepositoryProvider));
    // With eleven inputs this is where the socket, E2eeCoordinator, key bundle DAO, network
    // manager and app rating repository meet. All of them are assigned above, and the cached
    // repository feeds AccountCoordinator, in-app notifications, several view models and
    // AddUserFragment.
    this.dustMessagesRepositoryProvider =
        DoubleCheck.provider(
            DustMessagesRepository_Factory.create(
                (Provider) socketPortAdapterProvider,
                accountStoreProvider,
                bindServerUrlsProvider,
                providesChatListDaoProvider,
                e2eeCoordinatorProvider,
                mixpanelRepositoryProvider,
                mediaRepositoryProvider,
                providesKeyBundleDaoProvider,
                networkConnectionManagerProvider,
                appRatingRepositoryProvider,
                (Provider) remoteConfigAdapterProvider));
    // The last core service: it captures UseCases, DustMessagesRepository, DeviceCoordinator and
    // MasterRepository, so it must follow them. The app, launcher, onboarding, sign-up, chat and
    // delete-account screens and SettingsViewModel share this cached instance.
    this.accountCoordinatorProvider =
        DoubleCheck.provider(
            AccountCoordinator_Factory.create(
                sharedPreferenceHelperProvider,
                (Provider) sharedPreferencesPortAdapterProvider,
                accountStoreProvider,
                provideContextProvider,
                tokenStoreProvider,
                (Provider) socketPortAdapterProvider,
                firebaseSessionCoordinatorProvider,
                masterRepositoryProvider,
                e2eeCoordinatorProvider,
                mixpanelRepositoryProvider,
                dustUserAccountRepositoryProvider,
                applicationProvider,
                mediaRepositoryProvider,
                dustMessagesRepositoryProvider,
                deviceCoordinatorProvider,
                useCasesProvider));
    this.providesBlastsDaoProvider =
        DoubleCheck.provider(RoomModule_ProvidesBlastsDaoFactory.create(providesRoomDbProvider));
    // Cached blasts repository shared by BlastsViewModel, the app object and BottomNavFragment.
    this.blastsRepositoryProvider =
        DoubleCheck.provider(
            BlastsRepository_Factory.create(
                bindServerUrlsProvider,
                providesBlastsDaoProvider,
                (Provider) remoteConfigAdapterProvider,
                sharedPreferenceHelperProvider,
                (Provider) accountStoreProvider));
    // From here the view-model providers are mostly unscoped, so the ViewModelFactory receives a
    // new view model on every get; only SearchContactsViewModel and ComposeViewModel are cached.
    this.chatListViewModelProvider =
        ChatListViewModel_Factory.create(
            (Provider) socketPortAdapterProvider,
            chatListRepositoryProvider,
            networkConnectionManagerProvider,
            dustContactsRepositoryProvider);
    this.urlRepositoryProvider = DoubleCheck.provider(UrlRepository_Factory.create());
    // Besides cached repositories, BlastsViewModel takes the application through
    // applicationProvider.
    this.blastsViewModelProvider =
        BlastsViewModel_Factory.create(
            blastsRepositoryProvider,
            navigationRepositoryProvider,
            urlRepositoryProvider,
            dustContactsRepositoryProvider,
            mediaRepositoryProvider,
            applicationProvider);
    // Cached; shared by four view models (watchdog, watchdog alerts, stealth search and main) and
    // by WatchdogHomeFragment.
    this.watchdogRepositoryProvider =
        DoubleCheck.provider(
            WatchdogRepository_Factory.create(
                bindServerUrlsProvider,
                (Provider) remoteConfigAdapterProvider));
    // Cached billing repository, read only by WatchdogViewModel in this graph.
    this.billingRepositoryProvider =
        DoubleCheck.provider(
            BillingRepository_Factory.create(
                provideContextProvider,
                bindServerUrlsProvider,
                sharedPreferenceHelperProvider));
    this.watchdogViewModelProvider =
        WatchdogViewModel_Factory.create(
            watchdogRepositoryProvider, billingRepositoryProvider, mixpanelRepositoryProvider);
    this.watchdogAlertsViewModelProvider =
        WatchdogAlertsViewModel_Factory.create(watchdogRepositoryProvider, bindServerUrlsProvider);
    this.stealthSearchViewModelProvider =
        StealthSearchViewModel_Factory.create(watchdogRepositoryProvider);
    this.dustContactsViewModelProvider =
        DustContactsViewModel_Factory.create(
            dustContactsRepositoryProvider,
            searchContactsRepositoryProvider,
            (Provider) sharedPreferencesPortAdapterProvider,
            (Provider) remoteConfigAdapterProvider);
    // Cached; must precede DustInAppNotificationsRepository, which captures it, and it later feeds
    // SettingsViewModel.
    this.settingsStoreProvider =
        DoubleCheck.provider(
            SettingsStore_Factory.create(
                bindServerUrlsProvider,
                (Provider) sharedPreferencesPortAdapterProvider));
    // Cached repository built from five earlier providers including DustMessagesRepository. View
    // models in both passes capture it, so it has to be assigned in the first pass.
    this.dustInAppNotificationsRepositoryProvider =
        DoubleCheck.provider(
            DustInAppNotificationsRepository_Factory.create(
                (Provider) socketPortAdapterProvider,
                providesChatListDaoProvider,
                settingsStoreProvider,
                dustMessagesRepositoryProvider,
                chatListRepositoryProvider,
                mediaRepositoryProvider));
    // Not cached: each view model built from it gets its own NotificationSoundManager over the
    // same preferences adapter. Activities and NotificationSoundFragment use
    // notificationSoundManager() instead, which also builds a new one per call.
    this.notificationSoundManagerProvider =
        NotificationSoundManager_Factory.create((Provider) sharedPreferencesPortAdapterProvider);
    // Cached view model; it still captures the unscoped sound manager provider, but since it is
    // built once, it takes one manager.
    this.searchContactsViewModelProvider =
        DoubleCheck.provider(
            SearchContactsViewModel_Factory.create(
                searchContactsRepositoryProvider,
                dustContactsRepositoryProvider,
                chatListRepositoryProvider,
                dustInAppNotificationsRepositoryProvider,
                (Provider) remoteConfigAdapterProvider,
                notificationSoundManagerProvider));
    this.contactsTabViewModelProvider =
        ContactsTabViewModel_Factory.create(
            dustContactsRepositoryProvider, (Provider) socketPortAdapterProvider);
    this.addressBookRepositoryProvider =
        DoubleCheck.provider(
            AddressBookRepository_Factory.create(
                providesContactsDaoProvider, (Provider) sharedPreferencesPortAdapterProvider));
    // Not cached; each AddressBookViewModel is built over the cached address book repository,
    // preferences adapter and media repository.
    this.addressBookViewModelProvider =
        AddressBookViewModel_Factory.create(
            addressBookRepositoryProvider,
            (Provider) sharedPreferencesPortAdapterProvider,
            mediaRepositoryProvider);
    // Conversation view model with ten inputs. Like most view models it is rebuilt on every get,
    // taking the cached repositories plus a fresh SharedPreferenceHelper and
    // NotificationSoundManager each time.
    this.conversationViewModelProvider =
        ConversationViewModel_Factory.create(
            dustMessagesRepositoryProvider,
            accountStoreProvider,
            useCasesProvider,
            mixpanelRepositoryProvider,
            sharedPreferenceHelperProvider,
            chatListRepositoryProvider,
            dustContactsRepositoryProvider,
            mediaRepositoryProvider,
            dustInAppNotificationsRepositoryProvider,
            notificationSoundManagerProvider);
  }

  /**
   * Second wiring pass, run right after initialize. It finishes the view-model providers, builds
   * the view-model map and factory, and creates one anonymous provider per screen subcomponent
   * factory.
   */
  @SuppressWarnings("unchecked")
  private void initialize2(final DustAndroidApp applicationParam) {
    this.chatSettingsViewModelProvider =
        ChatSettingsViewModel_Factory.create(
            dustMessagesRepositoryProvider,
            chatListRepositoryProvider,
            dustInAppNotificationsRepositoryProvider,
            notificationSoundManagerProvider);
    // Cached, so every screen asking for ComposeViewModel receives the same object over the
    // component's lifetime.
    this.composeViewModelProvider =
        DoubleCheck.provider(
            ComposeViewModel_Factory.create(
                searchContactsRepositoryProvider,
                dustContactsRepositoryProvider,
                mixpanelRepositoryProvider,
                useCasesProvider,
                dustInAppNotificationsRepositoryProvider,
                (Provider) remoteConfigAdapterProvider,
                notificationSoundManagerProvider));
    this.inAppNotificationsViewModelProvider =
        InAppNotificationsViewModel_Factory.create(
            dustInAppNotificationsRepositoryProvider, notificationSoundManagerProvider);
    this.profileViewModelProvider =
        ProfileViewModel_Factory.create(
            accountStoreProvider,
            dustContactsRepositoryProvider,
            chatListRepositoryProvider,
            dustUserAccountRepositoryProvider,
            navigationRepositoryProvider,
            useCasesProvider);
    this.privacySettingsViewModelProvider =
        PrivacySettingsViewModel_Factory.create(mixpanelRepositoryProvider, sharedPreferenceHelperProvider);
    // SettingsViewModel is the only view model that takes AccountCoordinator, which is assigned
    // near the end of the first pass.
    this.settingsViewModelProvider =
        SettingsViewModel_Factory.create(
            accountCoordinatorProvider, settingsStoreProvider, dustContactsRepositoryProvider);
    this.mainViewModelProvider =
        MainViewModel_Factory.create(
            watchdogRepositoryProvider,
            navigationRepositoryProvider,
            dustInAppNotificationsRepositoryProvider,
            notificationSoundManagerProvider);
    this.cameraViewModelProvider =
        CameraViewModel_Factory.create(sharedPreferenceHelperProvider, mediaRepositoryProvider);
    // Keys are the view-model classes and each value is the provider assigned above, raw-cast to
    // Provider<ViewModel>. The size hint 18 equals the number of put calls; adding a view model
    // means a provider above, a put here and a matching hint.
    this.mapOfClassOfAndProviderOfViewModelProvider =
        MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(18)
            .put(ChatListViewModel.class, (Provider) chatListViewModelProvider)
            .put(BlastsViewModel.class, (Provider) blastsViewModelProvider)
            .put(WatchdogViewModel.class, (Provider) watchdogViewModelProvider)
            .put(WatchdogAlertsViewModel.class, (Provider) watchdogAlertsViewModelProvider)
            .put(StealthSearchViewModel.class, (Provider) stealthSearchViewModelProvider)
            .put(DustContactsViewModel.class, (Provider) dustContactsViewModelProvider)
            .put(SearchContactsViewModel.class, (Provider) searchContactsViewModelProvider)
            .put(ContactsTabViewModel.class, (Provider) contactsTabViewModelProvider)
            .put(AddressBookViewModel.class, (Provider) addressBookViewModelProvider)
            .put(ConversationViewModel.class, (Provider) conversationViewModelProvider)
            .put(ChatSettingsViewModel.class, (Provider) chatSettingsViewModelProvider)
            .put(ComposeViewModel.class, (Provider) composeViewModelProvider)
            .put(InAppNotificationsViewModel.class, (Provider) inAppNotificationsViewModelProvider)
            .put(ProfileViewModel.class, (Provider) profileViewModelProvider)
            .put(PrivacySettingsViewModel.class, (Provider) privacySettingsViewModelProvider)
            .put(SettingsViewModel.class, (Provider) settingsViewModelProvider)
            .put(MainViewModel.class, (Provider) mainViewModelProvider)
            .put(CameraViewModel.class, (Provider) cameraViewModelProvider)
            .build();
    // Built after the map so it captures a non-null map provider. Cached, so all screens share one
    // factory object.
    this.viewModelFactoryProvider =
        DoubleCheck.provider(
            ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
    this.onboardingCoordinatorProvider =
        DoubleCheck.provider(OnboardingCoordinator_Factory.create());
    // Anonymous provider: every get returns a new LauncherActivitySubcomponentFactory. The same
    // pattern repeats for each screen below; none of these providers caches, and each factory
    // object holds nothing but its link to this component.
    this.launcherActivitySubcomponentFactoryProvider =
        new Provider<BuildersModule_BindLauncherActivity$dust_app_prodRelease.LauncherActivitySubcomponent.Factory>() {
          @Override
          public BuildersModule_BindLauncherActivity$dust_app_prodRelease.LauncherActivitySubcomponent.Factory
              get() {
            return new LauncherActivitySubcomponentFactory();
          }
        };
    this.onboardingActivitySubcomponentFactoryProvider =
        new Provider<BuildersModule_BindOnboardingActivity$dust_app_prodRelease.OnboardingActivitySubcomponent.Factory>() {
          @Override
          public BuildersModule_BindOnboardingActivity$dust_app_prodRelease.OnboardingActivitySubcomponent.Factory
              get() {
            return new OnboardingActivitySubcomponentFactory();
          }
        };
    this.chatSettingsActivitySubcomponentFactoryProvider =
        new Provider<BuildersModule_BindChatSettingsActivity$dust_app_prodRelease.ChatSettingsActivitySubcomponent.Factory>() {
          @Override
          public BuildersModule_BindChatSettingsActivity$dust_app_prodRelease.ChatSettingsActivitySubcomponent.Factory
              get() {
            return new ChatSettingsActivitySubcomponentFactory();
          }
        };
    this.webViewActivitySubcomponentFactoryProvider =
        new Provider<BuildersModule_BindWebViewActivity$dust_app_prodRelease.WebViewActivitySubcomponent.Factory>() {
          @Override
          public BuildersModule_BindWebViewActivity$dust_app_prodRelease.WebViewActivitySubcomponent.Factory
              get() {
            return new WebViewActivitySubcomponentFactory();
          }
        };
    this.stealthBrowserFragmentSubcomponentFactoryProvider =
        new Provider<BuildersModule_BindStealthBrowserFragment$dust_app_prodRelease.StealthBrowserFragmentSubcomponent.Factory>() {
          @Override
          public BuildersModule_BindStealthBrowserFragment$dust_app_prodRelease.StealthBrowserFragmentSubcomponent.Factory
              get() {
            return new StealthBrowserFragmentSubcomponentFactory();
          }
        };
    this.profileFragmentSubcomponentFactoryProvider =
        new Provider<BuildersModule_BindProfileFragment$dust_app_prodRelease.ProfileFragmentSubcomponent.Factory>() {
          @Override
          public BuildersModule_BindProfileFragment$dust_app_prodRelease.ProfileFragmentSubcomponent.Factory
              get() {
            return new ProfileFragmentSubcomponentFactory();
          }
        };
    this.groupProfileFragmentSubcomponentFactoryProvider =
        new Provider<BuildersModule_BindGroupProfileFragment$dust_app_prodRelease.GroupProfileFragmentSubcomponent.Factory>() {
          @Override
          public BuildersModule_BindGroupProfileFragment$dust_app_prodRelease.GroupProfileFragmentSubcomponent.Factory
              get() {
            return new GroupProfileFragmentSubcomponentFactory();
          }
        };
    this.privacySettingsFragmentSubcomponentFactoryProvider =
        new Provider<BuildersModule_BindPrivacySettingsFragment$dust_app_prodRelease.PrivacySettingsFragmentSubcomponent.Factory>() {
          @Override
          public BuildersModule_BindPrivacySettingsFragment$dust_app_prodRelease.PrivacySettingsFragmentSubcomponent.Factory
              get() {
            return new PrivacySettingsFragmentSubcomponentFactory();
          }
        };
    this.blockedUsersFragmentSubcomponentFactoryProvider =
        new Provider<BuildersModule_BlockedUsersFragment$dust_app_prodRelease.BlockedUsersFragmentSubcomponent.Factory>() {
          @Override
          public BuildersModule_BlockedUsersFragment$dust_app_prodRelease.BlockedUsersFragmentSubcomponent.Factory
              get() {
            return new BlockedUsersFragmentSubcomponentFactory();
          }
        };
    this.themesFragmentSubcomponentFactoryProvider =
        new Provider<BuildersModule_ThemesFragment$dust_app_prodRelease.ThemesFragmentSubcomponent.Factory>() {
          @Override
          public BuildersModule_ThemesFragment$dust_app_prodRelease.ThemesFragmentSubcomponent.Factory
              get() {
            return new ThemesFragmentSubcomponentFactory();
          }
        };
    this.notificationSoundFragmentSubcomponentFactoryProvider =
        new Provider<BuildersModule_NotificationSoundFragment$dust_app_prodRelease.NotificationSoundFragmentSubcomponent.Factory>() {
          @Override
          public BuildersModule_NotificationSoundFragment$dust_app_prodRelease.NotificationSoundFragmentSubcomponent.Factory
              get() {
            return new NotificationSoundFragmentSubcomponentFactory();
          }
        };
    this.addUserFragmentSubcomponentFactoryProvider =
        new Provider<BuildersModule_BindAddUserFragment$dust_app_prodRelease.AddUserFragmentSubcomponent.Factory>() {
          @Override
          public BuildersModule_BindAddUserFragment$dust_app_prodRelease.AddUserFragmentSubcomponent.Factory
              get() {
            return new AddUserFragmentSubcomponentFactory();
          }
        };
    this.searchFragmentSubcomponentFactoryProvider =
        new Provider<BuildersModule_BindSearchResultsFragment$dust_app_prodRelease.SearchFragmentSubcomponent.Factory>() {
          @Override
          public BuildersModule_BindSearchResultsFragment$dust_app_prodRelease.SearchFragmentSubcomponent.Factory
              get() {
            return new SearchFragmentSubcomponentFactory();
          }
        };
    this.signUpFragmentSubcomponentFactoryProvider =
        new Provider<BuildersModule_BindSignUpFragment$dust_app_prodRelease.SignUpFragmentSubcomponent.Factory>() {
          @Override
          public BuildersModule_BindSignUpFragment$dust_app_prodRelease.SignUpFragmentSubcomponent.Factory
              get() {
            return new SignUpFragmentSubcomponentFactory();
          }
        };
    this.signUpPhoneFragmentSubcomponentFactoryProvider =
        new Provider<BuildersModule_BindSignUpPhoneFragment$dust_app_prodRelease.SignUpPhoneFragmentSubcomponent.Factory>() {
          @Override
          public BuildersModule_BindSignUpPhoneFragment$dust_app_prodRelease.SignUpPhoneFragmentSubcomponent.Factory
              get() {
            return new SignUpPhoneFragmentSubcomponentFactory();
          }
        };
    this.cameraFragmentSubcomponentFactoryProvider =
        new Provider<BuildersModule_BindCameraFragment$dust_app_prodRelease.CameraFragmentSubcomponent.Factory>() {
          @Override
          public BuildersModule_BindCameraFragment$dust_app_prodRelease.CameraFragmentSubcomponent.Factory
              get() {
            return new CameraFragmentSubcomponentFactory();
          }
        };
    this.walkthroughFragmentSubcomponentFactoryProvider =
        new Provider<BuildersModule_BindWalkthroughFragment$dust_app_prodRelease.WalkthroughFragmentSubcomponent.Factory>() {
          @Override
          public BuildersModule_BindWalkthroughFragment$dust_app_prodRelease.WalkthroughFragmentSubcomponent.Factory
              get() {
            return new WalkthroughFragmentSubcomponentFactory();
          }
        };
    this.contactsPermissionFragmentSubcomponentFactoryProvider =
        new Provider<BuildersModule_BindContactsPermissionFragment$dust_app_prodRelease.ContactsPermissionFragmentSubcomponent.Factory>() {
          @Override
          public BuildersModule_BindContactsPermissionFragment$dust_app_prodRelease.ContactsPermissionFragmentSubcomponent.Factory
              get() {
            return new ContactsPermissionFragmentSubcomponentFactory();
          }
        };
    this.phoneNumberExplanationFragmentSubcomponentFactoryProvider =
        new Provider<BuildersModule_BindPhoneNumberExplanationFragment$dust_app_prodRelease.PhoneNumberExplanationFragmentSubcomponent.Factory>() {
          @Override
          public BuildersModule_BindPhoneNumberExplanationFragment$dust_app_prodRelease.PhoneNumberExplanationFragmentSubcomponent.Factory
              get() {
            return new PhoneNumberExplanationFragmentSubcomponentFactory();
          }
        };
    this.whatIsWatchdogFragmentSubcomponentFactoryProvider =
        new Provider<BuildersModule_BindWhatIsWatchdogFragment$dust_app_prodRelease.WhatIsWatchdogFragmentSubcomponent.Factory>() {
          @Override
          public BuildersModule_BindWhatIsWatchdogFragment$dust_app_prodRelease.WhatIsWatchdogFragmentSubcomponent.Factory
              get() {
            return new WhatIsWatchdogFragmentSubcomponentFactory();
          }
        };
    this.whatIsStealthSearchFragmentSubcomponentFactoryProvider =
        new Provider<BuildersModule_BindWhatIsStealthSearchFragment$dust_app_prodRelease.WhatIsStealthSearchFragmentSubcomponent.Factory>() {
          @Override
          public BuildersModule_BindWhatIsStealthSearchFragment$dust_app_prodRelease.WhatIsStealthSearchFragmentSubcomponent.Factory
              get() {
            return new WhatIsStealthSearchFragmentSubcomponentFactory();
          }
        };
    this.chatFragmentSubcomponentFactoryProvider =
        new Provider<BuildersModule_BindChatFragment$dust_app_prodRelease.ChatFragmentSubcomponent.Factory>() {
          @Override
          public BuildersModule_BindChatFragment$dust_app_prodRelease.ChatFragmentSubcomponent.Factory
              get() {
            return new ChatFragmentSubcomponentFactory();
          }
        };
    this.bottomNavFragmentSubcomponentFactoryProvider =
        new Provider<BuildersModule_BindBottomNavFragment$dust_app_prodRelease.BottomNavFragmentSubcomponent.Factory>() {
          @Override
          public BuildersModule_BindBottomNavFragment$dust_app_prodRelease.BottomNavFragmentSubcomponent.Factory
              get() {
            return new BottomNavFragmentSubcomponentFactory();
          }
        };
    this.composeFragmentSubcomponentFactoryProvider =
        new Provider<BuildersModule_BindComposeFragment$dust_app_prodRelease.ComposeFragmentSubcomponent.Factory>() {
          @Override
          public BuildersModule_BindComposeFragment$dust_app_prodRelease.ComposeFragmentSubcomponent.Factory
              get() {
            return new ComposeFragmentSubcomponentFactory();
          }
        };
    // Same pattern, serving MessengerActivity; every get returns a new
    // MessengerActivitySubcomponentFactory.
    this.messengerActivitySubcomponentFactoryProvider =
        new Provider<BuildersModule_BindMainActivity$dust_app_prodRelease.MessengerActivitySubcomponent.Factory>() {
          @Override
          public BuildersModule_BindMainActivity$dust_app_prodRelease.MessengerActivitySubcomponent.Factory
              get() {
            return new MessengerActivitySubcomponentFactory();
          }
        };
    this.contactsFragmentSubcomponentFactoryProvider =
        new Provider<BuildersModule_BindPeopleFragment$dust_app_prodRelease.ContactsFragmentSubcomponent.Factory>() {
          @Override
          public BuildersModule_BindPeopleFragment$dust_app_prodRelease.ContactsFragmentSubcomponent.Factory
              get() {
            return new ContactsFragmentSubcomponentFactory();
          }
        };
    this.chatsFragmentSubcomponentFactoryProvider =
        new Provider<BuildersModule_BindChatsFragment$dust_app_prodRelease.ChatsFragmentSubcomponent.Factory>() {
          @Override
          public BuildersModule_BindChatsFragment$dust_app_prodRelease.ChatsFragmentSubcomponent.Factory
              get() {
            return new ChatsFragmentSubcomponentFactory();
          }
        };
    this.blastsFragmentSubcomponentFactoryProvider =
        new Provider<BuildersModule_BindBlastsFragment$dust_app_prodRelease.BlastsFragmentSubcomponent.Factory>() {
          @Override
          public BuildersModule_BindBlastsFragment$dust_app_prodRelease.BlastsFragmentSubcomponent.Factory
              get() {
            return new BlastsFragmentSubcomponentFactory();
          }
        };
    this.blastFragmentSubcomponentFactoryProvider =
        new Provider<BuildersModule_BindBlastFragment$dust_app_prodRelease.BlastFragmentSubcomponent.Factory>() {
          @Override
          public BuildersModule_BindBlastFragment$dust_app_prodRelease.BlastFragmentSubcomponent.Factory
              get() {
            return new BlastFragmentSubcomponentFactory();
          }
        };
    this.composeBlastFragmentSubcomponentFactoryProvider =
        new Provider<BuildersModule_BindComposeBlastFragment$dust_app_prodRelease.ComposeBlastFragmentSubcomponent.Factory>() {
          @Override
          public BuildersModule_BindComposeBlastFragment$dust_app_prodRelease.ComposeBlastFragmentSubcomponent.Factory
              get() {
            return new ComposeBlastFragmentSubcomponentFactory();
          }
        };
    this.watchdogHomeFragmentSubcomponentFactoryProvider =
        new Provider<BuildersModule_BindWatchdogHomeFragment$dust_app_prodRelease.WatchdogHomeFragmentSubcomponent.Factory>() {
          @Override
          public BuildersModule_BindWatchdogHomeFragment$dust_app_prodRelease.WatchdogHomeFragmentSubcomponent.Factory
              get() {
            return new WatchdogHomeFragmentSubcomponentFactory();
          }
        };
    this.stealthSearchFragmentSubcomponentFactoryProvider =
        new Provider<BuildersModule_BindStealthSearchFragment$dust_app_prodRelease.StealthSearchFragmentSubcomponent.Factory>() {
          @Override
          public BuildersModule_BindStealthSearchFragment$dust_app_prodRelease.StealthSearchFragmentSubcomponent.Factory
              get() {
            return new StealthSearchFragmentSubcomponentFactory();
          }
        };
    this.settingsFragmentSubcomponentFactoryProvider =
        new Provider<BuildersModule_BindSettingsFragment$dust_app_prodRelease.SettingsFragmentSubcomponent.Factory>() {
          @Override
          public BuildersModule_BindSettingsFragment$dust_app_prodRelease.SettingsFragmentSubcomponent.Factory
              get() {
            return new SettingsFragmentSubcomponentFactory();
          }
        };
    this.editGroupTitleFragmentSubcomponentFactoryProvider =
        new Provider<BuildersModule_BindEditGroupTitleFragment$dust_app_prodRelease.EditGroupTitleFragmentSubcomponent.Factory>() {
          @Override
          public BuildersModule_BindEditGroupTitleFragment$dust_app_prodRelease.EditGroupTitleFragmentSubcomponent.Factory
              get() {
            return new EditGroupTitleFragmentSubcomponentFactory();
          }
        };
    this.deleteAccountFragmentSubcomponentFactoryProvider =
        new Provider<BuildersModule_BindDeleteAccountFragment$dust_app_prodRelease.DeleteAccountFragmentSubcomponent.Factory>() {
          @Override
          public BuildersModule_BindDeleteAccountFragment$dust_app_prodRelease.DeleteAccountFragmentSubcomponent.Factory
              get() {
            return new DeleteAccountFragmentSubcomponentFactory();
          }
        };
    this.appRatingFragmentSubcomponentFactoryProvider =
        new Provider<BuildersModule_BindAppRatingFragment$dust_app_prodRelease.AppRatingFragmentSubcomponent.Factory>() {
          @Override
          public BuildersModule_BindAppRatingFragment$dust_app_prodRelease.AppRatingFragmentSubcomponent.Factory
              get() {
            return new AppRatingFragmentSubcomponentFactory();
          }
        };
    this.inviteFragmentSubcomponentFactoryProvider =
        new Provider<BuildersModule_BindInviteFragment$dust_app_prodRelease.InviteFragmentSubcomponent.Factory>() {
          @Override
          public BuildersModule_BindInviteFragment$dust_app_prodRelease.InviteFragmentSubcomponent.Factory
              get() {
            return new InviteFragmentSubcomponentFactory();
          }
        };
    this.watchdogAlertsFragmentSubcomponentFactoryProvider =
        new Provider<BuildersModule_BindWatchdogAlertsFragment$dust_app_prodRelease.WatchdogAlertsFragmentSubcomponent.Factory>() {
          @Override
          public BuildersModule_BindWatchdogAlertsFragment$dust_app_prodRelease.WatchdogAlertsFragmentSubcomponent.Factory
              get() {
            return new WatchdogAlertsFragmentSubcomponentFactory();
          }
        };
    this.watchdogSettingsFragmentSubcomponentFactoryProvider =
        new Provider<BuildersModule_BindWatchdogSettingsFragmentt$dust_app_prodRelease.WatchdogSettingsFragmentSubcomponent.Factory>() {
          @Override
          public BuildersModule_BindWatchdogSettingsFragmentt$dust_app_prodRelease.WatchdogSettingsFragmentSubcomponent.Factory
              get() {
            return new WatchdogSettingsFragmentSubcomponentFactory();
          }
        };
    this.watchdogProFragmentSubcomponentFactoryProvider =
        new Provider<BuildersModule_BindWatchdogProFragment$dust_app_prodRelease.WatchdogProFragmentSubcomponent.Factory>() {
          @Override
          public BuildersModule_BindWatchdogProFragment$dust_app_prodRelease.WatchdogProFragmentSubcomponent.Factory
              get() {
            return new WatchdogProFragmentSubcomponentFactory();
          }
        };
    this.selfProfileFragmentSubcomponentFactoryProvider =
        new Provider<BuildersModule_BindSelfProfileFragment$dust_app_prodRelease.SelfProfileFragmentSubcomponent.Factory>() {
          @Override
          public BuildersModule_BindSelfProfileFragment$dust_app_prodRelease.SelfProfileFragmentSubcomponent.Factory
              get() {
            return new SelfProfileFragmentSubcomponentFactory();
          }
        };
    // Last of the forty-two anonymous providers; each has exactly one matching put in the injector
    // map, which is how it is reached.
    this.watchdogCancelFragmentSubcomponentFactoryProvider =
        new Provider<BuildersModule_BindWatchdogCancelFragment$dust_app_prodRelease.WatchdogCancelFragmentSubcomponent.Factory>() {
          @Override
          public BuildersModule_BindWatchdogCancelFragment$dust_app_prodRelease.WatchdogCancelFragmentSubcomponent.Factory
              get() {
            return new WatchdogCancelFragmentSubcomponentFactory();
          }
        };
  }

  /**
   * Sets the app's members: its own DispatchingAndroidInjector plus eight cached services, through
   * injectDustAndroidApp.
   */
  @Override
  public void inject(DustAndroidApp app) {
    injectDustAndroidApp(app);
  }

  /**
   * Does nothing: this component sets no member on the passed FirebaseInstanceId.
   */
  @Override
  public void inject(FirebaseInstanceId firebase) {}

  /**
   * Sets the shared ViewModelFactory, UseCases and MediaRepository on the view.
   */
  @Override
  public void inject(DustContactsView dustContactsView) {
    injectDustContactsView(dustContactsView);
  }

  /**
   * Sets UseCases, the ViewModelFactory and the account store on the view.
   */
  @Override
  public void inject(AddressBookView addressBookView) {
    injectAddressBookView(addressBookView);
  }

  /**
   * Does nothing: no member of the passed RoomDb is set here.
   */
  @Override
  public void inject(RoomDb roomDb) {}

  /**
   * Only the shared ViewModelFactory is set on this view.
   */
  @Override
  public void inject(BlastListView blastListView) {
    injectBlastListView(blastListView);
  }

  /**
   * Builds a new DispatchingAndroidInjector on each call from the class-keyed factory map and an
   * empty string-keyed map. The app and each injected activity get their own injector object, but
   * all of them resolve through the same subcomponent-factory providers.
   */
  private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
    return DispatchingAndroidInjector_Factory.newInstance(
        mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.emptyMap());
  }

  /**
   * Maps each screen class to its subcomponent-factory provider; the size hint 42 equals the
   * number of entries. The map is rebuilt on every call. DispatchingAndroidInjector looks up the
   * exact runtime class, so a screen without an entry fails to inject with
   * IllegalArgumentException; screens with no members therefore still need an entry.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
      mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(42)
        .put(LauncherActivity.class, (Provider) launcherActivitySubcomponentFactoryProvider)
        .put(OnboardingActivity.class, (Provider) onboardingActivitySubcomponentFactoryProvider)
        .put(ChatSettingsActivity.class, (Provider) chatSettingsActivitySubcomponentFactoryProvider)
        .put(WebViewActivity.class, (Provider) webViewActivitySubcomponentFactoryProvider)
        .put(StealthBrowserFragment.class, (Provider) stealthBrowserFragmentSubcomponentFactoryProvider)
        .put(ProfileFragment.class, (Provider) profileFragmentSubcomponentFactoryProvider)
        .put(GroupProfileFragment.class, (Provider) groupProfileFragmentSubcomponentFactoryProvider)
        .put(PrivacySettingsFragment.class, (Provider) privacySettingsFragmentSubcomponentFactoryProvider)
        .put(BlockedUsersFragment.class, (Provider) blockedUsersFragmentSubcomponentFactoryProvider)
        .put(ThemesFragment.class, (Provider) themesFragmentSubcomponentFactoryProvider)
        .put(
            NotificationSoundFragment.class,
            (Provider) notificationSoundFragmentSubcomponentFactoryProvider)
        .put(AddUserFragment.class, (Provider) addUserFragmentSubcomponentFactoryProvider)
        .put(SearchFragment.class, (Provider) searchFragmentSubcomponentFactoryProvider)
        .put(SignUpFragment.class, (Provider) signUpFragmentSubcomponentFactoryProvider)
        .put(SignUpPhoneFragment.class, (Provider) signUpPhoneFragmentSubcomponentFactoryProvider)
        .put(CameraFragment.class, (Provider) cameraFragmentSubcomponentFactoryProvider)
        .put(WalkthroughFragment.class, (Provider) walkthroughFragmentSubcomponentFactoryProvider)
        .put(
            ContactsPermissionFragment.class,
            (Provider) contactsPermissionFragmentSubcomponentFactoryProvider)
        .put(
            PhoneNumberExplanationFragment.class,
            (Provider) phoneNumberExplanationFragmentSubcomponentFactoryProvider)
        .put(
            WhatIsWatchdogFragment.class,
            (Provider) whatIsWatchdogFragmentSubcomponentFactoryProvider)
        .put(
            WhatIsStealthSearchFragment.class,
            (Provider) whatIsStealthSearchFragmentSubcomponentFactoryProvider)
        .put(ChatFragment.class, (Provider) chatFragmentSubcomponentFactoryProvider)
        .put(BottomNavFragment.class, (Provider) bottomNavFragmentSubcomponentFactoryProvider)
        .put(ComposeFragment.class, (Provider) composeFragmentSubcomponentFactoryProvider)
        .put(MessengerActivity.class, (Provider) messengerActivitySubcomponentFactoryProvider)
        .put(ContactsFragment.class, (Provider) contactsFragmentSubcomponentFactoryProvider)
        .put(ChatsFragment.class, (Provider) chatsFragmentSubcomponentFactoryProvider)
        .put(BlastsFragment.class, (Provider) blastsFragmentSubcomponentFactoryProvider)
        .put(BlastFragment.class, (Provider) blastFragmentSubcomponentFactoryProvider)
        .put(ComposeBlastFragment.class, (Provider) composeBlastFragmentSubcomponentFactoryProvider)
        .put(WatchdogHomeFragment.class, (Provider) watchdogHomeFragmentSubcomponentFactoryProvider)
        .put(StealthSearchFragment.class, (Provider) stealthSearchFragmentSubcomponentFactoryProvider)
        .put(SettingsFragment.class, (Provider) settingsFragmentSubcomponentFactoryProvider)
        .put(EditGroupTitleFragment.class, (Provider) editGroupTitleFragmentSubcomponentFactoryProvider)
        .put(DeleteAccountFragment.class, (Provider) deleteAccountFragmentSubcomponentFactoryProvider)
        .put(AppRatingFragment.class, (Provider) appRatingFragmentSubcomponentFactoryProvider)
        .put(InviteFragment.class, (Provider) inviteFragmentSubcomponentFactoryProvider)
        .put(
            WatchdogAlertsFragment.class,
            (Provider) watchdogAlertsFragmentSubcomponentFactoryProvider)
        .put(
            WatchdogSettingsFragment.class,
            (Provider) watchdogSettingsFragmentSubcomponentFactoryProvider)
        .put(
            WatchdogProFragment.class,
            (Provider) watchdogProFragmentSubcomponentFactoryProvider)
        .put(
            SelfProfileFragment.class, (Provider) selfProfileFragmentSubcomponentFactoryProvider)
        .put(
            WatchdogCancelFragment.class,
            (Provider) watchdogCancelFragmentSubcomponentFactoryProvider)
        .build();
  }

  /**
   * Returns a new NotificationSoundManager on each call, over the cached preferences adapter. It
   * backs the sound-manager member of every activity and NotificationSoundFragment.
   */
  private NotificationSoundManager notificationSoundManager() {
    return new NotificationSoundManager(sharedPreferencesPortAdapterProvider.get());
  }

  /**
   * Gives the same result as bindServerUrlsProvider.get(): it maps the cached DustApiProvider
   * through bindServerUrls. SignUpFragment and EditGroupTitleFragment take their API port from
   * here.
   */
  private DustApiPort dustApiPort() {
    return DomainModule_BindServerUrlsFactory.bindServerUrls(dustApiProvider.get());
  }

  /**
   * Derives a Context from the stored application; sharedPreferenceHelper() is its only caller.
   */
  private Context context() {
    return AppModule_ProvideContextFactory.provideContext(application);
  }

  /**
   * Builds a new helper on each call; only SignUpPhoneFragment receives one.
   */
  private SharedPreferenceHelper sharedPreferenceHelper() {
    return new SharedPreferenceHelper(context());
  }

  /**
   * Creates a ContactService through its no-argument newInstance and then sets its seven members.
   * Each call yields a new instance, handed to ContactsFragment.
   */
  private ContactService contactService() {
    return injectContactService(ContactService_Factory.newInstance());
  }

  /**
   * Sets the app's members in a fixed order, the DispatchingAndroidInjector first. Any get on a
   * cached provider here may be the first one, so this call can construct large parts of the
   * graph, including AccountCoordinator and its sixteen inputs.
   */
  private DustAndroidApp injectDustAndroidApp(DustAndroidApp instance) {
    DustAndroidApp_MembersInjector.injectDispatchingAndroidInjector(
        instance, dispatchingAndroidInjectorOfObject());
    DustAndroidApp_MembersInjector.injectSocketPort(instance, socketPortAdapterProvider.get());
    DustAndroidApp_MembersInjector.injectAccountStore(instance, accountStoreProvider.get());
    DustAndroidApp_MembersInjector.injectDeviceCoordinator(instance, deviceCoordinatorProvider.get());
    DustAndroidApp_MembersInjector.injectUseCases(instance, useCasesProvider.get());
    DustAndroidApp_MembersInjector.injectNetworkConnectionManager(
        instance, networkConnectionManagerProvider.get());
    DustAndroidApp_MembersInjector.injectAccountCoordinator(instance, accountCoordinatorProvider.get());
    DustAndroidApp_MembersInjector.injectRemoteConfigPort(instance, remoteConfigAdapterProvider.get());
    DustAndroidApp_MembersInjector.injectBlastsRepository(instance, blastsRepositoryProvider.get());
    return instance;
  }

  /**
   * Sets three members; the factory and repositories are cached, so each view shares them with the
   * screens.
   */
  private DustContactsView injectDustContactsView(DustContactsView instance) {
    DustContactsView_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    DustContactsView_MembersInjector.injectUseCases(instance, useCasesProvider.get());
    DustContactsView_MembersInjector.injectMediaRepository(instance, mediaRepositoryProvider.get());
    return instance;
  }

  private AddressBookView injectAddressBookView(AddressBookView instance) {
    AddressBookView_MembersInjector.injectUseCases(instance, useCasesProvider.get());
    AddressBookView_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    AddressBookView_MembersInjector.injectAccountStore(instance, accountStoreProvider.get());
    return instance;
  }

  private BlastListView injectBlastListView(BlastListView instance) {
    BlastListView_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  /**
   * Fills the seven ContactService members from cached providers, except the application, which
   * comes from the stored field rather than a provider.
   */
  private ContactService injectContactService(ContactService instance) {
    ContactService_MembersInjector.injectAccountStore(instance, accountStoreProvider.get());
    ContactService_MembersInjector.injectTokenStore(instance, tokenStoreProvider.get());
    ContactService_MembersInjector.injectApplication(instance, application);
    ContactService_MembersInjector.injectDustApiProvider(instance, dustApiProvider.get());
    ContactService_MembersInjector.injectContactsRepository(instance, dustContactsRepositoryProvider.get());
    ContactService_MembersInjector.injectDeviceCoordinator(instance, deviceCoordinatorProvider.get());
    ContactService_MembersInjector.injectMixpanelRepository(instance, mixpanelRepositoryProvider.get());
    return instance;
  }

  /**
   * Builds the LauncherActivity subcomponent. checkNotNull throws a NullPointerException for a
   * null activity, before any subcomponent is made. Every factory class below has the same
   * two-step create, each bound to one screen class.
   */
  private final class LauncherActivitySubcomponentFactory
      implements BuildersModule_BindLauncherActivity$dust_app_prodRelease.LauncherActivitySubcomponent.Factory {
    @Override
    public BuildersModule_BindLauncherActivity$dust_app_prodRelease.LauncherActivitySubcomponent create(
        LauncherActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new LauncherActivitySubcomponentImpl(arg0);
    }
  }

  private final class OnboardingActivitySubcomponentFactory
      implements BuildersModule_BindOnboardingActivity$dust_app_prodRelease.OnboardingActivitySubcomponent.Factory {
    @Override
    public BuildersModule_BindOnboardingActivity$dust_app_prodRelease.OnboardingActivitySubcomponent create(
        OnboardingActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new OnboardingActivitySubcomponentImpl(arg0);
    }
  }

  private final class ChatSettingsActivitySubcomponentFactory
      implements BuildersModule_BindChatSettingsActivity$dust_app_prodRelease.ChatSettingsActivitySubcomponent.Factory {
    @Override
    public BuildersModule_BindChatSettingsActivity$dust_app_prodRelease.ChatSettingsActivitySubcomponent create(
        ChatSettingsActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new ChatSettingsActivitySubcomponentImpl(arg0);
    }
  }

  private final class WebViewActivitySubcomponentFactory
      implements BuildersModule_BindWebViewActivity$dust_app_prodRelease.WebViewActivitySubcomponent.Factory {
    @Override
    public BuildersModule_BindWebViewActivity$dust_app_prodRelease.WebViewActivitySubcomponent create(
        WebViewActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new WebViewActivitySubcomponentImpl(arg0);
    }
  }

  private final class StealthBrowserFragmentSubcomponentFactory
      implements BuildersModule_BindStealthBrowserFragment$dust_app_prodRelease.StealthBrowserFragmentSubcomponent.Factory {
    @Override
    public BuildersModule_BindStealthBrowserFragment$dust_app_prodRelease.StealthBrowserFragmentSubcomponent create(
        StealthBrowserFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new StealthBrowserFragmentSubcomponentImpl(arg0);
    }
  }

  private final class ProfileFragmentSubcomponentFactory
      implements BuildersModule_BindProfileFragment$dust_app_prodRelease.ProfileFragmentSubcomponent.Factory {
    @Override
    public BuildersModule_BindProfileFragment$dust_app_prodRelease.ProfileFragmentSubcomponent create(
        ProfileFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new ProfileFragmentSubcomponentImpl(arg0);
    }
  }

  private final class GroupProfileFragmentSubcomponentFactory
      implements BuildersModule_BindGroupProfileFragment$dust_app_prodRelease.GroupProfileFragmentSubcomponent.Factory {
    @Override
    public BuildersModule_BindGroupProfileFragment$dust_app_prodRelease.GroupProfileFragmentSubcomponent create(
        GroupProfileFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new GroupProfileFragmentSubcomponentImpl(arg0);
    }
  }

  private final class PrivacySettingsFragmentSubcomponentFactory
      implements BuildersModule_BindPrivacySettingsFragment$dust_app_prodRelease.PrivacySettingsFragmentSubcomponent.Factory {
    @Override
    public BuildersModule_BindPrivacySettingsFragment$dust_app_prodRelease.PrivacySettingsFragmentSubcomponent create(
        PrivacySettingsFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new PrivacySettingsFragmentSubcomponentImpl(arg0);
    }
  }

  private final class BlockedUsersFragmentSubcomponentFactory
      implements BuildersModule_BlockedUsersFragment$dust_app_prodRelease.BlockedUsersFragmentSubcomponent.Factory {
    @Override
    public BuildersModule_BlockedUsersFragment$dust_app_prodRelease.BlockedUsersFragmentSubcomponent create(
        BlockedUsersFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new BlockedUsersFragmentSubcomponentImpl(arg0);
    }
  }

  private final class ThemesFragmentSubcomponentFactory
      implements BuildersModule_ThemesFragment$dust_app_prodRelease.ThemesFragmentSubcomponent.Factory {
    @Override
    public BuildersModule_ThemesFragment$dust_app_prodRelease.ThemesFragmentSubcomponent create(
        ThemesFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new ThemesFragmentSubcomponentImpl(arg0);
    }
  }

  private final class NotificationSoundFragmentSubcomponentFactory
      implements BuildersModule_NotificationSoundFragment$dust_app_prodRelease.NotificationSoundFragmentSubcomponent.Factory {
    @Override
    public BuildersModule_NotificationSoundFragment$dust_app_prodRelease.NotificationSoundFragmentSubcomponent create(
        NotificationSoundFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new NotificationSoundFragmentSubcomponentImpl(arg0);
    }
  }

  private final class AddUserFragmentSubcomponentFactory
      implements BuildersModule_BindAddUserFragment$dust_app_prodRelease.AddUserFragmentSubcomponent.Factory {
    @Override
    public BuildersModule_BindAddUserFragment$dust_app_prodRelease.AddUserFragmentSubcomponent create(
        AddUserFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new AddUserFragmentSubcomponentImpl(arg0);
    }
  }

  private final class SearchFragmentSubcomponentFactory
      implements BuildersModule_BindSearchResultsFragment$dust_app_prodRelease.SearchFragmentSubcomponent.Factory {
    @Override
    public BuildersModule_BindSearchResultsFragment$dust_app_prodRelease.SearchFragmentSubcomponent create(
        SearchFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new SearchFragmentSubcomponentImpl(arg0);
    }
  }

  private final class SignUpFragmentSubcomponentFactory
      implements BuildersModule_BindSignUpFragment$dust_app_prodRelease.SignUpFragmentSubcomponent.Factory {
    @Override
    public BuildersModule_BindSignUpFragment$dust_app_prodRelease.SignUpFragmentSubcomponent create(
        SignUpFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new SignUpFragmentSubcomponentImpl(arg0);
    }
  }

  private final class SignUpPhoneFragmentSubcomponentFactory
      implements BuildersModule_BindSignUpPhoneFragment$dust_app_prodRelease.SignUpPhoneFragmentSubcomponent.Factory {
    @Override
    public BuildersModule_BindSignUpPhoneFragment$dust_app_prodRelease.SignUpPhoneFragmentSubcomponent create(
        SignUpPhoneFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new SignUpPhoneFragmentSubcomponentImpl(arg0);
    }
  }

  private final class CameraFragmentSubcomponentFactory
      implements BuildersModule_BindCameraFragment$dust_app_prodRelease.CameraFragmentSubcomponent.Factory {
    @Override
    public BuildersModule_BindCameraFragment$dust_app_prodRelease.CameraFragmentSubcomponent create(
        CameraFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new CameraFragmentSubcomponentImpl(arg0);
    }
  }

  private final class WalkthroughFragmentSubcomponentFactory
      implements BuildersModule_BindWalkthroughFragment$dust_app_prodRelease.WalkthroughFragmentSubcomponent.Factory {
    @Override
    public BuildersModule_BindWalkthroughFragment$dust_app_prodRelease.WalkthroughFragmentSubcomponent create(
        WalkthroughFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new WalkthroughFragmentSubcomponentImpl(arg0);
    }
  }

  private final class ContactsPermissionFragmentSubcomponentFactory
      implements BuildersModule_BindContactsPermissionFragment$dust_app_prodRelease.ContactsPermissionFragmentSubcomponent.Factory {
    @Override
    public BuildersModule_BindContactsPermissionFragment$dust_app_prodRelease.ContactsPermissionFragmentSubcomponent create(
        ContactsPermissionFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new ContactsPermissionFragmentSubcomponentImpl(arg0);
    }
  }

  private final class PhoneNumberExplanationFragmentSubcomponentFactory
      implements BuildersModule_BindPhoneNumberExplanationFragment$dust_app_prodRelease.PhoneNumberExplanationFragmentSubcomponent.Factory {
    @Override
    public BuildersModule_BindPhoneNumberExplanationFragment$dust_app_prodRelease.PhoneNumberExplanationFragmentSubcomponent create(
        PhoneNumberExplanationFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new PhoneNumberExplanationFragmentSubcomponentImpl(arg0);
    }
  }

  private final class WhatIsWatchdogFragmentSubcomponentFactory
      implements BuildersModule_BindWhatIsWatchdogFragment$dust_app_prodRelease.WhatIsWatchdogFragmentSubcomponent.Factory {
    @Override
    public BuildersModule_BindWhatIsWatchdogFragment$dust_app_prodRelease.WhatIsWatchdogFragmentSubcomponent create(
        WhatIsWatchdogFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new WhatIsWatchdogFragmentSubcomponentImpl(arg0);
    }
  }

  private final class WhatIsStealthSearchFragmentSubcomponentFactory
      implements BuildersModule_BindWhatIsStealthSearchFragment$dust_app_prodRelease.WhatIsStealthSearchFragmentSubcomponent.Factory {
    @Override
    public BuildersModule_BindWhatIsStealthSearchFragment$dust_app_prodRelease.WhatIsStealthSearchFragmentSubcomponent create(
        WhatIsStealthSearchFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new WhatIsStealthSearchFragmentSubcomponentImpl(arg0);
    }
  }

  private final class ChatFragmentSubcomponentFactory
      implements BuildersModule_BindChatFragment$dust_app_prodRelease.ChatFragmentSubcomponent.Factory {
    @Override
    public BuildersModule_BindChatFragment$dust_app_prodRelease.ChatFragmentSubcomponent create(
        ChatFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new ChatFragmentSubcomponentImpl(arg0);
    }
  }

  private final class BottomNavFragmentSubcomponentFactory
      implements BuildersModule_BindBottomNavFragment$dust_app_prodRelease.BottomNavFragmentSubcomponent.Factory {
    @Override
    public BuildersModule_BindBottomNavFragment$dust_app_prodRelease.BottomNavFragmentSubcomponent create(
        BottomNavFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new BottomNavFragmentSubcomponentImpl(arg0);
    }
  }

  private final class ComposeFragmentSubcomponentFactory
      implements BuildersModule_BindComposeFragment$dust_app_prodRelease.ComposeFragmentSubcomponent.Factory {
    @Override
    public BuildersModule_BindComposeFragment$dust_app_prodRelease.ComposeFragmentSubcomponent create(
        ComposeFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new ComposeFragmentSubcomponentImpl(arg0);
    }
  }

  /**
   * Creates the subcomponent for MessengerActivity; the activity is only null-checked here, not
   * kept.
   */
  private final class MessengerActivitySubcomponentFactory
      implements BuildersModule_BindMainActivity$dust_app_prodRelease.MessengerActivitySubcomponent.Factory {
    @Override
    public BuildersModule_BindMainActivity$dust_app_prodRelease.MessengerActivitySubcomponent create(
        MessengerActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new MessengerActivitySubcomponentImpl(arg0);
    }
  }

  private final class ContactsFragmentSubcomponentFactory
      implements BuildersModule_BindPeopleFragment$dust_app_prodRelease.ContactsFragmentSubcomponent.Factory {
    @Override
    public BuildersModule_BindPeopleFragment$dust_app_prodRelease.ContactsFragmentSubcomponent create(
        ContactsFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new ContactsFragmentSubcomponentImpl(arg0);
    }
  }

  private final class ChatsFragmentSubcomponentFactory
      implements BuildersModule_BindChatsFragment$dust_app_prodRelease.ChatsFragmentSubcomponent.Factory {
    @Override
    public BuildersModule_BindChatsFragment$dust_app_prodRelease.ChatsFragmentSubcomponent create(
        ChatsFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new ChatsFragmentSubcomponentImpl(arg0);
    }
  }

  private final class BlastsFragmentSubcomponentFactory
      implements BuildersModule_BindBlastsFragment$dust_app_prodRelease.BlastsFragmentSubcomponent.Factory {
    @Override
    public BuildersModule_BindBlastsFragment$dust_app_prodRelease.BlastsFragmentSubcomponent create(
        BlastsFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new BlastsFragmentSubcomponentImpl(arg0);
    }
  }

  private final class BlastFragmentSubcomponentFactory
      implements BuildersModule_BindBlastFragment$dust_app_prodRelease.BlastFragmentSubcomponent.Factory {
    @Override
    public BuildersModule_BindBlastFragment$dust_app_prodRelease.BlastFragmentSubcomponent create(
        BlastFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new BlastFragmentSubcomponentImpl(arg0);
    }
  }

  private final class ComposeBlastFragmentSubcomponentFactory
      implements BuildersModule_BindComposeBlastFragment$dust_app_prodRelease.ComposeBlastFragmentSubcomponent.Factory {
    @Override
    public BuildersModule_BindComposeBlastFragment$dust_app_prodRelease.ComposeBlastFragmentSubcomponent create(
        ComposeBlastFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new ComposeBlastFragmentSubcomponentImpl(arg0);
    }
  }

  private final class WatchdogHomeFragmentSubcomponentFactory
      implements BuildersModule_BindWatchdogHomeFragment$dust_app_prodRelease.WatchdogHomeFragmentSubcomponent.Factory {
    @Override
    public BuildersModule_BindWatchdogHomeFragment$dust_app_prodRelease.WatchdogHomeFragmentSubcomponent create(
        WatchdogHomeFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new WatchdogHomeFragmentSubcomponentImpl(arg0);
    }
  }

  private final class StealthSearchFragmentSubcomponentFactory
      implements BuildersModule_BindStealthSearchFragment$dust_app_prodRelease.StealthSearchFragmentSubcomponent.Factory {
    @Override
    public BuildersModule_BindStealthSearchFragment$dust_app_prodRelease.StealthSearchFragmentSubcomponent create(
        StealthSearchFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new StealthSearchFragmentSubcomponentImpl(arg0);
    }
  }

  private final class SettingsFragmentSubcomponentFactory
      implements BuildersModule_BindSettingsFragment$dust_app_prodRelease.SettingsFragmentSubcomponent.Factory {
    @Override
    public BuildersModule_BindSettingsFragment$dust_app_prodRelease.SettingsFragmentSubcomponent create(
        SettingsFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new SettingsFragmentSubcomponentImpl(arg0);
    }
  }

  private final class EditGroupTitleFragmentSubcomponentFactory
      implements BuildersModule_BindEditGroupTitleFragment$dust_app_prodRelease.EditGroupTitleFragmentSubcomponent.Factory {
    @Override
    public BuildersModule_BindEditGroupTitleFragment$dust_app_prodRelease.EditGroupTitleFragmentSubcomponent create(
        EditGroupTitleFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new EditGroupTitleFragmentSubcomponentImpl(arg0);
    }
  }

  private final class DeleteAccountFragmentSubcomponentFactory
      implements BuildersModule_BindDeleteAccountFragment$dust_app_prodRelease.DeleteAccountFragmentSubcomponent.Factory {
    @Override
    public BuildersModule_BindDeleteAccountFragment$dust_app_prodRelease.DeleteAccountFragmentSubcomponent create(
        DeleteAccountFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new DeleteAccountFragmentSubcomponentImpl(arg0);
    }
  }

  private final class AppRatingFragmentSubcomponentFactory
      implements BuildersModule_BindAppRatingFragment$dust_app_prodRelease.AppRatingFragmentSubcomponent.Factory {
    @Override
    public BuildersModule_BindAppRatingFragment$dust_app_prodRelease.AppRatingFragmentSubcomponent create(
        AppRatingFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new AppRatingFragmentSubcomponentImpl(arg0);
    }
  }

  private final class InviteFragmentSubcomponentFactory
      implements BuildersModule_BindInviteFragment$dust_app_prodRelease.InviteFragmentSubcomponent.Factory {
    @Override
    public BuildersModule_BindInviteFragment$dust_app_prodRelease.InviteFragmentSubcomponent create(
        InviteFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new InviteFragmentSubcomponentImpl(arg0);
    }
  }

  private final class WatchdogAlertsFragmentSubcomponentFactory
      implements BuildersModule_BindWatchdogAlertsFragment$dust_app_prodRelease.WatchdogAlertsFragmentSubcomponent.Factory {
    @Override
    public BuildersModule_BindWatchdogAlertsFragment$dust_app_prodRelease.WatchdogAlertsFragmentSubcomponent create(
        WatchdogAlertsFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new WatchdogAlertsFragmentSubcomponentImpl(arg0);
    }
  }

  private final class WatchdogSettingsFragmentSubcomponentFactory
      implements BuildersModule_BindWatchdogSettingsFragmentt$dust_app_prodRelease.WatchdogSettingsFragmentSubcomponent.Factory {
    @Override
    public BuildersModule_BindWatchdogSettingsFragmentt$dust_app_prodRelease.WatchdogSettingsFragmentSubcomponent create(
        WatchdogSettingsFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new WatchdogSettingsFragmentSubcomponentImpl(arg0);
    }
  }

  private final class WatchdogProFragmentSubcomponentFactory
      implements BuildersModule_BindWatchdogProFragment$dust_app_prodRelease.WatchdogProFragmentSubcomponent.Factory {
    @Override
    public BuildersModule_BindWatchdogProFragment$dust_app_prodRelease.WatchdogProFragmentSubcomponent create(
        WatchdogProFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new WatchdogProFragmentSubcomponentImpl(arg0);
    }
  }

  private final class SelfProfileFragmentSubcomponentFactory
      implements BuildersModule_BindSelfProfileFragment$dust_app_prodRelease.SelfProfileFragmentSubcomponent.Factory {
    @Override
    public BuildersModule_BindSelfProfileFragment$dust_app_prodRelease.SelfProfileFragmentSubcomponent create(
        SelfProfileFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new SelfProfileFragmentSubcomponentImpl(arg0);
    }
  }

  private final class WatchdogCancelFragmentSubcomponentFactory
      implements BuildersModule_BindWatchdogCancelFragment$dust_app_prodRelease.WatchdogCancelFragmentSubcomponent.Factory {
    @Override
    public BuildersModule_BindWatchdogCancelFragment$dust_app_prodRelease.WatchdogCancelFragmentSubcomponent create(
        WatchdogCancelFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new WatchdogCancelFragmentSubcomponentImpl(arg0);
    }
  }

  /**
   * The activity passed to the constructor is not stored; inject receives the activity again and
   * sets fields on it.
   */
  private final class LauncherActivitySubcomponentImpl
      implements BuildersModule_BindLauncherActivity$dust_app_prodRelease.LauncherActivitySubcomponent {
    private LauncherActivitySubcomponentImpl(LauncherActivity arg0) {}

    /**
     * New ThemeManager per call over the shared preferences adapter. Every activity subcomponent
     * and the themes fragment define the same helper, so no two screens share a ThemeManager
     * object.
     */
    private ThemeManager themeManager() {
      return new ThemeManager(sharedPreferencesPortAdapterProvider.get());
    }

    @Override
    public void inject(LauncherActivity arg0) {
      injectLauncherActivity(arg0);
    }

    /**
     * The RABaseActivity members come first: a fresh dispatching injector, network manager,
     * auxiliary helper and new theme and sound managers. Then the launcher's own:
     * AccountCoordinator, DeviceCoordinator, remote config, the stored application and the
     * preferences adapter.
     */
    private LauncherActivity injectLauncherActivity(LauncherActivity instance) {
      RABaseActivity_MembersInjector.injectDispatchingAndroidInjector(
          instance, DaggerAppComponent.this.dispatchingAndroidInjectorOfObject());
      RABaseActivity_MembersInjector.injectNetworkConnectionManager(
          instance, networkConnectionManagerProvider.get());
      RABaseActivity_MembersInjector.injectAuxiliaryHelper(instance, auxiliaryHelperProvider.get());
      RABaseActivity_MembersInjector.injectThemeManager(instance, themeManager());
      RABaseActivity_MembersInjector.injectNotificationSoundManager(
          instance, notificationSoundManager());
      LauncherActivity_MembersInjector.injectAccountCoordinator(
          instance, accountCoordinatorProvider.get());
      LauncherActivity_MembersInjector.injectDeviceCoordinator(
          instance, deviceCoordinatorProvider.get());
      LauncherActivity_MembersInjector.injectRemoteConfigPort(
          instance, remoteConfigAdapterProvider.get());
      LauncherActivity_MembersInjector.injectApplication(instance, DaggerAppComponent.this.application);
      LauncherActivity_MembersInjector.injectSharedPreferencesPort(
          instance, sharedPreferencesPortAdapterProvider.get());
      return instance;
    }
  }

  private final class OnboardingActivitySubcomponentImpl
      implements BuildersModule_BindOnboardingActivity$dust_app_prodRelease.OnboardingActivitySubcomponent {
    private OnboardingActivitySubcomponentImpl(OnboardingActivity arg0) {}

    private ThemeManager themeManager() {
      return new ThemeManager(sharedPreferencesPortAdapterProvider.get());
    }

    @Override
    public void inject(OnboardingActivity arg0) {
      injectOnboardingActivity(arg0);
    }

    /**
     * After the five base members, adds AccountCoordinator, DeviceCoordinator,
     * FirebaseSessionCoordinator and the mixpanel repository. All four are cached, so they are the
     * same objects the launcher and the app hold.
     */
    private OnboardingActivity injectOnboardingActivity(OnboardingActivity instance) {
      RABaseActivity_MembersInjector.injectDispatchingAndroidInjector(
          instance, DaggerAppComponent.this.dispatchingAndroidInjectorOfObject());
      RABaseActivity_MembersInjector.injectNetworkConnectionManager(
          instance, networkConnectionManagerProvider.get());
      RABaseActivity_MembersInjector.injectAuxiliaryHelper(instance, auxiliaryHelperProvider.get());
      RABaseActivity_MembersInjector.injectThemeManager(instance, themeManager());
      RABaseActivity_MembersInjector.injectNotificationSoundManager(
          instance, notificationSoundManager());
      OnboardingActivity_MembersInjector.injectAccountCoordinator(
          instance, accountCoordinatorProvider.get());
      OnboardingActivity_MembersInjector.injectDeviceCoordinator(
          instance, deviceCoordinatorProvider.get());
      OnboardingActivity_MembersInjector.injectFirebaseSessionCoordinator(
          instance, firebaseSessionCoordinatorProvider.get());
      OnboardingActivity_MembersInjector.injectMixpanel(instance, mixpanelRepositoryProvider.get());
      return instance;
    }
  }

  private final class ChatSettingsActivitySubcomponentImpl
      implements BuildersModule_BindChatSettingsActivity$dust_app_prodRelease.ChatSettingsActivitySubcomponent {
    private ChatSettingsActivitySubcomponentImpl(ChatSettingsActivity arg0) {}

    private ThemeManager themeManager() {
      return new ThemeManager(sharedPreferencesPortAdapterProvider.get());
    }

    @Override
    public void inject(ChatSettingsActivity arg0) {
      injectChatSettingsActivity(arg0);
    }

    /**
     * After the base members, sets the view-model factory, media repository, UseCases, remote
     * config and the account store; all of them are cached instances.
     */
    private ChatSettingsActivity injectChatSettingsActivity(ChatSettingsActivity instance) {
      RABaseActivity_MembersInjector.injectDispatchingAndroidInjector(
          instance, DaggerAppComponent.this.dispatchingAndroidInjectorOfObject());
      RABaseActivity_MembersInjector.injectNetworkConnectionManager(
          instance, networkConnectionManagerProvider.get());
      RABaseActivity_MembersInjector.injectAuxiliaryHelper(instance, auxiliaryHelperProvider.get());
      RABaseActivity_MembersInjector.injectThemeManager(instance, themeManager());
      RABaseActivity_MembersInjector.injectNotificationSoundManager(
          instance, notificationSoundManager());
      ChatSettingsActivity_MembersInjector.injectViewModelFactory(
          instance, viewModelFactoryProvider.get());
      ChatSettingsActivity_MembersInjector.injectMediaRepository(
          instance, mediaRepositoryProvider.get());
      ChatSettingsActivity_MembersInjector.injectUseCases(instance, useCasesProvider.get());
      ChatSettingsActivity_MembersInjector.injectRemoteConfigPort(
          instance, remoteConfigAdapterProvider.get());
      ChatSettingsActivity_MembersInjector.injectAccountStorePort(
          instance, accountStoreProvider.get());
      return instance;
    }
  }

  private final class WebViewActivitySubcomponentImpl
      implements BuildersModule_BindWebViewActivity$dust_app_prodRelease.WebViewActivitySubcomponent {
    private WebViewActivitySubcomponentImpl(WebViewActivity arg0) {}

    private ThemeManager themeManager() {
      return new ThemeManager(sharedPreferencesPortAdapterProvider.get());
    }

    @Override
    public void inject(WebViewActivity arg0) {
      injectWebViewActivity(arg0);
    }

    /**
     * After the base members, only the ViewModelFactory and NavigationRepository are added.
     */
    private WebViewActivity injectWebViewActivity(WebViewActivity instance) {
      RABaseActivity_MembersInjector.injectDispatchingAndroidInjector(
          instance, DaggerAppComponent.this.dispatchingAndroidInjectorOfObject());
      RABaseActivity_MembersInjector.injectNetworkConnectionManager(
          instance, networkConnectionManagerProvider.get());
      RABaseActivity_MembersInjector.injectAuxiliaryHelper(instance, auxiliaryHelperProvider.get());
      RABaseActivity_MembersInjector.injectThemeManager(instance, themeManager());
      RABaseActivity_MembersInjector.injectNotificationSoundManager(
          instance, notificationSoundManager());
      WebViewActivity_MembersInjector.injectViewModelFactory(
          instance, viewModelFactoryProvider.get());
      WebViewActivity_MembersInjector.injectNavigationRepository(
          instance, navigationRepositoryProvider.get());
      return instance;
    }
  }

  private final class StealthBrowserFragmentSubcomponentImpl
      implements BuildersModule_BindStealthBrowserFragment$dust_app_prodRelease.StealthBrowserFragmentSubcomponent {
    private StealthBrowserFragmentSubcomponentImpl(StealthBrowserFragment arg0) {}

    @Override
    public void inject(StealthBrowserFragment arg0) {
      injectStealthBrowserFragment(arg0);
    }

    /**
     * Fragment subcomponents do not set the RABaseActivity members; this one only receives the
     * shared ViewModelFactory and NavigationRepository.
     */
    private StealthBrowserFragment injectStealthBrowserFragment(StealthBrowserFragment instance) {
      StealthBrowserFragment_MembersInjector.injectViewModelFactory(
          instance, viewModelFactoryProvider.get());
      StealthBrowserFragment_MembersInjector.injectNavigationRepository(
          instance, navigationRepositoryProvider.get());
      return instance;
    }
  }

  private final class ProfileFragmentSubcomponentImpl
      implements BuildersModule_BindProfileFragment$dust_app_prodRelease.ProfileFragmentSubcomponent {
    private ProfileFragmentSubcomponentImpl(ProfileFragment arg0) {}

    @Override
    public void inject(ProfileFragment arg0) {
      injectProfileFragment(arg0);
    }

    /**
     * Sets account store, media repository and view-model factory; the same three members, in the
     * same order, are set on GroupProfileFragment and SelfProfileFragment.
     */
    private ProfileFragment injectProfileFragment(ProfileFragment instance) {
      ProfileFragment_MembersInjector.injectAccountStore(instance, accountStoreProvider.get());
      ProfileFragment_MembersInjector.injectMediaRepository(instance, mediaRepositoryProvider.get());
      ProfileFragment_MembersInjector.injectViewModelFactory(
          instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class GroupProfileFragmentSubcomponentImpl
      implements BuildersModule_BindGroupProfileFragment$dust_app_prodRelease.GroupProfileFragmentSubcomponent {
    private GroupProfileFragmentSubcomponentImpl(GroupProfileFragment arg0) {}

    @Override
    public void inject(GroupProfileFragment arg0) {
      injectGroupProfileFragment(arg0);
    }

    /**
     * Same three cached members as the profile fragment, so both screens use one account store and
     * one media repository.
     */
    private GroupProfileFragment injectGroupProfileFragment(GroupProfileFragment instance) {
      GroupProfileFragment_MembersInjector.injectAccountStore(instance, accountStoreProvider.get());
      GroupProfileFragment_MembersInjector.injectMediaRepository(
          instance, mediaRepositoryProvider.get());
      GroupProfileFragment_MembersInjector.injectViewModelFactory(
          instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class PrivacySettingsFragmentSubcomponentImpl
      implements BuildersModule_BindPrivacySettingsFragment$dust_app_prodRelease.PrivacySettingsFragmentSubcomponent {
    private PrivacySettingsFragmentSubcomponentImpl(PrivacySettingsFragment arg0) {}

    @Override
    public void inject(PrivacySettingsFragment arg0) {
      injectPrivacySettingsFragment(arg0);
    }

    /**
     * Only the ViewModelFactory is set; the fragment reaches PrivacySettingsViewModel through it.
     */
    private PrivacySettingsFragment injectPrivacySettingsFragment(
        PrivacySettingsFragment instance) {
      PrivacySettingsFragment_MembersInjector.injectViewModelFactory(
          instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class BlockedUsersFragmentSubcomponentImpl
      implements BuildersModule_BlockedUsersFragment$dust_app_prodRelease.BlockedUsersFragmentSubcomponent {
    private BlockedUsersFragmentSubcomponentImpl(BlockedUsersFragment arg0) {}

    @Override
    public void inject(BlockedUsersFragment arg0) {
      injectBlockedUsersFragment(arg0);
    }

    /**
     * Only the ViewModelFactory is set on this fragment.
     */
    private BlockedUsersFragment injectBlockedUsersFragment(BlockedUsersFragment instance) {
      BlockedUsersFragment_MembersInjector.injectViewModelFactory(
          instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class ThemesFragmentSubcomponentImpl
      implements BuildersModule_ThemesFragment$dust_app_prodRelease.ThemesFragmentSubcomponent {
    private ThemesFragmentSubcomponentImpl(ThemesFragment arg0) {}

    /**
     * Same per-call ThemeManager as in the activity subcomponents, so this fragment's manager is
     * not the one its host activity holds, though both wrap the same preferences adapter.
     */
    private ThemeManager themeManager() {
      return new ThemeManager(sharedPreferencesPortAdapterProvider.get());
    }

    @Override
    public void inject(ThemesFragment arg0) {
      injectThemesFragment(arg0);
    }

    private ThemesFragment injectThemesFragment(ThemesFragment instance) {
      ThemesFragment_MembersInjector.injectThemeManager(instance, themeManager());
      return instance;
    }
  }

  private final class NotificationSoundFragmentSubcomponentImpl
      implements BuildersModule_NotificationSoundFragment$dust_app_prodRelease.NotificationSoundFragmentSubcomponent {
    private NotificationSoundFragmentSubcomponentImpl(NotificationSoundFragment arg0) {}

    @Override
    public void inject(NotificationSoundFragment arg0) {
      injectNotificationSoundFragment(arg0);
    }

    /**
     * Receives a new NotificationSoundManager from notificationSoundManager(), separate from the
     * one its activity holds but backed by the same preferences adapter.
     */
    private NotificationSoundFragment injectNotificationSoundFragment(
        NotificationSoundFragment instance) {
      NotificationSoundFragment_MembersInjector.injectNotificationSoundManager(
          instance, notificationSoundManager());
      return instance;
    }
  }

  private final class AddUserFragmentSubcomponentImpl
      implements BuildersModule_BindAddUserFragment$dust_app_prodRelease.AddUserFragmentSubcomponent {
    private AddUserFragmentSubcomponentImpl(AddUserFragment arg0) {}

    @Override
    public void inject(AddUserFragment arg0) {
      injectAddUserFragment(arg0);
    }

    /**
     * Sets six members, including the cached AndroidPortAdapter and DustMessagesRepository, which
     * other fragments do not receive.
     */
    private AddUserFragment injectAddUserFragment(AddUserFragment instance) {
      AddUserFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      AddUserFragment_MembersInjector.injectMediaRepository(instance, mediaRepositoryProvider.get());
      AddUserFragment_MembersInjector.injectUseCases(instance, useCasesProvider.get());
      AddUserFragment_MembersInjector.injectMessageRepo(
          instance, dustMessagesRepositoryProvider.get());
      AddUserFragment_MembersInjector.injectAndroidPort(
          instance, androidPortAdapterProvider.get());
      AddUserFragment_MembersInjector.injectRemoteConfigPort(
          instance, remoteConfigAdapterProvider.get());
      return instance;
    }
  }

  private final class SearchFragmentSubcomponentImpl
      implements BuildersModule_BindSearchResultsFragment$dust_app_prodRelease.SearchFragmentSubcomponent {
    private SearchFragmentSubcomponentImpl(SearchFragment arg0) {}

    @Override
    public void inject(SearchFragment arg0) {
      injectSearchFragment(arg0);
    }

    /**
     * Sets five members; ComposeFragment receives the same five in the same order.
     */
    private SearchFragment injectSearchFragment(SearchFragment instance) {
      SearchFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      SearchFragment_MembersInjector.injectUseCases(instance, useCasesProvider.get());
      SearchFragment_MembersInjector.injectDustContactsRepository(
          instance, dustContactsRepositoryProvider.get());
      SearchFragment_MembersInjector.injectNavigationRepository(
          instance, navigationRepositoryProvider.get());
      SearchFragment_MembersInjector.injectMediaRepository(instance, mediaRepositoryProvider.get());
      return instance;
    }
  }

  private final class SignUpFragmentSubcomponentImpl
      implements BuildersModule_BindSignUpFragment$dust_app_prodRelease.SignUpFragmentSubcomponent {
    private SignUpFragmentSubcomponentImpl(SignUpFragment arg0) {}

    @Override
    public void inject(SignUpFragment arg0) {
      injectSignUpFragment(arg0);
    }

    /**
     * The bottom-menu member receives the NavigationRepository, and the API port comes from
     * dustApiPort(), re-derived on each injection.
     */
    private SignUpFragment injectSignUpFragment(SignUpFragment instance) {
      SignUpFragment_MembersInjector.injectAccountCoordinator(
          instance, accountCoordinatorProvider.get());
      SignUpFragment_MembersInjector.injectOnboardingCoordinator(
          instance, onboardingCoordinatorProvider.get());
      SignUpFragment_MembersInjector.injectBottomMenuRepository(
          instance, navigationRepositoryProvider.get());
      SignUpFragment_MembersInjector.injectMixpanel(instance, mixpanelRepositoryProvider.get());
      SignUpFragment_MembersInjector.injectApiPort(instance, dustApiPort());
      return instance;
    }
  }

  private final class SignUpPhoneFragmentSubcomponentImpl
      implements BuildersModule_BindSignUpPhoneFragment$dust_app_prodRelease.SignUpPhoneFragmentSubcomponent {
    private SignUpPhoneFragmentSubcomponentImpl(SignUpPhoneFragment arg0) {}

    @Override
    public void inject(SignUpPhoneFragment arg0) {
      injectSignUpPhoneFragment(arg0);
    }

    /**
     * Seven members; the SharedPreferenceHelper is a new one from sharedPreferenceHelper(), while
     * the other six are cached instances.
     */
    private SignUpPhoneFragment injectSignUpPhoneFragment(SignUpPhoneFragment instance) {
      SignUpPhoneFragment_MembersInjector.injectAccountCoordinator(
          instance, accountCoordinatorProvider.get());
      SignUpPhoneFragment_MembersInjector.injectOnboardingCoordinator(
          instance, onboardingCoordinatorProvider.get());
      SignUpPhoneFragment_MembersInjector.injectFirebaseSessionCoordinator(
          instance, firebaseSessionCoordinatorProvider.get());
      SignUpPhoneFragment_MembersInjector.injectSharedPreferenceHelper(
          instance, sharedPreferenceHelper());
      SignUpPhoneFragment_MembersInjector.injectMixpanel(instance, mixpanelRepositoryProvider.get());
      SignUpPhoneFragment_MembersInjector.injectRemoteConfigPort(
          instance, remoteConfigAdapterProvider.get());
      SignUpPhoneFragment_MembersInjector.injectNetworkConnectionManager(
          instance, networkConnectionManagerProvider.get());
      return instance;
    }
  }

  private final class CameraFragmentSubcomponentImpl
      implements BuildersModule_BindCameraFragment$dust_app_prodRelease.CameraFragmentSubcomponent {
    private CameraFragmentSubcomponentImpl(CameraFragment arg0) {}

    @Override
    public void inject(CameraFragment arg0) {
      injectCameraFragment(arg0);
    }

    /**
     * Only the ViewModelFactory is set; CameraViewModel is rebuilt on each request through it.
     */
    private CameraFragment injectCameraFragment(CameraFragment instance) {
      CameraFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class WalkthroughFragmentSubcomponentImpl
      implements BuildersModule_BindWalkthroughFragment$dust_app_prodRelease.WalkthroughFragmentSubcomponent {
    private WalkthroughFragmentSubcomponentImpl(WalkthroughFragment arg0) {}

    /**
     * Sets nothing. The subcomponent exists so that the dispatching injector finds an entry for
     * this fragment and does not throw.
     */
    @Override
    public void inject(WalkthroughFragment arg0) {}
  }

  private final class ContactsPermissionFragmentSubcomponentImpl
      implements BuildersModule_BindContactsPermissionFragment$dust_app_prodRelease.ContactsPermissionFragmentSubcomponent {
    private ContactsPermissionFragmentSubcomponentImpl(ContactsPermissionFragment arg0) {}

    /**
     * Sets nothing, like the walkthrough fragment; the map entry alone lets injection of this
     * fragment succeed.
     */
    @Override
    public void inject(ContactsPermissionFragment arg0) {}
  }

  private final class PhoneNumberExplanationFragmentSubcomponentImpl
      implements BuildersModule_BindPhoneNumberExplanationFragment$dust_app_prodRelease.PhoneNumberExplanationFragmentSubcomponent {
    private PhoneNumberExplanationFragmentSubcomponentImpl(PhoneNumberExplanationFragment arg0) {}

    /**
     * Empty injection; the fragment is registered only so lookup by its class succeeds.
     */
    @Override
    public void inject(PhoneNumberExplanationFragment arg0) {}
  }

  private final class WhatIsWatchdogFragmentSubcomponentImpl
      implements BuildersModule_BindWhatIsWatchdogFragment$dust_app_prodRelease.WhatIsWatchdogFragmentSubcomponent {
    private WhatIsWatchdogFragmentSubcomponentImpl(WhatIsWatchdogFragment arg0) {}

    /**
     * Empty injection; nothing is set on this fragment.
     */
    @Override
    public void inject(WhatIsWatchdogFragment arg0) {}
  }

  private final class WhatIsStealthSearchFragmentSubcomponentImpl
      implements BuildersModule_BindWhatIsStealthSearchFragment$dust_app_prodRelease.WhatIsStealthSearchFragmentSubcomponent {
    private WhatIsStealthSearchFragmentSubcomponentImpl(WhatIsStealthSearchFragment arg0) {}

    /**
     * Empty injection; nothing is set on this fragment.
     */
    @Override
    public void inject(WhatIsStealthSearchFragment arg0) {}
  }

  private final class ChatFragmentSubcomponentImpl
      implements BuildersModule_BindChatFragment$dust_app_prodRelease.ChatFragmentSubcomponent {
    private ChatFragmentSubcomponentImpl(ChatFragment arg0) {}

    @Override
    public void inject(ChatFragment arg0) {
      injectChatFragment(arg0);
    }

    /**
     * Seven members, the widest fragment injection here; it is the only screen that receives
     * E2eeCoordinator, alongside AccountCoordinator and DeviceCoordinator.
     */
    private ChatFragment injectChatFragment(ChatFragment instance) {
      ChatFragment_MembersInjector.injectAccountStore(instance, accountStoreProvider.get());
      ChatFragment_MembersInjector.injectAccountCoordinator(
          instance, accountCoordinatorProvider.get());
      ChatFragment_MembersInjector.injectDeviceCoordinator(
          instance, deviceCoordinatorProvider.get());
      ChatFragment_MembersInjector.injectE2eeCoordinator(instance, e2eeCoordinatorProvider.get());
      ChatFragment_MembersInjector.injectMediaRepository(instance, mediaRepositoryProvider.get());
      ChatFragment_MembersInjector.injectUseCases(instance, useCasesProvider.get());
      ChatFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class BottomNavFragmentSubcomponentImpl
      implements BuildersModule_BindBottomNavFragment$dust_app_prodRelease.BottomNavFragmentSubcomponent {
    private BottomNavFragmentSubcomponentImpl(BottomNavFragment arg0) {}

    @Override
    public void inject(BottomNavFragment arg0) {
      injectBottomNavFragment(arg0);
    }

    /**
     * Four cached members; the repository member receives NavigationRepository, and
     * BlastsRepository is the same one the app object holds.
     */
    private BottomNavFragment injectBottomNavFragment(BottomNavFragment instance) {
      BottomNavFragment_MembersInjector.injectUseCases(instance, useCasesProvider.get());
      BottomNavFragment_MembersInjector.injectRepository(
          instance, navigationRepositoryProvider.get());
      BottomNavFragment_MembersInjector.injectMixpanel(instance, mixpanelRepositoryProvider.get());
      BottomNavFragment_MembersInjector.injectBlastsRepository(
          instance, blastsRepositoryProvider.get());
      return instance;
    }
  }

  private final class ComposeFragmentSubcomponentImpl
      implements BuildersModule_BindComposeFragment$dust_app_prodRelease.ComposeFragmentSubcomponent {
    private ComposeFragmentSubcomponentImpl(ComposeFragment arg0) {}

    @Override
    public void inject(ComposeFragment arg0) {
      injectComposeFragment(arg0);
    }

    /**
     * Sets the same five members as SearchFragment, all cached instances.
     */
    private ComposeFragment injectComposeFragment(ComposeFragment instance) {
      ComposeFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      ComposeFragment_MembersInjector.injectUseCases(instance, useCasesProvider.get());
      ComposeFragment_MembersInjector.injectDustContactsRepository(
          instance, dustContactsRepositoryProvider.get());
      ComposeFragment_MembersInjector.injectNavigationRepository(
          instance, navigationRepositoryProvider.get());
      ComposeFragment_MembersInjector.injectMediaRepository(instance, mediaRepositoryProvider.get());
      return instance;
    }
  }

  private final class MessengerActivitySubcomponentImpl
      implements BuildersModule_BindMainActivity$dust_app_prodRelease.MessengerActivitySubcomponent {
    private MessengerActivitySubcomponentImpl(MessengerActivity arg0) {}

    private ThemeManager themeManager() {
      return new ThemeManager(sharedPreferencesPortAdapterProvider.get());
    }

    @Override
    public void inject(MessengerActivity arg0) {
      injectMessengerActivity(arg0);
    }

    /**
     * After the base members, adds the factory, mixpanel and navigation repositories, the RoomDb
     * itself, AppRatingRepository and the preferences adapter.
     */
    private MessengerActivity injectMessengerActivity(MessengerActivity instance) {
      RABaseActivity_MembersInjector.injectDispatchingAndroidInjector(
          instance, DaggerAppComponent.this.dispatchingAndroidInjectorOfObject());
      RABaseActivity_MembersInjector.injectNetworkConnectionManager(
          instance, networkConnectionManagerProvider.get());
      RABaseActivity_MembersInjector.injectAuxiliaryHelper(instance, auxiliaryHelperProvider.get());
      RABaseActivity_MembersInjector.injectThemeManager(instance, themeManager());
      RABaseActivity_MembersInjector.injectNotificationSoundManager(
          instance, notificationSoundManager());
      MessengerActivity_MembersInjector.injectViewModelFactory(
          instance, viewModelFactoryProvider.get());
      MessengerActivity_MembersInjector.injectMixpanel(instance, mixpanelRepositoryProvider.get());
      MessengerActivity_MembersInjector.injectNavigationRepository(
          instance, navigationRepositoryProvider.get());
      MessengerActivity_MembersInjector.injectRoomDb(instance, providesRoomDbProvider.get());
      MessengerActivity_MembersInjector.injectAppRatingRepository(
          instance, appRatingRepositoryProvider.get());
      MessengerActivity_MembersInjector.injectPreferencesPort(
          instance, sharedPreferencesPortAdapterProvider.get());
      return instance;
    }
  }

  private final class ContactsFragmentSubcomponentImpl
      implements BuildersModule_BindPeopleFragment$dust_app_prodRelease.ContactsFragmentSubcomponent {
    private ContactsFragmentSubcomponentImpl(ContactsFragment arg0) {}

    @Override
    public void inject(ContactsFragment arg0) {
      injectContactsFragment(arg0);
    }

    private ContactsFragment injectContactsFragment(ContactsFragment instance) {
      ContactsFragment_MembersInjector.injectUseCases(instance, useCasesProvider.get());
      ContactsFragment_MembersInjector.injectPreferences(
          instance, sharedPreferencesPortAdapterProvider.get());
      // The only screen that receives a ContactService, built fresh by contactService() on each
      // injection.
      ContactsFragment_MembersInjector.injectContactService(instance, contactService());
      ContactsFragment_MembersInjector.injectViewModelFactory(
          instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class ChatsFragmentSubcomponentImpl
      implements BuildersModule_BindChatsFragment$dust_app_prodRelease.ChatsFragmentSubcomponent {
    private ChatsFragmentSubcomponentImpl(ChatsFragment arg0) {}

    @Override
    public void inject(ChatsFragment arg0) {
      injectChatsFragment(arg0);
    }

    /**
     * Six cached members, including AppRatingRepository, shared with MessengerActivity and
     * AppRatingFragment.
     */
    private ChatsFragment injectChatsFragment(ChatsFragment instance) {
      ChatsFragment_MembersInjector.injectMediaRepository(instance, mediaRepositoryProvider.get());
      ChatsFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      ChatsFragment_MembersInjector.injectUseCases(instance, useCasesProvider.get());
      ChatsFragment_MembersInjector.injectMixpanel(instance, mixpanelRepositoryProvider.get());
      ChatsFragment_MembersInjector.injectNavigationRepository(
          instance, navigationRepositoryProvider.get());
      ChatsFragment_MembersInjector.injectAppRatingRepository(
          instance, appRatingRepositoryProvider.get());
      return instance;
    }
  }

  private final class BlastsFragmentSubcomponentImpl
      implements BuildersModule_BindBlastsFragment$dust_app_prodRelease.BlastsFragmentSubcomponent {
    private BlastsFragmentSubcomponentImpl(BlastsFragment arg0) {}

    @Override
    public void inject(BlastsFragment arg0) {
      injectBlastsFragment(arg0);
    }

    /**
     * Sets the ViewModelFactory and the account store.
     */
    private BlastsFragment injectBlastsFragment(BlastsFragment instance) {
      BlastsFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BlastsFragment_MembersInjector.injectAccountStorePort(instance, accountStoreProvider.get());
      return instance;
    }
  }

  private final class BlastFragmentSubcomponentImpl
      implements BuildersModule_BindBlastFragment$dust_app_prodRelease.BlastFragmentSubcomponent {
    private BlastFragmentSubcomponentImpl(BlastFragment arg0) {}

    @Override
    public void inject(BlastFragment arg0) {
      injectBlastFragment(arg0);
    }

    /**
     * Only the ViewModelFactory is set on this fragment.
     */
    private BlastFragment injectBlastFragment(BlastFragment instance) {
      BlastFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class ComposeBlastFragmentSubcomponentImpl
      implements BuildersModule_BindComposeBlastFragment$dust_app_prodRelease.ComposeBlastFragmentSubcomponent {
    private ComposeBlastFragmentSubcomponentImpl(ComposeBlastFragment arg0) {}

    @Override
    public void inject(ComposeBlastFragment arg0) {
      injectComposeBlastFragment(arg0);
    }

    /**
     * Only the ViewModelFactory is set on this fragment.
     */
    private ComposeBlastFragment injectComposeBlastFragment(ComposeBlastFragment instance) {
      ComposeBlastFragment_MembersInjector.injectViewModelFactory(
          instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class WatchdogHomeFragmentSubcomponentImpl
      implements BuildersModule_BindWatchdogHomeFragment$dust_app_prodRelease.WatchdogHomeFragmentSubcomponent {
    private WatchdogHomeFragmentSubcomponentImpl(WatchdogHomeFragment arg0) {}

    @Override
    public void inject(WatchdogHomeFragment arg0) {
      injectWatchdogHomeFragment(arg0);
    }

    /**
     * The member set by injectMediaRepository receives the cached WatchdogRepository; the other
     * three members are the factory, UseCases and the mixpanel repository.
     */
    private WatchdogHomeFragment injectWatchdogHomeFragment(WatchdogHomeFragment instance) {
      WatchdogHomeFragment_MembersInjector.injectViewModelFactory(
          instance, viewModelFactoryProvider.get());
      WatchdogHomeFragment_MembersInjector.injectMediaRepository(
          instance, watchdogRepositoryProvider.get());
      WatchdogHomeFragment_MembersInjector.injectUseCases(instance, useCasesProvider.get());
      WatchdogHomeFragment_MembersInjector.injectMixpanel(
          instance, mixpanelRepositoryProvider.get());
      return instance;
    }
  }

  private final class StealthSearchFragmentSubcomponentImpl
      implements BuildersModule_BindStealthSearchFragment$dust_app_prodRelease.StealthSearchFragmentSubcomponent {
    private StealthSearchFragmentSubcomponentImpl(StealthSearchFragment arg0) {}

    @Override
    public void inject(StealthSearchFragment arg0) {
      injectStealthSearchFragment(arg0);
    }

    /**
     * Sets the ViewModelFactory and UseCases.
     */
    private StealthSearchFragment injectStealthSearchFragment(StealthSearchFragment instance) {
      StealthSearchFragment_MembersInjector.injectViewModelFactory(
          instance, viewModelFactoryProvider.get());
      StealthSearchFragment_MembersInjector.injectUseCases(instance, useCasesProvider.get());
      return instance;
    }
  }

  private final class SettingsFragmentSubcomponentImpl
      implements BuildersModule_BindSettingsFragment$dust_app_prodRelease.SettingsFragmentSubcomponent {
    private SettingsFragmentSubcomponentImpl(SettingsFragment arg0) {}

    @Override
    public void inject(SettingsFragment arg0) {
      injectSettingsFragment(arg0);
    }

    /**
     * Four cached members: media repository, factory, mixpanel repository and remote config.
     */
    private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
      SettingsFragment_MembersInjector.injectMediaRepository(instance, mediaRepositoryProvider.get());
      SettingsFragment_MembersInjector.injectViewModelFactory(
          instance, viewModelFactoryProvider.get());
      SettingsFragment_MembersInjector.injectMixpanel(instance, mixpanelRepositoryProvider.get());
      SettingsFragment_MembersInjector.injectRemoteConfigPort(
          instance, remoteConfigAdapterProvider.get());
      return instance;
    }
  }

  private final class EditGroupTitleFragmentSubcomponentImpl
      implements BuildersModule_BindEditGroupTitleFragment$dust_app_prodRelease.EditGroupTitleFragmentSubcomponent {
    private EditGroupTitleFragmentSubcomponentImpl(EditGroupTitleFragment arg0) {}

    @Override
    public void inject(EditGroupTitleFragment arg0) {
      injectEditGroupTitleFragment(arg0);
    }

    /**
     * The API port comes from dustApiPort(), re-derived on each injection; the other three members
     * are cached.
     */
    private EditGroupTitleFragment injectEditGroupTitleFragment(EditGroupTitleFragment instance) {
      EditGroupTitleFragment_MembersInjector.injectViewModelFactory(
          instance, viewModelFactoryProvider.get());
      EditGroupTitleFragment_MembersInjector.injectApiPort(instance, dustApiPort());
      EditGroupTitleFragment_MembersInjector.injectMediaRepository(
          instance, mediaRepositoryProvider.get());
      EditGroupTitleFragment_MembersInjector.injectAccountStore(
          instance, accountStoreProvider.get());
      return instance;
    }
  }

  private final class DeleteAccountFragmentSubcomponentImpl
      implements BuildersModule_BindDeleteAccountFragment$dust_app_prodRelease.DeleteAccountFragmentSubcomponent {
    private DeleteAccountFragmentSubcomponentImpl(DeleteAccountFragment arg0) {}

    @Override
    public void inject(DeleteAccountFragment arg0) {
      injectDeleteAccountFragment(arg0);
    }

    /**
     * Sets AccountCoordinator and the account store, both cached.
     */
    private DeleteAccountFragment injectDeleteAccountFragment(DeleteAccountFragment instance) {
      DeleteAccountFragment_MembersInjector.injectAccountCoordinator(
          instance, accountCoordinatorProvider.get());
      DeleteAccountFragment_MembersInjector.injectAccountStore(instance, accountStoreProvider.get());
      return instance;
    }
  }

  private final class AppRatingFragmentSubcomponentImpl
      implements BuildersModule_BindAppRatingFragment$dust_app_prodRelease.AppRatingFragmentSubcomponent {
    private AppRatingFragmentSubcomponentImpl(AppRatingFragment arg0) {}

    @Override
    public void inject(AppRatingFragment arg0) {
      injectAppRatingFragment(arg0);
    }

    /**
     * Sets the cached AppRatingRepository and the app-level remote config.
     */
    private AppRatingFragment injectAppRatingFragment(AppRatingFragment instance) {
      AppRatingFragment_MembersInjector.injectAppRatingRepository(
          instance, appRatingRepositoryProvider.get());
      AppRatingFragment_MembersInjector.injectRemoteConfig(
          instance, remoteConfigAdapterProvider.get());
      return instance;
    }
  }

  private final class InviteFragmentSubcomponentImpl
      implements BuildersModule_BindInviteFragment$dust_app_prodRelease.InviteFragmentSubcomponent {
    private InviteFragmentSubcomponentImpl(InviteFragment arg0) {}

    @Override
    public void inject(InviteFragment arg0) {
      injectInviteFragment(arg0);
    }

    /**
     * Only UseCases is set on this fragment.
     */
    private InviteFragment injectInviteFragment(InviteFragment instance) {
      InviteFragment_MembersInjector.injectUseCases(instance, useCasesProvider.get());
      return instance;
    }
  }

  private final class WatchdogAlertsFragmentSubcomponentImpl
      implements BuildersModule_BindWatchdogAlertsFragment$dust_app_prodRelease.WatchdogAlertsFragmentSubcomponent {
    private WatchdogAlertsFragmentSubcomponentImpl(WatchdogAlertsFragment arg0) {}

    @Override
    public void inject(WatchdogAlertsFragment arg0) {
      injectWatchdogAlertsFragment(arg0);
    }

    /**
     * Sets the ViewModelFactory and UseCases.
     */
    private WatchdogAlertsFragment injectWatchdogAlertsFragment(WatchdogAlertsFragment instance) {
      WatchdogAlertsFragment_MembersInjector.injectViewModelFactory(
          instance, viewModelFactoryProvider.get());
      WatchdogAlertsFragment_MembersInjector.injectUseCases(instance, useCasesProvider.get());
      return instance;
    }
  }

  private final class WatchdogSettingsFragmentSubcomponentImpl
      implements BuildersModule_BindWatchdogSettingsFragmentt$dust_app_prodRelease.WatchdogSettingsFragmentSubcomponent {
    private WatchdogSettingsFragmentSubcomponentImpl(WatchdogSettingsFragment arg0) {}

    @Override
    public void inject(WatchdogSettingsFragment arg0) {
      injectWatchdogSettingsFragment(arg0);
    }

    /**
     * Sets the ViewModelFactory and the mixpanel repository.
     */
    private WatchdogSettingsFragment injectWatchdogSettingsFragment(
        WatchdogSettingsFragment instance) {
      WatchdogSettingsFragment_MembersInjector.injectViewModelFactory(
          instance, viewModelFactoryProvider.get());
      WatchdogSettingsFragment_MembersInjector.injectMixpanel(
          instance, mixpanelRepositoryProvider.get());
      return instance;
    }
  }

  private final class WatchdogProFragmentSubcomponentImpl
      implements BuildersModule_BindWatchdogProFragment$dust_app_prodRelease.WatchdogProFragmentSubcomponent {
    private WatchdogProFragmentSubcomponentImpl(WatchdogProFragment arg0) {}

    @Override
    public void inject(WatchdogProFragment arg0) {
      injectWatchdogProFragment(arg0);
    }

    /**
     * Four cached members: factory, UseCases, remote config and the mixpanel repository.
     */
    private WatchdogProFragment injectWatchdogProFragment(WatchdogProFragment instance) {
      WatchdogProFragment_MembersInjector.injectViewModelFactory(
          instance, viewModelFactoryProvider.get());
      WatchdogProFragment_MembersInjector.injectUseCases(instance, useCasesProvider.get());
      WatchdogProFragment_MembersInjector.injectRemoteConfigPort(
          instance, remoteConfigAdapterProvider.get());
      WatchdogProFragment_MembersInjector.injectMixpanelRepository(
          instance, mixpanelRepositoryProvider.get());
      return instance;
    }
  }

  private final class SelfProfileFragmentSubcomponentImpl
      implements BuildersModule_BindSelfProfileFragment$dust_app_prodRelease.SelfProfileFragmentSubcomponent {
    private SelfProfileFragmentSubcomponentImpl(SelfProfileFragment arg0) {}

    @Override
    public void inject(SelfProfileFragment arg0) {
      injectSelfProfileFragment(arg0);
    }

    /**
     * Same three members as the profile fragments: account store, media repository and view-model
     * factory.
     */
    private SelfProfileFragment injectSelfProfileFragment(SelfProfileFragment instance) {
      SelfProfileFragment_MembersInjector.injectAccountStore(instance, accountStoreProvider.get());
      SelfProfileFragment_MembersInjector.injectMediaRepository(instance, mediaRepositoryProvider.get());
      SelfProfileFragment_MembersInjector.injectViewModelFactory(
          instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class WatchdogCancelFragmentSubcomponentImpl
      implements BuildersModule_BindWatchdogCancelFragment$dust_app_prodRelease.WatchdogCancelFragmentSubcomponent {
    private WatchdogCancelFragmentSubcomponentImpl(WatchdogCancelFragment arg0) {}

    /**
     * Sets nothing; the entry only lets injection of this fragment succeed.
     */
    @Override
    public void inject(WatchdogCancelFragment arg0) {}
  }

  /**
   * Collects the one required input, the application, and builds a component from it. A Builder
   * can call build() more than once, each time producing an independent component.
   */
  private static final class Builder implements AppComponent.Builder {
    private DustAndroidApp application;

    @Override
    public Builder application(DustAndroidApp application) {
      // checkNotNull throws a NullPointerException on a null application, so a bad value fails
      // here rather than inside the component.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      // Throws an IllegalStateException if application(...) was never called on this builder.
      Preconditions.checkBuilderRequirement(application, DustAndroidApp.class);
      // Each call constructs a new component and runs both wiring passes, so cached objects are
      // not shared between components.
      return new DaggerAppComponent(application);
    }
  }
}
