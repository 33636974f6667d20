/*
 * Room DAO that keeps photo URLs per account. Insert replaces on conflict. Lookups return either a
 * Single for one account or a plain list of all rows, and clear empties the table.
 */
package dust.domain.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import dust.domain.data.UserPhotoUrl

import io.reactivex.Single

@Dao
interface UserPhotoUrlDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(userPhotoUrl: UserPhotoUrl)

    @Query("SELECT * FROM userphotourl where accountId = :id LIMIT 1")
    fun getUserPhotoUrl(id: String): Single<UserPhotoUrl>

    @Query("Select * from UserPhotoUrl")
    fun getUserPhotoUrls(): List<UserPhotoUrl>?

    @Query("Delete from UserPhotoUrl")
    fun clear()

}
