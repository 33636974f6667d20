/*
 * Carries message, conversation, device and key identifiers alongside a raw Gson JsonArray.
 */
package com.fenmetro.dust.model

import com.google.gson.JsonArray

data class ReactionRequest(
    val messageId: String,
    val conversationId: String,
    val senderDeviceId: String,
    val reactionBundles: JsonArray,
    val senderKeyId: String
)
