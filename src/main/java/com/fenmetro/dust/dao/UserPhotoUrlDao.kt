/*
 * Room DAO for user photo URLs that reads all rows synchronously, reads one by id as a Single,
 * upserts, and clears the table.
 */
package com.fenmetro.dust.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.fenmetro.dust.model.UserPhotoUrl

import io.reactivex.Single

@Dao
interface UserPhotoUrlDao {

    @Query("SELECT * FROM UserPhotoUrl")
    fun getUserPhotoUrls(): List<UserPhotoUrl>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(userPhotoUrl: UserPhotoUrl)

    /**
     * Fails the Single when no row has this id.
     */
    @Query("SELECT * FROM UserPhotoUrl WHERE id = :id")
    fun getUserPhotoUrl(id: String): Single<UserPhotoUrl>

    @Query("DELETE FROM UserPhotoUrl")
    fun clear()
}
