/*
 * Unchecked exception that wraps the cause of a signature verification failure.
 */
package com.fenmetro.dust.utils

internal class MessageVerificationException(s: Exception) : RuntimeException(s)
