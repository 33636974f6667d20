/*
 * Dagger factory that assembles a fully populated InviteManager on every get call. It holds twelve
 * raw providers. get creates an empty InviteManager, pulls one value from each provider in turn,
 * casts it to the expected type and passes it to the matching AppMembersInjector setter. The
 * object is returned only after all twelve fields are set. Field names say nothing about what a
 * provider supplies; the casts in get are the only record of each provider's type. No instance is
 * cached, so each call yields a separate InviteManager.
 */
package app.main;

import com.fenmetro.dust.component.DustAndroidApp;
import com.fenmetro.dust.network.DustApiPort;

import account.AccountProvider;

import app.analytics.PreferenceStore;
import app.chat.AnalyticsTracker;
import app.chat.ChatListRepository;
import app.chat.ChatRepository;
import app.chat.ContactsViewModel;
import app.chat.NavigationController;
import dagger.internal.Factory;
import app.session.ContactsSyncManager;

import javax.inject.Provider;

public final class MainComponentProvider implements Factory<InviteManager> {
    private final Provider analytics;
    private final Provider push;

    private final Provider email;
    private final Provider logger;
    private final Provider crypto;
    private final Provider signal;
    private final Provider vault;
    private final Provider identity;
    private final Provider mailer;
    private final Provider notifications;
    private final Provider settings;
    private final Provider di;

    /**
     * Providers are positional: the nth argument feeds the nth setter call in get. Passing them in
     * another order compiles, because the type is raw Provider, but it fails with
     * ClassCastException only when get runs.
     */
    public MainComponentProvider(Provider dependencyProvider, Provider dependencyProvider2, Provider dependencyProvider3, Provider dependencyProvider4, Provider dependencyProvider5, Provider dependencyProvider6, Provider dependencyProvider7, Provider dependencyProvider8, Provider dependencyProvider9, Provider dependencyProvider10, Provider dependencyProvider11, Provider dependencyProvider12) {
        this.push = dependencyProvider;
        this.email = dependencyProvider2;
        this.analytics = dependencyProvider3;
        this.logger = dependencyProvider4;
        this.crypto = dependencyProvider5;
        this.signal = dependencyProvider6;
        this.vault = dependencyProvider7;
        this.identity = dependencyProvider8;
        this.mailer = dependencyProvider9;
        this.notifications = dependencyProvider10;
        this.settings = dependencyProvider11;
        this.di = dependencyProvider12;
    }

    public static InviteManager newComponent() {
        return new InviteManager();
    }

    @Override
    public InviteManager get() {
        // Each call starts from a new, empty InviteManager and fills it completely before anything
        // else can see it.
        InviteManager injectorInstance = newComponent();
        AppMembersInjector.setApp(injectorInstance, (DustAndroidApp) this.push.get());
        AppMembersInjector.setDataSource(injectorInstance, (ContactsSyncManager) this.email.get());
        AppMembersInjector.setAnchorMode(injectorInstance, (AccountProvider) this.analytics.get());
        AppMembersInjector.setRemoteConfig(injectorInstance, (RemoteConfig) this.logger.get());
        // crypto and mailer both supply a ChatListRepository, and they fill separate fields.
        // Whether they yield the same instance depends entirely on what is bound to each provider.
        AppMembersInjector.setMessageRepository(injectorInstance, (ChatListRepository) this.crypto.get());
        AppMembersInjector.setUserRepository(injectorInstance, (ChatRepository) this.signal.get());
        AppMembersInjector.setMediaRepository(injectorInstance, (NavigationController) this.vault.get());
        AppMembersInjector.setDustApi(injectorInstance, (DustApiPort) this.identity.get());
        AppMembersInjector.setContactRepository(injectorInstance, (ChatListRepository) this.mailer.get());
        AppMembersInjector.setNavigationRepository(injectorInstance, (ContactsViewModel) this.notifications.get());
        AppMembersInjector.setBlastRepository(injectorInstance, (AnalyticsTracker) this.settings.get());
        AppMembersInjector.setPreferences(injectorInstance, (PreferenceStore) this.di.get());
        return injectorInstance;
    }

    /**
     * Builds the factory with the same positional provider order as the constructor.
     */
    public static MainComponentProvider create(Provider dependencyProvider, Provider dependencyProvider2, Provider dependencyProvider3, Provider dependencyProvider4, Provider dependencyProvider5, Provider dependencyProvider6, Provider dependencyProvider7, Provider dependencyProvider8, Provider dependencyProvider9, Provider dependencyProvider10, Provider dependencyProvider11, Provider dependencyProvider12) {
        return new MainComponentProvider(dependencyProvider, dependencyProvider2, dependencyProvider3, dependencyProvider4, dependencyProvider5, dependencyProvider6, dependencyProvider7, dependencyProvider8, dependencyProvider9, dependencyProvider10, dependencyProvider11, dependencyProvider12);
    }
}
