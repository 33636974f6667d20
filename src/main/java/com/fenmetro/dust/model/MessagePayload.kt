/*
 * Message body with optional metadata and content, either of which may be null.
 */
package com.fenmetro.dust.model

data class MessagePayload(val metadata: PayloadMetadata?,
                          val content: String?)
