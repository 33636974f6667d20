/*
 * Room type converters that store a list of UrlMetadata as one Gson JSON string and parse it back.
 */
package dust.domain.data.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dust.domain.data.UrlMetadata

class BlastConverter {
   @TypeConverter
   fun urlMetadataToString(urlMetadata: List<UrlMetadata>?): String {
      // A null list becomes the JSON text null rather than a SQL null.
      return Gson().toJson(urlMetadata)
   }

   @TypeConverter
   fun stringToUrlMetadata(string: String?): List<UrlMetadata>? {
      val type = object : TypeToken<List<UrlMetadata>>() {}.type
      // The TypeToken keeps the generic element type, so Gson builds UrlMetadata objects rather
      // than maps.
      return Gson().fromJson(string, type)
   }
}
