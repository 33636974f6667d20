/*
 * Unchecked exception carrying just a message; it adds no fields or behavior of its own.
 */
package com.fenmetro.dust.dustapp.adapters

class UnsupportedMessageType(s: String) : RuntimeException(s)
