/*
 * Room DAO that upserts contacts and reads them back sorted by name.
 */
package com.fenmetro.dust.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.fenmetro.dust.model.Contact

import io.reactivex.Single

@Dao
interface ContactsDao {

    /**
     * A contact whose primary key already exists replaces the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(contacts: List<Contact>)

    @Query("SELECT * FROM contacts ORDER BY name ASC")
    fun getContacts(): Single<List<Contact>>
}
