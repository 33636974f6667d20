/*
 * Handles push tokens refreshed by Firebase Cloud Messaging. If the referenced application object
 * is still reachable and an account id is stored, it passes the token to the device manager for
 * upload.
 */
package com.fenmetro.dust.data;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.fenmetro.dust.component.DustAndroidApp;

import java.lang.ref.Reference;

import kotlin.jvm.internal.Intrinsics;

import app.analytics.Logger;
public final class RAFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onNewToken(String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        super.onNewToken(token);
        Logger.debug("onNewToken");
        Reference reference = DustAndroidApp.Companion.getInstance();
        if (reference != null) {
            DustAndroidApp app = (DustAndroidApp) reference.get();
            // The upload is skipped when no account id is stored, because building the device
            // record asserts that one exists.
            if (app != null && app.getAccountStore().getAccountId() != null) {
                app.getDeviceManager().uploadDeviceInfo(token);
            }
        }
    }
}
