/*
 * Handles incoming push messages on the IntentService worker thread. onHandleIntent keeps only
 * regular GCM messages addressed to the logged-in account, maps the numeric messageType extra to a
 * MessageType, and either shows an alert or hands off to dispatchMessage. dispatchMessage sends
 * new messages to a server fetch or a remote delete, receipts to the local read set, and logout
 * pushes to a device-id check that may log this device out. A NetworkClient is created in onCreate
 * and released in onDestroy, and the static appContext, set through init, supplies the context for
 * logout and for notification taps. Both normal exits of onHandleIntent release the receiver's
 * wake lock.
 */
package com.fenmetro.cyberdust.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.activities.MessagingActivity;
import com.fenmetro.cyberdust.common.businessutils.BusinessUtils;
import com.fenmetro.cyberdust.common.datastore.AccountStore;
import com.fenmetro.cyberdust.common.datastore.MessageStore;
import com.fenmetro.cyberdust.common.racomponents.RAApplicationStateManager;
import com.fenmetro.cyberdust.gcm.GcmBroadcastReceiver;
import com.fenmetro.cyberdust.utils.common.helpers.AuxiliaryHelper;
import com.fenmetro.cyberdust.utils.common.helpers.SharedPreferencesHelper;
import com.fenmetro.cyberdust.utils.common.helpers.StringHelper;

import java.io.IOException;

import unnamed.PreviousMessagesHandler;

/**
 * Intent service that receives and processes GCM push messages.
 */
public class GCMIntentService extends IntentService {

    /**
     * Shared object returned by getInstance. Its init stores the application context in the static
     * appContext, which every instance reads, including the one the system starts.
     */
    private static final GCMIntentService instance = new GCMIntentService();
    /**
     * Fixed id passed to notify, so each new background alert replaces the one already shown
     * rather than stacking.
     */
    public static final int NOTIFICATION_ID = 1;
    public static final String TAG = "CyberDust - GCMIntentService";
    /**
     * Static, so it is shared by every instance. It is null until init runs, and both logout and
     * the notification's PendingIntent read it.
     */
    private static Context appContext;
    private NetworkClient networkClient;

    /**
     * Pushes send the type as a decimal index into this enum's declaration order (see
     * parseMessageType), so reordering or inserting constants changes which type each incoming
     * number maps to.
     */
    enum MessageType {
        Message,
        MessageReceipt,
        AddFriend,
        ContactJoined,
        RedeliverMessage,
        LogoutAccount
    }

    public GCMIntentService() {
        super("GCMIntentService");
    }

    // Accessors used by PreviousMessagesHandler
    public static NetworkClient getNetworkClient(GCMIntentService service) {
        return service.networkClient;
    }

    public static void showNotificationOf(GCMIntentService service, String alert) {
        service.showNotification(alert);
    }

    public static GCMIntentService getInstance() {
        return instance;
    }

    public void init(Context applicationContext) {
        appContext =  applicationContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The service is not an Activity, so the client only binds NetworkService and registers no
        // activity callbacks. Requests made before the bind completes wait in the client's queue.
        networkClient = new NetworkClient(this);
    }

    @Override
    public void onDestroy() {
        // Unbinds NetworkService and clears any requests still queued in the client, which are
        // then never sent.
        networkClient.release();
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String roomId, alert, messageId, accountId, loggedInAccountId, clientId = null;
        boolean shouldShowAlertOnly = false;

        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // The getMessageType() intent parameter must be the intent you received in your BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);
        // Calling isEmpty forces the bundle to unparcel. An empty bundle skips all handling but
        // still reaches the wake-lock release at the end.
        if (!extras.isEmpty()) {  // has effect of unparcelling Bundle
            // Only regular GCM messages are processed
            if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                loggedInAccountId = AccountStore.getInstance().getLoggedInAccountId();
                accountId = extras.getString("accountId");
                if(extras.getString("alert") == null)
                    alert = "You have a new alert";
                else alert = extras.getString("alert");

                // First check to see if these are the same account ids
                if(!StringHelper.isEmpty(loggedInAccountId) && !StringHelper.isEmpty(accountId) && loggedInAccountId.equals(accountId)) {
                    // Reset for each message. Only LogoutAccount sets clientId, and only Message
                    // and MessageReceipt set roomId and messageId; the others pass null to
                    // dispatchMessage.
                    roomId = messageId = clientId = null;

                    // A push with no messageType extra is dropped after the account check, with no
                    // log entry.
                    if(extras.getString("messageType") != null) {
                        MessageType msgType = parseMessageType(extras.getString("messageType"));
                        if (msgType == null) {
                            Log.i(TAG, "Unknown push message type: " + extras.getString("messageType"));
                            // Must run before the early return, otherwise the wake lock taken by
                            // the broadcast receiver would stay held.
                            GcmBroadcastReceiver.completeWakefulIntent(intent);
                            return;
                        }
                        switch (msgType) {
                            case Message:
                            case MessageReceipt:
                                roomId = extras.getString("roomId");
                                messageId = extras.getString("messageId");
                                break;
                            case AddFriend:
                            case ContactJoined:
                            case RedeliverMessage:
                                // These types need no data fetch, so only the alert text is shown
                                // through showNotification.
                                shouldShowAlertOnly = true;
                                break;
                            case LogoutAccount:
                                clientId = extras.getString("clientId");
                                break;
                        }

                        Log.i(TAG, "Received: " + extras.toString());
                        if(shouldShowAlertOnly) {
                            showNotification(alert);
                        } else {
                            dispatchMessage(msgType, roomId, messageId, accountId, loggedInAccountId, clientId, alert);
                        }
                    }
                } else {
                    Log.i(TAG, "The push notification got by this devices is for another account and we do not process it.");
                }
            }
        }
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    /**
     * Parses the value as an ordinal. "0" gives Message and "5" gives LogoutAccount, while "6",
     * "-1" or "abc" give null (the last after logging the NumberFormatException), which makes the
     * caller drop the push.
     */
    private static MessageType parseMessageType(String value) {
        try {
            int index = Integer.parseInt(value);
            if (index >= 0 && index < MessageType.values().length) {
                return MessageType.values()[index];
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The alert-only types never reach here, so only Message, MessageReceipt and LogoutAccount
     * have branches. accountId and loggedInAccountId are already equal because the caller checked
     * them.
     */
    private void dispatchMessage(MessageType msgType, String roomId, String messageId, String accountId, String loggedInAccountId, String clientId, String alert) {
        // If you get a message, do a get messages
        if(msgType == MessageType.Message) {
            fetchRoomMessages(roomId, messageId, loggedInAccountId, alert);
        } else if(msgType == MessageType.MessageReceipt) {
            markMessageRead(messageId);
        } else if(msgType == MessageType.LogoutAccount) {
            logoutIfOtherDevice(accountId, loggedInAccountId, clientId);
        }
    }

    /**
     * Asks MessageStore whether messageId is known for roomId. If it is absent, all previous
     * messages of the room are requested with this device's id, and PreviousMessagesHandler gets
     * the alert text for the result. If it was deleted locally, the server is asked to remove it
     * too. Any other result does nothing. The accountId parameter receives the logged-in account
     * id from dispatchMessage.
     */
    private void fetchRoomMessages(String roomId, String messageId, String accountId, String alert) {
        MessageStore.AddMessageResult resp = MessageStore.getInstance().containsMessagesForRoom(roomId, messageId);
        if(resp == MessageStore.AddMessageResult.NotPresentInternally) {
            try {
                ChatRoomService.getAllPreviousMessages(networkClient, roomId, accountId, AuxiliaryHelper.getDeviceUniqueID(), new PreviousMessagesHandler(this, alert, roomId));
            } catch (IOException e) {
                // A failure to read the device id is only logged, so no request is made and no
                // alert is shown.
                e.printStackTrace();
            }
        }
        // Else, if the message was deleted locally, remove it
        else if (resp == MessageStore.AddMessageResult.PresentInDeleted) {
            ChatRoomService.removeMessage(networkClient,messageId, roomId, AccountStore.getInstance().getLoggedInAccountId(), null);
        }
    }

    /**
     * Records the receipt locally only; no network call is made.
     */
    private void markMessageRead(String messageId) {
        MessageStore.getInstance().addReadMessageId(messageId);
    }

    /**
     * Logs this device out when the push names a clientId that differs from this device's unique
     * id. An empty clientId, a different account, or an IOException while reading the device id
     * leaves the session untouched.
     */
    private void logoutIfOtherDevice(final String accountId, final String loggedInAccountId, String clientId) {
        String deviceId;
        try {
            deviceId = AuxiliaryHelper.getDeviceUniqueID();
        } catch (IOException ex) {
            ex.printStackTrace();
            return;
        }
        // This username has already been logged into on a different device, log this one out
        if(!StringHelper.isEmpty(clientId)) {
            // Repeats the caller's account check. accountId is non-empty here because
            // onHandleIntent tested it before dispatch.
            if(accountId.equals(loggedInAccountId)) {
                // Check if this particular device/username is trying to be logged into
                if(!clientId.equals(deviceId)) {

                    // Either way the device is logged out through appContext. In the background a
                    // notification also tells the user why.
                    if(RAApplicationStateManager.get().isForeground()) {
                        BusinessUtils.logout(appContext, "Auto-Logout", "You have been auto-logged out of your account on this device because your account was logged into another device. If you did not login to another device please contact help@support.example", "Okay", null, true);
                    } else {
                        BusinessUtils.logout(appContext, "Auto-Logout", "You have been auto-logged out of your account on this device because your account was logged into another device. If you did not login to another device please contact help@support.example", "Okay", null, true);
                        showNotification("You have been auto-logged out of your account on this device because your account was logged into another device. If you did not login to another device please contact help@support.example");
                    }
                }
            }
        }
    }

    private void showNotification(String alert) {
        AudioManager audio = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        if(!SharedPreferencesHelper.getInstance().getBoolean("notificationsEnabled")) {
            if(RAApplicationStateManager.get().isBackground()) {
                Log.i(TAG, alert);
                NotificationManager mNotificationManager =
                        (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                // Tapping starts MessagingActivity as a launcher entry with CLEAR_TOP, so
                // activities above an existing MessagingActivity are closed. It uses appContext,
                // so init must have run.
                Intent notificationIntent = new Intent(appContext, MessagingActivity.class);
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                notificationIntent.setAction(Intent.ACTION_MAIN);
                notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                // With request code 0 and no flags, an existing matching PendingIntent is reused
                // as it is.
                PendingIntent contentIntent = PendingIntent.getActivity(appContext, 0, notificationIntent, 0);
                NotificationCompat.Builder mBuilder =
                        new NotificationCompat.Builder(this)
                                .setSmallIcon(R.drawable.action_bar_icon_notification)
                                .setContentTitle("Cyber Dust")
                                .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(alert))
                                .setContentText(alert)
                                .setContentIntent(contentIntent)
                                .setAutoCancel(true);
                if (audio.getRingerMode() == AudioManager.RINGER_MODE_SILENT || SharedPreferencesHelper.getInstance().getBoolean("notificationsVibrateEnabled")) {
                    mBuilder.setVibrate(new long[]{0});
                    if(!SharedPreferencesHelper.getInstance().getBoolean("notificationsSoundEnabled")) {
                        mBuilder.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND);
                    } else {
                        mBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
                    }
                } else {
                    mBuilder.setVibrate(new long[]{1000});
                    if(!SharedPreferencesHelper.getInstance().getBoolean("notificationsSoundEnabled")) {
                        mBuilder.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
                    } else {
                        mBuilder.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE);
                    }
                }
                // Posted under NOTIFICATION_ID, replacing any earlier alert from this service.
                mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
            }
            // If the app is foreground, only play the sound and vibrate if necessary
            else {
                // Silent ringer mode suppresses both vibration and sound on the foreground path.
                if(audio.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
                    Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    if(v.hasVibrator() && !SharedPreferencesHelper.getInstance().getBoolean("notificationsVibrateEnabled")) {
                        // Vibrate for 1.5 seconds
                        v.vibrate(1500);
                    }

                    // Vibrate ringer mode blocks only the sound, not the vibration above.
                    if(audio.getRingerMode() != AudioManager.RINGER_MODE_VIBRATE && !SharedPreferencesHelper.getInstance().getBoolean("notificationsSoundEnabled")) {
                        try {
                            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                            Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
                            r.play();
                        } catch (Exception e) {
                            // Any failure while loading or playing the ringtone, including a null
                            // Ringtone, is only logged.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
