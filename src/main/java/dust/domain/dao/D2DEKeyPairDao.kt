/*
 * Room DAO for stored key pair models, split by their isBackup flag. Inserts replace on key
 * conflict, lookups go by keyPairId or by flag, and deletes remove one backup pair or the whole
 * table.
 */
package dust.domain.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import dust.domain.data.D2DEKeyPairModel

@Dao
interface D2DEKeyPairDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(model: D2DEKeyPairModel)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(models: List<D2DEKeyPairModel>)

    /**
     * Only a row flagged as backup is removed; a non-backup pair with the same id stays.
     */
    @Query("Delete from D2DEKeyPairModel where keyPairId = :id and isBackup = 1")
    fun delete(id: String)

    /**
     * A null id matches no row because SQL equality with NULL is never true, so the result is then
     * null.
     */
    @Query("Select * from D2DEKeyPairModel where keyPairId = :id")
    fun getKeyPair(id: String?): D2DEKeyPairModel?

    @Query("Select * from D2DEKeyPairModel where isBackup = :isBackup")
    fun getMessageKeyPairs(isBackup: Boolean): MutableList<D2DEKeyPairModel>?

    @Query("Select * from D2DEKeyPairModel where isBackup = :isBackup LIMIT 1")
    fun getBackupKey(isBackup: Boolean): D2DEKeyPairModel?

    @Query("DELETE from D2DEKeyPairModel")
    fun deleteAll()
}
