/*
 * Navigation event that carries the chat to be opened.
 */
package dust.domain.navigation

import dust.domain.data.Chat

data class OpenChatNavEvent(
    val chat: Chat,
) : NavigationEvent()
