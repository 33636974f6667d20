/*
 * Unchecked RuntimeException subclass holding just a message; it adds no fields or behaviour.
 */
package com.fenmetro.dust.dustapp.activities.conversations

class VideoLoadFailed(s: String) : RuntimeException(s)
