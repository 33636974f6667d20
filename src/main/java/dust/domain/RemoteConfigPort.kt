/*
 * Contract for remotely configured paging sizes, limits, URLs, texts, image settings and feature
 * flags, read as properties, with fetch() and two query functions alongside.
 */
package dust.domain

interface RemoteConfigPort {
    val blastsPagingSize: Int
    val messagesPagingSize: Int
    val conversationsPagingSize: Int
    val maxGroupParticipants: Int
    val peoplePagingSize: Int
    val watchdogInfoLink: String
    val watchdogShareText: String
    val minimumSupportVersion: String
    val messageInviteText: String
    val appRatingMessageCountLimit: Int
    val privacyPolicyUrl: String
    val supportUrl: String
    val feedbackUrl: String
    val termsOfServiceUrl: String
    val tipsAndShortcutsUrl: String
    val blastExpirationTime: Int
    val profilePhotoSyncTime: Int
    val jpegCompressionValue: Int
    val maxImageWidth: Int
    val maxImageHeight: Int
    val gifMessagesEnabled: Boolean
    /**
     * The interface sets no order between fetch() and reading the properties; that is left to the
     * implementation.
     */
    fun fetch()
    fun alertsPageSize() : Int
    fun showAddUserToGroupButton(): Boolean
}
