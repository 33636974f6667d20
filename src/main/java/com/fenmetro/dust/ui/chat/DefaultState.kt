/*
 * Chats list state for the default display, holding a timestamp.
 */
package com.fenmetro.dust.ui.chat

internal data class DefaultState(override val timeStamp: Long) : ChatsListState()
