/*
 * Handles logout, sends analytics events and estimates how long a chat message takes to read.
 * Logout records an event and deletes two stored token entries. It then either wipes local data
 * and leaves for the launcher at once, or posts a LogoutTask to the main thread. Every tracking
 * overload ends in the six-argument trackEvent, which hands one RATrackerEvent to TrackingService.
 * The singleton holds no state, so the static methods work without getInstance.
 */
package com.fenmetro.cyberdust.common.businessutils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.fenmetro.cyberdust.activities.LauncherActivity;
import com.fenmetro.cyberdust.common.datastore.AccountStore;
import com.fenmetro.cyberdust.common.datastore.ContactStore;
import com.fenmetro.cyberdust.common.datastore.FriendStore;
import com.fenmetro.cyberdust.common.datastore.MessageStore;
import com.fenmetro.cyberdust.common.racomponents.RAActivityManager;
import com.fenmetro.cyberdust.common.racomponents.RATrackerEvent;
import com.fenmetro.cyberdust.service.TrackingService;
import com.fenmetro.cyberdust.utils.common.constants.TrackingConstants;
import com.fenmetro.cyberdust.utils.common.helpers.AuxiliaryHelper;
import com.fenmetro.cyberdust.utils.common.helpers.SharedPreferencesHelper;

import java.util.HashMap;
import java.util.Map;

import unnamed.LogoutTask;

public class BusinessUtils {
    public static final String TAG = "CyberDust - " + BusinessUtils.class.getSimpleName();

    /**
     * Created eagerly when the class loads, so getInstance always returns this same object.
     */
    private static final BusinessUtils instance = new BusinessUtils();

    private BusinessUtils() {
    }

    public static synchronized BusinessUtils getInstance() {
        return instance;
    }

    public void init() {

    }

    public static void logout(Context context, String gcmId, String apid, String apiKey, String accessToken, boolean autoLogout) {
        BusinessUtils.trackEvent("Logout", "account");
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.fenmetro.cyberdust.twitter_creds", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sharedPreferences.edit();
        ed.remove("accessTokenToken");
        ed.remove("accessTokenSecret");
        // commit writes synchronously, so the token entries are gone before either branch below
        // runs.
        ed.commit();
        // With autoLogout true, no LogoutTask is posted and local data is cleared immediately;
        // otherwise the arguments go to LogoutTask, which runs later.
        if (autoLogout) {
            BusinessUtils.clearContentsAndReturnToLauncher(autoLogout);
        } else {
            BusinessUtils.postLogoutTask(context, gcmId, apid, apiKey, accessToken, autoLogout);
        }
    }

    public static void trackEvent(String action) {
        BusinessUtils.trackEvent(action, null);
    }

    public static void trackEvent(String action, String label) {
        // The first argument fills the category slot and the second the action slot, so
        // trackEvent("Logout", "account") sends category Logout, action account and no label.
        BusinessUtils.trackEvent(action, label, null, null, null, false);
    }

    public static void trackEventWithAccountIdAttribute(String action) {
        HashMap<String, String> params = new HashMap<String, String>(1);
        params.put("AccountId", AccountStore.getInstance().getLoggedInAccountId());
        BusinessUtils.trackEvent(action, null, null, params, null, false);
    }

    public static void trackEvent(String category, String action, String label, Map<String, String> params, Map<String, Number> measures, boolean timed) {
        // The three TrackingServices flags are OR-ed into one mask so a single call reaches all
        // three; category is passed for both of the first two constructor parameters.
        TrackingService.logEvent(new RATrackerEvent(category, category, action, label, params, measures, timed),
        TrackingConstants.TrackingServices.Flurry.getValue() | TrackingConstants.TrackingServices.Google.getValue() | TrackingConstants.TrackingServices.Amazon.getValue());
    }

    private static void clearLocalData() {
        SharedPreferencesHelper.getInstance().remove("pushRegId");
        SharedPreferencesHelper.getInstance().remove("pushRegAppVersion");
        AuxiliaryHelper.clearLoggedInAccountId();
        AccountStore.getInstance().removeAll();
        FriendStore.getInstance().removeAll();
        MessageStore.getInstance().removeAll();
        ContactStore.getInstance().removeAll();
    }

    private static void returnToLauncher(boolean autoLogout) {
        // With no activity open, as when a push started the app in the background, there is none to
        // leave; the launcher finds no account on its next start.
        if (RAActivityManager.getInstance().getCurrentActivity() == null) {
            return;
        }
        // The current activity serves as the Intent's context and is finished after the launch, so
        // it is closed rather than left beneath the launcher.
        Intent launcherIntent = new Intent(RAActivityManager.getInstance().getCurrentActivity(), LauncherActivity.class);
        launcherIntent.putExtra("autoLogout", autoLogout);
        RAActivityManager.getInstance().getCurrentActivity().startActivity(launcherIntent);
        RAActivityManager.getInstance().getCurrentActivity().finish();
    }

    private static void postLogoutTask(Context context, String gcmId, String apid, String apiKey, String accessToken, boolean autoLogout) {
        // A Handler on the main looper defers LogoutTask until after logout returns and runs it on
        // the main thread, whichever thread called logout.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new LogoutTask(context, gcmId, apid, apiKey,
                autoLogout, accessToken));
    }

    public static void clearContentsAndReturnToLauncher(boolean autoLogout) {
        // Clearing comes first, so the launcher starts with the stores already empty.
        BusinessUtils.clearLocalData();
        BusinessUtils.returnToLauncher(autoLogout);
    }

    // Each word adds 0.4 per character (at most 6), on top of a base of 20; the total is capped at 100.
    public static float getChatMessageReadTime(String text) {
        float result = 0;
        // Splitting on single spaces turns a double space into an empty word that adds 0, and
        // empty text gives just 20. For example, "hi there" gives 0.8 + 2.0 + 20 = 22.8. Any word
        // of 15 or more characters adds the full 6, and null text throws.
        String[] splittedText = text.split(" ");
        for (String word : splittedText) {
            result += Math.min(word.length() * 0.4F, 6.0F);
        }
        result += 20.0F;
        // The cap applies once the word sum exceeds 80; for example, fourteen long words give 84 +
        // 20 = 104, which is returned as 100.
        return Math.min(result, 100.0F);
    }
}
