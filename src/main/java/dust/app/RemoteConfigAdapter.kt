/*
 * Exposes app settings from Firebase Remote Config through RemoteConfigPort. Construction takes
 * the shared FirebaseRemoteConfig and registers the bundled XML defaults, so the getters return
 * those defaults until fetch activates server values. Each getter reads its key again on every
 * call, with no caching. The four paging-size getters swap in hard-coded fallbacks when the stored
 * value is zero or negative.
 */
package dust.app

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.fenmetro.cyberdust.R
import dust.domain.RemoteConfigPort
import javax.inject.Inject
import javax.inject.Singleton
import com.fenmetro.dust.utils.Log

/**
 * These are the Remote Config keys. A constant's name does not always match its key, e.g.
 * SHOW_ADD_USER_BUTTON reads "group_chat_enabled".
 */
private const val ALERTS_PAGE_SIZE = "alerts_page_size"
private const val APP_RATING_MESSAGE_COUNT_LIMIT = "app_rating_message_count_limit"
private const val BLAST_EXPIRATION_TIME = "blast_expiration_time"
private const val BLASTS_PAGING_SIZE = "blasts_paging_size"
private const val CONVERSATIONS_PAGING_SIZE = "conversations_paging_size"
private const val FEEDBACK_URL = "feedback_url"
private const val GIF_MESSAGES_ENABLED = "gif_messages_enabled"
private const val JPEG_COMPRESSION_VALUE = "jpeg_compression_value"
private const val MAX_IMAGE_HEIGHT = "image_max_height"
private const val MAX_IMAGE_WIDTH = "image_max_width"
private const val MESSAGES_PAGING_SIZE = "messages_paging_size"
private const val MESSAGE_INVITE_TEXT = "message_dynamic_invite_text"
private const val MINIMUM_SUPPORT_VERSION = "minimum_supported_version"
private const val PEOPLE_PAGING_SIZE = "people_paging_size"
private const val PRIVACY_POLICY_URL = "privacy_policy_url"
private const val PROFILE_PHOTO_SYNC_TIME = "profile_photo_sync_time_seconds"
private const val SHOW_ADD_USER_BUTTON = "group_chat_enabled"
private const val SUPPORT_URL = "support_url"
private const val TERMS_OF_SERVICE_URL = "terms_of_service_url"
private const val TIPS_AND_SHORTCUTS_URL = "tips_and_shortcuts_url"

@Singleton
class RemoteConfigAdapter @Inject constructor() : RemoteConfigPort {

    private val firebaseConfig: FirebaseRemoteConfig

    init {
        firebaseConfig = FirebaseRemoteConfig.getInstance()
        // The returned Task is not awaited, so a getter called right after construction may still
        // see the library's static values: an empty string, 0 or false.
        firebaseConfig.setDefaultsAsync(R.xml.remote_config_defaults)
    }

    override fun fetch() {
        // fetchAndActivate applies the fetched values in the same step. A failure only logs an
        // exception, and the earlier values stay in effect.
        firebaseConfig.fetchAndActivate().addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                Log.logException(Exception("Failed to fetch remote config"))
            }
        }
    }

    override fun getWatchdogInfoLink(): String = firebaseConfig.getString("watchdog_what_can_link")

    override fun getWatchdogShareText(): String = firebaseConfig.getString("watchdog_protect_text")

    override fun getMessageInviteText(): String = firebaseConfig.getString(MESSAGE_INVITE_TEXT)

    /**
     * toInt keeps the low 32 bits, so a stored Long outside the Int range wraps instead of
     * clamping.
     */
    override fun getAppRatingMessageCountLimit(): Int = firebaseConfig.getLong(APP_RATING_MESSAGE_COUNT_LIMIT).toInt()

    override fun getMinimumSupportVersion(): String = firebaseConfig.getString(MINIMUM_SUPPORT_VERSION)

    override fun getMaxImageHeight(): Int = firebaseConfig.getLong(MAX_IMAGE_HEIGHT).toInt()

    override fun getMaxImageWidth(): Int = firebaseConfig.getLong(MAX_IMAGE_WIDTH).toInt()

    /**
     * The stored double is scaled by 100 and truncated, e.g. 0.75 becomes 75 and 0.999 becomes 99.
     */
    override fun getJpegCompressionValue(): Int {
        return (firebaseConfig.getDouble(JPEG_COMPRESSION_VALUE) * 100).toInt()
    }

    /**
     * Zero or negative, which includes the static 0 before any defaults apply, falls back to 12:
     * -1 gives 12 and 30 gives 30.
     */
    override fun getMessagesPagingSize(): Int {
        val DEFAULT_VALUE = 12
        return if (firebaseConfig.getLong(MESSAGES_PAGING_SIZE) <= 0)
            DEFAULT_VALUE
        else
            firebaseConfig.getLong(MESSAGES_PAGING_SIZE).toInt()
    }

    /**
     * Same fallback rule as the messages paging size, here 20.
     */
    override fun getConversationsPagingSize(): Int {
        val DEFAULT_VALUE = 20
        return if (firebaseConfig.getLong(CONVERSATIONS_PAGING_SIZE) <= 0)
            DEFAULT_VALUE
        else
            firebaseConfig.getLong(CONVERSATIONS_PAGING_SIZE).toInt()
    }

    /**
     * Same fallback rule, here 20.
     */
    override fun getPeoplePagingSize(): Int {
        val DEFAULT_VALUE = 20
        return if (firebaseConfig.getLong(PEOPLE_PAGING_SIZE) <= 0)
            DEFAULT_VALUE
        else
            firebaseConfig.getLong(PEOPLE_PAGING_SIZE).toInt()
    }

    /**
     * Same fallback rule, here 10.
     */
    override fun getBlastsPagingSize(): Int {
        val DEFAULT_VALUE = 10
        return if (firebaseConfig.getLong(BLASTS_PAGING_SIZE) <= 0)
            DEFAULT_VALUE
        else
            firebaseConfig.getLong(BLASTS_PAGING_SIZE).toInt()
    }

    override fun getBlastExpirationTime(): Int = firebaseConfig.getLong(BLAST_EXPIRATION_TIME).toInt()

    override fun getGifMessagesEnabled(): Boolean = firebaseConfig.getBoolean(GIF_MESSAGES_ENABLED)

    override fun getMaxGroupParticipants(): Int = firebaseConfig.getLong("group_max_participants_count").toInt()

    override fun getProfilePhotoSyncTime(): Int = firebaseConfig.getLong(PROFILE_PHOTO_SYNC_TIME).toInt()

    override fun showAddUserToGroupButton(): Boolean = firebaseConfig.getBoolean(SHOW_ADD_USER_BUTTON)

    override fun getTermsOfServiceUrl(): String = firebaseConfig.getString(TERMS_OF_SERVICE_URL)

    override fun getPrivacyPolicyUrl(): String = firebaseConfig.getString(PRIVACY_POLICY_URL)

    /**
     * Read as a string and parsed; an empty or non-numeric value, as before the defaults have
     * loaded, falls back to 20.
     */
    override fun alertsPageSize(): Int = firebaseConfig.getString(ALERTS_PAGE_SIZE).toIntOrNull() ?: 20
    override fun getTipsAndShortcutsUrl(): String {
        return firebaseConfig.getString(TIPS_AND_SHORTCUTS_URL)
    }

    override fun getSupportUrl(): String = firebaseConfig.getString(SUPPORT_URL)
    override fun getFeedbackUrl(): String = firebaseConfig.getString(FEEDBACK_URL)

}
