/*
 * Runs once when the process starts. It puts itself in a static field so code with no context can
 * reach it through getApplication, then hands this application to the helpers that take a context,
 * and registers the foreground tracker for activity lifecycle events. After that it initialises
 * the data stores and business singletons, which take no arguments, connects the group store to
 * friend changes and starts loading the remote configuration. The order of these steps matters,
 * since later singletons may use earlier ones.
 */
package com.fenmetro.cyberdust.activities;

import android.app.Application;
import android.content.Context;

import com.fenmetro.cyberdust.common.businessutils.BusinessUtils;
import com.fenmetro.cyberdust.common.businessutils.CustomURLHandler;
import com.fenmetro.cyberdust.common.datastore.AccountStore;
import com.fenmetro.cyberdust.common.datastore.ContactStore;
import com.fenmetro.cyberdust.common.datastore.FriendStore;
import com.fenmetro.cyberdust.common.datastore.GroupStore;
import com.fenmetro.cyberdust.common.datastore.MessageStore;
import com.fenmetro.cyberdust.common.dtos.AppInfo;
import com.fenmetro.cyberdust.common.racomponents.RAActivityManager;
import com.fenmetro.cyberdust.common.racomponents.RAApplicationStateManager;
import com.fenmetro.cyberdust.service.GCMIntentService;
import com.fenmetro.cyberdust.service.TrackingService;
import com.fenmetro.cyberdust.utils.common.helpers.AuxiliaryHelper;
import com.fenmetro.cyberdust.utils.common.helpers.ConnectionHelper;
import com.fenmetro.cyberdust.utils.common.helpers.FileReadWriteHelper;
import com.fenmetro.cyberdust.utils.common.helpers.GCMHelper;
import com.fenmetro.cyberdust.utils.common.helpers.SharedPreferencesHelper;
import com.fenmetro.cyberdust.utils.common.helpers.ThreadHelper;

/**
 * Sets up the singletons that need the application context, in the order they depend on each
 * other, and fetches the remote app configuration.
 */
public class CyberDustApplication extends Application {

    /**
     * Null until onCreate assigns it, so getApplication returns null if called before the
     * Application object has been created.
     */
    private static CyberDustApplication application;

    /**
     * Returns the application as a plain Context, for callers with no activity or service to hand.
     */
    public static Context getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any init call, so an initialiser that calls getApplication already gets
        // this instance.
        application = this;

        SharedPreferencesHelper.getInstance().init(this);
        // MessageStore reads its hidden rooms when it is first used, so files come before stores.
        FileReadWriteHelper.getInstance().init(this);
        ConnectionHelper.getInstance().init(this);
        AuxiliaryHelper.getInstance().init(this);
        GCMHelper.getInstance().init(this);
        // Registered before any activity can start, so RAApplicationStateManager's
        // started-activity count begins at zero and sees each start and stop pair.
        registerActivityLifecycleCallbacks(RAApplicationStateManager.get());
        GCMIntentService.getInstance().init(this);
        CustomURLHandler.getInstance().init(this);
        TrackingService.init(this);

        // These stores are given no context, so they come after every helper above that was given
        // one.
        AccountStore.getInstance().init();
        FriendStore.getInstance().init();
        ContactStore.getInstance().init();
        MessageStore.getInstance().init();
        ThreadHelper.getInstance().init();
        RAActivityManager.getInstance().init();
        BusinessUtils.getInstance().init();

        // Blast groups are built from the friends' tags whenever the friends change.
        FriendStore.getInstance().addFriendStoreDataChangeListener(GroupStore.getInstance());

        // Started last, once all the singletons above are initialised.
        AppInfo.getInstance().loadRemoteValues();
    }
}
