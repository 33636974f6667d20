/*
 * Request body naming an inviter, which may be null, and a required source.
 */
package dust.domain.data

class AcceptedInviteRequest(
    val inviterId: String?,
    val source: String
)
