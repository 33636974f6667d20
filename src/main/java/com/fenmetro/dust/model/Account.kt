package com.fenmetro.dust.model

/**
 * The signed-in user's account as the backend stores it; sent on creation and read back from
 * getAccount. bio and website are filled later by a profile edit.
 */
data class Account(
    val id: String,
    var username: String?,
    var firstName: String?,
    var lastName: String?,
    var photoURL: String?,
    var phone: String?,
    var email: String?,
    var bio: String? = null,
    var website: String? = null,
    var isOverThirteen: Boolean = false
)
