/*
 * Builds the app's Dagger object graph from one DustAndroidApp and hands its parts to the
 * application, two custom views and 38 activity, fragment and dialog classes. builder() returns a
 * builder that must receive the application before build(). build() constructs
 * DustAppComponentImpl, whose constructor runs initialize and then initializeRemaining; together
 * they store a chain of providers in fields, most of them created from providers assigned earlier.
 * Sixteen view-model providers feed a class-keyed map behind one shared ViewModelProvider.Factory.
 * Providers for 38 screen factories, keyed by screen class, form the DispatchingAndroidInjector
 * that inject(app) places on the application. When a screen is injected, its factory checks the
 * instance for null and builds a small subcomponent that reads the parent's providers through
 * static accessors and writes the results into the screen.
 */
package com.fenmetro.dust.component;

import account.AccountManager;
import account.AccountProvider;
import account.NotificationMuteController;
import account.SessionTimeout;
import android.content.Context;
import androidx.lifecycle.ViewModelProvider;
import app.analytics.AppSettings;
import app.analytics.PreferenceStore;
import app.analytics.PreferenceStoreProvider;
import app.base.BaseActivityInjector;
import app.base.BiometricFragment;
import app.base.BiometricFragmentInjector;
import app.base.BottomNavFragmentInjector;
import app.base.LauncherActivityInjector;
import app.base.RatingFragment;
import app.base.RatingFragmentInjector;
import app.base.WebViewActivityInjector;
import app.blast.ActionSheetFragment;
import app.blast.BaseFragmentInjector;
import app.blast.BlastDetailFactoryAssigner;
import app.blast.BlastDetailFragment;
import app.blast.BlastListFragment;
import app.blast.CaptureFragment;
import app.blast.ContactsFragment;
import app.blast.ContactsFragmentInjector;
import app.blast.DialogFactoryAssigner;
import app.blast.FragmentFactoryAssigner;
import app.blast.ImageBlastFragment;
import app.blast.MainActivityInjector;
import app.blast.RateAppFragment;
import app.blast.SearchFragment;
import app.blast.SearchFragmentInjector;
import app.blasts.AccountEditViewModel;
import app.blasts.AccountEditViewModelFactory;
import app.blasts.AnalyticsViewModel;
import app.blasts.AnalyticsViewModelProvider;
import app.blasts.BlastsViewModel;
import app.blasts.BlastsViewModelFactory;
import app.blasts.BottomMenuViewModel;
import app.blasts.BottomMenuViewModelProvider;
import app.blasts.CameraViewModelFactory;
import app.blasts.CaptureViewModel;
import app.blasts.CaptureViewModelFactory;
import app.blasts.ChatListViewModel;
import app.blasts.ChatListViewModelFactory;
import app.blasts.ContactFollowViewModel;
import app.blasts.ContactsFoundViewModel;
import app.blasts.ContactsFoundViewModelProvider;
import app.blasts.ContactsViewModelFactory;
import app.blasts.ConversationViewModel;
import app.blasts.ConversationViewModelFactory;
import app.blasts.MessageRepoFactory;
import app.blasts.MessagesViewModel;
import app.blasts.SearchContactsViewModel;
import app.blasts.SearchContactsViewModelFactory;
import app.blasts.SearchViewModel;
import app.blasts.SearchViewModelFactory;
import app.blasts.SignUpViewModel;
import app.blasts.SignUpViewModelProvider;
import app.blasts.SocketViewModelProvider;
import app.blasts.UserProfileViewModel;
import app.blasts.UserProfileViewModelFactory;
import app.chat.AccountRepositoryFactory;
import app.chat.AnalyticsTracker;
import app.chat.AnalyticsTrackerFactory;
import app.chat.AppRatingManager;
import app.chat.AppRatingManagerFactory;
import app.chat.BlastRepository;
import app.chat.ChatListRepositoryFactory;
import app.chat.ChatRepository;
import app.chat.ChatRepositoryProvider;
import app.chat.CompositeRepositoryClearerFactory;
import app.chat.ContactRepository;
import app.chat.ContactsViewModel;
import app.chat.ConversationCacheFactory;
import app.chat.DustMessagesRepositoryFactory;
import app.chat.DustRepositoryFactory;
import app.chat.MediaRepository;
import app.chat.MediaRepositoryFactory;
import app.chat.NavigationController;
import app.chat.SearchServiceFactory;
import app.chat.SearchStore;
import app.chat.SingletonProvider;
import app.chat.screen.AddUserFragmentInjector;
import app.chat.screen.ChatFragmentInjector;
import app.chat.screen.ChatListFragment;
import app.chat.screen.GroupSettingsFragmentInjector;
import app.chat.screen.MediaSelectionFragment;
import app.chat.screen.MediaSelectionFragmentInjector;
import app.chat.screen.ReactionsDialog;
import app.database.BlastDaoFactory;
import app.database.ChatDaoFactory;
import app.database.ContactDaoFactory;
import app.database.KeyBundleDaoFactory;
import app.database.MapFactory;
import app.database.RoomDbFactory;
import app.database.UserPhotoDaoFactory;
import app.e2ee.E2eeManager;
import app.e2ee.E2eeManagerFactory;
import app.injection.InstanceProvider;
import app.injection.MapProviderFactory;
import app.injection.SingleCheckProvider;
import app.main.AppNavigationHelperFactory;
import app.main.AppNavigator;
import app.main.AppPreferencesFactory;
import app.main.MainComponentProvider;
import app.main.RemoteConfig;
import app.main.RemoteConfigFactory;
import app.onboarding.ChoiceFragment;
import app.onboarding.EmailFragment;
import app.onboarding.EmailFragmentInjector;
import app.onboarding.OnboardingActivityInjector;
import app.onboarding.OnboardingFragmentInjector;
import app.onboarding.UsernameFragment;
import app.onboarding.UsernameFragmentInjector;
import app.profile.BiometricsFragmentInjector;
import app.profile.BiometricsSettingsFragment;
import app.profile.BlockedContactsFragment;
import app.profile.BlockedContactsFragmentInjector;
import app.profile.DeleteAccountFragment;
import app.profile.DeleteAccountFragmentInjector;
import app.profile.DependencyInjector;
import app.profile.EditProfileFragment;
import app.profile.EditTitleFragment;
import app.profile.EditTitleFragmentInjector;
import app.profile.EmailVerificationFragment;
import app.profile.FragmentInjector;
import app.profile.FragmentMembersInjector;
import app.profile.InAppNotificationFragment;
import app.profile.InAppNotificationFragmentInjector;
import app.profile.NotificationSoundFragment;
import app.profile.NotificationSoundFragmentInjector;
import app.profile.ProfileFragment;
import app.profile.ProfileFragment2;
import app.profile.ProfileFragmentInjector;
import app.profile.ThemeSettingsFragment;
import app.profile.ThemeSettingsFragmentInjector;
import app.profile.UseCasesFragment;
import app.profile.UseCasesFragmentInjector;
import app.security.SecureStoreProvider;
import app.session.AppComponentProvider;
import app.session.AuthRepositoryFactory;
import app.session.BiometricAuthHelper;
import app.session.BiometricAuthHelperProvider;
import app.session.ChatViewModel;
import app.session.ContactsSyncManager;
import app.session.ContactsSyncManagerInjector;
import app.session.ContactsSyncManagerProvider;
import app.session.DeviceManagerProvider;
import app.session.FirebaseAuthManager;
import app.session.HelperFactory;
import app.session.NetworkConnectionManager;
import app.session.NotificationSoundManager;
import app.session.NotificationSoundManagerFactory;
import app.session.SessionManager;
import app.session.ThemeManager;
import app.session.UseCasesProvider;
import com.fenmetro.dust.dao.RoomDb;
import com.fenmetro.dust.data.manager.DeviceManager;
import com.fenmetro.dust.data.repository.UrlRepository_Factory;
import com.fenmetro.dust.network.DustApiPort;
import com.fenmetro.dust.network.DustApiProvider;
import com.fenmetro.dust.network.DustApiProvider_Factory;
import com.fenmetro.dust.network.KeyBundleApiProvider_Factory;
import com.fenmetro.dust.network.SocketPort;
import com.fenmetro.dust.network.SocketPortAdapter_Factory;
import com.fenmetro.dust.ui.BottomNavFragment;
import com.fenmetro.dust.ui.LauncherActivity;
import com.fenmetro.dust.ui.WebViewActivity;
import com.fenmetro.dust.ui.chat.AddUserFragment;
import com.fenmetro.dust.ui.chat.ChatFragment;
import com.fenmetro.dust.ui.chat.GroupSettingsFragment;
import com.fenmetro.dust.ui.main.MainActivity;
import com.fenmetro.dust.ui.onboarding.LoginPhoneFragment;
import com.fenmetro.dust.ui.onboarding.OnboardingActivity;
import com.fenmetro.dust.ui.onboarding.WalkThroughFragment;
import com.fenmetro.dust.ui.view.BlastListView;
import com.fenmetro.dust.ui.view.BlastListView_MembersInjector;
import com.fenmetro.dust.ui.view.DustContactsView;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import java.util.Map;
import javax.inject.Provider;

/**
 * Generated component that wires the application's dependency graph and the
 * per-screen injector subcomponents.
 */
public abstract class DaggerDustComponent {
    /**
     * Each call returns a new ComponentBuilder. Two builds therefore yield two independent
     * components, each with its own set of providers.
     */
    public static DustAppInjector.Builder builder() {
        return new ComponentBuilder();
    }

    /**
     * Holds the one required input. setApplication rejects null at once, and build rejects a
     * builder whose setApplication was never called, so no component can exist without its
     * application.
     */
    private static final class ComponentBuilder implements DustAppInjector.Builder {
        /**
         * Stays null until setApplication runs. A second call to setApplication replaces the first
         * value.
         */
        private DustAndroidApp application;

        @Override
        public DustAppInjector build() {
            // Dagger's checkBuilderRequirement throws IllegalStateException naming DustAndroidApp
            // while application is still null. Otherwise the whole graph is built inside the
            // constructor before build returns.
            Preconditions.checkBuilderRequirement(application, DustAndroidApp.class);
            // Calling build twice on one builder gives two separate components that share only the
            // application instance.
            return new DustAppComponentImpl(application);
        }

        @Override
        public ComponentBuilder setApplication(DustAndroidApp app) {
            // Preconditions.checkNotNull throws NullPointerException for null, so this field never
            // holds null once set. Returning this lets callers chain straight into build().
            application = Preconditions.checkNotNull(app);
            return this;
        }
    }

    /**
     * Root component. It owns every app-wide provider, injects the application and two custom
     * views directly, and acts as the parent that each screen subcomponent reads from. Its fields
     * are raw Provider types, so every reader casts the result of get to the type it expects.
     * Those casts are the reliable guide to what each provider yields.
     */
    private static final class DustAppComponentImpl implements DustAppInjector {
        /**
         * Each field whose name ends in SubcomponentFactoryProvider is set in initialize to an
         * anonymous Provider that returns a new screen factory on every get. injectorFactories
         * maps screen classes to these fields.
         */
        private Provider chatListFragmentSubcomponentFactoryProvider;
        private Provider chatViewModelProvider;
        private Provider captureFragmentSubcomponentFactoryProvider;
        private Provider uploadQueueProvider;
        private Provider imageBlastFragmentSubcomponentFactoryProvider;
        private Provider blastViewModelProvider;
        private Provider rateAppFragmentSubcomponentFactoryProvider;
        private Provider searchViewModelProvider;
        private Provider settingsFragmentSubcomponentFactoryProvider;
        /**
         * Wraps a lambda that builds a NotificationMuteController from the API port and
         * AppSettings. It feeds the message sync repository and the AccountEdit view model.
         */
        private Provider profileSyncManagerProvider;
        private Provider groupSettingsFragmentSubcomponentFactoryProvider;
        /**
         * Built by ConversationCacheFactory. Five view-model providers take it.
         */
        private Provider messageSyncRepositoryProvider;
        private Provider profileFragmentSubcomponentFactoryProvider;
        /**
         * Unwrapped NotificationSoundManagerFactory provider used by five view models. Screens
         * instead get a NotificationSoundManager from appNavigator().
         */
        private Provider appNavigatorProvider;
        private Provider emailVerificationFragmentSubcomponentFactoryProvider;
        private Provider conversationListViewModelProvider;
        private Provider ratingFragmentSubcomponentFactoryProvider;
        private Provider connectionViewModelProvider;
        private Provider accountFragmentSubcomponentFactoryProvider;
        /**
         * Assigned inside the compose view-model statement. ReactionsDialog reads this field
         * directly and casts the value to ContactRepository, because no static accessor exists for
         * it.
         */
        private Provider draftRepositoryProvider;
        private Provider notificationSoundFragmentSubcomponentFactoryProvider;
        private Provider composeViewModelProvider;
        private Provider mediaSelectionFragmentSubcomponentFactoryProvider;
        private Provider groupViewModelProvider;
        private Provider biometricFragmentSubcomponentFactoryProvider;
        private Provider groupSettingsViewModelProvider;
        private Provider useCasesFragmentSubcomponentFactoryProvider;
        private Provider contactsViewModelProvider;
        /**
         * Returns the DustAndroidApp given to the builder. contextProvider holds the same provider
         * object.
         */
        private Provider applicationInstanceProvider;
        private Provider contextProvider;
        private Provider profileViewModelProvider;
        /**
         * Built by PreferenceStoreProvider from the context and left unwrapped, unlike
         * preferenceStoreProvider.
         */
        private Provider deviceHelperProvider;
        private Provider userViewModelProvider;
        /**
         * Every reader in this class casts its value to AppSettings.
         */
        private Provider preferenceStoreProvider;
        private Provider loginViewModelProvider;
        /**
         * Wraps a lambda that builds a SessionTimeout from the AppSettings value.
         */
        private Provider sessionTimeoutProvider;
        private Provider mediaViewModelProvider;
        /**
         * Read by screens as FirebaseAuthManager.
         */
        private Provider tokenManagerProvider;
        private Provider contactPickerViewModelProvider;
        /**
         * Read as NetworkConnectionManager by the application and several activities.
         */
        private Provider serverConfigProvider;
        private Provider onboardingViewModelProvider;
        /**
         * Wraps a lambda that builds an AccountManager. Every reader casts the value to
         * AccountManager except the BlastListFragment injector, which casts it to AccountProvider.
         */
        private Provider sessionManagerProvider;
        private Provider addUserViewModelProvider;
        private Provider socketPortProvider;
        /**
         * Used only to build viewModelFactoryProvider.
         */
        private Provider viewModelMapProvider;
        private Provider dustApiProvider;
        /**
         * Read as ViewModelProvider.Factory by most screen subcomponents and both custom views.
         * All of them receive this one provider.
         */
        private Provider viewModelFactoryProvider;
        private Provider dustApiPortProvider;
        /**
         * The only field assigned in initializeRemaining rather than initialize.
         */
        private Provider biometricAuthHelperProvider;
        /**
         * Read as DeviceManager by the application and by the registrar setter.
         */
        private Provider deviceManagerProvider;
        /**
         * Read as RoomDb by MainActivity. Five DAO factories in initialize share this one wrapped
         * provider.
         */
        private Provider roomDbProvider;
        private Provider conversationDaoProvider;
        private Provider launcherActivitySubcomponentFactoryProvider;
        /**
         * Wraps the RemoteConfigFactory instance. Readers cast the value to RemoteConfig.
         */
        private Provider appExecutorsProvider;
        private Provider onboardingActivitySubcomponentFactoryProvider;
        /**
         * Read as app.chat.ContactsViewModel by screens and the registrar setter.
         */
        private Provider conversationRepositoryProvider;
        private Provider webViewActivitySubcomponentFactoryProvider;
        /**
         * Read as AnalyticsTracker wherever a cast appears.
         */
        private Provider userRepositoryProvider;
        private Provider blockedContactsFragmentSubcomponentFactoryProvider;
        /**
         * Passed to the app controller. Screens reach ContactsSyncManager through
         * deviceRegistrar() instead.
         */
        private Provider deviceRegistrarProvider;
        private Provider deleteAccountFragmentSubcomponentFactoryProvider;
        private Provider messageDaoProvider;
        private Provider editProfileFragmentSubcomponentFactoryProvider;
        private Provider messageRepositoryProvider;
        private Provider themeSettingsFragmentSubcomponentFactoryProvider;
        private Provider keyBundleApiProvider;
        private Provider inAppNotificationFragmentSubcomponentFactoryProvider;
        private Provider keyStoreHelperProvider;
        private Provider biometricsSettingsFragmentSubcomponentFactoryProvider;
        /**
         * Read as E2eeManager by ChatFragment.
         */
        private Provider keyBundleManagerProvider;
        private Provider addUserFragmentSubcomponentFactoryProvider;
        private Provider contactDaoProvider;
        private Provider conversationListFragmentSubcomponentFactoryProvider;
        /**
         * Read as MediaRepository by ten screen subcomponents and by DustContactsView.
         */
        private Provider contactRepositoryProvider;
        private Provider emailFragmentSubcomponentFactoryProvider;
        private Provider groupDaoProvider;
        private Provider loginPhoneFragmentSubcomponentFactoryProvider;
        private Provider notificationManagerProvider;
        private Provider usernameFragmentSubcomponentFactoryProvider;
        /**
         * Read as AppRatingManager by MainActivity, ChatListFragment and RatingFragment.
         */
        private Provider appRatingManagerProvider;
        private Provider searchFragmentSubcomponentFactoryProvider;
        /**
         * Read as ChatRepository by MainActivity and AddUserFragment.
         */
        private Provider groupRepositoryProvider;
        private Provider walkThroughFragmentSubcomponentFactoryProvider;
        /**
         * Read as NavigationController by the screens that receive it.
         */
        private Provider uiEventBusProvider;
        private Provider actionSheetFragmentSubcomponentFactoryProvider;
        /**
         * Read as AppNavigator by MainActivity, LauncherActivity and AddUserFragment.
         */
        private Provider appControllerProvider;
        private Provider choiceFragmentSubcomponentFactoryProvider;
        /**
         * Wraps a lambda that builds a SearchStore from the API port.
         */
        private Provider userSearchRepositoryProvider;
        private Provider chatFragmentSubcomponentFactoryProvider;
        /**
         * Read as app.session.ChatViewModel, the use-cases object that many screens inject.
         */
        private Provider accountManagerProvider;
        private Provider reactionsDialogSubcomponentFactoryProvider;
        private Provider feedRepositoryProvider;
        private Provider bottomNavFragmentSubcomponentFactoryProvider;
        private Provider profileRepositoryProvider;
        private Provider contactsFragmentSubcomponentFactoryProvider;
        /**
         * Read as SessionManager by the application and several screens.
         */
        private Provider loginCoordinatorProvider;
        private Provider mainActivitySubcomponentFactoryProvider;
        private Provider blastDaoProvider;
        private Provider blastDetailFragmentSubcomponentFactoryProvider;
        /**
         * Read as BlastRepository by the application and BottomNavFragment.
         */
        private Provider blastRepositoryProvider;
        /**
         * Refers to this same instance. selfOf returns it when the screen factory providers in
         * initialize build their factories.
         */
        private final DustAppComponentImpl self = this;
        /**
         * The instance from the builder. context() and applicationOf return it, and
         * injectDeviceRegistrar sets it on each ContactsSyncManager.
         */
        private final DustAndroidApp application;

        /**
         * Returns appNavigator()'s result, a new NotificationSoundManager per call, rather than
         * going through appNavigatorProvider. Activities and NotificationSoundFragment receive
         * this.
         */
        static NotificationSoundManager appNavigatorOf(DustAppComponentImpl component) {
            return component.appNavigator();
        }

        /**
         * Returns a new PreferenceStore per call through deviceHelper(). This path does not touch
         * deviceHelperProvider.
         */
        static PreferenceStore deviceHelperOf(DustAppComponentImpl component) {
            return component.deviceHelper();
        }

        /**
         * Builds a new ContactsSyncManager on every call and fills its fields through
         * injectDeviceRegistrar. Each blast detail screen therefore gets its own registrar. This
         * path does not go through deviceRegistrarProvider.
         */
        private ContactsSyncManager deviceRegistrar() {
            // ContactsSyncManagerProvider.createContactsSyncManager supplies the bare object.
            // injectDeviceRegistrar then sets its seven fields from app-wide providers before it
            // is returned. deviceRegistrarOf is its only caller, and only ContactsFragment
            // injection uses that.
            return injectDeviceRegistrar(ContactsSyncManagerProvider.createContactsSyncManager());
        }

        /**
         * The application itself serves as the Context. deviceHelper() builds its PreferenceStore
         * from it.
         */
        private Context context() {
            return application;
        }

        /**
         * Builds a new DispatchingAndroidInjector around a freshly built 38-entry class map. The
         * second, empty map adds no entries, so a screen class absent from injectorFactories
         * cannot be injected through it.
         */
        private DispatchingAndroidInjector dispatchingAndroidInjector() {
            return DispatchingAndroidInjector_Factory.newInstance(injectorFactories(), java.util.Collections.emptyMap());
        }

        /**
         * dustApiPortProvider is unwrapped, so every call asks DustApiProvider for getDustApi()
         * again. Only the EditTitleFragment injector uses this, through dustApiPortOf.
         */
        private DustApiPort dustApiPort() {
            return (DustApiPort) dustApiPortProvider.get();
        }

        /**
         * Assigns every provider field except biometricAuthHelperProvider. A factory create call
         * reads a field's value at once, so each field must be assigned before any statement that
         * passes it along; otherwise null would be handed over. The lambdas read fields only when
         * get runs, which is after initialize has finished. The app parameter is used only in the
         * first graph statement.
         */
        private void initialize(DustAndroidApp app) {
            // Each screen factory provider is an anonymous Provider whose get returns a new
            // factory bound to this component. selfOf(this) yields the same object as this. The 38
            // blocks differ only in the factory class they build.
            launcherActivitySubcomponentFactoryProvider = new Provider() {
                @Override
                public InjectorSubcomponent01.Builder get() {
                    return new LauncherActivitySubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            onboardingActivitySubcomponentFactoryProvider = new Provider() {
                @Override
                public InjectorSubcomponent02.Builder get() {
                    return new OnboardingActivitySubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            webViewActivitySubcomponentFactoryProvider = new Provider() {
                @Override
                public InjectorSubcomponent03.Builder get() {
                    return new WebViewActivitySubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            blockedContactsFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public InjectorSubcomponent04.Builder get() {
                    return new BlockedContactsFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            deleteAccountFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public InjectorSubcomponent05.Builder get() {
                    return new DeleteAccountFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            editProfileFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public InjectorSubcomponent06.Builder get() {
                    return new EditProfileFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            themeSettingsFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public InjectorSubcomponent07.Builder get() {
                    return new ThemeSettingsFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            inAppNotificationFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public InjectorSubcomponent08.Builder get() {
                    return new InAppNotificationFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            biometricsSettingsFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public InjectorSubcomponent09.Builder get() {
                    return new BiometricsSettingsFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            addUserFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public InjectorSubcomponent10.Builder get() {
                    return new AddUserFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            // injectorFactories registers this provider under BlastListFragment.
            conversationListFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public InjectorSubcomponent11.Builder get() {
                    return new ConversationListFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            emailFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public InjectorSubcomponent12.Builder get() {
                    return new EmailFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            loginPhoneFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public InjectorSubcomponent13.Builder get() {
                    return new LoginPhoneFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            usernameFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public InjectorSubcomponent14.Builder get() {
                    return new UsernameFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            searchFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public InjectorSubcomponent15.Builder get() {
                    return new SearchFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            walkThroughFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public InjectorSubcomponent16.Builder get() {
                    return new WalkThroughFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            actionSheetFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public InjectorSubcomponent17.Builder get() {
                    return new ActionSheetFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            choiceFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public InjectorSubcomponent18.Builder get() {
                    return new ChoiceFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            chatFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public InjectorSubcomponent19.Builder get() {
                    return new ChatFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            reactionsDialogSubcomponentFactoryProvider = new Provider() {
                @Override
                public InjectorSubcomponent20.Builder get() {
                    return new ReactionsDialogSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            bottomNavFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public InjectorSubcomponent21.Builder get() {
                    return new BottomNavFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            contactsFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public InjectorSubcomponent22.Builder get() {
                    return new ContactsFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            mainActivitySubcomponentFactoryProvider = new Provider() {
                @Override
                public InjectorSubcomponent23.Builder get() {
                    return new MainActivitySubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            blastDetailFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public InjectorSubcomponent24.Builder get() {
                    return new BlastDetailFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            chatListFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public InjectorSubcomponent25.Builder get() {
                    return new ChatListFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            captureFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public InjectorSubcomponent26.Builder get() {
                    return new CaptureFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            imageBlastFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public InjectorSubcomponent27.Builder get() {
                    return new ImageBlastFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            rateAppFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public InjectorSubcomponent28.Builder get() {
                    return new RateAppFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            // injectorFactories registers this provider under ProfileFragment2.
            settingsFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public InjectorSubcomponent29.Builder get() {
                    return new SettingsFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            groupSettingsFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public InjectorSubcomponent30.Builder get() {
                    return new GroupSettingsFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            profileFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public InjectorSubcomponent31.Builder get() {
                    return new ProfileFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            emailVerificationFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public InjectorSubcomponent32.Builder get() {
                    return new EmailVerificationFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            ratingFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public InjectorSubcomponent33.Builder get() {
                    return new RatingFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            // injectorFactories registers this provider under EditTitleFragment.
            accountFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public InjectorSubcomponent34.Builder get() {
                    return new AccountFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            notificationSoundFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public InjectorSubcomponent35.Builder get() {
                    return new NotificationSoundFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            mediaSelectionFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public InjectorSubcomponent36.Builder get() {
                    return new MediaSelectionFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            biometricFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public InjectorSubcomponent37.Builder get() {
                    return new BiometricFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            useCasesFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public InjectorSubcomponent38.Builder get() {
                    return new UseCasesFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            // contextProvider and applicationInstanceProvider become one InstanceProvider holding
            // app, and deviceHelperProvider wraps it without SingleCheckProvider. Java evaluates
            // arguments left to right, so the second contextProvider argument reads the value just
            // assigned inside the first argument, not null.
            preferenceStoreProvider = SingleCheckProvider.of(AppPreferencesFactory.create(deviceHelperProvider = PreferenceStoreProvider.create(contextProvider = applicationInstanceProvider = InstanceProvider.of(app)),
                    contextProvider));
            // The SessionTimeout lambda reads preferenceStoreProvider only when get runs, and the
            // statement above has already set it. tokenManagerProvider takes the wrapped
            // sessionTimeoutProvider that is assigned inline here.
            tokenManagerProvider = SingleCheckProvider.of(AuthRepositoryFactory.create(sessionTimeoutProvider = SingleCheckProvider.of(() -> new SessionTimeout((AppSettings) preferenceStoreProvider.get()))));
            // serverConfigProvider needs only the context, which is set by the first statement.
            serverConfigProvider = SingleCheckProvider.of(HelperFactory.create(contextProvider));
            // sessionProvider is a local alias of this same wrapped provider. Its lambda builds
            // the AccountManager from deviceHelperProvider's PreferenceStore.
            Provider sessionProvider = sessionManagerProvider = SingleCheckProvider.of(() -> new AccountManager((PreferenceStore) deviceHelperProvider.get()));
            // The socket port takes the three providers assigned just above, so this statement has
            // to stay after them.
            socketPortProvider = SingleCheckProvider.of(SocketPortAdapter_Factory.create(tokenManagerProvider, serverConfigProvider, sessionProvider));
            // dustApiProvider is assigned before dustApiPortProvider wraps it on the next line.
            // apiPortFactory and dustApiPortProvider are one object. Unlike dustApiProvider, it is
            // not wrapped in SingleCheckProvider.
            dustApiProvider = SingleCheckProvider.of(DustApiProvider_Factory.create(tokenManagerProvider, serverConfigProvider));
            // The lambda casts dustApiProvider's value to DustApiProvider and calls getDustApi on
            // every get.
            Provider apiPortFactory = dustApiPortProvider = () -> ((DustApiProvider) dustApiProvider.get()).getDustApi();
            // Receives the unwrapped apiPortFactory, so each get on that argument calls getDustApi
            // again. The remaining four arguments were all assigned above.
            deviceManagerProvider = SingleCheckProvider.of(DeviceManagerProvider.create(contextProvider, sessionManagerProvider, sessionTimeoutProvider, apiPortFactory, deviceHelperProvider));
            // roomDbProvider is assigned inside this statement before ContactDaoFactory receives
            // it. The four DAO statements below reuse the same wrapped roomDbProvider.
            conversationDaoProvider = SingleCheckProvider.of(ContactDaoFactory.create(roomDbProvider = SingleCheckProvider.of(RoomDbFactory.create(contextProvider))));
            // The wrapped RemoteConfigFactory instance is shared under two names. Screens and the
            // application read its value as RemoteConfig.
            Provider executorsProvider = appExecutorsProvider = SingleCheckProvider.of(RemoteConfigFactory.getInstance());
            // Takes the API port, the account store, the DAO built just above, AppSettings and the
            // RemoteConfig provider.
            conversationRepositoryProvider = SingleCheckProvider.of(DustRepositoryFactory.create(dustApiPortProvider, sessionManagerProvider, conversationDaoProvider, preferenceStoreProvider, executorsProvider));
            // The userProvider alias is what the registrar factory receives next. The field itself
            // goes to later statements.
            Provider userProvider = userRepositoryProvider = SingleCheckProvider.of(AnalyticsTrackerFactory.create(deviceHelperProvider, sessionManagerProvider, contextProvider));
            // deviceRegistrarProvider is not wrapped in SingleCheckProvider. It takes dustApiProvider,
            // assigned while building dustApiPortProvider, and userProvider from the line above.
            // The app controller below receives it through the registrar alias.
            deviceRegistrarProvider = ContactsSyncManagerProvider.create(sessionManagerProvider, sessionTimeoutProvider, applicationInstanceProvider, dustApiProvider, conversationRepositoryProvider, deviceManagerProvider, userProvider);
            // Built by KeyBundleDaoFactory over the shared database. It feeds the message
            // repository next and the group repository later.
            Provider messageDao = messageDaoProvider = SingleCheckProvider.of(KeyBundleDaoFactory.create(roomDbProvider));
            // Also takes socketPortProvider, which the earlier socket statement has already
            // assigned.
            messageRepositoryProvider = SingleCheckProvider.of(ChatListRepositoryFactory.create(dustApiPortProvider, messageDao, appExecutorsProvider, socketPortProvider));
            // Passed unwrapped to E2eeManagerFactory and read nowhere else in this class.
            keyBundleApiProvider = KeyBundleApiProvider_Factory.create(dustApiPortProvider);
            // The field is a raw Provider, so the cast restores the SecureStoreProvider type
            // that E2eeManagerFactory takes on the next line. keyStoreFactory and
            // keyStoreHelperProvider are the same object, and neither is wrapped in
            // SingleCheckProvider.
            SecureStoreProvider keyStoreFactory = (SecureStoreProvider) (keyStoreHelperProvider = SecureStoreProvider.of(contextProvider));
            // Receives the typed keyStoreFactory rather than the raw field, together with the
            // RemoteConfig and PreferenceStore providers.
            keyBundleManagerProvider = SingleCheckProvider.of(E2eeManagerFactory.create(keyBundleApiProvider, keyStoreFactory, appExecutorsProvider, deviceHelperProvider));
            // contactDaoProvider comes from UserPhotoDaoFactory and feeds only the MediaRepository
            // provider on the next line.
            Provider contactDao = contactDaoProvider = SingleCheckProvider.of(UserPhotoDaoFactory.create(roomDbProvider));
            // This MediaRepository provider is shared by ten screen injectors, DustContactsView
            // and several repositories below.
            contactRepositoryProvider = SingleCheckProvider.of(MediaRepositoryFactory.create(contextProvider, sessionManagerProvider, contactDao, appExecutorsProvider));
            // Built by BlastDaoFactory and passed only to the group repository.
            groupDaoProvider = SingleCheckProvider.of(BlastDaoFactory.create(roomDbProvider));
            // Built from the application instance. It reaches the app rating manager through the
            // notificationProvider alias and nothing else.
            Provider notificationProvider = notificationManagerProvider = SingleCheckProvider.of(AppNavigationHelperFactory.create(applicationInstanceProvider));
            // The ratingProvider alias is passed on to the group repository. Screens reach this
            // field through appRatingManagerProviderOf.
            Provider ratingProvider = appRatingManagerProvider = SingleCheckProvider.of(AppRatingManagerFactory.create(deviceHelperProvider, sessionManagerProvider, appExecutorsProvider, notificationProvider, userRepositoryProvider));
            // The group repository takes eleven providers, all assigned above. Moving this
            // statement earlier would pass null for any that are not yet set.
            groupRepositoryProvider = SingleCheckProvider.of(DustMessagesRepositoryFactory.create(socketPortProvider, sessionManagerProvider, dustApiPortProvider, messageDaoProvider, keyBundleManagerProvider, userRepositoryProvider, contactRepositoryProvider, groupDaoProvider, serverConfigProvider, ratingProvider, appExecutorsProvider));
            // Wraps the SingletonProvider instance. Screens read its value as
            // NavigationController.
            Provider eventBusProvider = uiEventBusProvider = SingleCheckProvider.of(SingletonProvider.getInstance());
            // These locals only alias existing fields for the next statement; they copy no values.
            Provider appInstance = applicationInstanceProvider;
            Provider registrar = deviceRegistrarProvider;
            Provider sessionManager = sessionManagerProvider;
            Provider executors = appExecutorsProvider;
            Provider messageRepository = messageRepositoryProvider;
            // The messageRepository alias fills both the fifth and the ninth argument slots, so
            // both receive the same provider. The registrar slot gets the unwrapped
            // deviceRegistrarProvider.
            appControllerProvider = SingleCheckProvider.of(MainComponentProvider.create(appInstance, registrar, sessionManager, executors, messageRepository, groupRepositoryProvider, eventBusProvider, dustApiPortProvider, messageRepository, conversationRepositoryProvider, userRepositoryProvider, deviceHelperProvider));
            // The lambda builds a SearchStore from the API port when get runs. The
            // userSearchProvider alias feeds the use-cases provider next.
            Provider userSearchProvider = userSearchRepositoryProvider = SingleCheckProvider.of(() -> new SearchStore((DustApiPort) dustApiPortProvider.get()));
            // The application stores this value as settingsStore, and many screens inject it as
            // their use cases, cast to app.session.ChatViewModel.
            accountManagerProvider = SingleCheckProvider.of(UseCasesProvider.create(appControllerProvider, preferenceStoreProvider, dustApiPortProvider, userSearchProvider, userRepositoryProvider, uiEventBusProvider, messageRepositoryProvider));
            // feedRepositoryProvider is not wrapped in SingleCheckProvider. It reaches the login
            // coordinator as a plain factory.
            feedRepositoryProvider = CompositeRepositoryClearerFactory.create(conversationRepositoryProvider, userSearchRepositoryProvider, uiEventBusProvider, messageRepositoryProvider, contactRepositoryProvider);
            // Reaches the login coordinator through profileProvider and the profile view model
            // through the field.
            Provider profileProvider = profileRepositoryProvider = SingleCheckProvider.of(AccountRepositoryFactory.create(dustApiPortProvider, sessionManagerProvider, contactRepositoryProvider));
            // The login coordinator takes sixteen providers. contextProvider and
            // applicationInstanceProvider are one object, so two of its slots receive the same
            // provider.
            loginCoordinatorProvider = SingleCheckProvider.of(AppComponentProvider.create(deviceHelperProvider, preferenceStoreProvider, sessionManagerProvider, contextProvider, sessionTimeoutProvider, socketPortProvider, tokenManagerProvider, feedRepositoryProvider, keyBundleManagerProvider, userRepositoryProvider, profileProvider, applicationInstanceProvider, contactRepositoryProvider, groupRepositoryProvider, deviceManagerProvider, accountManagerProvider));
            // Built by ChatDaoFactory over the shared database and used only by the next
            // statement.
            Provider blastDao = blastDaoProvider = SingleCheckProvider.of(ChatDaoFactory.create(roomDbProvider));
            // Built by SearchServiceFactory. The Blasts view model also takes it.
            blastRepositoryProvider = SingleCheckProvider.of(SearchServiceFactory.create(dustApiPortProvider, blastDao, appExecutorsProvider, deviceHelperProvider, sessionManagerProvider));
            // From here on the providers supply the view-model map. chatViewModelProvider is left
            // unwrapped, so each map lookup reaches ChatListViewModelFactory's get directly.
            chatViewModelProvider = ChatListViewModelFactory.create(socketPortProvider, messageRepositoryProvider, serverConfigProvider, conversationRepositoryProvider);
            // Wrapped, and in this class passed only to the Blasts view-model factory.
            Provider uploadQueue = uploadQueueProvider = SingleCheckProvider.of(UrlRepository_Factory.create());
            // Backs BlastsViewModel and takes seven providers, including the application instance.
            blastViewModelProvider = BlastsViewModelFactory.create(blastRepositoryProvider, uiEventBusProvider, uploadQueue, serverConfigProvider, conversationRepositoryProvider, contactRepositoryProvider, applicationInstanceProvider);
            // Built with a constructor rather than a create method. It backs the
            // app.blasts.ContactsViewModel map entry.
            searchViewModelProvider = new ContactsViewModelFactory(conversationRepositoryProvider, userSearchRepositoryProvider, preferenceStoreProvider, appExecutorsProvider);
            // The NotificationMuteController lambda reads the API port and AppSettings at get
            // time. profileSync feeds the message sync repository next, and loginViewModelProvider
            // later reads the same field.
            Provider profileSync = profileSyncManagerProvider = SingleCheckProvider.of(() -> new NotificationMuteController((DustApiPort) dustApiPortProvider.get(), (AppSettings) preferenceStoreProvider.get()));
            // Five view-model providers below take messageSyncRepositoryProvider, so it must come
            // before them.
            messageSyncRepositoryProvider = SingleCheckProvider.of(ConversationCacheFactory.create(socketPortProvider, messageDaoProvider, profileSync, groupRepositoryProvider, messageRepositoryProvider, contactRepositoryProvider));
            // The navigatorFactory alias goes to the conversation-list view model. The field goes
            // to four more.
            Provider navigatorFactory = appNavigatorProvider = NotificationSoundManagerFactory.create(preferenceStoreProvider);
            // Wrapped in SingleCheckProvider, as is the contacts view model below. The other view model
            // providers are passed unwrapped.
            conversationListViewModelProvider = SingleCheckProvider.of(SearchContactsViewModelFactory.create(userSearchRepositoryProvider, conversationRepositoryProvider, messageRepositoryProvider, messageSyncRepositoryProvider, appExecutorsProvider, navigatorFactory));
            // Backs ContactFollowViewModel and needs only the conversation repository and the
            // socket port.
            connectionViewModelProvider = SocketViewModelProvider.create(conversationRepositoryProvider, socketPortProvider);
            // draftRepositoryProvider is assigned and wrapped inside this statement.
            // ReactionsDialog later reads it directly. composeViewModelProvider backs
            // ContactsFoundViewModel.
            composeViewModelProvider = ContactsFoundViewModelProvider.create(draftRepositoryProvider = SingleCheckProvider.of(ChatRepositoryProvider.create(conversationDaoProvider, preferenceStoreProvider)), preferenceStoreProvider, contactRepositoryProvider);
            // Backs app.blasts.ChatViewModel, a different type from the app.session.ChatViewModel
            // that accountManagerProvider yields.
            groupViewModelProvider = CameraViewModelFactory.create(groupRepositoryProvider, sessionManagerProvider, deviceHelperProvider, messageRepositoryProvider, conversationRepositoryProvider, contactRepositoryProvider, socketPortProvider, messageSyncRepositoryProvider, appNavigatorProvider);
            // Backs ConversationViewModel.
            groupSettingsViewModelProvider = ConversationViewModelFactory.create(groupRepositoryProvider, messageRepositoryProvider, messageSyncRepositoryProvider, appNavigatorProvider);
            // Built through a constructor like the search view model and then wrapped. It backs
            // SearchViewModel.
            contactsViewModelProvider = SingleCheckProvider.of(new SearchViewModelFactory(userSearchRepositoryProvider, conversationRepositoryProvider, userRepositoryProvider, accountManagerProvider, messageSyncRepositoryProvider, appExecutorsProvider, appNavigatorProvider));
            // Backs UserProfileViewModel.
            profileViewModelProvider = UserProfileViewModelFactory.create(sessionManagerProvider, conversationRepositoryProvider, messageRepositoryProvider, profileRepositoryProvider, uiEventBusProvider, accountManagerProvider, groupRepositoryProvider);
            // Backs AnalyticsViewModel.
            userViewModelProvider = AnalyticsViewModelProvider.create(userRepositoryProvider, deviceHelperProvider);
            // Backs AccountEditViewModel and takes the login coordinator, which the statement
            // above it has already assigned.
            loginViewModelProvider = AccountEditViewModelFactory.create(loginCoordinatorProvider, profileSyncManagerProvider, conversationRepositoryProvider);
            // Backs BottomMenuViewModel.
            mediaViewModelProvider = BottomMenuViewModelProvider.create(uiEventBusProvider, messageSyncRepositoryProvider, appNavigatorProvider);
            // Backs CaptureViewModel.
            contactPickerViewModelProvider = CaptureViewModelFactory.create(deviceHelperProvider, contactRepositoryProvider);
            // Backs SignUpViewModel and needs six providers, all assigned above.
            onboardingViewModelProvider = SignUpViewModelProvider.create(tokenManagerProvider, serverConfigProvider, uiEventBusProvider, appExecutorsProvider, loginCoordinatorProvider, dustApiPortProvider);
            // Backs MessagesViewModel and depends only on the group repository.
            addUserViewModelProvider = MessageRepoFactory.create(groupRepositoryProvider);
            // Builds the class-to-provider map behind the shared ViewModelProvider.Factory. The
            // capacity 16 equals the number of put calls: Chat, Blast, Search, ConversationList,
            // Connection, Compose, Group, GroupSettings, Contacts, Profile, User,
            // Login, Media, ContactPicker, Onboarding and AddUser. Adding a view model needs a
            // provider above, a put here and the count raised to 17. Every put reads its provider
            // field now, so this statement has to stay after all sixteen assignments.
            // viewModelMapProvider is set inline before the factory wraps it.
            viewModelFactoryProvider = SingleCheckProvider.of(MapFactory.create(viewModelMapProvider = MapProviderFactory.builder(16).put(ChatListViewModel.class, chatViewModelProvider).put(BlastsViewModel.class, blastViewModelProvider).put(app.blasts.ContactsViewModel.class, searchViewModelProvider)
                    .put(SearchContactsViewModel.class, conversationListViewModelProvider).put(ContactFollowViewModel.class, connectionViewModelProvider).put(ContactsFoundViewModel.class, composeViewModelProvider).put(app.blasts.ChatViewModel.class, groupViewModelProvider)
                    .put(ConversationViewModel.class, groupSettingsViewModelProvider).put(SearchViewModel.class, contactsViewModelProvider).put(UserProfileViewModel.class, profileViewModelProvider)
                    .put(AnalyticsViewModel.class, userViewModelProvider).put(AccountEditViewModel.class, loginViewModelProvider).put(BottomMenuViewModel.class, mediaViewModelProvider).put(CaptureViewModel.class, contactPickerViewModelProvider)
                    .put(SignUpViewModel.class, onboardingViewModelProvider).put(MessagesViewModel.class, addUserViewModelProvider).build()));
        }

        /**
         * Assigns biometricAuthHelperProvider from two providers that initialize set. For that
         * reason it has to run after initialize, which the constructor ensures.
         */
        private void initializeRemaining(DustAndroidApp app) {
            biometricAuthHelperProvider = SingleCheckProvider.of(BiometricAuthHelperProvider.create(deviceHelperProvider, sessionManagerProvider));
        }

        /**
         * Sets only the shared view-model factory on the view. inject(BlastListView) is its
         * caller.
         */
        private BlastListView injectBlastListView(BlastListView view) {
            BlastListView_MembersInjector.injectViewModelFactory(view, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            return view;
        }

        /**
         * Each setter casts a provider's value to the type it takes: AccountManager, the
         * application, app.chat.ContactsViewModel, DeviceManager, DustApiProvider,
         * AnalyticsTracker and SessionTimeout. All values are read at call time, after
         * construction has finished.
         */
        private ContactsSyncManager injectDeviceRegistrar(ContactsSyncManager registrar) {
            ContactsSyncManagerInjector.setAccountStore(registrar, (AccountManager) sessionManagerProvider.get());
            ContactsSyncManagerInjector.setApplication(registrar, application);
            ContactsSyncManagerInjector.setContactsRepository(registrar, (ContactsViewModel) conversationRepositoryProvider.get());
            ContactsSyncManagerInjector.setDeviceManager(registrar, (DeviceManager) deviceManagerProvider.get());
            ContactsSyncManagerInjector.setDustApiProvider(registrar, (DustApiProvider) dustApiProvider.get());
            ContactsSyncManagerInjector.setMixpanelRepository(registrar, (AnalyticsTracker) userRepositoryProvider.get());
            ContactsSyncManagerInjector.setUserRepository(registrar, (SessionTimeout) sessionTimeoutProvider.get());
            return registrar;
        }

        /**
         * Fills nine fields on the application. dispatchingAndroidInjector gets a newly built
         * injector on each call. The other eight come from providers, read as the cast types
         * shown.
         */
        private DustAndroidApp injectDustAndroidApp(DustAndroidApp app) {
            app.dispatchingAndroidInjector = dispatchingAndroidInjector();
            app.socketPort = (SocketPort) socketPortProvider.get();
            app.accountStore = (AccountManager) sessionManagerProvider.get();
            app.deviceManager = (DeviceManager) deviceManagerProvider.get();
            app.settingsStore = (ChatViewModel) accountManagerProvider.get();
            app.networkConnectionManager = (NetworkConnectionManager) serverConfigProvider.get();
            app.accountManager = (SessionManager) loginCoordinatorProvider.get();
            app.remoteConfigPort = (RemoteConfig) appExecutorsProvider.get();
            app.analyticsTracker = (BlastRepository) blastRepositoryProvider.get();
            return app;
        }

        /**
         * Sets three fields on the view: the shared view-model factory, the use-cases object and
         * the MediaRepository.
         */
        private DustContactsView injectDustContactsView(DustContactsView view) {
            view.viewModelFactory = (ViewModelProvider.Factory) viewModelFactoryProvider.get();
            view.useCases = (ChatViewModel) accountManagerProvider.get();
            view.mediaRepository = (MediaRepository) contactRepositoryProvider.get();
            return view;
        }

        // Maps each injectable screen class to the provider of its injector factory.
        private Map injectorFactories() {
            // Capacity 38 matches the 38 put calls and the 38 factory providers set in initialize.
            // Adding a screen needs a provider there, a put here and the capacity raised. Three
            // keys do not share a stem with their provider: BlastListFragment, ProfileFragment2
            // and EditTitleFragment.
            return MapBuilder.newMapBuilder(38).put(LauncherActivity.class, launcherActivitySubcomponentFactoryProvider).put(OnboardingActivity.class, onboardingActivitySubcomponentFactoryProvider).put(WebViewActivity.class, webViewActivitySubcomponentFactoryProvider)
                    .put(BlockedContactsFragment.class, blockedContactsFragmentSubcomponentFactoryProvider).put(DeleteAccountFragment.class, deleteAccountFragmentSubcomponentFactoryProvider).put(EditProfileFragment.class, editProfileFragmentSubcomponentFactoryProvider).put(ThemeSettingsFragment.class, themeSettingsFragmentSubcomponentFactoryProvider).put(InAppNotificationFragment.class, inAppNotificationFragmentSubcomponentFactoryProvider)
                    .put(BiometricsSettingsFragment.class, biometricsSettingsFragmentSubcomponentFactoryProvider).put(AddUserFragment.class, addUserFragmentSubcomponentFactoryProvider).put(BlastListFragment.class, conversationListFragmentSubcomponentFactoryProvider).put(EmailFragment.class, emailFragmentSubcomponentFactoryProvider)
                    .put(LoginPhoneFragment.class, loginPhoneFragmentSubcomponentFactoryProvider).put(UsernameFragment.class, usernameFragmentSubcomponentFactoryProvider).put(SearchFragment.class, searchFragmentSubcomponentFactoryProvider)
                    .put(WalkThroughFragment.class, walkThroughFragmentSubcomponentFactoryProvider).put(ActionSheetFragment.class, actionSheetFragmentSubcomponentFactoryProvider).put(ChoiceFragment.class, choiceFragmentSubcomponentFactoryProvider)
                    .put(ChatFragment.class, chatFragmentSubcomponentFactoryProvider).put(ReactionsDialog.class, reactionsDialogSubcomponentFactoryProvider).put(BottomNavFragment.class, bottomNavFragmentSubcomponentFactoryProvider)
                    .put(ContactsFragment.class, contactsFragmentSubcomponentFactoryProvider).put(MainActivity.class, mainActivitySubcomponentFactoryProvider).put(BlastDetailFragment.class, blastDetailFragmentSubcomponentFactoryProvider).put(ChatListFragment.class, chatListFragmentSubcomponentFactoryProvider)
                    .put(CaptureFragment.class, captureFragmentSubcomponentFactoryProvider).put(ImageBlastFragment.class, imageBlastFragmentSubcomponentFactoryProvider).put(RateAppFragment.class, rateAppFragmentSubcomponentFactoryProvider).put(ProfileFragment2.class, settingsFragmentSubcomponentFactoryProvider)
                    .put(GroupSettingsFragment.class, groupSettingsFragmentSubcomponentFactoryProvider).put(ProfileFragment.class, profileFragmentSubcomponentFactoryProvider).put(EmailVerificationFragment.class, emailVerificationFragmentSubcomponentFactoryProvider).put(RatingFragment.class, ratingFragmentSubcomponentFactoryProvider)
                    .put(EditTitleFragment.class, accountFragmentSubcomponentFactoryProvider).put(NotificationSoundFragment.class, notificationSoundFragmentSubcomponentFactoryProvider).put(MediaSelectionFragment.class, mediaSelectionFragmentSubcomponentFactoryProvider).put(BiometricFragment.class, biometricFragmentSubcomponentFactoryProvider).put(UseCasesFragment.class, useCasesFragmentSubcomponentFactoryProvider)
                    .build();
        }

        /**
         * Builds a new NotificationSoundManager from the AppSettings value on every call.
         * appNavigatorOf is its only caller.
         */
        private NotificationSoundManager appNavigator() {
            return new NotificationSoundManager((AppSettings) preferenceStoreProvider.get());
        }

        /**
         * Builds a new PreferenceStore from the application context on every call. Only
         * deviceHelperOf calls it.
         */
        private PreferenceStore deviceHelper() {
            return new PreferenceStore(context());
        }

        /**
         * The static accessors below let the nested subcomponent classes reach this component's
         * private fields and methods. The Provider-returning ones hand back the provider object
         * itself, so callers still call get.
         */
        static Provider loginCoordinatorProviderOf(DustAppComponentImpl component) {
            return component.loginCoordinatorProvider;
        }

        static Provider sessionManagerProviderOf(DustAppComponentImpl component) {
            return component.sessionManagerProvider;
        }

        static Provider appControllerProviderOf(DustAppComponentImpl component) {
            return component.appControllerProvider;
        }

        /**
         * Returns the self field, which is this instance. Only the screen factory providers in
         * initialize call it.
         */
        static DustAppComponentImpl selfOf(DustAppComponentImpl component) {
            return component.self;
        }

        static Provider appRatingManagerProviderOf(DustAppComponentImpl component) {
            return component.appRatingManagerProvider;
        }

        /**
         * LauncherActivity is the only screen given the application through this accessor.
         */
        static DustAndroidApp applicationOf(DustAppComponentImpl component) {
            return component.application;
        }

        /**
         * Seven screens read this: four activities through the base activity injector and three
         * fragments. The field is set in initializeRemaining, which the constructor finishes
         * before any subcomponent exists.
         */
        static Provider biometricAuthHelperProviderOf(DustAppComponentImpl component) {
            return component.biometricAuthHelperProvider;
        }

        static Provider blastRepositoryProviderOf(DustAppComponentImpl component) {
            return component.blastRepositoryProvider;
        }

        static Provider conversationRepositoryProviderOf(DustAppComponentImpl component) {
            return component.conversationRepositoryProvider;
        }

        static Provider groupRepositoryProviderOf(DustAppComponentImpl component) {
            return component.groupRepositoryProvider;
        }

        static Provider keyBundleManagerProviderOf(DustAppComponentImpl component) {
            return component.keyBundleManagerProvider;
        }

        static Provider tokenManagerProviderOf(DustAppComponentImpl component) {
            return component.tokenManagerProvider;
        }

        static Provider contactRepositoryProviderOf(DustAppComponentImpl component) {
            return component.contactRepositoryProvider;
        }

        static Provider userRepositoryProviderOf(DustAppComponentImpl component) {
            return component.userRepositoryProvider;
        }

        static Provider uiEventBusProviderOf(DustAppComponentImpl component) {
            return component.uiEventBusProvider;
        }

        static Provider serverConfigProviderOf(DustAppComponentImpl component) {
            return component.serverConfigProvider;
        }

        static Provider roomDbProviderOf(DustAppComponentImpl component) {
            return component.roomDbProvider;
        }

        static Provider appExecutorsProviderOf(DustAppComponentImpl component) {
            return component.appExecutorsProvider;
        }

        static Provider preferenceStoreProviderOf(DustAppComponentImpl component) {
            return component.preferenceStoreProvider;
        }

        static Provider accountManagerProviderOf(DustAppComponentImpl component) {
            return component.accountManagerProvider;
        }

        /**
         * Every screen that receives a view-model factory gets it through this accessor, so all of
         * them share one provider.
         */
        static Provider viewModelFactoryProviderOf(DustAppComponentImpl component) {
            return component.viewModelFactoryProvider;
        }

        /**
         * Unlike the provider accessors, it returns a newly built and filled ContactsSyncManager.
         */
        static ContactsSyncManager deviceRegistrarOf(DustAppComponentImpl component) {
            return component.deviceRegistrar();
        }

        /**
         * Returns a value, not a provider: whatever dustApiPortProvider yields at the moment of
         * the call.
         */
        static DustApiPort dustApiPortOf(DustAppComponentImpl component) {
            return component.dustApiPort();
        }

        /**
         * injectDustAndroidApp writes only to its argument, so the app passed here receives the
         * graph built from the builder's application.
         */
        @Override
        public void inject(DustAndroidApp app) {
            injectDustAndroidApp(app);
        }

        /**
         * BlastListView is injected here directly; injectorFactories has no entry for it.
         */
        @Override
        public void inject(BlastListView view) {
            injectBlastListView(view);
        }

        /**
         * DustContactsView is also injected directly rather than through the dispatching injector.
         */
        @Override
        public void inject(DustContactsView view) {
            injectDustContactsView(view);
        }

        /**
         * Stores the application first, for context(), applicationOf and the registrar setter. It
         * then runs initialize before initializeRemaining, because the latter reads
         * deviceHelperProvider and sessionManagerProvider.
         */
        private DustAppComponentImpl(DustAndroidApp application) {
            this.application = application;
            initialize(application);
            initializeRemaining(application);
        }
    }

    /**
     * Injects UseCasesFragment with one value, the app.session.ChatViewModel from
     * accountManagerProvider. It keeps only the parent component. The fragment passed to its
     * constructor is not stored, so inject acts on whatever fragment it receives.
     */
    private static final class UseCasesFragmentSubcomponentImpl implements InjectorSubcomponent38 {
        private final UseCasesFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        /**
         * The provider is read at injection time, not when this subcomponent is built.
         */
        private UseCasesFragment injectUseCasesFragment(UseCasesFragment fragment) {
            UseCasesFragmentInjector.injectUseCases(fragment, (ChatViewModel) DustAppComponentImpl.accountManagerProviderOf(component).get());
            return fragment;
        }

        /**
         * AndroidInjector entry point. The cast throws ClassCastException for any other type, and
         * the dispatching injector picks this subcomponent by the UseCasesFragment key.
         */
        @Override
        public void inject(Object instance) {
            inject((UseCasesFragment) instance);
        }

        public void inject(UseCasesFragment fragment) {
            injectUseCasesFragment(fragment);
        }

        /**
         * Receives its fragment only to match the factory's call shape.
         */
        private UseCasesFragmentSubcomponentImpl(DustAppComponentImpl component, UseCasesFragment fragment) {
            this.component = component;
        }
    }

    /**
     * Injects BiometricFragment with BiometricAuthHelper only. That provider comes from
     * initializeRemaining, which the root constructor runs before any subcomponent can exist.
     */
    private static final class BiometricFragmentSubcomponentImpl implements InjectorSubcomponent37 {
        private final BiometricFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        private BiometricFragment injectBiometricFragment(BiometricFragment fragment) {
            BiometricFragmentInjector.injectBiometricsManager(fragment, (BiometricAuthHelper) DustAppComponentImpl.biometricAuthHelperProviderOf(component).get());
            return fragment;
        }

        /**
         * Casts to BiometricFragment and passes the call to the typed overload.
         */
        @Override
        public void inject(Object instance) {
            inject((BiometricFragment) instance);
        }

        public void inject(BiometricFragment fragment) {
            injectBiometricFragment(fragment);
        }

        private BiometricFragmentSubcomponentImpl(DustAppComponentImpl component, BiometricFragment fragment) {
            this.component = component;
        }
    }

    /**
     * Injects MediaSelectionFragment directly in the typed inject, without a separate helper,
     * using five values read from parent providers.
     */
    private static final class MediaSelectionFragmentSubcomponentImpl implements InjectorSubcomponent36 {
        private final MediaSelectionFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        @Override
        public void inject(Object instance) {
            inject((MediaSelectionFragment) instance);
        }

        /**
         * Sets five values in order: app.chat.ContactsViewModel as the message repository,
         * MediaRepository, NavigationController as the upload repository, the use cases and the
         * view-model factory. Each provider is read when its line is reached.
         */
        public void inject(MediaSelectionFragment fragment) {
            MediaSelectionFragmentInjector.injectMessageRepository(fragment, (ContactsViewModel) DustAppComponentImpl.conversationRepositoryProviderOf(component).get());
            MediaSelectionFragmentInjector.injectMediaRepository(fragment, (MediaRepository) DustAppComponentImpl.contactRepositoryProviderOf(component).get());
            MediaSelectionFragmentInjector.injectUploadRepository(fragment, (NavigationController) DustAppComponentImpl.uiEventBusProviderOf(component).get());
            MediaSelectionFragmentInjector.injectUseCases(fragment, (ChatViewModel) DustAppComponentImpl.accountManagerProviderOf(component).get());
            MediaSelectionFragmentInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) DustAppComponentImpl.viewModelFactoryProviderOf(component).get());
        }

        private MediaSelectionFragmentSubcomponentImpl(DustAppComponentImpl component, MediaSelectionFragment fragment) {
            this.component = component;
        }
    }

    /**
     * Gives NotificationSoundFragment a NotificationSoundManager built anew for this injection by
     * appNavigatorOf.
     */
    private static final class NotificationSoundFragmentSubcomponentImpl implements InjectorSubcomponent35 {
        private final NotificationSoundFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        private NotificationSoundFragment injectNotificationSoundFragment(NotificationSoundFragment fragment) {
            // No provider's get is called here. The manager is constructed directly from the
            // AppSettings value.
            NotificationSoundFragmentInjector.injectNotificationSoundManager(fragment, DustAppComponentImpl.appNavigatorOf(component));
            return fragment;
        }

        @Override
        public void inject(Object instance) {
            inject((NotificationSoundFragment) instance);
        }

        public void inject(NotificationSoundFragment fragment) {
            injectNotificationSoundFragment(fragment);
        }

        private NotificationSoundFragmentSubcomponentImpl(DustAppComponentImpl component, NotificationSoundFragment fragment) {
            this.component = component;
        }
    }

    /**
     * Injects an EditTitleFragment with the account manager only.
     */
    private static final class AccountFragmentSubcomponentImpl implements InjectorSubcomponent34 {
        private final AccountFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        /**
         * Sets four values on EditTitleFragment: AccountManager, the API port returned by
         * dustApiPortOf, MediaRepository and the view-model factory.
         */
        private EditTitleFragment injectAccountFragment(EditTitleFragment fragment) {
            EditTitleFragmentInjector.injectAccountStore(fragment, (AccountManager) DustAppComponentImpl.sessionManagerProviderOf(component).get());
            // The API port is fetched through the unwrapped port provider, so this call asks
            // DustApiProvider for getDustApi again.
            EditTitleFragmentInjector.injectApiPort(fragment, DustAppComponentImpl.dustApiPortOf(component));
            EditTitleFragmentInjector.injectMediaRepository(fragment, (MediaRepository) DustAppComponentImpl.contactRepositoryProviderOf(component).get());
            EditTitleFragmentInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) DustAppComponentImpl.viewModelFactoryProviderOf(component).get());
            return fragment;
        }

        @Override
        public void inject(Object instance) {
            inject((EditTitleFragment) instance);
        }

        public void inject(EditTitleFragment fragment) {
            injectAccountFragment(fragment);
        }

        private AccountFragmentSubcomponentImpl(DustAppComponentImpl component, EditTitleFragment fragment) {
            this.component = component;
        }
    }

    /**
     * Injects RatingFragment with the AppRatingManager and with appExecutorsProvider's value read
     * as RemoteConfig.
     */
    private static final class RatingFragmentSubcomponentImpl implements InjectorSubcomponent33 {
        private final RatingFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        private RatingFragment injectRatingFragment(RatingFragment fragment) {
            RatingFragmentInjector.injectAppRatingRepository(fragment, (AppRatingManager) DustAppComponentImpl.appRatingManagerProviderOf(component).get());
            RatingFragmentInjector.injectRemoteConfig(fragment, (RemoteConfig) DustAppComponentImpl.appExecutorsProviderOf(component).get());
            return fragment;
        }

        @Override
        public void inject(Object instance) {
            inject((RatingFragment) instance);
        }

        public void inject(RatingFragment fragment) {
            injectRatingFragment(fragment);
        }

        private RatingFragmentSubcomponentImpl(DustAppComponentImpl component, RatingFragment fragment) {
            this.component = component;
        }
    }

    /**
     * Injects EmailVerificationFragment through FragmentInjector, using tokenManagerProvider's
     * value as FirebaseAuthManager and a PreferenceStore newly built by deviceHelperOf.
     */
    private static final class EmailVerificationFragmentSubcomponentImpl implements InjectorSubcomponent32 {
        private final EmailVerificationFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        private EmailVerificationFragment injectEmailVerificationFragment(EmailVerificationFragment fragment) {
            FragmentInjector.injectManager(fragment, (FirebaseAuthManager) DustAppComponentImpl.tokenManagerProviderOf(component).get());
            FragmentInjector.injectHelper(fragment, DustAppComponentImpl.deviceHelperOf(component));
            return fragment;
        }

        @Override
        public void inject(Object instance) {
            inject((EmailVerificationFragment) instance);
        }

        public void inject(EmailVerificationFragment fragment) {
            injectEmailVerificationFragment(fragment);
        }

        private EmailVerificationFragmentSubcomponentImpl(DustAppComponentImpl component, EmailVerificationFragment fragment) {
            this.component = component;
        }
    }

    /**
     * Injects ProfileFragment with AccountManager, MediaRepository and the view-model factory. The
     * ProfileFragment2 subcomponent sets the same three kinds of value.
     */
    private static final class ProfileFragmentSubcomponentImpl implements InjectorSubcomponent31 {
        private final ProfileFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        private ProfileFragment injectProfileFragment(ProfileFragment fragment) {
            ProfileFragmentInjector.injectAccountStore(fragment, (AccountManager) DustAppComponentImpl.sessionManagerProviderOf(component).get());
            ProfileFragmentInjector.injectMediaRepository(fragment, (MediaRepository) DustAppComponentImpl.contactRepositoryProviderOf(component).get());
            ProfileFragmentInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) DustAppComponentImpl.viewModelFactoryProviderOf(component).get());
            return fragment;
        }

        @Override
        public void inject(Object instance) {
            inject((ProfileFragment) instance);
        }

        public void inject(ProfileFragment fragment) {
            injectProfileFragment(fragment);
        }

        private ProfileFragmentSubcomponentImpl(DustAppComponentImpl component, ProfileFragment fragment) {
            this.component = component;
        }
    }

    /**
     * Injects GroupSettingsFragment with five values, including appExecutorsProvider's value as
     * RemoteConfig and the use cases.
     */
    private static final class GroupSettingsFragmentSubcomponentImpl implements InjectorSubcomponent30 {
        private final GroupSettingsFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        private GroupSettingsFragment injectGroupSettingsFragment(GroupSettingsFragment fragment) {
            GroupSettingsFragmentInjector.injectAccountStore(fragment, (AccountManager) DustAppComponentImpl.sessionManagerProviderOf(component).get());
            GroupSettingsFragmentInjector.injectMediaRepository(fragment, (MediaRepository) DustAppComponentImpl.contactRepositoryProviderOf(component).get());
            GroupSettingsFragmentInjector.injectRemoteConfigPort(fragment, (RemoteConfig) DustAppComponentImpl.appExecutorsProviderOf(component).get());
            GroupSettingsFragmentInjector.injectUseCases(fragment, (ChatViewModel) DustAppComponentImpl.accountManagerProviderOf(component).get());
            GroupSettingsFragmentInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) DustAppComponentImpl.viewModelFactoryProviderOf(component).get());
            return fragment;
        }

        @Override
        public void inject(Object instance) {
            inject((GroupSettingsFragment) instance);
        }

        public void inject(GroupSettingsFragment fragment) {
            injectGroupSettingsFragment(fragment);
        }

        private GroupSettingsFragmentSubcomponentImpl(DustAppComponentImpl component, GroupSettingsFragment fragment) {
            this.component = component;
        }
    }

    /**
     * Handles ProfileFragment2, the key that injectorFactories maps to
     * settingsFragmentSubcomponentFactoryProvider. It injects through FragmentMembersInjector.
     */
    private static final class SettingsFragmentSubcomponentImpl implements InjectorSubcomponent29 {
        private final SettingsFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        private ProfileFragment2 injectSettingsFragment(ProfileFragment2 fragment) {
            FragmentMembersInjector.injectAccountStore(fragment, (AccountManager) DustAppComponentImpl.sessionManagerProviderOf(component).get());
            FragmentMembersInjector.injectMediaRepository(fragment, (MediaRepository) DustAppComponentImpl.contactRepositoryProviderOf(component).get());
            FragmentMembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) DustAppComponentImpl.viewModelFactoryProviderOf(component).get());
            return fragment;
        }

        @Override
        public void inject(Object instance) {
            inject((ProfileFragment2) instance);
        }

        public void inject(ProfileFragment2 fragment) {
            injectSettingsFragment(fragment);
        }

        private SettingsFragmentSubcomponentImpl(DustAppComponentImpl component, ProfileFragment2 fragment) {
            this.component = component;
        }
    }

    /**
     * Subcomponent for RateAppFragment. Its inject helper sets nothing, so injecting a
     * RateAppFragment changes none of its fields.
     */
    private static final class RateAppFragmentSubcomponentImpl implements InjectorSubcomponent28 {
        private final RateAppFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        /**
         * Returns the fragment as given; no provider is read.
         */
        private RateAppFragment injectRateAppFragment(RateAppFragment fragment) {

            return fragment;
        }

        @Override
        public void inject(Object instance) {
            inject((RateAppFragment) instance);
        }

        public void inject(RateAppFragment fragment) {
            injectRateAppFragment(fragment);
        }

        private RateAppFragmentSubcomponentImpl(DustAppComponentImpl component, RateAppFragment fragment) {
            this.component = component;
        }
    }

    /**
     * Injects ImageBlastFragment with only the view-model factory, through DialogFactoryAssigner.
     */
    private static final class ImageBlastFragmentSubcomponentImpl implements InjectorSubcomponent27 {
        private final ImageBlastFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        private ImageBlastFragment injectImageBlastFragment(ImageBlastFragment fragment) {
            DialogFactoryAssigner.setViewModelFactory(fragment, (ViewModelProvider.Factory) DustAppComponentImpl.viewModelFactoryProviderOf(component).get());
            return fragment;
        }

        @Override
        public void inject(Object instance) {
            inject((ImageBlastFragment) instance);
        }

        public void inject(ImageBlastFragment fragment) {
            injectImageBlastFragment(fragment);
        }

        private ImageBlastFragmentSubcomponentImpl(DustAppComponentImpl component, ImageBlastFragment fragment) {
            this.component = component;
        }
    }

    /**
     * Injects CaptureFragment with only the view-model factory, through FragmentFactoryAssigner.
     */
    private static final class CaptureFragmentSubcomponentImpl implements InjectorSubcomponent26 {
        private final CaptureFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        private CaptureFragment injectCaptureFragment(CaptureFragment fragment) {
            FragmentFactoryAssigner.setViewModelFactory(fragment, (ViewModelProvider.Factory) DustAppComponentImpl.viewModelFactoryProviderOf(component).get());
            return fragment;
        }

        @Override
        public void inject(Object instance) {
            inject((CaptureFragment) instance);
        }

        public void inject(CaptureFragment fragment) {
            injectCaptureFragment(fragment);
        }

        private CaptureFragmentSubcomponentImpl(DustAppComponentImpl component, CaptureFragment fragment) {
            this.component = component;
        }
    }

    /**
     * Writes seven ChatListFragment fields by plain assignment instead of through an injector
     * class. Because the fragment lives in another package, those fields have to be public.
     */
    private static final class ChatListFragmentSubcomponentImpl implements InjectorSubcomponent25 {
        private final ChatListFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        private ChatListFragment injectChatListFragment(ChatListFragment fragment) {
            fragment.appRatingRepository = (AppRatingManager) DustAppComponentImpl.appRatingManagerProviderOf(component).get();
            // sharedPrefs gets a new PreferenceStore from deviceHelperOf, built for this injection
            // alone.
            fragment.sharedPrefs = DustAppComponentImpl.deviceHelperOf(component);
            // The field named contactRepository receives the AnalyticsTracker from
            // userRepositoryProvider.
            fragment.contactRepository = (AnalyticsTracker) DustAppComponentImpl.userRepositoryProviderOf(component).get();
            fragment.viewModelFactory = (ViewModelProvider.Factory) DustAppComponentImpl.viewModelFactoryProviderOf(component).get();
            fragment.mediaRepository = (MediaRepository) DustAppComponentImpl.contactRepositoryProviderOf(component).get();
            fragment.useCases = (ChatViewModel) DustAppComponentImpl.accountManagerProviderOf(component).get();
            fragment.navigationRepository = (NavigationController) DustAppComponentImpl.uiEventBusProviderOf(component).get();
            return fragment;
        }

        @Override
        public void inject(Object instance) {
            inject((ChatListFragment) instance);
        }

        public void inject(ChatListFragment fragment) {
            injectChatListFragment(fragment);
        }

        private ChatListFragmentSubcomponentImpl(DustAppComponentImpl component, ChatListFragment fragment) {
            this.component = component;
        }
    }

    /**
     * Injects BlastDetailFragment with only the view-model factory, through
     * BlastDetailFactoryAssigner.
     */
    private static final class BlastDetailFragmentSubcomponentImpl implements InjectorSubcomponent24 {
        private final BlastDetailFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        private BlastDetailFragment injectBlastDetailFragment(BlastDetailFragment fragment) {
            BlastDetailFactoryAssigner.setViewModelFactory(fragment, (ViewModelProvider.Factory) DustAppComponentImpl.viewModelFactoryProviderOf(component).get());
            return fragment;
        }

        @Override
        public void inject(Object instance) {
            inject((BlastDetailFragment) instance);
        }

        public void inject(BlastDetailFragment fragment) {
            injectBlastDetailFragment(fragment);
        }

        private BlastDetailFragmentSubcomponentImpl(DustAppComponentImpl component, BlastDetailFragment fragment) {
            this.component = component;
        }
    }

    /**
     * Injects MainActivity with eleven values. Three are base-activity values also given to the
     * other activities; eight are specific to MainActivity and come from app-wide providers.
     */
    private static final class MainActivitySubcomponentImpl implements InjectorSubcomponent23 {
        private final MainActivitySubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        private MainActivity injectMainActivity(MainActivity activity) {
            BaseActivityInjector.injectBiometricsManager(activity, (BiometricAuthHelper) DustAppComponentImpl.biometricAuthHelperProviderOf(component).get());
            BaseActivityInjector.injectNotificationSoundManager(activity, DustAppComponentImpl.appNavigatorOf(component));
            // themeManager() builds a new ThemeManager for this injection.
            BaseActivityInjector.injectThemeManager(activity, themeManager());
            // injectImageCache receives the AppNavigator from appControllerProvider. The calls
            // that follow likewise pass the cast types shown, whatever the method names.
            MainActivityInjector.injectImageCache(activity, (AppNavigator) DustAppComponentImpl.appControllerProviderOf(component).get());
            MainActivityInjector.injectRepository(activity, (AppRatingManager) DustAppComponentImpl.appRatingManagerProviderOf(component).get());
            MainActivityInjector.injectSyncManager(activity, (ChatRepository) DustAppComponentImpl.groupRepositoryProviderOf(component).get());
            MainActivityInjector.injectNavigator(activity, (AnalyticsTracker) DustAppComponentImpl.userRepositoryProviderOf(component).get());
            MainActivityInjector.injectSession(activity, (NavigationController) DustAppComponentImpl.uiEventBusProviderOf(component).get());
            MainActivityInjector.injectAnalytics(activity, (NetworkConnectionManager) DustAppComponentImpl.serverConfigProviderOf(component).get());
            // MainActivity receives the same wrapped RoomDb provider's value that the DAO
            // providers were built over.
            MainActivityInjector.injectDatabase(activity, (RoomDb) DustAppComponentImpl.roomDbProviderOf(component).get());
            MainActivityInjector.injectViewModelFactory(activity, (ViewModelProvider.Factory) DustAppComponentImpl.viewModelFactoryProviderOf(component).get());
            return activity;
        }

        /**
         * Builds a new ThemeManager from the AppSettings value on each call. The WebView,
         * Onboarding, Launcher and ThemeSettings subcomponents define the same method.
         */
        private ThemeManager themeManager() {
            return new ThemeManager((AppSettings) DustAppComponentImpl.preferenceStoreProviderOf(component).get());
        }

        @Override
        public void inject(Object instance) {
            inject((MainActivity) instance);
        }

        public void inject(MainActivity activity) {
            injectMainActivity(activity);
        }

        private MainActivitySubcomponentImpl(DustAppComponentImpl component, MainActivity activity) {
            this.component = component;
        }
    }

    /**
     * Injects ContactsFragment. Its contact manager is a new ContactsSyncManager from
     * deviceRegistrarOf, so every injection builds one and fills it through injectDeviceRegistrar.
     */
    private static final class ContactsFragmentSubcomponentImpl implements InjectorSubcomponent22 {
        private final ContactsFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        private ContactsFragment injectContactsFragment(ContactsFragment fragment) {
            // This is the only caller of deviceRegistrarOf in the component.
            ContactsFragmentInjector.injectContactManager(fragment, DustAppComponentImpl.deviceRegistrarOf(component));
            ContactsFragmentInjector.injectPreferences(fragment, (AppSettings) DustAppComponentImpl.preferenceStoreProviderOf(component).get());
            ContactsFragmentInjector.injectUseCases(fragment, (ChatViewModel) DustAppComponentImpl.accountManagerProviderOf(component).get());
            ContactsFragmentInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) DustAppComponentImpl.viewModelFactoryProviderOf(component).get());
            return fragment;
        }

        @Override
        public void inject(Object instance) {
            inject((ContactsFragment) instance);
        }

        public void inject(ContactsFragment fragment) {
            injectContactsFragment(fragment);
        }

        private ContactsFragmentSubcomponentImpl(DustAppComponentImpl component, ContactsFragment fragment) {
            this.component = component;
        }
    }

    /**
     * Injects BottomNavFragment with four values: BlastRepository as navigator, AnalyticsTracker
     * as session store, NavigationController as analytics and the use cases as bottom-nav binder.
     */
    private static final class BottomNavFragmentSubcomponentImpl implements InjectorSubcomponent21 {
        private final BottomNavFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        private BottomNavFragment injectBottomNavFragment(BottomNavFragment fragment) {
            BottomNavFragmentInjector.injectNavigator(fragment, (BlastRepository) DustAppComponentImpl.blastRepositoryProviderOf(component).get());
            BottomNavFragmentInjector.injectSessionStore(fragment, (AnalyticsTracker) DustAppComponentImpl.userRepositoryProviderOf(component).get());
            BottomNavFragmentInjector.injectAnalytics(fragment, (NavigationController) DustAppComponentImpl.uiEventBusProviderOf(component).get());
            BottomNavFragmentInjector.injectBottomNavBinder(fragment, (ChatViewModel) DustAppComponentImpl.accountManagerProviderOf(component).get());
            return fragment;
        }

        @Override
        public void inject(Object instance) {
            inject((BottomNavFragment) instance);
        }

        public void inject(BottomNavFragment fragment) {
            injectBottomNavFragment(fragment);
        }

        private BottomNavFragmentSubcomponentImpl(DustAppComponentImpl component, BottomNavFragment fragment) {
            this.component = component;
        }
    }

    /**
     * Injects ReactionsDialog by writing two fields, which must be public because the dialog lives
     * in another package.
     */
    private static final class ReactionsDialogSubcomponentImpl implements InjectorSubcomponent20 {
        private final ReactionsDialogSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        private ReactionsDialog injectReactionsDialog(ReactionsDialog dialog) {
            dialog.viewModelFactory = (ViewModelProvider.Factory) DustAppComponentImpl.viewModelFactoryProviderOf(component).get();
            // Reads the parent's draftRepositoryProvider field directly; that field has no static
            // accessor.
            dialog.contactRepository = (ContactRepository) component.draftRepositoryProvider.get();
            return dialog;
        }

        @Override
        public void inject(Object instance) {
            inject((ReactionsDialog) instance);
        }

        public void inject(ReactionsDialog dialog) {
            injectReactionsDialog(dialog);
        }

        private ReactionsDialogSubcomponentImpl(DustAppComponentImpl component, ReactionsDialog dialog) {
            this.component = component;
        }
    }

    /**
     * Injects ChatFragment with six values. It is the only screen here that receives the
     * E2eeManager.
     */
    private static final class ChatFragmentSubcomponentImpl implements InjectorSubcomponent19 {
        private final ChatFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        private ChatFragment injectChatFragment(ChatFragment fragment) {
            // The login coordinator is passed as SessionManager, alongside the AccountManager on
            // the next line.
            ChatFragmentInjector.injectAccountManager(fragment, (SessionManager) DustAppComponentImpl.loginCoordinatorProviderOf(component).get());
            ChatFragmentInjector.injectAccountStore(fragment, (AccountManager) DustAppComponentImpl.sessionManagerProviderOf(component).get());
            ChatFragmentInjector.injectE2EeManager(fragment, (E2eeManager) DustAppComponentImpl.keyBundleManagerProviderOf(component).get());
            ChatFragmentInjector.injectMediaRepository(fragment, (MediaRepository) DustAppComponentImpl.contactRepositoryProviderOf(component).get());
            ChatFragmentInjector.injectUseCases(fragment, (ChatViewModel) DustAppComponentImpl.accountManagerProviderOf(component).get());
            ChatFragmentInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) DustAppComponentImpl.viewModelFactoryProviderOf(component).get());
            return fragment;
        }

        @Override
        public void inject(Object instance) {
            inject((ChatFragment) instance);
        }

        public void inject(ChatFragment fragment) {
            injectChatFragment(fragment);
        }

        private ChatFragmentSubcomponentImpl(DustAppComponentImpl component, ChatFragment fragment) {
            this.component = component;
        }
    }

    /**
     * ChoiceFragment is registered with the dispatching injector but receives no values.
     */
    private static final class ChoiceFragmentSubcomponentImpl implements InjectorSubcomponent18 {
        private final ChoiceFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        @Override
        public void inject(Object instance) {
            inject((ChoiceFragment) instance);
        }

        /**
         * Empty body: the fragment is accepted and left unchanged.
         */
        public void inject(ChoiceFragment fragment) {}

        private ChoiceFragmentSubcomponentImpl(DustAppComponentImpl component, ChoiceFragment fragment) {
            this.component = component;
        }
    }

    /**
     * ActionSheetFragment has an injector entry but receives no values.
     */
    private static final class ActionSheetFragmentSubcomponentImpl implements InjectorSubcomponent17 {
        private final ActionSheetFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        @Override
        public void inject(Object instance) {
            inject((ActionSheetFragment) instance);
        }

        /**
         * Empty body, so injection leaves the fragment unchanged.
         */
        public void inject(ActionSheetFragment fragment) {}

        private ActionSheetFragmentSubcomponentImpl(DustAppComponentImpl component, ActionSheetFragment fragment) {
            this.component = component;
        }
    }

    /**
     * WalkThroughFragment is registered like the other screens yet gets nothing injected.
     */
    private static final class WalkThroughFragmentSubcomponentImpl implements InjectorSubcomponent16 {
        private final WalkThroughFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        @Override
        public void inject(Object instance) {
            inject((WalkThroughFragment) instance);
        }

        /**
         * Empty body, as for ChoiceFragment and ActionSheetFragment.
         */
        public void inject(WalkThroughFragment fragment) {}

        private WalkThroughFragmentSubcomponentImpl(DustAppComponentImpl component, WalkThroughFragment fragment) {
            this.component = component;
        }
    }

    /**
     * Injects SearchFragment with five values through setter-style injector methods.
     */
    private static final class SearchFragmentSubcomponentImpl implements InjectorSubcomponent15 {
        private final SearchFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        private SearchFragment injectSearchFragment(SearchFragment fragment) {
            // app.chat.ContactsViewModel goes in as the media data source, and
            // NavigationController as the settings repository two lines below.
            SearchFragmentInjector.setMediaDataSource(fragment, (ContactsViewModel) DustAppComponentImpl.conversationRepositoryProviderOf(component).get());
            SearchFragmentInjector.setMediaRepository(fragment, (MediaRepository) DustAppComponentImpl.contactRepositoryProviderOf(component).get());
            SearchFragmentInjector.setSettingsRepository(fragment, (NavigationController) DustAppComponentImpl.uiEventBusProviderOf(component).get());
            SearchFragmentInjector.setUseCases(fragment, (ChatViewModel) DustAppComponentImpl.accountManagerProviderOf(component).get());
            SearchFragmentInjector.setViewModelFactory(fragment, (ViewModelProvider.Factory) DustAppComponentImpl.viewModelFactoryProviderOf(component).get());
            return fragment;
        }

        @Override
        public void inject(Object instance) {
            inject((SearchFragment) instance);
        }

        public void inject(SearchFragment fragment) {
            injectSearchFragment(fragment);
        }

        private SearchFragmentSubcomponentImpl(DustAppComponentImpl component, SearchFragment fragment) {
            this.component = component;
        }
    }

    /**
     * Injects UsernameFragment with only the view-model factory.
     */
    private static final class UsernameFragmentSubcomponentImpl implements InjectorSubcomponent14 {
        private final UsernameFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        private UsernameFragment injectUsernameFragment(UsernameFragment fragment) {
            UsernameFragmentInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) DustAppComponentImpl.viewModelFactoryProviderOf(component).get());
            return fragment;
        }

        @Override
        public void inject(Object instance) {
            inject((UsernameFragment) instance);
        }

        public void inject(UsernameFragment fragment) {
            injectUsernameFragment(fragment);
        }

        private UsernameFragmentSubcomponentImpl(DustAppComponentImpl component, UsernameFragment fragment) {
            this.component = component;
        }
    }

    /**
     * Injects LoginPhoneFragment through OnboardingFragmentInjector with the view-model factory
     * and a new PreferenceStore.
     */
    private static final class LoginPhoneFragmentSubcomponentImpl implements InjectorSubcomponent13 {
        private final LoginPhoneFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        private LoginPhoneFragment injectLoginPhoneFragment(LoginPhoneFragment fragment) {
            OnboardingFragmentInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) DustAppComponentImpl.viewModelFactoryProviderOf(component).get());
            OnboardingFragmentInjector.injectSharedPrefs(fragment, DustAppComponentImpl.deviceHelperOf(component));
            return fragment;
        }

        @Override
        public void inject(Object instance) {
            inject((LoginPhoneFragment) instance);
        }

        public void inject(LoginPhoneFragment fragment) {
            injectLoginPhoneFragment(fragment);
        }

        private LoginPhoneFragmentSubcomponentImpl(DustAppComponentImpl component, LoginPhoneFragment fragment) {
            this.component = component;
        }
    }

    /**
     * Injects EmailFragment with the same two kinds of value as the phone login screen, in the
     * opposite order.
     */
    private static final class EmailFragmentSubcomponentImpl implements InjectorSubcomponent12 {
        private final EmailFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        private EmailFragment injectEmailFragment(EmailFragment fragment) {
            EmailFragmentInjector.injectSharedPrefs(fragment, DustAppComponentImpl.deviceHelperOf(component));
            EmailFragmentInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) DustAppComponentImpl.viewModelFactoryProviderOf(component).get());
            return fragment;
        }

        @Override
        public void inject(Object instance) {
            inject((EmailFragment) instance);
        }

        public void inject(EmailFragment fragment) {
            injectEmailFragment(fragment);
        }

        private EmailFragmentSubcomponentImpl(DustAppComponentImpl component, EmailFragment fragment) {
            this.component = component;
        }
    }

    /**
     * Injects a BlastListFragment with the same five kinds of value as the contacts screen.
     */
    private static final class ConversationListFragmentSubcomponentImpl implements InjectorSubcomponent11 {
        private final ConversationListFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        /**
         * Sets two values on BlastListFragment: sessionManagerProvider's value cast to
         * AccountProvider, the only place here that reads it as that type, and the view-model
         * factory.
         */
        private BlastListFragment injectConversationListFragment(BlastListFragment fragment) {
            BaseFragmentInjector.injectPreferences(fragment, (AccountProvider) DustAppComponentImpl.sessionManagerProviderOf(component).get());
            BaseFragmentInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) DustAppComponentImpl.viewModelFactoryProviderOf(component).get());
            return fragment;
        }

        @Override
        public void inject(Object instance) {
            inject((BlastListFragment) instance);
        }

        public void inject(BlastListFragment fragment) {
            injectConversationListFragment(fragment);
        }

        private ConversationListFragmentSubcomponentImpl(DustAppComponentImpl component, BlastListFragment fragment) {
            this.component = component;
        }
    }

    /**
     * Injects AddUserFragment with six values, including the AppNavigator as its Android port and
     * the ChatRepository as its message repository.
     */
    private static final class AddUserFragmentSubcomponentImpl implements InjectorSubcomponent10 {
        private final AddUserFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        private AddUserFragment injectAddUserFragment(AddUserFragment fragment) {
            AddUserFragmentInjector.injectAndroidPort(fragment, (AppNavigator) DustAppComponentImpl.appControllerProviderOf(component).get());
            AddUserFragmentInjector.injectMediaRepository(fragment, (MediaRepository) DustAppComponentImpl.contactRepositoryProviderOf(component).get());
            AddUserFragmentInjector.injectMessageRepo(fragment, (ChatRepository) DustAppComponentImpl.groupRepositoryProviderOf(component).get());
            // appExecutorsProvider's value goes in as the remote-config port, cast to
            // RemoteConfig.
            AddUserFragmentInjector.injectRemoteConfigPort(fragment, (RemoteConfig) DustAppComponentImpl.appExecutorsProviderOf(component).get());
            AddUserFragmentInjector.injectUseCases(fragment, (ChatViewModel) DustAppComponentImpl.accountManagerProviderOf(component).get());
            AddUserFragmentInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) DustAppComponentImpl.viewModelFactoryProviderOf(component).get());
            return fragment;
        }

        @Override
        public void inject(Object instance) {
            inject((AddUserFragment) instance);
        }

        public void inject(AddUserFragment fragment) {
            injectAddUserFragment(fragment);
        }

        private AddUserFragmentSubcomponentImpl(DustAppComponentImpl component, AddUserFragment fragment) {
            this.component = component;
        }
    }

    /**
     * Injects BiometricsSettingsFragment with BiometricAuthHelper only.
     */
    private static final class BiometricsSettingsFragmentSubcomponentImpl implements InjectorSubcomponent09 {
        private final BiometricsSettingsFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        private BiometricsSettingsFragment injectBiometricsSettingsFragment(BiometricsSettingsFragment fragment) {
            BiometricsFragmentInjector.injectBiometricsManager(fragment, (BiometricAuthHelper) DustAppComponentImpl.biometricAuthHelperProviderOf(component).get());
            return fragment;
        }

        @Override
        public void inject(Object instance) {
            inject((BiometricsSettingsFragment) instance);
        }

        public void inject(BiometricsSettingsFragment fragment) {
            injectBiometricsSettingsFragment(fragment);
        }

        private BiometricsSettingsFragmentSubcomponentImpl(DustAppComponentImpl component, BiometricsSettingsFragment fragment) {
            this.component = component;
        }
    }

    /**
     * Injects InAppNotificationFragment with the view-model factory only.
     */
    private static final class InAppNotificationFragmentSubcomponentImpl implements InjectorSubcomponent08 {
        private final InAppNotificationFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        private InAppNotificationFragment injectInAppNotificationFragment(InAppNotificationFragment fragment) {
            InAppNotificationFragmentInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) DustAppComponentImpl.viewModelFactoryProviderOf(component).get());
            return fragment;
        }

        @Override
        public void inject(Object instance) {
            inject((InAppNotificationFragment) instance);
        }

        public void inject(InAppNotificationFragment fragment) {
            injectInAppNotificationFragment(fragment);
        }

        private InAppNotificationFragmentSubcomponentImpl(DustAppComponentImpl component, InAppNotificationFragment fragment) {
            this.component = component;
        }
    }

    /**
     * Gives ThemeSettingsFragment a ThemeManager built from AppSettings at injection time.
     */
    private static final class ThemeSettingsFragmentSubcomponentImpl implements InjectorSubcomponent07 {
        private final ThemeSettingsFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        private ThemeSettingsFragment injectThemeSettingsFragment(ThemeSettingsFragment fragment) {
            ThemeSettingsFragmentInjector.injectThemeManager(fragment, themeManager());
            return fragment;
        }

        /**
         * Builds a new ThemeManager on each call, the same way the activity subcomponents do.
         */
        private ThemeManager themeManager() {
            return new ThemeManager((AppSettings) DustAppComponentImpl.preferenceStoreProviderOf(component).get());
        }

        @Override
        public void inject(Object instance) {
            inject((ThemeSettingsFragment) instance);
        }

        public void inject(ThemeSettingsFragment fragment) {
            injectThemeSettingsFragment(fragment);
        }

        private ThemeSettingsFragmentSubcomponentImpl(DustAppComponentImpl component, ThemeSettingsFragment fragment) {
            this.component = component;
        }
    }

    /**
     * Injects EditProfileFragment through DependencyInjector with five values, including
     * BiometricAuthHelper and appExecutorsProvider's value as RemoteConfig.
     */
    private static final class EditProfileFragmentSubcomponentImpl implements InjectorSubcomponent06 {
        private final EditProfileFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        private EditProfileFragment injectEditProfileFragment(EditProfileFragment fragment) {
            DependencyInjector.injectRemoteConfig(fragment, (RemoteConfig) DustAppComponentImpl.appExecutorsProviderOf(component).get());
            DependencyInjector.injectMediaRepository(fragment, (MediaRepository) DustAppComponentImpl.contactRepositoryProviderOf(component).get());
            DependencyInjector.injectAnalyticsTracker(fragment, (AnalyticsTracker) DustAppComponentImpl.userRepositoryProviderOf(component).get());
            DependencyInjector.injectBiometricAuthHelper(fragment, (BiometricAuthHelper) DustAppComponentImpl.biometricAuthHelperProviderOf(component).get());
            DependencyInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) DustAppComponentImpl.viewModelFactoryProviderOf(component).get());
            return fragment;
        }

        @Override
        public void inject(Object instance) {
            inject((EditProfileFragment) instance);
        }

        public void inject(EditProfileFragment fragment) {
            injectEditProfileFragment(fragment);
        }

        private EditProfileFragmentSubcomponentImpl(DustAppComponentImpl component, EditProfileFragment fragment) {
            this.component = component;
        }
    }

    /**
     * Injects DeleteAccountFragment with the login coordinator as SessionManager and the
     * AccountManager.
     */
    private static final class DeleteAccountFragmentSubcomponentImpl implements InjectorSubcomponent05 {
        private final DeleteAccountFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        private DeleteAccountFragment injectDeleteAccountFragment(DeleteAccountFragment fragment) {
            DeleteAccountFragmentInjector.injectAccountManager(fragment, (SessionManager) DustAppComponentImpl.loginCoordinatorProviderOf(component).get());
            DeleteAccountFragmentInjector.injectAccountStore(fragment, (AccountManager) DustAppComponentImpl.sessionManagerProviderOf(component).get());
            return fragment;
        }

        @Override
        public void inject(Object instance) {
            inject((DeleteAccountFragment) instance);
        }

        public void inject(DeleteAccountFragment fragment) {
            injectDeleteAccountFragment(fragment);
        }

        private DeleteAccountFragmentSubcomponentImpl(DustAppComponentImpl component, DeleteAccountFragment fragment) {
            this.component = component;
        }
    }

    /**
     * Injects BlockedContactsFragment with the view-model factory only.
     */
    private static final class BlockedContactsFragmentSubcomponentImpl implements InjectorSubcomponent04 {
        private final BlockedContactsFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        private BlockedContactsFragment injectBlockedContactsFragment(BlockedContactsFragment fragment) {
            BlockedContactsFragmentInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) DustAppComponentImpl.viewModelFactoryProviderOf(component).get());
            return fragment;
        }

        @Override
        public void inject(Object instance) {
            inject((BlockedContactsFragment) instance);
        }

        public void inject(BlockedContactsFragment fragment) {
            injectBlockedContactsFragment(fragment);
        }

        private BlockedContactsFragmentSubcomponentImpl(DustAppComponentImpl component, BlockedContactsFragment fragment) {
            this.component = component;
        }
    }

    /**
     * Injects WebViewActivity with five values: the three base-activity values, the
     * NavigationController and the view-model factory.
     */
    private static final class WebViewActivitySubcomponentImpl implements InjectorSubcomponent03 {
        private final WebViewActivitySubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        private WebViewActivity injectWebViewActivity(WebViewActivity activity) {
            BaseActivityInjector.injectBiometricsManager(activity, (BiometricAuthHelper) DustAppComponentImpl.biometricAuthHelperProviderOf(component).get());
            // A new NotificationSoundManager is built for this activity through appNavigatorOf.
            BaseActivityInjector.injectNotificationSoundManager(activity, DustAppComponentImpl.appNavigatorOf(component));
            BaseActivityInjector.injectThemeManager(activity, themeManager());
            WebViewActivityInjector.injectWebViewDependency(activity, (NavigationController) DustAppComponentImpl.uiEventBusProviderOf(component).get());
            WebViewActivityInjector.injectViewModelFactory(activity, (ViewModelProvider.Factory) DustAppComponentImpl.viewModelFactoryProviderOf(component).get());
            return activity;
        }

        private ThemeManager themeManager() {
            return new ThemeManager((AppSettings) DustAppComponentImpl.preferenceStoreProviderOf(component).get());
        }

        @Override
        public void inject(Object instance) {
            inject((WebViewActivity) instance);
        }

        public void inject(WebViewActivity activity) {
            injectWebViewActivity(activity);
        }

        private WebViewActivitySubcomponentImpl(DustAppComponentImpl component, WebViewActivity activity) {
            this.component = component;
        }
    }

    /**
     * Injects OnboardingActivity with seven values: the three base-activity values, then four
     * onboarding values read from app-wide providers.
     */
    private static final class OnboardingActivitySubcomponentImpl implements InjectorSubcomponent02 {
        private final OnboardingActivitySubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        private OnboardingActivity injectOnboardingActivity(OnboardingActivity activity) {
            BaseActivityInjector.injectBiometricsManager(activity, (BiometricAuthHelper) DustAppComponentImpl.biometricAuthHelperProviderOf(component).get());
            BaseActivityInjector.injectNotificationSoundManager(activity, DustAppComponentImpl.appNavigatorOf(component));
            BaseActivityInjector.injectThemeManager(activity, themeManager());
            // The four numbered dependencies are, in order, SessionManager, FirebaseAuthManager,
            // NetworkConnectionManager and the use cases.
            OnboardingActivityInjector.injectFirstDependency(activity, (SessionManager) DustAppComponentImpl.loginCoordinatorProviderOf(component).get());
            OnboardingActivityInjector.injectSecondDependency(activity, (FirebaseAuthManager) DustAppComponentImpl.tokenManagerProviderOf(component).get());
            OnboardingActivityInjector.injectThirdDependency(activity, (NetworkConnectionManager) DustAppComponentImpl.serverConfigProviderOf(component).get());
            OnboardingActivityInjector.injectFourthDependency(activity, (ChatViewModel) DustAppComponentImpl.accountManagerProviderOf(component).get());
            return activity;
        }

        private ThemeManager themeManager() {
            return new ThemeManager((AppSettings) DustAppComponentImpl.preferenceStoreProviderOf(component).get());
        }

        @Override
        public void inject(Object instance) {
            inject((OnboardingActivity) instance);
        }

        public void inject(OnboardingActivity activity) {
            injectOnboardingActivity(activity);
        }

        private OnboardingActivitySubcomponentImpl(DustAppComponentImpl component, OnboardingActivity activity) {
            this.component = component;
        }
    }

    /**
     * Injects LauncherActivity with ten values: the three base-activity values and seven launcher
     * values. It is the only screen that receives the application object.
     */
    private static final class LauncherActivitySubcomponentImpl implements InjectorSubcomponent01 {
        private final LauncherActivitySubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        private LauncherActivity injectLauncherActivity(LauncherActivity activity) {
            BaseActivityInjector.injectBiometricsManager(activity, (BiometricAuthHelper) DustAppComponentImpl.biometricAuthHelperProviderOf(component).get());
            BaseActivityInjector.injectNotificationSoundManager(activity, DustAppComponentImpl.appNavigatorOf(component));
            BaseActivityInjector.injectThemeManager(activity, themeManager());
            LauncherActivityInjector.injectSessionManager(activity, (SessionManager) DustAppComponentImpl.loginCoordinatorProviderOf(component).get());
            LauncherActivityInjector.injectAdsManager(activity, (AppNavigator) DustAppComponentImpl.appControllerProviderOf(component).get());
            // The application comes from applicationOf, not from a provider.
            LauncherActivityInjector.injectApp(activity, DustAppComponentImpl.applicationOf(component));
            LauncherActivityInjector.injectRouter(activity, (FirebaseAuthManager) DustAppComponentImpl.tokenManagerProviderOf(component).get());
            LauncherActivityInjector.injectNavigation(activity, (NetworkConnectionManager) DustAppComponentImpl.serverConfigProviderOf(component).get());
            LauncherActivityInjector.injectLauncherRemoteConfig(activity, (RemoteConfig) DustAppComponentImpl.appExecutorsProviderOf(component).get());
            // This AppSettings value and themeManager() both read preferenceStoreProvider.
            LauncherActivityInjector.injectPreferences(activity, (AppSettings) DustAppComponentImpl.preferenceStoreProviderOf(component).get());
            return activity;
        }

        private ThemeManager themeManager() {
            return new ThemeManager((AppSettings) DustAppComponentImpl.preferenceStoreProviderOf(component).get());
        }

        @Override
        public void inject(Object instance) {
            inject((LauncherActivity) instance);
        }

        public void inject(LauncherActivity activity) {
            injectLauncherActivity(activity);
        }

        private LauncherActivitySubcomponentImpl(DustAppComponentImpl component, LauncherActivity activity) {
            this.component = component;
        }
    }

    /**
     * A new instance is created by useCasesFragmentSubcomponentFactoryProvider on each get. create
     * builds a fresh subcomponent for each UseCasesFragment it is given.
     */
    private static final class UseCasesFragmentSubcomponentFactory implements InjectorSubcomponent38.Builder {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            // A null instance passes the cast, and the typed create then rejects it; any other
            // type throws ClassCastException here.
            return create((UseCasesFragment) instance);
        }

        public InjectorSubcomponent38 create(UseCasesFragment fragment) {
            // Preconditions.checkNotNull throws NullPointerException for null, so no subcomponent
            // is built for a missing fragment.
            Preconditions.checkNotNull(fragment);
            return new UseCasesFragmentSubcomponentImpl(component, fragment);
        }

        private UseCasesFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for BiometricFragment: each create call yields a separate subcomponent bound to
     * the shared root component.
     */
    private static final class BiometricFragmentSubcomponentFactory implements InjectorSubcomponent37.Builder {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((BiometricFragment) instance);
        }

        public InjectorSubcomponent37 create(BiometricFragment fragment) {
            // Rejects null with NullPointerException before the subcomponent is constructed.
            Preconditions.checkNotNull(fragment);
            return new BiometricFragmentSubcomponentImpl(component, fragment);
        }

        private BiometricFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for MediaSelectionFragment.
     */
    private static final class MediaSelectionFragmentSubcomponentFactory implements InjectorSubcomponent36.Builder {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((MediaSelectionFragment) instance);
        }

        public InjectorSubcomponent36 create(MediaSelectionFragment fragment) {
            // Rejects null before building the subcomponent, which itself never stores the
            // fragment.
            Preconditions.checkNotNull(fragment);
            return new MediaSelectionFragmentSubcomponentImpl(component, fragment);
        }

        private MediaSelectionFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for NotificationSoundFragment.
     */
    private static final class NotificationSoundFragmentSubcomponentFactory implements InjectorSubcomponent35.Builder {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((NotificationSoundFragment) instance);
        }

        public InjectorSubcomponent35 create(NotificationSoundFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new NotificationSoundFragmentSubcomponentImpl(component, fragment);
        }

        private NotificationSoundFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for EditTitleFragment.
     */
    private static final class AccountFragmentSubcomponentFactory implements InjectorSubcomponent34.Builder {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            // Casts the instance to EditTitleFragment, the key injectorFactories uses for
            // accountFragmentSubcomponentFactoryProvider.
            return create((EditTitleFragment) instance);
        }

        public InjectorSubcomponent34 create(EditTitleFragment fragment) {
            // Throws NullPointerException for a null fragment.
            Preconditions.checkNotNull(fragment);
            return new AccountFragmentSubcomponentImpl(component, fragment);
        }

        private AccountFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for RatingFragment.
     */
    private static final class RatingFragmentSubcomponentFactory implements InjectorSubcomponent33.Builder {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((RatingFragment) instance);
        }

        public InjectorSubcomponent33 create(RatingFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new RatingFragmentSubcomponentImpl(component, fragment);
        }

        private RatingFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for EmailVerificationFragment.
     */
    private static final class EmailVerificationFragmentSubcomponentFactory implements InjectorSubcomponent32.Builder {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((EmailVerificationFragment) instance);
        }

        public InjectorSubcomponent32 create(EmailVerificationFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new EmailVerificationFragmentSubcomponentImpl(component, fragment);
        }

        private EmailVerificationFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for ProfileFragment.
     */
    private static final class ProfileFragmentSubcomponentFactory implements InjectorSubcomponent31.Builder {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((ProfileFragment) instance);
        }

        public InjectorSubcomponent31 create(ProfileFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new ProfileFragmentSubcomponentImpl(component, fragment);
        }

        private ProfileFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for GroupSettingsFragment.
     */
    private static final class GroupSettingsFragmentSubcomponentFactory implements InjectorSubcomponent30.Builder {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((GroupSettingsFragment) instance);
        }

        public InjectorSubcomponent30 create(GroupSettingsFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new GroupSettingsFragmentSubcomponentImpl(component, fragment);
        }

        private GroupSettingsFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for ProfileFragment2.
     */
    private static final class SettingsFragmentSubcomponentFactory implements InjectorSubcomponent29.Builder {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            // Casts to ProfileFragment2, the key that injectorFactories maps to
            // settingsFragmentSubcomponentFactoryProvider.
            return create((ProfileFragment2) instance);
        }

        public InjectorSubcomponent29 create(ProfileFragment2 fragment) {
            Preconditions.checkNotNull(fragment);
            return new SettingsFragmentSubcomponentImpl(component, fragment);
        }

        private SettingsFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for RateAppFragment, whose subcomponent injects nothing; the null check still
     * runs.
     */
    private static final class RateAppFragmentSubcomponentFactory implements InjectorSubcomponent28.Builder {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((RateAppFragment) instance);
        }

        public InjectorSubcomponent28 create(RateAppFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new RateAppFragmentSubcomponentImpl(component, fragment);
        }

        private RateAppFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for ImageBlastFragment.
     */
    private static final class ImageBlastFragmentSubcomponentFactory implements InjectorSubcomponent27.Builder {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((ImageBlastFragment) instance);
        }

        public InjectorSubcomponent27 create(ImageBlastFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new ImageBlastFragmentSubcomponentImpl(component, fragment);
        }

        private ImageBlastFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for CaptureFragment.
     */
    private static final class CaptureFragmentSubcomponentFactory implements InjectorSubcomponent26.Builder {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((CaptureFragment) instance);
        }

        public InjectorSubcomponent26 create(CaptureFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new CaptureFragmentSubcomponentImpl(component, fragment);
        }

        private CaptureFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for ChatListFragment.
     */
    private static final class ChatListFragmentSubcomponentFactory implements InjectorSubcomponent25.Builder {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((ChatListFragment) instance);
        }

        public InjectorSubcomponent25 create(ChatListFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new ChatListFragmentSubcomponentImpl(component, fragment);
        }

        private ChatListFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for BlastDetailFragment.
     */
    private static final class BlastDetailFragmentSubcomponentFactory implements InjectorSubcomponent24.Builder {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((BlastDetailFragment) instance);
        }

        public InjectorSubcomponent24 create(BlastDetailFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new BlastDetailFragmentSubcomponentImpl(component, fragment);
        }

        private BlastDetailFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for MainActivity. create builds a new subcomponent per activity instance it is
     * given.
     */
    private static final class MainActivitySubcomponentFactory implements InjectorSubcomponent23.Builder {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((MainActivity) instance);
        }

        public InjectorSubcomponent23 create(MainActivity activity) {
            Preconditions.checkNotNull(activity);
            return new MainActivitySubcomponentImpl(component, activity);
        }

        private MainActivitySubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for ContactsFragment. Each subcomponent it builds produces a new
     * ContactsSyncManager during injection.
     */
    private static final class ContactsFragmentSubcomponentFactory implements InjectorSubcomponent22.Builder {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((ContactsFragment) instance);
        }

        public InjectorSubcomponent22 create(ContactsFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new ContactsFragmentSubcomponentImpl(component, fragment);
        }

        private ContactsFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for BottomNavFragment.
     */
    private static final class BottomNavFragmentSubcomponentFactory implements InjectorSubcomponent21.Builder {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((BottomNavFragment) instance);
        }

        public InjectorSubcomponent21 create(BottomNavFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new BottomNavFragmentSubcomponentImpl(component, fragment);
        }

        private BottomNavFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for ReactionsDialog.
     */
    private static final class ReactionsDialogSubcomponentFactory implements InjectorSubcomponent20.Builder {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((ReactionsDialog) instance);
        }

        public InjectorSubcomponent20 create(ReactionsDialog dialog) {
            Preconditions.checkNotNull(dialog);
            return new ReactionsDialogSubcomponentImpl(component, dialog);
        }

        private ReactionsDialogSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for ChatFragment.
     */
    private static final class ChatFragmentSubcomponentFactory implements InjectorSubcomponent19.Builder {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((ChatFragment) instance);
        }

        public InjectorSubcomponent19 create(ChatFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new ChatFragmentSubcomponentImpl(component, fragment);
        }

        private ChatFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for ChoiceFragment, whose subcomponent injects nothing.
     */
    private static final class ChoiceFragmentSubcomponentFactory implements InjectorSubcomponent18.Builder {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((ChoiceFragment) instance);
        }

        public InjectorSubcomponent18 create(ChoiceFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new ChoiceFragmentSubcomponentImpl(component, fragment);
        }

        private ChoiceFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for ActionSheetFragment, whose subcomponent also injects nothing.
     */
    private static final class ActionSheetFragmentSubcomponentFactory implements InjectorSubcomponent17.Builder {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((ActionSheetFragment) instance);
        }

        public InjectorSubcomponent17 create(ActionSheetFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new ActionSheetFragmentSubcomponentImpl(component, fragment);
        }

        private ActionSheetFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for WalkThroughFragment.
     */
    private static final class WalkThroughFragmentSubcomponentFactory implements InjectorSubcomponent16.Builder {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((WalkThroughFragment) instance);
        }

        public InjectorSubcomponent16 create(WalkThroughFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new WalkThroughFragmentSubcomponentImpl(component, fragment);
        }

        private WalkThroughFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for SearchFragment.
     */
    private static final class SearchFragmentSubcomponentFactory implements InjectorSubcomponent15.Builder {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((SearchFragment) instance);
        }

        public InjectorSubcomponent15 create(SearchFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new SearchFragmentSubcomponentImpl(component, fragment);
        }

        private SearchFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for UsernameFragment.
     */
    private static final class UsernameFragmentSubcomponentFactory implements InjectorSubcomponent14.Builder {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((UsernameFragment) instance);
        }

        public InjectorSubcomponent14 create(UsernameFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new UsernameFragmentSubcomponentImpl(component, fragment);
        }

        private UsernameFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for LoginPhoneFragment.
     */
    private static final class LoginPhoneFragmentSubcomponentFactory implements InjectorSubcomponent13.Builder {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((LoginPhoneFragment) instance);
        }

        public InjectorSubcomponent13 create(LoginPhoneFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new LoginPhoneFragmentSubcomponentImpl(component, fragment);
        }

        private LoginPhoneFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for EmailFragment.
     */
    private static final class EmailFragmentSubcomponentFactory implements InjectorSubcomponent12.Builder {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((EmailFragment) instance);
        }

        public InjectorSubcomponent12 create(EmailFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new EmailFragmentSubcomponentImpl(component, fragment);
        }

        private EmailFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for BlastListFragment.
     */
    private static final class ConversationListFragmentSubcomponentFactory implements InjectorSubcomponent11.Builder {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            // Casts to BlastListFragment, the key injectorFactories uses for
            // conversationListFragmentSubcomponentFactoryProvider.
            return create((BlastListFragment) instance);
        }

        public InjectorSubcomponent11 create(BlastListFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new ConversationListFragmentSubcomponentImpl(component, fragment);
        }

        private ConversationListFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for AddUserFragment.
     */
    private static final class AddUserFragmentSubcomponentFactory implements InjectorSubcomponent10.Builder {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((AddUserFragment) instance);
        }

        public InjectorSubcomponent10 create(AddUserFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new AddUserFragmentSubcomponentImpl(component, fragment);
        }

        private AddUserFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for BiometricsSettingsFragment.
     */
    private static final class BiometricsSettingsFragmentSubcomponentFactory implements InjectorSubcomponent09.Builder {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((BiometricsSettingsFragment) instance);
        }

        public InjectorSubcomponent09 create(BiometricsSettingsFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new BiometricsSettingsFragmentSubcomponentImpl(component, fragment);
        }

        private BiometricsSettingsFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for InAppNotificationFragment.
     */
    private static final class InAppNotificationFragmentSubcomponentFactory implements InjectorSubcomponent08.Builder {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((InAppNotificationFragment) instance);
        }

        public InjectorSubcomponent08 create(InAppNotificationFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new InAppNotificationFragmentSubcomponentImpl(component, fragment);
        }

        private InAppNotificationFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for ThemeSettingsFragment.
     */
    private static final class ThemeSettingsFragmentSubcomponentFactory implements InjectorSubcomponent07.Builder {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((ThemeSettingsFragment) instance);
        }

        public InjectorSubcomponent07 create(ThemeSettingsFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new ThemeSettingsFragmentSubcomponentImpl(component, fragment);
        }

        private ThemeSettingsFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for EditProfileFragment.
     */
    private static final class EditProfileFragmentSubcomponentFactory implements InjectorSubcomponent06.Builder {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((EditProfileFragment) instance);
        }

        public InjectorSubcomponent06 create(EditProfileFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new EditProfileFragmentSubcomponentImpl(component, fragment);
        }

        private EditProfileFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for DeleteAccountFragment.
     */
    private static final class DeleteAccountFragmentSubcomponentFactory implements InjectorSubcomponent05.Builder {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((DeleteAccountFragment) instance);
        }

        public InjectorSubcomponent05 create(DeleteAccountFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new DeleteAccountFragmentSubcomponentImpl(component, fragment);
        }

        private DeleteAccountFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for BlockedContactsFragment.
     */
    private static final class BlockedContactsFragmentSubcomponentFactory implements InjectorSubcomponent04.Builder {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((BlockedContactsFragment) instance);
        }

        public InjectorSubcomponent04 create(BlockedContactsFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new BlockedContactsFragmentSubcomponentImpl(component, fragment);
        }

        private BlockedContactsFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for WebViewActivity.
     */
    private static final class WebViewActivitySubcomponentFactory implements InjectorSubcomponent03.Builder {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((WebViewActivity) instance);
        }

        public InjectorSubcomponent03 create(WebViewActivity activity) {
            Preconditions.checkNotNull(activity);
            return new WebViewActivitySubcomponentImpl(component, activity);
        }

        private WebViewActivitySubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for OnboardingActivity.
     */
    private static final class OnboardingActivitySubcomponentFactory implements InjectorSubcomponent02.Builder {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((OnboardingActivity) instance);
        }

        public InjectorSubcomponent02 create(OnboardingActivity activity) {
            Preconditions.checkNotNull(activity);
            return new OnboardingActivitySubcomponentImpl(component, activity);
        }

        private OnboardingActivitySubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for LauncherActivity, the first entry put into injectorFactories.
     */
    private static final class LauncherActivitySubcomponentFactory implements InjectorSubcomponent01.Builder {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((LauncherActivity) instance);
        }

        public InjectorSubcomponent01 create(LauncherActivity activity) {
            // Throws NullPointerException for a null activity, so the launcher subcomponent always
            // receives a non-null instance.
            Preconditions.checkNotNull(activity);
            return new LauncherActivitySubcomponentImpl(component, activity);
        }

        private LauncherActivitySubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }
}
