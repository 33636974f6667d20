/*
 * Holds app-wide constants: durations, size limits, SharedPreferences keys, intent extra names,
 * request codes, regex patterns and a JSON media type. They are plain vals on one object rather
 * than const, so callers read them as properties at runtime.
 */
package dust.domain.constants

import okhttp3.MediaType.Companion.toMediaTypeOrNull

object AppConstants {

    /**
     * 24 * 60 * 60000 = 86,400,000, which is 24 hours when read as milliseconds.
     */
    val MESSAGE_EXPIRATION_TIME = 24 * 60 * 60000
    /**
     * 30 * 60000 = 1,800,000, which is 30 minutes when read as milliseconds.
     */
    val FIREBASE_TOKEN_REFRESH_TIME = 30 * 60000
    val PROGRESS_BAR_TIMEOUT = 40000
    /**
     * 4 * 1024 * 1024 = 4,194,304 bytes.
     */
    val UPLOADED_FILE_MAXIMUM_BYTES = 4 * 1024 * 1024
    /**
     * Renaming any key string moves where its value is stored, so values saved under the old key
     * are no longer found.
     */
    val SHARED_PREF_KEY_LOGGED_IN_ACCOUNT_ID = "loggedInAccountId"
    val SHARED_PREF_KEY_SERVER_DEVICE_ID = "loggedInServerDeviceId"
    val SHARED_PREF_KEY_LOCAL_DEVICE_ID = "loggedInLocalDeviceId"
    val SHARED_PREF_KEY_TRACKING_ENABLED = "trackingEnabled"
    val SHARED_PREF_KEY_LOGGED_IN_ACCOUNT_USERNAME = "loggedInAccountUsername"
    val SHARED_PREF_KEY_LAST_REFRESH = "lastRefresh"
    val SHARED_PREF_KEY_LAST_TOKEN = "lastToken"
    val SHARED_PREF_KEY_CONTACTS = "parsedContacts"

    val SHARED_PREF_KEY_SUCCESSFUL_PHONE = "successfulPhone"
    val SHARED_PREF_KEY_SUCCESSFUL_COUNTRY_NAME = "successfulCountryName"
    val SHARED_PREF_KEY_SUCCESSFUL_COUNTRY_CODE = "successfulCountryCode"
    val SHARED_PREF_INFO_DIALOG_HIDDEN = "infoDialogHidden"
    val SHARED_PREF_LATEST_BLAST_TS = "latestBlastTimestamp"

    val INTENT_EXTRA_CONVERSATION_ID = "conversationId"
    val INTENT_EXTRA_JUST_SIGNED_UP = "justSignedUp"
    val INTENT_TYPE_IMAGE = "image"
    val INTENT_NOTIFICATION_CHAT = "inAppNotificationChat"
    val INTENT_LAST_SCREEN = "lastScreen"
    val INTENT_WATCHDOG_SETTINGS = "watchdogSettings"
    val INTENT_WATCHDOG_ALERTS = "watchdogAlerts"
    val INTENT_TYPE_KEY = "type"
    val INTENT_WATCHDOG_ALERT_TYPE = "2"


    /**
     * The codes are distinct so that a result callback can tell requests apart; giving two the
     * same value would mix their results.
     */
    val PERMISSION_REQUEST_READ_CONTACTS = 100
    val PERMISSION_REQUEST_CAMERA = 103
    val PERMISSION_REQUEST_RECORD_AUDIO = 104
    val PERMISSION_REQUEST_ACCESS_FINE_LOCATION = 105
    val PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE = 108
    val PERMISSION_REQUEST_READ_EXTERNAL_STORAGE = 109
    val PERMISSION_REQUEST_SEND_SMS = 129
    val PERMISSION_REQUEST_CONTACTS = 130
    val PERMISSION_REQUEST_NOTIFICATIONS = 131

    val GALLERY_REQUEST_CODE = 405
    val CAMERA_REQUEST_CODE = 406

    val INVITE_SOURCE_APP_INVITE = "App Invite"
    val INVITE_SOURCE_WATCHDOG = "Watchdog"

    val ANALYTICS_USER_PROPERTY_DEVICE_ID = "deviceId"

    val DIRECTORY_CONTACTS = "contacts"

    val ALLOWED_SPECIAL_CHARS = "-_."
    /**
     * The template yields [a-z0-9-_.]+. Editing ALLOWED_SPECIAL_CHARS changes this character
     * class, and a hyphen moved between two characters could turn into a range.
     */
    val REGEX_USERNAME_FIELD = "[a-z0-9$ALLOWED_SPECIAL_CHARS" + "]+"
    /**
     * The negated class matches every character except digits and '+'. Replacing all matches with
     * "" turns "+1 (555) 010" into "+1555010".
     */
    val REGEX_PHONE_NUMBER = "[^0-9+]"

    /**
     * toMediaTypeOrNull returns null for a malformed string, so this value is nullable.
     */
    val MEDIA_TYPE = "application/json; charset=utf-8".toMediaTypeOrNull()
    /**
     * Android's broadcast action name for connectivity changes, kept here as a literal string.
     */
    val connectivityChange: String = "android.net.conn.CONNECTIVITY_CHANGE"
}
