/*
 * Holds one received in-app notification; only feedbackPerformed can change.
 */
package com.fenmetro.dust.data.repository

data class InAppNotification(
    val userId: String,
    val receivedTime: Long,
    val conversationId: String,
    val photoUrl: String?,
    val from: String?,
    var feedbackPerformed: Boolean = false
)
