/*
 * Collects the identity, backup and message key pairs; the message key pairs default to an empty
 * array.
 */
package dust.e2ee.data

class KeyBundle(val identityKeypair: D2DEKeyPair, val backupKeypair: D2DEKeyPairIdentified, val messageKeyPairs: Array<D2DEKeyPairIdentified> = emptyArray())
