/*
 * Base of the chats list states; every subtype must supply a timestamp.
 */
package com.fenmetro.dust.ui.chat

internal sealed class ChatsListState {
    abstract val timeStamp: Long
}
