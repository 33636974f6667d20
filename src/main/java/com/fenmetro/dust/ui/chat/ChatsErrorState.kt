/*
 * A chats list state carrying an error message and its timestamp.
 */
package com.fenmetro.dust.ui.chat

internal data class ChatsErrorState(
    val errorMessage: String,
    override val timeStamp: Long
): ChatsListState()
