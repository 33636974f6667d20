package dust.domain.data

/**
 * As a data class, equality and copy cover the group id and the mutable list of new participant
 * ids.
 */
data class AddUsersToGroupRequest(
    val id: String,
    val newParticipantIds: MutableList<String>
)
