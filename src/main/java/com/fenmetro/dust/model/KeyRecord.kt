/*
 * Pairs an id string with a key string; E2EEKeyBundle stores its backup and message keys in this
 * form.
 */
package com.fenmetro.dust.model

data class KeyRecord(
    val id: String,
    val key: String
)
