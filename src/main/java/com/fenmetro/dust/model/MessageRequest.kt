/*
 * Holds one outgoing message with its per-device bundles as raw JSON.
 */
package com.fenmetro.dust.model

import com.google.gson.JsonArray

data class MessageRequest(
    val id: String,
    val conversationId: String,
    val type: Int,
    val senderDeviceId: String,
    val messageBundles: JsonArray,
    val senderKeyId: String
)
