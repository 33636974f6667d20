/*
 * Wraps a single nullable Participant under the user field.
 */
package com.fenmetro.dust.model

data class ParticipantWrapper(
    val user: Participant?
)
