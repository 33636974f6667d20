package com.fenmetro.dust.model

/**
 * Reply to posting a blast or a reblast: the id the backend gave the new blast.
 */
data class SendBlastResponse(val id: String)
