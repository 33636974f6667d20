/*
 * A no-argument callback that stores the given chat through the DAO, then refreshes the chats
 * screen for the held activity.
 */
package com.fenmetro.dust.dustapp.activities.conversations

import androidx.fragment.app.FragmentActivity

import com.fenmetro.dust.dustapp.fragments.main.ChatsFragment

import dust.domain.dao.ChatListDao
import dust.domain.data.Chat

internal class OpenChatCallback(
    private val chatListDao: ChatListDao,
    private val chat: Chat,
    private val activity: FragmentActivity
) : Function0<Unit> {
    override fun invoke() {
        // The DAO update runs first, so the refresh is requested only after it returns.
        chatListDao.updateChat(chat)
        ChatsFragment.refreshChats(activity)
    }
}
