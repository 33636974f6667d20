/*
 * Groups four strings: unique and device identifiers, a public identity key and a message key.
 */
package com.fenmetro.dust.model

data class DownloadBundle(
    val uniqueIdentifier: String,
    val deviceIdentifier: String,
    val publicIdentityKey: String,
    val messageKey: String
)
