package com.fenmetro.dust.data.adapter

/**
 * Each value is a remote config key name. The constant names do not always match their keys, as
 * here and with MINIMUM_SUPPORT_VERSION.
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
/**
 * The key itself says this value is in seconds.
 */
private const val PROFILE_PHOTO_SYNC_TIME = "profile_photo_sync_time_seconds"
private const val APP_RATING_MESSAGE_COUNT_LIMIT = "app_rating_message_count_limit"
private const val FEEDBACK_URL = "feedback_url"
private const val GIF_MESSAGES_ENABLED = "gif_messages_enabled"
private const val MINIMUM_SUPPORT_VERSION = "minimum_supported_version"
private const val TIPS_AND_SHORTCUTS_URL = "tips_and_shortcuts_url"
