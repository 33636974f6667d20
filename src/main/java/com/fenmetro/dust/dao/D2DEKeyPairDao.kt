/*
 * Room DAO for key pair rows. Rows with a roomId hold per-room keys, and rows with a null roomId
 * are the ones getBackupKey reads.
 */
package com.fenmetro.dust.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.fenmetro.dust.model.D2DEKeyPairModel

@Dao
interface D2DEKeyPairDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(model: D2DEKeyPairModel)

    /**
     * A room can have several rows. Room returns the first, so the row with the highest
     * currentMessageKey wins, or null when the room has none.
     */
    @Query("SELECT * FROM D2DEKeyPairModel where roomId=:id ORDER BY currentMessageKey DESC")
    fun getKeyPair(id: String): D2DEKeyPairModel?

    @Query("SELECT * FROM D2DEKeyPairModel where backup=:isBackup AND roomId IS NOT NULL AND roomId IS NOT '' ORDER BY timestamp DESC")
    fun getMessageKeyPairs(isBackup: Boolean): List<D2DEKeyPairModel>

    /**
     * Picks the newest row by timestamp among rows without a roomId that match the backup flag.
     */
    @Query("SELECT * FROM D2DEKeyPairModel where backup=:isBackup AND roomId IS NULL ORDER BY timestamp DESC LIMIT 1")
    fun getBackupKey(isBackup: Boolean): D2DEKeyPairModel?

    @Query("DELETE FROM D2DEKeyPairModel where roomId=:id")
    fun delete(id: String)

    @Query("DELETE FROM D2DEKeyPairModel")
    fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(keyPairs: List<D2DEKeyPairModel>)
}
