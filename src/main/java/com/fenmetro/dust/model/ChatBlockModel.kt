/*
 * Pairs a blocked flag with the other account's id.
 */
package com.fenmetro.dust.model

data class ChatBlockModel(
    val isBlocked: Boolean,
    val otherAccountId: String,
)
