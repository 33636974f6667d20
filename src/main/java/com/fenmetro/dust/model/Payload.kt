/*
 * Pairs optional metadata with optional string content; either may be null.
 */
package com.fenmetro.dust.model

data class Payload(
    val metadata: PayloadMetadata?,
    val content: String?
)
