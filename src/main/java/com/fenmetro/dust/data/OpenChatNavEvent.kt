/*
 * Navigation event carrying the chat to open; data class equality compares that chat.
 */
package com.fenmetro.dust.data

import com.fenmetro.dust.model.Chat

data class OpenChatNavEvent(val chat: Chat) : NavigationEvent()
