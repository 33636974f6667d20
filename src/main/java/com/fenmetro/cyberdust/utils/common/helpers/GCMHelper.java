package com.fenmetro.cyberdust.utils.common.helpers;

import android.app.Activity;
import android.content.Context;

import com.fenmetro.cyberdust.common.completionhandlers.StringCompletionHandler;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

/**
 * Google Play services and the GCM registration id of this install. The id is kept in the
 * preferences with the app version it was issued for; a new version registers again.
 */
public class GCMHelper {

    public static final String TAG = "GCMHelper";

    // The GCM project number of the backend, a placeholder like the other service keys.
    private static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    private static final GCMHelper instance = new GCMHelper();

    private Context context;

    private GCMHelper() {
    }

    public static GCMHelper getInstance() {
        return instance;
    }

    public void init(Context applicationContext) {
        context = applicationContext;
    }

    /**
     * True when Play services are installed, even if they need an update first.
     */
    public boolean isIsPlayServiceAvailable() {
        int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        return result == ConnectionResult.SUCCESS || GoogleApiAvailability.getInstance().isUserResolvableError(result);
    }

    public boolean requiresPlayServiceAPKDownload() {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS;
    }

    public void showPlayServiceDownloadAPKRequest(Activity activity) {
        int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
        GoogleApiAvailability.getInstance().getErrorDialog(activity, result, PLAY_SERVICES_RESOLUTION_REQUEST).show();
    }

    public boolean isRegistrationIdPresent() {
        return getStoredRegistrationId() != null;
    }

    /**
     * Hands over the stored id, or registers with GCM on a background thread and stores the new
     * id. A failed registration completes with false and no id.
     */
    public void getRegistrationId(final StringCompletionHandler completionHandler) {
        String registrationId = getStoredRegistrationId();
        if (registrationId != null) {
            completionHandler.onComplete(true, registrationId);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String newId = GoogleCloudMessaging.getInstance(context).register(SENDER_ID);
                    saveRegistrationIdLocally(newId);
                    completionHandler.onComplete(true, newId);
                } catch (IOException e) {
                    completionHandler.onComplete(false, null);
                }
            }
        }).start();
    }

    public void saveRegistrationIdLocally(String registrationId) {
        SharedPreferencesHelper.getInstance().setPreference("pushRegId", registrationId);
        SharedPreferencesHelper.getInstance().setPreference("pushRegAppVersion", AuxiliaryHelper.getAppVersion());
    }

    private String getStoredRegistrationId() {
        String registrationId = SharedPreferencesHelper.getInstance().getString("pushRegId");
        String version = SharedPreferencesHelper.getInstance().getString("pushRegAppVersion");
        if (StringHelper.isEmpty(registrationId) || !AuxiliaryHelper.getAppVersion().equals(version)) {
            return null;
        }
        return registrationId;
    }
}
