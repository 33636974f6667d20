/*
 * Room type converters that store a string-keyed map of RecipientKeyModel as Gson JSON and parse
 * it back.
 */
package dust.domain.data.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dust.domain.data.keyBundles.RecipientKeyModel

class KeyBundleConverter {
   @TypeConverter
   fun keyModelsToString(recipientKeyModels: Map<String, RecipientKeyModel>): String {
      return Gson().toJson(recipientKeyModels)
   }

   @TypeConverter
   fun stringToKeyModels(s: String): Map<String, RecipientKeyModel> {
      // Asking for a LinkedHashMap keeps the JSON key order when reading.
      val type = object : TypeToken<LinkedHashMap<String, RecipientKeyModel>>() {}.type
      return Gson().fromJson(s, type)
   }
}
