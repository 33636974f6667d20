/*
 * Implements SharedPreferencesPort by mapping each property to one key in SharedPreferenceHelper,
 * so every get and set goes straight to storage and nothing is cached in this object. The contacts
 * permission check is the exception: it asks the system through PermissionHelper and the injected
 * Context. Theme and notificationSound are stored as enum constant names and parsed back on each
 * read, falling back to their default objects when that fails. The Singleton scope gives one
 * adapter per component, though all state lives in the helper.
 */
package dust.app

import android.Manifest
import android.content.Context

import com.fenmetro.dust.dustcore.utils.helpers.PermissionHelper

import dust.domain.SharedPreferenceHelper
import dust.domain.SharedPreferencesPort
import dust.domain.constants.AppConstants
import dust.domain.data.NotificationSound
import dust.domain.data.Theme

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SharedPreferencesPortAdapter
@Inject
constructor(
        private val sharedPreferenceHelper: SharedPreferenceHelper,
        private val context: Context
) : SharedPreferencesPort {

    // These strings are the stored keys, so changing one orphans values already saved under the
    // old string. NOTIFICATIONS_SOUND is stored under "NOTIFICATION_SOUND", and that stored string
    // is what must stay stable.
    companion object {
        private const val HAS_SEEN_VIDEO = "HAS_SEEN_VIDEO"
        private const val HAS_COMPLETED_CONTACT_UPLOAD = "HAS_COMPLETED_CONTACT_UPLOAD"
        private const val HAS_SYNCED_CONTACTS = "HAS_SYNCED_CONTACTS"
        private const val HAS_LOADED_PHONE_CONTACTS = "HAS_LOADED_PHONE_CONTACTS"
        private const val MUTED_NOTIFICATIONS = "MUTED_NOTIFICATIONS"
        private const val DENIED_CONTACT_PERMISSION_FIRST_TIME = "DENIED_CONTACT_PERMISSION_FIRST_TIME"
        private const val LAST_SCREEN = "LAST_SCREEN"
        private const val CURRENT_THEME = "CURRENT_THEME"
        private const val DARK_MODE = "DARK_MODE"
        private const val NOTIFICATIONS_SOUND = "NOTIFICATION_SOUND"
    }

    override var hasSeenVideo: Boolean
        set(value) = sharedPreferenceHelper.setPreference(HAS_SEEN_VIDEO, value)
        get() = sharedPreferenceHelper.getBoolean(HAS_SEEN_VIDEO)

    // This is read live on each call rather than stored, so it reflects permission changes made in
    // system settings.
    override fun hasContactsPermission() = PermissionHelper.hasPermission(context, Manifest.permission.READ_CONTACTS)

    override var hasCompletedContactsUpload: Boolean
        set(value) = sharedPreferenceHelper.setPreference(HAS_COMPLETED_CONTACT_UPLOAD, value)
        get() = sharedPreferenceHelper.getBoolean(HAS_COMPLETED_CONTACT_UPLOAD)

    override var hasSyncedContacts: Boolean
        set(value) = sharedPreferenceHelper.setPreference(HAS_SYNCED_CONTACTS, value)
        get() = sharedPreferenceHelper.getBoolean(HAS_SYNCED_CONTACTS)

    override var mutedNotifications: Boolean
        set(value) = sharedPreferenceHelper.setPreference(MUTED_NOTIFICATIONS , value)
        get() = sharedPreferenceHelper.getBoolean(MUTED_NOTIFICATIONS)

    override var hasLoadedPhoneContacts: Boolean
        set(value) = sharedPreferenceHelper.setPreference(HAS_LOADED_PHONE_CONTACTS, value)
        get() = sharedPreferenceHelper.getBoolean(HAS_LOADED_PHONE_CONTACTS)

    // The token keys come from AppConstants rather than the companion, so any other reader of
    // those constants sees the same entries.
    override var lastTokenRefresh: Long
        set(refresh) = sharedPreferenceHelper.setPreference(AppConstants.SHARED_PREF_KEY_LAST_REFRESH, refresh)
        get() = sharedPreferenceHelper.getLong(AppConstants.SHARED_PREF_KEY_LAST_REFRESH)

    override var lastUserToken: String?
        set(token) = sharedPreferenceHelper.setPreference(AppConstants.SHARED_PREF_KEY_LAST_TOKEN, token)
        get() = sharedPreferenceHelper.getString(AppConstants.SHARED_PREF_KEY_LAST_TOKEN)

    // Removes the entry rather than writing null. lastUserToken then reads whatever getString
    // yields for an absent key.
    override fun deleteUserToken() {
        sharedPreferenceHelper.remove(AppConstants.SHARED_PREF_KEY_LAST_TOKEN)
    }

    override var isDeniedContactPermissionFirstTime: Boolean
        get() = sharedPreferenceHelper.getBoolean(DENIED_CONTACT_PERMISSION_FIRST_TIME)
        set(value) = sharedPreferenceHelper.setPreference(DENIED_CONTACT_PERMISSION_FIRST_TIME, value)

    override var lastScreen: String?
        set(value) = sharedPreferenceHelper.setPreference(LAST_SCREEN, value)
        get() = sharedPreferenceHelper.getString(LAST_SCREEN)

    override var theme: Theme
        get() {
            return try {
                // `!!` throws when nothing is stored, and valueOf throws when the stored name
                // matches no Theme.Type constant. For example, a stored "FOO" or a renamed enum
                // constant ends up in the catch and yields Theme().
                val type = Theme.Type.valueOf(sharedPreferenceHelper.getString(CURRENT_THEME)!!)
                // The second argument supplies true here, unlike the other boolean reads in this
                // class.
                val darkMode: Boolean = sharedPreferenceHelper.getBoolean(DARK_MODE, true)
                Theme(type, darkMode)
            } catch (e: Exception) {
                Theme() //Default theme
            }
        } set(theme) {
            // Type and dark mode are two separate writes. The getter only honours DARK_MODE when
            // CURRENT_THEME parses, so a missing type discards the dark mode flag.
            sharedPreferenceHelper.setPreference(CURRENT_THEME, theme.type.name)
            sharedPreferenceHelper.setPreference(DARK_MODE, theme.darkMode)
        }

    override var notificationSound: NotificationSound
        get() {
            return try {
                // Same fallback as theme. A missing value (`!!`) or an unknown constant name both
                // land in the catch and return NotificationSound().
                val type = NotificationSound.Type.valueOf(sharedPreferenceHelper.getString(NOTIFICATIONS_SOUND)!!)
                NotificationSound(type)
            } catch (e: Exception) {
                NotificationSound() //Default sound
            }
        } set(sound) {
            // Stores only the enum name, so renaming a NotificationSound.Type constant makes
            // existing users fall back to the default sound.
            sharedPreferenceHelper.setPreference(NOTIFICATIONS_SOUND, sound.type.name)
        }
}
