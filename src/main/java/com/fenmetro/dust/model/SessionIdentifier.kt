/*
 * Identifies a session by user and device; equality compares both fields.
 */
package com.fenmetro.dust.model

data class SessionIdentifier (
        val userIdentifier: String,
        val deviceIdentifier: String
)
