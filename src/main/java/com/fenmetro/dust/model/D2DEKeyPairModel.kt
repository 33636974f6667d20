/*
 * Describes a key pair by id, public key text and backup flag only.
 */
package com.fenmetro.dust.model

data class D2DEKeyPairModel(val id: String, val publicKey: String, val isBackup: Boolean)
