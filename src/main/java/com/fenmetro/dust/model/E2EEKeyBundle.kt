package com.fenmetro.dust.model

/**
 * Holds a device UUID, one backup KeyRecord, a list of message KeyRecords and a public identity
 * key string.
 */
data class E2EEKeyBundle(
    val deviceUuid: String,
    val backupKeyRecord: KeyRecord,
    val messageKeyRecords: List<KeyRecord>,
    val publicIdentityKey: String
)
