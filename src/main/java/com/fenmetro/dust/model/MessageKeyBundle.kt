/*
 * Holds a list of message keys for one identifier and device.
 */
package com.fenmetro.dust.model

data class MessageKeyBundle(
    val uniqueIdentifier: String,
    val deviceIdentifier: String,
    val messageKeys: List<String>
)
