/*
 * Static helpers that each assign one dependency to a field of MainActivity for member injection.
 * The field written is fixed by each body, not by the method name. injectImageCache stores an
 * AppNavigator in androidPort, injectRepository an AppRatingManager in appRatingRepository, and
 * injectSyncManager a ChatRepository in messageRepo. injectNavigator stores an AnalyticsTracker in
 * mediaRepository, injectSession a NavigationController in navigationRepository, and
 * injectAnalytics a NetworkConnectionManager in networkConnectionManager.
 */
package app.blast;

import androidx.lifecycle.ViewModelProvider;
import app.chat.AnalyticsTracker;
import app.chat.AppRatingManager;
import app.chat.ChatRepository;
import app.chat.NavigationController;
import app.main.AppNavigator;
import app.session.NetworkConnectionManager;
import com.fenmetro.dust.dao.RoomDb;
import com.fenmetro.dust.ui.main.MainActivity;
import dagger.MembersInjector;

public abstract class MainActivityInjector implements MembersInjector<MainActivity> {

    public static void injectImageCache(MainActivity instance, AppNavigator imageCache) {
        instance.androidPort = imageCache;
    }

    public static void injectRepository(MainActivity instance, AppRatingManager repository) {
        instance.appRatingRepository = repository;
    }

    public static void injectSyncManager(MainActivity instance, ChatRepository syncManager) {
        instance.messageRepo = syncManager;
    }

    public static void injectNavigator(MainActivity instance, AnalyticsTracker navigator) {
        instance.mediaRepository = navigator;
    }

    public static void injectSession(MainActivity instance, NavigationController session) {
        instance.navigationRepository = session;
    }

    public static void injectAnalytics(MainActivity instance, NetworkConnectionManager analytics) {
        instance.networkConnectionManager = analytics;
    }

    public static void injectDatabase(MainActivity instance, RoomDb database) {
        instance.roomDb = database;
    }

    public static void injectViewModelFactory(MainActivity instance, ViewModelProvider.Factory factory) {
        instance.viewModelFactory = factory;
    }

}
