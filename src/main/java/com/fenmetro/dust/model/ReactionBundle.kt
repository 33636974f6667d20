/*
 * Carries one account device's reaction payload as a single unit.
 */
package com.fenmetro.dust.model

data class ReactionBundle(
        val accountId: String,
        val deviceId: String,
        val reactionPayload: Payload
)
