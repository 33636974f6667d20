package com.fenmetro.dust.data.adapter

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.utils.Log

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RemoteConfigAdapter @Inject constructor() : RemoteConfigPort {

    /**
     * Uses the shared process-wide FirebaseRemoteConfig instance.
     */
    private val firebaseConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    init {
        // Defaults from the XML apply until a fetch succeeds. Keys missing from both return the
        // library's static defaults, such as 0 or false.
        firebaseConfig.setDefaultsAsync(R.xml.remote_config_defaults)
    }

    override fun fetch() {
        // A successful fetch activates the new values at once. A failure is only logged, and
        // earlier values stay in effect.
        firebaseConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Log.logException(
                        Exception("Failed to fetch remote config: ${task.exception}"))
                }
            }
    }


    override fun getWatchdogInfoLink(): String = firebaseConfig.getString("watchdog_what_can_link")

    override fun getWatchdogShareText(): String = firebaseConfig.getString("watchdog_protect_text")

    override fun getMessageInviteText(): String = firebaseConfig.getString("message_dynamic_invite_text")

    /**
     * toInt keeps only the low 32 bits, so longs outside the Int range wrap.
     */
    override fun getAppRatingMessageCountLimit(): Int = firebaseConfig.getLong("app_rating_message_count_limit").toInt()

    override fun getMinimumSupportVersion(): String = firebaseConfig.getString("minimum_supported_version")

    override fun getMaxImageHeight(): Int = firebaseConfig.getLong("image_max_height").toInt()

    override fun getMaxImageWidth(): Int = firebaseConfig.getLong("image_max_width").toInt()

    /**
     * Scales a fraction to a percentage, e.g. 0.85 gives 85. The result truncates, so 0.856 also
     * gives 85.
     */
    override fun getJpegCompressionValue(): Int = (firebaseConfig.getDouble("jpeg_compression_value") * 100).toInt()

    /**
     * A missing, zero or negative value falls back to 12.
     */
    override fun getMessagesPagingSize(): Int = if (firebaseConfig.getLong("messages_paging_size") > 0)  firebaseConfig.getLong("messages_paging_size").toInt() else 12

    /**
     * The paging sizes below use the same rule, with fallbacks of 20, 20 and 10.
     */
    override fun getConversationsPagingSize(): Int = if (firebaseConfig.getLong("conversations_paging_size") > 0)  firebaseConfig.getLong("conversations_paging_size").toInt() else 20

    override fun getPeoplePagingSize(): Int = if (firebaseConfig.getLong("people_paging_size") > 0)  firebaseConfig.getLong("people_paging_size").toInt() else 20

    override fun getBlastsPagingSize(): Int = if (firebaseConfig.getLong("blasts_paging_size") > 0)  firebaseConfig.getLong("blasts_paging_size").toInt() else 10

    /**
     * There is no fallback here; an unset key yields 0.
     */
    override fun getBlastExpirationTime(): Int = firebaseConfig.getLong("blast_expiration_time").toInt()

    override fun getGifMessagesEnabled(): Boolean = firebaseConfig.getBoolean("gif_messages_enabled")

    override fun getMaxGroupParticipants(): Int = firebaseConfig.getLong("group_max_participants_count").toInt()

    override fun getProfilePhotoSyncTime(): Int = firebaseConfig.getLong("profile_photo_sync_time_seconds").toInt()

    override fun showAddUserToGroupButton(): Boolean = firebaseConfig.getBoolean("group_chat_enabled")

	override fun getTermsOfServiceUrl(): String = firebaseConfig.getString("terms_of_service_url")

	override fun getPrivacyPolicyUrl(): String = firebaseConfig.getString("privacy_policy_url")

    /**
     * Stored as a string and parsed. toInt throws NumberFormatException when the value is missing
     * or not an integer.
     */
    override fun alertsPageSize(): Int = firebaseConfig.getString("alerts_page_size").toInt()

	override fun getTipsAndShortcutsUrl(): String = firebaseConfig.getString("tips_and_shortcuts_url")

	override fun getSupportUrl(): String = firebaseConfig.getString("support_url")

	override fun getFeedbackUrl(): String = firebaseConfig.getString("feedback_url")

	override fun getMessageKeyUploadCount(): Int = firebaseConfig.getLong("message_key_upload_count").toInt()
}
