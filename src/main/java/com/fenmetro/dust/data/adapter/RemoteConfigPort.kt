/*
 * Declares a fetch() call alongside read-only remote values: participant and paging limits, image
 * bounds, compression, texts, links, feature flags and a minimum supported version. Nothing here
 * says what a value holds before fetch() has run; each implementation decides that.
 */
package com.fenmetro.dust.data.adapter

interface RemoteConfigPort {

    /**
     * Fetch the latest config values
     */
    fun fetch()

    val maxGroupParticipants: Int

    val messageInviteText: String

    fun showAddUserToGroupButton(): Boolean

    val maxImageWidth: Int

    val maxImageHeight: Int

    val blastExpirationTime: Int

    val messageKeyUploadCount: Int

    val supportUrl: String

    val privacyPolicyUrl: String

    val termsOfServiceUrl: String

    val jpegCompressionValue: Int

    val conversationsPagingSize: Int

    val messagesPagingSize: Int

    fun alertsPageSize(): Int

    val blastsPagingSize: Int

    val peoplePagingSize: Int

    val profilePhotoSyncTime: Int

    val appRatingMessageCountLimit: Int

    val feedbackUrl: String

    val gifMessagesEnabled: Boolean

    val minimumSupportVersion: String

    val tipsAndShortcutsUrl: String

    val watchdogInfoLink: String

    val watchdogShareText: String
}
