package com.fenmetro.dust.model

import com.google.gson.e_2

/**
 * All fields are non-null, so every value must be supplied.
 */
data class MessageRequest(
    val id: String,
    val conversationId: String,
    val type: Int,
    val senderDeviceId: String,
    val messageBundles: e_2,
    val senderKeyId: String
)
