/*
 * Carries participant ids and an optional, nullable photo URL; data-class equality compares the
 * array by reference.
 */
package dust.domain.data

data class CreateConversationRequest (
    val participantIds: Array<String>,
    val photoUrl: String?
)
