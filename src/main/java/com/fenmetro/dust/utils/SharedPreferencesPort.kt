/*
 * Declares the settings contract the app reads and writes as properties: contact permission and
 * sync flags, token refresh state, last screen, notification sound, theme, mute and video flags,
 * plus token deletion.
 */
package com.fenmetro.dust.utils

import com.fenmetro.dust.model.NotificationSound
import com.fenmetro.dust.model.Theme

interface SharedPreferencesPort {
    fun deleteUserToken()
    fun hasContactsPermission(): Boolean
    var hasCompletedContactsUpload: Boolean
    var isDeniedContactPermissionFirstTime: Boolean
    var hasLoadedPhoneContacts: Boolean
    var hasSyncedContacts: Boolean
    var lastTokenRefresh: Long
    var lastUserToken: String
    var lastScreen: String
    var notificationSound: NotificationSound
    var theme: Theme
    var mutedNotifications: Boolean
    var hasSeenVideo: Boolean
}
