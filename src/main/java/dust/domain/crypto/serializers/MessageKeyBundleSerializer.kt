/*
 * Converts a MessageKeyBundle into Gson JSON: an outer object carries accountId and a nested
 * messageKeyObj that holds deviceId and the array of message keys. A null source still yields the
 * outer object with an empty nested object and no accountId.
 */
package dust.domain.crypto.serializers

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import dust.e2ee.data.MessageKeyBundle

import java.lang.reflect.Type

class MessageKeyBundleSerializer : JsonSerializer<MessageKeyBundle> {
    override fun serialize(
        src: MessageKeyBundle?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        val jsonObject = JsonObject()
        val messageKeyBundleJson = JsonObject()

        if (src != null) {
            val jsonArray = JsonArray()
            // Keys are appended in the bundle's list order, so the JSON array keeps that order.
            for (messageKey in src.messageKeys) {
                jsonArray.add(messageKey)
            }

            messageKeyBundleJson.addProperty("deviceId", src.deviceIdentifier)
            messageKeyBundleJson.add("messageKeys", jsonArray)

            jsonObject.addProperty("accountId", src.uniqueIdentifier)
        }

        // This is added even when src is null, so the output always has this key; null input gives
        // {"messageKeyObj":{}}.
        jsonObject.add("messageKeyObj", messageKeyBundleJson)
        return jsonObject
    }
}
