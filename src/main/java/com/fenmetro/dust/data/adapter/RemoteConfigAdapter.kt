/*
 * Reads app settings from Firebase Remote Config and exposes them to the app as typed values.
 * Defaults come from an XML resource at construction, and fetch pulls and activates server values.
 * Every property reads the active config on each access and caches nothing, so values change once
 * a fetch completes. Page sizes fall back when not positive, the JPEG value is scaled to a
 * percentage, and the alerts size is parsed from a string.
 */
package com.fenmetro.dust.data.adapter

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.utils.Log

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RemoteConfigAdapter @Inject constructor() : RemoteConfigPort {

    /**
     * Shared default instance, so other code using getInstance sees the same activated values.
     */
    private val firebaseConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    init {
        // Defaults load asynchronously. A property read before they are applied gets the library's
        // static default, such as 0 for numbers or false for flags.
        firebaseConfig.setDefaultsAsync(R.xml.remote_config_defaults)
    }

    /**
     * Fetched values become active in the same call. On failure the error is logged and the
     * previously active or default values stay in use.
     */
    override fun fetch() {
        firebaseConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Log.logException(
                        Exception("Failed to fetch remote config: ${task.exception}"))
                }
            }
    }


    override val watchdogInfoLink: String get() = firebaseConfig.getString("watchdog_what_can_link")

    override val watchdogShareText: String get() = firebaseConfig.getString("watchdog_protect_text")

    override val messageInviteText: String get() = firebaseConfig.getString(MESSAGE_INVITE_TEXT)

    /**
     * getLong gives a Long, and toInt keeps only its low 32 bits, so out-of-range values wrap.
     */
    override val appRatingMessageCountLimit: Int get() = firebaseConfig.getLong(APP_RATING_MESSAGE_COUNT_LIMIT).toInt()

    override val minimumSupportVersion: String get() = firebaseConfig.getString(MINIMUM_SUPPORT_VERSION)

    override val maxImageHeight: Int get() = firebaseConfig.getLong(MAX_IMAGE_HEIGHT).toInt()

    override val maxImageWidth: Int get() = firebaseConfig.getLong(MAX_IMAGE_WIDTH).toInt()

    /**
     * Stored as a fraction and scaled to a whole percentage by truncation: 0.75 becomes 75 and
     * 0.855 becomes 85.
     */
    override val jpegCompressionValue: Int get() = (firebaseConfig.getDouble(JPEG_COMPRESSION_VALUE) * 100).toInt()

    /**
     * A missing, zero or negative value falls back to 12, while 30 is used as is. The next three
     * paging sizes follow the same rule with their own fallbacks.
     */
    override val messagesPagingSize: Int get() = if (firebaseConfig.getLong(MESSAGES_PAGING_SIZE) > 0)  firebaseConfig.getLong(MESSAGES_PAGING_SIZE).toInt() else 12

    override val conversationsPagingSize: Int get() = if (firebaseConfig.getLong(CONVERSATIONS_PAGING_SIZE) > 0)  firebaseConfig.getLong(CONVERSATIONS_PAGING_SIZE).toInt() else 20

    override val peoplePagingSize: Int get() = if (firebaseConfig.getLong(PEOPLE_PAGING_SIZE) > 0)  firebaseConfig.getLong(PEOPLE_PAGING_SIZE).toInt() else 20

    override val blastsPagingSize: Int get() = if (firebaseConfig.getLong(BLASTS_PAGING_SIZE) > 0)  firebaseConfig.getLong(BLASTS_PAGING_SIZE).toInt() else 10

    override val blastExpirationTime: Int get() = firebaseConfig.getLong(BLAST_EXPIRATION_TIME).toInt()

    override val gifMessagesEnabled: Boolean get() = firebaseConfig.getBoolean(GIF_MESSAGES_ENABLED)

    /**
     * This key is written inline rather than as one of the constants below.
     */
    override val maxGroupParticipants: Int get() = firebaseConfig.getLong("group_max_participants_count").toInt()

    override val profilePhotoSyncTime: Int get() = firebaseConfig.getLong(PROFILE_PHOTO_SYNC_TIME).toInt()

    /**
     * Reads the group_chat_enabled key, not a key named after the button.
     */
    override fun showAddUserToGroupButton(): Boolean = firebaseConfig.getBoolean(SHOW_ADD_USER_BUTTON)

	override val termsOfServiceUrl: String get() = firebaseConfig.getString(TERMS_OF_SERVICE_URL)

	override val privacyPolicyUrl: String get() = firebaseConfig.getString(PRIVACY_POLICY_URL)

    /**
     * Stored as a string and parsed. A missing or non-integer value falls back to 20.
     */
    override fun alertsPageSize(): Int = firebaseConfig.getString(ALERTS_PAGE_SIZE).toIntOrNull() ?: 20

	override val tipsAndShortcutsUrl: String get() = firebaseConfig.getString(TIPS_AND_SHORTCUTS_URL)

	override val supportUrl: String get() = firebaseConfig.getString(SUPPORT_URL)

	override val feedbackUrl: String get() = firebaseConfig.getString(FEEDBACK_URL)

	override val messageKeyUploadCount: Int get() = firebaseConfig.getLong(MESSAGE_KEY_UPLOAD_COUNT).toInt()
}

/**
 * Key names used above; a property only gets a default when the defaults resource defines the same
 * name.
 */
private const val SHOW_ADD_USER_BUTTON = "group_chat_enabled"
private const val BLAST_EXPIRATION_TIME = "blast_expiration_time"
private const val MESSAGE_KEY_UPLOAD_COUNT = "message_key_upload_count"
private const val MESSAGE_INVITE_TEXT = "message_dynamic_invite_text"
private const val MAX_IMAGE_WIDTH = "image_max_width"
private const val MAX_IMAGE_HEIGHT = "image_max_height"
private const val PRIVACY_POLICY_URL = "privacy_policy_url"
private const val TERMS_OF_SERVICE_URL = "terms_of_service_url"
private const val SUPPORT_URL = "support_url"
private const val JPEG_COMPRESSION_VALUE = "jpeg_compression_value"
private const val CONVERSATIONS_PAGING_SIZE = "conversations_paging_size"
private const val MESSAGES_PAGING_SIZE = "messages_paging_size"
private const val ALERTS_PAGE_SIZE = "alerts_page_size"
private const val BLASTS_PAGING_SIZE = "blasts_paging_size"
private const val PEOPLE_PAGING_SIZE = "people_paging_size"
private const val PROFILE_PHOTO_SYNC_TIME = "profile_photo_sync_time_seconds"
private const val APP_RATING_MESSAGE_COUNT_LIMIT = "app_rating_message_count_limit"
private const val FEEDBACK_URL = "feedback_url"
private const val GIF_MESSAGES_ENABLED = "gif_messages_enabled"
private const val MINIMUM_SUPPORT_VERSION = "minimum_supported_version"
private const val TIPS_AND_SHORTCUTS_URL = "tips_and_shortcuts_url"
