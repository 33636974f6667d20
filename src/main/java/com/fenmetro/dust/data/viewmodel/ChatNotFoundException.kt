/*
 * Exception logged when a chat expected at a list position cannot be found.
 */
package com.fenmetro.dust.data.viewmodel

class ChatNotFoundException(tag: String) : RuntimeException(tag)
