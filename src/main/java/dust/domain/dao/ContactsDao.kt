/*
 * Room DAO that reads every contact as a Single list and bulk-inserts contacts, replacing rows
 * whose primary key matches.
 */
package dust.domain.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import dust.domain.data.Contact

import io.reactivex.Single

@Dao
interface ContactsDao {
    @Query("SELECT * FROM contact")
    fun getContacts(): Single<List<Contact>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(contacts: List<Contact>)
}
