/*
 * Declares a file-private unchecked exception with no message or cause.
 */
package com.fenmetro.dust.dustapp.adapters.holders

private class MissingMessagePayloadException : RuntimeException()
