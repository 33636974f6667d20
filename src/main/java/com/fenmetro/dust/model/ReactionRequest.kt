package com.fenmetro.dust.model

import com.google.gson.e_2

/**
 * Ties the reaction to one message in one conversation and to the sending device.
 */
data class ReactionRequest(
    val messageId: String,
    val conversationId: String,
    val senderDeviceId: String,
    val reactionBundles: e_2,
    val senderKeyId: String
)
