/*
 * Wires the app's object graph with Dagger: a Builder takes the DustAndroidApp, the component
 * constructor runs initialize once to link every provider in dependency order, and the inject
 * methods then pull objects from those providers into the app, three custom views and, through a
 * class-keyed injector map, 33 activity and fragment types. Providers wrapped in DoubleCheck keep
 * one instance for the life of the component, while the others build a new object on each get().
 * Per-screen subcomponents hold only a reference to the parent and set members from its providers.
 * Screens obtain view models through one shared ViewModelFactory over a map of 16 providers.
 */
package com.fenmetro.dust.component;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.fenmetro.dust.dao.BlastsDao;
import com.fenmetro.dust.dao.ChatListDao;
import com.fenmetro.dust.dao.ContactsDao;
import com.fenmetro.dust.dao.KeyBundleDao;
import com.fenmetro.dust.dao.RoomDb;
import com.fenmetro.dust.dao.UserPhotoUrlDao;
import com.fenmetro.dust.data.adapter.AndroidPortAdapter;
import com.fenmetro.dust.data.adapter.AndroidPortAdapter_Factory;
import com.fenmetro.dust.data.adapter.AppRatingHelperAdapter;
import com.fenmetro.dust.data.adapter.AppRatingHelperAdapter_Factory;
import com.fenmetro.dust.data.adapter.RemoteConfigAdapter;
import com.fenmetro.dust.data.adapter.RemoteConfigAdapter_Factory;
import com.fenmetro.dust.data.adapter.SharedPreferencesPortAdapter;
import com.fenmetro.dust.data.adapter.SharedPreferencesPortAdapter_Factory;
import com.fenmetro.dust.data.manager.AccountManager;
import com.fenmetro.dust.data.manager.AccountManager_Factory;
import com.fenmetro.dust.data.manager.ContactManager;
import com.fenmetro.dust.data.manager.ContactManager_Factory;
import com.fenmetro.dust.data.manager.ContactManager_MembersInjector;
import com.fenmetro.dust.data.manager.DeviceManager;
import com.fenmetro.dust.data.manager.DeviceManager_Factory;
import com.fenmetro.dust.data.manager.FirebaseManager;
import com.fenmetro.dust.data.manager.FirebaseManager_Factory;
import com.fenmetro.dust.data.manager.NetworkConnectionManager;
import com.fenmetro.dust.data.manager.NetworkConnectionManager_Factory;
import com.fenmetro.dust.data.manager.NotificationSoundManager;
import com.fenmetro.dust.data.manager.NotificationSoundManager_Factory;
import com.fenmetro.dust.data.manager.ThemeManager;
import com.fenmetro.dust.data.manager.UseCases;
import com.fenmetro.dust.data.manager.UseCases_Factory;
import com.fenmetro.dust.data.repository.AddressBookRepository;
import com.fenmetro.dust.data.repository.AddressBookRepository_Factory;
import com.fenmetro.dust.data.repository.AppRatingRepository;
import com.fenmetro.dust.data.repository.AppRatingRepository_Factory;
import com.fenmetro.dust.data.repository.BlastsRepository;
import com.fenmetro.dust.data.repository.BlastsRepository_Factory;
import com.fenmetro.dust.data.repository.ChatListRepository;
import com.fenmetro.dust.data.repository.ChatListRepository_Factory;
import com.fenmetro.dust.data.repository.DustContactsRepository;
import com.fenmetro.dust.data.repository.DustContactsRepository_Factory;
import com.fenmetro.dust.data.repository.DustInAppNotificationsRepository;
import com.fenmetro.dust.data.repository.DustInAppNotificationsRepository_Factory;
import com.fenmetro.dust.data.repository.DustMessagesRepository;
import com.fenmetro.dust.data.repository.DustMessagesRepository_Factory;
import com.fenmetro.dust.data.repository.DustUserAccountRepository;
import com.fenmetro.dust.data.repository.DustUserAccountRepository_Factory;
import com.fenmetro.dust.data.repository.MasterRepository;
import com.fenmetro.dust.data.repository.MasterRepository_Factory;
import com.fenmetro.dust.data.repository.MediaRepository;
import com.fenmetro.dust.data.repository.MediaRepository_Factory;
import com.fenmetro.dust.data.repository.MixpanelRepository;
import com.fenmetro.dust.data.repository.MixpanelRepository_Factory;
import com.fenmetro.dust.data.repository.NavigationRepository;
import com.fenmetro.dust.data.repository.NavigationRepository_Factory;
import com.fenmetro.dust.data.repository.SearchContactsRepository;
import com.fenmetro.dust.data.repository.SearchContactsRepository_Factory;
import com.fenmetro.dust.data.repository.UrlRepository;
import com.fenmetro.dust.data.repository.UrlRepository_Factory;
import com.fenmetro.dust.data.store.AccountStore;
import com.fenmetro.dust.data.store.AccountStore_Factory;
import com.fenmetro.dust.data.store.SettingsStore;
import com.fenmetro.dust.data.store.SettingsStore_Factory;
import com.fenmetro.dust.data.store.TokenStore;
import com.fenmetro.dust.data.store.TokenStore_Factory;
import com.fenmetro.dust.data.viewmodel.AddressBookViewModel;
import com.fenmetro.dust.data.viewmodel.AddressBookViewModel_Factory;
import com.fenmetro.dust.data.viewmodel.BlastsViewModel;
import com.fenmetro.dust.data.viewmodel.BlastsViewModel_Factory;
import com.fenmetro.dust.data.viewmodel.CameraViewModel;
import com.fenmetro.dust.data.viewmodel.CameraViewModel_Factory;
import com.fenmetro.dust.data.viewmodel.ChatListViewModel;
import com.fenmetro.dust.data.viewmodel.ChatListViewModel_Factory;
import com.fenmetro.dust.data.viewmodel.ChatSettingsViewModel;
import com.fenmetro.dust.data.viewmodel.ChatSettingsViewModel_Factory;
import com.fenmetro.dust.data.viewmodel.ComposeViewModel;
import com.fenmetro.dust.data.viewmodel.ComposeViewModel_Factory;
import com.fenmetro.dust.data.viewmodel.ContactsTabViewModel;
import com.fenmetro.dust.data.viewmodel.ContactsTabViewModel_Factory;
import com.fenmetro.dust.data.viewmodel.ConversationViewModel;
import com.fenmetro.dust.data.viewmodel.ConversationViewModel_Factory;
import com.fenmetro.dust.data.viewmodel.DustContactsViewModel;
import com.fenmetro.dust.data.viewmodel.DustContactsViewModel_Factory;
import com.fenmetro.dust.data.viewmodel.InAppNotificationsViewModel;
import com.fenmetro.dust.data.viewmodel.InAppNotificationsViewModel_Factory;
import com.fenmetro.dust.data.viewmodel.MainViewModel;
import com.fenmetro.dust.data.viewmodel.MainViewModel_Factory;
import com.fenmetro.dust.data.viewmodel.OnBoardingViewModel;
import com.fenmetro.dust.data.viewmodel.OnBoardingViewModel_Factory;
import com.fenmetro.dust.data.viewmodel.PrivacySettingsViewModel;
import com.fenmetro.dust.data.viewmodel.PrivacySettingsViewModel_Factory;
import com.fenmetro.dust.data.viewmodel.ProfileViewModel;
import com.fenmetro.dust.data.viewmodel.ProfileViewModel_Factory;
import com.fenmetro.dust.data.viewmodel.SearchContactsViewModel;
import com.fenmetro.dust.data.viewmodel.SearchContactsViewModel_Factory;
import com.fenmetro.dust.data.viewmodel.SettingsViewModel;
import com.fenmetro.dust.data.viewmodel.SettingsViewModel_Factory;
import com.fenmetro.dust.e2ee.KeyBundleStorage;
import com.fenmetro.dust.e2ee.KeyBundleStorage_Factory;
import com.fenmetro.dust.e2ee.manager.E2eeManager;
import com.fenmetro.dust.e2ee.manager.E2eeManager_Factory;
import com.fenmetro.dust.network.DustApiPort;
import com.fenmetro.dust.network.DustApiProvider;
import com.fenmetro.dust.network.DustApiProvider_Factory;
import com.fenmetro.dust.network.KeyBundleApiProvider;
import com.fenmetro.dust.network.KeyBundleApiProvider_Factory;
import com.fenmetro.dust.network.SocketPortAdapter;
import com.fenmetro.dust.network.SocketPortAdapter_Factory;
import com.fenmetro.dust.ui.AppRatingFragment;
import com.fenmetro.dust.ui.AppRatingFragment_MembersInjector;
import com.fenmetro.dust.ui.BottomNavFragment;
import com.fenmetro.dust.ui.BottomNavFragment_MembersInjector;
import com.fenmetro.dust.ui.LauncherActivity;
import com.fenmetro.dust.ui.LauncherActivity_MembersInjector;
import com.fenmetro.dust.ui.RABaseActivity_MembersInjector;
import com.fenmetro.dust.ui.WebViewActivity;
import com.fenmetro.dust.ui.WebViewActivity_MembersInjector;
import com.fenmetro.dust.ui.chat.AddUserFragment;
import com.fenmetro.dust.ui.chat.AddUserFragment_MembersInjector;
import com.fenmetro.dust.ui.chat.ChatFragment;
import com.fenmetro.dust.ui.chat.ChatFragment_MembersInjector;
import com.fenmetro.dust.ui.chat.ChatsFragment;
import com.fenmetro.dust.ui.chat.ChatsFragment_MembersInjector;
import com.fenmetro.dust.ui.chat.ComposeFragment;
import com.fenmetro.dust.ui.chat.ComposeFragment_MembersInjector;
import com.fenmetro.dust.ui.chat.GroupSettingsFragment;
import com.fenmetro.dust.ui.chat.GroupSettingsFragment_MembersInjector;
import com.fenmetro.dust.ui.main.BlastFragment;
import com.fenmetro.dust.ui.main.BlastFragment_MembersInjector;
import com.fenmetro.dust.ui.main.BlastsFragment;
import com.fenmetro.dust.ui.main.BlastsFragment_MembersInjector;
import com.fenmetro.dust.ui.main.CameraFragment;
import com.fenmetro.dust.ui.main.CameraFragment_MembersInjector;
import com.fenmetro.dust.ui.main.ComposeBlastFragment;
import com.fenmetro.dust.ui.main.ComposeBlastFragment_MembersInjector;
import com.fenmetro.dust.ui.main.ContactsFragment;
import com.fenmetro.dust.ui.main.ContactsFragment_MembersInjector;
import com.fenmetro.dust.ui.main.ContactsPermissionFragment;
import com.fenmetro.dust.ui.main.MainActivity;
import com.fenmetro.dust.ui.main.MainActivity_MembersInjector;
import com.fenmetro.dust.ui.main.SearchFragment;
import com.fenmetro.dust.ui.main.SearchFragment_MembersInjector;
import com.fenmetro.dust.ui.onboarding.CreateUsernameFragment;
import com.fenmetro.dust.ui.onboarding.CreateUsernameFragment_MembersInjector;
import com.fenmetro.dust.ui.onboarding.LogInEmailFragment;
import com.fenmetro.dust.ui.onboarding.LogInEmailFragment_MembersInjector;
import com.fenmetro.dust.ui.onboarding.LogInPhoneFragment;
import com.fenmetro.dust.ui.onboarding.LogInPhoneFragment_MembersInjector;
import com.fenmetro.dust.ui.onboarding.OnboardingActivity;
import com.fenmetro.dust.ui.onboarding.OnboardingActivity_MembersInjector;
import com.fenmetro.dust.ui.onboarding.PhoneNumberExplanationFragment;
import com.fenmetro.dust.ui.onboarding.WalkThroughFragment;
import com.fenmetro.dust.ui.profile.BlockedUsersFragment;
import com.fenmetro.dust.ui.profile.BlockedUsersFragment_MembersInjector;
import com.fenmetro.dust.ui.profile.DeleteAccountFragment;
import com.fenmetro.dust.ui.profile.DeleteAccountFragment_MembersInjector;
import com.fenmetro.dust.ui.profile.EditGroupTitleFragment;
import com.fenmetro.dust.ui.profile.EditGroupTitleFragment_MembersInjector;
import com.fenmetro.dust.ui.profile.InviteFragment;
import com.fenmetro.dust.ui.profile.InviteFragment_MembersInjector;
import com.fenmetro.dust.ui.profile.NotificationSoundFragment;
import com.fenmetro.dust.ui.profile.NotificationSoundFragment_MembersInjector;
import com.fenmetro.dust.ui.profile.PrivacySettingsFragment;
import com.fenmetro.dust.ui.profile.PrivacySettingsFragment_MembersInjector;
import com.fenmetro.dust.ui.profile.ProfileFragment;
import com.fenmetro.dust.ui.profile.ProfileFragment_MembersInjector;
import com.fenmetro.dust.ui.profile.SelfProfileFragment;
import com.fenmetro.dust.ui.profile.SelfProfileFragment_MembersInjector;
import com.fenmetro.dust.ui.profile.SettingsFragment;
import com.fenmetro.dust.ui.profile.SettingsFragment_MembersInjector;
import com.fenmetro.dust.ui.profile.ThemesFragment;
import com.fenmetro.dust.ui.profile.ThemesFragment_MembersInjector;
import com.fenmetro.dust.ui.view.AddressBookView;
import com.fenmetro.dust.ui.view.AddressBookView_MembersInjector;
import com.fenmetro.dust.ui.view.BlastListView;
import com.fenmetro.dust.ui.view.BlastListView_MembersInjector;
import com.fenmetro.dust.ui.view.DustContactsView;
import com.fenmetro.dust.ui.view.DustContactsView_MembersInjector;
import com.fenmetro.dust.utils.SharedPreferenceHelper;
import com.fenmetro.dust.utils.SharedPreferenceHelper_Factory;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * Entry point with no instances of its own. Callers go through builder() and receive an
 * AppComponent, and the lifetime of that component fixes the lifetime of every DoubleCheck-wrapped
 * object inside it.
 */
public final class DaggerAppComponent {
    /**
     * Private so that builder() is the only way to reach a component; nothing in the class creates
     * an instance of this outer type.
     */
    private DaggerAppComponent() {
    }

    /**
     * Returns a new Builder on each call. Each component built this way has its own singletons, so
     * two components would mean two AccountStore objects, two RoomDb objects and so on, even over
     * the same app.
     */
    public static AppComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Holds every provider and performs all injection. The nested factories and subcomponent
     * classes receive this object and read its private fields directly, which Java allows because
     * they are nested inside it.
     */
    private static final class AppComponentImpl implements AppComponent {
        /**
         * Self-reference handed to each subcomponent factory from inside the anonymous Provider
         * classes in initialize. Inside those anonymous classes a bare this would mean the
         * Provider, not the component.
         */
        private final AppComponentImpl appComponentImpl = this;
        /**
         * The app passed to the builder, already checked non-null there. context(),
         * injectContactManager and the launcher injection use this field directly instead of going
         * through applicationProvider, and they get the same object either way.
         */
        private final DustAndroidApp application;
        /**
         * Wraps the app as a Provider through InstanceFactory, so every get() returns that one
         * instance. It is the root from which the context provider, AppRatingHelperAdapter,
         * ContactManager, AndroidPortAdapter, BlastsViewModel and AccountManager factories start.
         */
        private Provider<DustAndroidApp> applicationProvider;
        /**
         * Unscoped: each get() calls the module's provideContext on the app again. Whatever that
         * module method returns is passed on unchanged to every Context-taking factory below.
         */
        private Provider<Context> provideContextProvider;
        /**
         * The single ViewModelFactory shared by every screen and view that receives one. It is
         * built once, on the first get(), over the view model map assigned in initialize.
         */
        private Provider<ViewModelFactory> viewModelFactoryProvider;
        /**
         * Provider of the map from ViewModel class to that class's provider. The map is assembled
         * in initialize with 16 entries, one for each view model type put there, and it holds
         * providers rather than view model instances.
         */
        private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;
        /**
         * Unscoped, like most view model providers here. Each request through the factory builds a
         * new ChatListViewModel, and this component keeps no copy of it.
         */
        private Provider<ChatListViewModel> chatListViewModelProvider;
        /**
         * Scoped, so one NetworkConnectionManager is shared by the socket adapter, the messages
         * repository, several view models and the base members of all four activities.
         */
        private Provider<NetworkConnectionManager> networkConnectionManagerProvider;
        private Provider<DustContactsRepository> dustContactsRepositoryProvider;
        private Provider<BlastsRepository> blastsRepositoryProvider;
        private Provider<BlastsViewModel> blastsViewModelProvider;
        private Provider<DustContactsViewModel> dustContactsViewModelProvider;
        private Provider<SearchContactsRepository> searchContactsRepositoryProvider;
        /**
         * Unlike most view model providers, this one is wrapped in DoubleCheck in initialize.
         * Every request for SearchContactsViewModel through this component therefore returns the
         * same object, whichever screen asks.
         */
        private Provider<SearchContactsViewModel> searchContactsViewModelProvider;
        private Provider<ContactsTabViewModel> contactsTabViewModelProvider;
        private Provider<AddressBookRepository> addressBookRepositoryProvider;
        private Provider<AddressBookViewModel> addressBookViewModelProvider;
        private Provider<ConversationViewModel> conversationViewModelProvider;
        private Provider<ChatSettingsViewModel> chatSettingsViewModelProvider;
        /**
         * Also wrapped in DoubleCheck, so ComposeViewModel is one instance per component, shared
         * by every screen that asks for it for as long as the component lives.
         */
        private Provider<ComposeViewModel> composeViewModelProvider;
        private Provider<InAppNotificationsViewModel> inAppNotificationsViewModelProvider;
        private Provider<ProfileViewModel> profileViewModelProvider;
        private Provider<PrivacySettingsViewModel> privacySettingsViewModelProvider;
        private Provider<SettingsViewModel> settingsViewModelProvider;
        private Provider<MainViewModel> mainViewModelProvider;
        private Provider<CameraViewModel> cameraViewModelProvider;
        private Provider<OnBoardingViewModel> onBoardingViewModelProvider;
        private Provider<ChatListRepository> chatListRepositoryProvider;
        private Provider<SocketPortAdapter> socketPortAdapterProvider;
        /**
         * One adapter per component. ThemeManager, NotificationSoundManager, TokenStore,
         * SettingsStore, AddressBookRepository and many other objects are built on this same
         * instance.
         */
        private Provider<SharedPreferencesPortAdapter> sharedPreferencesPortAdapterProvider;
        private Provider<AccountStore> accountStoreProvider;
        /**
         * Unscoped helper provider: each consumer built from it receives its own
         * SharedPreferenceHelper. The scoped consumers take theirs only once, at their own
         * construction, and keep it from then on.
         */
        private Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider;
        private Provider<TokenStore> tokenStoreProvider;
        private Provider<FirebaseManager> firebaseManagerProvider;
        private Provider<DustApiProvider> dustApiProvider;
        private Provider<SettingsStore> settingsStoreProvider;
        private Provider<AndroidPortAdapter> androidPortAdapterProvider;
        private Provider<AppRatingHelperAdapter> appRatingHelperAdapterProvider;
        private Provider<AppRatingRepository> appRatingRepositoryProvider;
        private Provider<DustMessagesRepository> dustMessagesRepositoryProvider;
        private Provider<E2eeManager> e2eeManagerProvider;
        private Provider<KeyBundleStorage> keyBundleStorageProvider;
        private Provider<DustUserAccountRepository> dustUserAccountRepositoryProvider;
        private Provider<MediaRepository> mediaRepositoryProvider;
        private Provider<DeviceManager> deviceManagerProvider;
        /**
         * The single Room database for the component. Each of the five DAO providers reads it
         * once, when that DAO is first built, and then caches the DAO.
         */
        private Provider<RoomDb> providesRoomDbProvider;
        private Provider<BlastsDao> providesBlastsDaoProvider;
        private Provider<RemoteConfigAdapter> remoteConfigAdapterProvider;
        private Provider<ChatListDao> providesChatListDaoProvider;
        private Provider<MixpanelRepository> mixpanelRepositoryProvider;
        private Provider<NavigationRepository> navigationRepositoryProvider;
        private Provider<UrlRepository> urlRepositoryProvider;
        private Provider<AccountManager> accountManagerProvider;
        private Provider<UseCases> useCasesProvider;
        private Provider<MasterRepository> masterRepositoryProvider;
        private Provider<DustInAppNotificationsRepository> dustInAppNotificationsRepositoryProvider;
        private Provider<NotificationSoundManager> notificationSoundManagerProvider;
        private Provider<KeyBundleDao> providesKeyBundleDaoProvider;
        private Provider<UserPhotoUrlDao> providesPhotoUrlDaoProvider;
        private Provider<ContactsDao> providesContactsDaoProvider;
        /**
         * Unscoped binding from the single DustApiProvider to the DustApiPort type. DeviceManager,
         * SettingsStore, KeyBundleApiProvider and most repositories take it as their API
         * dependency.
         */
        private Provider<DustApiPort> bindServerUrlsProvider;
        private Provider<KeyBundleApiProvider> keyBundleApiProvider;
        /**
         * Unscoped ContactManager provider, passed only to AndroidPortAdapter's factory.
         * ContactsFragment instead gets a manager from contactManager(), which sets the same seven
         * members by hand.
         */
        private Provider<ContactManager> contactManagerProvider;
        /**
         * One field per activity or fragment type. Each holds a Provider that returns a new
         * subcomponent factory on every get(), and together these 33 fields fill the injector map.
         */
        private Provider<BuildersModule_BindLauncherActivity$dust_app_prodRelease.LauncherActivitySubcomponent.Factory> launcherActivitySubcomponentFactoryProvider;
        private Provider<BuildersModule_BindOnboardingActivity$dust_app_prodRelease.OnboardingActivitySubcomponent.Factory> onboardingActivitySubcomponentFactoryProvider;
        private Provider<BuildersModule_BindWebViewActivity$dust_app_prodRelease.WebViewActivitySubcomponent.Factory> webViewActivitySubcomponentFactoryProvider;
        private Provider<BuildersModule_BindProfileFragment$dust_app_prodRelease.ProfileFragmentSubcomponent.Factory> profileFragmentSubcomponentFactoryProvider;
        private Provider<BuildersModule_BindPrivacySettingsFragment$dust_app_prodRelease.PrivacySettingsFragmentSubcomponent.Factory> privacySettingsFragmentSubcomponentFactoryProvider;
        private Provider<BuildersModule_BlockedUsersFragment$dust_app_prodRelease.BlockedUsersFragmentSubcomponent.Factory> blockedUsersFragmentSubcomponentFactoryProvider;
        private Provider<BuildersModule_ThemesFragment$dust_app_prodRelease.ThemesFragmentSubcomponent.Factory> themesFragmentSubcomponentFactoryProvider;
        private Provider<BuildersModule_NotificationSoundFragment$dust_app_prodRelease.NotificationSoundFragmentSubcomponent.Factory> notificationSoundFragmentSubcomponentFactoryProvider;
        private Provider<BuildersModule_BindAddUserFragment$dust_app_prodRelease.AddUserFragmentSubcomponent.Factory> addUserFragmentSubcomponentFactoryProvider;
        private Provider<BuildersModule_BindSearchResultsFragment$dust_app_prodRelease.SearchFragmentSubcomponent.Factory> searchFragmentSubcomponentFactoryProvider;
        private Provider<BuildersModule_BindCreateUsernameFragment$dust_app_prodRelease.CreateUsernameFragmentSubcomponent.Factory> createUsernameFragmentSubcomponentFactoryProvider;
        private Provider<BuildersModule_BindLogInPhoneFragment$dust_app_prodRelease.LogInPhoneFragmentSubcomponent.Factory> logInPhoneFragmentSubcomponentFactoryProvider;
        private Provider<BuildersModule_BindLogInEmailFragment$dust_app_prodRelease.LogInEmailFragmentSubcomponent.Factory> logInEmailFragmentSubcomponentFactoryProvider;
        private Provider<BuildersModule_BindCameraFragment$dust_app_prodRelease.CameraFragmentSubcomponent.Factory> cameraFragmentSubcomponentFactoryProvider;
        private Provider<BuildersModule_BindWalkThroughFragment$dust_app_prodRelease.WalkThroughFragmentSubcomponent.Factory> walkThroughFragmentSubcomponentFactoryProvider;
        private Provider<BuildersModule_BindContactsPermissionFragment$dust_app_prodRelease.ContactsPermissionFragmentSubcomponent.Factory> contactsPermissionFragmentSubcomponentFactoryProvider;
        private Provider<BuildersModule_BindPhoneNumberExplanationFragment$dust_app_prodRelease.PhoneNumberExplanationFragmentSubcomponent.Factory> phoneNumberExplanationFragmentSubcomponentFactoryProvider;
        private Provider<BuildersModule_BindChatFragment$dust_app_prodRelease.ChatFragmentSubcomponent.Factory> chatFragmentSubcomponentFactoryProvider;
        private Provider<BuildersModule_BindBottomNavFragment$dust_app_prodRelease.BottomNavFragmentSubcomponent.Factory> bottomNavFragmentSubcomponentFactoryProvider;
        private Provider<BuildersModule_BindComposeFragment$dust_app_prodRelease.ComposeFragmentSubcomponent.Factory> composeFragmentSubcomponentFactoryProvider;
        private Provider<BuildersModule_BindMainActivity$dust_app_prodRelease.MainActivitySubcomponent.Factory> mainActivitySubcomponentFactoryProvider;
        private Provider<BuildersModule_BindContactsFragment$dust_app_prodRelease.ContactsFragmentSubcomponent.Factory> contactsFragmentSubcomponentFactoryProvider;
        private Provider<BuildersModule_BindChatsFragment$dust_app_prodRelease.ChatsFragmentSubcomponent.Factory> chatsFragmentSubcomponentFactoryProvider;
        private Provider<BuildersModule_BindBlastsFragment$dust_app_prodRelease.BlastsFragmentSubcomponent.Factory> blastsFragmentSubcomponentFactoryProvider;
        private Provider<BuildersModule_BindBlastFragment$dust_app_prodRelease.BlastFragmentSubcomponent.Factory> blastFragmentSubcomponentFactoryProvider;
        private Provider<BuildersModule_BindComposeBlastFragment$dust_app_prodRelease.ComposeBlastFragmentSubcomponent.Factory> composeBlastFragmentSubcomponentFactoryProvider;
        private Provider<BuildersModule_BindSettingsFragment$dust_app_prodRelease.SettingsFragmentSubcomponent.Factory> settingsFragmentSubcomponentFactoryProvider;
        private Provider<BuildersModule_BindGroupSettingsFragment$dust_app_prodRelease.GroupSettingsFragmentSubcomponent.Factory> groupSettingsFragmentSubcomponentFactoryProvider;
        private Provider<BuildersModule_BindEditGroupTitleFragment$dust_app_prodRelease.EditGroupTitleFragmentSubcomponent.Factory> editGroupTitleFragmentSubcomponentFactoryProvider;
        private Provider<BuildersModule_BindDeleteAccountFragment$dust_app_prodRelease.DeleteAccountFragmentSubcomponent.Factory> deleteAccountFragmentSubcomponentFactoryProvider;
        private Provider<BuildersModule_BindAppRatingFragment$dust_app_prodRelease.AppRatingFragmentSubcomponent.Factory> appRatingFragmentSubcomponentFactoryProvider;
        private Provider<BuildersModule_BindInviteFragment$dust_app_prodRelease.InviteFragmentSubcomponent.Factory> inviteFragmentSubcomponentFactoryProvider;
        private Provider<BuildersModule_BindSelfProfileFragment$dust_app_prodRelease.SelfProfileFragmentSubcomponent.Factory> selfProfileFragmentSubcomponentFactoryProvider;

        /**
         * Stores the app before initialize runs, so methods such as context() that read
         * this.application already see it. initialize itself works from the parameter.
         */
        private AppComponentImpl(DustAndroidApp applicationParam) {
            this.application = applicationParam;
            // Must run in the constructor: every provider field stays null until initialize
            // assigns it, and any inject call before that would fail on a null provider.
            initialize(applicationParam);
        }

        /**
         * Builds a fresh 33-entry map on each call, from screen class to subcomponent factory
         * provider. The raw (Provider) casts turn each specific factory provider into the map's
         * value type; those casts are unchecked, which the annotation silences.
         */
        @SuppressWarnings("unchecked")
        private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
            // The capacity hint of 33 equals the number of put calls below, so the builder sizes
            // its map once. Adding or removing a screen means changing both the hint and the
            // entries.
            return MapBuilder
                    .<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(33)
                    .put(LauncherActivity.class, (Provider) launcherActivitySubcomponentFactoryProvider)
                    .put(OnboardingActivity.class, (Provider) onboardingActivitySubcomponentFactoryProvider)
                    .put(WebViewActivity.class, (Provider) webViewActivitySubcomponentFactoryProvider)
                    .put(ProfileFragment.class, (Provider) profileFragmentSubcomponentFactoryProvider)
                    .put(PrivacySettingsFragment.class, (Provider) privacySettingsFragmentSubcomponentFactoryProvider)
                    .put(BlockedUsersFragment.class, (Provider) blockedUsersFragmentSubcomponentFactoryProvider)
                    .put(ThemesFragment.class, (Provider) themesFragmentSubcomponentFactoryProvider)
                    .put(NotificationSoundFragment.class, (Provider) notificationSoundFragmentSubcomponentFactoryProvider)
                    .put(AddUserFragment.class, (Provider) addUserFragmentSubcomponentFactoryProvider)
                    .put(SearchFragment.class, (Provider) searchFragmentSubcomponentFactoryProvider)
                    .put(CreateUsernameFragment.class, (Provider) createUsernameFragmentSubcomponentFactoryProvider)
                    .put(LogInPhoneFragment.class, (Provider) logInPhoneFragmentSubcomponentFactoryProvider)
                    .put(LogInEmailFragment.class, (Provider) logInEmailFragmentSubcomponentFactoryProvider)
                    .put(CameraFragment.class, (Provider) cameraFragmentSubcomponentFactoryProvider)
                    .put(WalkThroughFragment.class, (Provider) walkThroughFragmentSubcomponentFactoryProvider)
                    .put(ContactsPermissionFragment.class, (Provider) contactsPermissionFragmentSubcomponentFactoryProvider)
                    .put(PhoneNumberExplanationFragment.class, (Provider) phoneNumberExplanationFragmentSubcomponentFactoryProvider)
                    .put(ChatFragment.class, (Provider) chatFragmentSubcomponentFactoryProvider)
                    .put(BottomNavFragment.class, (Provider) bottomNavFragmentSubcomponentFactoryProvider)
                    .put(ComposeFragment.class, (Provider) composeFragmentSubcomponentFactoryProvider)
                    .put(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider)
                    .put(ContactsFragment.class, (Provider) contactsFragmentSubcomponentFactoryProvider)
                    .put(ChatsFragment.class, (Provider) chatsFragmentSubcomponentFactoryProvider)
                    .put(BlastsFragment.class, (Provider) blastsFragmentSubcomponentFactoryProvider)
                    .put(BlastFragment.class, (Provider) blastFragmentSubcomponentFactoryProvider)
                    .put(ComposeBlastFragment.class, (Provider) composeBlastFragmentSubcomponentFactoryProvider)
                    .put(SettingsFragment.class, (Provider) settingsFragmentSubcomponentFactoryProvider)
                    .put(GroupSettingsFragment.class, (Provider) groupSettingsFragmentSubcomponentFactoryProvider)
                    .put(EditGroupTitleFragment.class, (Provider) editGroupTitleFragmentSubcomponentFactoryProvider)
                    .put(DeleteAccountFragment.class, (Provider) deleteAccountFragmentSubcomponentFactoryProvider)
                    .put(AppRatingFragment.class, (Provider) appRatingFragmentSubcomponentFactoryProvider)
                    .put(InviteFragment.class, (Provider) inviteFragmentSubcomponentFactoryProvider)
                    .put(SelfProfileFragment.class, (Provider) selfProfileFragmentSubcomponentFactoryProvider)
                    .build();
        }

        /**
         * Returns a new DispatchingAndroidInjector on each call, but all of them read the same
         * provider fields, so they agree on which factory handles a class. For example, when
         * MainActivity is injected, the lookup finds mainActivitySubcomponentFactoryProvider,
         * whose get() returns a new MainActivitySubcomponentFactory; its create builds a
         * MainActivitySubcomponentImpl that then sets the activity's members.
         */
        @SuppressWarnings("unchecked")
        private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
            // The second, string-keyed map is empty, so lookups rely only on the class keys from
            // the map above.
            return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
        }

        /**
         * Builds a new NotificationSoundManager on each call. Every copy is built on the one
         * shared preferences adapter, but the managers themselves are distinct objects: each
         * activity gets its own, as does NotificationSoundFragment.
         */
        private NotificationSoundManager notificationSoundManager() {
            return new NotificationSoundManager(sharedPreferencesPortAdapterProvider.get());
        }

        /**
         * Calls the module method directly with the stored app. Only sharedPreferenceHelper() uses
         * it; provideContextProvider does the same work through a Provider for the factories.
         */
        private Context context() {
            return AppModule_ProvideContextFactory.provideContext(application);
        }

        /**
         * A new SharedPreferenceHelper for each caller. It supplies the sharedPrefs member of both
         * log-in fragments, so each of those fragments holds a separate helper.
         */
        private SharedPreferenceHelper sharedPreferenceHelper() {
            return new SharedPreferenceHelper(context());
        }

        /**
         * Creates ContactManager with no constructor arguments and then sets its seven members in
         * injectContactManager. Each call returns a distinct manager, although every member it
         * receives is a component singleton or the app itself.
         */
        private ContactManager contactManager() {
            return injectContactManager(ContactManager_Factory.newInstance());
        }

        /**
         * Gets the single DustApiProvider and passes it through the module's bindServerUrls
         * binding. EditGroupTitleFragment is the only injection target that receives a port this
         * way.
         */
        private DustApiPort dustApiPort() {
            return AppModule_BindServerUrlsFactory.bindServerUrls(dustApiProvider.get());
        }

        /**
         * Builds the whole provider graph in one pass. Each create call stores the providers it is
         * given, so a field must be assigned before any later line passes it on; moving a line
         * above the assignment of one of its inputs would store null and fail at the first get().
         * No dependency is constructed here, because factories and DoubleCheck wrappers defer all
         * work until get().
         */
        @SuppressWarnings("unchecked")
        private void initialize(final DustAndroidApp applicationParam) {
            // Roots the graph in the app object. Every Context-dependent provider below derives
            // from this one.
            this.applicationProvider = InstanceFactory.create(applicationParam);
            // Unscoped context provider. Its consumers include the preference helper, the network
            // and device managers, the Room database, the media repository, key bundle storage and
            // MixpanelRepository.
            this.provideContextProvider = AppModule_ProvideContextFactory.create(applicationProvider);
            // Assigned before the preferences adapter on the next line because that adapter's
            // factory takes it as its first input.
            this.sharedPreferenceHelperProvider = SharedPreferenceHelper_Factory.create(provideContextProvider);
            // The preferences adapter is the first singleton in the chain. DoubleCheck makes the
            // first get() build it from a helper and the context, and every later get() return
            // that same adapter.
            this.sharedPreferencesPortAdapterProvider = DoubleCheck.provider(SharedPreferencesPortAdapter_Factory.create(sharedPreferenceHelperProvider, provideContextProvider));
            // TokenStore depends only on the adapter above, and FirebaseManager on TokenStore, so
            // on first use these three are built in that order, the innermost first.
            this.tokenStoreProvider = DoubleCheck.provider(TokenStore_Factory.create(sharedPreferencesPortAdapterProvider));
            this.firebaseManagerProvider = DoubleCheck.provider(FirebaseManager_Factory.create(tokenStoreProvider));
            // Built from the context alone. As a component singleton it is the one instance every
            // consumer in this graph sees.
            this.networkConnectionManagerProvider = DoubleCheck.provider(NetworkConnectionManager_Factory.create(provideContextProvider));
            // AccountStore needs only a preference helper; it is one of the widest-shared
            // singletons, set on the app, many fragments and most repositories.
            this.accountStoreProvider = DoubleCheck.provider(AccountStore_Factory.create(sharedPreferenceHelperProvider));
            // The socket adapter needs Firebase, network and account state, all assigned above.
            // The raw (Provider) casts let a provider of a concrete class stand where the factory
            // declares another provider type, so the compiler no longer checks that match.
            this.socketPortAdapterProvider = DoubleCheck.provider(SocketPortAdapter_Factory.create((Provider) firebaseManagerProvider, networkConnectionManagerProvider, (Provider) accountStoreProvider));
            // The single API provider, built from FirebaseManager. Every DustApiPort in the graph,
            // whether from bindServerUrlsProvider or from dustApiPort(), is obtained from this one
            // instance.
            this.dustApiProvider = DoubleCheck.provider(DustApiProvider_Factory.create((Provider) firebaseManagerProvider));
            // Unscoped binding: each get() passes the cached DustApiProvider through the module
            // method again, so consumers all start from the same provider object.
            this.bindServerUrlsProvider = AppModule_BindServerUrlsFactory.create(dustApiProvider);
            // DeviceManager takes the context, account and token stores, the API port and a
            // preference helper. Being scoped, it reads each input provider once, at its own first
            // construction.
            this.deviceManagerProvider = DoubleCheck.provider(DeviceManager_Factory.create(provideContextProvider, accountStoreProvider, tokenStoreProvider, bindServerUrlsProvider, sharedPreferenceHelperProvider));
            // One Room database per component, built from the context on first get(). The five DAO
            // providers below each depend on it.
            this.providesRoomDbProvider = DoubleCheck.provider(RoomModule_ProvidesRoomDbFactory.create(provideContextProvider));
            this.providesContactsDaoProvider = DoubleCheck.provider(RoomModule_ProvidesContactsDaoFactory.create(providesRoomDbProvider));
            // Remote configuration adapter with no inputs. It is passed to many repositories and
            // view models, and injected into the app, the launcher and several fragments as their
            // remote config port.
            this.remoteConfigAdapterProvider = DoubleCheck.provider(RemoteConfigAdapter_Factory.create());
            // The contacts repository combines the API port, AccountStore, the contacts DAO, the
            // preferences adapter and remote config. Contact, search, compose, profile, settings
            // and chat list code all share this instance.
            this.dustContactsRepositoryProvider = DoubleCheck.provider(DustContactsRepository_Factory.create(bindServerUrlsProvider, (Provider) accountStoreProvider, providesContactsDaoProvider, (Provider) sharedPreferencesPortAdapterProvider, (Provider) remoteConfigAdapterProvider));
            // MixpanelRepository takes a preference helper of its own, AccountStore and the
            // context; later providers such as ContactManager, AppRatingRepository and UseCases
            // depend on it, so it must be assigned first.
            this.mixpanelRepositoryProvider = DoubleCheck.provider(MixpanelRepository_Factory.create(sharedPreferenceHelperProvider, (Provider) accountStoreProvider, provideContextProvider));
            // Unscoped: each get() builds a new ContactManager from these seven providers, the
            // same seven inputs that injectContactManager sets by hand.
            this.contactManagerProvider = ContactManager_Factory.create(accountStoreProvider, tokenStoreProvider, applicationProvider, dustApiProvider, dustContactsRepositoryProvider, deviceManagerProvider, mixpanelRepositoryProvider);
            // The chat list DAO must be assigned before the chat list repository on the next line,
            // which reads it.
            this.providesChatListDaoProvider = DoubleCheck.provider(RoomModule_ProvidesChatListDaoFactory.create(providesRoomDbProvider));
            // The chat list repository joins the API port, the socket adapter, the chat list DAO
            // and remote config. It feeds AndroidPortAdapter, UseCases, MasterRepository and most
            // chat-related view models.
            this.chatListRepositoryProvider = DoubleCheck.provider(ChatListRepository_Factory.create(bindServerUrlsProvider, (Provider) socketPortAdapterProvider, providesChatListDaoProvider, (Provider) remoteConfigAdapterProvider));
            // Unscoped key bundle API and storage providers. E2eeManager, their only consumer
            // here, is scoped, so it receives one of each when it is first built.
            this.keyBundleApiProvider = KeyBundleApiProvider_Factory.create(bindServerUrlsProvider);
            this.keyBundleStorageProvider = KeyBundleStorage_Factory.create(provideContextProvider);
            // E2eeManager combines the key bundle API, key bundle storage, remote config and a
            // preference helper; this single instance goes to the messages repository,
            // AccountManager and ChatFragment.
            this.e2eeManagerProvider = DoubleCheck.provider(E2eeManager_Factory.create((Provider) keyBundleApiProvider, keyBundleStorageProvider, (Provider) remoteConfigAdapterProvider, sharedPreferenceHelperProvider));
            this.providesPhotoUrlDaoProvider = DoubleCheck.provider(RoomModule_ProvidesPhotoUrlDaoFactory.create(providesRoomDbProvider));
            // The media repository uses the context, AccountStore, the photo URL DAO and remote
            // config. Nearly every profile, chat and contacts screen receives this same instance.
            this.mediaRepositoryProvider = DoubleCheck.provider(MediaRepository_Factory.create(provideContextProvider, (Provider) accountStoreProvider, providesPhotoUrlDaoProvider, (Provider) remoteConfigAdapterProvider));
            this.providesKeyBundleDaoProvider = DoubleCheck.provider(RoomModule_ProvidesKeyBundleDaoFactory.create(providesRoomDbProvider));
            this.appRatingHelperAdapterProvider = DoubleCheck.provider(AppRatingHelperAdapter_Factory.create(applicationProvider));
            // AppRatingRepository depends on the rating helper adapter on the line above and on
            // MixpanelRepository, so both must already be assigned here.
            this.appRatingRepositoryProvider = DoubleCheck.provider(AppRatingRepository_Factory.create(sharedPreferenceHelperProvider, (Provider) accountStoreProvider, (Provider) remoteConfigAdapterProvider, (Provider) appRatingHelperAdapterProvider, mixpanelRepositoryProvider));
            // The messages repository has the longest input list of the repositories: eleven
            // providers covering socket, API, database, encryption, media, network and rating
            // state. Its first get() therefore builds, in turn, any of those singletons that do
            // not exist yet.
            this.dustMessagesRepositoryProvider = DoubleCheck.provider(DustMessagesRepository_Factory.create((Provider) socketPortAdapterProvider, accountStoreProvider, bindServerUrlsProvider, providesChatListDaoProvider, e2eeManagerProvider, mixpanelRepositoryProvider, mediaRepositoryProvider, providesKeyBundleDaoProvider, networkConnectionManagerProvider, appRatingRepositoryProvider, (Provider) remoteConfigAdapterProvider));
            // NavigationRepository has no inputs and is shared by AndroidPortAdapter, UseCases,
            // several view models and many screens.
            this.navigationRepositoryProvider = DoubleCheck.provider(NavigationRepository_Factory.create());
            // AndroidPortAdapter receives chatListRepositoryProvider in two parameter positions,
            // so both resolve to the same chat list repository instance. It also takes the
            // unscoped ContactManager provider and, being scoped, builds one manager from it.
            this.androidPortAdapterProvider = DoubleCheck.provider(AndroidPortAdapter_Factory.create(applicationProvider, contactManagerProvider, (Provider) accountStoreProvider, (Provider) remoteConfigAdapterProvider, chatListRepositoryProvider, dustMessagesRepositoryProvider, navigationRepositoryProvider, bindServerUrlsProvider, chatListRepositoryProvider, dustContactsRepositoryProvider, mixpanelRepositoryProvider, sharedPreferenceHelperProvider));
            // SearchContactsRepository depends only on the API port; it must precede UseCases and
            // MasterRepository, which take it.
            this.searchContactsRepositoryProvider = DoubleCheck.provider(SearchContactsRepository_Factory.create(bindServerUrlsProvider));
            // UseCases depends on AndroidPortAdapter, so building UseCases first also builds the
            // messages and chat list repositories. The resulting instance is shared by the app,
            // the onboarding activity, two views and many fragments.
            this.useCasesProvider = DoubleCheck.provider(UseCases_Factory.create((Provider) androidPortAdapterProvider, (Provider) sharedPreferencesPortAdapterProvider, bindServerUrlsProvider, searchContactsRepositoryProvider, mixpanelRepositoryProvider, navigationRepositoryProvider, chatListRepositoryProvider));
            // Unscoped: each get() makes a new MasterRepository, but its only consumer here,
            // AccountManager, is scoped and so holds exactly one.
            this.masterRepositoryProvider = MasterRepository_Factory.create(dustContactsRepositoryProvider, searchContactsRepositoryProvider, navigationRepositoryProvider, chatListRepositoryProvider, mediaRepositoryProvider);
            // The account repository reads the API port, AccountStore and the media repository; it
            // is assigned here because AccountManager on the next line takes it.
            this.dustUserAccountRepositoryProvider = DoubleCheck.provider(DustUserAccountRepository_Factory.create(bindServerUrlsProvider, accountStoreProvider, mediaRepositoryProvider));
            // AccountManager draws on sixteen providers, including UseCases and MasterRepository,
            // so it must come after every one of them is assigned. Its first get() can trigger
            // construction of a large part of the graph.
            this.accountManagerProvider = DoubleCheck.provider(AccountManager_Factory.create(sharedPreferenceHelperProvider, (Provider) sharedPreferencesPortAdapterProvider, accountStoreProvider, provideContextProvider, tokenStoreProvider, (Provider) socketPortAdapterProvider, firebaseManagerProvider, masterRepositoryProvider, e2eeManagerProvider, mixpanelRepositoryProvider, dustUserAccountRepositoryProvider, applicationProvider, mediaRepositoryProvider, dustMessagesRepositoryProvider, deviceManagerProvider, useCasesProvider));
            // The blasts DAO is assigned just before the blasts repository that reads it.
            this.providesBlastsDaoProvider = DoubleCheck.provider(RoomModule_ProvidesBlastsDaoFactory.create(providesRoomDbProvider));
            // The blasts repository needs the DAO from the line above, plus the API port, remote
            // config, a preference helper and AccountStore.
            this.blastsRepositoryProvider = DoubleCheck.provider(BlastsRepository_Factory.create(bindServerUrlsProvider, providesBlastsDaoProvider, (Provider) remoteConfigAdapterProvider, sharedPreferenceHelperProvider, (Provider) accountStoreProvider));
            // View model providers start here. Most are unscoped factories, and all 16 are
            // collected into the class-keyed map at the end of this block.
            this.chatListViewModelProvider = ChatListViewModel_Factory.create((Provider) socketPortAdapterProvider, chatListRepositoryProvider, networkConnectionManagerProvider, dustContactsRepositoryProvider);
            // UrlRepository has no inputs; BlastsViewModel on the next line is its only consumer
            // in this graph.
            this.urlRepositoryProvider = DoubleCheck.provider(UrlRepository_Factory.create());
            // BlastsViewModel also takes the app object through applicationProvider and the URL
            // repository built on the line above.
            this.blastsViewModelProvider = BlastsViewModel_Factory.create(blastsRepositoryProvider, navigationRepositoryProvider, urlRepositoryProvider, networkConnectionManagerProvider, dustContactsRepositoryProvider, mediaRepositoryProvider, applicationProvider);
            this.dustContactsViewModelProvider = DustContactsViewModel_Factory.create(dustContactsRepositoryProvider, searchContactsRepositoryProvider, (Provider) sharedPreferencesPortAdapterProvider, (Provider) remoteConfigAdapterProvider);
            // SettingsStore is built from the API port and the preferences adapter. It must
            // precede the in-app notifications repository, which takes it.
            this.settingsStoreProvider = DoubleCheck.provider(SettingsStore_Factory.create(bindServerUrlsProvider, (Provider) sharedPreferencesPortAdapterProvider));
            // The in-app notifications repository is shared by five view models, so it is assigned
            // before the first of them.
            this.dustInAppNotificationsRepositoryProvider = DoubleCheck.provider(DustInAppNotificationsRepository_Factory.create((Provider) socketPortAdapterProvider, providesChatListDaoProvider, settingsStoreProvider, dustMessagesRepositoryProvider, chatListRepositoryProvider, mediaRepositoryProvider));
            // Unscoped, like notificationSoundManager(). Every view model built with this provider
            // gets its own NotificationSoundManager at creation.
            this.notificationSoundManagerProvider = NotificationSoundManager_Factory.create((Provider) sharedPreferencesPortAdapterProvider);
            // Wrapped in DoubleCheck: the first SearchContactsViewModel built is reused for every
            // later request, including requests from different screens, for as long as the
            // component lives.
            this.searchContactsViewModelProvider = DoubleCheck.provider(SearchContactsViewModel_Factory.create(searchContactsRepositoryProvider, dustContactsRepositoryProvider, chatListRepositoryProvider, dustInAppNotificationsRepositoryProvider, (Provider) remoteConfigAdapterProvider, notificationSoundManagerProvider));
            // ContactsTabViewModel needs only the contacts repository and the socket adapter, both
            // already assigned.
            this.contactsTabViewModelProvider = ContactsTabViewModel_Factory.create(dustContactsRepositoryProvider, (Provider) socketPortAdapterProvider);
            this.addressBookRepositoryProvider = DoubleCheck.provider(AddressBookRepository_Factory.create(providesContactsDaoProvider, (Provider) sharedPreferencesPortAdapterProvider));
            // AddressBookViewModel reads the scoped address book repository from the line above.
            this.addressBookViewModelProvider = AddressBookViewModel_Factory.create(addressBookRepositoryProvider, (Provider) sharedPreferencesPortAdapterProvider, mediaRepositoryProvider);
            // ConversationViewModel takes nine providers, among them UseCases and the messages
            // repository; as an unscoped view model, each request builds a new one.
            this.conversationViewModelProvider = ConversationViewModel_Factory.create(dustMessagesRepositoryProvider, accountStoreProvider, useCasesProvider, sharedPreferenceHelperProvider, chatListRepositoryProvider, dustContactsRepositoryProvider, mediaRepositoryProvider, dustInAppNotificationsRepositoryProvider, notificationSoundManagerProvider);
            this.chatSettingsViewModelProvider = ChatSettingsViewModel_Factory.create(dustMessagesRepositoryProvider, chatListRepositoryProvider, dustInAppNotificationsRepositoryProvider, notificationSoundManagerProvider);
            // The second scoped view model: ComposeViewModel likewise lives as long as the
            // component and is shared by every screen that asks for it.
            this.composeViewModelProvider = DoubleCheck.provider(ComposeViewModel_Factory.create(searchContactsRepositoryProvider, dustContactsRepositoryProvider, mixpanelRepositoryProvider, useCasesProvider, dustInAppNotificationsRepositoryProvider, (Provider) remoteConfigAdapterProvider, notificationSoundManagerProvider));
            this.inAppNotificationsViewModelProvider = InAppNotificationsViewModel_Factory.create(dustInAppNotificationsRepositoryProvider, notificationSoundManagerProvider);
            this.profileViewModelProvider = ProfileViewModel_Factory.create(accountStoreProvider, dustContactsRepositoryProvider, chatListRepositoryProvider, dustUserAccountRepositoryProvider, navigationRepositoryProvider, useCasesProvider, dustMessagesRepositoryProvider);
            this.privacySettingsViewModelProvider = PrivacySettingsViewModel_Factory.create(mixpanelRepositoryProvider, sharedPreferenceHelperProvider);
            // SettingsViewModel reaches account actions through AccountManager, so requesting it
            // also builds AccountManager if nothing has built it yet.
            this.settingsViewModelProvider = SettingsViewModel_Factory.create(accountManagerProvider, settingsStoreProvider, dustContactsRepositoryProvider);
            this.mainViewModelProvider = MainViewModel_Factory.create(navigationRepositoryProvider, dustInAppNotificationsRepositoryProvider, notificationSoundManagerProvider);
            this.cameraViewModelProvider = CameraViewModel_Factory.create(sharedPreferenceHelperProvider, mediaRepositoryProvider);
            // OnBoardingViewModel likewise pulls in AccountManager and FirebaseManager, as well as
            // the API port.
            this.onBoardingViewModelProvider = OnBoardingViewModel_Factory.create(firebaseManagerProvider, networkConnectionManagerProvider, navigationRepositoryProvider, (Provider) remoteConfigAdapterProvider, accountManagerProvider, bindServerUrlsProvider);
            // Collects the 16 view model providers under their classes. For example, a request for
            // ConversationViewModel.class finds conversationViewModelProvider and builds a new
            // view model, whereas ComposeViewModel.class finds the scoped provider and gets the
            // cached one. The map holds providers, not instances, so no view model is created
            // here.
            this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(16)
                    .put(ChatListViewModel.class, (Provider) chatListViewModelProvider)
                    .put(BlastsViewModel.class, (Provider) blastsViewModelProvider)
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
                    .put(OnBoardingViewModel.class, (Provider) onBoardingViewModelProvider)
                    .build();
            // The factory is scoped, so every screen shares one ViewModelFactory over the map
            // above. The raw cast fits the result of ViewModelFactory_Factory into the declared
            // provider type.
            this.viewModelFactoryProvider = DoubleCheck.provider((Provider) ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
            // Anonymous provider: each get() returns a new LauncherActivitySubcomponentFactory
            // tied to this component. The same pattern repeats for every screen below, so these
            // factories are cheap, unshared objects that hold nothing beyond the component
            // reference.
            this.launcherActivitySubcomponentFactoryProvider = new Provider<BuildersModule_BindLauncherActivity$dust_app_prodRelease.LauncherActivitySubcomponent.Factory>() {
                @Override
                public BuildersModule_BindLauncherActivity$dust_app_prodRelease.LauncherActivitySubcomponent.Factory get() {
                    return new LauncherActivitySubcomponentFactory(appComponentImpl);
                }
            };
            // The onboarding activity's factory provider; like the others, it is only read when
            // the injector map is built and a lookup hits OnboardingActivity.class.
            this.onboardingActivitySubcomponentFactoryProvider = new Provider<BuildersModule_BindOnboardingActivity$dust_app_prodRelease.OnboardingActivitySubcomponent.Factory>() {
                @Override
                public BuildersModule_BindOnboardingActivity$dust_app_prodRelease.OnboardingActivitySubcomponent.Factory get() {
                    return new OnboardingActivitySubcomponentFactory(appComponentImpl);
                }
            };
            this.webViewActivitySubcomponentFactoryProvider = new Provider<BuildersModule_BindWebViewActivity$dust_app_prodRelease.WebViewActivitySubcomponent.Factory>() {
                @Override
                public BuildersModule_BindWebViewActivity$dust_app_prodRelease.WebViewActivitySubcomponent.Factory get() {
                    return new WebViewActivitySubcomponentFactory(appComponentImpl);
                }
            };
            // Fragment factory providers follow the same pattern as the activity ones; a
            // fragment's subcomponent differs only in which members it sets.
            this.profileFragmentSubcomponentFactoryProvider = new Provider<BuildersModule_BindProfileFragment$dust_app_prodRelease.ProfileFragmentSubcomponent.Factory>() {
                @Override
                public BuildersModule_BindProfileFragment$dust_app_prodRelease.ProfileFragmentSubcomponent.Factory get() {
                    return new ProfileFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.privacySettingsFragmentSubcomponentFactoryProvider = new Provider<BuildersModule_BindPrivacySettingsFragment$dust_app_prodRelease.PrivacySettingsFragmentSubcomponent.Factory>() {
                @Override
                public BuildersModule_BindPrivacySettingsFragment$dust_app_prodRelease.PrivacySettingsFragmentSubcomponent.Factory get() {
                    return new PrivacySettingsFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.blockedUsersFragmentSubcomponentFactoryProvider = new Provider<BuildersModule_BlockedUsersFragment$dust_app_prodRelease.BlockedUsersFragmentSubcomponent.Factory>() {
                @Override
                public BuildersModule_BlockedUsersFragment$dust_app_prodRelease.BlockedUsersFragmentSubcomponent.Factory get() {
                    return new BlockedUsersFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.themesFragmentSubcomponentFactoryProvider = new Provider<BuildersModule_ThemesFragment$dust_app_prodRelease.ThemesFragmentSubcomponent.Factory>() {
                @Override
                public BuildersModule_ThemesFragment$dust_app_prodRelease.ThemesFragmentSubcomponent.Factory get() {
                    return new ThemesFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.notificationSoundFragmentSubcomponentFactoryProvider = new Provider<BuildersModule_NotificationSoundFragment$dust_app_prodRelease.NotificationSoundFragmentSubcomponent.Factory>() {
                @Override
                public BuildersModule_NotificationSoundFragment$dust_app_prodRelease.NotificationSoundFragmentSubcomponent.Factory get() {
                    return new NotificationSoundFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.addUserFragmentSubcomponentFactoryProvider = new Provider<BuildersModule_BindAddUserFragment$dust_app_prodRelease.AddUserFragmentSubcomponent.Factory>() {
                @Override
                public BuildersModule_BindAddUserFragment$dust_app_prodRelease.AddUserFragmentSubcomponent.Factory get() {
                    return new AddUserFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            // The module type's name differs from the fragment's, but the map key is
            // SearchFragment.class, so lookups go by the fragment class.
            this.searchFragmentSubcomponentFactoryProvider = new Provider<BuildersModule_BindSearchResultsFragment$dust_app_prodRelease.SearchFragmentSubcomponent.Factory>() {
                @Override
                public BuildersModule_BindSearchResultsFragment$dust_app_prodRelease.SearchFragmentSubcomponent.Factory get() {
                    return new SearchFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.createUsernameFragmentSubcomponentFactoryProvider = new Provider<BuildersModule_BindCreateUsernameFragment$dust_app_prodRelease.CreateUsernameFragmentSubcomponent.Factory>() {
                @Override
                public BuildersModule_BindCreateUsernameFragment$dust_app_prodRelease.CreateUsernameFragmentSubcomponent.Factory get() {
                    return new CreateUsernameFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.logInPhoneFragmentSubcomponentFactoryProvider = new Provider<BuildersModule_BindLogInPhoneFragment$dust_app_prodRelease.LogInPhoneFragmentSubcomponent.Factory>() {
                @Override
                public BuildersModule_BindLogInPhoneFragment$dust_app_prodRelease.LogInPhoneFragmentSubcomponent.Factory get() {
                    return new LogInPhoneFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.logInEmailFragmentSubcomponentFactoryProvider = new Provider<BuildersModule_BindLogInEmailFragment$dust_app_prodRelease.LogInEmailFragmentSubcomponent.Factory>() {
                @Override
                public BuildersModule_BindLogInEmailFragment$dust_app_prodRelease.LogInEmailFragmentSubcomponent.Factory get() {
                    return new LogInEmailFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.cameraFragmentSubcomponentFactoryProvider = new Provider<BuildersModule_BindCameraFragment$dust_app_prodRelease.CameraFragmentSubcomponent.Factory>() {
                @Override
                public BuildersModule_BindCameraFragment$dust_app_prodRelease.CameraFragmentSubcomponent.Factory get() {
                    return new CameraFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            // WalkThroughFragment's subcomponent sets no members. The factory still has to be
            // present so that a lookup for that class finds an entry.
            this.walkThroughFragmentSubcomponentFactoryProvider = new Provider<BuildersModule_BindWalkThroughFragment$dust_app_prodRelease.WalkThroughFragmentSubcomponent.Factory>() {
                @Override
                public BuildersModule_BindWalkThroughFragment$dust_app_prodRelease.WalkThroughFragmentSubcomponent.Factory get() {
                    return new WalkThroughFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            // ContactsPermissionFragment also gets a subcomponent that sets nothing, for the same
            // reason as the walkthrough screen.
            this.contactsPermissionFragmentSubcomponentFactoryProvider = new Provider<BuildersModule_BindContactsPermissionFragment$dust_app_prodRelease.ContactsPermissionFragmentSubcomponent.Factory>() {
                @Override
                public BuildersModule_BindContactsPermissionFragment$dust_app_prodRelease.ContactsPermissionFragmentSubcomponent.Factory get() {
                    return new ContactsPermissionFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.phoneNumberExplanationFragmentSubcomponentFactoryProvider = new Provider<BuildersModule_BindPhoneNumberExplanationFragment$dust_app_prodRelease.PhoneNumberExplanationFragmentSubcomponent.Factory>() {
                @Override
                public BuildersModule_BindPhoneNumberExplanationFragment$dust_app_prodRelease.PhoneNumberExplanationFragmentSubcomponent.Factory get() {
                    return new PhoneNumberExplanationFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.chatFragmentSubcomponentFactoryProvider = new Provider<BuildersModule_BindChatFragment$dust_app_prodRelease.ChatFragmentSubcomponent.Factory>() {
                @Override
                public BuildersModule_BindChatFragment$dust_app_prodRelease.ChatFragmentSubcomponent.Factory get() {
                    return new ChatFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.bottomNavFragmentSubcomponentFactoryProvider = new Provider<BuildersModule_BindBottomNavFragment$dust_app_prodRelease.BottomNavFragmentSubcomponent.Factory>() {
                @Override
                public BuildersModule_BindBottomNavFragment$dust_app_prodRelease.BottomNavFragmentSubcomponent.Factory get() {
                    return new BottomNavFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.composeFragmentSubcomponentFactoryProvider = new Provider<BuildersModule_BindComposeFragment$dust_app_prodRelease.ComposeFragmentSubcomponent.Factory>() {
                @Override
                public BuildersModule_BindComposeFragment$dust_app_prodRelease.ComposeFragmentSubcomponent.Factory get() {
                    return new ComposeFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            // MainActivity's entry sits in the middle of the fragment entries, but map lookups are
            // by key, so the order of assignment here has no effect on dispatch.
            this.mainActivitySubcomponentFactoryProvider = new Provider<BuildersModule_BindMainActivity$dust_app_prodRelease.MainActivitySubcomponent.Factory>() {
                @Override
                public BuildersModule_BindMainActivity$dust_app_prodRelease.MainActivitySubcomponent.Factory get() {
                    return new MainActivitySubcomponentFactory(appComponentImpl);
                }
            };
            this.contactsFragmentSubcomponentFactoryProvider = new Provider<BuildersModule_BindContactsFragment$dust_app_prodRelease.ContactsFragmentSubcomponent.Factory>() {
                @Override
                public BuildersModule_BindContactsFragment$dust_app_prodRelease.ContactsFragmentSubcomponent.Factory get() {
                    return new ContactsFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.chatsFragmentSubcomponentFactoryProvider = new Provider<BuildersModule_BindChatsFragment$dust_app_prodRelease.ChatsFragmentSubcomponent.Factory>() {
                @Override
                public BuildersModule_BindChatsFragment$dust_app_prodRelease.ChatsFragmentSubcomponent.Factory get() {
                    return new ChatsFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.blastsFragmentSubcomponentFactoryProvider = new Provider<BuildersModule_BindBlastsFragment$dust_app_prodRelease.BlastsFragmentSubcomponent.Factory>() {
                @Override
                public BuildersModule_BindBlastsFragment$dust_app_prodRelease.BlastsFragmentSubcomponent.Factory get() {
                    return new BlastsFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.blastFragmentSubcomponentFactoryProvider = new Provider<BuildersModule_BindBlastFragment$dust_app_prodRelease.BlastFragmentSubcomponent.Factory>() {
                @Override
                public BuildersModule_BindBlastFragment$dust_app_prodRelease.BlastFragmentSubcomponent.Factory get() {
                    return new BlastFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.composeBlastFragmentSubcomponentFactoryProvider = new Provider<BuildersModule_BindComposeBlastFragment$dust_app_prodRelease.ComposeBlastFragmentSubcomponent.Factory>() {
                @Override
                public BuildersModule_BindComposeBlastFragment$dust_app_prodRelease.ComposeBlastFragmentSubcomponent.Factory get() {
                    return new ComposeBlastFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.settingsFragmentSubcomponentFactoryProvider = new Provider<BuildersModule_BindSettingsFragment$dust_app_prodRelease.SettingsFragmentSubcomponent.Factory>() {
                @Override
                public BuildersModule_BindSettingsFragment$dust_app_prodRelease.SettingsFragmentSubcomponent.Factory get() {
                    return new SettingsFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.groupSettingsFragmentSubcomponentFactoryProvider = new Provider<BuildersModule_BindGroupSettingsFragment$dust_app_prodRelease.GroupSettingsFragmentSubcomponent.Factory>() {
                @Override
                public BuildersModule_BindGroupSettingsFragment$dust_app_prodRelease.GroupSettingsFragmentSubcomponent.Factory get() {
                    return new GroupSettingsFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.editGroupTitleFragmentSubcomponentFactoryProvider = new Provider<BuildersModule_BindEditGroupTitleFragment$dust_app_prodRelease.EditGroupTitleFragmentSubcomponent.Factory>() {
                @Override
                public BuildersModule_BindEditGroupTitleFragment$dust_app_prodRelease.EditGroupTitleFragmentSubcomponent.Factory get() {
                    return new EditGroupTitleFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.deleteAccountFragmentSubcomponentFactoryProvider = new Provider<BuildersModule_BindDeleteAccountFragment$dust_app_prodRelease.DeleteAccountFragmentSubcomponent.Factory>() {
                @Override
                public BuildersModule_BindDeleteAccountFragment$dust_app_prodRelease.DeleteAccountFragmentSubcomponent.Factory get() {
                    return new DeleteAccountFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.appRatingFragmentSubcomponentFactoryProvider = new Provider<BuildersModule_BindAppRatingFragment$dust_app_prodRelease.AppRatingFragmentSubcomponent.Factory>() {
                @Override
                public BuildersModule_BindAppRatingFragment$dust_app_prodRelease.AppRatingFragmentSubcomponent.Factory get() {
                    return new AppRatingFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.inviteFragmentSubcomponentFactoryProvider = new Provider<BuildersModule_BindInviteFragment$dust_app_prodRelease.InviteFragmentSubcomponent.Factory>() {
                @Override
                public BuildersModule_BindInviteFragment$dust_app_prodRelease.InviteFragmentSubcomponent.Factory get() {
                    return new InviteFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            // The last of the 33 factory providers. All of them must be assigned before any inject
            // call builds the injector map, because the map reads these fields at that moment.
            this.selfProfileFragmentSubcomponentFactoryProvider = new Provider<BuildersModule_BindSelfProfileFragment$dust_app_prodRelease.SelfProfileFragmentSubcomponent.Factory>() {
                @Override
                public BuildersModule_BindSelfProfileFragment$dust_app_prodRelease.SelfProfileFragmentSubcomponent.Factory get() {
                    return new SelfProfileFragmentSubcomponentFactory(appComponentImpl);
                }
            };
        }

        /**
         * Entry point for the application object; it delegates to injectDustAndroidApp, which sets
         * nine members.
         */
        @Override
        public void inject(DustAndroidApp app) {
            injectDustAndroidApp(app);
        }

        /**
         * The method body is empty, so no members are set on the database object passed in.
         */
        @Override
        public void inject(RoomDb roomDb) {
        }

        /**
         * Custom views are injected through explicit methods like this one rather than through the
         * class-keyed map; each delegates to its own helper below.
         */
        @Override
        public void inject(DustContactsView dustContactsView) {
            injectDustContactsView(dustContactsView);
        }

        @Override
        public void inject(AddressBookView addressBookView) {
            injectAddressBookView(addressBookView);
        }

        @Override
        public void inject(BlastListView blastListView) {
            injectBlastListView(blastListView);
        }

        /**
         * Sets nine members in order. Each get() on a scoped provider builds that singleton and
         * its inputs on the first call, so if nothing has asked earlier, this is where
         * AccountManager, UseCases and their dependencies are first constructed.
         */
        private DustAndroidApp injectDustAndroidApp(DustAndroidApp instance) {
            // The app receives the injector that maps the 33 screen classes to their subcomponent
            // factory providers.
            DustAndroidApp_MembersInjector.injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
            // The socket adapter goes into the app's socket port member, the same instance every
            // other consumer of the socket adapter holds.
            DustAndroidApp_MembersInjector.injectSocketPort(instance, socketPortAdapterProvider.get());
            DustAndroidApp_MembersInjector.injectAccountStore(instance, accountStoreProvider.get());
            DustAndroidApp_MembersInjector.injectDeviceManager(instance, deviceManagerProvider.get());
            DustAndroidApp_MembersInjector.injectUseCases(instance, useCasesProvider.get());
            DustAndroidApp_MembersInjector.injectNetworkConnectionManager(instance, networkConnectionManagerProvider.get());
            DustAndroidApp_MembersInjector.injectAccountManager(instance, accountManagerProvider.get());
            // RemoteConfigAdapter is passed where the app's remote config port is expected.
            DustAndroidApp_MembersInjector.injectRemoteConfigPort(instance, remoteConfigAdapterProvider.get());
            DustAndroidApp_MembersInjector.injectBlastsRepository(instance, blastsRepositoryProvider.get());
            return instance;
        }

        /**
         * Sets the view model factory, UseCases and the media repository on the contacts view; all
         * three are component singletons.
         */
        private DustContactsView injectDustContactsView(DustContactsView instance) {
            DustContactsView_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
            DustContactsView_MembersInjector.injectUseCases(instance, useCasesProvider.get());
            DustContactsView_MembersInjector.injectMediaRepository(instance, mediaRepositoryProvider.get());
            return instance;
        }

        /**
         * Sets UseCases, the view model factory and AccountStore on the address book view, each a
         * singleton shared with other screens.
         */
        private AddressBookView injectAddressBookView(AddressBookView instance) {
            AddressBookView_MembersInjector.injectUseCases(instance, useCasesProvider.get());
            AddressBookView_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
            AddressBookView_MembersInjector.injectAccountStore(instance, accountStoreProvider.get());
            return instance;
        }

        /**
         * The blast list view needs only the shared view model factory.
         */
        private BlastListView injectBlastListView(BlastListView instance) {
            BlastListView_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
            return instance;
        }

        /**
         * Sets seven members on a ContactManager. The application comes from the stored field
         * rather than from applicationProvider, which yields the same object.
         */
        private ContactManager injectContactManager(ContactManager instance) {
            ContactManager_MembersInjector.injectAccountStore(instance, accountStoreProvider.get());
            ContactManager_MembersInjector.injectTokenStore(instance, tokenStoreProvider.get());
            ContactManager_MembersInjector.injectApplication(instance, application);
            ContactManager_MembersInjector.injectDustApiProvider(instance, dustApiProvider.get());
            ContactManager_MembersInjector.injectContactsRepository(instance, dustContactsRepositoryProvider.get());
            ContactManager_MembersInjector.injectDeviceManager(instance, deviceManagerProvider.get());
            ContactManager_MembersInjector.injectMixpanelRepository(instance, mixpanelRepositoryProvider.get());
            return instance;
        }

        /**
         * Factory that the injector map reaches for LauncherActivity. Its create rejects null and
         * returns a new subcomponent bound to this component.
         */
        private static final class LauncherActivitySubcomponentFactory implements BuildersModule_BindLauncherActivity$dust_app_prodRelease.LauncherActivitySubcomponent.Factory {
            private final AppComponentImpl appComponentImpl;

            private LauncherActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
                this.appComponentImpl = appComponentImpl;
            }

            @Override
            public BuildersModule_BindLauncherActivity$dust_app_prodRelease.LauncherActivitySubcomponent create(LauncherActivity arg0) {
                // Preconditions.checkNotNull throws NullPointerException on a null activity, so no
                // subcomponent is ever built for null; every factory below repeats this check.
                Preconditions.checkNotNull(arg0);
                // The activity is passed to the subcomponent's constructor but is not kept there;
                // inject receives it again as its own argument.
                return new LauncherActivitySubcomponentImpl(appComponentImpl, arg0);
            }
        }

        /**
         * Factory for OnboardingActivity; its create checks for null and builds a new onboarding
         * subcomponent each call.
         */
        private static final class OnboardingActivitySubcomponentFactory implements BuildersModule_BindOnboardingActivity$dust_app_prodRelease.OnboardingActivitySubcomponent.Factory {
            private final AppComponentImpl appComponentImpl;

            private OnboardingActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
                this.appComponentImpl = appComponentImpl;
            }

            @Override
            public BuildersModule_BindOnboardingActivity$dust_app_prodRelease.OnboardingActivitySubcomponent create(OnboardingActivity arg0) {
                Preconditions.checkNotNull(arg0);
                return new OnboardingActivitySubcomponentImpl(appComponentImpl, arg0);
            }
        }

        /**
         * Factory for WebViewActivity, with the same null check and a fresh subcomponent per
         * create.
         */
        private static final class WebViewActivitySubcomponentFactory implements BuildersModule_BindWebViewActivity$dust_app_prodRelease.WebViewActivitySubcomponent.Factory {
            private final AppComponentImpl appComponentImpl;

            private WebViewActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
                this.appComponentImpl = appComponentImpl;
            }

            @Override
            public BuildersModule_BindWebViewActivity$dust_app_prodRelease.WebViewActivitySubcomponent create(WebViewActivity arg0) {
                Preconditions.checkNotNull(arg0);
                return new WebViewActivitySubcomponentImpl(appComponentImpl, arg0);
            }
        }

        /**
         * Factory for ProfileFragment; each create yields a separate
         * ProfileFragmentSubcomponentImpl.
         */
        private static final class ProfileFragmentSubcomponentFactory implements BuildersModule_BindProfileFragment$dust_app_prodRelease.ProfileFragmentSubcomponent.Factory {
            private final AppComponentImpl appComponentImpl;

            private ProfileFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
                this.appComponentImpl = appComponentImpl;
            }

            @Override
            public BuildersModule_BindProfileFragment$dust_app_prodRelease.ProfileFragmentSubcomponent create(ProfileFragment arg0) {
                Preconditions.checkNotNull(arg0);
                return new ProfileFragmentSubcomponentImpl(appComponentImpl, arg0);
            }
        }

        /**
         * Factory for PrivacySettingsFragment, keyed by that class in the injector map.
         */
        private static final class PrivacySettingsFragmentSubcomponentFactory implements BuildersModule_BindPrivacySettingsFragment$dust_app_prodRelease.PrivacySettingsFragmentSubcomponent.Factory {
            private final AppComponentImpl appComponentImpl;

            private PrivacySettingsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
                this.appComponentImpl = appComponentImpl;
            }

            @Override
            public BuildersModule_BindPrivacySettingsFragment$dust_app_prodRelease.PrivacySettingsFragmentSubcomponent create(PrivacySettingsFragment arg0) {
                Preconditions.checkNotNull(arg0);
                return new PrivacySettingsFragmentSubcomponentImpl(appComponentImpl, arg0);
            }
        }

        /**
         * Factory for BlockedUsersFragment; its module type is named without the Bind prefix, but
         * it works the same as the others.
         */
        private static final class BlockedUsersFragmentSubcomponentFactory implements BuildersModule_BlockedUsersFragment$dust_app_prodRelease.BlockedUsersFragmentSubcomponent.Factory {
            private final AppComponentImpl appComponentImpl;

            private BlockedUsersFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
                this.appComponentImpl = appComponentImpl;
            }

            @Override
            public BuildersModule_BlockedUsersFragment$dust_app_prodRelease.BlockedUsersFragmentSubcomponent create(BlockedUsersFragment arg0) {
                Preconditions.checkNotNull(arg0);
                return new BlockedUsersFragmentSubcomponentImpl(appComponentImpl, arg0);
            }
        }

        /**
         * Factory for ThemesFragment; the subcomponent it creates is one of two fragment
         * subcomponents that build their own ThemeManager-related members rather than only reading
         * parent fields.
         */
        private static final class ThemesFragmentSubcomponentFactory implements BuildersModule_ThemesFragment$dust_app_prodRelease.ThemesFragmentSubcomponent.Factory {
            private final AppComponentImpl appComponentImpl;

            private ThemesFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
                this.appComponentImpl = appComponentImpl;
            }

            @Override
            public BuildersModule_ThemesFragment$dust_app_prodRelease.ThemesFragmentSubcomponent create(ThemesFragment arg0) {
                Preconditions.checkNotNull(arg0);
                return new ThemesFragmentSubcomponentImpl(appComponentImpl, arg0);
            }
        }

        /**
         * Factory for NotificationSoundFragment; each create gives a new subcomponent that later
         * sets one member.
         */
        private static final class NotificationSoundFragmentSubcomponentFactory implements BuildersModule_NotificationSoundFragment$dust_app_prodRelease.NotificationSoundFragmentSubcomponent.Factory {
            private final AppComponentImpl appComponentImpl;

            private NotificationSoundFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
                this.appComponentImpl = appComponentImpl;
            }

            @Override
            public BuildersModule_NotificationSoundFragment$dust_app_prodRelease.NotificationSoundFragmentSubcomponent create(NotificationSoundFragment arg0) {
                Preconditions.checkNotNull(arg0);
                return new NotificationSoundFragmentSubcomponentImpl(appComponentImpl, arg0);
            }
        }

        /**
         * Factory for AddUserFragment, whose subcomponent sets six members.
         */
        private static final class AddUserFragmentSubcomponentFactory implements BuildersModule_BindAddUserFragment$dust_app_prodRelease.AddUserFragmentSubcomponent.Factory {
            private final AppComponentImpl appComponentImpl;

            private AddUserFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
                this.appComponentImpl = appComponentImpl;
            }

            @Override
            public BuildersModule_BindAddUserFragment$dust_app_prodRelease.AddUserFragmentSubcomponent create(AddUserFragment arg0) {
                Preconditions.checkNotNull(arg0);
                return new AddUserFragmentSubcomponentImpl(appComponentImpl, arg0);
            }
        }

        /**
         * Factory for SearchFragment, reached through the key SearchFragment.class.
         */
        private static final class SearchFragmentSubcomponentFactory implements BuildersModule_BindSearchResultsFragment$dust_app_prodRelease.SearchFragmentSubcomponent.Factory {
            private final AppComponentImpl appComponentImpl;

            private SearchFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
                this.appComponentImpl = appComponentImpl;
            }

            @Override
            public BuildersModule_BindSearchResultsFragment$dust_app_prodRelease.SearchFragmentSubcomponent create(SearchFragment arg0) {
                Preconditions.checkNotNull(arg0);
                return new SearchFragmentSubcomponentImpl(appComponentImpl, arg0);
            }
        }

        /**
         * Factory for CreateUsernameFragment; like every factory here, it holds nothing but the
         * parent reference.
         */
        private static final class CreateUsernameFragmentSubcomponentFactory implements BuildersModule_BindCreateUsernameFragment$dust_app_prodRelease.CreateUsernameFragmentSubcomponent.Factory {
            private final AppComponentImpl appComponentImpl;

            private CreateUsernameFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
                this.appComponentImpl = appComponentImpl;
            }

            @Override
            public BuildersModule_BindCreateUsernameFragment$dust_app_prodRelease.CreateUsernameFragmentSubcomponent create(CreateUsernameFragment arg0) {
                Preconditions.checkNotNull(arg0);
                return new CreateUsernameFragmentSubcomponentImpl(appComponentImpl, arg0);
            }
        }

        /**
         * Factory for LogInPhoneFragment; its subcomponent is one of two that take a
         * SharedPreferenceHelper from sharedPreferenceHelper().
         */
        private static final class LogInPhoneFragmentSubcomponentFactory implements BuildersModule_BindLogInPhoneFragment$dust_app_prodRelease.LogInPhoneFragmentSubcomponent.Factory {
            private final AppComponentImpl appComponentImpl;

            private LogInPhoneFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
                this.appComponentImpl = appComponentImpl;
            }

            @Override
            public BuildersModule_BindLogInPhoneFragment$dust_app_prodRelease.LogInPhoneFragmentSubcomponent create(LogInPhoneFragment arg0) {
                Preconditions.checkNotNull(arg0);
                return new LogInPhoneFragmentSubcomponentImpl(appComponentImpl, arg0);
            }
        }

        /**
         * Factory for LogInEmailFragment, mirroring the phone log-in factory.
         */
        private static final class LogInEmailFragmentSubcomponentFactory implements BuildersModule_BindLogInEmailFragment$dust_app_prodRelease.LogInEmailFragmentSubcomponent.Factory {
            private final AppComponentImpl appComponentImpl;

            private LogInEmailFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
                this.appComponentImpl = appComponentImpl;
            }

            @Override
            public BuildersModule_BindLogInEmailFragment$dust_app_prodRelease.LogInEmailFragmentSubcomponent create(LogInEmailFragment arg0) {
                Preconditions.checkNotNull(arg0);
                return new LogInEmailFragmentSubcomponentImpl(appComponentImpl, arg0);
            }
        }

        /**
         * Factory for CameraFragment, whose subcomponent sets only the view model factory.
         */
        private static final class CameraFragmentSubcomponentFactory implements BuildersModule_BindCameraFragment$dust_app_prodRelease.CameraFragmentSubcomponent.Factory {
            private final AppComponentImpl appComponentImpl;

            private CameraFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
                this.appComponentImpl = appComponentImpl;
            }

            @Override
            public BuildersModule_BindCameraFragment$dust_app_prodRelease.CameraFragmentSubcomponent create(CameraFragment arg0) {
                Preconditions.checkNotNull(arg0);
                return new CameraFragmentSubcomponentImpl(appComponentImpl, arg0);
            }
        }

        /**
         * Factory for WalkThroughFragment. The subcomponent it returns has an empty inject, but
         * create still rejects a null fragment.
         */
        private static final class WalkThroughFragmentSubcomponentFactory implements BuildersModule_BindWalkThroughFragment$dust_app_prodRelease.WalkThroughFragmentSubcomponent.Factory {
            private final AppComponentImpl appComponentImpl;

            private WalkThroughFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
                this.appComponentImpl = appComponentImpl;
            }

            @Override
            public BuildersModule_BindWalkThroughFragment$dust_app_prodRelease.WalkThroughFragmentSubcomponent create(WalkThroughFragment arg0) {
                Preconditions.checkNotNull(arg0);
                return new WalkThroughFragmentSubcomponentImpl(appComponentImpl, arg0);
            }
        }

        /**
         * Factory for ContactsPermissionFragment; as with the walkthrough, the subcomponent sets
         * nothing.
         */
        private static final class ContactsPermissionFragmentSubcomponentFactory implements BuildersModule_BindContactsPermissionFragment$dust_app_prodRelease.ContactsPermissionFragmentSubcomponent.Factory {
            private final AppComponentImpl appComponentImpl;

            private ContactsPermissionFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
                this.appComponentImpl = appComponentImpl;
            }

            @Override
            public BuildersModule_BindContactsPermissionFragment$dust_app_prodRelease.ContactsPermissionFragmentSubcomponent create(ContactsPermissionFragment arg0) {
                Preconditions.checkNotNull(arg0);
                return new ContactsPermissionFragmentSubcomponentImpl(appComponentImpl, arg0);
            }
        }

        /**
         * Factory for PhoneNumberExplanationFragment, the third screen whose subcomponent injects
         * nothing.
         */
        private static final class PhoneNumberExplanationFragmentSubcomponentFactory implements BuildersModule_BindPhoneNumberExplanationFragment$dust_app_prodRelease.PhoneNumberExplanationFragmentSubcomponent.Factory {
            private final AppComponentImpl appComponentImpl;

            private PhoneNumberExplanationFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
                this.appComponentImpl = appComponentImpl;
            }

            @Override
            public BuildersModule_BindPhoneNumberExplanationFragment$dust_app_prodRelease.PhoneNumberExplanationFragmentSubcomponent create(PhoneNumberExplanationFragment arg0) {
                Preconditions.checkNotNull(arg0);
                return new PhoneNumberExplanationFragmentSubcomponentImpl(appComponentImpl, arg0);
            }
        }

        /**
         * Factory for ChatFragment, whose subcomponent sets six members, including the E2ee
         * manager.
         */
        private static final class ChatFragmentSubcomponentFactory implements BuildersModule_BindChatFragment$dust_app_prodRelease.ChatFragmentSubcomponent.Factory {
            private final AppComponentImpl appComponentImpl;

            private ChatFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
                this.appComponentImpl = appComponentImpl;
            }

            @Override
            public BuildersModule_BindChatFragment$dust_app_prodRelease.ChatFragmentSubcomponent create(ChatFragment arg0) {
                Preconditions.checkNotNull(arg0);
                return new ChatFragmentSubcomponentImpl(appComponentImpl, arg0);
            }
        }

        /**
         * Factory for BottomNavFragment; its subcomponent sets repositories directly rather than a
         * view model factory.
         */
        private static final class BottomNavFragmentSubcomponentFactory implements BuildersModule_BindBottomNavFragment$dust_app_prodRelease.BottomNavFragmentSubcomponent.Factory {
            private final AppComponentImpl appComponentImpl;

            private BottomNavFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
                this.appComponentImpl = appComponentImpl;
            }

            @Override
            public BuildersModule_BindBottomNavFragment$dust_app_prodRelease.BottomNavFragmentSubcomponent create(BottomNavFragment arg0) {
                Preconditions.checkNotNull(arg0);
                return new BottomNavFragmentSubcomponentImpl(appComponentImpl, arg0);
            }
        }

        /**
         * Factory for ComposeFragment, keyed by ComposeFragment.class.
         */
        private static final class ComposeFragmentSubcomponentFactory implements BuildersModule_BindComposeFragment$dust_app_prodRelease.ComposeFragmentSubcomponent.Factory {
            private final AppComponentImpl appComponentImpl;

            private ComposeFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
                this.appComponentImpl = appComponentImpl;
            }

            @Override
            public BuildersModule_BindComposeFragment$dust_app_prodRelease.ComposeFragmentSubcomponent create(ComposeFragment arg0) {
                Preconditions.checkNotNull(arg0);
                return new ComposeFragmentSubcomponentImpl(appComponentImpl, arg0);
            }
        }

        /**
         * Factory for MainActivity, the fourth activity whose subcomponent sets the shared base
         * members.
         */
        private static final class MainActivitySubcomponentFactory implements BuildersModule_BindMainActivity$dust_app_prodRelease.MainActivitySubcomponent.Factory {
            private final AppComponentImpl appComponentImpl;

            private MainActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
                this.appComponentImpl = appComponentImpl;
            }

            @Override
            public BuildersModule_BindMainActivity$dust_app_prodRelease.MainActivitySubcomponent create(MainActivity arg0) {
                Preconditions.checkNotNull(arg0);
                return new MainActivitySubcomponentImpl(appComponentImpl, arg0);
            }
        }

        /**
         * Factory for ContactsFragment; its subcomponent is the only one that asks the parent for
         * a new ContactManager.
         */
        private static final class ContactsFragmentSubcomponentFactory implements BuildersModule_BindContactsFragment$dust_app_prodRelease.ContactsFragmentSubcomponent.Factory {
            private final AppComponentImpl appComponentImpl;

            private ContactsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
                this.appComponentImpl = appComponentImpl;
            }

            @Override
            public BuildersModule_BindContactsFragment$dust_app_prodRelease.ContactsFragmentSubcomponent create(ContactsFragment arg0) {
                Preconditions.checkNotNull(arg0);
                return new ContactsFragmentSubcomponentImpl(appComponentImpl, arg0);
            }
        }

        /**
         * Factory for ChatsFragment, whose subcomponent sets six members.
         */
        private static final class ChatsFragmentSubcomponentFactory implements BuildersModule_BindChatsFragment$dust_app_prodRelease.ChatsFragmentSubcomponent.Factory {
            private final AppComponentImpl appComponentImpl;

            private ChatsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
                this.appComponentImpl = appComponentImpl;
            }

            @Override
            public BuildersModule_BindChatsFragment$dust_app_prodRelease.ChatsFragmentSubcomponent create(ChatsFragment arg0) {
                Preconditions.checkNotNull(arg0);
                return new ChatsFragmentSubcomponentImpl(appComponentImpl, arg0);
            }
        }

        /**
         * Factory for BlastsFragment, keyed separately from BlastFragment below.
         */
        private static final class BlastsFragmentSubcomponentFactory implements BuildersModule_BindBlastsFragment$dust_app_prodRelease.BlastsFragmentSubcomponent.Factory {
            private final AppComponentImpl appComponentImpl;

            private BlastsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
                this.appComponentImpl = appComponentImpl;
            }

            @Override
            public BuildersModule_BindBlastsFragment$dust_app_prodRelease.BlastsFragmentSubcomponent create(BlastsFragment arg0) {
                Preconditions.checkNotNull(arg0);
                return new BlastsFragmentSubcomponentImpl(appComponentImpl, arg0);
            }
        }

        /**
         * Factory for BlastFragment; the two blast classes have distinct map keys and distinct
         * factories.
         */
        private static final class BlastFragmentSubcomponentFactory implements BuildersModule_BindBlastFragment$dust_app_prodRelease.BlastFragmentSubcomponent.Factory {
            private final AppComponentImpl appComponentImpl;

            private BlastFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
                this.appComponentImpl = appComponentImpl;
            }

            @Override
            public BuildersModule_BindBlastFragment$dust_app_prodRelease.BlastFragmentSubcomponent create(BlastFragment arg0) {
                Preconditions.checkNotNull(arg0);
                return new BlastFragmentSubcomponentImpl(appComponentImpl, arg0);
            }
        }

        /**
         * Factory for ComposeBlastFragment, whose subcomponent sets only the view model factory.
         */
        private static final class ComposeBlastFragmentSubcomponentFactory implements BuildersModule_BindComposeBlastFragment$dust_app_prodRelease.ComposeBlastFragmentSubcomponent.Factory {
            private final AppComponentImpl appComponentImpl;

            private ComposeBlastFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
                this.appComponentImpl = appComponentImpl;
            }

            @Override
            public BuildersModule_BindComposeBlastFragment$dust_app_prodRelease.ComposeBlastFragmentSubcomponent create(ComposeBlastFragment arg0) {
                Preconditions.checkNotNull(arg0);
                return new ComposeBlastFragmentSubcomponentImpl(appComponentImpl, arg0);
            }
        }

        /**
         * Factory for SettingsFragment, whose subcomponent sets four members.
         */
        private static final class SettingsFragmentSubcomponentFactory implements BuildersModule_BindSettingsFragment$dust_app_prodRelease.SettingsFragmentSubcomponent.Factory {
            private final AppComponentImpl appComponentImpl;

            private SettingsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
                this.appComponentImpl = appComponentImpl;
            }

            @Override
            public BuildersModule_BindSettingsFragment$dust_app_prodRelease.SettingsFragmentSubcomponent create(SettingsFragment arg0) {
                Preconditions.checkNotNull(arg0);
                return new SettingsFragmentSubcomponentImpl(appComponentImpl, arg0);
            }
        }

        /**
         * Factory for GroupSettingsFragment, whose subcomponent sets five members.
         */
        private static final class GroupSettingsFragmentSubcomponentFactory implements BuildersModule_BindGroupSettingsFragment$dust_app_prodRelease.GroupSettingsFragmentSubcomponent.Factory {
            private final AppComponentImpl appComponentImpl;

            private GroupSettingsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
                this.appComponentImpl = appComponentImpl;
            }

            @Override
            public BuildersModule_BindGroupSettingsFragment$dust_app_prodRelease.GroupSettingsFragmentSubcomponent create(GroupSettingsFragment arg0) {
                Preconditions.checkNotNull(arg0);
                return new GroupSettingsFragmentSubcomponentImpl(appComponentImpl, arg0);
            }
        }

        /**
         * Factory for EditGroupTitleFragment; its subcomponent is the one place a DustApiPort is
         * injected directly.
         */
        private static final class EditGroupTitleFragmentSubcomponentFactory implements BuildersModule_BindEditGroupTitleFragment$dust_app_prodRelease.EditGroupTitleFragmentSubcomponent.Factory {
            private final AppComponentImpl appComponentImpl;

            private EditGroupTitleFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
                this.appComponentImpl = appComponentImpl;
            }

            @Override
            public BuildersModule_BindEditGroupTitleFragment$dust_app_prodRelease.EditGroupTitleFragmentSubcomponent create(EditGroupTitleFragment arg0) {
                Preconditions.checkNotNull(arg0);
                return new EditGroupTitleFragmentSubcomponentImpl(appComponentImpl, arg0);
            }
        }

        /**
         * Factory for DeleteAccountFragment, whose subcomponent sets AccountManager and
         * AccountStore.
         */
        private static final class DeleteAccountFragmentSubcomponentFactory implements BuildersModule_BindDeleteAccountFragment$dust_app_prodRelease.DeleteAccountFragmentSubcomponent.Factory {
            private final AppComponentImpl appComponentImpl;

            private DeleteAccountFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
                this.appComponentImpl = appComponentImpl;
            }

            @Override
            public BuildersModule_BindDeleteAccountFragment$dust_app_prodRelease.DeleteAccountFragmentSubcomponent create(DeleteAccountFragment arg0) {
                Preconditions.checkNotNull(arg0);
                return new DeleteAccountFragmentSubcomponentImpl(appComponentImpl, arg0);
            }
        }

        /**
         * Factory for AppRatingFragment, whose subcomponent sets the rating repository and remote
         * config.
         */
        private static final class AppRatingFragmentSubcomponentFactory implements BuildersModule_BindAppRatingFragment$dust_app_prodRelease.AppRatingFragmentSubcomponent.Factory {
            private final AppComponentImpl appComponentImpl;

            private AppRatingFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
                this.appComponentImpl = appComponentImpl;
            }

            @Override
            public BuildersModule_BindAppRatingFragment$dust_app_prodRelease.AppRatingFragmentSubcomponent create(AppRatingFragment arg0) {
                Preconditions.checkNotNull(arg0);
                return new AppRatingFragmentSubcomponentImpl(appComponentImpl, arg0);
            }
        }

        /**
         * Factory for InviteFragment, whose subcomponent sets only UseCases.
         */
        private static final class InviteFragmentSubcomponentFactory implements BuildersModule_BindInviteFragment$dust_app_prodRelease.InviteFragmentSubcomponent.Factory {
            private final AppComponentImpl appComponentImpl;

            private InviteFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
                this.appComponentImpl = appComponentImpl;
            }

            @Override
            public BuildersModule_BindInviteFragment$dust_app_prodRelease.InviteFragmentSubcomponent create(InviteFragment arg0) {
                Preconditions.checkNotNull(arg0);
                return new InviteFragmentSubcomponentImpl(appComponentImpl, arg0);
            }
        }

        /**
         * Factory for SelfProfileFragment, the last entry in the injector map.
         */
        private static final class SelfProfileFragmentSubcomponentFactory implements BuildersModule_BindSelfProfileFragment$dust_app_prodRelease.SelfProfileFragmentSubcomponent.Factory {
            private final AppComponentImpl appComponentImpl;

            private SelfProfileFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
                this.appComponentImpl = appComponentImpl;
            }

            @Override
            public BuildersModule_BindSelfProfileFragment$dust_app_prodRelease.SelfProfileFragmentSubcomponent create(SelfProfileFragment arg0) {
                Preconditions.checkNotNull(arg0);
                return new SelfProfileFragmentSubcomponentImpl(appComponentImpl, arg0);
            }
        }

        /**
         * Subcomponent for LauncherActivity. It holds only the parent component and takes every
         * member from the parent's providers, except ThemeManager, which it creates itself.
         */
        private static final class LauncherActivitySubcomponentImpl implements BuildersModule_BindLauncherActivity$dust_app_prodRelease.LauncherActivitySubcomponent {
            /**
             * Self-reference kept by each subcomponent; nothing in the subcomponent reads it.
             */
            private final LauncherActivitySubcomponentImpl launcherActivitySubcomponentImpl = this;

            private final AppComponentImpl appComponentImpl;

            /**
             * The activity passed in is not stored; the subcomponent keeps only the parent
             * reference.
             */
            private LauncherActivitySubcomponentImpl(AppComponentImpl appComponentImpl, LauncherActivity arg0) {
                this.appComponentImpl = appComponentImpl;
            }

            /**
             * A new ThemeManager on each call, built on the shared preferences adapter. Each
             * activity subcomponent has this same helper, so every activity gets its own
             * ThemeManager instance.
             */
            private ThemeManager themeManager() {
                return new ThemeManager(appComponentImpl.sharedPreferencesPortAdapterProvider.get());
            }

            @Override
            public void inject(LauncherActivity arg0) {
                injectLauncherActivity(arg0);
            }

            /**
             * The first five calls set members declared on the shared base activity type, the same
             * five for each of the four activity subcomponents here. The remaining five are
             * launcher-specific: FirebaseManager, AccountManager, remote config, the app object
             * and the preferences adapter.
             */
            private LauncherActivity injectLauncherActivity(LauncherActivity instance) {
                // Each activity receives a new DispatchingAndroidInjector from the parent, mapping
                // the same 33 classes to the same factory providers.
                RABaseActivity_MembersInjector.injectDispatchingAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
                RABaseActivity_MembersInjector.injectNetworkConnectionManager(instance, appComponentImpl.networkConnectionManagerProvider.get());
                RABaseActivity_MembersInjector.injectDeviceManager(instance, appComponentImpl.deviceManagerProvider.get());
                RABaseActivity_MembersInjector.injectThemeManager(instance, themeManager());
                // NotificationSoundManager is unscoped, so the activity gets a new one, distinct
                // from those held by view models and other activities.
                RABaseActivity_MembersInjector.injectNotificationSoundManager(instance, appComponentImpl.notificationSoundManager());
                LauncherActivity_MembersInjector.injectFirebaseManager(instance, appComponentImpl.firebaseManagerProvider.get());
                LauncherActivity_MembersInjector.injectAccountManager(instance, appComponentImpl.accountManagerProvider.get());
                LauncherActivity_MembersInjector.injectRemoteConfigPort(instance, appComponentImpl.remoteConfigAdapterProvider.get());
                // The app comes straight from the parent's field, the same object
                // applicationProvider returns.
                LauncherActivity_MembersInjector.injectApplication(instance, appComponentImpl.application);
                LauncherActivity_MembersInjector.injectSharedPreferencesPort(instance, appComponentImpl.sharedPreferencesPortAdapterProvider.get());
                return instance;
            }
        }

        /**
         * Subcomponent for OnboardingActivity: the five base members plus UseCases, AccountManager
         * and FirebaseManager, all singletons from the parent.
         */
        private static final class OnboardingActivitySubcomponentImpl implements BuildersModule_BindOnboardingActivity$dust_app_prodRelease.OnboardingActivitySubcomponent {
            private final OnboardingActivitySubcomponentImpl onboardingActivitySubcomponentImpl = this;

            private final AppComponentImpl appComponentImpl;

            private OnboardingActivitySubcomponentImpl(AppComponentImpl appComponentImpl, OnboardingActivity arg0) {
                this.appComponentImpl = appComponentImpl;
            }

            private ThemeManager themeManager() {
                return new ThemeManager(appComponentImpl.sharedPreferencesPortAdapterProvider.get());
            }

            @Override
            public void inject(OnboardingActivity arg0) {
                injectOnboardingActivity(arg0);
            }

            /**
             * Requesting AccountManager here builds it on first use, together with UseCases and
             * the rest of its sixteen inputs.
             */
            private OnboardingActivity injectOnboardingActivity(OnboardingActivity instance) {
                RABaseActivity_MembersInjector.injectDispatchingAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
                RABaseActivity_MembersInjector.injectNetworkConnectionManager(instance, appComponentImpl.networkConnectionManagerProvider.get());
                RABaseActivity_MembersInjector.injectDeviceManager(instance, appComponentImpl.deviceManagerProvider.get());
                RABaseActivity_MembersInjector.injectThemeManager(instance, themeManager());
                RABaseActivity_MembersInjector.injectNotificationSoundManager(instance, appComponentImpl.notificationSoundManager());
                OnboardingActivity_MembersInjector.injectUseCases(instance, appComponentImpl.useCasesProvider.get());
                OnboardingActivity_MembersInjector.injectAccountManager(instance, appComponentImpl.accountManagerProvider.get());
                OnboardingActivity_MembersInjector.injectFirebaseManager(instance, appComponentImpl.firebaseManagerProvider.get());
                return instance;
            }
        }

        /**
         * Subcomponent for WebViewActivity: the base members plus the shared view model factory
         * and NavigationRepository.
         */
        private static final class WebViewActivitySubcomponentImpl implements BuildersModule_BindWebViewActivity$dust_app_prodRelease.WebViewActivitySubcomponent {
            private final WebViewActivitySubcomponentImpl webViewActivitySubcomponentImpl = this;

            private final AppComponentImpl appComponentImpl;

            private WebViewActivitySubcomponentImpl(AppComponentImpl appComponentImpl, WebViewActivity arg0) {
                this.appComponentImpl = appComponentImpl;
            }

            private ThemeManager themeManager() {
                return new ThemeManager(appComponentImpl.sharedPreferencesPortAdapterProvider.get());
            }

            @Override
            public void inject(WebViewActivity arg0) {
                injectWebViewActivity(arg0);
            }

            private WebViewActivity injectWebViewActivity(WebViewActivity instance) {
                RABaseActivity_MembersInjector.injectDispatchingAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
                RABaseActivity_MembersInjector.injectNetworkConnectionManager(instance, appComponentImpl.networkConnectionManagerProvider.get());
                RABaseActivity_MembersInjector.injectDeviceManager(instance, appComponentImpl.deviceManagerProvider.get());
                RABaseActivity_MembersInjector.injectThemeManager(instance, themeManager());
                RABaseActivity_MembersInjector.injectNotificationSoundManager(instance, appComponentImpl.notificationSoundManager());
                WebViewActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactoryProvider.get());
                WebViewActivity_MembersInjector.injectNavigationRepository(instance, appComponentImpl.navigationRepositoryProvider.get());
                return instance;
            }
        }

        /**
         * Fragment subcomponents set no base-class members. ProfileFragment receives AccountStore,
         * the media repository and the view model factory, all singletons.
         */
        private static final class ProfileFragmentSubcomponentImpl implements BuildersModule_BindProfileFragment$dust_app_prodRelease.ProfileFragmentSubcomponent {
            private final ProfileFragmentSubcomponentImpl profileFragmentSubcomponentImpl = this;

            private final AppComponentImpl appComponentImpl;

            private ProfileFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, ProfileFragment arg0) {
                this.appComponentImpl = appComponentImpl;
            }

            @Override
            public void inject(ProfileFragment arg0) {
                injectProfileFragment(arg0);
            }

            private ProfileFragment injectProfileFragment(ProfileFragment instance) {
                ProfileFragment_MembersInjector.injectAccountStore(instance, appComponentImpl.accountStoreProvider.get());
                ProfileFragment_MembersInjector.injectMediaRepository(instance, appComponentImpl.mediaRepositoryProvider.get());
                ProfileFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactoryProvider.get());
                return instance;
            }
        }

        /**
         * Only the view model factory is set. PrivacySettingsViewModel comes from an unscoped
         * provider, so each lookup through the factory builds a new one and the component keeps no
         * copy.
         */
        private static final class PrivacySettingsFragmentSubcomponentImpl implements BuildersModule_BindPrivacySettingsFragment$dust_app_prodRelease.PrivacySettingsFragmentSubcomponent {
            private final PrivacySettingsFragmentSubcomponentImpl privacySettingsFragmentSubcomponentImpl = this;

            private final AppComponentImpl appComponentImpl;

            private PrivacySettingsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, PrivacySettingsFragment arg0) {
                this.appComponentImpl = appComponentImpl;
            }

            @Override
            public void inject(PrivacySettingsFragment arg0) {
                injectPrivacySettingsFragment(arg0);
            }

            private PrivacySettingsFragment injectPrivacySettingsFragment(PrivacySettingsFragment instance) {
                PrivacySettingsFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactoryProvider.get());
                return instance;
            }
        }

        /**
         * The blocked users screen gets only the shared view model factory.
         */
        private static final class BlockedUsersFragmentSubcomponentImpl implements BuildersModule_BlockedUsersFragment$dust_app_prodRelease.BlockedUsersFragmentSubcomponent {
            private final BlockedUsersFragmentSubcomponentImpl blockedUsersFragmentSubcomponentImpl = this;

            private final AppComponentImpl appComponentImpl;

            private BlockedUsersFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, BlockedUsersFragment arg0) {
                this.appComponentImpl = appComponentImpl;
            }

            @Override
            public void inject(BlockedUsersFragment arg0) {
                injectBlockedUsersFragment(arg0);
            }

            private BlockedUsersFragment injectBlockedUsersFragment(BlockedUsersFragment instance) {
                BlockedUsersFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactoryProvider.get());
                return instance;
            }
        }

        /**
         * The themes fragment gets its own ThemeManager from this subcomponent's helper, built on
         * the same preferences adapter the activities' managers use.
         */
        private static final class ThemesFragmentSubcomponentImpl implements BuildersModule_ThemesFragment$dust_app_prodRelease.ThemesFragmentSubcomponent {
            private final ThemesFragmentSubcomponentImpl themesFragmentSubcomponentImpl = this;

            private final AppComponentImpl appComponentImpl;

            private ThemesFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, ThemesFragment arg0) {
                this.appComponentImpl = appComponentImpl;
            }

            private ThemeManager themeManager() {
                return new ThemeManager(appComponentImpl.sharedPreferencesPortAdapterProvider.get());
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

        /**
         * Sets a new NotificationSoundManager from the parent; it shares only the underlying
         * preferences adapter with other managers.
         */
        private static final class NotificationSoundFragmentSubcomponentImpl implements BuildersModule_NotificationSoundFragment$dust_app_prodRelease.NotificationSoundFragmentSubcomponent {
            private final NotificationSoundFragmentSubcomponentImpl notificationSoundFragmentSubcomponentImpl = this;

            private final AppComponentImpl appComponentImpl;

            private NotificationSoundFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, NotificationSoundFragment arg0) {
                this.appComponentImpl = appComponentImpl;
            }

            @Override
            public void inject(NotificationSoundFragment arg0) {
                injectNotificationSoundFragment(arg0);
            }

            private NotificationSoundFragment injectNotificationSoundFragment(NotificationSoundFragment instance) {
                NotificationSoundFragment_MembersInjector.injectNotificationSoundManager(instance, appComponentImpl.notificationSoundManager());
                return instance;
            }
        }

        /**
         * AddUserFragment receives six singletons, including AndroidPortAdapter and the messages
         * repository under the member name messageRepo.
         */
        private static final class AddUserFragmentSubcomponentImpl implements BuildersModule_BindAddUserFragment$dust_app_prodRelease.AddUserFragmentSubcomponent {
            private final AddUserFragmentSubcomponentImpl addUserFragmentSubcomponentImpl = this;

            private final AppComponentImpl appComponentImpl;

            private AddUserFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, AddUserFragment arg0) {
                this.appComponentImpl = appComponentImpl;
            }

            @Override
            public void inject(AddUserFragment arg0) {
                injectAddUserFragment(arg0);
            }

            private AddUserFragment injectAddUserFragment(AddUserFragment instance) {
                AddUserFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactoryProvider.get());
                AddUserFragment_MembersInjector.injectMediaRepository(instance, appComponentImpl.mediaRepositoryProvider.get());
                AddUserFragment_MembersInjector.injectUseCases(instance, appComponentImpl.useCasesProvider.get());
                AddUserFragment_MembersInjector.injectMessageRepo(instance, appComponentImpl.dustMessagesRepositoryProvider.get());
                AddUserFragment_MembersInjector.injectAndroidPort(instance, appComponentImpl.androidPortAdapterProvider.get());
                AddUserFragment_MembersInjector.injectRemoteConfigPort(instance, appComponentImpl.remoteConfigAdapterProvider.get());
                return instance;
            }
        }

        /**
         * The search screen gets the view model factory, UseCases, and the contacts, navigation
         * and media repositories. Any SearchContactsViewModel it obtains through the factory is
         * the component-wide scoped instance.
         */
        private static final class SearchFragmentSubcomponentImpl implements BuildersModule_BindSearchResultsFragment$dust_app_prodRelease.SearchFragmentSubcomponent {
            private final SearchFragmentSubcomponentImpl searchFragmentSubcomponentImpl = this;

            private final AppComponentImpl appComponentImpl;

            private SearchFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, SearchFragment arg0) {
                this.appComponentImpl = appComponentImpl;
            }

            @Override
            public void inject(SearchFragment arg0) {
                injectSearchFragment(arg0);
            }

            private SearchFragment injectSearchFragment(SearchFragment instance) {
                SearchFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactoryProvider.get());
                SearchFragment_MembersInjector.injectUseCases(instance, appComponentImpl.useCasesProvider.get());
                SearchFragment_MembersInjector.injectDustContactsRepository(instance, appComponentImpl.dustContactsRepositoryProvider.get());
                SearchFragment_MembersInjector.injectNavigationRepository(instance, appComponentImpl.navigationRepositoryProvider.get());
                SearchFragment_MembersInjector.injectMediaRepository(instance, appComponentImpl.mediaRepositoryProvider.get());
                return instance;
            }
        }

        /**
         * Username creation needs only the view model factory.
         */
        private static final class CreateUsernameFragmentSubcomponentImpl implements BuildersModule_BindCreateUsernameFragment$dust_app_prodRelease.CreateUsernameFragmentSubcomponent {
            private final CreateUsernameFragmentSubcomponentImpl createUsernameFragmentSubcomponentImpl = this;

            private final AppComponentImpl appComponentImpl;

            private CreateUsernameFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, CreateUsernameFragment arg0) {
                this.appComponentImpl = appComponentImpl;
            }

            @Override
            public void inject(CreateUsernameFragment arg0) {
                injectCreateUsernameFragment(arg0);
            }

            private CreateUsernameFragment injectCreateUsernameFragment(CreateUsernameFragment instance) {
                CreateUsernameFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactoryProvider.get());
                return instance;
            }
        }

        /**
         * Phone log-in gets a fresh SharedPreferenceHelper from sharedPreferenceHelper() rather
         * than from the provider field; either form creates a new helper.
         */
        private static final class LogInPhoneFragmentSubcomponentImpl implements BuildersModule_BindLogInPhoneFragment$dust_app_prodRelease.LogInPhoneFragmentSubcomponent {
            private final LogInPhoneFragmentSubcomponentImpl logInPhoneFragmentSubcomponentImpl = this;

            private final AppComponentImpl appComponentImpl;

            private LogInPhoneFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, LogInPhoneFragment arg0) {
                this.appComponentImpl = appComponentImpl;
            }

            @Override
            public void inject(LogInPhoneFragment arg0) {
                injectLogInPhoneFragment(arg0);
            }

            private LogInPhoneFragment injectLogInPhoneFragment(LogInPhoneFragment instance) {
                LogInPhoneFragment_MembersInjector.injectSharedPrefs(instance, appComponentImpl.sharedPreferenceHelper());
                LogInPhoneFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactoryProvider.get());
                return instance;
            }
        }

        /**
         * The same two members as the phone log-in screen, with each fragment getting its own
         * helper.
         */
        private static final class LogInEmailFragmentSubcomponentImpl implements BuildersModule_BindLogInEmailFragment$dust_app_prodRelease.LogInEmailFragmentSubcomponent {
            private final LogInEmailFragmentSubcomponentImpl logInEmailFragmentSubcomponentImpl = this;

            private final AppComponentImpl appComponentImpl;

            private LogInEmailFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, LogInEmailFragment arg0) {
                this.appComponentImpl = appComponentImpl;
            }

            @Override
            public void inject(LogInEmailFragment arg0) {
                injectLogInEmailFragment(arg0);
            }

            private LogInEmailFragment injectLogInEmailFragment(LogInEmailFragment instance) {
                LogInEmailFragment_MembersInjector.injectSharedPrefs(instance, appComponentImpl.sharedPreferenceHelper());
                LogInEmailFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactoryProvider.get());
                return instance;
            }
        }

        /**
         * The camera screen gets only the view model factory, through which CameraViewModel is
         * built anew on each request.
         */
        private static final class CameraFragmentSubcomponentImpl implements BuildersModule_BindCameraFragment$dust_app_prodRelease.CameraFragmentSubcomponent {
            private final CameraFragmentSubcomponentImpl cameraFragmentSubcomponentImpl = this;

            private final AppComponentImpl appComponentImpl;

            private CameraFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, CameraFragment arg0) {
                this.appComponentImpl = appComponentImpl;
            }

            @Override
            public void inject(CameraFragment arg0) {
                injectCameraFragment(arg0);
            }

            private CameraFragment injectCameraFragment(CameraFragment instance) {
                CameraFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactoryProvider.get());
                return instance;
            }
        }

        /**
         * inject is empty: WalkThroughFragment has no members set here, yet it still needs this
         * subcomponent so the class-keyed lookup finds an entry.
         */
        private static final class WalkThroughFragmentSubcomponentImpl implements BuildersModule_BindWalkThroughFragment$dust_app_prodRelease.WalkThroughFragmentSubcomponent {
            private final WalkThroughFragmentSubcomponentImpl walkThroughFragmentSubcomponentImpl = this;

            private final AppComponentImpl appComponentImpl;

            private WalkThroughFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, WalkThroughFragment arg0) {
                this.appComponentImpl = appComponentImpl;
            }

            @Override
            public void inject(WalkThroughFragment arg0) {
            }
        }

        /**
         * Another subcomponent with an empty inject, present so ContactsPermissionFragment is
         * found in the map.
         */
        private static final class ContactsPermissionFragmentSubcomponentImpl implements BuildersModule_BindContactsPermissionFragment$dust_app_prodRelease.ContactsPermissionFragmentSubcomponent {
            private final ContactsPermissionFragmentSubcomponentImpl contactsPermissionFragmentSubcomponentImpl = this;

            private final AppComponentImpl appComponentImpl;

            private ContactsPermissionFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, ContactsPermissionFragment arg0) {
                this.appComponentImpl = appComponentImpl;
            }

            @Override
            public void inject(ContactsPermissionFragment arg0) {
            }
        }

        /**
         * The third empty subcomponent, for PhoneNumberExplanationFragment.
         */
        private static final class PhoneNumberExplanationFragmentSubcomponentImpl implements BuildersModule_BindPhoneNumberExplanationFragment$dust_app_prodRelease.PhoneNumberExplanationFragmentSubcomponent {
            private final PhoneNumberExplanationFragmentSubcomponentImpl phoneNumberExplanationFragmentSubcomponentImpl = this;

            private final AppComponentImpl appComponentImpl;

            private PhoneNumberExplanationFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, PhoneNumberExplanationFragment arg0) {
                this.appComponentImpl = appComponentImpl;
            }

            @Override
            public void inject(PhoneNumberExplanationFragment arg0) {
            }
        }

        /**
         * Six members, among them AccountManager and E2eeManager; requesting AccountManager here
         * builds it if it does not exist yet.
         */
        private static final class ChatFragmentSubcomponentImpl implements BuildersModule_BindChatFragment$dust_app_prodRelease.ChatFragmentSubcomponent {
            private final ChatFragmentSubcomponentImpl chatFragmentSubcomponentImpl = this;

            private final AppComponentImpl appComponentImpl;

            private ChatFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, ChatFragment arg0) {
                this.appComponentImpl = appComponentImpl;
            }

            @Override
            public void inject(ChatFragment arg0) {
                injectChatFragment(arg0);
            }

            private ChatFragment injectChatFragment(ChatFragment instance) {
                ChatFragment_MembersInjector.injectAccountStore(instance, appComponentImpl.accountStoreProvider.get());
                ChatFragment_MembersInjector.injectAccountManager(instance, appComponentImpl.accountManagerProvider.get());
                ChatFragment_MembersInjector.injectE2EeManager(instance, appComponentImpl.e2eeManagerProvider.get());
                ChatFragment_MembersInjector.injectMediaRepository(instance, appComponentImpl.mediaRepositoryProvider.get());
                ChatFragment_MembersInjector.injectUseCases(instance, appComponentImpl.useCasesProvider.get());
                ChatFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactoryProvider.get());
                return instance;
            }
        }

        /**
         * No view model factory here: UseCases, NavigationRepository, MixpanelRepository and the
         * blasts repository are set directly.
         */
        private static final class BottomNavFragmentSubcomponentImpl implements BuildersModule_BindBottomNavFragment$dust_app_prodRelease.BottomNavFragmentSubcomponent {
            private final BottomNavFragmentSubcomponentImpl bottomNavFragmentSubcomponentImpl = this;

            private final AppComponentImpl appComponentImpl;

            private BottomNavFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, BottomNavFragment arg0) {
                this.appComponentImpl = appComponentImpl;
            }

            @Override
            public void inject(BottomNavFragment arg0) {
                injectBottomNavFragment(arg0);
            }

            private BottomNavFragment injectBottomNavFragment(BottomNavFragment instance) {
                BottomNavFragment_MembersInjector.injectUseCases(instance, appComponentImpl.useCasesProvider.get());
                BottomNavFragment_MembersInjector.injectRepository(instance, appComponentImpl.navigationRepositoryProvider.get());
                BottomNavFragment_MembersInjector.injectMixpanel(instance, appComponentImpl.mixpanelRepositoryProvider.get());
                BottomNavFragment_MembersInjector.injectBlastsRepository(instance, appComponentImpl.blastsRepositoryProvider.get());
                return instance;
            }
        }

        /**
         * The same five members as SearchFragment, so both screens share the same singletons.
         */
        private static final class ComposeFragmentSubcomponentImpl implements BuildersModule_BindComposeFragment$dust_app_prodRelease.ComposeFragmentSubcomponent {
            private final ComposeFragmentSubcomponentImpl composeFragmentSubcomponentImpl = this;

            private final AppComponentImpl appComponentImpl;

            private ComposeFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, ComposeFragment arg0) {
                this.appComponentImpl = appComponentImpl;
            }

            @Override
            public void inject(ComposeFragment arg0) {
                injectComposeFragment(arg0);
            }

            private ComposeFragment injectComposeFragment(ComposeFragment instance) {
                ComposeFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactoryProvider.get());
                ComposeFragment_MembersInjector.injectUseCases(instance, appComponentImpl.useCasesProvider.get());
                ComposeFragment_MembersInjector.injectDustContactsRepository(instance, appComponentImpl.dustContactsRepositoryProvider.get());
                ComposeFragment_MembersInjector.injectNavigationRepository(instance, appComponentImpl.navigationRepositoryProvider.get());
                ComposeFragment_MembersInjector.injectMediaRepository(instance, appComponentImpl.mediaRepositoryProvider.get());
                return instance;
            }
        }

        /**
         * The base activity members plus six screen members, including the Room database itself
         * and the app rating and messages repositories.
         */
        private static final class MainActivitySubcomponentImpl implements BuildersModule_BindMainActivity$dust_app_prodRelease.MainActivitySubcomponent {
            private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl = this;

            private final AppComponentImpl appComponentImpl;

            private MainActivitySubcomponentImpl(AppComponentImpl appComponentImpl, MainActivity arg0) {
                this.appComponentImpl = appComponentImpl;
            }

            private ThemeManager themeManager() {
                return new ThemeManager(appComponentImpl.sharedPreferencesPortAdapterProvider.get());
            }

            @Override
            public void inject(MainActivity arg0) {
                injectMainActivity(arg0);
            }

            private MainActivity injectMainActivity(MainActivity instance) {
                RABaseActivity_MembersInjector.injectDispatchingAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
                RABaseActivity_MembersInjector.injectNetworkConnectionManager(instance, appComponentImpl.networkConnectionManagerProvider.get());
                RABaseActivity_MembersInjector.injectDeviceManager(instance, appComponentImpl.deviceManagerProvider.get());
                RABaseActivity_MembersInjector.injectThemeManager(instance, themeManager());
                RABaseActivity_MembersInjector.injectNotificationSoundManager(instance, appComponentImpl.notificationSoundManager());
                MainActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactoryProvider.get());
                MainActivity_MembersInjector.injectMixpanel(instance, appComponentImpl.mixpanelRepositoryProvider.get());
                MainActivity_MembersInjector.injectRoomDb(instance, appComponentImpl.providesRoomDbProvider.get());
                MainActivity_MembersInjector.injectNavigationRepository(instance, appComponentImpl.navigationRepositoryProvider.get());
                MainActivity_MembersInjector.injectAppRatingRepository(instance, appComponentImpl.appRatingRepositoryProvider.get());
                MainActivity_MembersInjector.injectMessageRepo(instance, appComponentImpl.dustMessagesRepositoryProvider.get());
                return instance;
            }
        }

        /**
         * ContactManager comes from contactManager(), so each injection creates a separate
         * manager, unlike the singletons set around it.
         */
        private static final class ContactsFragmentSubcomponentImpl implements BuildersModule_BindContactsFragment$dust_app_prodRelease.ContactsFragmentSubcomponent {
            private final ContactsFragmentSubcomponentImpl contactsFragmentSubcomponentImpl = this;

            private final AppComponentImpl appComponentImpl;

            private ContactsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, ContactsFragment arg0) {
                this.appComponentImpl = appComponentImpl;
            }

            @Override
            public void inject(ContactsFragment arg0) {
                injectContactsFragment(arg0);
            }

            private ContactsFragment injectContactsFragment(ContactsFragment instance) {
                ContactsFragment_MembersInjector.injectUseCases(instance, appComponentImpl.useCasesProvider.get());
                ContactsFragment_MembersInjector.injectPreferences(instance, appComponentImpl.sharedPreferencesPortAdapterProvider.get());
                ContactsFragment_MembersInjector.injectContactManager(instance, appComponentImpl.contactManager());
                ContactsFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactoryProvider.get());
                return instance;
            }
        }

        /**
         * Six members: the media repository, view model factory, UseCases, MixpanelRepository,
         * NavigationRepository and the app rating repository.
         */
        private static final class ChatsFragmentSubcomponentImpl implements BuildersModule_BindChatsFragment$dust_app_prodRelease.ChatsFragmentSubcomponent {
            private final ChatsFragmentSubcomponentImpl chatsFragmentSubcomponentImpl = this;

            private final AppComponentImpl appComponentImpl;

            private ChatsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, ChatsFragment arg0) {
                this.appComponentImpl = appComponentImpl;
            }

            @Override
            public void inject(ChatsFragment arg0) {
                injectChatsFragment(arg0);
            }

            private ChatsFragment injectChatsFragment(ChatsFragment instance) {
                ChatsFragment_MembersInjector.injectMediaRepository(instance, appComponentImpl.mediaRepositoryProvider.get());
                ChatsFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactoryProvider.get());
                ChatsFragment_MembersInjector.injectUseCases(instance, appComponentImpl.useCasesProvider.get());
                ChatsFragment_MembersInjector.injectMixpanel(instance, appComponentImpl.mixpanelRepositoryProvider.get());
                ChatsFragment_MembersInjector.injectNavigationRepository(instance, appComponentImpl.navigationRepositoryProvider.get());
                ChatsFragment_MembersInjector.injectAppRatingRepository(instance, appComponentImpl.appRatingRepositoryProvider.get());
                return instance;
            }
        }

        /**
         * The view model factory plus AccountStore, under the member name accountStorePort.
         */
        private static final class BlastsFragmentSubcomponentImpl implements BuildersModule_BindBlastsFragment$dust_app_prodRelease.BlastsFragmentSubcomponent {
            private final BlastsFragmentSubcomponentImpl blastsFragmentSubcomponentImpl = this;

            private final AppComponentImpl appComponentImpl;

            private BlastsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, BlastsFragment arg0) {
                this.appComponentImpl = appComponentImpl;
            }

            @Override
            public void inject(BlastsFragment arg0) {
                injectBlastsFragment(arg0);
            }

            private BlastsFragment injectBlastsFragment(BlastsFragment instance) {
                BlastsFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactoryProvider.get());
                BlastsFragment_MembersInjector.injectAccountStorePort(instance, appComponentImpl.accountStoreProvider.get());
                return instance;
            }
        }

        /**
         * A single blast screen needs only the view model factory.
         */
        private static final class BlastFragmentSubcomponentImpl implements BuildersModule_BindBlastFragment$dust_app_prodRelease.BlastFragmentSubcomponent {
            private final BlastFragmentSubcomponentImpl blastFragmentSubcomponentImpl = this;

            private final AppComponentImpl appComponentImpl;

            private BlastFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, BlastFragment arg0) {
                this.appComponentImpl = appComponentImpl;
            }

            @Override
            public void inject(BlastFragment arg0) {
                injectBlastFragment(arg0);
            }

            private BlastFragment injectBlastFragment(BlastFragment instance) {
                BlastFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactoryProvider.get());
                return instance;
            }
        }

        /**
         * Composing a blast needs only the view model factory.
         */
        private static final class ComposeBlastFragmentSubcomponentImpl implements BuildersModule_BindComposeBlastFragment$dust_app_prodRelease.ComposeBlastFragmentSubcomponent {
            private final ComposeBlastFragmentSubcomponentImpl composeBlastFragmentSubcomponentImpl = this;

            private final AppComponentImpl appComponentImpl;

            private ComposeBlastFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, ComposeBlastFragment arg0) {
                this.appComponentImpl = appComponentImpl;
            }

            @Override
            public void inject(ComposeBlastFragment arg0) {
                injectComposeBlastFragment(arg0);
            }

            private ComposeBlastFragment injectComposeBlastFragment(ComposeBlastFragment instance) {
                ComposeBlastFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactoryProvider.get());
                return instance;
            }
        }

        /**
         * Settings gets the media repository, view model factory, MixpanelRepository and remote
         * config.
         */
        private static final class SettingsFragmentSubcomponentImpl implements BuildersModule_BindSettingsFragment$dust_app_prodRelease.SettingsFragmentSubcomponent {
            private final SettingsFragmentSubcomponentImpl settingsFragmentSubcomponentImpl = this;

            private final AppComponentImpl appComponentImpl;

            private SettingsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, SettingsFragment arg0) {
                this.appComponentImpl = appComponentImpl;
            }

            @Override
            public void inject(SettingsFragment arg0) {
                injectSettingsFragment(arg0);
            }

            private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
                SettingsFragment_MembersInjector.injectMediaRepository(instance, appComponentImpl.mediaRepositoryProvider.get());
                SettingsFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactoryProvider.get());
                SettingsFragment_MembersInjector.injectMixpanel(instance, appComponentImpl.mixpanelRepositoryProvider.get());
                SettingsFragment_MembersInjector.injectRemoteConfigPort(instance, appComponentImpl.remoteConfigAdapterProvider.get());
                return instance;
            }
        }

        /**
         * Five members: the view model factory, media repository, UseCases, remote config and
         * AccountStore.
         */
        private static final class GroupSettingsFragmentSubcomponentImpl implements BuildersModule_BindGroupSettingsFragment$dust_app_prodRelease.GroupSettingsFragmentSubcomponent {
            private final GroupSettingsFragmentSubcomponentImpl groupSettingsFragmentSubcomponentImpl = this;

            private final AppComponentImpl appComponentImpl;

            private GroupSettingsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, GroupSettingsFragment arg0) {
                this.appComponentImpl = appComponentImpl;
            }

            @Override
            public void inject(GroupSettingsFragment arg0) {
                injectGroupSettingsFragment(arg0);
            }

            private GroupSettingsFragment injectGroupSettingsFragment(GroupSettingsFragment instance) {
                GroupSettingsFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactoryProvider.get());
                GroupSettingsFragment_MembersInjector.injectMediaRepository(instance, appComponentImpl.mediaRepositoryProvider.get());
                GroupSettingsFragment_MembersInjector.injectUseCases(instance, appComponentImpl.useCasesProvider.get());
                GroupSettingsFragment_MembersInjector.injectRemoteConfigPort(instance, appComponentImpl.remoteConfigAdapterProvider.get());
                GroupSettingsFragment_MembersInjector.injectAccountStore(instance, appComponentImpl.accountStoreProvider.get());
                return instance;
            }
        }

        /**
         * The only screen given a DustApiPort directly, through dustApiPort(), alongside the view
         * model factory, media repository and AccountStore.
         */
        private static final class EditGroupTitleFragmentSubcomponentImpl implements BuildersModule_BindEditGroupTitleFragment$dust_app_prodRelease.EditGroupTitleFragmentSubcomponent {
            private final EditGroupTitleFragmentSubcomponentImpl editGroupTitleFragmentSubcomponentImpl = this;

            private final AppComponentImpl appComponentImpl;

            private EditGroupTitleFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, EditGroupTitleFragment arg0) {
                this.appComponentImpl = appComponentImpl;
            }

            @Override
            public void inject(EditGroupTitleFragment arg0) {
                injectEditGroupTitleFragment(arg0);
            }

            private EditGroupTitleFragment injectEditGroupTitleFragment(EditGroupTitleFragment instance) {
                EditGroupTitleFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactoryProvider.get());
                EditGroupTitleFragment_MembersInjector.injectApiPort(instance, appComponentImpl.dustApiPort());
                EditGroupTitleFragment_MembersInjector.injectMediaRepository(instance, appComponentImpl.mediaRepositoryProvider.get());
                EditGroupTitleFragment_MembersInjector.injectAccountStore(instance, appComponentImpl.accountStoreProvider.get());
                return instance;
            }
        }

        /**
         * Account deletion gets AccountManager and AccountStore; the first builds AccountManager
         * if it is not built yet.
         */
        private static final class DeleteAccountFragmentSubcomponentImpl implements BuildersModule_BindDeleteAccountFragment$dust_app_prodRelease.DeleteAccountFragmentSubcomponent {
            private final DeleteAccountFragmentSubcomponentImpl deleteAccountFragmentSubcomponentImpl = this;

            private final AppComponentImpl appComponentImpl;

            private DeleteAccountFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, DeleteAccountFragment arg0) {
                this.appComponentImpl = appComponentImpl;
            }

            @Override
            public void inject(DeleteAccountFragment arg0) {
                injectDeleteAccountFragment(arg0);
            }

            private DeleteAccountFragment injectDeleteAccountFragment(DeleteAccountFragment instance) {
                DeleteAccountFragment_MembersInjector.injectAccountManager(instance, appComponentImpl.accountManagerProvider.get());
                DeleteAccountFragment_MembersInjector.injectAccountStore(instance, appComponentImpl.accountStoreProvider.get());
                return instance;
            }
        }

        /**
         * The rating screen gets the app rating repository and remote config, both singletons.
         */
        private static final class AppRatingFragmentSubcomponentImpl implements BuildersModule_BindAppRatingFragment$dust_app_prodRelease.AppRatingFragmentSubcomponent {
            private final AppRatingFragmentSubcomponentImpl appRatingFragmentSubcomponentImpl = this;

            private final AppComponentImpl appComponentImpl;

            private AppRatingFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, AppRatingFragment arg0) {
                this.appComponentImpl = appComponentImpl;
            }

            @Override
            public void inject(AppRatingFragment arg0) {
                injectAppRatingFragment(arg0);
            }

            private AppRatingFragment injectAppRatingFragment(AppRatingFragment instance) {
                AppRatingFragment_MembersInjector.injectAppRatingRepository(instance, appComponentImpl.appRatingRepositoryProvider.get());
                AppRatingFragment_MembersInjector.injectRemoteConfig(instance, appComponentImpl.remoteConfigAdapterProvider.get());
                return instance;
            }
        }

        /**
         * The invite screen needs only UseCases.
         */
        private static final class InviteFragmentSubcomponentImpl implements BuildersModule_BindInviteFragment$dust_app_prodRelease.InviteFragmentSubcomponent {
            private final InviteFragmentSubcomponentImpl inviteFragmentSubcomponentImpl = this;

            private final AppComponentImpl appComponentImpl;

            private InviteFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, InviteFragment arg0) {
                this.appComponentImpl = appComponentImpl;
            }

            @Override
            public void inject(InviteFragment arg0) {
                injectInviteFragment(arg0);
            }

            private InviteFragment injectInviteFragment(InviteFragment instance) {
                InviteFragment_MembersInjector.injectUseCases(instance, appComponentImpl.useCasesProvider.get());
                return instance;
            }
        }

        /**
         * Same three members as ProfileFragment: AccountStore, the media repository and the view
         * model factory.
         */
        private static final class SelfProfileFragmentSubcomponentImpl implements BuildersModule_BindSelfProfileFragment$dust_app_prodRelease.SelfProfileFragmentSubcomponent {
            private final SelfProfileFragmentSubcomponentImpl selfProfileFragmentSubcomponentImpl = this;

            private final AppComponentImpl appComponentImpl;

            private SelfProfileFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, SelfProfileFragment arg0) {
                this.appComponentImpl = appComponentImpl;
            }

            @Override
            public void inject(SelfProfileFragment arg0) {
                injectSelfProfileFragment(arg0);
            }

            private SelfProfileFragment injectSelfProfileFragment(SelfProfileFragment instance) {
                SelfProfileFragment_MembersInjector.injectAccountStore(instance, appComponentImpl.accountStoreProvider.get());
                SelfProfileFragment_MembersInjector.injectMediaRepository(instance, appComponentImpl.mediaRepositoryProvider.get());
                SelfProfileFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactoryProvider.get());
                return instance;
            }
        }
    }

    /**
     * Collects the one required input. application() rejects null at once, and build() rejects a
     * builder on which it was never called.
     */
    private static final class Builder implements AppComponent.Builder {
        private DustAndroidApp application;

        @Override
        public Builder application(DustAndroidApp application) {
            // checkNotNull throws immediately, so a null app fails here rather than later during
            // injection.
            this.application = Preconditions.checkNotNull(application);
            return this;
        }

        @Override
        public AppComponent build() {
            // checkBuilderRequirement throws IllegalStateException when application(...) was never
            // called; otherwise initialize would wrap a null app.
            Preconditions.checkBuilderRequirement(application, DustAndroidApp.class);
            // Each build() creates a new component with its own singletons, so calling build twice
            // on one builder gives two independent graphs over the same app.
            return new AppComponentImpl(application);
        }
    }
}
