/*
 * Pairs an id and a photo URL with an updatedTime value stored as a Long.
 */
package dust.domain.data

data class UserPhotoUrl(
    val id: String,
    val photoUrl: String,
    val updatedTime: Long
)
