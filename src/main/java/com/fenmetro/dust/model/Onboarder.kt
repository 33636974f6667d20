package com.fenmetro.dust.model

/**
 * What sign-up has gathered so far, before the account exists. linkedOnboarder holds what another
 * sign-in method (phone or email) gathered for the same person; its values fill the gaps.
 */
data class Onboarder(
    var username: String? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    var email: String? = null,
    var phoneNumber: String? = null,
    var photoUrl: String? = null,
    var isOverThirteen: Boolean = false
) {
    var linkedOnboarder: Onboarder? = null
}
