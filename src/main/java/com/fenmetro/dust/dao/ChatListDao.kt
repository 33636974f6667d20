/*
 * Room DAO for chat preview rows, where temp marks rows kept apart from stored chats and isActive
 * hides chats from the list and the counts.
 */
package com.fenmetro.dust.dao

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.fenmetro.dust.model.Chat

import io.reactivex.Single

@Dao
interface ChatListDao {

    /**
     * Paged source of active chats, newest event first; unlike count and isEmpty it also includes
     * rows with temp = 1.
     */
    @Query("SELECT * FROM chat_list_preview where isActive = 1 ORDER BY lastEventTime DESC")
    fun getChatList(): DataSource.Factory<Int, Chat>

    @Query("SELECT COUNT(*) FROM chat_list_preview where temp = 0 and isActive= 1")
    fun count(): Int

    /**
     * Removes only rows flagged temp, so stored chats stay.
     */
    @Query("DELETE FROM chat_list_preview WHERE temp = 1")
    fun clear()

    @Query("DELETE FROM chat_list_preview WHERE temp = 0 AND participantId = :id")
    fun deleteConversationById(id: String)

    /**
     * Looks up by participantId among non-temp rows; when none match, the Single fails instead of
     * emitting.
     */
    @Query("SELECT * FROM chat_list_preview WHERE temp = 0 AND participantId=:id LIMIT 1")
    fun getChatById(id: String): Single<Chat>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(chats: List<Chat>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(chat: Chat)

    @Update
    fun updateChat(conversation: Chat)

    /**
     * Uses the same filter as count, so it is true exactly when count returns 0.
     */
    @Query("SELECT COUNT(*) <= 0 FROM chat_list_preview where temp = 0 and isActive= 1")
    fun isEmpty(): Boolean

    @Query("SELECT lastEventTime FROM chat_list_preview WHERE temp = 0  AND isActive= 1 ORDER BY lastEventTime DESC LIMIT 1")
    fun lastTimeStamp(): Long
}
