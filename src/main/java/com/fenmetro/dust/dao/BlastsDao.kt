/*
 * Room DAO for the blasts table that reads all blasts or one user's, upserts by primary key, and
 * deletes by id, owner or age.
 */
package com.fenmetro.dust.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.fenmetro.dust.model.Blast

import io.reactivex.Single

@Dao
interface BlastsDao {

    @Query("SELECT * FROM blasts")
    fun getBlasts(): Single<List<Blast>>

    @Query("SELECT * FROM blasts where userId = :blasterId")
    fun getBlastsForUser(blasterId: String): Single<List<Blast>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(blast: Blast)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(blasts: List<Blast>)

    @Query("DELETE FROM blasts WHERE id = :id")
    fun deleteBlast(id: String)

    @Query("DELETE FROM blasts WHERE userId = :userId")
    fun deleteBlastForUser(userId: String)

    /**
     * Keeps only the given user's rows and removes every other user's blast.
     */
    @Query("DELETE FROM blasts WHERE userId != :blasterId")
    fun clearOtherBlasts(blasterId: String)

    /**
     * Rows with viewed 0 are never removed here. For viewed 1000, expirationTime 60 and
     * currentTime 1100 the row goes, since 1060 < 1100, so all three values must share one time
     * unit.
     */
    @Query("DELETE FROM blasts WHERE viewed is not 0 AND CAST(viewed As INTEGER) + :expirationTime < :currentTime")
    fun clearExpiredBlasts(currentTime: Long, expirationTime: Int)
}
