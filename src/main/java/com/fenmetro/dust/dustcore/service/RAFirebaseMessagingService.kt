package com.fenmetro.dust.dustcore.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.graphics.Color
import android.os.Build
import com.google.firebase.messaging.FirebaseMessagingService
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustcore.components.DustAndroidApp
import trikita.log.Log

class RAFirebaseMessagingService : FirebaseMessagingService() {

    override fun onCreate() {

        super.onCreate()

        // Notification channels exist only from API 26. This runs on every service creation, and a
        // channel whose id already exists is not recreated with these settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            val notificationManager =
                    getSystemService(NOTIFICATION_SERVICE) as NotificationManager

            val notificationchannel = NotificationChannel(
                    getString(R.string.default_notification_channel_id),
                    "Notification",
                    NotificationManager.IMPORTANCE_DEFAULT)

            notificationchannel.enableLights(true)

            notificationchannel.lightColor = Color.BLUE

            notificationchannel.enableVibration(true)

            notificationManager.createNotificationChannel(notificationchannel)

        }
    }

    override fun onNewToken(token: String) {

        super.onNewToken(token)

        Log.d("New Token received")

        // if a logged in account exists, update the device with this token

        val app = DustAndroidApp.weakRef?.get() ?: return

        // The token reaches the device record only while an account is logged in and the app
        // reference is still alive. Otherwise it is dropped.
        if (app.accountStore.loggedInAccountId != null) {

            app.deviceCoordinator.updateDevice(token)

        }

    }
}
