/*
 * Wraps the GCMHelper singleton behind static calls and uploads this device's push token.
 * updateRegistrationId sends the token to the server through a NetworkClient, then stores it
 * locally via GCMHelper. The local save neither waits for nor depends on the server's reply.
 */
package com.fenmetro.cyberdust.service;

import android.app.Activity;

import com.fenmetro.cyberdust.common.completionhandlers.BooleanCompletionHandler;
import com.fenmetro.cyberdust.common.completionhandlers.StringCompletionHandler;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.utils.common.helpers.AuxiliaryHelper;
import com.fenmetro.cyberdust.utils.common.helpers.GCMHelper;

import java.io.IOException;

import unnamed.PushTokenUpdateHandler;

/**
 * Deals with GCM push services
 */
public class GCMService {

    public static boolean isPlayServiceAvailable() {
        return GCMHelper.getInstance().isIsPlayServiceAvailable();
    }

    public static boolean requiresPlayServiceAPKDownload() {
        return GCMHelper.getInstance().requiresPlayServiceAPKDownload();
    }

    public static void showPlayServiceDownloadAPKRequest(final Activity activity) {
        GCMHelper.getInstance().showPlayServiceDownloadAPKRequest(activity);
    }

    public static void getRegistrationId(final StringCompletionHandler stringCompletionHandler) {
        GCMHelper.getInstance().getRegistrationId(stringCompletionHandler);
    }

    public static boolean isRegistrationIdPresent() {
        return GCMHelper.getInstance().isRegistrationIdPresent();
    }

    /**
     * Builds a form body from the account, device and client details and posts it. If the device
     * id cannot be read or the body cannot be encoded, a non-null handler gets onComplete(false,
     * false, error, null) and nothing is sent.
     */
    private static void sendPushTokenUpdate(NetworkClient networkClient, String accountId, String registrationId, final BooleanCompletionHandler booleanCompletionHandler) {

        String deviceId;
        try {
            deviceId = AuxiliaryHelper.getDeviceUniqueID();
        } catch (IOException ex) {
            ex.printStackTrace();
            if(booleanCompletionHandler != null) {
                CustomError error = new CustomError(ex);
                booleanCompletionHandler.onComplete(false, false, error, null);
            }

            return;
        }

        // Each field is written as key=value followed by '&', so the body ends with a trailing
        // '&'. For account "a1" it starts "id=a1&clientId=".
        StringBuilder builder = new StringBuilder();
        builder.append("id=" + accountId + "&");
        builder.append("clientId=" + deviceId + "&");
        builder.append("pushToken=" + registrationId + "&");
        builder.append("clientVersion=" + AuxiliaryHelper.getSystemVersion() + "&");
        builder.append("clientType=" + AuxiliaryHelper.getDeviceType() + "&");
        builder.append("clientOSInt=" + AuxiliaryHelper.getDeviceOSType() + "&");
        builder.append("language=" + AuxiliaryHelper.getLanguage() + "&");

        byte[] raw;
        try {
            raw = builder.toString().getBytes("UTF8");
        } catch (Exception ex) {
            ex.printStackTrace();
            if(booleanCompletionHandler != null) {
                CustomError error = new CustomError(ex);
                booleanCompletionHandler.onComplete(false, false, error, null);
            }

            return;
        }
        // Uses the three-argument httpPost, so the body is sent as
        // application/x-www-form-urlencoded. If NetworkService is not yet bound, the request waits
        // in the client's queue.
        networkClient.httpPost("https://v2.api.example:443/Service-2-4/service/accounts/edit/pushToken", raw, new PushTokenUpdateHandler(booleanCompletionHandler));
    }

    private static void saveRegistrationId(String registrationId) {
        GCMHelper.getInstance().saveRegistrationIdLocally(registrationId);
    }

    /**
     * Calls sendPushTokenUpdate first. Even when that returns early on an error, the token is
     * still saved locally.
     */
    public static void updateRegistrationId(NetworkClient networkClient, String userId, String registrationId, BooleanCompletionHandler booleanCompletionHandler) {
        sendPushTokenUpdate(networkClient, userId, registrationId, booleanCompletionHandler);
        saveRegistrationId(registrationId);
    }
}
