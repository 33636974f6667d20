/*
 * Room DAO for Chat rows. It exposes a paged chat list ordered by most recent update, lookups by
 * id as Singles, and inserts that replace on conflict. Its conversation delete acts on the message
 * table, not on chat.
 */
package dust.domain.dao

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import dust.domain.data.Chat

import io.reactivex.Single

@Dao
interface ChatListDao {

    /**
     * Only the messages of the conversation are removed; the matching Chat row stays.
     */
    @Query("DELETE FROM message Where conversationId =:id")
    fun deleteConversationById(id: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(chat: Chat)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(chats: List<Chat>)

    @Query("Select count(id) from Chat")
    fun count(): Int

    @Query("Delete from Chat")
    fun clear()

    @Query("Select * from chat where id = :id")
    fun getChatById(id: String): Single<Chat>

    @Query("Select * from chat order by updatedAt desc")
    fun getChatList(): DataSource.Factory<Int, Chat>

    /**
     * Only visible chats are considered, and the newest updatedAt among them is returned.
     */
    @Query("Select updatedAt from Chat where isVisible = 1 order by updatedAt desc limit 1")
    fun lastTimeStamp(): Long

    /**
     * This is an insert with REPLACE, so it also stores a chat that is not yet in the table.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun updateChat(conversation: Chat)

    /**
     * Built on count(), so this is true only when the Chat table has no rows at all.
     */
    fun isEmpty(): Boolean {
        return count() == 0
    }

}
