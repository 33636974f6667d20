/*
 * Holds the fields of one message request; its bundles stay an untyped Gson JsonArray rather than
 * parsed objects.
 */
package dust.domain.data

import com.google.gson.JsonArray

data class MessageRequest(
    val id: String,
    val conversationId: String,
    val type: Int,
    val senderDeviceId: String,
    val messageBundles: JsonArray,
    val senderKeyId: String,
)
