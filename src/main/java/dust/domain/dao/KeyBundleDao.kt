/*
 * Room DAO for conversation key bundles, each located by conversationId together with
 * participantId. Both insert and update replace on conflict, and clear empties the table.
 */
package dust.domain.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import dust.domain.data.ConversationKeyBundle

import io.reactivex.Single

@Dao
interface KeyBundleDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(conversationKeyBundle: ConversationKeyBundle)

    /**
     * This behaves exactly like insert: REPLACE writes a new row when none matches, so update can
     * also create one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun update(conversationKeyBundle: ConversationKeyBundle)

    /**
     * accountId is compared against participantId; the count comparison yields 1 or 0, which Room
     * maps to the Boolean.
     */
    @Query("Select (count (ConversationKeyBundle.conversationId)  > 0) from ConversationKeyBundle where ConversationKeyBundle.conversationId =:conversationId and ConversationKeyBundle.participantId =:accountId")
    fun exists(accountId: String, conversationId: String): Boolean

    /**
     * If several rows share the pair, limit 1 returns just one of them; if none match, the Single
     * fails instead of emitting null.
     */
    @Query("Select * from ConversationKeyBundle where ConversationKeyBundle.conversationId =:conversationId and ConversationKeyBundle.participantId =:accountId limit 1")
    fun getConversationKeyBundle(
        accountId: String,
        conversationId: String
    ): Single<ConversationKeyBundle>

    @Query("Delete from ConversationKeyBundle")
    fun clear()
}
