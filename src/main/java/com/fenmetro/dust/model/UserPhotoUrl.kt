/*
 * Pairs an id with a mutable photo URL and update time, defaulting to empty and 0.
 */
package com.fenmetro.dust.model

data class UserPhotoUrl(
    val id: String,
    var photoUrl: String = "",
    var updatedTime: Long = 0L,
)
