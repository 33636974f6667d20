/*
 * Unchecked exception carrying a text, logged when a message position is missing.
 */
package com.fenmetro.dust.dustapp.adapters

class MessageDoesNotExist(s: String) : RuntimeException(s)
