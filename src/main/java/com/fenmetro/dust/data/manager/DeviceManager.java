/*
 * Builds a description of this install and posts it to the backend through the API port on the
 * RxJava IO scheduler. The description holds the device id, account id, SDK level, locale, push
 * token and app version. getDeviceUuid supplies a stable id: it checks an in-memory cache, then
 * the preference store, then an INSTALLATION file in app storage whose contents move into
 * preferences, and finally makes a new random UUID. buildDevice runs through tryOrNull, and
 * uploadDeviceInfo sends nothing when that yields null. Upload errors are only logged as a
 * DeviceUploadException.
 */
package com.fenmetro.dust.data.manager;

import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import app.ui.ActivityResultHelper;

import com.fenmetro.dust.model.Device;
import com.fenmetro.dust.model.Success;
import com.fenmetro.dust.network.DustApiPort;

import account.AccountManager;
import account.SessionTimeout;

import app.analytics.Logger;
import app.analytics.PreferenceStore;

import kotlin.jvm.functions.Function0;

import io.reactivex.SingleObserver;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Locale;
import java.util.UUID;

import io.reactivex.disposables.Disposable;

import kotlin.text.Charsets;

public final class DeviceManager {
    /**
     * Set only on the preference branch of getDeviceUuid. The file and new-UUID branches write
     * preferences instead, so the next call fills this from there.
     */
    private String cachedUuid;
    private final Context context;
    private final AccountManager accountStore;
    private final SessionTimeout tokenStore;
    private final DustApiPort apiPort;
    private final PreferenceStore sharedPrefs;
    /**
     * Points at INSTALLATION inside the app's private files directory; getDeviceUuid deletes it
     * once its contents are saved to preferences.
     */
    private final File installationFile;

    public DeviceManager(Context context, AccountManager accountStore, SessionTimeout tokenStore, DustApiPort apiPort, PreferenceStore sharedPrefs) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(accountStore, "accountStore");
        Intrinsics.checkNotNullParameter(tokenStore, "tokenStore");
        Intrinsics.checkNotNullParameter(apiPort, "apiPort");
        Intrinsics.checkNotNullParameter(sharedPrefs, "sharedPrefs");
        this.context = context;
        this.accountStore = accountStore;
        this.tokenStore = tokenStore;
        this.apiPort = apiPort;
        this.sharedPrefs = sharedPrefs;
        this.installationFile = new File(context.getFilesDir(), "INSTALLATION");
    }

    /**
     * Static accessor that lets the local task class in readInstallationId reach the private file
     * field.
     */
    public static final File getInstallationFile(DeviceManager deviceManager) {
        return deviceManager.installationFile;
    }

    /**
     * Reads the package version name and the default locale, then combines them with the device
     * id, the stored account id and the push token. The non-null assertions make building throw
     * when no account id is stored or the token is null.
     */
    private final Device buildDevice(String token) {
        class BuildDeviceTask extends Lambda implements Function0 {
            BuildDeviceTask() {
                super(0);
            }

            @Override
            public final Device invoke() {
                try {
                    PackageInfo packageInfo = DeviceManager.this.getContext().getPackageManager().getPackageInfo(DeviceManager.this.getContext().getPackageName(), 0);
                    String deviceUuid = DeviceManager.this.getDeviceUuid();
                    String accountId = DeviceManager.this.getAccountStore().getAccountId();
                    Intrinsics.checkNotNull(accountId);
                    String osVersion = String.valueOf(Build.VERSION.SDK_INT);
                    String country = Locale.getDefault().getCountry();
                    Intrinsics.checkNotNullExpressionValue(country, "getCountry(...)");
                    String language = Locale.getDefault().getLanguage();
                    Intrinsics.checkNotNullExpressionValue(language, "getLanguage(...)");
                    String pushToken = token;
                    Intrinsics.checkNotNull(pushToken);
                    String versionName = packageInfo.versionName;
                    Intrinsics.checkNotNullExpressionValue(versionName, "versionName");
                    // Mask 17 is bits 1 and 16, so the mask constructor replaces the id passed
                    // here with 0 and the osType with 2. isLoggedIn is always passed as true.
                    return new Device(0, deviceUuid, accountId, osVersion, 0, country, language, pushToken, versionName, true, 17, null);
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            // Rethrows checked exceptions unchanged
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
        return (Device) ActivityResultHelper.tryOrNull(new BuildDeviceTask());
    }

    private final String readInstallationId() {
        class ReadInstallationTask extends Lambda implements Function0 {
            ReadInstallationTask() {
                super(0);
            }

            @Override
            public final String invoke() {
                // try-with-resources closes the file on every path. The buffer is sized from the
                // file length cast to int, and readFully fills it exactly.
                try (RandomAccessFile randomAccessFile = new RandomAccessFile(DeviceManager.getInstallationFile(DeviceManager.this), "r")) {
                    byte[] bytes = new byte[(int) randomAccessFile.length()];
                    randomAccessFile.readFully(bytes);
                    return new String(bytes, Charsets.UTF_8);
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            // Rethrows checked exceptions unchanged
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
        // The existence check runs before the task, so an absent file returns null without opening
        // a reader.
        if (!this.installationFile.exists()) {
            return null;
        }
        return (String) ActivityResultHelper.tryOrNull(new ReadInstallationTask());
    }

    public final AccountManager getAccountStore() {
        return this.accountStore;
    }

    public final Context getContext() {
        return this.context;
    }

    /**
     * Each persisted source ends up stored under the deviceUuid preference key, so later calls
     * settle on the same id once any branch has run.
     */
    public final String getDeviceUuid() {
        String deviceUuid;
        String cached = this.cachedUuid;
        if (cached != null) {
            return cached;
        }
        String storedUuid = this.sharedPrefs.getStringOrNull("deviceUuid");
        if (storedUuid != null) {
            this.cachedUuid = storedUuid;
            deviceUuid = storedUuid;
        } else {
            String installationId = readInstallationId();
            if (installationId != null) {
                // Saving to preferences before deleting the file keeps the id even if the process
                // stops between these two steps.
                this.sharedPrefs.putStringValue("deviceUuid", installationId);
                this.installationFile.delete();
                deviceUuid = installationId;
            } else {
                // Reached only when neither preferences nor the file hold an id. The new value is
                // stored at once so later calls return it.
                String uuid = UUID.randomUUID().toString();
                Intrinsics.checkNotNullExpressionValue(uuid, "toString(...)");
                this.sharedPrefs.putStringValue("deviceUuid", uuid);
                deviceUuid = uuid;
            }
        }
        return deviceUuid;
    }

    /**
     * The request is keyed by the record's uuid and account id and subscribed on the IO scheduler.
     * The disposable given to onSubscribe is not stored, and neither outcome is retried.
     */
    public final void uploadDeviceInfo(String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        Device device = buildDevice(token);
        if (device != null) {
            this.apiPort.uploadDevice(device.getUuid(), device.getAccountId(), device).subscribeOn(Schedulers.io()).subscribe(new SingleObserver() {
                public void onDeviceUploaded(Success success) {
                    Intrinsics.checkNotNullParameter(success, "t");
                    Logger.info("Successfully uploaded device info");
                }

                @Override
                public void onError(Throwable error) {
                    Intrinsics.checkNotNullParameter(error, "e");
                    // Only the error's message text goes into the recorded exception; the original
                    // throwable is not attached as its cause.
                    Logger.recordException(new DeviceManager.DeviceUploadException("Error uploading device info " + error.getMessage()));
                }

                @Override
                public void onSubscribe(Disposable disposable) {
                    Intrinsics.checkNotNullParameter(disposable, "d");
                }

                @Override
                public void onSuccess(Object obj) {
                    onDeviceUploaded((Success) obj);
                }
            });
        }
    }

    /**
     * Inner, non-static exception, so each instance holds a reference to its DeviceManager; its
     * message must be non-null.
     */
    public final class DeviceUploadException extends RuntimeException {
        public DeviceUploadException(String message) {
            super(message);
            Intrinsics.checkNotNullParameter(message, "message");
        }
    }
}
