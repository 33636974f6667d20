/*
 * Groups a device's backup and message key records with its public identity key.
 */
package dust.e2ee.data

class E2EEKeyBundle (
    val deviceUuid: String,
    val backupKeyRecord: KeyRecord,
    val messageKeyRecords: Array<KeyRecord>,
    val publicIdentityKey: String
)
