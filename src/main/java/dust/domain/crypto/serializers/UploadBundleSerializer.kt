/*
 * Writes every UploadBundle, null or not, as an empty JSON object {}, so none of its fields reach
 * the output.
 */
package dust.domain.crypto.serializers

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import dust.e2ee.data.UploadBundle

import java.lang.reflect.Type

class UploadBundleSerializer : JsonSerializer<UploadBundle> {
    override fun serialize(
        src: UploadBundle?, typeOfSrc: Type?, context: JsonSerializationContext?
    ): JsonElement {
        return JsonObject()
    }
}
