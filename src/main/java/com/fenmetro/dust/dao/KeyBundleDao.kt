/*
 * Room DAO for conversation key bundles looked up by account and conversation id, with insert,
 * update, lookup, existence check and full wipe.
 */
package com.fenmetro.dust.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.fenmetro.dust.model.ConversationKeyBundle

import io.reactivex.Single

@Dao
interface KeyBundleDao {

    @Query("DELETE FROM ConversationKeyBundle")
    fun clear()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(conversationKeyBundle: ConversationKeyBundle)

    /**
     * Matches the existing row by primary key; with no such row nothing is written.
     */
    @Update
    fun update(conversationKeyBundle: ConversationKeyBundle)

    /**
     * With no matching row the Single fails instead of emitting, so callers can check exists
     * first.
     */
    @Query("SELECT * FROM ConversationKeyBundle WHERE accountId = :accountId AND conversationId = :conversationId")
    fun getConversationKeyBundle(accountId: String, conversationId: String): Single<ConversationKeyBundle>

    @Query("SELECT EXISTS(SELECT 1 FROM ConversationKeyBundle WHERE accountId = :accountId AND conversationId = :conversationId)")
    fun exists(accountId: String, conversationId: String): Boolean
}
