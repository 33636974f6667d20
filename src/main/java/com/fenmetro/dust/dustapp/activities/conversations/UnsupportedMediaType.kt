/*
 * Unchecked exception that carries only a message string; callers need not declare it.
 */
package com.fenmetro.dust.dustapp.activities.conversations

class UnsupportedMediaType(s: String) : RuntimeException(s)
