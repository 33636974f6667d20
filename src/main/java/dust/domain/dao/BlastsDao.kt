/*
 * Room DAO for the blast table. Reads come back as RxJava Singles, newest first. Inserts replace
 * any row with the same primary key. Deletes prune blasts by author, by id or by age.
 */
package dust.domain.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import dust.domain.data.Blast

import io.reactivex.Single

@Dao
interface BlastsDao {

    @Query("Select * from blast order by createdAt desc")
    fun getBlasts(): Single<List<Blast>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(blasts: List<Blast>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(blast: Blast)

    /**
     * Removes unreported blasts whose age has reached expirationTime, while reported ones stay
     * whatever their age; currentTime and createdAt must use the same unit, e.g. currentTime 5000,
     * createdAt 2000, expirationTime 3000 gives 3000 >= 3000 and deletes the row.
     */
    @Query("DELETE FROM Blast where isReported = 0 AND (:currentTime - createdAt) >= :expirationTime")
    fun clearExpiredBlasts(currentTime: Long, expirationTime: Int)

    @Query("Select * from blast where blasterId = :blasterId order by createdAt desc")
    fun getBlastsForUser(blasterId: String): Single<List<Blast>>

    @Query("DELETE FROM Blast where blasterId = :userId")
    fun deleteBlastForUser(userId: String)

    /**
     * Everything except the given blaster's blasts is deleted.
     */
    @Query("DELETE FROM Blast where blasterId != :blasterId")
    fun clearOtherBlasts(blasterId: String)

    @Query("DELETE FROM Blast where id = :id")
    fun deleteBlast(id: String)
}
