/*
 * Declares the persisted app state as properties: last screen, token, permission and contact-sync
 * flags, theme, sound and last token refresh time. SettingsStore reads and writes
 * mutedNotifications through it.
 */
package dust.domain

import dust.domain.data.NotificationSound
import dust.domain.data.Theme

interface SharedPreferencesPort {
    var lastScreen: String?
    var lastUserToken: String?
    var isDeniedContactPermissionFirstTime: Boolean
    fun hasContactsPermission() : Boolean
    var hasSeenVideo: Boolean
    var hasCompletedContactsUpload: Boolean
    var hasSyncedContacts: Boolean
    var hasLoadedPhoneContacts: Boolean
    var mutedNotifications: Boolean
    var theme: Theme
    var notificationSound: NotificationSound
    var lastTokenRefresh: Long
    fun deleteUserToken()
}
