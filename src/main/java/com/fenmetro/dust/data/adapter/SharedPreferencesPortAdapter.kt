/*
 * Persists app flags, the last user token with its refresh time, the last screen, the theme and
 * the notification sound as key/value preferences through SharedPreferenceHelper. The contacts
 * permission is the one answer taken from the system instead. Every property access reads or
 * writes its key directly, so there is no in-memory copy to keep in step. Theme and sound are
 * saved as enum constant names and rebuilt with valueOf, falling back to default constructors when
 * that fails.
 */
package com.fenmetro.dust.data.adapter

import android.Manifest
import android.content.Context
import com.fenmetro.dust.model.NotificationSound
import com.fenmetro.dust.model.Theme
import com.fenmetro.dust.utils.PermissionHelper
import com.fenmetro.dust.utils.SharedPreferenceHelper
import com.fenmetro.dust.utils.SharedPreferencesPort
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SharedPreferencesPortAdapter @Inject constructor(
    private val sharedPreferenceHelper: SharedPreferenceHelper,
    private val context: Context
) : SharedPreferencesPort {

    /**
     * Preference key strings; changing one orphans values already saved under the old key.
     * NOTIFICATIONS_SOUND is stored under the singular "NOTIFICATION_SOUND".
     */
    companion object {
        private const val HAS_SEEN_VIDEO = "HAS_SEEN_VIDEO"
        private const val MUTED_NOTIFICATIONS = "MUTED_NOTIFICATIONS"
        private const val HAS_COMPLETED_CONTACT_UPLOAD = "HAS_COMPLETED_CONTACT_UPLOAD"
        private const val HAS_SYNCED_CONTACTS = "HAS_SYNCED_CONTACTS"
        private const val HAS_LOADED_PHONE_CONTACTS = "HAS_LOADED_PHONE_CONTACTS"

        private const val DENIED_CONTACT_PERMISSION_FIRST_TIME = "DENIED_CONTACT_PERMISSION_FIRST_TIME"

        private const val NOTIFICATIONS_SOUND = "NOTIFICATION_SOUND"
        private const val DARK_MODE = "DARK_MODE"

        // App specific settings
        private const val CURRENT_THEME = "CURRENT_THEME"
        private const val LAST_SCREEN = "LAST_SCREEN"
    }

    override var hasSeenVideo: Boolean
        get() = sharedPreferenceHelper.getBoolean(HAS_SEEN_VIDEO)
        set(value) {
            sharedPreferenceHelper.setPreference(HAS_SEEN_VIDEO, value)
        }

    /**
     * Checked live against READ_CONTACTS on each call and never stored, so a permission revoked in
     * system settings shows up at once.
     */
    override fun hasContactsPermission(): Boolean = PermissionHelper.hasPermission(context, Manifest.permission.READ_CONTACTS)

    override var hasCompletedContactsUpload: Boolean
        get() = sharedPreferenceHelper.getBoolean(HAS_COMPLETED_CONTACT_UPLOAD)
        set(value) {
            sharedPreferenceHelper.setPreference(HAS_COMPLETED_CONTACT_UPLOAD, value)
        }

    override var hasSyncedContacts: Boolean
        get() = sharedPreferenceHelper.getBoolean(HAS_SYNCED_CONTACTS)
        set(value) {
            sharedPreferenceHelper.setPreference(HAS_SYNCED_CONTACTS, value)
        }

    override var mutedNotifications: Boolean
        get() = sharedPreferenceHelper.getBoolean(MUTED_NOTIFICATIONS)
        set(value) {
            sharedPreferenceHelper.setPreference(MUTED_NOTIFICATIONS, value)
        }

    override var hasLoadedPhoneContacts: Boolean
        get() = sharedPreferenceHelper.getBoolean(HAS_LOADED_PHONE_CONTACTS)
        set(value) {
            sharedPreferenceHelper.setPreference(HAS_LOADED_PHONE_CONTACTS, value)
        }

    /**
     * Uses the inline key "lastRefresh" rather than a companion constant.
     */
    override var lastTokenRefresh: Long
        get() = sharedPreferenceHelper.getLong("lastRefresh")
        set(refresh) = sharedPreferenceHelper.setPreference("lastRefresh", refresh)

    /**
     * The "lastToken" literal is repeated in deleteUserToken; both must stay identical or the
     * delete misses the stored token.
     */
    override var lastUserToken: String?
        get() = sharedPreferenceHelper.getString("lastToken")
        set(value) = sharedPreferenceHelper.setPreference("lastToken", value)

    /**
     * Removes the entry instead of writing a value over it.
     */
    override fun deleteUserToken() = sharedPreferenceHelper.remove("lastToken")

    override var isDeniedContactPermissionFirstTime: Boolean
        get() = sharedPreferenceHelper.getBoolean(DENIED_CONTACT_PERMISSION_FIRST_TIME)
        set(value) {
            sharedPreferenceHelper.setPreference(DENIED_CONTACT_PERMISSION_FIRST_TIME, value)
        }

    override var lastScreen: String? get() = sharedPreferenceHelper.getString(LAST_SCREEN)
        set(value) {
            sharedPreferenceHelper.setPreference(LAST_SCREEN, value)
        }

    override var theme: Theme
        get() {
            return try {
                // A missing CURRENT_THEME makes !! throw, and a name that is not a Theme.Type
                // constant makes valueOf throw; both cases land in the catch.
                val type = Theme.Type.valueOf(sharedPreferenceHelper.getString(CURRENT_THEME)!!)
                // Dark mode defaults to true when never saved, but it is only read once the type
                // has parsed.
                Theme(type, sharedPreferenceHelper.getBoolean(DARK_MODE, true))
            } catch (e: Exception) {
                // Any failure returns Theme() defaults and ignores a stored DARK_MODE; for
                // example, a saved "OLD_NAME" with dark mode false still yields Theme().
                Theme()
            }
        }
        set(theme) {
            // Stores the name the getter passes to valueOf, so renaming a Theme.Type constant
            // resets saved themes to the default.
            sharedPreferenceHelper.setPreference(CURRENT_THEME, theme.type.name)
            sharedPreferenceHelper.setPreference(DARK_MODE, theme.darkMode)
        }

    override var notificationSound: NotificationSound
        get() {
            return try {
                // Same parse-or-default scheme as theme: a missing or unknown name falls back to
                // NotificationSound().
                val type = NotificationSound.Type.valueOf(sharedPreferenceHelper.getString(NOTIFICATIONS_SOUND)!!)
                NotificationSound(type)
            } catch (e: Exception) {
                NotificationSound()
            }
        }
        set(sound) {
            sharedPreferenceHelper.setPreference(NOTIFICATIONS_SOUND, sound.type.name)
        }
}
