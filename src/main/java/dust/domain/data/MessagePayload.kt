/*
 * Pairs optional text content with metadata that can mark it encrypted.
 */
package dust.domain.data

data class MessagePayload(
        val metadata: PayloadMetadata?,
        val content: String?
)
