/*
 * Wraps a participant, where a null user marks the leave entry.
 */
package com.fenmetro.dust.dustapp.activities.chatsettings

import dust.domain.data.Participant

data class ParticipantWrapper(val user: Participant?)
