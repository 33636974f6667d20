package com.fenmetro.dust.component;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.database.DustAndroidApp_MembersInjector;
import app.database.ProvideBlastDaoFactory;
import app.database.ProvideContactDaoFactory;
import app.database.ProvideContextFactory;
import app.database.ProvideConversationDaoFactory;
import app.database.ProvideDustApiPortFactory;
import app.database.ProvideGroupDaoFactory;
import app.database.ProvideMessageDaoFactory;
import app.database.ProvideRoomDbFactory;
import app.database.ProvideViewModelFactoryFactory;
import app.injection.InjectionChecks;
import app.injection.InstanceProvider;
import app.injection.MapProviderFactory;
import app.injection.Provider;
import app.injection.ScopedProvider;

import base.BaseActivity_MembersInjector;
import app.base.BiometricFragment;
import base.BiometricFragment_MembersInjector;
import base.BottomNavFragment_MembersInjector;
import base.LauncherActivity_MembersInjector;
import app.base.RatingFragment;
import base.RatingFragment_MembersInjector;
import base.WebViewActivity_MembersInjector;

import chat.AddUserFragment_MembersInjector;
import chat.ChatFragment_MembersInjector;
import app.chat.screen.ChatListFragment;
import chat.ChatListFragment_MembersInjector;
import app.blast.ContactsFragment;
import chat.ContactsFragment_MembersInjector;
import chat.GroupSettingsFragment_MembersInjector;
import app.chat.screen.ReactionsDialog;
import chat.ReactionsDialog_MembersInjector;

import collect.MapBuilder;

import com.fenmetro.dust.dao.RoomDb;
import com.fenmetro.dust.data.manager.DeviceManager;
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
import com.fenmetro.dust.ui.view.DustContactsView;

import core.AppController;
import core.AppExecutors;
import core.ProvideAppControllerFactory;
import core.ProvideAppExecutorsFactory;
import core.ProvideNotificationManagerFactory;
import core.ProvidePreferenceStoreFactory;

import crypto.KeyStoreHelper_Factory;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;

import java.util.Map;

import keys.KeyBundleManager;
import keys.KeyBundleManager_Factory;

import app.blast.ActionSheetFragment;
import app.blast.BlastDetailFragment;
import main.BlastDetailFragment_MembersInjector;
import app.blast.CaptureFragment;
import main.CaptureFragment_MembersInjector;
import main.ConversationListFragment;
import main.ConversationListFragment_MembersInjector;
import app.blast.ImageBlastFragment;
import main.ImageBlastFragment_MembersInjector;
import main.MainActivity_MembersInjector;
import app.chat.screen.MediaSelectionFragment;
import app.blast.RateAppFragment;
import main.RateAppFragment_MembersInjector;
import app.blast.SearchFragment;
import main.SearchFragment_MembersInjector;

import account.AccountManager;
import managers.AccountManager_Factory;
import app.main.AppNavigator;
import managers.AppNavigator_Factory;
import app.session.BiometricAuthHelper;
import managers.BiometricAuthHelper_Factory;
import managers.DeviceRegistrar;
import managers.DeviceRegistrar_Factory;
import managers.DeviceRegistrar_MembersInjector;
import managers.LoginCoordinator;
import managers.LoginCoordinator_Factory;
import managers.ProvideDeviceManagerFactory;
import managers.ServerConfig;
import managers.ServerConfig_Factory;
import app.session.ThemeManager;
import managers.TokenManager;
import managers.TokenManager_Factory;

import app.onboarding.ChoiceFragment;
import app.onboarding.EmailFragment;
import onboard.EmailFragment_MembersInjector;
import onboard.LoginPhoneFragment_MembersInjector;
import onboard.OnboardingActivity_MembersInjector;
import app.onboarding.UsernameFragment;
import onboard.UsernameFragment_MembersInjector;

import app.chat.AppRatingManager;
import repository.AppRatingManager_Factory;
import app.chat.BlastRepository;
import repository.BlastRepository_Factory;
import repository.ContactRepository;
import repository.ContactRepository_Factory;
import repository.ConversationRepository;
import repository.ConversationRepository_Factory;
import repository.DraftRepository_Factory;
import repository.FeedRepository_Factory;
import repository.GroupRepository;
import repository.GroupRepository_Factory;
import repository.MessageRepository_Factory;
import repository.MessageSyncRepository_Factory;
import repository.ProfileRepository_Factory;
import repository.UiEventBus;
import repository.UiEventBus_Factory;
import repository.UploadQueue_Factory;
import repository.UserRepository;
import repository.UserRepository_Factory;
import repository.UserSearchRepository_Factory;

import session.ProfileSyncManager_Factory;
import app.session.SessionManager;
import session.SessionManager_Factory;
import session.SessionState;
import account.SessionTimeout;
import session.SessionTimeout_Factory;

import settings.AccountFragment;
import settings.AccountFragment_MembersInjector;
import app.profile.BiometricsSettingsFragment;
import settings.BiometricsSettingsFragment_MembersInjector;
import app.profile.BlockedContactsFragment;
import settings.BlockedContactsFragment_MembersInjector;
import app.profile.DeleteAccountFragment;
import settings.DeleteAccountFragment_MembersInjector;
import app.profile.EditProfileFragment;
import settings.EditProfileFragment_MembersInjector;
import app.profile.EmailVerificationFragment;
import settings.EmailVerificationFragment_MembersInjector;
import app.profile.InAppNotificationFragment;
import settings.InAppNotificationFragment_MembersInjector;
import app.profile.NotificationSoundFragment;
import settings.NotificationSoundFragment_MembersInjector;
import app.profile.ProfileFragment;
import settings.ProfileFragment_MembersInjector;
import settings.SettingsFragment;
import settings.SettingsFragment_MembersInjector;
import app.profile.ThemeSettingsFragment;
import settings.ThemeSettingsFragment_MembersInjector;
import app.profile.UseCasesFragment;
import settings.UseCasesFragment_MembersInjector;

import util.DeviceHelper;
import util.DeviceHelper_Factory;
import app.analytics.PreferenceStore;

import viewmodel.AddUserViewModel;
import viewmodel.AddUserViewModel_Factory;
import viewmodel.BlastViewModel;
import viewmodel.BlastViewModel_Factory;
import viewmodel.ChatViewModel;
import viewmodel.ChatViewModel_Factory;
import viewmodel.ComposeViewModel;
import viewmodel.ComposeViewModel_Factory;
import viewmodel.ConnectionViewModel;
import viewmodel.ConnectionViewModel_Factory;
import viewmodel.ContactPickerViewModel;
import viewmodel.ContactPickerViewModel_Factory;
import viewmodel.ContactsViewModel;
import viewmodel.ContactsViewModel_Factory;
import viewmodel.ConversationListViewModel;
import viewmodel.ConversationListViewModel_Factory;
import viewmodel.GroupSettingsViewModel;
import viewmodel.GroupSettingsViewModel_Factory;
import viewmodel.GroupViewModel;
import viewmodel.GroupViewModel_Factory;
import viewmodel.LoginViewModel;
import viewmodel.LoginViewModel_Factory;
import viewmodel.MediaViewModel;
import viewmodel.MediaViewModel_Factory;
import viewmodel.OnboardingViewModel;
import viewmodel.OnboardingViewModel_Factory;
import viewmodel.ProfileViewModel;
import viewmodel.ProfileViewModel_Factory;
import viewmodel.ReactionsViewModel;
import viewmodel.ReactionsViewModel_Factory;
import app.blasts.SearchViewModel;
import viewmodel.SearchViewModel_Factory;
import viewmodel.UserViewModel;
import viewmodel.UserViewModel_Factory;

import views.BlastListView_MembersInjector;
import views.DustContactsView_MembersInjector;

/**
 * Generated component that wires the application's dependency graph and the
 * per-screen injector subcomponents.
 */
public abstract class DaggerDustComponent {
    /**
     * Each call returns a new builder, and each build() on it makes a separate
     * DustAppComponentImpl with its own provider objects. Two builds therefore share nothing but
     * the application passed in.
     */
    public static DustAppInjector.Builder builder() {
        return new ComponentBuilder();
    }

    /**
     * Holds the application until build(). Calling setApplication twice keeps the last value, and
     * build() may run more than once, each time producing an independent component.
     */
    private static final class ComponentBuilder implements DustAppInjector.Builder {
        private DustAndroidApp application;

        @Override
        public DustAppInjector build() {
            // The application field stays null unless setApplication was called, and
            // checkBuilderRequirement guards that before the component is created.
            InjectionChecks.checkBuilderRequirement(application, DustAndroidApp.class);
            return new DustAppComponentImpl(application);
        }

        @Override
        public ComponentBuilder setApplication(DustAndroidApp app) {
            // The null check runs when the app is set, so a null application is rejected at this
            // call rather than later inside the component.
            application = (DustAndroidApp) InjectionChecks.checkNotNull(app);
            return this;
        }
    }

    private static final class DustAppComponentImpl implements DustAppInjector {
        /**
         * Every dependency is held as a raw Provider, and each get() result is cast where it is
         * used. A provider wired to the wrong factory compiles and then fails with
         * ClassCastException during injection. Fields are declared in no meaningful order; only
         * the assignment order inside initialize matters.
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
        private Provider profileSyncManagerProvider;
        private Provider groupSettingsFragmentSubcomponentFactoryProvider;
        private Provider messageSyncRepositoryProvider;
        private Provider profileFragmentSubcomponentFactoryProvider;
        private Provider appNavigatorProvider;
        private Provider emailVerificationFragmentSubcomponentFactoryProvider;
        private Provider conversationListViewModelProvider;
        private Provider ratingFragmentSubcomponentFactoryProvider;
        private Provider connectionViewModelProvider;
        private Provider accountFragmentSubcomponentFactoryProvider;
        private Provider draftRepositoryProvider;
        private Provider notificationSoundFragmentSubcomponentFactoryProvider;
        private Provider composeViewModelProvider;
        private Provider mediaSelectionFragmentSubcomponentFactoryProvider;
        private Provider groupViewModelProvider;
        private Provider biometricFragmentSubcomponentFactoryProvider;
        private Provider groupSettingsViewModelProvider;
        private Provider useCasesFragmentSubcomponentFactoryProvider;
        private Provider contactsViewModelProvider;
        private Provider applicationInstanceProvider;
        private Provider reactionsViewModelProvider;
        private Provider contextProvider;
        private Provider profileViewModelProvider;
        private Provider deviceHelperProvider;
        private Provider userViewModelProvider;
        private Provider preferenceStoreProvider;
        private Provider loginViewModelProvider;
        private Provider sessionTimeoutProvider;
        private Provider mediaViewModelProvider;
        private Provider tokenManagerProvider;
        private Provider contactPickerViewModelProvider;
        private Provider serverConfigProvider;
        private Provider onboardingViewModelProvider;
        private Provider sessionManagerProvider;
        private Provider addUserViewModelProvider;
        private Provider socketPortProvider;
        private Provider viewModelMapProvider;
        private Provider dustApiProvider;
        private Provider viewModelFactoryProvider;
        private Provider dustApiPortProvider;
        private Provider biometricAuthHelperProvider;
        private Provider deviceManagerProvider;
        private Provider roomDbProvider;
        private Provider conversationDaoProvider;
        private Provider launcherActivitySubcomponentFactoryProvider;
        private Provider appExecutorsProvider;
        private Provider onboardingActivitySubcomponentFactoryProvider;
        private Provider conversationRepositoryProvider;
        private Provider webViewActivitySubcomponentFactoryProvider;
        private Provider userRepositoryProvider;
        private Provider blockedContactsFragmentSubcomponentFactoryProvider;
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
        private Provider keyBundleManagerProvider;
        private Provider addUserFragmentSubcomponentFactoryProvider;
        private Provider contactDaoProvider;
        private Provider conversationListFragmentSubcomponentFactoryProvider;
        private Provider contactRepositoryProvider;
        private Provider emailFragmentSubcomponentFactoryProvider;
        private Provider groupDaoProvider;
        private Provider loginPhoneFragmentSubcomponentFactoryProvider;
        private Provider notificationManagerProvider;
        private Provider usernameFragmentSubcomponentFactoryProvider;
        private Provider appRatingManagerProvider;
        private Provider searchFragmentSubcomponentFactoryProvider;
        private Provider groupRepositoryProvider;
        private Provider walkThroughFragmentSubcomponentFactoryProvider;
        private Provider uiEventBusProvider;
        private Provider actionSheetFragmentSubcomponentFactoryProvider;
        private Provider appControllerProvider;
        private Provider choiceFragmentSubcomponentFactoryProvider;
        private Provider userSearchRepositoryProvider;
        private Provider chatFragmentSubcomponentFactoryProvider;
        private Provider accountManagerProvider;
        private Provider reactionsDialogSubcomponentFactoryProvider;
        private Provider feedRepositoryProvider;
        private Provider bottomNavFragmentSubcomponentFactoryProvider;
        private Provider profileRepositoryProvider;
        private Provider contactsFragmentSubcomponentFactoryProvider;
        private Provider loginCoordinatorProvider;
        private Provider mainActivitySubcomponentFactoryProvider;
        private Provider blastDaoProvider;
        private Provider blastDetailFragmentSubcomponentFactoryProvider;
        private Provider blastRepositoryProvider;
        /**
         * self is always this. selfOf returns it to the subcomponent factory providers, which hand
         * it to each subcomponent as its root.
         */
        private final DustAppComponentImpl self = this;
        /**
         * Set once in the constructor before any provider exists. applicationOf, context() and
         * injectDeviceRegistrar all read this field.
         */
        private final DustAndroidApp application;

        static AppNavigator appNavigatorOf(DustAppComponentImpl component) {
            return component.appNavigator();
        }

        static DeviceHelper deviceHelperOf(DustAppComponentImpl component) {
            return component.deviceHelper();
        }

        /**
         * Builds a new DeviceRegistrar on every call and fills its fields through
         * injectDeviceRegistrar. Each blast detail screen therefore gets its own registrar. This
         * path does not go through deviceRegistrarProvider.
         */
        private DeviceRegistrar deviceRegistrar() {
            return injectDeviceRegistrar(DeviceRegistrar_Factory.newInstance());
        }

        /**
         * Passes the application field to provideContext on each use. This relies on the
         * constructor having stored the field before initialize runs.
         */
        private Context context() {
            return ProvideContextFactory.provideContext(application);
        }

        private DispatchingAndroidInjector dispatchingAndroidInjector() {
            // Builds a new dispatching injector on each call from injectorFactories(). The second
            // map is empty, so lookups depend only on the class-keyed entries. An activity or
            // fragment class missing from that map cannot be injected through it.
            return DispatchingAndroidInjector_Factory.newInstance(injectorFactories(), MapBuilder.of());
        }

        /**
         * Resolves dustApiProvider and wraps it on every call. It is only usable after initialize,
         * since dustApiProvider is null before that.
         */
        private DustApiPort dustApiPort() {
            return ProvideDustApiPortFactory.provideDustApiPort((DustApiProvider) dustApiProvider.get());
        }

        /**
         * Fills every provider field in dependency order. Each create call receives the value a
         * field holds at that moment, not the field itself. A provider therefore has to be
         * assigned before any statement that passes it on, and a reordered line hands null to its
         * dependents. The first thirty-eight assignments are the per-screen subcomponent factory
         * providers. They read nothing but this component, so only the statements after them are
         * order-sensitive.
         */
        private void initialize(DustAndroidApp app) {
            // Each anonymous provider calls selfOf(this) inside get(), so a new subcomponent
            // factory is built on every lookup. Nothing about a screen is fixed while the
            // component is still being constructed. The remaining thirty-seven providers below
            // follow the same shape.
            launcherActivitySubcomponentFactoryProvider = new Provider() {
                @Override
                public LauncherActivitySubcomponent.Factory get() {
                    return new LauncherActivitySubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            onboardingActivitySubcomponentFactoryProvider = new Provider() {
                @Override
                public OnboardingActivitySubcomponent.Factory get() {
                    return new OnboardingActivitySubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            webViewActivitySubcomponentFactoryProvider = new Provider() {
                @Override
                public WebViewActivitySubcomponent.Factory get() {
                    return new WebViewActivitySubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            blockedContactsFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public BlockedContactsFragmentSubcomponent.Factory get() {
                    return new BlockedContactsFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            deleteAccountFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public DeleteAccountFragmentSubcomponent.Factory get() {
                    return new DeleteAccountFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            editProfileFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public EditProfileFragmentSubcomponent.Factory get() {
                    return new EditProfileFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            themeSettingsFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public ThemeSettingsFragmentSubcomponent.Factory get() {
                    return new ThemeSettingsFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            inAppNotificationFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public InAppNotificationFragmentSubcomponent.Factory get() {
                    return new InAppNotificationFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            biometricsSettingsFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public BiometricsSettingsFragmentSubcomponent.Factory get() {
                    return new BiometricsSettingsFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            addUserFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public AddUserFragmentSubcomponent.Factory get() {
                    return new AddUserFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            conversationListFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public ConversationListFragmentSubcomponent.Factory get() {
                    return new ConversationListFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            emailFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public EmailFragmentSubcomponent.Factory get() {
                    return new EmailFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            loginPhoneFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public LoginPhoneFragmentSubcomponent.Factory get() {
                    return new LoginPhoneFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            usernameFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public UsernameFragmentSubcomponent.Factory get() {
                    return new UsernameFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            searchFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public SearchFragmentSubcomponent.Factory get() {
                    return new SearchFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            walkThroughFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public WalkThroughFragmentSubcomponent.Factory get() {
                    return new WalkThroughFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            actionSheetFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public ActionSheetFragmentSubcomponent.Factory get() {
                    return new ActionSheetFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            choiceFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public ChoiceFragmentSubcomponent.Factory get() {
                    return new ChoiceFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            chatFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public ChatFragmentSubcomponent.Factory get() {
                    return new ChatFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            reactionsDialogSubcomponentFactoryProvider = new Provider() {
                @Override
                public ReactionsDialogSubcomponent.Factory get() {
                    return new ReactionsDialogSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            bottomNavFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public BottomNavFragmentSubcomponent.Factory get() {
                    return new BottomNavFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            contactsFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public ContactsFragmentSubcomponent.Factory get() {
                    return new ContactsFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            mainActivitySubcomponentFactoryProvider = new Provider() {
                @Override
                public MainActivitySubcomponent.Factory get() {
                    return new MainActivitySubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            blastDetailFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public BlastDetailFragmentSubcomponent.Factory get() {
                    return new BlastDetailFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            chatListFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public ChatListFragmentSubcomponent.Factory get() {
                    return new ChatListFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            captureFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public CaptureFragmentSubcomponent.Factory get() {
                    return new CaptureFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            imageBlastFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public ImageBlastFragmentSubcomponent.Factory get() {
                    return new ImageBlastFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            rateAppFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public RateAppFragmentSubcomponent.Factory get() {
                    return new RateAppFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            settingsFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public SettingsFragmentSubcomponent.Factory get() {
                    return new SettingsFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            groupSettingsFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public GroupSettingsFragmentSubcomponent.Factory get() {
                    return new GroupSettingsFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            profileFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public ProfileFragmentSubcomponent.Factory get() {
                    return new ProfileFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            emailVerificationFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public EmailVerificationFragmentSubcomponent.Factory get() {
                    return new EmailVerificationFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            ratingFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public RatingFragmentSubcomponent.Factory get() {
                    return new RatingFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            accountFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public AccountFragmentSubcomponent.Factory get() {
                    return new AccountFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            notificationSoundFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public NotificationSoundFragmentSubcomponent.Factory get() {
                    return new NotificationSoundFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            mediaSelectionFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public MediaSelectionFragmentSubcomponent.Factory get() {
                    return new MediaSelectionFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            biometricFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public BiometricFragmentSubcomponent.Factory get() {
                    return new BiometricFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            useCasesFragmentSubcomponentFactoryProvider = new Provider() {
                @Override
                public UseCasesFragmentSubcomponent.Factory get() {
                    return new UseCasesFragmentSubcomponentFactory(DustAppComponentImpl.selfOf(DustAppComponentImpl.this));
                }
            };
            // The nested assignments run innermost first, and Java evaluates arguments left to
            // right. So applicationInstanceProvider, contextProvider, deviceHelperProvider,
            // preferenceStoreProvider and sessionTimeoutProvider are all set before this statement
            // ends. The trailing contextProvider argument depends on that: it is read after the
            // first argument has already assigned it. Moving it ahead of that argument would pass
            // null to the preference store factory.
            tokenManagerProvider = ScopedProvider.of(TokenManager_Factory.create(sessionTimeoutProvider = ScopedProvider.of(SessionTimeout_Factory.create(preferenceStoreProvider = ScopedProvider.of(ProvidePreferenceStoreFactory.create(deviceHelperProvider = DeviceHelper_Factory.create(contextProvider = ProvideContextFactory.create(applicationInstanceProvider = InstanceProvider.create(app))),
                    contextProvider))))));
            // Must be set before the socket port and dustApiProvider are built on the next lines,
            // since both capture its current value.
            serverConfigProvider = ScopedProvider.of(ServerConfig_Factory.create(contextProvider));
            // sessionProvider is another name for sessionManagerProvider. The socket port below
            // and every later user of sessionManagerProvider depend on this one provider object.
            Provider sessionProvider = sessionManagerProvider = ScopedProvider.of(SessionManager_Factory.create(deviceHelperProvider));
            // Takes tokenManagerProvider, serverConfigProvider and the session provider, all
            // assigned above. The message repository, group repository, sync repository and
            // several view models take socketPortProvider later, so this line has to precede them.
            socketPortProvider = ScopedProvider.of(SocketPortAdapter_Factory.create(tokenManagerProvider, serverConfigProvider, sessionProvider));
            // dustApiProvider is assigned inside this statement, before dustApiPortProvider wraps
            // it. The cast gives back the concrete ProvideDustApiPortFactory that the device
            // manager takes on the next line, and it holds only while create returns that class.
            // apiPortFactory and dustApiPortProvider are one object. Unlike dustApiProvider, it is
            // not wrapped in ScopedProvider.
            ProvideDustApiPortFactory apiPortFactory = (ProvideDustApiPortFactory) (dustApiPortProvider = ProvideDustApiPortFactory.create(dustApiProvider = ScopedProvider.of(DustApiProvider_Factory.create(tokenManagerProvider, serverConfigProvider))));
            // apiPortFactory is dustApiPortProvider under its concrete type. The device manager
            // also needs contextProvider, sessionManagerProvider, sessionTimeoutProvider and
            // deviceHelperProvider from the statements above.
            deviceManagerProvider = ScopedProvider.of(ProvideDeviceManagerFactory.create(contextProvider, sessionManagerProvider, sessionTimeoutProvider, apiPortFactory, deviceHelperProvider));
            // roomDbProvider is assigned inline here. The message, contact, group and blast DAO
            // providers below all read it, so this statement has to stay ahead of them.
            conversationDaoProvider = ScopedProvider.of(ProvideConversationDaoFactory.create(roomDbProvider = ScopedProvider.of(ProvideRoomDbFactory.create(contextProvider))));
            // executorsProvider and appExecutorsProvider are the same object. AppExecutors takes
            // no inputs, but it must stay above its first user, the conversation repository on the
            // next line.
            Provider executorsProvider = appExecutorsProvider = ScopedProvider.of(ProvideAppExecutorsFactory.create());
            conversationRepositoryProvider = ScopedProvider.of(ConversationRepository_Factory.create(dustApiPortProvider, sessionManagerProvider, conversationDaoProvider, preferenceStoreProvider, executorsProvider));
            Provider userProvider = userRepositoryProvider = ScopedProvider.of(UserRepository_Factory.create(deviceHelperProvider, sessionManagerProvider, contextProvider));
            // deviceRegistrarProvider is not wrapped in ScopedProvider. It takes dustApiProvider,
            // assigned while building dustApiPortProvider, and userProvider from the line above.
            // The app controller below receives it through the registrar alias.
            deviceRegistrarProvider = DeviceRegistrar_Factory.create(sessionManagerProvider, sessionTimeoutProvider, applicationInstanceProvider, dustApiProvider, conversationRepositoryProvider, deviceManagerProvider, userProvider);
            // messageDao and messageDaoProvider are the same provider. The message repository
            // takes it next, and the group repository and message sync repository take it later.
            Provider messageDao = messageDaoProvider = ScopedProvider.of(ProvideMessageDaoFactory.create(roomDbProvider));
            // The message repository takes socketPortProvider, so it has to follow the socket port
            // assignment.
            messageRepositoryProvider = ScopedProvider.of(MessageRepository_Factory.create(dustApiPortProvider, messageDao, appExecutorsProvider, socketPortProvider));
            // Unscoped, and built on the DustApiPort provider; the key bundle manager two lines
            // down takes it.
            keyBundleApiProvider = KeyBundleApiProvider_Factory.create(dustApiPortProvider);
            // The field is a raw Provider, so the cast restores the KeyStoreHelper_Factory type
            // that KeyBundleManager_Factory takes on the next line. keyStoreFactory and
            // keyStoreHelperProvider are the same object, and neither is wrapped in
            // ScopedProvider.
            KeyStoreHelper_Factory keyStoreFactory = (KeyStoreHelper_Factory) (keyStoreHelperProvider = KeyStoreHelper_Factory.create(contextProvider));
            keyBundleManagerProvider = ScopedProvider.of(KeyBundleManager_Factory.create(keyBundleApiProvider, keyStoreFactory, appExecutorsProvider, deviceHelperProvider));
            // contactDao is the same provider as contactDaoProvider. It is passed to the contact
            // repository on the next line.
            Provider contactDao = contactDaoProvider = ScopedProvider.of(ProvideContactDaoFactory.create(roomDbProvider));
            contactRepositoryProvider = ScopedProvider.of(ContactRepository_Factory.create(contextProvider, sessionManagerProvider, contactDao, appExecutorsProvider));
            groupDaoProvider = ScopedProvider.of(ProvideGroupDaoFactory.create(roomDbProvider));
            // notificationProvider aliases the notification manager provider, which depends only
            // on the application instance. The rating manager on the next line takes it.
            Provider notificationProvider = notificationManagerProvider = ScopedProvider.of(ProvideNotificationManagerFactory.create(applicationInstanceProvider));
            // The rating manager reads userRepositoryProvider and notificationProvider, both
            // assigned above. ratingProvider names the same object as appRatingManagerProvider.
            Provider ratingProvider = appRatingManagerProvider = ScopedProvider.of(AppRatingManager_Factory.create(deviceHelperProvider, sessionManagerProvider, appExecutorsProvider, notificationProvider, userRepositoryProvider));
            // GroupRepository takes eleven providers, including ratingProvider,
            // keyBundleManagerProvider and contactRepositoryProvider. Each one is assigned above,
            // which is why the group repository sits this late. The app controller, the message
            // sync repository and several view models below depend on it in turn.
            groupRepositoryProvider = ScopedProvider.of(GroupRepository_Factory.create(socketPortProvider, sessionManagerProvider, dustApiPortProvider, messageDaoProvider, keyBundleManagerProvider, userRepositoryProvider, contactRepositoryProvider, groupDaoProvider, serverConfigProvider, ratingProvider, appExecutorsProvider));
            Provider eventBusProvider = uiEventBusProvider = ScopedProvider.of(UiEventBus_Factory.create());
            // Local aliases for the app controller call. Each names the same provider object as
            // its field, so reassigning a field afterwards would not change what the app
            // controller factory captured.
            Provider appInstance = applicationInstanceProvider;
            Provider registrar = deviceRegistrarProvider;
            Provider sessionManager = sessionManagerProvider;
            Provider executors = appExecutorsProvider;
            Provider messageRepository = messageRepositoryProvider;
            // ProvideAppControllerFactory takes twelve raw providers matched by position alone.
            // Swapping two arguments still compiles and wires the wrong dependency into
            // AppController. All twelve must already be assigned, which ties this call to this
            // point in the sequence.
            appControllerProvider = ScopedProvider.of(ProvideAppControllerFactory.create(appInstance, registrar, sessionManager, executors, messageRepository, groupRepositoryProvider, eventBusProvider, dustApiPortProvider, messageRepository, conversationRepositoryProvider, userRepositoryProvider, deviceHelperProvider));
            Provider userSearchProvider = userSearchRepositoryProvider = ScopedProvider.of(UserSearchRepository_Factory.create(dustApiPortProvider));
            // The account manager takes appControllerProvider, so it must follow that assignment.
            // The login coordinator, contacts view model and profile view model take
            // accountManagerProvider in turn.
            accountManagerProvider = ScopedProvider.of(AccountManager_Factory.create(appControllerProvider, preferenceStoreProvider, dustApiPortProvider, userSearchProvider, userRepositoryProvider, uiEventBusProvider, messageRepositoryProvider));
            // feedRepositoryProvider is not wrapped in ScopedProvider. It reaches the login
            // coordinator as a plain factory.
            feedRepositoryProvider = FeedRepository_Factory.create(conversationRepositoryProvider, userSearchRepositoryProvider, uiEventBusProvider, messageRepositoryProvider, contactRepositoryProvider);
            Provider profileProvider = profileRepositoryProvider = ScopedProvider.of(ProfileRepository_Factory.create(dustApiPortProvider, sessionManagerProvider, contactRepositoryProvider));
            // LoginCoordinator takes sixteen providers by position, the widest list in this graph.
            // deviceManagerProvider, groupRepositoryProvider and accountManagerProvider must
            // already be set, so the coordinator cannot move above the account manager.
            loginCoordinatorProvider = ScopedProvider.of(LoginCoordinator_Factory.create(deviceHelperProvider, preferenceStoreProvider, sessionManagerProvider, contextProvider, sessionTimeoutProvider, socketPortProvider, tokenManagerProvider, feedRepositoryProvider, keyBundleManagerProvider, userRepositoryProvider, profileProvider, applicationInstanceProvider, contactRepositoryProvider, groupRepositoryProvider, deviceManagerProvider, accountManagerProvider));
            // blastDao aliases blastDaoProvider, built on the shared roomDbProvider.
            Provider blastDao = blastDaoProvider = ScopedProvider.of(ProvideBlastDaoFactory.create(roomDbProvider));
            blastRepositoryProvider = ScopedProvider.of(BlastRepository_Factory.create(dustApiPortProvider, blastDao, appExecutorsProvider, deviceHelperProvider, sessionManagerProvider));
            // From here on most view model providers are plain factories. They feed the view model
            // map at the end of this method.
            chatViewModelProvider = ChatViewModel_Factory.create(socketPortProvider, messageRepositoryProvider, serverConfigProvider, conversationRepositoryProvider);
            // uploadQueue aliases uploadQueueProvider. Only the blast view model takes it.
            Provider uploadQueue = uploadQueueProvider = ScopedProvider.of(UploadQueue_Factory.create());
            blastViewModelProvider = BlastViewModel_Factory.create(blastRepositoryProvider, uiEventBusProvider, uploadQueue, serverConfigProvider, conversationRepositoryProvider, contactRepositoryProvider, applicationInstanceProvider);
            searchViewModelProvider = SearchViewModel_Factory.create(conversationRepositoryProvider, userSearchRepositoryProvider, preferenceStoreProvider, appExecutorsProvider);
            // profileSync aliases profileSyncManagerProvider. The message sync repository on the
            // next line takes it, and so does the login view model.
            Provider profileSync = profileSyncManagerProvider = ScopedProvider.of(ProfileSyncManager_Factory.create(dustApiPortProvider, preferenceStoreProvider));
            // The message sync repository needs socket, message DAO, profile sync, group, message
            // and contact providers. All of them are assigned above, and five view models below
            // take it.
            messageSyncRepositoryProvider = ScopedProvider.of(MessageSyncRepository_Factory.create(socketPortProvider, messageDaoProvider, profileSync, groupRepositoryProvider, messageRepositoryProvider, contactRepositoryProvider));
            // navigatorFactory and appNavigatorProvider are the same AppNavigator_Factory. The
            // conversation list view model receives it under the concrete type; the group, group
            // settings, contacts, reactions and media view models receive it through the raw
            // field. The appNavigator() method does not use this provider and builds its
            // navigators directly.
            AppNavigator_Factory navigatorFactory = (AppNavigator_Factory) (appNavigatorProvider = AppNavigator_Factory.create(preferenceStoreProvider));
            // Wrapped in ScopedProvider, as is the contacts view model below. The other view model
            // providers are passed unwrapped.
            conversationListViewModelProvider = ScopedProvider.of(ConversationListViewModel_Factory.create(userSearchRepositoryProvider, conversationRepositoryProvider, messageRepositoryProvider, messageSyncRepositoryProvider, appExecutorsProvider, navigatorFactory));
            connectionViewModelProvider = ConnectionViewModel_Factory.create(conversationRepositoryProvider, socketPortProvider);
            // draftRepositoryProvider is assigned inside the argument list. The compose view model
            // is its only user.
            composeViewModelProvider = ComposeViewModel_Factory.create(draftRepositoryProvider = ScopedProvider.of(DraftRepository_Factory.create(conversationDaoProvider, preferenceStoreProvider)), preferenceStoreProvider, contactRepositoryProvider);
            groupViewModelProvider = GroupViewModel_Factory.create(groupRepositoryProvider, sessionManagerProvider, deviceHelperProvider, messageRepositoryProvider, conversationRepositoryProvider, contactRepositoryProvider, socketPortProvider, messageSyncRepositoryProvider, appNavigatorProvider);
            groupSettingsViewModelProvider = GroupSettingsViewModel_Factory.create(groupRepositoryProvider, messageRepositoryProvider, messageSyncRepositoryProvider, appNavigatorProvider);
            contactsViewModelProvider = ScopedProvider.of(ContactsViewModel_Factory.create(userSearchRepositoryProvider, conversationRepositoryProvider, userRepositoryProvider, accountManagerProvider, messageSyncRepositoryProvider, appExecutorsProvider, appNavigatorProvider));
            reactionsViewModelProvider = ReactionsViewModel_Factory.create(messageSyncRepositoryProvider, appNavigatorProvider);
            profileViewModelProvider = ProfileViewModel_Factory.create(sessionManagerProvider, conversationRepositoryProvider, messageRepositoryProvider, profileRepositoryProvider, uiEventBusProvider, accountManagerProvider, groupRepositoryProvider);
            userViewModelProvider = UserViewModel_Factory.create(userRepositoryProvider, deviceHelperProvider);
            // Takes loginCoordinatorProvider and profileSyncManagerProvider, so it must stay below
            // both.
            loginViewModelProvider = LoginViewModel_Factory.create(loginCoordinatorProvider, profileSyncManagerProvider, conversationRepositoryProvider);
            mediaViewModelProvider = MediaViewModel_Factory.create(uiEventBusProvider, messageSyncRepositoryProvider, appNavigatorProvider);
            contactPickerViewModelProvider = ContactPickerViewModel_Factory.create(deviceHelperProvider, contactRepositoryProvider);
            onboardingViewModelProvider = OnboardingViewModel_Factory.create(tokenManagerProvider, serverConfigProvider, uiEventBusProvider, appExecutorsProvider, loginCoordinatorProvider, dustApiPortProvider);
            addUserViewModelProvider = AddUserViewModel_Factory.create(groupRepositoryProvider);
            // Builds the class-to-provider map behind the shared ViewModelProvider.Factory. The
            // capacity 17 equals the number of put calls: Chat, Blast, Search, ConversationList,
            // Connection, Compose, Group, GroupSettings, Contacts, Reactions, Profile, User,
            // Login, Media, ContactPicker, Onboarding and AddUser. Adding a view model needs a
            // provider above, a put here and the count raised to 18. Every put reads its provider
            // field now, so this statement has to stay after all seventeen assignments.
            // viewModelMapProvider is set inline before the factory wraps it.
            viewModelFactoryProvider = ScopedProvider.of(ProvideViewModelFactoryFactory.create(viewModelMapProvider = MapProviderFactory.builder(17).put(ChatViewModel.class, chatViewModelProvider).put(BlastViewModel.class, blastViewModelProvider).put(SearchViewModel.class, searchViewModelProvider)
                    .put(ConversationListViewModel.class, conversationListViewModelProvider).put(ConnectionViewModel.class, connectionViewModelProvider).put(ComposeViewModel.class, composeViewModelProvider).put(GroupViewModel.class, groupViewModelProvider)
                    .put(GroupSettingsViewModel.class, groupSettingsViewModelProvider).put(ContactsViewModel.class, contactsViewModelProvider).put(ReactionsViewModel.class, reactionsViewModelProvider).put(ProfileViewModel.class, profileViewModelProvider)
                    .put(UserViewModel.class, userViewModelProvider).put(LoginViewModel.class, loginViewModelProvider).put(MediaViewModel.class, mediaViewModelProvider).put(ContactPickerViewModel.class, contactPickerViewModelProvider)
                    .put(OnboardingViewModel.class, onboardingViewModelProvider).put(AddUserViewModel.class, addUserViewModelProvider).build()));
        }

        /**
         * Runs last in the constructor. biometricAuthHelperProvider is read only through
         * biometricAuthHelperProviderOf during injection, never inside initialize, so assigning it
         * after everything else is enough. Its two inputs exist only once initialize has finished.
         */
        private void initializeRemaining(DustAndroidApp app) {
            biometricAuthHelperProvider = ScopedProvider.of(BiometricAuthHelper_Factory.create(deviceHelperProvider, sessionManagerProvider));
        }

        private BlastListView injectBlastListView(BlastListView view) {
            BlastListView_MembersInjector.injectViewModelFactory(view, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            return view;
        }

        /**
         * Field injection for a registrar built with newInstance(). The application is set from
         * the application field directly, not from applicationInstanceProvider. The other six
         * values come from their providers at the time of the call.
         */
        private DeviceRegistrar injectDeviceRegistrar(DeviceRegistrar registrar) {
            DeviceRegistrar_MembersInjector.injectSessionManager(registrar, (SessionManager) sessionManagerProvider.get());
            DeviceRegistrar_MembersInjector.injectSessionTimeout(registrar, (SessionTimeout) sessionTimeoutProvider.get());
            DeviceRegistrar_MembersInjector.injectApplication(registrar, application);
            DeviceRegistrar_MembersInjector.injectDustApiProvider(registrar, (DustApiProvider) dustApiProvider.get());
            DeviceRegistrar_MembersInjector.injectConversationRepository(registrar, (ConversationRepository) conversationRepositoryProvider.get());
            DeviceRegistrar_MembersInjector.injectDeviceManager(registrar, (DeviceManager) deviceManagerProvider.get());
            DeviceRegistrar_MembersInjector.injectUserRepository(registrar, (UserRepository) userRepositoryProvider.get());
            return registrar;
        }

        /**
         * Called once per inject(app). The android injector is created here, so every later
         * activity and fragment injection goes through the thirty-eight entries of
         * injectorFactories(). The get() calls resolve the socket port, session, device, account,
         * server config, login, executors and blast providers, together with whatever those
         * providers were built from.
         */
        private DustAndroidApp injectDustAndroidApp(DustAndroidApp app) {
            DustAndroidApp_MembersInjector.injectAndroidInjector(app, dispatchingAndroidInjector());
            DustAndroidApp_MembersInjector.injectSocketPort(app, (SocketPort) socketPortProvider.get());
            DustAndroidApp_MembersInjector.injectSessionManager(app, (SessionManager) sessionManagerProvider.get());
            DustAndroidApp_MembersInjector.injectDeviceManager(app, (DeviceManager) deviceManagerProvider.get());
            DustAndroidApp_MembersInjector.injectAccountManager(app, (AccountManager) accountManagerProvider.get());
            DustAndroidApp_MembersInjector.injectServerConfig(app, (ServerConfig) serverConfigProvider.get());
            DustAndroidApp_MembersInjector.injectLoginCoordinator(app, (LoginCoordinator) loginCoordinatorProvider.get());
            DustAndroidApp_MembersInjector.injectAppExecutors(app, (AppExecutors) appExecutorsProvider.get());
            DustAndroidApp_MembersInjector.injectBlastRepository(app, (BlastRepository) blastRepositoryProvider.get());
            return app;
        }

        private DustContactsView injectDustContactsView(DustContactsView view) {
            DustContactsView_MembersInjector.injectViewModelFactory(view, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            DustContactsView_MembersInjector.injectAccountManager(view, (AccountManager) accountManagerProvider.get());
            DustContactsView_MembersInjector.injectContactRepository(view, (ContactRepository) contactRepositoryProvider.get());
            return view;
        }

        // Maps each injectable screen class to the provider of its injector factory.
        private Map injectorFactories() {
            // The capacity 38 equals both the number of put calls and the number of subcomponent
            // factory providers assigned in initialize. Registering a new screen needs a provider
            // there, a put here and the count raised. Keys are the exact classes named here, and
            // the map is rebuilt on every call.
            return MapBuilder.newBuilder(38).put(LauncherActivity.class, launcherActivitySubcomponentFactoryProvider).put(OnboardingActivity.class, onboardingActivitySubcomponentFactoryProvider).put(WebViewActivity.class, webViewActivitySubcomponentFactoryProvider)
                    .put(BlockedContactsFragment.class, blockedContactsFragmentSubcomponentFactoryProvider).put(DeleteAccountFragment.class, deleteAccountFragmentSubcomponentFactoryProvider).put(EditProfileFragment.class, editProfileFragmentSubcomponentFactoryProvider).put(ThemeSettingsFragment.class, themeSettingsFragmentSubcomponentFactoryProvider).put(InAppNotificationFragment.class, inAppNotificationFragmentSubcomponentFactoryProvider)
                    .put(BiometricsSettingsFragment.class, biometricsSettingsFragmentSubcomponentFactoryProvider).put(AddUserFragment.class, addUserFragmentSubcomponentFactoryProvider).put(ConversationListFragment.class, conversationListFragmentSubcomponentFactoryProvider).put(EmailFragment.class, emailFragmentSubcomponentFactoryProvider)
                    .put(LoginPhoneFragment.class, loginPhoneFragmentSubcomponentFactoryProvider).put(UsernameFragment.class, usernameFragmentSubcomponentFactoryProvider).put(SearchFragment.class, searchFragmentSubcomponentFactoryProvider)
                    .put(WalkThroughFragment.class, walkThroughFragmentSubcomponentFactoryProvider).put(ActionSheetFragment.class, actionSheetFragmentSubcomponentFactoryProvider).put(ChoiceFragment.class, choiceFragmentSubcomponentFactoryProvider)
                    .put(ChatFragment.class, chatFragmentSubcomponentFactoryProvider).put(ReactionsDialog.class, reactionsDialogSubcomponentFactoryProvider).put(BottomNavFragment.class, bottomNavFragmentSubcomponentFactoryProvider)
                    .put(ContactsFragment.class, contactsFragmentSubcomponentFactoryProvider).put(MainActivity.class, mainActivitySubcomponentFactoryProvider).put(BlastDetailFragment.class, blastDetailFragmentSubcomponentFactoryProvider).put(ChatListFragment.class, chatListFragmentSubcomponentFactoryProvider)
                    .put(CaptureFragment.class, captureFragmentSubcomponentFactoryProvider).put(ImageBlastFragment.class, imageBlastFragmentSubcomponentFactoryProvider).put(RateAppFragment.class, rateAppFragmentSubcomponentFactoryProvider).put(SettingsFragment.class, settingsFragmentSubcomponentFactoryProvider)
                    .put(GroupSettingsFragment.class, groupSettingsFragmentSubcomponentFactoryProvider).put(ProfileFragment.class, profileFragmentSubcomponentFactoryProvider).put(EmailVerificationFragment.class, emailVerificationFragmentSubcomponentFactoryProvider).put(RatingFragment.class, ratingFragmentSubcomponentFactoryProvider)
                    .put(AccountFragment.class, accountFragmentSubcomponentFactoryProvider).put(NotificationSoundFragment.class, notificationSoundFragmentSubcomponentFactoryProvider).put(MediaSelectionFragment.class, mediaSelectionFragmentSubcomponentFactoryProvider).put(BiometricFragment.class, biometricFragmentSubcomponentFactoryProvider).put(UseCasesFragment.class, useCasesFragmentSubcomponentFactoryProvider)
                    .build();
        }

        /**
         * Constructs a new AppNavigator on each call from the preference store provider. Every
         * activity and the in-app notification screen therefore receive their own navigator, not
         * one from appNavigatorProvider.
         */
        private AppNavigator appNavigator() {
            return new AppNavigator((PreferenceStore) preferenceStoreProvider.get());
        }

        /**
         * New DeviceHelper per call, built from context(). Screens that take it each hold their
         * own instance, separate from deviceHelperProvider.
         */
        private DeviceHelper deviceHelper() {
            return new DeviceHelper(context());
        }

        /**
         * These static accessors read the field at the moment they are called. Subcomponents call
         * them during injection, after the constructor has returned, so every provider is set by
         * then. A call from inside initialize would see only what had been assigned so far.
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

        static DustAppComponentImpl selfOf(DustAppComponentImpl component) {
            return component.self;
        }

        static Provider appRatingManagerProviderOf(DustAppComponentImpl component) {
            return component.appRatingManagerProvider;
        }

        static DustAndroidApp applicationOf(DustAppComponentImpl component) {
            return component.application;
        }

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

        static Provider viewModelFactoryProviderOf(DustAppComponentImpl component) {
            return component.viewModelFactoryProvider;
        }

        static DeviceRegistrar deviceRegistrarOf(DustAppComponentImpl component) {
            return component.deviceRegistrar();
        }

        static DustApiPort dustApiPortOf(DustAppComponentImpl component) {
            return component.dustApiPort();
        }

        /**
         * Entry point for the application object. It fills the application's fields through
         * injectDustAndroidApp, including the dispatching injector.
         */
        @Override
        public void inject(DustAndroidApp app) {
            injectDustAndroidApp(app);
        }

        @Override
        public void inject(BlastListView view) {
            injectBlastListView(view);
        }

        @Override
        public void inject(DustContactsView view) {
            injectDustContactsView(view);
        }

        /**
         * The application field is stored first because context(), injectDeviceRegistrar and
         * applicationOf read the field rather than the parameter. initializeRemaining has to
         * follow initialize, since the biometric helper it builds takes deviceHelperProvider and
         * sessionManagerProvider, which are null until initialize has run.
         */
        private DustAppComponentImpl(DustAndroidApp application) {
            this.application = application;
            initialize(application);
            initializeRemaining(application);
        }
    }

    /**
     * Injects a UseCasesFragment with a new DeviceHelper and the token manager provider's value.
     */
    private static final class UseCasesFragmentSubcomponentImpl implements UseCasesFragmentSubcomponent {
        private final UseCasesFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        private UseCasesFragment injectUseCasesFragment(UseCasesFragment fragment) {
            UseCasesFragment_MembersInjector.injectDeviceHelper(fragment, DustAppComponentImpl.deviceHelperOf(component));
            UseCasesFragment_MembersInjector.injectTokenManager(fragment, (TokenManager) DustAppComponentImpl.tokenManagerProviderOf(component).get());
            return fragment;
        }

        /**
         * The cast throws ClassCastException for anything other than UseCasesFragment. The
         * dispatching injector reaches this subcomponent only through the UseCasesFragment key.
         * The other subcomponents follow the same pattern with their own class.
         */
        @Override
        public void inject(Object instance) {
            inject((UseCasesFragment) instance);
        }

        public void inject(UseCasesFragment fragment) {
            injectUseCasesFragment(fragment);
        }

        private UseCasesFragmentSubcomponentImpl(DustAppComponentImpl component, UseCasesFragment fragment) {
            this.component = component;
        }
    }

    /**
     * Injects a BiometricFragment with the value of the biometric helper provider. That provider
     * is assigned in initializeRemaining, which has finished before any injection.
     */
    private static final class BiometricFragmentSubcomponentImpl implements BiometricFragmentSubcomponent {
        private final BiometricFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        private BiometricFragment injectBiometricFragment(BiometricFragment fragment) {
            BiometricFragment_MembersInjector.injectBiometricAuthHelper(fragment, (BiometricAuthHelper) DustAppComponentImpl.biometricAuthHelperProviderOf(component).get());
            return fragment;
        }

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
     * Subcomponent for MediaSelectionFragment.
     */
    private static final class MediaSelectionFragmentSubcomponentImpl implements MediaSelectionFragmentSubcomponent {
        private final MediaSelectionFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        @Override
        public void inject(Object instance) {
            inject((MediaSelectionFragment) instance);
        }

        /**
         * No fields are injected, but the entry still lets the dispatching injector resolve
         * MediaSelectionFragment.
         */
        public void inject(MediaSelectionFragment fragment) {}

        private MediaSelectionFragmentSubcomponentImpl(DustAppComponentImpl component, MediaSelectionFragment fragment) {
            this.component = component;
        }
    }

    /**
     * Injects the notification sound screen with session manager, contact repository and the
     * shared view model factory.
     */
    private static final class NotificationSoundFragmentSubcomponentImpl implements NotificationSoundFragmentSubcomponent {
        private final NotificationSoundFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        private NotificationSoundFragment injectNotificationSoundFragment(NotificationSoundFragment fragment) {
            NotificationSoundFragment_MembersInjector.injectSessionManager(fragment, (SessionManager) DustAppComponentImpl.sessionManagerProviderOf(component).get());
            NotificationSoundFragment_MembersInjector.injectContactRepository(fragment, (ContactRepository) DustAppComponentImpl.contactRepositoryProviderOf(component).get());
            NotificationSoundFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) DustAppComponentImpl.viewModelFactoryProviderOf(component).get());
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
     * Injects an AccountFragment with the account manager only.
     */
    private static final class AccountFragmentSubcomponentImpl implements AccountFragmentSubcomponent {
        private final AccountFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        private AccountFragment injectAccountFragment(AccountFragment fragment) {
            AccountFragment_MembersInjector.injectAccountManager(fragment, (AccountManager) DustAppComponentImpl.accountManagerProviderOf(component).get());
            return fragment;
        }

        @Override
        public void inject(Object instance) {
            inject((AccountFragment) instance);
        }

        public void inject(AccountFragment fragment) {
            injectAccountFragment(fragment);
        }

        private AccountFragmentSubcomponentImpl(DustAppComponentImpl component, AccountFragment fragment) {
            this.component = component;
        }
    }

    /**
     * Injects a RatingFragment with the rating manager and executors providers' values.
     */
    private static final class RatingFragmentSubcomponentImpl implements RatingFragmentSubcomponent {
        private final RatingFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        private RatingFragment injectRatingFragment(RatingFragment fragment) {
            RatingFragment_MembersInjector.injectAppRatingManager(fragment, (AppRatingManager) DustAppComponentImpl.appRatingManagerProviderOf(component).get());
            RatingFragment_MembersInjector.injectAppExecutors(fragment, (AppExecutors) DustAppComponentImpl.appExecutorsProviderOf(component).get());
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
     * Injects the email verification screen with the login coordinator and session manager.
     */
    private static final class EmailVerificationFragmentSubcomponentImpl implements EmailVerificationFragmentSubcomponent {
        private final EmailVerificationFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        private EmailVerificationFragment injectEmailVerificationFragment(EmailVerificationFragment fragment) {
            EmailVerificationFragment_MembersInjector.injectLoginCoordinator(fragment, (LoginCoordinator) DustAppComponentImpl.loginCoordinatorProviderOf(component).get());
            EmailVerificationFragment_MembersInjector.injectSessionManager(fragment, (SessionManager) DustAppComponentImpl.sessionManagerProviderOf(component).get());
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
     * Injects a ProfileFragment. dustApiPortOf wraps the current dustApiProvider value on every
     * injection.
     */
    private static final class ProfileFragmentSubcomponentImpl implements ProfileFragmentSubcomponent {
        private final ProfileFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        private ProfileFragment injectProfileFragment(ProfileFragment fragment) {
            ProfileFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) DustAppComponentImpl.viewModelFactoryProviderOf(component).get());
            // dustApiPortOf calls dustApiPort() on each injection rather than reading a stored
            // value.
            ProfileFragment_MembersInjector.injectDustApiPort(fragment, DustAppComponentImpl.dustApiPortOf(component));
            ProfileFragment_MembersInjector.injectContactRepository(fragment, (ContactRepository) DustAppComponentImpl.contactRepositoryProviderOf(component).get());
            ProfileFragment_MembersInjector.injectSessionManager(fragment, (SessionManager) DustAppComponentImpl.sessionManagerProviderOf(component).get());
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
     * Injects the group settings screen with view model factory, contact repository, account
     * manager, executors and session manager.
     */
    private static final class GroupSettingsFragmentSubcomponentImpl implements GroupSettingsFragmentSubcomponent {
        private final GroupSettingsFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        private GroupSettingsFragment injectGroupSettingsFragment(GroupSettingsFragment fragment) {
            GroupSettingsFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) DustAppComponentImpl.viewModelFactoryProviderOf(component).get());
            GroupSettingsFragment_MembersInjector.injectContactRepository(fragment, (ContactRepository) DustAppComponentImpl.contactRepositoryProviderOf(component).get());
            GroupSettingsFragment_MembersInjector.injectAccountManager(fragment, (AccountManager) DustAppComponentImpl.accountManagerProviderOf(component).get());
            GroupSettingsFragment_MembersInjector.injectAppExecutors(fragment, (AppExecutors) DustAppComponentImpl.appExecutorsProviderOf(component).get());
            GroupSettingsFragment_MembersInjector.injectSessionManager(fragment, (SessionManager) DustAppComponentImpl.sessionManagerProviderOf(component).get());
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
     * Injects the settings screen, including the biometric helper provider's value.
     */
    private static final class SettingsFragmentSubcomponentImpl implements SettingsFragmentSubcomponent {
        private final SettingsFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        private SettingsFragment injectSettingsFragment(SettingsFragment fragment) {
            SettingsFragment_MembersInjector.injectContactRepository(fragment, (ContactRepository) DustAppComponentImpl.contactRepositoryProviderOf(component).get());
            SettingsFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) DustAppComponentImpl.viewModelFactoryProviderOf(component).get());
            SettingsFragment_MembersInjector.injectUserRepository(fragment, (UserRepository) DustAppComponentImpl.userRepositoryProviderOf(component).get());
            SettingsFragment_MembersInjector.injectAppExecutors(fragment, (AppExecutors) DustAppComponentImpl.appExecutorsProviderOf(component).get());
            SettingsFragment_MembersInjector.injectBiometricAuthHelper(fragment, (BiometricAuthHelper) DustAppComponentImpl.biometricAuthHelperProviderOf(component).get());
            return fragment;
        }

        @Override
        public void inject(Object instance) {
            inject((SettingsFragment) instance);
        }

        public void inject(SettingsFragment fragment) {
            injectSettingsFragment(fragment);
        }

        private SettingsFragmentSubcomponentImpl(DustAppComponentImpl component, SettingsFragment fragment) {
            this.component = component;
        }
    }

    /**
     * Injects a RateAppFragment with the shared view model factory only.
     */
    private static final class RateAppFragmentSubcomponentImpl implements RateAppFragmentSubcomponent {
        private final RateAppFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        private RateAppFragment injectRateAppFragment(RateAppFragment fragment) {
            RateAppFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) DustAppComponentImpl.viewModelFactoryProviderOf(component).get());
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
     * Injects an ImageBlastFragment with the shared view model factory only.
     */
    private static final class ImageBlastFragmentSubcomponentImpl implements ImageBlastFragmentSubcomponent {
        private final ImageBlastFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        private ImageBlastFragment injectImageBlastFragment(ImageBlastFragment fragment) {
            ImageBlastFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) DustAppComponentImpl.viewModelFactoryProviderOf(component).get());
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
     * Injects a CaptureFragment with the view model factory and the session manager viewed as
     * SessionState.
     */
    private static final class CaptureFragmentSubcomponentImpl implements CaptureFragmentSubcomponent {
        private final CaptureFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        private CaptureFragment injectCaptureFragment(CaptureFragment fragment) {
            CaptureFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) DustAppComponentImpl.viewModelFactoryProviderOf(component).get());
            // The value from the session manager provider is cast to SessionState here. Injection
            // of the capture screen requires that object to be a SessionState and throws
            // ClassCastException otherwise.
            CaptureFragment_MembersInjector.injectSessionState(fragment, (SessionState) DustAppComponentImpl.sessionManagerProviderOf(component).get());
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
     * Injects a ChatListFragment with seven values. Six come from providers; the DeviceHelper is a
     * new instance per injection.
     */
    private static final class ChatListFragmentSubcomponentImpl implements ChatListFragmentSubcomponent {
        private final ChatListFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        private ChatListFragment injectChatListFragment(ChatListFragment fragment) {
            ChatListFragment_MembersInjector.injectContactRepository(fragment, (ContactRepository) DustAppComponentImpl.contactRepositoryProviderOf(component).get());
            ChatListFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) DustAppComponentImpl.viewModelFactoryProviderOf(component).get());
            ChatListFragment_MembersInjector.injectAccountManager(fragment, (AccountManager) DustAppComponentImpl.accountManagerProviderOf(component).get());
            ChatListFragment_MembersInjector.injectUserRepository(fragment, (UserRepository) DustAppComponentImpl.userRepositoryProviderOf(component).get());
            ChatListFragment_MembersInjector.injectUiEventBus(fragment, (UiEventBus) DustAppComponentImpl.uiEventBusProviderOf(component).get());
            ChatListFragment_MembersInjector.injectAppRatingManager(fragment, (AppRatingManager) DustAppComponentImpl.appRatingManagerProviderOf(component).get());
            ChatListFragment_MembersInjector.injectDeviceHelper(fragment, DustAppComponentImpl.deviceHelperOf(component));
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
     * Injects a BlastDetailFragment. deviceRegistrarOf builds and fills a new registrar on every
     * injection.
     */
    private static final class BlastDetailFragmentSubcomponentImpl implements BlastDetailFragmentSubcomponent {
        private final BlastDetailFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        private BlastDetailFragment injectBlastDetailFragment(BlastDetailFragment fragment) {
            BlastDetailFragment_MembersInjector.injectAccountManager(fragment, (AccountManager) DustAppComponentImpl.accountManagerProviderOf(component).get());
            BlastDetailFragment_MembersInjector.injectPreferenceStore(fragment, (PreferenceStore) DustAppComponentImpl.preferenceStoreProviderOf(component).get());
            BlastDetailFragment_MembersInjector.injectDeviceRegistrar(fragment, DustAppComponentImpl.deviceRegistrarOf(component));
            BlastDetailFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) DustAppComponentImpl.viewModelFactoryProviderOf(component).get());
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
     * Subcomponent for MainActivity, filling both BaseActivity and MainActivity fields.
     */
    private static final class MainActivitySubcomponentImpl implements MainActivitySubcomponent {
        private final MainActivitySubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        /**
         * Base-class fields are filled first, then the MainActivity ones. ThemeManager and
         * AppNavigator are new objects per injection; every other value comes from a provider.
         */
        private MainActivity injectMainActivity(MainActivity activity) {
            BaseActivity_MembersInjector.injectThemeManager(activity, themeManager());
            BaseActivity_MembersInjector.injectAppNavigator(activity, DustAppComponentImpl.appNavigatorOf(component));
            BaseActivity_MembersInjector.injectBiometricAuthHelper(activity, (BiometricAuthHelper) DustAppComponentImpl.biometricAuthHelperProviderOf(component).get());
            MainActivity_MembersInjector.injectViewModelFactory(activity, (ViewModelProvider.Factory) DustAppComponentImpl.viewModelFactoryProviderOf(component).get());
            MainActivity_MembersInjector.injectUserRepository(activity, (UserRepository) DustAppComponentImpl.userRepositoryProviderOf(component).get());
            MainActivity_MembersInjector.injectRoomDb(activity, (RoomDb) DustAppComponentImpl.roomDbProviderOf(component).get());
            MainActivity_MembersInjector.injectServerConfig(activity, (ServerConfig) DustAppComponentImpl.serverConfigProviderOf(component).get());
            MainActivity_MembersInjector.injectUiEventBus(activity, (UiEventBus) DustAppComponentImpl.uiEventBusProviderOf(component).get());
            MainActivity_MembersInjector.injectAppRatingManager(activity, (AppRatingManager) DustAppComponentImpl.appRatingManagerProviderOf(component).get());
            MainActivity_MembersInjector.injectGroupRepository(activity, (GroupRepository) DustAppComponentImpl.groupRepositoryProviderOf(component).get());
            MainActivity_MembersInjector.injectAppController(activity, (AppController) DustAppComponentImpl.appControllerProviderOf(component).get());
            return activity;
        }

        /**
         * A new ThemeManager for each injection, built over the shared preference store provider.
         */
        private ThemeManager themeManager() {
            return new ThemeManager((PreferenceStore) DustAppComponentImpl.preferenceStoreProviderOf(component).get());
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
     * Injects a ContactsFragment with view model factory, account manager, conversation
     * repository, event bus and contact repository.
     */
    private static final class ContactsFragmentSubcomponentImpl implements ContactsFragmentSubcomponent {
        private final ContactsFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        private ContactsFragment injectContactsFragment(ContactsFragment fragment) {
            ContactsFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) DustAppComponentImpl.viewModelFactoryProviderOf(component).get());
            ContactsFragment_MembersInjector.injectAccountManager(fragment, (AccountManager) DustAppComponentImpl.accountManagerProviderOf(component).get());
            ContactsFragment_MembersInjector.injectConversationRepository(fragment, (ConversationRepository) DustAppComponentImpl.conversationRepositoryProviderOf(component).get());
            ContactsFragment_MembersInjector.injectUiEventBus(fragment, (UiEventBus) DustAppComponentImpl.uiEventBusProviderOf(component).get());
            ContactsFragment_MembersInjector.injectContactRepository(fragment, (ContactRepository) DustAppComponentImpl.contactRepositoryProviderOf(component).get());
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
     * Injects the bottom navigation fragment with account manager, event bus, user repository and
     * blast repository.
     */
    private static final class BottomNavFragmentSubcomponentImpl implements BottomNavFragmentSubcomponent {
        private final BottomNavFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        private BottomNavFragment injectBottomNavFragment(BottomNavFragment fragment) {
            BottomNavFragment_MembersInjector.injectAccountManager(fragment, (AccountManager) DustAppComponentImpl.accountManagerProviderOf(component).get());
            BottomNavFragment_MembersInjector.injectUiEventBus(fragment, (UiEventBus) DustAppComponentImpl.uiEventBusProviderOf(component).get());
            BottomNavFragment_MembersInjector.injectUserRepository(fragment, (UserRepository) DustAppComponentImpl.userRepositoryProviderOf(component).get());
            BottomNavFragment_MembersInjector.injectBlastRepository(fragment, (BlastRepository) DustAppComponentImpl.blastRepositoryProviderOf(component).get());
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
     * Injects a ReactionsDialog with the view model factory and contact repository.
     */
    private static final class ReactionsDialogSubcomponentImpl implements ReactionsDialogSubcomponent {
        private final ReactionsDialogSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        private ReactionsDialog injectReactionsDialog(ReactionsDialog dialog) {
            ReactionsDialog_MembersInjector.injectViewModelFactory(dialog, (ViewModelProvider.Factory) DustAppComponentImpl.viewModelFactoryProviderOf(component).get());
            ReactionsDialog_MembersInjector.injectContactRepository(dialog, (ContactRepository) DustAppComponentImpl.contactRepositoryProviderOf(component).get());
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
     * Injects a ChatFragment with six values, including the login coordinator and key bundle
     * manager.
     */
    private static final class ChatFragmentSubcomponentImpl implements ChatFragmentSubcomponent {
        private final ChatFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        private ChatFragment injectChatFragment(ChatFragment fragment) {
            ChatFragment_MembersInjector.injectSessionManager(fragment, (SessionManager) DustAppComponentImpl.sessionManagerProviderOf(component).get());
            ChatFragment_MembersInjector.injectLoginCoordinator(fragment, (LoginCoordinator) DustAppComponentImpl.loginCoordinatorProviderOf(component).get());
            ChatFragment_MembersInjector.injectKeyBundleManager(fragment, (KeyBundleManager) DustAppComponentImpl.keyBundleManagerProviderOf(component).get());
            ChatFragment_MembersInjector.injectContactRepository(fragment, (ContactRepository) DustAppComponentImpl.contactRepositoryProviderOf(component).get());
            ChatFragment_MembersInjector.injectAccountManager(fragment, (AccountManager) DustAppComponentImpl.accountManagerProviderOf(component).get());
            ChatFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) DustAppComponentImpl.viewModelFactoryProviderOf(component).get());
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
     * Subcomponent for ChoiceFragment.
     */
    private static final class ChoiceFragmentSubcomponentImpl implements ChoiceFragmentSubcomponent {
        private final ChoiceFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        @Override
        public void inject(Object instance) {
            inject((ChoiceFragment) instance);
        }

        /**
         * No fields are injected; the entry lets ChoiceFragment resolve through the dispatching
         * injector.
         */
        public void inject(ChoiceFragment fragment) {}

        private ChoiceFragmentSubcomponentImpl(DustAppComponentImpl component, ChoiceFragment fragment) {
            this.component = component;
        }
    }

    /**
     * Subcomponent for ActionSheetFragment.
     */
    private static final class ActionSheetFragmentSubcomponentImpl implements ActionSheetFragmentSubcomponent {
        private final ActionSheetFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        @Override
        public void inject(Object instance) {
            inject((ActionSheetFragment) instance);
        }

        /**
         * No fields are injected; the entry lets ActionSheetFragment resolve through the
         * dispatching injector.
         */
        public void inject(ActionSheetFragment fragment) {}

        private ActionSheetFragmentSubcomponentImpl(DustAppComponentImpl component, ActionSheetFragment fragment) {
            this.component = component;
        }
    }

    /**
     * Subcomponent for WalkThroughFragment.
     */
    private static final class WalkThroughFragmentSubcomponentImpl implements WalkThroughFragmentSubcomponent {
        private final WalkThroughFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        @Override
        public void inject(Object instance) {
            inject((WalkThroughFragment) instance);
        }

        /**
         * No fields are injected; the entry lets WalkThroughFragment resolve through the
         * dispatching injector.
         */
        public void inject(WalkThroughFragment fragment) {}

        private WalkThroughFragmentSubcomponentImpl(DustAppComponentImpl component, WalkThroughFragment fragment) {
            this.component = component;
        }
    }

    /**
     * Injects a SearchFragment with the shared view model factory only.
     */
    private static final class SearchFragmentSubcomponentImpl implements SearchFragmentSubcomponent {
        private final SearchFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        private SearchFragment injectSearchFragment(SearchFragment fragment) {
            SearchFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) DustAppComponentImpl.viewModelFactoryProviderOf(component).get());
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
     * Injects a UsernameFragment with a new DeviceHelper and the view model factory.
     */
    private static final class UsernameFragmentSubcomponentImpl implements UsernameFragmentSubcomponent {
        private final UsernameFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        private UsernameFragment injectUsernameFragment(UsernameFragment fragment) {
            UsernameFragment_MembersInjector.injectDeviceHelper(fragment, DustAppComponentImpl.deviceHelperOf(component));
            UsernameFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) DustAppComponentImpl.viewModelFactoryProviderOf(component).get());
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
     * Injects a LoginPhoneFragment with a new DeviceHelper and the view model factory.
     */
    private static final class LoginPhoneFragmentSubcomponentImpl implements LoginPhoneFragmentSubcomponent {
        private final LoginPhoneFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        private LoginPhoneFragment injectLoginPhoneFragment(LoginPhoneFragment fragment) {
            LoginPhoneFragment_MembersInjector.injectDeviceHelper(fragment, DustAppComponentImpl.deviceHelperOf(component));
            LoginPhoneFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) DustAppComponentImpl.viewModelFactoryProviderOf(component).get());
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
     * Injects an EmailFragment with the shared view model factory only.
     */
    private static final class EmailFragmentSubcomponentImpl implements EmailFragmentSubcomponent {
        private final EmailFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        private EmailFragment injectEmailFragment(EmailFragment fragment) {
            EmailFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) DustAppComponentImpl.viewModelFactoryProviderOf(component).get());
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
     * Injects a ConversationListFragment with the same five kinds of value as the contacts screen.
     */
    private static final class ConversationListFragmentSubcomponentImpl implements ConversationListFragmentSubcomponent {
        private final ConversationListFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        private ConversationListFragment injectConversationListFragment(ConversationListFragment fragment) {
            ConversationListFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) DustAppComponentImpl.viewModelFactoryProviderOf(component).get());
            ConversationListFragment_MembersInjector.injectAccountManager(fragment, (AccountManager) DustAppComponentImpl.accountManagerProviderOf(component).get());
            ConversationListFragment_MembersInjector.injectConversationRepository(fragment, (ConversationRepository) DustAppComponentImpl.conversationRepositoryProviderOf(component).get());
            ConversationListFragment_MembersInjector.injectUiEventBus(fragment, (UiEventBus) DustAppComponentImpl.uiEventBusProviderOf(component).get());
            ConversationListFragment_MembersInjector.injectContactRepository(fragment, (ContactRepository) DustAppComponentImpl.contactRepositoryProviderOf(component).get());
            return fragment;
        }

        @Override
        public void inject(Object instance) {
            inject((ConversationListFragment) instance);
        }

        public void inject(ConversationListFragment fragment) {
            injectConversationListFragment(fragment);
        }

        private ConversationListFragmentSubcomponentImpl(DustAppComponentImpl component, ConversationListFragment fragment) {
            this.component = component;
        }
    }

    /**
     * Injects an AddUserFragment with six values, including the app controller.
     */
    private static final class AddUserFragmentSubcomponentImpl implements AddUserFragmentSubcomponent {
        private final AddUserFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        private AddUserFragment injectAddUserFragment(AddUserFragment fragment) {
            AddUserFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) DustAppComponentImpl.viewModelFactoryProviderOf(component).get());
            AddUserFragment_MembersInjector.injectContactRepository(fragment, (ContactRepository) DustAppComponentImpl.contactRepositoryProviderOf(component).get());
            AddUserFragment_MembersInjector.injectAccountManager(fragment, (AccountManager) DustAppComponentImpl.accountManagerProviderOf(component).get());
            AddUserFragment_MembersInjector.injectGroupRepository(fragment, (GroupRepository) DustAppComponentImpl.groupRepositoryProviderOf(component).get());
            AddUserFragment_MembersInjector.injectAppController(fragment, (AppController) DustAppComponentImpl.appControllerProviderOf(component).get());
            AddUserFragment_MembersInjector.injectAppExecutors(fragment, (AppExecutors) DustAppComponentImpl.appExecutorsProviderOf(component).get());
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
     * Injects the biometrics settings screen with the biometric helper provider's value.
     */
    private static final class BiometricsSettingsFragmentSubcomponentImpl implements BiometricsSettingsFragmentSubcomponent {
        private final BiometricsSettingsFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        private BiometricsSettingsFragment injectBiometricsSettingsFragment(BiometricsSettingsFragment fragment) {
            BiometricsSettingsFragment_MembersInjector.injectBiometricAuthHelper(fragment, (BiometricAuthHelper) DustAppComponentImpl.biometricAuthHelperProviderOf(component).get());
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
     * Injects the in-app notification screen with a new AppNavigator from appNavigatorOf.
     */
    private static final class InAppNotificationFragmentSubcomponentImpl implements InAppNotificationFragmentSubcomponent {
        private final InAppNotificationFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        private InAppNotificationFragment injectInAppNotificationFragment(InAppNotificationFragment fragment) {
            InAppNotificationFragment_MembersInjector.injectAppNavigator(fragment, DustAppComponentImpl.appNavigatorOf(component));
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
     * Injects a ThemeSettingsFragment with its own ThemeManager.
     */
    private static final class ThemeSettingsFragmentSubcomponentImpl implements ThemeSettingsFragmentSubcomponent {
        private final ThemeSettingsFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        private ThemeSettingsFragment injectThemeSettingsFragment(ThemeSettingsFragment fragment) {
            ThemeSettingsFragment_MembersInjector.injectThemeManager(fragment, themeManager());
            return fragment;
        }

        /**
         * New ThemeManager per injection over the shared preference store provider.
         */
        private ThemeManager themeManager() {
            return new ThemeManager((PreferenceStore) DustAppComponentImpl.preferenceStoreProviderOf(component).get());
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
     * Injects an EditProfileFragment with the shared view model factory only.
     */
    private static final class EditProfileFragmentSubcomponentImpl implements EditProfileFragmentSubcomponent {
        private final EditProfileFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        private EditProfileFragment injectEditProfileFragment(EditProfileFragment fragment) {
            EditProfileFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) DustAppComponentImpl.viewModelFactoryProviderOf(component).get());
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
     * Injects a DeleteAccountFragment with the shared view model factory only.
     */
    private static final class DeleteAccountFragmentSubcomponentImpl implements DeleteAccountFragmentSubcomponent {
        private final DeleteAccountFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        private DeleteAccountFragment injectDeleteAccountFragment(DeleteAccountFragment fragment) {
            DeleteAccountFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) DustAppComponentImpl.viewModelFactoryProviderOf(component).get());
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
     * Injects the blocked contacts screen with session manager, contact repository and view model
     * factory.
     */
    private static final class BlockedContactsFragmentSubcomponentImpl implements BlockedContactsFragmentSubcomponent {
        private final BlockedContactsFragmentSubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        private BlockedContactsFragment injectBlockedContactsFragment(BlockedContactsFragment fragment) {
            BlockedContactsFragment_MembersInjector.injectSessionManager(fragment, (SessionManager) DustAppComponentImpl.sessionManagerProviderOf(component).get());
            BlockedContactsFragment_MembersInjector.injectContactRepository(fragment, (ContactRepository) DustAppComponentImpl.contactRepositoryProviderOf(component).get());
            BlockedContactsFragment_MembersInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) DustAppComponentImpl.viewModelFactoryProviderOf(component).get());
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
     * Injects a WebViewActivity. Base-class fields come first, then the view model factory and
     * event bus.
     */
    private static final class WebViewActivitySubcomponentImpl implements WebViewActivitySubcomponent {
        private final WebViewActivitySubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        private WebViewActivity injectWebViewActivity(WebViewActivity activity) {
            BaseActivity_MembersInjector.injectThemeManager(activity, themeManager());
            BaseActivity_MembersInjector.injectAppNavigator(activity, DustAppComponentImpl.appNavigatorOf(component));
            BaseActivity_MembersInjector.injectBiometricAuthHelper(activity, (BiometricAuthHelper) DustAppComponentImpl.biometricAuthHelperProviderOf(component).get());
            WebViewActivity_MembersInjector.injectViewModelFactory(activity, (ViewModelProvider.Factory) DustAppComponentImpl.viewModelFactoryProviderOf(component).get());
            WebViewActivity_MembersInjector.injectUiEventBus(activity, (UiEventBus) DustAppComponentImpl.uiEventBusProviderOf(component).get());
            return activity;
        }

        private ThemeManager themeManager() {
            return new ThemeManager((PreferenceStore) DustAppComponentImpl.preferenceStoreProviderOf(component).get());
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
     * Injects an OnboardingActivity. Base-class fields come first, then account manager, login
     * coordinator, token manager and server config.
     */
    private static final class OnboardingActivitySubcomponentImpl implements OnboardingActivitySubcomponent {
        private final OnboardingActivitySubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        private OnboardingActivity injectOnboardingActivity(OnboardingActivity activity) {
            BaseActivity_MembersInjector.injectThemeManager(activity, themeManager());
            BaseActivity_MembersInjector.injectAppNavigator(activity, DustAppComponentImpl.appNavigatorOf(component));
            BaseActivity_MembersInjector.injectBiometricAuthHelper(activity, (BiometricAuthHelper) DustAppComponentImpl.biometricAuthHelperProviderOf(component).get());
            OnboardingActivity_MembersInjector.injectAccountManager(activity, (AccountManager) DustAppComponentImpl.accountManagerProviderOf(component).get());
            OnboardingActivity_MembersInjector.injectLoginCoordinator(activity, (LoginCoordinator) DustAppComponentImpl.loginCoordinatorProviderOf(component).get());
            OnboardingActivity_MembersInjector.injectTokenManager(activity, (TokenManager) DustAppComponentImpl.tokenManagerProviderOf(component).get());
            OnboardingActivity_MembersInjector.injectServerConfig(activity, (ServerConfig) DustAppComponentImpl.serverConfigProviderOf(component).get());
            return activity;
        }

        private ThemeManager themeManager() {
            return new ThemeManager((PreferenceStore) DustAppComponentImpl.preferenceStoreProviderOf(component).get());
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

    private static final class LauncherActivitySubcomponentImpl implements LauncherActivitySubcomponent {
        private final LauncherActivitySubcomponentImpl self = this;
        private final DustAppComponentImpl component;

        /**
         * The widest activity injection. The application comes straight from the component field,
         * not from a provider, and the theme manager and navigator are new for each launch.
         */
        private LauncherActivity injectLauncherActivity(LauncherActivity activity) {
            BaseActivity_MembersInjector.injectThemeManager(activity, themeManager());
            BaseActivity_MembersInjector.injectAppNavigator(activity, DustAppComponentImpl.appNavigatorOf(component));
            BaseActivity_MembersInjector.injectBiometricAuthHelper(activity, (BiometricAuthHelper) DustAppComponentImpl.biometricAuthHelperProviderOf(component).get());
            LauncherActivity_MembersInjector.injectTokenManager(activity, (TokenManager) DustAppComponentImpl.tokenManagerProviderOf(component).get());
            LauncherActivity_MembersInjector.injectLoginCoordinator(activity, (LoginCoordinator) DustAppComponentImpl.loginCoordinatorProviderOf(component).get());
            LauncherActivity_MembersInjector.injectServerConfig(activity, (ServerConfig) DustAppComponentImpl.serverConfigProviderOf(component).get());
            LauncherActivity_MembersInjector.injectAppExecutors(activity, (AppExecutors) DustAppComponentImpl.appExecutorsProviderOf(component).get());
            LauncherActivity_MembersInjector.injectApplication(activity, DustAppComponentImpl.applicationOf(component));
            LauncherActivity_MembersInjector.injectPreferenceStore(activity, (PreferenceStore) DustAppComponentImpl.preferenceStoreProviderOf(component).get());
            LauncherActivity_MembersInjector.injectAppController(activity, (AppController) DustAppComponentImpl.appControllerProviderOf(component).get());
            return activity;
        }

        /**
         * New ThemeManager per injection over the preference store provider, as for the other
         * activities.
         */
        private ThemeManager themeManager() {
            return new ThemeManager((PreferenceStore) DustAppComponentImpl.preferenceStoreProviderOf(component).get());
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
     * Creates a UseCasesFragment subcomponent bound to the root component. Each create call
     * returns a new subcomponent.
     */
    private static final class UseCasesFragmentSubcomponentFactory implements UseCasesFragmentSubcomponent.Factory {
        private final DustAppComponentImpl component;

        /**
         * A null instance survives the cast and is rejected by checkNotNull in the typed overload.
         * An instance of another class fails here with ClassCastException.
         */
        @Override
        public AndroidInjector create(Object instance) {
            return create((UseCasesFragment) instance);
        }

        public UseCasesFragmentSubcomponent create(UseCasesFragment fragment) {
            InjectionChecks.checkNotNull(fragment);
            return new UseCasesFragmentSubcomponentImpl(component, fragment);
        }

        private UseCasesFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for BiometricFragment: a new subcomponent per create call.
     */
    private static final class BiometricFragmentSubcomponentFactory implements BiometricFragmentSubcomponent.Factory {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((BiometricFragment) instance);
        }

        public BiometricFragmentSubcomponent create(BiometricFragment fragment) {
            InjectionChecks.checkNotNull(fragment);
            return new BiometricFragmentSubcomponentImpl(component, fragment);
        }

        private BiometricFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for MediaSelectionFragment, whose subcomponent injects nothing.
     */
    private static final class MediaSelectionFragmentSubcomponentFactory implements MediaSelectionFragmentSubcomponent.Factory {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((MediaSelectionFragment) instance);
        }

        public MediaSelectionFragmentSubcomponent create(MediaSelectionFragment fragment) {
            InjectionChecks.checkNotNull(fragment);
            return new MediaSelectionFragmentSubcomponentImpl(component, fragment);
        }

        private MediaSelectionFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for NotificationSoundFragment.
     */
    private static final class NotificationSoundFragmentSubcomponentFactory implements NotificationSoundFragmentSubcomponent.Factory {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((NotificationSoundFragment) instance);
        }

        public NotificationSoundFragmentSubcomponent create(NotificationSoundFragment fragment) {
            InjectionChecks.checkNotNull(fragment);
            return new NotificationSoundFragmentSubcomponentImpl(component, fragment);
        }

        private NotificationSoundFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for AccountFragment.
     */
    private static final class AccountFragmentSubcomponentFactory implements AccountFragmentSubcomponent.Factory {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((AccountFragment) instance);
        }

        public AccountFragmentSubcomponent create(AccountFragment fragment) {
            InjectionChecks.checkNotNull(fragment);
            return new AccountFragmentSubcomponentImpl(component, fragment);
        }

        private AccountFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for RatingFragment.
     */
    private static final class RatingFragmentSubcomponentFactory implements RatingFragmentSubcomponent.Factory {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((RatingFragment) instance);
        }

        public RatingFragmentSubcomponent create(RatingFragment fragment) {
            InjectionChecks.checkNotNull(fragment);
            return new RatingFragmentSubcomponentImpl(component, fragment);
        }

        private RatingFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for EmailVerificationFragment.
     */
    private static final class EmailVerificationFragmentSubcomponentFactory implements EmailVerificationFragmentSubcomponent.Factory {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((EmailVerificationFragment) instance);
        }

        public EmailVerificationFragmentSubcomponent create(EmailVerificationFragment fragment) {
            InjectionChecks.checkNotNull(fragment);
            return new EmailVerificationFragmentSubcomponentImpl(component, fragment);
        }

        private EmailVerificationFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for ProfileFragment.
     */
    private static final class ProfileFragmentSubcomponentFactory implements ProfileFragmentSubcomponent.Factory {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((ProfileFragment) instance);
        }

        public ProfileFragmentSubcomponent create(ProfileFragment fragment) {
            InjectionChecks.checkNotNull(fragment);
            return new ProfileFragmentSubcomponentImpl(component, fragment);
        }

        private ProfileFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for GroupSettingsFragment.
     */
    private static final class GroupSettingsFragmentSubcomponentFactory implements GroupSettingsFragmentSubcomponent.Factory {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((GroupSettingsFragment) instance);
        }

        public GroupSettingsFragmentSubcomponent create(GroupSettingsFragment fragment) {
            InjectionChecks.checkNotNull(fragment);
            return new GroupSettingsFragmentSubcomponentImpl(component, fragment);
        }

        private GroupSettingsFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for SettingsFragment.
     */
    private static final class SettingsFragmentSubcomponentFactory implements SettingsFragmentSubcomponent.Factory {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((SettingsFragment) instance);
        }

        public SettingsFragmentSubcomponent create(SettingsFragment fragment) {
            InjectionChecks.checkNotNull(fragment);
            return new SettingsFragmentSubcomponentImpl(component, fragment);
        }

        private SettingsFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for RateAppFragment.
     */
    private static final class RateAppFragmentSubcomponentFactory implements RateAppFragmentSubcomponent.Factory {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((RateAppFragment) instance);
        }

        public RateAppFragmentSubcomponent create(RateAppFragment fragment) {
            InjectionChecks.checkNotNull(fragment);
            return new RateAppFragmentSubcomponentImpl(component, fragment);
        }

        private RateAppFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for ImageBlastFragment.
     */
    private static final class ImageBlastFragmentSubcomponentFactory implements ImageBlastFragmentSubcomponent.Factory {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((ImageBlastFragment) instance);
        }

        public ImageBlastFragmentSubcomponent create(ImageBlastFragment fragment) {
            InjectionChecks.checkNotNull(fragment);
            return new ImageBlastFragmentSubcomponentImpl(component, fragment);
        }

        private ImageBlastFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for CaptureFragment.
     */
    private static final class CaptureFragmentSubcomponentFactory implements CaptureFragmentSubcomponent.Factory {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((CaptureFragment) instance);
        }

        public CaptureFragmentSubcomponent create(CaptureFragment fragment) {
            InjectionChecks.checkNotNull(fragment);
            return new CaptureFragmentSubcomponentImpl(component, fragment);
        }

        private CaptureFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for ChatListFragment.
     */
    private static final class ChatListFragmentSubcomponentFactory implements ChatListFragmentSubcomponent.Factory {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((ChatListFragment) instance);
        }

        public ChatListFragmentSubcomponent create(ChatListFragment fragment) {
            InjectionChecks.checkNotNull(fragment);
            return new ChatListFragmentSubcomponentImpl(component, fragment);
        }

        private ChatListFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for BlastDetailFragment.
     */
    private static final class BlastDetailFragmentSubcomponentFactory implements BlastDetailFragmentSubcomponent.Factory {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((BlastDetailFragment) instance);
        }

        public BlastDetailFragmentSubcomponent create(BlastDetailFragment fragment) {
            InjectionChecks.checkNotNull(fragment);
            return new BlastDetailFragmentSubcomponentImpl(component, fragment);
        }

        private BlastDetailFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Creates a MainActivity subcomponent; a null activity is rejected in the typed create.
     */
    private static final class MainActivitySubcomponentFactory implements MainActivitySubcomponent.Factory {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((MainActivity) instance);
        }

        public MainActivitySubcomponent create(MainActivity activity) {
            InjectionChecks.checkNotNull(activity);
            return new MainActivitySubcomponentImpl(component, activity);
        }

        private MainActivitySubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for ContactsFragment.
     */
    private static final class ContactsFragmentSubcomponentFactory implements ContactsFragmentSubcomponent.Factory {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((ContactsFragment) instance);
        }

        public ContactsFragmentSubcomponent create(ContactsFragment fragment) {
            InjectionChecks.checkNotNull(fragment);
            return new ContactsFragmentSubcomponentImpl(component, fragment);
        }

        private ContactsFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for BottomNavFragment.
     */
    private static final class BottomNavFragmentSubcomponentFactory implements BottomNavFragmentSubcomponent.Factory {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((BottomNavFragment) instance);
        }

        public BottomNavFragmentSubcomponent create(BottomNavFragment fragment) {
            InjectionChecks.checkNotNull(fragment);
            return new BottomNavFragmentSubcomponentImpl(component, fragment);
        }

        private BottomNavFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for ReactionsDialog.
     */
    private static final class ReactionsDialogSubcomponentFactory implements ReactionsDialogSubcomponent.Factory {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((ReactionsDialog) instance);
        }

        public ReactionsDialogSubcomponent create(ReactionsDialog dialog) {
            InjectionChecks.checkNotNull(dialog);
            return new ReactionsDialogSubcomponentImpl(component, dialog);
        }

        private ReactionsDialogSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for ChatFragment.
     */
    private static final class ChatFragmentSubcomponentFactory implements ChatFragmentSubcomponent.Factory {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((ChatFragment) instance);
        }

        public ChatFragmentSubcomponent create(ChatFragment fragment) {
            InjectionChecks.checkNotNull(fragment);
            return new ChatFragmentSubcomponentImpl(component, fragment);
        }

        private ChatFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for ChoiceFragment, whose subcomponent injects nothing.
     */
    private static final class ChoiceFragmentSubcomponentFactory implements ChoiceFragmentSubcomponent.Factory {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((ChoiceFragment) instance);
        }

        public ChoiceFragmentSubcomponent create(ChoiceFragment fragment) {
            InjectionChecks.checkNotNull(fragment);
            return new ChoiceFragmentSubcomponentImpl(component, fragment);
        }

        private ChoiceFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for ActionSheetFragment, whose subcomponent injects nothing.
     */
    private static final class ActionSheetFragmentSubcomponentFactory implements ActionSheetFragmentSubcomponent.Factory {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((ActionSheetFragment) instance);
        }

        public ActionSheetFragmentSubcomponent create(ActionSheetFragment fragment) {
            InjectionChecks.checkNotNull(fragment);
            return new ActionSheetFragmentSubcomponentImpl(component, fragment);
        }

        private ActionSheetFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for WalkThroughFragment, whose subcomponent injects nothing.
     */
    private static final class WalkThroughFragmentSubcomponentFactory implements WalkThroughFragmentSubcomponent.Factory {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((WalkThroughFragment) instance);
        }

        public WalkThroughFragmentSubcomponent create(WalkThroughFragment fragment) {
            InjectionChecks.checkNotNull(fragment);
            return new WalkThroughFragmentSubcomponentImpl(component, fragment);
        }

        private WalkThroughFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for SearchFragment.
     */
    private static final class SearchFragmentSubcomponentFactory implements SearchFragmentSubcomponent.Factory {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((SearchFragment) instance);
        }

        public SearchFragmentSubcomponent create(SearchFragment fragment) {
            InjectionChecks.checkNotNull(fragment);
            return new SearchFragmentSubcomponentImpl(component, fragment);
        }

        private SearchFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for UsernameFragment.
     */
    private static final class UsernameFragmentSubcomponentFactory implements UsernameFragmentSubcomponent.Factory {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((UsernameFragment) instance);
        }

        public UsernameFragmentSubcomponent create(UsernameFragment fragment) {
            InjectionChecks.checkNotNull(fragment);
            return new UsernameFragmentSubcomponentImpl(component, fragment);
        }

        private UsernameFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for LoginPhoneFragment.
     */
    private static final class LoginPhoneFragmentSubcomponentFactory implements LoginPhoneFragmentSubcomponent.Factory {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((LoginPhoneFragment) instance);
        }

        public LoginPhoneFragmentSubcomponent create(LoginPhoneFragment fragment) {
            InjectionChecks.checkNotNull(fragment);
            return new LoginPhoneFragmentSubcomponentImpl(component, fragment);
        }

        private LoginPhoneFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for EmailFragment.
     */
    private static final class EmailFragmentSubcomponentFactory implements EmailFragmentSubcomponent.Factory {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((EmailFragment) instance);
        }

        public EmailFragmentSubcomponent create(EmailFragment fragment) {
            InjectionChecks.checkNotNull(fragment);
            return new EmailFragmentSubcomponentImpl(component, fragment);
        }

        private EmailFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for ConversationListFragment.
     */
    private static final class ConversationListFragmentSubcomponentFactory implements ConversationListFragmentSubcomponent.Factory {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((ConversationListFragment) instance);
        }

        public ConversationListFragmentSubcomponent create(ConversationListFragment fragment) {
            InjectionChecks.checkNotNull(fragment);
            return new ConversationListFragmentSubcomponentImpl(component, fragment);
        }

        private ConversationListFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for AddUserFragment.
     */
    private static final class AddUserFragmentSubcomponentFactory implements AddUserFragmentSubcomponent.Factory {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((AddUserFragment) instance);
        }

        public AddUserFragmentSubcomponent create(AddUserFragment fragment) {
            InjectionChecks.checkNotNull(fragment);
            return new AddUserFragmentSubcomponentImpl(component, fragment);
        }

        private AddUserFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for BiometricsSettingsFragment.
     */
    private static final class BiometricsSettingsFragmentSubcomponentFactory implements BiometricsSettingsFragmentSubcomponent.Factory {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((BiometricsSettingsFragment) instance);
        }

        public BiometricsSettingsFragmentSubcomponent create(BiometricsSettingsFragment fragment) {
            InjectionChecks.checkNotNull(fragment);
            return new BiometricsSettingsFragmentSubcomponentImpl(component, fragment);
        }

        private BiometricsSettingsFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for InAppNotificationFragment.
     */
    private static final class InAppNotificationFragmentSubcomponentFactory implements InAppNotificationFragmentSubcomponent.Factory {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((InAppNotificationFragment) instance);
        }

        public InAppNotificationFragmentSubcomponent create(InAppNotificationFragment fragment) {
            InjectionChecks.checkNotNull(fragment);
            return new InAppNotificationFragmentSubcomponentImpl(component, fragment);
        }

        private InAppNotificationFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for ThemeSettingsFragment.
     */
    private static final class ThemeSettingsFragmentSubcomponentFactory implements ThemeSettingsFragmentSubcomponent.Factory {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((ThemeSettingsFragment) instance);
        }

        public ThemeSettingsFragmentSubcomponent create(ThemeSettingsFragment fragment) {
            InjectionChecks.checkNotNull(fragment);
            return new ThemeSettingsFragmentSubcomponentImpl(component, fragment);
        }

        private ThemeSettingsFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for EditProfileFragment.
     */
    private static final class EditProfileFragmentSubcomponentFactory implements EditProfileFragmentSubcomponent.Factory {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((EditProfileFragment) instance);
        }

        public EditProfileFragmentSubcomponent create(EditProfileFragment fragment) {
            InjectionChecks.checkNotNull(fragment);
            return new EditProfileFragmentSubcomponentImpl(component, fragment);
        }

        private EditProfileFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for DeleteAccountFragment.
     */
    private static final class DeleteAccountFragmentSubcomponentFactory implements DeleteAccountFragmentSubcomponent.Factory {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((DeleteAccountFragment) instance);
        }

        public DeleteAccountFragmentSubcomponent create(DeleteAccountFragment fragment) {
            InjectionChecks.checkNotNull(fragment);
            return new DeleteAccountFragmentSubcomponentImpl(component, fragment);
        }

        private DeleteAccountFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Same pattern for BlockedContactsFragment.
     */
    private static final class BlockedContactsFragmentSubcomponentFactory implements BlockedContactsFragmentSubcomponent.Factory {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((BlockedContactsFragment) instance);
        }

        public BlockedContactsFragmentSubcomponent create(BlockedContactsFragment fragment) {
            InjectionChecks.checkNotNull(fragment);
            return new BlockedContactsFragmentSubcomponentImpl(component, fragment);
        }

        private BlockedContactsFragmentSubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Creates a WebViewActivity subcomponent; a null activity is rejected in the typed create.
     */
    private static final class WebViewActivitySubcomponentFactory implements WebViewActivitySubcomponent.Factory {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((WebViewActivity) instance);
        }

        public WebViewActivitySubcomponent create(WebViewActivity activity) {
            InjectionChecks.checkNotNull(activity);
            return new WebViewActivitySubcomponentImpl(component, activity);
        }

        private WebViewActivitySubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Creates an OnboardingActivity subcomponent; a null activity is rejected in the typed create.
     */
    private static final class OnboardingActivitySubcomponentFactory implements OnboardingActivitySubcomponent.Factory {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((OnboardingActivity) instance);
        }

        public OnboardingActivitySubcomponent create(OnboardingActivity activity) {
            InjectionChecks.checkNotNull(activity);
            return new OnboardingActivitySubcomponentImpl(component, activity);
        }

        private OnboardingActivitySubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Creates a LauncherActivity subcomponent; a null activity is rejected in the typed create.
     */
    private static final class LauncherActivitySubcomponentFactory implements LauncherActivitySubcomponent.Factory {
        private final DustAppComponentImpl component;

        @Override
        public AndroidInjector create(Object instance) {
            return create((LauncherActivity) instance);
        }

        public LauncherActivitySubcomponent create(LauncherActivity activity) {
            InjectionChecks.checkNotNull(activity);
            return new LauncherActivitySubcomponentImpl(component, activity);
        }

        private LauncherActivitySubcomponentFactory(DustAppComponentImpl component) {
            this.component = component;
        }
    }
}
