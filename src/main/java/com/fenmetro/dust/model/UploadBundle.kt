/*
 * Pairs one account id with its E2EEKeyBundle; both are required.
 */
package com.fenmetro.dust.model

data class UploadBundle(
    val accountId: String,
    val e2eeKeyBundle: E2EEKeyBundle
)
