package com.fenmetro.dust.model

/**
 * Holds an identity D2DEKeyPair and a backup D2DEKeyPairIdentified; message key pairs default to
 * an empty list when omitted.
 */
data class KeyBundle(
    val identityKeypair: D2DEKeyPair,
    val backupKeypair: D2DEKeyPairIdentified,
    val messageKeyPairs: List<D2DEKeyPairIdentified> = listOf()
)
