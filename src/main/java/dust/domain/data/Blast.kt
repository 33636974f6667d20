/*
 * Room entity for one blast, keyed by its string id, with a blasterId index that serves the
 * per-author queries and deletes. Storing urls relies on the database's type converters.
 */
package dust.domain.data

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(indices = [Index("blasterId")])
data class Blast(

    @PrimaryKey
    var id: String,
    val text: String? = null,
    val urls: List<UrlMetadata>? = null,
    val mediaRef: String? = null,
    val blasterId: String,
    val originalBlasterId: String,
    val isReported: Boolean,
    val createdAt: Long,
    val updatedAt: Long,
    val blasterUsername: String,
    val blasterProfilePicture: String? = null,
    val originalBlasterUsername: String,
    val originalBlasterProfilePicture: String? = null,

)
