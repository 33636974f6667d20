/*
 * Holds a group id and the participant ids to add to it.
 */
package com.fenmetro.dust.model

data class AddUsersToGroupRequest(
    val id: String,
    val newParticipantIds: List<String>,
)
