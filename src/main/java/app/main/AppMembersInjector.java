/*
 * Holds static helpers that each write one dependency into one InviteManager field.
 * MainComponentProvider creates an InviteManager and then calls every helper once, each with a
 * value from its own provider. Each helper writes a different field, so the order of the calls
 * does not change the result. The class is abstract and declares no instance members, so it is
 * used only through these static methods. Match a helper to its field by the assignment in its
 * body, not by the method name.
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
import app.session.ContactsSyncManager;

import dagger.MembersInjector;

public abstract class AppMembersInjector implements MembersInjector<InviteManager> {
    public static void setApp(InviteManager inviteManager, DustAndroidApp dustAndroidApp) {
        inviteManager.androidApp = dustAndroidApp;
    }

    /**
     * setDataSource fills contactManager with a ContactsSyncManager, not a field named after the
     * method.
     */
    public static void setDataSource(InviteManager inviteManager, ContactsSyncManager contactsSyncManager) {
        inviteManager.contactManager = contactsSyncManager;
    }

    public static void setAnchorMode(InviteManager inviteManager, AccountProvider accountProvider) {
        inviteManager.accountStore = accountProvider;
    }

    public static void setRemoteConfig(InviteManager inviteManager, RemoteConfig remoteConfig) {
        inviteManager.remoteConfigPort = remoteConfig;
    }

    /**
     * This and setContactRepository both take a ChatListRepository but fill separate fields
     * (chatsRepository here, chatListRepo there), so each must be called for both fields to be
     * set.
     */
    public static void setMessageRepository(InviteManager inviteManager, ChatListRepository chatListRepository) {
        inviteManager.chatsRepository = chatListRepository;
    }

    public static void setUserRepository(InviteManager inviteManager, ChatRepository chatRepository) {
        inviteManager.messagesRepository = chatRepository;
    }

    public static void setMediaRepository(InviteManager inviteManager, NavigationController navigationController) {
        inviteManager.navigationRepository = navigationController;
    }

    public static void setDustApi(InviteManager inviteManager, DustApiPort dustApiPort) {
        inviteManager.dustApiPort = dustApiPort;
    }

    public static void setContactRepository(InviteManager inviteManager, ChatListRepository chatListRepository) {
        inviteManager.chatListRepo = chatListRepository;
    }

    public static void setNavigationRepository(InviteManager inviteManager, ContactsViewModel contactsViewModel) {
        inviteManager.dustContactsRepo = contactsViewModel;
    }

    public static void setBlastRepository(InviteManager inviteManager, AnalyticsTracker analyticsTracker) {
        inviteManager.chatSessionRepo = analyticsTracker;
    }

    public static void setPreferences(InviteManager inviteManager, PreferenceStore preferenceStore) {
        inviteManager.sharedPreferencesHelper = preferenceStore;
    }
}
